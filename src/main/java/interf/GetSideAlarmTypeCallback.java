/*
 * Callback for a side alarm-type query: four int values on success, or an error code.
 */
package interf;

public interface GetSideAlarmTypeCallback {
    /**
     * 成功时回调
     */
    void onSuccess(int data1_8_Status, int obstacle, int obstacle2, int laneCameraFrequentCallback);

    /**
     * 失败时回调
     *
     * @param errorCode 错误码
     */
    void onFail(int errorCode);
}
