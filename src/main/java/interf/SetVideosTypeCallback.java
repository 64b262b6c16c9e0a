package interf;

/**
 * This interface reports whether writing the videos type setting succeeded. Success carries no
 * data.
 */
public interface SetVideosTypeCallback {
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
