/*
 * Row of t_ds_task_execute_result holding a result text; taskCode is boxed, so it may be null.
 */
package org.apache.dolphinscheduler.dao.entity;

import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

@Data
@TableName("t_ds_task_execute_result")
public class TaskExecuteResult {
    private int taskInstanceId;

    private Long taskCode;

    private String executeResult;
}
