package org.apache.dolphinscheduler.plugin.task.api;

import java.util.List;

import org.apache.dolphinscheduler.spi.params.base.PluginParams;

/**
 * A task plug-in, found by the worker with ServiceLoader under its name.
 */
public interface TaskChannelFactory {

    /**
     * This is the name the worker looks the plug-in up by.
     */
    String getName();

    List<PluginParams> getParams();

    TaskChannel create();
}
