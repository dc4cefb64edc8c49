/*
 * Implements StorageOperate on a Hadoop FileSystem. The constructor builds a Configuration from
 * defaultFS plus any extra properties and opens the file system as the configured user.
 * getFileName lays out tenant paths under the upload path, and download copies a stored file to
 * local disk, optionally removing the source.
 */
package org.apache.dolphinscheduler.plugin.storage.hdfs;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileAlreadyExistsException;

import org.apache.dolphinscheduler.common.enums.ResourceType;
import org.apache.dolphinscheduler.common.storage.StorageOperate;
import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.CommonConfigurationKeysPublic;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;

/**
 * Storage on the file system that Hadoop's client opens from defaultFS, as the configured user.
 */
public class HdfsStorageOperator implements StorageOperate {

    private final HdfsStorageProperties hdfsStorageProperties;
    private final FileSystem fs;

    public HdfsStorageOperator(HdfsStorageProperties hdfsStorageProperties) throws IOException, InterruptedException {
        this.hdfsStorageProperties = hdfsStorageProperties;
        Configuration configuration = new Configuration();
        // Set before the extra properties, so the same key given there overrides it.
        configuration.set(CommonConfigurationKeysPublic.FS_DEFAULT_NAME_KEY, hdfsStorageProperties.getDefaultFS());
        if (hdfsStorageProperties.getConfigurationProperties() != null) {
            hdfsStorageProperties.getConfigurationProperties().forEach(configuration::set);
        }
        // Opens the file system as the configured user; it may throw InterruptedException.
        fs = FileSystem.get(FileSystem.getDefaultUri(configuration), configuration, hdfsStorageProperties.getUser());
    }

    @Override
    public String getFileName(ResourceType resourceType, String tenantCode, String fileName) {
        // Any type other than UDF, meaning FILE, goes under resources.
        String folder = resourceType == ResourceType.UDF ? "udfs" : "resources";
        // Plain string joining: upload path /u, tenant t1, UDF f.jar gives /u/t1/udfs/f.jar;
        // fileName may itself hold subfolders.
        return String.format("%s/%s/%s/%s", hdfsStorageProperties.getResourceUploadPath(), tenantCode, folder, fileName);
    }

    @Override
    public void download(String tenantCode, String srcFilePath, String dstFile, boolean deleteSource,
                         boolean overwrite) throws IOException {
        // Made absolute so that getParentFile is not null for a bare name like a.txt.
        File dst = new File(dstFile).getAbsoluteFile();
        // Checked before copying, so a refusal leaves both the source and the existing local file
        // untouched.
        if (dst.exists() && !overwrite) {
            throw new FileAlreadyExistsException(dstFile);
        }
        dst.getParentFile().mkdirs();
        // deleteSource turns the copy into a move; the final true uses the raw local file system,
        // so no checksum file is written beside the copy.
        fs.copyToLocalFile(deleteSource, new Path(srcFilePath), new Path(dst.getPath()), true);
    }
}
