/*
 * Callback returning a GPSData_V object, or an int error code.
 */
package interf;

import bean.GPSData_V;

/**
 * 获取G产品GPS数据
 */

public interface onGetGPS_VCallback {
    void onSuccess(GPSData_V info);

    void onFail(int erro);
}
