package interf;

/**
 * 设备升级回调
 */

public interface UpdateDeviceForSCallback {
    /**
     * 设备升级成功
     */
    void onSuccess();

    /**
     * 设备升级失败
     *
     * @param erro 错误代码
     */
    void onFail(int erro);
}
