/*
 * Carries one task executor's summary as plain data; Lombok generates accessors, equality,
 * constructors and a builder at compile time.
 */
package org.apache.dolphinscheduler.task.executor.dto;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class TaskExecutorDTO {

    private int id;

    private String name;

    private String taskType;

    private long projectCode;

    private int workflowInstanceId;

    private String workflowInstanceName;

    private Date startTime;

}
