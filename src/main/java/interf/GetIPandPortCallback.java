package interf;

/**
 * 获取IP端口回调函数
 */

public interface GetIPandPortCallback {
    /**
     * 对应IP地址和端口回调
     *
     * @param report 获取结果
     * @param port   端口   NULL获取失败
     * @param ip     IP地址 NULL获取失败
     */
    void onRequest(boolean report, String port, String ip);
}
