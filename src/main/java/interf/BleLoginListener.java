package interf;

/**
 * 蓝牙登陆连接需要的接口
 */

public interface BleLoginListener {
    /**
     * 登陆蓝牙成功
     */
    void onSuccess();

    /**
     * 登陆失败
     *
     * @param erro 0--传入的蓝牙广播对象为空
     *             1--传入的蓝牙地址为0
     *             2--连接失败
     */
    void onFail(int erro);

    /**
     * 未找到数传服务
     */
    void onNotService();

    /**
     * 密码错误
     */
    void onPassworderro();
}
