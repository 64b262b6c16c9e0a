/*
 * Callback receiving a Vispect_SDK_CarInfo object, or an int error code on failure.
 */
package interf;

import bean.Vispect_SDK_CarInfo;

/**
 * 获取车辆信息回调接口
 */

public interface GetCarInfoListener {
    void onGetCarInfoData(Vispect_SDK_CarInfo info);

    void onErro(int er);
}
