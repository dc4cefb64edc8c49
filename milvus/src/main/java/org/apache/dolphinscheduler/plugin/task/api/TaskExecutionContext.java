package org.apache.dolphinscheduler.plugin.task.api;

import org.apache.dolphinscheduler.plugin.task.api.parameters.resource.ResourceParametersHelper;

import lombok.Data;

/**
 * What the worker hands a task: its params JSON and the resources it filled for them.
 */
@Data
public class TaskExecutionContext {

    private String taskParams;

    /**
     * It holds the parameters for the ids that the task's getResources registered.
     */
    private ResourceParametersHelper resourceParametersHelper;
}
