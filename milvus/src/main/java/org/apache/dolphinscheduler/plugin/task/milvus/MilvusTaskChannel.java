/*
 * Bridges the plugin framework and Milvus tasks: each call parses the same MilvusParameters JSON,
 * either to create a MilvusTask or to return the params. getResources lets the framework learn the
 * datasource id from raw params before any task runs, so the datasource can be resolved for init.
 */
package org.apache.dolphinscheduler.plugin.task.milvus;

import org.apache.dolphinscheduler.plugin.task.api.AbstractTask;
import org.apache.dolphinscheduler.plugin.task.api.TaskChannel;
import org.apache.dolphinscheduler.plugin.task.api.TaskExecutionContext;
import org.apache.dolphinscheduler.plugin.task.api.parameters.AbstractParameters;
import org.apache.dolphinscheduler.plugin.task.api.parameters.ParametersNode;
import org.apache.dolphinscheduler.plugin.task.api.parameters.resource.ResourceParametersHelper;
import org.apache.dolphinscheduler.spi.utils.JSONUtils;

public class MilvusTaskChannel implements TaskChannel {
    /**
     * Does nothing; there is no separate application to cancel.
     */
    @Override
    public void cancelApplication(boolean status) {
    }

    @Override
    public AbstractTask createTask(TaskExecutionContext taskExecutionContext) {
        return new MilvusTask(taskExecutionContext);
    }

    @Override
    public AbstractParameters parseParameters(ParametersNode parametersNode) {
        return JSONUtils.parseObject(parametersNode.getTaskParams(), MilvusParameters.class);
    }

    @Override
    public ResourceParametersHelper getResources(String taskParams) {
        MilvusParameters params = JSONUtils.parseObject(taskParams, MilvusParameters.class);
        // The returned helper holds the DATASOURCE entry added by MilvusParameters.getResources.
        return params.getResources();
    }
}
