/*
 * Bluetooth scan callback: found BLEDevice objects arrive through onFindDevice, alongside success
 * or an int failure reason.
 */
package interf;

import bean.BLEDevice;

/**
 * 扫描蓝牙回调
 */

public interface OnScanDeviceLisetener {
    //成功
    void onSuccess();

    //失败
    void onFail(int reason);


    void onFindDevice(BLEDevice device);

}
