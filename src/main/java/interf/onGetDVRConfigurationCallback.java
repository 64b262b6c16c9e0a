package interf;

/**
 * DVR settings: flags arrive as booleans, except AutoCover, which is an int.
 */
public interface onGetDVRConfigurationCallback {
    /**
     * 获取DVR设置
     *
     * @param Time       Time    0有时间戳显示    1无时间戳显示
     * @param AutoCover  自动覆盖 0不自动覆盖 1自动覆盖
     * @param DetectTime 检测时间 1 自动检测  0关闭
     * @param AutoVideo  自动录像
     * @param AutoPhoto  自动拍照
     * @param MainFrame  D1主码流  CIF辅助码流  (orSmallStream 档)0 1 2 3 4
     */
    void onSuccess(boolean Time, int AutoCover, boolean DetectTime, boolean AutoVideo, boolean AutoPhoto, boolean MainFrame);

    /**
     * Failure path; the reason code meaning is set by the caller.
     */
    void onFail(int reason);
}
