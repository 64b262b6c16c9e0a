/*
 * Callback returning nine int start speeds, interval times and camera-shield settings; the
 * argument order must match, as swapped ints still compile.
 */
package interf;

/**
 * 获取疲劳报警启动速度
 */

public interface GetDsmStartSpeed {
    void onSuccess(int drinkStartSpeed, int callStartSpeed, int yawnStartSpeed, int drinkIntervalTime, int callIntervalTime, int yawnIntervalTime, int cameraShieldTime, int cameraShieldStartSpeed, int speedAlarming);

    void onFail();
}
