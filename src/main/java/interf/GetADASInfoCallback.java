/*
 * Callback reporting three ADAS alarm settings on success, or an int failure reason.
 */
package interf;

/**
 * 获取adas报警参数回调函数
 */

public interface GetADASInfoCallback {
    void OnSuccess(int DistanceSensitivity, int AlertRedMS, int ADASPeopleAlert);
    void onFail(int Reason);
}
