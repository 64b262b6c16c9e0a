// Stand-in for the characteristic class of the Samsung BLE SDK for Android 4.2, which no package
// registry serves. Vispect_SDK_BleGattCharacteristic names it only in branches for that SDK, which
// the SDK never takes; this holds a UUID and a value with the three members called.
package com.samsung.android.sdk.bt.gatt;

import java.util.UUID;

public class BluetoothGattCharacteristic {
    private final UUID uuid;
    private byte[] value;

    public BluetoothGattCharacteristic(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUuid() {
        return uuid;
    }

    public byte[] getValue() {
        return value;
    }

    public boolean setValue(byte[] value) {
        this.value = value;
        return true;
    }
}
