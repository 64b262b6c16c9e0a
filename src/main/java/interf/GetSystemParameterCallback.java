package interf;

/**
 * 获取系统参数配置回调函数
 */

public interface GetSystemParameterCallback {
    /**
     * 系统参数配置信息
     * 注释：Operation 0xFFFF时不应答
     *
     * @param SpeedUnit    0 km/h 1 mile/h
     * @param Distance     0 m    1 feet
     * @param TimeFormat   0 24h 1 12h
     * @param UploadConfig 上传设置(（DSM、OBD、ADAS报警）)
     */
    void onSuccess(boolean SpeedUnit, boolean Distance, boolean TimeFormat, boolean UploadConfig);

    /**
     * Failure path; per the note above, Operation 0xFFFF gets no reply, so neither callback fires.
     */
    void onFail(int reason);
}
