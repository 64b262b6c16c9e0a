/*
 * Callback returning a single safe speed value, or an int failure reason.
 */
package interf;

/**
 * 获取侧向预警的安全车速
 */

public interface GetSideLowspeedAlarmCallback {
    void onSuccess(int speed);
    void onFail(int reason);
}
