package interf;

/**
 * 获取adas 报警配置回调接口
 */

public interface onGetADASAlarmConfigurationCallback {
    /**
     * 获取ADAS报警配置信息成功
     * 注释：Operation 0xFFFF时不响应
     *
     * @param IsOpenIPC             0不开启  1开启  Serial_Port.ADAS_StartCamera
     * @param ADASLDW_Start         LDW  级别  1 2 3
     * @param ADASFCW_start         FCW  级别  1 2 3  (界面显示 1  2在一个级别)
     * @param ADASFMW_Start         FMW  级别  1 2 3
     */
    void onSuccess(int IsOpenIPC, int ADASLDW_Start, int ADASFCW_start, int ADASFMW_Start);

    /**
     * Failure path; per the note above, Operation 0xFFFF gets no response, so no callback fires.
     */
    void onFail(int reason);
}
