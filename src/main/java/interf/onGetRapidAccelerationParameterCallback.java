/*
 * Callback returning four int rapid acceleration parameters, or an int failure reason.
 */
package interf;

public interface onGetRapidAccelerationParameterCallback {
    void onSuccess( int keep_alive,  int first_trigger_acc, int keep_alive_second
    ,int first_trigger_acc_second);
    void onFail(int reason);
}
