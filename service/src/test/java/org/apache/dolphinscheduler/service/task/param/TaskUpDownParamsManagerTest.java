/*
 * Integration test of TaskWorkUpDownService on the full application context, seeded by
 * example-data.sql. The resource upload path points at src/test/resources/upload, and the Flink
 * console URL is fixed. It checks the upstream parameters gathered for a task instance, the
 * console URL taken from configuration, and downloading a resource by id.
 */
package org.apache.dolphinscheduler.service.task.param;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;

import org.apache.dolphinscheduler.service.ServiceApplication;
import org.apache.dolphinscheduler.service.exceptions.ServiceException;
import org.apache.dolphinscheduler.service.task.dto.TaskUpDownParams;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest(classes = ServiceApplication.class, properties = {
        "spring.sql.init.data-locations=classpath:example-data.sql",
        "resource.hdfs.resource-upload-path=src/test/resources/upload",
        "flink.consoleUrl=http://flink.test:8081"})
class TaskUpDownParamsManagerTest {

    @Autowired
    private TaskWorkUpDownService service;

    private static TaskUpDownParams upParams(int taskInstanceId, String taskCode, String upParams) {
        TaskUpDownParams params = new TaskUpDownParams();
        params.setTaskInstanceId(taskInstanceId);
        // Always 1, because every expectation built here is for task instance 1.
        params.setCurrentTaskInstanceId(1);
        params.setTaskCode(taskCode);
        params.setUpParams(upParams);
        return params;
    }

    @Test
    void upParamsAreTheDecodedResultsOfTheSameProcessInstance() {
        // Compared as sets, so the order the service returns does not matter and equality rests on
        // TaskUpDownParams.equals. Instance 3 is expected with a null taskCode.
        assertEquals(new HashSet<>(Arrays.asList(upParams(2, "100", "{\"rows\":42}"),
                upParams(3, null, "{\"path\":\"/tmp/out\"}"))),
                new HashSet<>(service.getUpParams(1, 9L, 1, 10)));
        // Asking for task instance 2 with the same other ids gives an empty list.
        assertTrue(service.getUpParams(2, 9L, 1, 10).isEmpty());
    }

    @Test
    void flinkUrlIsTheSetting() {
        // The value is exactly the flink.consoleUrl property set above.
        assertEquals("http://flink.test:8081", service.getFlinkUrl());
    }

    @Test
    void downResourceById() throws Exception {
        String downloaded = service.downResourceById(1);
        assertEquals("report.txt", Paths.get(downloaded).getFileName().toString());
        // The exact content is checked, trailing newline included.
        assertEquals("quarterly report\n", new String(Files.readAllBytes(Paths.get(downloaded)), StandardCharsets.UTF_8));
        // An id with no resource row gives null, while ids 2 and 3 throw ServiceException.
        assertNull(service.downResourceById(99));
        assertThrows(ServiceException.class, () -> service.downResourceById(2));
        assertThrows(ServiceException.class, () -> service.downResourceById(3));
    }
}
