package utils;

/**
 * The logging calls of DeviceHelper and DeviceUpdateHelper; they go to Vispect_SDK_XuLog.
 */
public class Vispect_SDK_Log {

    public static void d(String msg) {
        Vispect_SDK_XuLog.d(msg);
    }

    public static void e(String msg) {
        Vispect_SDK_XuLog.e(msg);
    }

    /**
     * Only e and i take a tag. d always logs under Vispect_SDK_XuLog's own tag.
     */
    public static void e(String tag, String msg) {
        Vispect_SDK_XuLog.e(tag, msg);
    }

    public static void i(String msg) {
        Vispect_SDK_XuLog.i(msg);
    }

    public static void i(String tag, String msg) {
        Vispect_SDK_XuLog.i(tag, msg);
    }
}
