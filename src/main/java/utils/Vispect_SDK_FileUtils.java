package utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

public class Vispect_SDK_FileUtils {

    /**
     * The whole file; null when it cannot be read.
     */
    public static byte[] getBytes(String path) {
        try {
            return Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            Vispect_SDK_XuLog.e("getBytes: " + e.getMessage());
            return null;
        }
    }

    /**
     * Writes data to dir + fileName, making the folder when needed.
     */
    public static void getFile(byte[] data, String dir, String fileName) {
        // A failed mkdirs goes unnoticed here. The open below then fails, and that failure is only
        // logged.
        new File(dir).mkdirs();
        // dir is joined by plain concatenation, so it needs its trailing separator.
        try (FileOutputStream out = new FileOutputStream(dir + fileName)) {
            out.write(data);
        } catch (IOException e) {
            Vispect_SDK_XuLog.e("getFile: " + e.getMessage());
        }
    }
}
