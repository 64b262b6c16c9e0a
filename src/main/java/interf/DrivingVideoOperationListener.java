package interf;

import bean.DVRInfo;

import java.util.ArrayList;

/**
 * 行车视频操作接口
 */

public interface DrivingVideoOperationListener {
    /**
     * 获取行车视频列表成功
     * @param videolist 视频列表
     */
    void onGetVideoList(ArrayList<DVRInfo> videolist);

    /**
     * 获取锁定结果
     *
     * @param result 锁定结果 true成功 false失败
     */
    void onLockOrUnlockResult(boolean result);

    /**
     * 上报最新的一个行车视频
     *
     */
    void onLast();
}
