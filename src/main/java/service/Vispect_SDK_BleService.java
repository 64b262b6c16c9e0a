package service;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import app.Vispect_SDK_AppConfig;
import app.Vispect_SDK_AppContext;

import bean.BleBase;
import bean.BleRequest;
import bean.Command;

import controller.Vispect_SDK_AndroidBle;
import controller.Vispect_SDK_BleGattCharacteristic;
import controller.Vispect_SDK_CommandCenter;

import interf.BleLoginListener;
import interf.IBle;
import interf.IBleRequestHandler;
import interf.OnDeviceConnectionStateChange;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_XuLog;

/**
 * Bound service that owns the BLE link. It runs the GATT requests of Vispect_SDK_AndroidBle one at
 * a time, tells the helpers what happened through broadcasts, writes outgoing frames and puts the
 * device's notifications back together into frames for Vispect_SDK_CommandCenter.
 */
public class Vispect_SDK_BleService extends Service {
    private static final String TAG = "BleService";

    public enum BLESDK {
        ANDROID, BROADCOM, SAMSUNG
    }

    /**
     * Client Characteristic Configuration descriptor.
     */
    public static final UUID DESC_CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static final String ACTION_NOT_SUPPORTED = "com.xtremeprog.sdk.ble.not_supported";
    private static final String ACTION_NO_BT_ADAPTER = "com.xtremeprog.sdk.ble.no_bt_adapter";
    private static final String ACTION_DEVICE_FOUND = "com.xtremeprog.sdk.ble.device_found";
    private static final String ACTION_GATT_CONNECTED = "com.xtremeprog.sdk.ble.gatt_connected";
    private static final String ACTION_GATT_DISCONNECTED = "com.xtremeprog.sdk.ble.gatt_disconnected";
    private static final String ACTION_LOGIN = "BLELOGIN";
    private static final String ACTION_OPERATION_FAIL = "OPERATION_FATL";

    /**
     * A request with no outcome after this long is dropped so the ones behind it can run.
     */
    private static final long REQUEST_TIMEOUT = 10000;

    /**
     * Static so the static helpers can reach it. It holds one device at a time, and
     * bleGattConnected overwrites it.
     */
    private static String deviceAddress;
    private static BleLoginListener listener;

    private final LocalBinder binder = new LocalBinder();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runs in FIFO order. Only current is in flight, and the next request starts only after
     * current ends, fails or times out.
     */
    private final LinkedList<BleRequest> requests = new LinkedList<>();
    private BleRequest current;
    /**
     * The bytes of the frame each characteristic is sending, from its 0x1b on.
     */
    private final Map<String, ByteArrayOutputStream> frames = new HashMap<>();
    private IBle mBle;

    public class LocalBinder extends Binder {
        public Vispect_SDK_BleService getService() {
            return Vispect_SDK_BleService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mBle = new Vispect_SDK_AndroidBle(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public IBle getBle() {
        return mBle;
    }

    public static String getDeviceAddress() {
        return deviceAddress;
    }

    public static void setListener(BleLoginListener loginListener) {
        listener = loginListener;
    }

    public static IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_NOT_SUPPORTED);
        filter.addAction(ACTION_NO_BT_ADAPTER);
        filter.addAction(ACTION_DEVICE_FOUND);
        filter.addAction(ACTION_GATT_CONNECTED);
        filter.addAction(ACTION_GATT_DISCONNECTED);
        filter.addAction(ACTION_LOGIN);
        filter.addAction(ACTION_OPERATION_FAIL);
        return filter;
    }

    // ---------------------------------------------------------------- login and writing

    /**
     * Notifications are on: remembers the device and sends the first login, or reports that the
     * device lacks the service the SDK writes to.
     */
    public static void initBLE(String address) {
        deviceAddress = address;
        // Without the write characteristic no login is sent, and onNotService is the only report.
        if (writeCharacteristic() == null) {
            if (listener != null) {
                listener.onNotService();
            }
            return;
        }
        loginToBle();
    }

    /**
     * Sends the login: command 0x01/0x00 with the stored BLE password in an 8-byte field.
     */
    public static void loginToBle() {
        String password = Vispect_SDK_AppConfig.getInstance(Vispect_SDK_AppContext.getInstance().getContext()).getBle_paw();
        Command command = Vispect_SDK_CommandCenter.createCommand(Vispect_SDK_CodeUtil.transToCode(password, 8), new int[]{0x01, 0x00});
        Vispect_SDK_AppContext.getInstance().send(command.toCode());
    }

    /**
     * Queues one piece of an outgoing frame (hex, at most 18 bytes) on the write characteristic.
     */
    public static void sendOthersByBLE(String hex) {
        Vispect_SDK_BleGattCharacteristic characteristic = writeCharacteristic();
        if (characteristic == null) {
            Vispect_SDK_XuLog.e(TAG, "no write characteristic for " + deviceAddress);
            return;
        }
        // This value may be replaced before the write runs, since execute sets it again from the
        // queued hex.
        characteristic.setValue(Vispect_SDK_CodeUtil.stringToByte(hex));
        Vispect_SDK_AppContext.getInstance().getmBle().requestWriteCharacteristic(deviceAddress, characteristic, hex);
    }

