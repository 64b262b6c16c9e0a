/*
 * Computes a file's MD5 by streaming it through MessageDigest in 8 KB chunks, so the file is never
 * held whole in memory.
 */
package utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class Vispect_SDK_MD5Util {

    /**
     * 32 lowercase hex characters; null when the file cannot be read.
     */
    public static String getFileMD5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            // Signum 1 reads the 16-byte digest as a positive number, and %032x puts back the
            // leading zeros a digest starting with 0x00 would lose.
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (Exception e) {
            Vispect_SDK_XuLog.e("getFileMD5: " + e.getMessage());
            return null;
        }
    }
}
