package org.apache.dolphinscheduler.plugin.storage.hdfs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.charset.StandardCharsets;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.dolphinscheduler.common.enums.ResourceType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HdfsStorageOperatorTest {

    @Test
    void filesAndUdfsHaveTheirOwnFoldersAndDownloadKeepsOrMovesTheSource(@TempDir Path dir) throws Exception {
        // The current OS user is passed as the Hadoop user, so local file access needs no extra
        // rights.
        HdfsStorageOperator storage = new HdfsStorageOperator(HdfsStorageProperties.builder()
                .user(System.getProperty("user.name")).defaultFS("file:///")
                .resourceUploadPath(dir.resolve("upload").toString()).build());
        assertEquals(dir.resolve("upload/t1/udfs/f.jar").toString(), storage.getFileName(ResourceType.UDF, "t1", "f.jar"));
        String source = storage.getFileName(ResourceType.FILE, "t1", "a.txt");
        assertEquals(dir.resolve("upload/t1/resources/a.txt").toString(), source);
        // download does not create the source, so the test writes it first.
        Files.createDirectories(dir.resolve("upload/t1/resources"));
        // source is already absolute, so resolve returns it unchanged.
        Files.write(dir.resolve(source), "one".getBytes(StandardCharsets.UTF_8));

        Path local = dir.resolve("local/a.txt");
        storage.download("t1", source, local.toString(), false, true);
        // The local file now exists and overwrite is false, so the call fails before copying.
        assertThrows(FileAlreadyExistsException.class, () -> storage.download("t1", source, local.toString(), false, false));
        Files.write(dir.resolve(source), "two".getBytes(StandardCharsets.UTF_8));
        storage.download("t1", source, local.toString(), true, true);
        // "two" proves the earlier copy was replaced.
        assertEquals("two", new String(Files.readAllBytes(local), StandardCharsets.UTF_8));
        assertFalse(Files.exists(dir.resolve(source)));
    }
}
