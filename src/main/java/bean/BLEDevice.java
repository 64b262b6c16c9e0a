package bean;

import android.bluetooth.BluetoothDevice;

/**
 * A device found by a scan: the Android device, its signal strength and whether it is connected.
 */
public class BLEDevice {
    private BluetoothDevice bluetoothDevice;
    /**
     * The signal strength as the scan reported it. It stays 0 until set.
     */
    private int rssi;
    /**
     * False until setConntect is called, and it is not updated by this class itself.
     */
    private boolean conntect;

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public boolean isConntect() {
        return conntect;
    }

    public void setConntect(boolean conntect) {
        this.conntect = conntect;
    }
}
