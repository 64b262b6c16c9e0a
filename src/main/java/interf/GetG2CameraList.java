package interf;

import android.graphics.Point;

import java.util.ArrayList;

/**
 * MDC报警视频区域获取
 */

public interface GetG2CameraList {
    /**
     * 获取成功
     *
     * @param pointList
     */
    void onSuccess(ArrayList<Point> pointList);

    /**
     * 获取失败
     */
    void onFail();
}
