/*
 * BLE operations addressed by device MAC: connect, and read, enable notification on, or write a
 * characteristic wrapper, each returning a boolean.
 */
package interf;

import controller.BleCharacteristicWrapper;

public interface IBleRequestHandler {
    boolean connect(String macAddr);

    boolean readCharacteristic(String macAddr, BleCharacteristicWrapper characteristic);

    boolean characteristicNotification(String macAddr, BleCharacteristicWrapper characteristic);

    boolean writeCharacteristic(String macAddr, BleCharacteristicWrapper wrapper);
}
