/*
 * Holds the settings of one Milvus task, as parsed from the task's JSON params, and links them to
 * the scheduler's datasource handling. The task's parameters must first pass checkParameters,
 * which needs a nonzero datasource id, an operation type and a collection name. getResources
 * registers the datasource id with the framework. Once the framework has resolved it,
 * generateExtendedContext fills connParams from the resolved datasource, so connParams stays unset
 * until that call. After a run, dealOutParam puts the result string into the output properties and
 * adds them to the shared var pool.
 */
package org.apache.dolphinscheduler.plugin.task.milvus;

import java.util.List;

import org.apache.dolphinscheduler.plugin.task.api.enums.ResourceType;
import org.apache.dolphinscheduler.plugin.task.api.model.Property;
import org.apache.dolphinscheduler.plugin.task.api.parameters.AbstractParameters;
import org.apache.dolphinscheduler.plugin.task.api.parameters.resource.DataSourceParameters;
import org.apache.dolphinscheduler.plugin.task.api.parameters.resource.ResourceParametersHelper;
import org.apache.dolphinscheduler.spi.utils.StringUtils;

public class MilvusParameters extends AbstractParameters {

    private String type;
    /**
     * Datasource id; 0 fails checkParameters, and the same id is the key used in getResources and
     * generateExtendedContext.
     */
    private int datasource;
    /**
     * MilvusTask handles only "QUERY" and "DELETE", matched case-sensitively; any other value
     * fails the run without sending a request.
     */
    private String operationType;
    /**
     * Sent unchanged as the "filter" expression of both query and delete requests.
     */
    private String milvusCommand;
    private Boolean sendEmail;
    /**
     * Upper bound on how many query result rows MilvusTask logs; 0 or less logs none.
     */
    private int displayRows;
    private int groupId;

    private String title;

    /**
     * 集合名称
     */
    private String collectionName;
    /**
     * 要查询的字段
     */
    private String queryFields;


    /**
     * 分区
     */
    private String partitionName;


    /**
     * 数量大小
     */
    private int limit;


    /**
     * 数据源链接
     */
    private String connParams;


    public int getDatasource() {
        return datasource;
    }

    public void setDatasource(int datasource) {
        this.datasource = datasource;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public String getMilvusCommand() {
        return milvusCommand;
    }

    public void setMilvusCommand(String milvusCommand) {
        this.milvusCommand = milvusCommand;
    }

    public Boolean getSendEmail() {
        return sendEmail;
    }

    public void setSendEmail(Boolean sendEmail) {
        this.sendEmail = sendEmail;
    }

    public int getDisplayRows() {
        return displayRows;
    }

    public void setDisplayRows(int displayRows) {
        this.displayRows = displayRows;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCollectionName() {
        return collectionName;
    }

    public void setCollectionName(String collectionName) {
        this.collectionName = collectionName;
    }

    /**
     * Comma-separated; MilvusTask splits it on commas, so "id,vector" becomes the outputFields
     * array ["id","vector"].
     */
    public String getQueryFields() {
        return queryFields;
    }

    public void setQueryFields(String queryFields) {
        this.queryFields = queryFields;
    }

    /**
     * Sent as the query "limit" only when greater than 0; 0 or a negative value leaves it out of
     * the request.
     */
    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getPartitionName() {
        return partitionName;
    }

    public void setPartitionName(String partitionName) {
        this.partitionName = partitionName;
    }


    /**
     * Connection params JSON of the resolved datasource, set by generateExtendedContext;
     * MilvusTask reads its "address" field to build the request URL.
     */
    public String getConnParams() {
        return connParams;
    }

    public void setConnParams(String connParams) {
        this.connParams = connParams;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public boolean checkParameters() {
        // For example, datasource 3, operationType "QUERY" and an empty collectionName give false,
        // and MilvusTask.init then throws before any request is sent.
        boolean isCheck = datasource != 0
                && StringUtils.isNotEmpty(operationType)
                && StringUtils.isNotEmpty(collectionName);
        System.out.println("MilvusParameters check parameters: " + isCheck
                + "datasource===" + datasource
                + "operationType==" + operationType
                + "collectionName==" + collectionName);
        return isCheck;
    }

    @Override
    public void dealOutParam(String result) {
        // Without local params there are no output properties to fill, so the var pool is left
        // unchanged.
        if (localParams == null || localParams.isEmpty()) {
            return;
        }
        List<Property> outProperty = getOutProperty(localParams);
        if (outProperty == null || outProperty.isEmpty()) {
            return;
        }
        // On an empty result the output properties go into the var pool with their existing values
        // unchanged.
        if (StringUtils.isEmpty(result)) {
            varPool.addAll(outProperty);
            return;
        }
        // Every output property gets the same whole string; for a query this is the JSON array of
        // returned rows.
        for (Property property : outProperty) {
            property.setValue(result);
            varPool.add(property);
        }
    }

    @Override
    public ResourceParametersHelper getResources() {
        // Adds this task's datasource id to the parent's resources so the framework can resolve it
        // before generateExtendedContext runs.
        ResourceParametersHelper resources = super.getResources();
        resources.put(ResourceType.DATASOURCE, datasource);
        return resources;
    }

    @Override
    public void generateExtendedContext(ResourceParametersHelper parametersHelper) {
        // Looks up the datasource by the id registered in getResources; the cast throws
        // ClassCastException if the resolved entry is not DataSourceParameters.
        DataSourceParameters dbSource =
                (DataSourceParameters) parametersHelper.getResourceParameters(ResourceType.DATASOURCE, datasource);
        connParams = dbSource.getConnectionParams();
    }

    @Override
    public String toString() {
        // Used in MilvusTask.init's error message; connParams and type are not included.
        return "MilvusParameters{" +
                "datasource=" + datasource +
                ", operationType='" + operationType + '\'' +
                ", milvusCommand='" + milvusCommand + '\'' +
                ", sendEmail=" + sendEmail +
                ", displayRows=" + displayRows +
                ", groupId=" + groupId +
                ", title='" + title + '\'' +
                ", collectionName='" + collectionName + '\'' +
                ", queryFields='" + queryFields + '\'' +
                ", limit=" + limit +
                ", partitionName='" + partitionName + '\'' +
                '}';
    }
}
