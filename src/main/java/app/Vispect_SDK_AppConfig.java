package app;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's settings: BLE name, password and session token, the connected flag, WiFi name and
 * password, device versions, ADAS values and the download folder. Values live in memory and, once
 * a Context has been given, in the app's SharedPreferences, so they are kept across runs (all but
 * the connected flag).
 */
public class Vispect_SDK_AppConfig {
    /**
     * Changing this file name makes every stored setting unreachable, so installed apps start from
     * the defaults again.
     */
    private static final String PREFS = "vispect_sdk_config";
    /**
     * The token used before a login reply has given one.
     */
    public static final String DEFAULT_TOKEN = "00000000";

    /**
     * Host of the device's sockets: by default the camera's own hotspot address, which the
     * clients also use once WiFi mode is closed. In station mode the device's GETIP push
     * replaces it.
     */
    public static String SOCKET_STREAM_SERVICE_HOST_WIFI_MODE = "192.168.43.1";

    private static Vispect_SDK_AppConfig instance;
    private static String DEVICE_NAME = "";

    /**
     * The in-memory copy that every getter reads. Booleans and Integers keep their type, and
     * anything else reaches the prefs as its String.valueOf text.
     */
    private final Map<String, Object> values = new HashMap<>();
    private SharedPreferences prefs;
    private Context context;
    /**
     * volatile because the flag is read and written on different threads without the instance
     * lock.
     */
    private volatile boolean bleConnected;

    private Vispect_SDK_AppConfig() {
    }

    /**
     * The shared settings. context may be null; the first non-null one attaches the stored values.
     */
    public static synchronized Vispect_SDK_AppConfig getInstance(Context context) {
        if (instance == null) {
            instance = new Vispect_SDK_AppConfig();
        }
        if (instance.prefs == null && context != null) {
            instance.context = context;
            instance.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            // Values set before a Context came win over stored ones and are stored now.
            Map<String, Object> unsaved = new HashMap<>(instance.values);
            instance.values.putAll(instance.prefs.getAll());
            for (Map.Entry<String, Object> e : unsaved.entrySet()) {
                instance.put(e.getKey(), e.getValue());
            }
        }
        return instance;
    }

    private synchronized void put(String key, Object value) {
        values.put(key, value);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else {
                editor.putString(key, String.valueOf(value));
            }
            // apply writes in the background. Readers still see the new value at once, since
            // values was updated first.
            editor.apply();
        }
    }

    /**
     * Callers cast the result, so a stored value of another type throws ClassCastException in the
     * getter.
     */
    private synchronized Object get(String key, Object def) {
        Object v = values.get(key);
        return v == null ? def : v;
    }

    public String getBle_Token() {
        return (String) get("ble_token", DEFAULT_TOKEN);
    }

    public void setBle_Token(String token) {
        put("ble_token", token);
    }

    public String getBle_name() {
        return (String) get("ble_name", "");
    }

    public void setBle_name(String name) {
        put("ble_name", name);
    }

    public String getBle_paw() {
        return (String) get("ble_paw", "");
    }

    public void setBle_paw(String password) {
        put("ble_paw", password);
    }

    /**
     * True while logged in to a device; kept in memory only, since a new process has no link.
     */
    public boolean isBleConnected() {
        return bleConnected;
    }

    public void setBleConnected(boolean connected) {
        bleConnected = connected;
    }

    public void setWifi_name(String name) {
        put("wifi_name", name);
    }

    public void setWifi_paw(String password) {
        put("wifi_paw", password);
    }

    public String getOBDVersion() {
        return (String) get("obd_version", "");
    }

    public void setOBDVersion(String version) {
        put("obd_version", version);
    }

    public String getBuzzerVersion() {
        return (String) get("buzzer_version", "");
    }

    public void setBuzzerVersion(String version) {
        put("buzzer_version", version);
    }

    public String getGPSVersion() {
        return (String) get("gps_version", "");
    }

    public void setGPSVersion(String version) {
        put("gps_version", version);
    }

    /**
     * "ldw,fcw,pcw".
     */
    public String getSensitivityLecel() {
        return (String) get("sensitivity_level", "");
    }

    public void setSensitivityLecel(String levels) {
        put("sensitivity_level", levels);
    }

    public void setStartSpeed(String speeds) {
        put("start_speed", speeds);
    }

    public void setCar_width(int width) {
        put("car_width", width);
    }

    /**
     * Milliseconds between two polls of the real-time socket.
     */
    public int getInterval_ADAS() {
        return (Integer) get("interval_adas", 100);
    }

    public static void setDEVICE_NAME(String name) {
        DEVICE_NAME = name;
    }

    /**
     * The download folder, ending with "/": the one set by setDownloadDir, else "carcorder" in
     * the app's external files folder.
     */
    public static String getCarcorderDir() {
        // Passing null never attaches the prefs, so without an earlier Context the folder exists
        // in memory only.
        Vispect_SDK_AppConfig config = getInstance(null);
        String dir = (String) config.get("download_dir", null);
        if (dir == null) {
            File base = config.context == null ? null : config.context.getExternalFilesDir(null);
            // For example, a base of "/x/files" gives "/x/files/carcorder/". With no Context or
            // external storage, the result is "/carcorder/".
            dir = (base == null ? "" : base.getPath()) + "/carcorder/";
        }
        return dir;
    }

    /**
     * Makes the folder if needed; true when it exists afterwards.
     */
    public static boolean setDownloadDir(String dir) {
        if (dir == null) {
            return false;
        }
        File file = new File(dir);
        // The isDirectory check comes first because mkdirs returns false for a folder that already
        // exists.
        if (!file.isDirectory() && !file.mkdirs()) {
            return false;
        }
        // For example, "/sdcard/dl" is stored as "/sdcard/dl/", so callers can append file names
        // directly.
        getInstance(null).put("download_dir", dir.endsWith("/") ? dir : dir + "/");
        return true;
    }
}
