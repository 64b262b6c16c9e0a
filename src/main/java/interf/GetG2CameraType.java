package interf;

/**
 * 获取MDC摄像头类型
 */

public interface GetG2CameraType {
    /**
     * 获取成功
     *
     * @param type 0红外摄像头 1低照度摄像头
     */
    void onSuccess(int type);

    /**
     * 获取失败
     */
    void onFail();
}
