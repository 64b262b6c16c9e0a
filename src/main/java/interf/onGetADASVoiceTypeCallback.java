package interf;

/**
 *获取ADAS语音配置回调
 */

public interface onGetADASVoiceTypeCallback {
    /**
     * 获取ADAS语音配置信息成功
     * 注释：Operation 0xFFFF时不响应
     *
     * @param PPDStatus     PPDStatus    允许警告音(警告时有声音提示)暂不需要为0
     * @param CollisionTime 碰撞时间(秒) 2-5
     * @param OverSpeedTime 超速报警速度 暂 不需要
     * @param HeadWayTime   10-15
     */
    void onSuccess(int PPDStatus, int CollisionTime, int OverSpeedTime, int HeadWayTime);

    /**
     * Failure path; per the note above, Operation 0xFFFF gets no response, so no callback fires.
     */
    void onFail(int reason);
}
