/*
 * Wraps an Android BluetoothGattCharacteristic and forwards getUuid, setValue and getValue to it,
 * choosing a branch by the BLESDK value held in sdk.
 */
package controller;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.UUID;

import service.Vispect_SDK_BleService.BLESDK;

/**
 * 只持有 Android 原生的特征值对象，BROADCOM/SAMSUNG 分支没有对应对象
 */
public final class Vispect_SDK_BleGattCharacteristic {
    private BluetoothGattCharacteristic characteristic;
    /**
     * Set to ANDROID and never reassigned in this class, so each accessor takes its ANDROID branch
     * and delegates to the wrapped characteristic.
     */
    private BLESDK sdk = BLESDK.ANDROID;

    public Vispect_SDK_BleGattCharacteristic(BluetoothGattCharacteristic characteristic) {
        this.characteristic = characteristic;
    }

    /**
     * Returns null only when sdk matches none of the three constants.
     */
    public final UUID getUuid() {
        if (sdk == BLESDK.ANDROID) return characteristic.getUuid();
        if (sdk == BLESDK.BROADCOM) return ((com.broadcom.bt.gatt.BluetoothGattCharacteristic) null).getUuid();
        if (sdk == BLESDK.SAMSUNG) return ((com.samsung.android.sdk.bt.gatt.BluetoothGattCharacteristic) null).getUuid();
        return null;
    }

    /**
     * Returns the wrapped platform object as passed to the constructor.
     */
    public final BluetoothGattCharacteristic getGattCharacteristicA() {

        return characteristic;
    }

    public final boolean setValue(byte[] arr) {
        if (sdk == BLESDK.ANDROID) return characteristic.setValue(arr);

        if (sdk == BLESDK.SAMSUNG) return ((com.samsung.android.sdk.bt.gatt.BluetoothGattCharacteristic) null).setValue(arr);
        if (sdk == BLESDK.BROADCOM) return ((com.broadcom.bt.gatt.BluetoothGattCharacteristic) null).setValue(arr);
        return false;
    }

    public final byte[] getValue() {
        if (sdk == BLESDK.ANDROID) return characteristic.getValue();

        if (sdk == BLESDK.SAMSUNG) return ((com.samsung.android.sdk.bt.gatt.BluetoothGattCharacteristic) null).getValue();
        if (sdk == BLESDK.BROADCOM) return ((com.broadcom.bt.gatt.BluetoothGattCharacteristic) null).getValue();
        return null;
    }
}
