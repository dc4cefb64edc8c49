package org.apache.dolphinscheduler.plugin.task.api.parameters.resource;

import lombok.Data;

/**
 * A datasource's connection params JSON, filled by the worker.
 */
@Data
public class DataSourceParameters {

    /**
     * MilvusParameters copies this JSON into connParams.
     */
    private String connectionParams;
}
