package interf;

/**
 * 获取Wi-Fi信息回调
 */


public interface OnGetWifiInfo {
    //成功
    void onSuccess(String Name,String Pwd);

    //失败
    void onFail(int reason);
}
