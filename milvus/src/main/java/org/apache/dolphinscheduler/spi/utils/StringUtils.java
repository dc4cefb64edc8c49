/*
 * Null-tolerant emptiness checks: null and "" both count as empty, while a string of only spaces
 * does not.
 */
package org.apache.dolphinscheduler.spi.utils;

public class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }
}
