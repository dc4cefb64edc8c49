/*
 * Row of t_ds_tenant, an id plus tenantCode, with Lombok accessors.
 */
package org.apache.dolphinscheduler.dao.entity;

import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

@Data
@TableName("t_ds_tenant")
public class Tenant {
    private Integer id;

    private String tenantCode;
}
