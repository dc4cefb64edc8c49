package org.apache.dolphinscheduler.plugin.task.milvus;

import org.apache.dolphinscheduler.plugin.task.api.AbstractTaskExecutor;
import org.apache.dolphinscheduler.plugin.task.api.TaskExecutionContext;
import org.apache.dolphinscheduler.plugin.task.api.model.TaskLogInfo;
import org.apache.dolphinscheduler.plugin.task.api.parameters.AbstractParameters;

/**
 * Executor for Milvus nodes; handle() does nothing yet, so a run performs no Milvus operation.
 */
public class MilvusTask extends AbstractTaskExecutor {

    private TaskExecutionContext taskExecutionContext;
    private MilvusParameters milvusParameters;

    private String upParams;

    private String relationMapping;

    /**
     * the parameters which current node use
     */
    private String currUpParams;

    private TaskLogInfo taskLogInfo = new TaskLogInfo();

    public MilvusTask(TaskExecutionContext taskRequest) {
        super(taskRequest);
    }

    @Override
    public void handle() throws Exception {

    }

    @Override
    public AbstractParameters getParameters() {
        // Stays null until something assigns milvusParameters, since the constructor does not set
        // it.
        return milvusParameters;
    }
}
