/*
 * Callback returning an angle and three alert settings, or an int error code.
 */
package interf;

/**
 * 获取紧急报警角度等信息回调函数
 */

public interface GetWaringParameterCallback {
    void OnSuccess(int angle, int AlertRedLight, int AlertCamera, int AlertWifi);

    void onFail(int eroo);
}
