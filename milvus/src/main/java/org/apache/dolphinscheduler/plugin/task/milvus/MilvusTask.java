/*
 * Executes one scheduled Milvus task. The constructor parses the params. init validates them and
 * resolves the datasource into connection params, and it must run before handle, which reads them.
 * handle builds a JSON body from the params and posts it. It counts the run as failed on a non-200
 * status, a nonzero "code" in the reply, or an I/O error. On success it hands the reply's "data"
 * node to dealOutParam. Every path through handle sets an exit status code.
 */
package org.apache.dolphinscheduler.plugin.task.milvus;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.dolphinscheduler.plugin.task.api.AbstractTaskExecutor;
import org.apache.dolphinscheduler.plugin.task.api.TaskExecutionContext;
import org.apache.dolphinscheduler.plugin.task.api.model.TaskLogInfo;
import org.apache.dolphinscheduler.plugin.task.api.parameters.AbstractParameters;
import org.apache.dolphinscheduler.spi.utils.JSONUtils;
import org.apache.dolphinscheduler.spi.utils.StringUtils;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * Executor for Milvus nodes; handle() runs the QUERY or DELETE operation through Milvus's RESTful
 * API v2 at the datasource's address.
 */
public class MilvusTask extends AbstractTaskExecutor {

    private TaskExecutionContext taskExecutionContext;
    private MilvusParameters milvusParameters;

    private String upParams;

    private String relationMapping;

    /**
     * the parameters which current node use
     */
    private String currUpParams;

    private TaskLogInfo taskLogInfo = new TaskLogInfo();

    public MilvusTask(TaskExecutionContext taskRequest) {
        super(taskRequest);
        this.taskExecutionContext = taskRequest;
        // Parsed here so that getParameters returns the params even before init runs.
        this.milvusParameters = JSONUtils.parseObject(taskRequest.getTaskParams(), MilvusParameters.class);
    }

    @Override
    public void init() {
        // An invalid configuration throws, so the task fails before any connection is attempted.
        if (!milvusParameters.checkParameters()) {
            throw new IllegalArgumentException("milvus task params is not valid: " + milvusParameters);
        }
        // Fills connParams, which handle reads at the start of the request.
        milvusParameters.generateExtendedContext(taskExecutionContext.getResourceParametersHelper());
    }

    @Override
    public void handle() throws Exception {
        Map<String, Object> request = new HashMap<>();
        request.put("collectionName", milvusParameters.getCollectionName());
        request.put("filter", milvusParameters.getMilvusCommand());
        String partitionName = milvusParameters.getPartitionName();
        String operation = milvusParameters.getOperationType();
        // The comparison is case-sensitive, so "query" falls through to the unsupported branch.
        if ("QUERY".equals(operation)) {
            if (StringUtils.isNotEmpty(milvusParameters.getQueryFields())) {
                request.put("outputFields", milvusParameters.getQueryFields().split(","));
            }
            if (StringUtils.isNotEmpty(partitionName)) {
                // Query takes the partition as the list "partitionNames", while delete below takes
                // the single key "partitionName".
                request.put("partitionNames", Collections.singletonList(partitionName));
            }
            if (milvusParameters.getLimit() > 0) {
                request.put("limit", milvusParameters.getLimit());
            }
        } else if ("DELETE".equals(operation)) {
            if (StringUtils.isNotEmpty(partitionName)) {
                request.put("partitionName", partitionName);
            }
        } else {
            logger.error("milvus operation type {} is not supported", operation);
            setExitStatusCode(EXIT_CODE_FAILURE);
            return;
        }
        // Uses the "address" field of the connection params as the base URL; with base A, a QUERY
        // posts to A + "/v2/vectordb/entities/query".
        String address = JSONUtils.parseObject(milvusParameters.getConnParams(), JsonNode.class).path("address").asText();
        HttpPost post = new HttpPost(address + "/v2/vectordb/entities/" + operation.toLowerCase());
        post.setEntity(new StringEntity(JSONUtils.toJsonString(request), ContentType.APPLICATION_JSON));
        // Try-with-resources closes the response and then the client, on success and on failure
        // alike.
        try (CloseableHttpClient client = HttpClients.createDefault();
                CloseableHttpResponse response = client.execute(post)) {
            // The body is read before the status check so a failed reply can be logged in full.
            String body = EntityUtils.toString(response.getEntity());
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                logger.error("milvus {} failed with HTTP {}: {}", operation, response.getStatusLine(), body);
                setExitStatusCode(EXIT_CODE_FAILURE);
                return;
            }
            JsonNode answer = JSONUtils.parseObject(body, JsonNode.class);
            // A 200 status alone is not success; the reply's "code" must be 0, and a missing code
            // also reads as 0 through path().asInt().
            if (answer.path("code").asInt() != 0) {
                logger.error("milvus {} failed with code {}: {}", operation, answer.path("code"), answer.path("message"));
                setExitStatusCode(EXIT_CODE_FAILURE);
                return;
            }
            JsonNode data = answer.path("data");
            if ("QUERY".equals(operation)) {
                // Logs min(displayRows, row count) rows, numbered from 1; for example, displayRows
                // 5 with 3 returned rows logs rows 1 to 3.
                for (int row = 0; row < Math.min(milvusParameters.getDisplayRows(), data.size()); row++) {
                    logger.info("row {}: {}", row + 1, data.get(row));
                }
            }
            // Both operations pass the "data" node as JSON text to the output params.
            milvusParameters.dealOutParam(JSONUtils.toJsonString(data));
            setExitStatusCode(EXIT_CODE_SUCCESS);
        } catch (IOException e) {
            // Connection and read errors end here as a failed run rather than propagating out of
            // handle.
            logger.error("milvus {} request to {} failed", operation, address, e);
            setExitStatusCode(EXIT_CODE_FAILURE);
        }
    }

    @Override
    public AbstractParameters getParameters() {
        // Set by the constructor from the task's params.
        return milvusParameters;
    }
}
