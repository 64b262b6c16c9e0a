/*
 * Callback giving three distance values on success, or an int reason on failure.
 */
package interf;

/**
 * 获取距离参数回调
 */

public interface GetDiatanceListener {
    void onSuccess(int distance1, int distance2, int distance3);

    void onFail(int Reson);
}
