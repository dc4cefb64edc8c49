package org.apache.dolphinscheduler.plugin.task.api.model;

/**
 * Log information of a task run.
 */
public class TaskLogInfo {
}
