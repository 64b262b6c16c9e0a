/*
 * Callback returning left and right speed values, or an int error on failure.
 */
package interf;

/**
 * 获取侧向低线预警报警安全值
 */

public interface GetSideLowAlarmSpeedCB {
    void onSuccess(int LeftSpeed, int RightSpeed);

    void onFail(int erro);
}
