package interf;

/**
 * 获取驾驶行为报警配置回调接口
 */

public interface onGetDrivingBehaviorConfigurtionCallback {
    /**
     * 获取驾驶行为报警配置信息成功
     * 注释：Operation 0xFFFF时不响应
     *
     * @param DetectMode  检测模式 0红外检测  1感应检测  (开始读取 其后右转 会发生变化)
     * @param TurnType    （固定不需要处理  默认 0）
     */
    void onSuccess(int DetectMode, int TurnType);

    /**
     * Failure path; per the note above, Operation 0xFFFF gets no response, so no callback fires.
     */
    void onFail(int reason);
}
