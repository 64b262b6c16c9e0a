package interf;

/**
 * 获取视频类型回调
 */

public interface GetVideosTypeListener {
    /**
     * 获取成功
     * @param type  0普通 1紧急
     */
    void onSuccess(int type);

    /**
     * 获取失败
     */
    void onFail();
}
