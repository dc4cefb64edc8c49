/*
 * Registered through AutoService as a TaskChannelFactory so it can be found by service loading; it
 * identifies itself as "MILVUS" and returns a new MilvusTaskChannel on each create call.
 */
package org.apache.dolphinscheduler.plugin.task.milvus;

import com.google.auto.service.AutoService;

import java.util.List;

import org.apache.dolphinscheduler.plugin.task.api.TaskChannel;
import org.apache.dolphinscheduler.plugin.task.api.TaskChannelFactory;
import org.apache.dolphinscheduler.spi.params.base.PluginParams;

/**
 *  milvus服务工厂类
 */
@AutoService(TaskChannelFactory.class)
public class MilvusTaskChannelFactory implements TaskChannelFactory {

    @Override
    public String getName() {
        return "MILVUS";
    }

    @Override
    public List<PluginParams> getParams() {

        return  null;
    }

    @Override
    public TaskChannel create() {
        return new MilvusTaskChannel();
    }
}
