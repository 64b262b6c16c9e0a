package interf;

/**
 * 获取各设备摄像头存在状态
 */

public interface GetUDPcamera {
    /**
     *
     * @param Camera 各摄像头存在状态 具体看协议
     */
    void onSuccess(int Camera);
    /**
     * Failure carries no reason code.
     */
    void onFail();
}
