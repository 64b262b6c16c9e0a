package interf;

/**
 * 获取当前匝道参数回调
 */

public interface EntranceForkParamCallback {
    /**
     * 获取匝道参数
     *
     * @param radius          曲率半径  //if 0 is Line  1~3000Max  单位m
     * @param direction       转向    // 0 直行   1左转  2右转
     * @param roadLength      匝道长度，入口到出口   1~6000Max  单位m
     * @param stow            截弯取直记录   0没有截弯取直  1截弯取直
     * @param realTimeRadius  实时曲率半径   与曲率半径参数同步
     */
    void onSuccess(int radius, int direction, int roadLength, int stow, int realTimeRadius);

    /**
     * 获取匝道参数失败
     *
     * @param reason 错误码
     */
    void onFail(int reason);
}
