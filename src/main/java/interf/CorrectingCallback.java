package interf;

import android.graphics.PointF;

/**
 * 校准回调
 */

public interface CorrectingCallback {
    /**
     * 获取校准进度
     *
     * @param progress 进度
     */
    void onGetProgress(int progress);

    /**
     * 获取操作结果
     *
     * @param result 结果 true成功 false失败
     */
    void onGetOperationResult(boolean result);

    /**
     * 获取图像中心点
     *
     * @param pointF 图像中心点
     */
    void onGetCenterPoint(PointF pointF);
}
