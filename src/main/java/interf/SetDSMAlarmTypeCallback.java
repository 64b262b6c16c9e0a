package interf;

/**
 * This interface reports whether writing the DSM alarm settings succeeded. Success carries no
 * data.
 */
public interface SetDSMAlarmTypeCallback {
    /**
     * 成功时回调
     */
    void onSuccess();

    /**
     * 失败时回调
     *
     * @param errorCode 错误码
     */
    void onFail(int errorCode);
}
