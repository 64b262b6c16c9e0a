package interf;

/**
 *获取TCard存储卡状态回调
 */

public interface onGetTCardStatusCallback {
    /**
     * 获取TCard存储卡状态成功
     * 注释：Operation 0xFFFF时不应答此指令
     * @param status 0无卡 1有卡 2SD容量 异常报警
     */
    void onSuccess(int status);

    /**
     * Failure path; per the note above, Operation 0xFFFF gets no reply, so no callback fires.
     */
    void onFail(int reason);
}
