package org.apache.dolphinscheduler.plugin.task.api.parameters;

import lombok.Data;

/**
 * A task's params JSON as the worker hands it to TaskChannel.parseParameters.
 */
@Data
public class ParametersNode {

    /**
     * This is the raw JSON string, and parsing it is left to the channel.
     */
    private String taskParams;
}
