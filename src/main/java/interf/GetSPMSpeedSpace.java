/*
 * Callback returning a safe distance and speed pair, or an int failure reason.
 */
package interf;

/**
 * 获取SPM安全车距及设置车速(前车碰撞预警上报)
 */

public interface GetSPMSpeedSpace {
    void onSuccess(int space, int speed);
    void onFail(int Reason);
}
