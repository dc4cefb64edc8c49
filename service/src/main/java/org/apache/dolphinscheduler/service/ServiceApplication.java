/*
 * Spring Boot entry class that scans its package for components and registers every interface in
 * the dao mapper package as a MyBatis mapper. It defines two beans: HDFS storage settings bound
 * from the resource.hdfs properties, and a StorageOperate built from those settings.
 */
package org.apache.dolphinscheduler.service;

import java.io.IOException;

import org.apache.dolphinscheduler.common.storage.StorageOperate;
import org.apache.dolphinscheduler.plugin.storage.hdfs.HdfsStorageOperator;
import org.apache.dolphinscheduler.plugin.storage.hdfs.HdfsStorageProperties;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Bean;

/**
 * Wires the service's components, the dao mappers and the HDFS storage.
 */
@SpringBootApplication
@MapperScan("org.apache.dolphinscheduler.dao.mapper")
public class ServiceApplication {

    @Bean
    @ConfigurationProperties(prefix = "resource.hdfs")
    public HdfsStorageProperties hdfsStorageProperties() {
        return new HdfsStorageProperties();
    }

    @Bean
    public StorageOperate storageOperate(HdfsStorageProperties hdfsStorageProperties)
            throws IOException, InterruptedException {
        // Spring injects the already bound properties bean. If the constructor throws IOException
        // or InterruptedException, the context fails to start.
        return new HdfsStorageOperator(hdfsStorageProperties);
    }
}
