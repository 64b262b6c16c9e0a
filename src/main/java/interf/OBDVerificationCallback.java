package interf;

/**
 * OBD设备验证状态
 */

public interface OBDVerificationCallback {
    /**
     * 获取设备验证状态
     *
     * @param obdMac  obd的Wi-Fi地址
     */
    void onHasOperation(String obdMac);
}
