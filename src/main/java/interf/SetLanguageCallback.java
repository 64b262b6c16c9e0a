/*
 * Callback for setting the language: success or an int failure reason.
 */
package interf;

/**
 * 设置语言回调
 */

public interface SetLanguageCallback {
    void onSuccess();

    void onFail(int reason);
}
