package interf;

/**
 * 获取S产品采集参数的接口
 */

public interface OnGetAdjustmentsOfS {
    /**
     * @param Individual    剩余调节次数
     * @param CrackShield   报警时报警界面隐藏(0有界面，1没有界面)
     * @param CalibrateType 标定类型
     * @param H             H值
     * @param Pitch         pitch
     * @param Yaw           yaw
     * @param WarnCar       报警车辆
     * @param CameraHeight  摄像头高度
     */
    void onGetAdjustmentsData(String Individual, String CrackShield, String CalibrateType, String H, String Pitch, String Yaw, String WarnCar, String CameraHeight, String cameraLocation);

    /**
     * 错误信息
     *
     * @param type
     */
    void onError(int type);

    /**
     * 保存标定数据结果
     *
     * @param result
     */
    void onSaveResult(boolean result);

}
