/*
 * Turns scan broadcasts into calls on the owning ScanBleDeviceHelper's listener. The not-supported
 * and no-adapter actions report 1011 and 1012. A found device is wrapped with its RSSI and
 * reported only when its scan record contains one of three markers.
 */
package com.example.vispect_blesdk;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import bean.BLEDevice;

class ScanBleDeviceReceiver extends BroadcastReceiver {
    final ScanBleDeviceHelper helper;

    ScanBleDeviceReceiver(ScanBleDeviceHelper helper) {
        super();
        this.helper = helper;
    }

    public void onReceive(Context context, Intent intent) {
        BLEDevice ble;
        Bundle bd;
        BluetoothDevice msg;
        String action = intent.getAction();
        // Reads the helper's fields directly, so the helper must be built before broadcasts
        // arrive; a null device list ignores everything.
        if(this.helper.devicelist == null) {
            return;
        }

        if("com.xtremeprog.sdk.ble.not_supported".equals(action)) {
            if(this.helper.scanlister != null) {
                this.helper.scanlister.onFail(1011);
            }
        }else if("com.xtremeprog.sdk.ble.device_found".equals(action)) {
            bd = intent.getExtras();
            // The extras keys "DEVICE", "RSSI" and "SCAN_RECORD" must match those put by the
            // broadcasting service.
            msg = ((BluetoothDevice)bd.getParcelable("DEVICE"));
            int rssi = bd.getInt("RSSI");
            StringBuffer scanRecordHex = new StringBuffer();
            byte[] scanRecord = bd.getByteArray("SCAN_RECORD");
            int length = scanRecord.length;
            for(int i = 0; i < length; ++i) {
                // Each byte becomes two lower-case hex digits. For example, bytes 0x01 and 0xAB
                // give "01ab", which is the form the markers below are matched against.
                scanRecordHex.append(String.format("%02x", Byte.valueOf(scanRecord[i])));
            }

            // Only devices whose scan record carries one of the known markers are reported
            boolean isSupported = scanRecordHex.toString().contains("fb349b5f8000008000100000e9fe") || scanRecordHex.toString().contains("0123456789abcdef") || scanRecordHex.toString().contains("01ab") ? true : false;

            // A BLEDevice is built for every found device, but it is reported only when supported
            // and a listener is set; nothing is added to devicelist here.
            ble = new BLEDevice();
            ble.setBluetoothDevice(msg);
            ble.setRssi(rssi);
            if(isSupported && (this.helper.scanlister != null)) {
                this.helper.scanlister.onFindDevice(ble);
            }

        }else if("com.xtremeprog.sdk.ble.no_bt_adapter".equals(action)) {
            if(this.helper.scanlister != null) {
                this.helper.scanlister.onFail(1012);
            }
        }
    }
}
