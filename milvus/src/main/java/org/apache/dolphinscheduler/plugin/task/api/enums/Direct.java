package org.apache.dolphinscheduler.plugin.task.api.enums;

/**
 * Whether a Property goes into a task or comes out of it.
 */
public enum Direct {
    IN,
    /**
     * Only OUT properties reach varPool through dealOutParam.
     */
    OUT
}
