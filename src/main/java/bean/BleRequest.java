/*
 * Describes one pending Bluetooth operation by its kind and device address, plus an optional
 * characteristic and remark, and defines the request kinds and failure reasons.
 */
package bean;

import controller.Vispect_SDK_BleGattCharacteristic;

public class BleRequest {
    public RequestType type;
    public String address;
    public Vispect_SDK_BleGattCharacteristic characteristic;
    public String remark;

    /**
     * The shorter constructors leave characteristic and remark null.
     */
    public BleRequest(RequestType type, String address) {
        this.type = type;
        this.address=address;
    }

    public BleRequest(RequestType type, String address,Vispect_SDK_BleGattCharacteristic characteristic) {
        this.type = type;
        this.address=address;
        this.characteristic = characteristic;
    }

    public BleRequest(RequestType type, String address, Vispect_SDK_BleGattCharacteristic characteristic, String remark) {
        this.type = type;
        this.address=address;
        this.characteristic = characteristic;
        this.remark = remark;
    }

    /**
     * Requests are equal when their types match and their address strings are equal;
     * characteristic and remark are ignored. A null address in this object throws
     * NullPointerException.
     */
    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof BleRequest)) {
            return false;
        }
        BleRequest br = (BleRequest) o;
        return this.type == br.type && this.address.equals(br.address);
    }

    public enum FailReason {
        START_FAILED,
        TIMEOUT,
        RESULT_FAILED
    }

    public enum RequestType{
        CONNECT_GATT,
        DISCOVER_SERVICE,
        CHARACTERISTIC_NOTIFICATION,
        CHARACTERISTIC_INDICATION,
        READ_CHARACTERISTIC,
        READ_DESCRIPTOR,
        READ_RSSI,
        WRITE_CHARACTERISTIC,
        WRITE_DESCRIPTOR,
        CHARACTERISTIC_STOP_NOTIFICATION
    }
}
