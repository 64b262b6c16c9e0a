package interf;

/**
 * Basic device settings, including whether Bluetooth pairing is needed.
 */
public interface onGetFoundationSetCallback {
    /**
     * 获取基础设置
     *
     * @param LowVoltageValue  低电压保护 0 -2  默认是0
     * @param PowerOnTime      开机自启动时间  0-6 0关闭， 1 3, 5, 10, 15, 20,30
     * @param IsSupportScaning 是否支持蓝牙扫描 false不支持 true支持（true--支持蓝牙扫描，手机APP需要配对连接设备；false--无需配对，UI直接跳过配对界面）
     */
    void onSuccess(int LowVoltageValue, int PowerOnTime, boolean IsSupportScaning);

    /**
     * Failure path; the reason code meaning is set by the caller.
     */
    void onFail(int reason);
}
