package org.apache.dolphinscheduler.plugin.task.api.enums;

/**
 * Kinds of resources that a task asks the worker for.
 */
public enum ResourceType {
    /**
     * This key of ResourceParametersHelper's map holds datasource ids.
     */
    DATASOURCE
}
