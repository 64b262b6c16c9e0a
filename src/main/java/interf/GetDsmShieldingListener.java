/*
 * Callback returning nine int shielding settings; since all are plain ints, the compiler cannot
 * catch swapped arguments.
 */
package interf;

/**
 * 获取疲劳屏蔽配置项
 */

public interface GetDsmShieldingListener {
    void onSuccess(int drinkShield, int callShield, int smoketShield, int yawnShield, int cameraShield, int warnShield, int forwardShield, int carCameraTampering, int isSupportCan);

    void onFail();
}
