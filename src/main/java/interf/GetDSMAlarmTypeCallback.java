/*
 * Callback pair for a DSM alarm-type query: nine int values on success, or an error code.
 */
package interf;

public interface GetDSMAlarmTypeCallback {
    /**
     * 成功时回调
     */
    void onSuccess(int data1_8_Status, int PUSH, int pull, int access, int closeEyes, int yawn, int shake,int strang_vehicle,int hard_swerve);

    /**
     * 失败时回调
     *
     * @param errorCode 错误码
     */
    void onFail(int errorCode);
}
