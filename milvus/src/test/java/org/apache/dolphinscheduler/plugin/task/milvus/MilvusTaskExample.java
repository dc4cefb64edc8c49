/*
 * Drives one Milvus task through the steps a worker takes, with no scheduler. It finds the MILVUS
 * plug-in through ServiceLoader, then parses and checks the parameters. Next it binds every data
 * source the task asks for to one connection JSON, then creates, inits and handles the task. main
 * reads the task JSON from a file and prints the exit code and var pool, while the tests call run
 * directly.
 */
package org.apache.dolphinscheduler.plugin.task.milvus;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.ServiceLoader;
import java.util.stream.StreamSupport;

import org.apache.dolphinscheduler.plugin.task.api.AbstractTask;
import org.apache.dolphinscheduler.plugin.task.api.TaskChannel;
import org.apache.dolphinscheduler.plugin.task.api.TaskChannelFactory;
import org.apache.dolphinscheduler.plugin.task.api.TaskExecutionContext;
import org.apache.dolphinscheduler.plugin.task.api.enums.ResourceType;
import org.apache.dolphinscheduler.plugin.task.api.parameters.ParametersNode;
import org.apache.dolphinscheduler.plugin.task.api.parameters.resource.DataSourceParameters;
import org.apache.dolphinscheduler.plugin.task.api.parameters.resource.ResourceParametersHelper;
import org.apache.dolphinscheduler.spi.utils.JSONUtils;

/**
 * Does the worker's part for one Milvus task. Arguments: the task JSON file and the Milvus address.
 */
public class MilvusTaskExample {

    public static void main(String[] args) throws Exception {
        // args[0] is the task file path and args[1] the Milvus address; fewer arguments throw
        // ArrayIndexOutOfBoundsException.
        String taskJson = new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8);
        AbstractTask task = run(taskJson, "{\"address\": \"" + args[1] + "\"}");
        System.out.println("exit code: " + task.getExitStatusCode());
        System.out.println("varPool: " + JSONUtils.toJsonString(task.getParameters().getVarPool()));
    }

    static AbstractTask run(String taskJson, String connParams) throws Exception {
        // Takes the first factory whose name is MILVUS in ServiceLoader order; if none is on the
        // class path, it throws IllegalStateException before any parsing.
        TaskChannel channel = StreamSupport.stream(ServiceLoader.load(TaskChannelFactory.class).spliterator(), false)
                .filter(factory -> "MILVUS".equals(factory.getName()))
                .findFirst().orElseThrow(() -> new IllegalStateException("no MILVUS task plug-in")).create();
        ParametersNode parametersNode = new ParametersNode();
        parametersNode.setTaskParams(taskJson);
        // Checks a parsed copy before resources are looked up, so a task missing required fields
        // fails here with IllegalArgumentException rather than inside the task.
        if (!channel.parseParameters(parametersNode).checkParameters()) {
            throw new IllegalArgumentException("task parameters are not valid");
        }
        ResourceParametersHelper resources = channel.getResources(taskJson);
        // Every data-source id the task refers to gets the same connection parameters; a task with
        // no data sources skips the loop through the empty-map default.
        for (Integer id : resources.getResourceMap().getOrDefault(ResourceType.DATASOURCE, Collections.emptyMap()).keySet()) {
            DataSourceParameters dataSource = new DataSourceParameters();
            dataSource.setConnectionParams(connParams);
            resources.put(ResourceType.DATASOURCE, id, dataSource);
        }
        TaskExecutionContext context = new TaskExecutionContext();
        context.setTaskParams(taskJson);
        context.setResourceParametersHelper(resources);
        // createTask only builds the task. init must run before handle, since the tests show init
        // is where a missing collectionName throws.
        AbstractTask task = channel.createTask(context);
        task.init();
        task.handle();
        // A failure that handle reports through the exit code, such as an unknown collection,
        // still returns the task for the caller to inspect.
        return task;
    }
}
