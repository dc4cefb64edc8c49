package org.apache.dolphinscheduler.plugin.task.api;

import org.apache.dolphinscheduler.plugin.task.api.parameters.AbstractParameters;

/**
 * A task that the worker creates through its TaskChannel, then runs with init() and handle(); the
 * exit status code tells how it ended.
 */
public abstract class AbstractTask {

    public static final int EXIT_CODE_SUCCESS = 0;
    public static final int EXIT_CODE_FAILURE = -1;

    protected final TaskExecutionContext taskRequest;

    /**
     * The code starts as failure, so a task that never sets it counts as failed.
     */
    protected int exitStatusCode = EXIT_CODE_FAILURE;

    protected AbstractTask(TaskExecutionContext taskExecutionContext) {
        this.taskRequest = taskExecutionContext;
    }

    /**
     * This is a hook that runs before handle and does nothing by default.
     */
    public void init() {
    }

    public abstract void handle() throws Exception;

    public abstract AbstractParameters getParameters();

    public int getExitStatusCode() {
        return exitStatusCode;
    }

    public void setExitStatusCode(int exitStatusCode) {
        this.exitStatusCode = exitStatusCode;
    }
}
