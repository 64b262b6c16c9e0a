package interf;

/**
 * 获取S产品标定连接状态
 */

public interface MarkMachineConnectStateListener {
    /**
     *
     * @param Line1 连接状态 0未连接任何标定设备 1已连接正常标定设备，可以下载标定数据
     * @param Line2 连接状态
     * @param Line2Radar 雷达状态 0未连接 1已连接正常 2面向标定板 3背向标定板
     */
    void onGetConnectState(int Line1, int Line2, int Line2Radar);

    /**
     * Failure path; the reason code meaning is set by the caller.
     */
    void onFail(int Reasson);
}
