package interf;

/**
 * 设置设备信息回调
 */

public interface SetDeviceInfoCallback {
    /**
     *设置设备信息成功
     */
    void onSuccess();

    /**
     * 设置设备信息失败
     *
     * @param reason 错误信息
     */
    void onFail(int reason);
}
