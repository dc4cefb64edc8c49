/*
 * MyBatis-Plus mapper for TaskInstance; every operation is inherited from BaseMapper.
 */
package org.apache.dolphinscheduler.dao.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.dolphinscheduler.dao.entity.TaskInstance;

public interface TaskInstanceMapper extends BaseMapper<TaskInstance> {
}
