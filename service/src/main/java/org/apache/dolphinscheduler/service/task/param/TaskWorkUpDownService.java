/*
 * Declares upstream task output lookup, the configured Flink console URL, task instance info, and
 * download of a resource by id to a local file.
 */
package org.apache.dolphinscheduler.service.task.param;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.apache.dolphinscheduler.service.task.dto.TaskUpDownParams;

public interface TaskWorkUpDownService {
    List<TaskUpDownParams> getUpParams(int taskInstanceId, Long processDefineCode, int processDefineVersion, int processInstanceId);

    String getFlinkUrl();

    Map<String, String> getTaskInstanceInfo(Integer taskInstanceId);

    String downResourceById(Integer resourceId) throws IOException;

}
