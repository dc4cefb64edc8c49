/*
 * Row of t_ds_resources with Lombok accessors. The boxed id stays null until set, unlike the
 * primitive userId and directory.
 */
package org.apache.dolphinscheduler.dao.entity;

import com.baomidou.mybatisplus.annotation.TableName;

import org.apache.dolphinscheduler.common.enums.ResourceType;

import lombok.Data;

@Data
@TableName("t_ds_resources")
public class Resource {
    private Integer id;

    private String alias;

    private String fullName;

    private ResourceType type;

    private int userId;

    private boolean directory;
}
