package interf;

import android.graphics.Point;

import bean.DrawShape;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Live view callback: raw frames plus overlay data for drawing.
 */
public interface RealViewCallback {
    /**
     * 实时流数据回调
     */
    void onGetPixData(byte[] data, int length);

    /**
     * 获取ADAS数据 ADAS拼接 获取回来700XX数据后 拼接画面用
     */
    void onGetADASRecInfo(ArrayList<DrawShape> ADASLines);

    /**
     * 获取Side数据 ADAS拼接 获取回来700XX数据后 拼接画面用
     */
    void onGetSideRecInfo(ArrayList<SideAlarmEvent> Sides);

    /**
     * 获取dsm数据
     *
     * @param dsmPoints
     */
    void onGetDSMAlarmInfo(Map<Integer, List<Point>> dsmPoints);

    /**
     * 获取传感器训练数据
     *
     * @param agin_x 角速度X
     * @param agin_y 角速度Y
     * @param agin_z 角速度Z
     */
    void onGetSensorData(float agin_x, float agin_y, float agin_z);


    /**
     * 获取速度
     *
     * @param speed 速度
     */
    void onGetSpeedData(String speed);


    /**
     * Error path for the live stream, with an error code.
     */
    void onErro(int er);
}
