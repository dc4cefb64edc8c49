package org.apache.dolphinscheduler.common.storage;

import java.io.IOException;

import org.apache.dolphinscheduler.common.enums.ResourceType;

/**
 * Where resources are stored, and how to fetch them from there.
 */
public interface StorageOperate {

    /**
     * The storage path of a tenant's resource of the given type and full name.
     */
    String getFileName(ResourceType resourceType, String tenantCode, String fileName);

    /**
     * Copies a stored file to a local file, making its folder.
     */
    void download(String tenantCode, String srcFilePath, String dstFile, boolean deleteSource,
                  boolean overwrite) throws IOException;
}
