/*
 * Row of t_ds_process_task_relation with accessors, equals and hashCode from Lombok @Data; its
 * primitive fields start at 0.
 */
package org.apache.dolphinscheduler.dao.entity;

import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

@Data
@TableName("t_ds_process_task_relation")
public class ProcessTaskRelation {
    private long processDefinitionCode;

    private int processDefinitionVersion;

    private long preTaskCode;

    private int preTaskVersion;

    private long postTaskCode;

    private int postTaskVersion;
}
