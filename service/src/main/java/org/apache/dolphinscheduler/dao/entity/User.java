/*
 * Row of t_ds_user reduced to id and tenantId, with Lombok accessors.
 */
package org.apache.dolphinscheduler.dao.entity;

import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

@Data
@TableName("t_ds_user")
public class User {
    private Integer id;

    private int tenantId;
}
