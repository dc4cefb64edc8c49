package org.apache.dolphinscheduler.common.utils;

import java.io.File;
import java.util.UUID;

public class FileUtils {

    private FileUtils() {
    }

    /**
     * A fresh local path for a downloaded file, in a new folder under the download folder.
     */
    public static String getDownloadFilename(String filename) {
        // The random folder keeps two downloads of the same name apart. A name like "a/b.txt" also
        // creates the subfolder "a". Only folders are created, not the file.
        File file = new File(System.getProperty("java.io.tmpdir"), "download/" + UUID.randomUUID() + "/" + filename);
        file.getParentFile().mkdirs();
        return file.getPath();
    }
}
