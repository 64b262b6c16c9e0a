package interf;

/**
 * 获取GP模块配置信息回调
 */

public interface onGetGPSSensorConfigurationCallback {
    /**
     * 获取GPS传感器配置信息成功
     * 注释：Operation 0xFFFF时不响应
     *
     * @param GPS_Present         GPS是否存在 0无，1有
     * @param Speed_Sensor        速度传感器  0 g-sensor , 1 GPS
     * @param G_Sensor_Present    G传感器  0 无 1有
     * @param Compass_Sensor      电子罗盘  0无 1有
     */
    void onSuccess(int GPS_Present, int Speed_Sensor, int G_Sensor_Present, int Compass_Sensor);

    /**
     * Failure path; per the note above, Operation 0xFFFF gets no response, so no callback fires.
     */
    void onFail(int reason);
}
