/*
 * Boots the full application context, fetches the service bean and prints its three lookups in
 * order. try-with-resources closes the context afterwards, even when a call throws.
 */
package org.apache.dolphinscheduler.service;

import java.io.IOException;

import org.apache.dolphinscheduler.service.task.param.TaskWorkUpDownService;
import org.springframework.boot.SpringApplication;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.core.env.Environment;

/**
 * Runs the application with its arguments as Spring Boot properties, then calls the service with
 * the ids given as task-instance-id, process-definition-code, process-definition-version,
 * process-instance-id and resource-id.
 */
public class TaskUpDownParamsExample {

    public static void main(String[] args) throws IOException {
        try (ConfigurableApplicationContext context = SpringApplication.run(ServiceApplication.class, args)) {
            Environment environment = context.getEnvironment();
            TaskWorkUpDownService service = context.getBean(TaskWorkUpDownService.class);
            // Each id must be passed, for example --task-instance-id=1. getRequiredProperty throws
            // IllegalStateException for a missing key and fails on a value that cannot convert to
            // the number type.
            System.out.println("upstream params: " + service.getUpParams(
                    environment.getRequiredProperty("task-instance-id", Integer.class),
                    environment.getRequiredProperty("process-definition-code", Long.class),
                    environment.getRequiredProperty("process-definition-version", Integer.class),
                    environment.getRequiredProperty("process-instance-id", Integer.class)));
            System.out.println("flink console url: " + service.getFlinkUrl());
            // The tests show an id with no resource prints null, while some other ids throw
            // ServiceException and end the run.
            System.out.println("downloaded resource: "
                    + service.downResourceById(environment.getRequiredProperty("resource-id", Integer.class)));
        }
    }
}
