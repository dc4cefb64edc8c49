/*
 * MyBatis-Plus mapper for ProcessTaskRelation. All of its operations come from BaseMapper,
 * registered by the @MapperScan package scan.
 */
package org.apache.dolphinscheduler.dao.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.dolphinscheduler.dao.entity.ProcessTaskRelation;

public interface ProcessTaskRelationMapper extends BaseMapper<ProcessTaskRelation> {
}
