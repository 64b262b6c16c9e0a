/*
 * Callback returning an area id with its list of points, or an int failure reason.
 */
package interf;

import android.graphics.Point;

import java.util.ArrayList;

/**
 * 获取区域回调接口
 */

public interface PointOfAreaListener {
    void onSuccess(int id,ArrayList<Point> points);

    void onFail(int reason);
}
