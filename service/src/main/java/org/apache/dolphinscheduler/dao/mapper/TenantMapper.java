/*
 * MyBatis-Plus mapper for Tenant. queryById only delegates to BaseMapper.selectById, so an id with
 * no row gives null.
 */
package org.apache.dolphinscheduler.dao.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.dolphinscheduler.dao.entity.Tenant;

public interface TenantMapper extends BaseMapper<Tenant> {

    default Tenant queryById(int tenantId) {
        return selectById(tenantId);
    }
}
