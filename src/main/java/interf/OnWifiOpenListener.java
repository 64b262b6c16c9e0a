/*
 * Wi-Fi open callback: an IP and port string pair, a failure reason, or a scan result message.
 */
package interf;

/**
 * 打开设备Wi-Fi后注册监听器
 */

public interface OnWifiOpenListener {
    //成功
    void onSuccess(String ip,String port);

    //失败
    void onFail(int reason);


    void onGetSanResult(String message);
}
