/*
 * Row of t_ds_task_instance; Lombok @Data gives accessors, equals and hashCode over all four
 * fields.
 */
package org.apache.dolphinscheduler.dao.entity;

import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

@Data
@TableName("t_ds_task_instance")
public class TaskInstance {
    private Integer id;

    private long taskCode;

    private int taskDefinitionVersion;

    private int processInstanceId;
}
