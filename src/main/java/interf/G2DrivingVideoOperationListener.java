package interf;

import bean.G2DVRInfo;

import java.util.ArrayList;

/**
 * 获行车记录视频D
 */

public interface G2DrivingVideoOperationListener {
    /**
     * 获取行车记录视频列表
     *
     * @param dvrInfos
     */
    void onGetVideoList(ArrayList<G2DVRInfo> dvrInfos);

    /**
     * 锁定或解锁视频结果
     *
     * @param lockResult
     */
    void onLockOrUnlockResult(boolean lockResult);

    /**
     * 获取最新的视频文件
     */
    void onLast();

    /**
     * 获取失败
     *
     * @param reason
     */
    void onFail(int reason);
}
