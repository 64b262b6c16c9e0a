package interf;

import bean.DVRInfo;

import java.util.ArrayList;

/**
 * 碰撞视频操作接口
 */

public interface CollosionVideoOperationListener {
    /**
     * 获取碰撞视频列表成功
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
     * 上报最新的一个碰撞视频
     */
    void onLast();
}
