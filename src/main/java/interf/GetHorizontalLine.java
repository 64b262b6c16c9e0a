/*
 * Callback returning one int horizontal line value, or a failure with no reason.
 */
package interf;

/**
 * 获取疲劳驾驶水平线
 */

public interface GetHorizontalLine {
    void onSuccess(int line);
    void onFail();
}
