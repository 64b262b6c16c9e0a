package interf;

/**
 * This interface reports the result of reading the full-screen camera setting as a single int.
 */
public interface GetFullScreenCamera {
    /**
     * 成功时回调
     * @param data camera
     *
     */
    void onSuccess(int data);

    /**
     * 失败时回调
     *
     * @param errorCode 错误码
     */
    void onFail(int errorCode);
}
