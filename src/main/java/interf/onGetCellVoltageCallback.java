/*
 * Battery voltage callback; the int passed on success is named in millivolts.
 */
package interf;

/**
 * 获取电池电压
 */
public interface onGetCellVoltageCallback {
    void onSuccess(int voltage_mV);

    void onFail(int reason);
}
