package interf;

/**
 * 获取网络版本回调和错误回调
 */
public interface GetNetVersionCallback {

    /**
     * 返回的版本号，格式详见android口说明
     *
     * @param SoftVersion
     * @param HardVersion
     */
    void onSuccess(String SoftVersion, String HardVersion);

    /**
     * 错误
     *
     * @param e
     */
    void onFail(int e);
}
