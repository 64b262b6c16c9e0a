package utils;

import java.util.HashMap;

/**
 * Display names of GATT services and characteristics, keyed by upper-case UUID.
 */
public class Vispect_SDK_Utils {
    /**
     * Lookups need the upper-case UUID. Any other form of the key gets null from HashMap.get.
     */
    public static final HashMap<String, String> BLE_SERVICES = new HashMap<>();
    public static final HashMap<String, String> BLE_CHARACTERISTICS = new HashMap<>();
}
