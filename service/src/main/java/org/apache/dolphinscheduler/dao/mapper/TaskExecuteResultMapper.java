/*
 * MyBatis-Plus mapper for TaskExecuteResult. All of its operations come from BaseMapper,
 * registered through @MapperScan.
 */
package org.apache.dolphinscheduler.dao.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.dolphinscheduler.dao.entity.TaskExecuteResult;

public interface TaskExecuteResultMapper extends BaseMapper<TaskExecuteResult> {
}
