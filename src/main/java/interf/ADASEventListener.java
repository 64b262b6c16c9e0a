package interf;

/**
 * 上报ADAS报警事件回调接口
 */

public interface ADASEventListener {
    /**
     * @param Types(预警类型 1前向碰撞 2车道偏离 3行人碰撞 4车距过近 5频繁变道 6道路标识超限)
     */
    void onWarring(int Types);
}
