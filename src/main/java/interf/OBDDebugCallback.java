package interf;

/**
 * OBD调试数据获取回调
 */

public interface OBDDebugCallback {
    /**
     * 调试数据获取
     *
     * @param data1 数据
     * @param data2 数据
     */
    void onGetCANData(byte[] data1, byte[] data2);

    /**
     * 获取点结果
     *
     * @param result 结果
     */
    void onGetResult(boolean result);
}
