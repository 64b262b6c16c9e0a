package interf;

/**
 * 获取工程配置回调
 */

public interface GetEngineeringConfigCallback {
    /**
     * 获取工程配置
     *
     * @param data 工程配置数据
     */
    void onGetData(int[] data);
}
