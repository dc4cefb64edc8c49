/*
 * Wraps one shared Jackson mapper so callers convert between JSON text and objects in one call.
 * Jackson's checked processing errors come back as unchecked IllegalArgumentException, keeping the
 * cause.
 */
package org.apache.dolphinscheduler.spi.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * JSON on Jackson; unknown fields are ignored.
 */
public class JSONUtils {

    /**
     * Built once and shared by both methods. This is safe for concurrent reads and writes as long
     * as nothing reconfigures it.
     */
    private static final ObjectMapper OBJECT_MAPPER =
            new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private JSONUtils() {
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        try {
            return OBJECT_MAPPER.readValue(json, clazz);
        } catch (JsonProcessingException e) {
            // The whole input text goes into the message, so a long document makes a long message.
            throw new IllegalArgumentException("cannot parse json: " + json, e);
        }
    }

    public static String toJsonString(Object object) {
        try {
            return OBJECT_MAPPER.writeValueAsString(object);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("cannot write json of " + object, e);
        }
    }
}