    /**
     * The characteristic the SDK writes to: 181C/C101 on V devices, fee9/...9600 on S devices.
     */
    private static Vispect_SDK_BleGattCharacteristic writeCharacteristic() {
        IBle ble = Vispect_SDK_AppContext.getInstance().getmBle();
        boolean s = Vispect_SDK_AppContext.getInstance().isS();
        UUID serviceUuid = UUID.fromString(s ? BleBase.BLE_SERVICE_S : BleBase.BLE_SERVICE_OPERATION);
        UUID charUuid = UUID.fromString(s ? BleBase.BLE_CHARACTERISTIC__S_1 : BleBase.BLE_CHARACTERISTIC_OPERATION_1);
        Vispect_SDK_BleGattService service = ble == null ? null : ble.getService(deviceAddress, serviceUuid);
        if (service == null) {
            return null;
        }
        for (Vispect_SDK_BleGattCharacteristic c : service.getCharacteristics()) {
            if (charUuid.equals(c.getUuid())) {
                return c;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- request queue

    public synchronized void addBleRequest(BleRequest request) {
        // onServicesDiscovered reports a finished discovery by queuing the subscription.
        if (current != null && current.type == BleRequest.RequestType.DISCOVER_SERVICE
                && request.type == BleRequest.RequestType.CHARACTERISTIC_NOTIFICATION) {
            finish(BleRequest.RequestType.DISCOVER_SERVICE);
        }
        requests.add(request);
        processNext();
    }

    /**
     * A request ended; on failure a refused connection also tells the helpers the link is down.
     */
    public synchronized void requestProcessed(String address, BleRequest.RequestType type, boolean success) {
        // A failed or timed-out connect clears the whole queue through bleGattDisConnected instead
        // of moving on to the next request.
        if (!success && type == BleRequest.RequestType.CONNECT_GATT) {
            bleGattDisConnected(address);
            return;
        }
        finish(type);
    }

    private synchronized void finish(BleRequest.RequestType type) {
        // Only an outcome of the current request's type ends it, so a late callback of another
        // type is ignored.
        if (current != null && current.type == type) {
            current = null;
            processNext();
        }
    }

    private synchronized void processNext() {
        if (current != null || requests.isEmpty()) {
            return;
        }
        final BleRequest request = requests.poll();
        current = request;
        // Runs on the main looper and acts only if the same request is still current. A request
        // that already ended leaves this runnable doing nothing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (current == request) {
                    Vispect_SDK_XuLog.e(TAG, "request timed out: " + request.type);
                    requestProcessed(request.address, request.type, false);
                }
            }
        }, REQUEST_TIMEOUT);
        // A request that cannot even start fails at once. For CONNECT_GATT this also clears the
        // queue.
        if (!execute(request)) {
            requestProcessed(request.address, request.type, false);
        }
    }

    private boolean execute(BleRequest request) {
        // mBle must also implement IBleRequestHandler, or this cast throws.
        IBleRequestHandler ble = (IBleRequestHandler) mBle;
        switch (request.type) {
            case CONNECT_GATT:
                return ble.connect(request.address);
            case DISCOVER_SERVICE:
                return mBle.discoverServices(request.address);
            case CHARACTERISTIC_NOTIFICATION:
                // Its result is not checked. The request stays current until bleWiteLogin finishes
                // it or the timeout drops it.
                ble.characteristicNotification(request.address, request.characteristic);
                return true;
            case READ_CHARACTERISTIC:
                return ble.readCharacteristic(request.address, request.characteristic);
            case WRITE_CHARACTERISTIC:
                // The value is set again here, since later pieces share the characteristic.
                request.characteristic.setValue(Vispect_SDK_CodeUtil.stringToByte(request.remark));
                return ble.writeCharacteristic(request.address, request.characteristic);
            default:
                return false;
        }
    }

    // ---------------------------------------------------------------- events from AndroidBle

    public void bleNotSupported() {
        sendBroadcast(new Intent(ACTION_NOT_SUPPORTED));
    }

    public void bleNoBtAdapter() {
        sendBroadcast(new Intent(ACTION_NO_BT_ADAPTER));
    }

