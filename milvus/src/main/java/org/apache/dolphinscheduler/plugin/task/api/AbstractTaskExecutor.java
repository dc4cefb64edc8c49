package org.apache.dolphinscheduler.plugin.task.api;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A task with a logger of its own class.
 */
public abstract class AbstractTaskExecutor extends AbstractTask {

    /**
     * getClass() names the logger after the concrete subclass.
     */
    protected final Logger logger = LoggerFactory.getLogger(getClass());

    protected AbstractTaskExecutor(TaskExecutionContext taskRequest) {
        super(taskRequest);
    }
}
