package interf;

/**
 * 获取设备蓝牙名称和密码回调
 */

public interface GetDeviceBleInfoCallback {
    /**
     * 获取设备蓝牙名称和密码
     *
     * @param BleName 蓝牙名称
     * @param BlePwd  蓝牙密码
     */
    void onGetNameAndPassword(String BleName, String BlePwd);
}
