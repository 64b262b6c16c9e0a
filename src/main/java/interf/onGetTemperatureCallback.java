package interf;

/**
 * 获取移动设备内部温度
 */

public interface onGetTemperatureCallback {
    /**
     * 获取移动设备内部温度
     *
     * @param temp 设备内部温度
     */
    void onSuccess(float temp);

    /**
     * Failure path with an error code.
     */
    void onFail(int erro);
}
