/*
 * Callback returning the fatigue configuration mode as an int, or an int error.
 */
package interf;

/**
 * 获取疲劳配置模式
 */

public interface onGetDSMModeCallback {
    void onSuccess(int mode);

    void onFail(int erro);
}
