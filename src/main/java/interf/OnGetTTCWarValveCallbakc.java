/*
 * Callback returning the TTC warning value as a float, or an int reason.
 */
package interf;

/**
 * 获取TTC预警值
 */

public interface OnGetTTCWarValveCallbakc {
    void onSuccess(float ValveValue);
    void onFail(int reason);
}
