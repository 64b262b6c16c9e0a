// Stand-in for the camera's BLE side under Robolectric (a peripheral, not a camera): it advertises
// a scan record with the V-series marker, accepts the GATT connection, offers the V-series
// services 181C/C101, 180E/A101 and 180F/B101 with their CCC descriptors, passes what the SDK
// writes to CameraStandIn and sends the replies back as notifications of at most 20 bytes. As an
// S-series device it advertises service fee9 and offers it with the write characteristic ...9600
// and four notify-only characteristics ...9601-9604.
package camera;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.UUID;

import org.robolectric.shadows.ShadowBluetoothGatt;

public class BleCamera {
    private static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final String[][] SERVICES = {
            {"0000181C-0000-1000-8000-00805F9B34FB", "0000C101-0000-1000-8000-00805F9B34FB"},
            {"0000180E-0000-1000-8000-00805F9B34FB", "0000A101-0000-1000-8000-00805F9B34FB"},
            {"0000180F-0000-1000-8000-00805F9B34FB", "0000B101-0000-1000-8000-00805F9B34FB"}};
    /**
     * Flags, then manufacturer data carrying the V-series marker 0123456789abcdef.
     */
    private static final byte[] SCAN_RECORD = {0x02, 0x01, 0x06, 0x09, (byte) 0xff,
            0x01, 0x23, 0x45, 0x67, (byte) 0x89, (byte) 0xab, (byte) 0xcd, (byte) 0xef};
    private static final String S_SERVICE = "0000fee9-0000-1000-8000-00805f9b34fb";
    private static final String S_CHARACTERISTIC = "d44bc439-abfd-45a2-b575-92541612960";
    /**
     * Flags, then the 128-bit service fee9, little-endian.
     */
    private static final byte[] S_SCAN_RECORD = {0x02, 0x01, 0x06, 0x11, 0x07, (byte) 0xfb, 0x34, (byte) 0x9b,
            0x5f, (byte) 0x80, 0x00, 0x00, (byte) 0x80, 0x00, 0x10, 0x00, 0x00, (byte) 0xe9, (byte) 0xfe, 0x00, 0x00};

    public final CameraStandIn core;
    public final BluetoothDevice device;
    private final Handler air = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic operation;

    public BleCamera(String address, String name) {
        this(address, name, false);
    }

    public BleCamera(String address, String name, boolean s) {
        core = new CameraStandIn(s);
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
    }

    /**
     * Sends the scan record to every LE scan running now.
     */
    public void advertise() {
        for (BluetoothAdapter.LeScanCallback scan : shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks()) {
            scan.onLeScan(device, -60, core.s ? S_SCAN_RECORD : SCAN_RECORD);
        }
    }

    private void accept(BluetoothGatt newGatt) {
        gatt = newGatt;
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        if (core.s) {
            BluetoothGattService service = new BluetoothGattService(UUID.fromString(S_SERVICE), BluetoothGattService.SERVICE_TYPE_PRIMARY);
            service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString(S_CHARACTERISTIC + 0),
                    BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
            for (int i = 1; i <= 4; i++) {
                BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(UUID.fromString(S_CHARACTERISTIC + i),
                        BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_WRITE);
                c.addDescriptor(new BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_WRITE));
                service.addCharacteristic(c);
                shadow.allowCharacteristicNotification(c);
                if (operation == null) {
                    operation = c;
                }
            }
            shadow.addDiscoverableService(service);
        }
        for (String[] s : core.s ? new String[0][] : SERVICES) {
            BluetoothGattService service = new BluetoothGattService(UUID.fromString(s[0]), BluetoothGattService.SERVICE_TYPE_PRIMARY);
            BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(UUID.fromString(s[1]),
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_WRITE,
                    BluetoothGattCharacteristic.PERMISSION_WRITE);
            c.addDescriptor(new BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(c);
            shadow.addDiscoverableService(service);
            shadow.allowCharacteristicNotification(c);
            if (operation == null) {
                operation = c;
            }
        }
        app = shadow.getGattCallback();
        shadow.setGattCallback(new Link());
        air.post(() -> shadowOf(gatt).notifyConnection(device.getAddress()));
    }

    /**
     * The camera drops the link.
     */
    public void hangUp() {
        air.post(() -> shadowOf(gatt).notifyDisconnection(device.getAddress()));
    }

    /**
     * Sends a frame unasked, as notifications.
     */
    public void push(byte[] frame) {
        air.post(() -> notify(frame));
    }

    private void notify(byte[] frame) {
        // Always splits at 20 bytes, the payload of the default 23-byte ATT MTU; a real peripheral
        // may send up to the negotiated MTU minus 3 after an MTU exchange.
        for (int i = 0; i < frame.length; i += 20) {
            operation.setValue(Arrays.copyOfRange(frame, i, Math.min(frame.length, i + 20)));
            app.onCharacteristicChanged(gatt, operation);
        }
    }

    /**
     * The SDK's own callback, seen through the link so that written bytes reach the camera.
     */
    private class Link extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            for (byte[] reply : core.take(c.getValue(), "ble")) {
                air.post(() -> BleCamera.this.notify(reply));
            }
            app.onCharacteristicWrite(g, c, status);
        }
    }
}
