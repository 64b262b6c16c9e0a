package interf;

/**
 * 获取灵敏度等级
 */

public interface GetDsmSensitivityLevel {
    /**
     *
     * @param sensity_level 灵敏度等级
     * @param PlateEliminate 车牌消除
     * @param isNight 是否夜晚模式 1夜晚 0 白天
     * @param isOcclusion 是否遮挡模式  1 遮挡  0 正常
     */
    void onSuccess(int sensity_level, int PlateEliminate, int isNight, int isOcclusion);

    /**
     * 获取失败
     */
    void onFail();
}
