/*
 * The contract a task plug-in gives the worker: it creates AbstractTask instances for a context,
 * parses a task's params JSON into parameters, and reports which resources those params need.
 */
package org.apache.dolphinscheduler.plugin.task.api;

import org.apache.dolphinscheduler.plugin.task.api.parameters.AbstractParameters;
import org.apache.dolphinscheduler.plugin.task.api.parameters.ParametersNode;
import org.apache.dolphinscheduler.plugin.task.api.parameters.resource.ResourceParametersHelper;

public interface TaskChannel {

    void cancelApplication(boolean status);

    AbstractTask createTask(TaskExecutionContext taskExecutionContext);

    AbstractParameters parseParameters(ParametersNode parametersNode);

    ResourceParametersHelper getResources(String taskParams);
}
