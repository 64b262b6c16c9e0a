/*
 * Wraps a platform GATT service: the UUID comes straight from it, and getCharacteristics builds a
 * new list of new wrappers on each call, in the order the platform returns them.
 */
package service;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import controller.Vispect_SDK_BleGattCharacteristic;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A GATT service of the connected device, with its characteristics wrapped for the SDK.
 */
public class Vispect_SDK_BleGattService {
    private final BluetoothGattService service;

    public Vispect_SDK_BleGattService(BluetoothGattService service) {
        this.service = service;
    }

    public UUID getUuid() {
        return service.getUuid();
    }

    /**
     * Two calls give distinct wrapper objects for the same characteristic, so match them by UUID,
     * as the write lookup does.
     */
    public List<Vispect_SDK_BleGattCharacteristic> getCharacteristics() {
        List<Vispect_SDK_BleGattCharacteristic> list = new ArrayList<>();
        for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
            list.add(new Vispect_SDK_BleGattCharacteristic(c));
        }
        return list;
    }
}
