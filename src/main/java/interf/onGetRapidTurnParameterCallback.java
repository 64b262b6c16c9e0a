/*
 * Rapid turn callback with the same four int parameters as the acceleration one.
 */
package interf;

/**
 * 急转弯四个参数获得结果回调函数
 */

public interface onGetRapidTurnParameterCallback {
    void onSuccess( int keep_alive,  int first_trigger_acc, int keep_alive_second
    ,int first_trigger_acc_second);
    void onFail(int reason);
}
