/*
 * Callback returning two version strings on success, or an int reason on failure.
 */
package interf;

/**
 * 获取MCU软件版本回调函数
 */

public interface GetMCUVersionCallback {
    void onSuccess(String DVRtime, String ChannelType);

    void onFail(int reason);
}