    public void bleDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord, int source) {
        Intent intent = new Intent(ACTION_DEVICE_FOUND);
        intent.putExtra("DEVICE", device);
        intent.putExtra("RSSI", rssi);
        intent.putExtra("SCAN_RECORD", scanRecord);
        intent.putExtra("SOURCE", source);
        sendBroadcast(intent);
    }

    public void bleGattConnected(BluetoothDevice device) {
        // Replaces any earlier address with the connected device's.
        deviceAddress = device.getAddress();
        Intent intent = new Intent(ACTION_GATT_CONNECTED);
        intent.putExtra("DEVICE", device);
        intent.putExtra("ADDRESS", deviceAddress);
        sendBroadcast(intent);
        // Both steps run under one lock, so no other thread can queue a request between ending the
        // connect and adding discovery.
        synchronized (this) {
            finish(BleRequest.RequestType.CONNECT_GATT);
            addBleRequest(new BleRequest(BleRequest.RequestType.DISCOVER_SERVICE, deviceAddress));
        }
    }

    public void bleGattDisConnected(String address) {
        synchronized (this) {
            // Requests already queued never get an outcome. Their pending timeouts then find
            // current changed and do nothing. Half-received frames are dropped too.
            requests.clear();
            current = null;
            frames.clear();
        }
        Intent intent = new Intent(ACTION_GATT_DISCONNECTED);
        intent.putExtra("ADDRESS", address);
        sendBroadcast(intent);
        // The app's connection listener hears the link go down, as it heard 1 after the login.
        OnDeviceConnectionStateChange stateListener = Vispect_SDK_AppContext.getInstance().getConntionStateListener();
        if (stateListener != null) {
            stateListener.onConnectionStateChange(0);
        }
    }

    /**
     * Notifications are on: the login helper lists the services and starts the login.
     */
    public void bleWiteLogin() {
        sendBroadcast(new Intent(ACTION_LOGIN));
        finish(BleRequest.RequestType.CHARACTERISTIC_NOTIFICATION);
    }

    public void bleWiteDescriptorFail() {
        sendBroadcast(new Intent(ACTION_OPERATION_FAIL));
    }

    public void bleCharacteristicRead(String address, String uuid, int status, byte[] value) {
        // The value and status are not used here. Any outcome just ends the read request.
        finish(BleRequest.RequestType.READ_CHARACTERISTIC);
    }

    public void bleCharacteristicWrite(String address, String uuid, int status) {
        // Status is not checked, so a failed write still ends the request and lets the next piece
        // go.
        finish(BleRequest.RequestType.WRITE_CHARACTERISTIC);
    }

    /**
     * One notification: its bytes are added to the characteristic's frame. A frame runs from
     * 0x1b to 0x1e; once unescaped and checked it goes to the command center (an ADAS alarm push,
     * flag 0x40, to parseAdasData).
     */
    public void bleCharacteristicChanged(String address, String uuid, byte[] value) {
        List<byte[]> complete = new ArrayList<>();
        synchronized (this) {
            ByteArrayOutputStream frame = frames.get(uuid);
            // A frame may span several notifications, and one notification may hold several
            // frames. For example, 1b 01 02 followed by 03 1e 1b 04 gives one frame 1b 01 02 03 1e
            // and starts another at 1b 04.
            for (byte b : value) {
                // A new 0x1b drops any unfinished frame for this characteristic.
                if (b == 0x1b) {
                    frame = new ByteArrayOutputStream();
                    frames.put(uuid, frame);
                }
                // Bytes before the first 0x1b are skipped.
                if (frame == null) {
                    continue;
                }
                frame.write(b);
                if (b == 0x1e) {
                    frames.remove(uuid);
                    complete.add(unescape(frame.toByteArray()));
                    frame = null;
                }
            }
        }
        // Handled outside the lock: a reply may lead the helpers back into the service.
        for (byte[] data : complete) {
            dispatch(data);
        }
    }

    /**
     * 0x1c 0x01 becomes 0x1b, 0x1c 0x02 becomes 0x1e, and 0x1c with any other byte becomes 0x1c,
     * dropping that byte. A 0x1c at the end is kept, and the 0x1b and 0x1e markers stay in the
     * output. For example, 1b 05 1c 01 1e gives 1b 05 1b 1e.
     */
    private static byte[] unescape(byte[] escaped) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < escaped.length; i++) {
            if (escaped[i] == 0x1c && i + 1 < escaped.length) {
                i++;
                out.write(escaped[i] == 0x01 ? 0x1b : escaped[i] == 0x02 ? 0x1e : 0x1c);
            } else {
                out.write(escaped[i]);
            }
        }
        return out.toByteArray();
    }

    private static void dispatch(byte[] data) {
        String hex = Vispect_SDK_CodeUtil.bytesToString(data);
        if (!Vispect_SDK_CodeUtil.checkBleData(data, hex)) {
            Vispect_SDK_XuLog.e(TAG, "frame check failed: " + hex);
            return;
        }
        // unescape keeps the leading 0x1b and writes at least one byte for the rest, so data[1]
        // always exists. It is the byte right after 0x1b.
        if (data[1] == 0x40) {
            Vispect_SDK_CommandCenter.parseAdasData(hex);
        } else {
            Vispect_SDK_CommandCenter.parseData(hex, data, 0);
        }
    }
}
