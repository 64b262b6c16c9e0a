/*
 * Callback returning the headway warning time as an int, or an int reason.
 */
package interf;

/**
 * 获取车头时距预警
 */

public interface onGetHMWTimeCallback {
    void onSuccess(int time);
    void onFail(int reason);
}
