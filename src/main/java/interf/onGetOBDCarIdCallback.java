/*
 * Callback returning the vehicle identification code as an int, or an int error.
 */
package interf;

/**
 * 获取车辆识别代码
 */

public interface onGetOBDCarIdCallback {
    void onSuccess(int carId);

    void onFail(int erro);
}
