/*
 * Sensor calibration callback returning three floats, or an int failure reason.
 */
package interf;

/**
 * 获取传感器校准信息
 */


public interface onGetSenserCallback {
    void onSuccess(float i,float j,float k );
    void onFail(int reason);
}
