/*
 * Rollover callback with the same four int parameters as the acceleration one.
 */
package interf;

/**
 * 侧翻的四个参数回调函数
 */

public interface onGetRolloverParameterCallback {
    void onSuccess( int keep_alive,  int first_trigger_acc, int keep_alive_second
    ,int first_trigger_acc_second);
    void onFail(int reason);
}
