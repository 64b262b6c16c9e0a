/*
 * Forwards debug, error and info messages to android.util.Log, under the caller's tag or the fixed
 * SDK tag.
 */
package utils;

import android.util.Log;

/**
 * Logging over android.util.Log; the one-argument forms use the SDK's tag.
 */
public class Vispect_SDK_XuLog {
    /**
     * The one-argument d, e and i forms all use this tag, so their lines can be filtered together.
     */
    private static final String TAG = "Vispect_SDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
