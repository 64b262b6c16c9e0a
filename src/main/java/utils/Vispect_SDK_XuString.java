/*
 * Small text helpers: two-decimal formatting, a millisecond timestamp, a null-or-empty check, and
 * appending lines to a log file in the app's files folder.
 */
package utils;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Vispect_SDK_XuString {

    /**
     * The BLE frame log in the app's files folder.
     */
    public static final String LOG_FILE = "vispect_ble_log.txt";

    public static String formatFloatNumber2(float value) {
        // Always two decimals, so 3f gives "3.00" and 0.5f gives "0.50".
        return new DecimalFormat("0.00").format(value);
    }

    public static String getNowTime() {
        // Locale.US keeps the digits ASCII whatever the device locale. A new formatter is made on
        // each call because SimpleDateFormat must not be shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Appends one line to the log file; without a context nothing is written.
     */
    public static synchronized void saveToFile(Context context, String line) {
        if (context == null) {
            return;
        }
        // The true argument opens the file for appending, so earlier lines stay. Synchronized
        // keeps lines from concurrent callers from interleaving.
        try (FileWriter writer = new FileWriter(new File(context.getFilesDir(), LOG_FILE), true)) {
            writer.write(line + "\n");
        } catch (IOException e) {
            Vispect_SDK_XuLog.e("saveToFile: " + e.getMessage());
        }
    }
}
