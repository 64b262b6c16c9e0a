/*
 * Callback returning the language as an int code, or an int failure reason.
 */
package interf;

/**
 * 获取语言
 */

public interface onGetLanguageCallback {
    void onSuccess(int language);

    void onFail(int reason);
}
