/*
 * Callback for setting fatigue-driving parameters: success or an int failure reason.
 */
package interf;

/**
 * 设置疲劳驾驶系列参数回调
 */

public interface SetDSMListener {
    void onSuccess();

    void onFail(int reason);
}
