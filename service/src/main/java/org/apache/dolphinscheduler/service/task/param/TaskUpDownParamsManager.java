/*
 * Collects the outputs of the upstream tasks of a task instance and downloads resource files to
 * local disk. getUpParams works in three lookups: it loads the current task instance for its code
 * and definition version, finds the relations in the given process definition version that point
 * to it, and matches the predecessor codes to task instances of the same process instance. Their
 * stored execute results are then decoded into TaskUpDownParams. downResourceById resolves
 * resource, owner user and tenant, in that order, because the tenant code is part of the storage
 * path. getFlinkUrl returns a value taken from configuration.
 */
package org.apache.dolphinscheduler.service.task.param;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.io.IOException;
import java.rmi.ServerException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.codec.binary.Base64;
import org.apache.dolphinscheduler.common.storage.StorageOperate;
import org.apache.dolphinscheduler.common.utils.FileUtils;
import org.apache.dolphinscheduler.dao.entity.ProcessTaskRelation;
import org.apache.dolphinscheduler.dao.entity.Resource;
import org.apache.dolphinscheduler.dao.entity.TaskExecuteResult;
import org.apache.dolphinscheduler.dao.entity.TaskInstance;
import org.apache.dolphinscheduler.dao.entity.Tenant;
import org.apache.dolphinscheduler.dao.entity.User;
import org.apache.dolphinscheduler.dao.mapper.ProcessTaskRelationMapper;
import org.apache.dolphinscheduler.dao.mapper.ResourceMapper;
import org.apache.dolphinscheduler.dao.mapper.TaskExecuteResultMapper;
import org.apache.dolphinscheduler.dao.mapper.TaskInstanceMapper;
import org.apache.dolphinscheduler.dao.mapper.TenantMapper;
import org.apache.dolphinscheduler.dao.mapper.UserMapper;
import org.apache.dolphinscheduler.service.exceptions.ServiceException;
import org.apache.dolphinscheduler.service.task.dto.TaskUpDownParams;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class TaskUpDownParamsManager implements TaskWorkUpDownService {

    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private TaskInstanceMapper taskInstanceMapper;

    @Autowired
    private ProcessTaskRelationMapper processTaskRelationMapper;

    @Autowired
    private TaskExecuteResultMapper taskExecuteResultMapper;

    @Autowired
    private ResourceMapper resourcesMapper;

    /**
     * Bound from the flink.consoleUrl property at startup; getFlinkUrl hands it back unchanged.
     */
    @Value("${flink.consoleUrl}")
    private String flinkUrl;

    @Autowired
    private UserMapper userMapper;

    @Autowired
    private TenantMapper tenantMapper;

    /**
     * Not required, so the context can start without a storage bean; only downResourceById uses
     * it.
     */
    @Autowired(required = false)
    private StorageOperate storageOperate;


    /**
     * Returns one entry per execute result row of the upstream instances, each tagged with the
     * caller's taskInstanceId as current instance. For example, if relations A->B and C->B exist
     * for B's code and version, the pre codes are [A, C], and the result rows of A and C in the
     * same process instance become the entries.
     */
    @Override
    public List<TaskUpDownParams> getUpParams(int taskInstanceId, Long processDefineCode, int processDefineVersion, int processInstanceId) {
        List<TaskUpDownParams> collect = new ArrayList<>();
        // The instance's task code and definition version pick out the relations in which it is
        // the post task.
        TaskInstance taskInstance = taskInstanceMapper.selectById(taskInstanceId);
        QueryWrapper<ProcessTaskRelation> processTaskRelationQueryWrapper = new QueryWrapper<>();
        processTaskRelationQueryWrapper.select("DISTINCT pre_task_code pre_task_version");
        processTaskRelationQueryWrapper.lambda().select(ProcessTaskRelation::getPreTaskCode, ProcessTaskRelation::getPreTaskVersion);
        processTaskRelationQueryWrapper.lambda().eq(ProcessTaskRelation::getProcessDefinitionCode, processDefineCode);
        processTaskRelationQueryWrapper.lambda().eq(ProcessTaskRelation::getProcessDefinitionVersion,
                processDefineVersion);
        processTaskRelationQueryWrapper.lambda().eq(ProcessTaskRelation::getPostTaskCode, taskInstance.getTaskCode());
        processTaskRelationQueryWrapper.lambda().eq(ProcessTaskRelation::getPostTaskVersion,
                taskInstance.getTaskDefinitionVersion());
        List<ProcessTaskRelation> processTaskRelations = processTaskRelationMapper.selectList(processTaskRelationQueryWrapper);
        // A task with no incoming relation, such as a start node, gets an empty list and no
        // further queries run.
        if (processTaskRelations.isEmpty()) {
            return collect;
        }
        List<Long> taskCodeList = processTaskRelations.parallelStream().map(ProcessTaskRelation::getPreTaskCode).collect(Collectors.toList());
        List<Integer> taskVersionList = processTaskRelations.parallelStream().map(ProcessTaskRelation::getPreTaskVersion).collect(Collectors.toList());
        QueryWrapper<TaskInstance> taskInstanceQueryWrapper = new QueryWrapper<>();
        taskInstanceQueryWrapper.select("DISTINCT id");
        taskInstanceQueryWrapper.lambda().in(TaskInstance::getTaskCode, taskCodeList);
        taskInstanceQueryWrapper.lambda().in(TaskInstance::getTaskDefinitionVersion, taskVersionList);
        // Limiting to the given process instance keeps runs of the same tasks in other process
        // instances out of the result.
        taskInstanceQueryWrapper.lambda().eq(TaskInstance::getProcessInstanceId, processInstanceId);
        List<TaskInstance> taskInstances = taskInstanceMapper.selectList(taskInstanceQueryWrapper);
        // No upstream instance exists yet in this process instance, so there are no results to
        // read.
        if(taskInstances.isEmpty()){
            return collect;
        }
        // A Set drops duplicate ids before they go into the IN clause.
        Set<Integer> taskInstanceIds =  taskInstances.stream().map(TaskInstance::getId).collect(Collectors.toSet());
        QueryWrapper<TaskExecuteResult> taskExecuteResultQueryWrapper = new QueryWrapper<>();
        taskExecuteResultQueryWrapper.lambda().in(TaskExecuteResult::getTaskInstanceId, taskInstanceIds);
        List<TaskExecuteResult> taskExecuteResults = taskExecuteResultMapper.selectList(taskExecuteResultQueryWrapper);
        // An upstream instance with several result rows yields several entries; the task code
        // stays unset when the row has none.
        return taskExecuteResults.stream().map(executeResult -> {
            TaskUpDownParams taskUpDownParams = new TaskUpDownParams();
            taskUpDownParams.setTaskInstanceId(executeResult.getTaskInstanceId());
            taskUpDownParams.setCurrentTaskInstanceId(taskInstanceId);
            if (executeResult.getTaskCode() != null) {
                taskUpDownParams.setTaskCode(executeResult.getTaskCode().toString());
            }
            // execute results are stored Base64-encoded
            taskUpDownParams.setUpParams(new String(Base64.decodeBase64(executeResult.getExecuteResult())));
            return taskUpDownParams;
        }).collect(Collectors.toList());
    }

    @Override
    public String getFlinkUrl() {
        return flinkUrl;
    }

    @Override
    public Map<String, String> getTaskInstanceInfo(Integer taskInstanceId) {
        return new HashMap<>();
    }

    /**
     * Returns null when no resource row exists for the id, but throws ServiceException for a
     * directory, a missing owner or a missing tenant. On success it returns the local file name
     * built from the alias.
     */
    @Override
    public String downResourceById(Integer resourceId) throws IOException {
        Resource resource = resourcesMapper.selectById(resourceId);
        if (resource == null) {
            logger.error("download file not exist,  resource id {}", resourceId);
            return null;
        }
        if (resource.isDirectory()) {
            logger.error("resource id {} is directory,can't download it", resourceId);
            throw new ServiceException("can't download directory");
        }

        // The owner's tenant, not the caller's, determines which storage location is read.
        int userId = resource.getUserId();
        User user = userMapper.selectById(userId);
        if (user == null) {
            logger.error("user id {} not exists", userId);
            throw new ServiceException(String.format("resource owner id %d not exist", userId));
        }

        Tenant tenant = tenantMapper.queryById(user.getTenantId());
        if (tenant == null) {
            logger.error("tenant id {} not exists", user.getTenantId());
            throw new ServiceException(String.format("The tenant id %d of resource owner not exist",user.getTenantId()));
        }

        String tenantCode = tenant.getTenantCode();
        // The storage path is built from the resource type, the tenant code and the resource's
        // full name.
        String resourceFileName = storageOperate.getFileName(resource.getType(), tenantCode, resource.getFullName());
        String localFileName = FileUtils.getDownloadFilename(resource.getAlias());
        logger.info("resource  path is {}, download local filename is {}", resourceFileName, localFileName);

        try {
            storageOperate.download(tenantCode,resourceFileName,localFileName,false,true);
        } catch (IOException e) {
            logger.error("download resource error, the path is {}, and local filename is {}, the error message is {}",
                resourceFileName, localFileName, e.getMessage());
            throw new ServerException("download the resource file failed ,it may be related to your storage");
        }
        return localFileName;
    }
}
