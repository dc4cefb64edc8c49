/*
 * Holds HDFS storage settings in a Lombok data class, built through its builder or either
 * constructor, with generated accessors, equals and hashCode.
 */
package org.apache.dolphinscheduler.plugin.storage.hdfs;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class HdfsStorageProperties {
    // HDFS user
    private String user;
    // FS default name
    private String defaultFS;
    /**
     * Extra configuration entries, held as string key-value pairs.
     */
    private Map<String, String> configurationProperties;
    private String resourceUploadPath;
}
