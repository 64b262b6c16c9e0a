/*
 * Callback returning lists of points keyed by integer on success; onFail carries no detail.
 */
package interf;

import android.graphics.Point;

import java.util.List;
import java.util.Map;

/**
 * 获取疲劳驾驶工况灵敏度
 */

public interface GetDSMPointMap {
    void onSuccess(Map<Integer, List<Point>> points);
    void onFail();
}
