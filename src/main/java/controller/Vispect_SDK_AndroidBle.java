/*
 * Bridges the Android BLE stack and Vispect_SDK_BleService: scanning, GATT connections kept per
 * device address, queued requests and notification subscriptions. Public request* methods mostly
 * check for a connection and add a BleRequest to the service's queue, while the plain methods
 * (connect, readCharacteristic, writeCharacteristic, discoverServices, characteristicNotification)
 * perform the GATT call itself. Results come back through the inner GATT callback, which forwards
 * data to the service or reports a failed request. The S or V device type is held in
 * Vispect_SDK_AppContext: it is cleared on each connection state change and set during service
 * discovery, and it decides which subscription routine and which login trigger run.
 */
package controller;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.util.Log;

import app.Vispect_SDK_AppConfig;
import app.Vispect_SDK_AppContext;

import bean.BleBase;
import bean.BleRequest;

import interf.IBle;
import interf.IBleRequestHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.codec.binary.Hex;

import service.Vispect_SDK_BleGattService;
import service.Vispect_SDK_BleService;

import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_NotifyCenter;
import utils.Vispect_SDK_XuLog;
import utils.Vispect_SDK_XuString;

@SuppressLint("NewApi")
public class Vispect_SDK_AndroidBle implements IBle, IBleRequestHandler {
    protected static final String TAG = "AndroidBle";

    /**
     * Both callback objects are created once and reused, so stopScan can pass the same instance
     * that startScan registered.
     */
    private XuLeScanCallback mLeScanCallback = new XuLeScanCallback();
    private XuBluetoothGattCallback mGattCallback = new XuBluetoothGattCallback();

    private Vispect_SDK_BleService mService;

    /**
     * Maps each device address to its open BluetoothGatt. Entries are added by connect and removed
     * by disconnect, requestConnect or a failed connect, and every other method looks its
     * connection up here.
     */
    private Map<String, BluetoothGatt> mBluetoothGatts;

    private BluetoothAdapter mBtAdapter;/*蓝牙适配器*/
    private Vispect_SDK_BleService mbleService;

    /**
     * When the platform lacks the BLE feature, the early return leaves mBtAdapter and
     * mBluetoothGatts unset. A missing adapter is only reported, and construction continues.
     */
    public Vispect_SDK_AndroidBle(Vispect_SDK_BleService service) {
        mService = service;

        /*检测是否支持BLE*/
        if (!mService.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_BLUETOOTH_LE)) {
            mService.bleNotSupported();
            return;
        }

        /*判断蓝牙是否有可用适配器*/
        BluetoothManager bluetoothManager = (BluetoothManager) mService.getSystemService(Context.BLUETOOTH_SERVICE);
        mBtAdapter = bluetoothManager.getAdapter();

        /*如果没有蓝牙适配器 通知服务*/
        if (mBtAdapter == null) {
            mService.bleNoBtAdapter();
        }

        mBluetoothGatts = new HashMap<String, BluetoothGatt>();

        // Each of these calls passes a null device or gatt, and every callback checks for null
        // first, so none of them reaches the service.
        mLeScanCallback.onLeScan(null, 0, null);
        mGattCallback.onCharacteristicChanged(null, null);
        mGattCallback.onCharacteristicRead(null, null, 0);
        mGattCallback.onCharacteristicWrite(null, null, 0);
        mGattCallback.onConnectionStateChange(null, 0, 0);
        mGattCallback.onDescriptorWrite(null, null, 0);
        mGattCallback.onServicesDiscovered(null, 0);
    }

    @Override
    public boolean startScan() {
        try {
            // If this throws, the catch logs the error and makes the same call again, so a second
            // exception propagates to the caller.
            return mBtAdapter.startLeScan(mLeScanCallback);
        } catch (Exception e) {
            e.printStackTrace();
            Vispect_SDK_XuLog.d(TAG,
                    "使用6.0的BLE扫描API开始扫描出错了 错误:"
                            + e.getMessage());
            return mBtAdapter.startLeScan(mLeScanCallback);
        }
    }

    @Override
    public void stopScan() {
        try {
            // Must receive the same mLeScanCallback instance passed to startLeScan, or the adapter
            // cannot match the scan to stop.
            mBtAdapter.stopLeScan(mLeScanCallback);
        } catch (Exception e) {
            e.printStackTrace();
            Vispect_SDK_XuLog.d(TAG,
                    "使用6.0的BLE扫描API停止扫描出错了 错误:"
                            + e.getMessage());
            mBtAdapter.stopLeScan(mLeScanCallback);
        }
    }

    @Override
    public boolean adapterEnabled() {
        if (mBtAdapter != null) {
            return mBtAdapter.isEnabled();
        }

        return false;
    }

    @Override
    public boolean connect(String address) {
        BluetoothDevice device = mBtAdapter.getRemoteDevice(address);

        // autoConnect is false, so the platform attempts a direct connection, and the outcome
        // arrives later in onConnectionStateChange. The true return only means a BluetoothGatt
        // object was created.
        BluetoothGatt gatt = device.connectGatt(mService, false, mGattCallback);
        if (gatt == null) {
            // Drops any stale entry so later lookups for this address see no connection.
            mBluetoothGatts.remove(address);
            return false;
        } else {
            mBluetoothGatts.put(address, gatt);
            return true;
        }
    }

    @Override
    public synchronized void disconnect(String address) {
        if (mBluetoothGatts.containsKey(address)) {
            BluetoothGatt gatt = mBluetoothGatts.remove(address);
            if (gatt != null) {
                gatt.disconnect();
                // close releases the client interface, so this gatt object cannot be reused and a
                // new connect is needed.
                gatt.close();
                Vispect_SDK_AppConfig.getInstance(Vispect_SDK_AppContext.getInstance().getContext()).setBleConnected(false);
                Vispect_SDK_AppContext.getInstance().setTosenHeartbeat(false);
                Vispect_SDK_XuLog.e(TAG, "执行到了设备断开的指令");
            }
        }
    }

    @Override
    public ArrayList<Vispect_SDK_BleGattService> getServices(String address) {
        // Returns null, not an empty list, when the address has no connection. Otherwise it wraps
        // each platform service in discovery order.
        BluetoothGatt gatt = mBluetoothGatts.get(address);

        if (gatt == null) {
            return null;
        }

        ArrayList<Vispect_SDK_BleGattService> list = new ArrayList<Vispect_SDK_BleGattService>();

        List<android.bluetooth.BluetoothGattService> services = gatt
                .getServices();

        for (android.bluetooth.BluetoothGattService s : services) {
            Vispect_SDK_BleGattService bleService = new Vispect_SDK_BleGattService(s);

            list.add(bleService);
        }

        return list;
    }

    @Override
    public boolean requestReadCharacteristic(String address,
                                             Vispect_SDK_BleGattCharacteristic characteristic) {
        BluetoothGatt gatt = mBluetoothGatts.get(address);

        if (gatt == null || characteristic == null) {
            return false;
        }

        // Uses the address reported by the gatt's device, which is the same key used in the map,
        // and leaves the actual read to readCharacteristic when the queue runs.
        mService.addBleRequest(new BleRequest(BleRequest.RequestType.READ_CHARACTERISTIC,
                gatt.getDevice().getAddress(), characteristic));
        return true;
    }

    @Override
    public boolean readCharacteristic(String address,
                                      Vispect_SDK_BleGattCharacteristic characteristic) {
        BluetoothGatt gatt = mBluetoothGatts.get(address);

        if (gatt == null) {
            return false;
        }

        // The result only says whether the read was started; the value arrives in
        // onCharacteristicRead.
        return gatt.readCharacteristic(characteristic
                .getGattCharacteristicA());
    }

    @Override
    public boolean discoverServices(String address) {
        BluetoothGatt gatt = mBluetoothGatts.get(address);

        if (gatt == null) {
            return false;
        }

        // A false return means discovery could not start, so the connection is torn down at once.
        // A started discovery reports back through onServicesDiscovered.
        boolean ret = gatt.discoverServices();
        if (!ret) {
            this.disconnect(address);
        }

        return ret;
    }

    @Override
    public Vispect_SDK_BleGattService getService(String address, UUID uuid) {

        // Any exception from the lookup is turned into a null result, the same as an unknown
        // address or service.
        try {
            BluetoothGatt gatt = mBluetoothGatts.get(address);

            if (gatt == null) {
                return null;
            }

            BluetoothGattService service = gatt.getService(uuid);

            if (service == null) {
                return null;
            }

            return new Vispect_SDK_BleGattService(service);
        } catch (Exception e) {
            return null;
        }

    }

    @Override
    public boolean requestCharacteristicNotification(String address,
                                                     Vispect_SDK_BleGattCharacteristic characteristic) {
        Vispect_SDK_XuLog.d(TAG, "先调用了requestCharacteristicNotification");
        BluetoothGatt gatt = mBluetoothGatts.get(address);

        if (gatt == null || characteristic == null) {
            return false;
        }

        // True only says that a connection entry and a characteristic exist; no request is queued
        // here.
        return true;
    }

    @Override
    public boolean characteristicNotification(String address, Vispect_SDK_BleGattCharacteristic characteristic) {

        BluetoothGatt gatt = mBluetoothGatts.get(address);
        // Always true here, so this method only enables notifications and never disables them.
        boolean enable = true;
        boolean flag = false;
        Vispect_SDK_XuLog.e(TAG, "写描述者  enable ：" + enable);
        try {
            // 处理V/S标识
            if (Vispect_SDK_AppContext.getInstance().isS()) {
                // Subscription errors are caught. S devices start the login and "CONNCTEN"
                // notification from onDescriptorWrite instead of below.
                flag = subscribeForS(gatt, enable);
            } else {
                flag = subscribeForV(gatt, enable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For V devices the login and "CONNCTEN" notification are sent right after the descriptor
        // writes are issued, whatever flag says. S devices wait for onDescriptorWrite instead.
        if (!Vispect_SDK_AppContext.getInstance().isS()) {
            mService.bleWiteLogin();
            Vispect_SDK_NotifyCenter.postNotification("CONNCTEN", 3);
        }
        return flag;
    }

    @Override
    public boolean requestWriteCharacteristic(String address,
                                              Vispect_SDK_BleGattCharacteristic characteristic, String remark) {
        BluetoothGatt gatt = mBluetoothGatts.get(address);

        if (gatt != null && characteristic != null) {
            // Logs the payload before queueing. The value set on the characteristic at this point
            // is what the later writeCharacteristic sends.
            Vispect_SDK_XuLog.d(TAG, "data：" + Vispect_SDK_CodeUtil.bytesToString(characteristic.getValue()));
            mService.addBleRequest(new BleRequest(BleRequest.RequestType.WRITE_CHARACTERISTIC,
                    gatt.getDevice().getAddress(), characteristic, remark));
            return true;
        }
        // Both checks run so that a call with neither a connection nor a characteristic logs both
        // reasons.
        if (gatt == null) {
            Vispect_SDK_XuLog.e(TAG, "发送BLE数据失败:gatt = null");
        }
        if (characteristic == null) {
            Vispect_SDK_XuLog.e(TAG, "发送BLE数据失败:characteristic = null");
        }
        return false;
    }

    /**
     * 写信息
     */
    @Override
    public boolean writeCharacteristic(String address, Vispect_SDK_BleGattCharacteristic characteristic) {
        BluetoothGatt gatt = mBluetoothGatts.get(address);
        if (gatt == null) {
            Vispect_SDK_XuLog.e(TAG, "writeCharacteristic:gatt == null");
            return false;
        }
        if (characteristic == null) {
            Vispect_SDK_XuLog.e(TAG, "characteristic== null");
            return false;
        }
        boolean result = false;
        try {
            // Only starts the write. Success or failure arrives in onCharacteristicWrite, and
            // exceptions from the platform or wrapper give false.
            result = gatt.writeCharacteristic(characteristic.getGattCharacteristicA());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean requestConnect(String address) {
        // An existing entry is closed, dropped and false returned, so only a call with no entry
        // queues the connect.
        BluetoothGatt gatt = mBluetoothGatts.get(address);

        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            mBluetoothGatts.remove(address);
            return false;
        }

        mService.addBleRequest(new BleRequest(
                BleRequest.RequestType.CONNECT_GATT, address));

        return true;
    }

    @Override
    public String getBTAdapterMacAddr() {
        if (mBtAdapter != null) {
            // Returns null when no adapter was found during construction.
            return mBtAdapter.getAddress();
        }

        return null;
    }

    @Override
    public boolean requestIndication(String address, Vispect_SDK_BleGattCharacteristic characteristic) {
        BluetoothGatt gatt = mBluetoothGatts.get(address);

        if (gatt == null || characteristic == null) {
            return false;
        }

        // Queued with the CHARACTERISTIC_INDICATION type, and the queue owner decides how it is
        // carried out.
        mService.addBleRequest(new BleRequest(BleRequest.RequestType.CHARACTERISTIC_INDICATION,
                gatt.getDevice().getAddress(), characteristic));
        return true;
    }

    @Override
    public boolean requestStopNotification(String address,
                                           Vispect_SDK_BleGattCharacteristic characteristic) {
        BluetoothGatt gatt = mBluetoothGatts.get(address);

        if (gatt == null || characteristic == null) {
            return false;
        }

        return true;
    }

    /**
     * Forwards every scan result that has a device to the service. The last argument passed is
     * always 0.
     */
    private class XuLeScanCallback implements BluetoothAdapter.LeScanCallback {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {

            if (device != null) {
                mService.bleDeviceFound(device, rssi, scanRecord, 0);
            }
        }
    }

    private class XuBluetoothGattCallback extends BluetoothGattCallback {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (gatt != null) {
                String address = gatt.getDevice().getAddress();
                Vispect_SDK_XuLog.e(TAG, "onConnectionStateChange()       status:" + status + "    newState:" + newState);
                // Clearing the S flag on every state change means the device type is worked out
                // again at the next service discovery.
                Vispect_SDK_AppContext.getInstance().setIsS(false);
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    mService.bleGattConnected(gatt.getDevice());
                    // A new connection re-arms the one-time S login in onDescriptorWrite and
                    // restarts its descriptor count.
                    canlogin = true;
                    descriptorCun = 0;
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // Removes and closes the gatt before the service is told, so a reconnect
                    // attempt started from bleGattDisConnected finds no stale entry.
                    disconnect(address);
                    mService.bleGattDisConnected(address);
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (gatt != null) {
                String address = gatt.getDevice().getAddress();
                // Status 0 is BluetoothGatt.GATT_SUCCESS.
                if (status == 0) {
                    List<BluetoothGattService> services = getSupportedGattServices(gatt);
                    for (BluetoothGattService service : services) {
                        // If any discovered service matches the S service UUID the device is
                        // marked S. Otherwise the flag stays false from the last connection state
                        // change.
                        if (service.getUuid().equals(UUID.fromString(BleBase.BLE_SERVICE_S))) {
                            Vispect_SDK_XuLog.e(TAG, "发现了S款的服务");
                            Vispect_SDK_AppContext.getInstance().setIsS(true);
                        }
                    }
                    // Queues the notification step with a null characteristic. The subscription
                    // routines choose their characteristics from the S or V flag and not from the
                    // request.
                    mService.addBleRequest(new BleRequest(
                            BleRequest.RequestType.CHARACTERISTIC_NOTIFICATION, gatt.getDevice()
                            .getAddress(), null));
                } else {
                    mService.requestProcessed(address, BleRequest.RequestType.DISCOVER_SERVICE, false);
                }

            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic, int status) {
            if (gatt != null) {
                String address = gatt.getDevice().getAddress();
                Vispect_SDK_XuLog.e(TAG, "onCharacteristicRead()       status:" + status);
                // On success the value read is passed on. On any other status the pending
                // READ_CHARACTERISTIC request is reported as failed, so the queue can move on.
                if (status == 0) {
                    Vispect_SDK_XuLog.e(TAG, "onCharacteristicRead调用了：");
                    mService.bleCharacteristicRead(gatt.getDevice().getAddress(), characteristic.getUuid().toString(),
                            status, characteristic.getValue());
                } else {
                    mService.requestProcessed(address, BleRequest.RequestType.READ_CHARACTERISTIC, false);
                }
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
            if (gatt != null) {
                String address = gatt.getDevice().getAddress();
                long starttime = System.currentTimeMillis();
                byte[] bytes = characteristic.getValue();
                StringBuilder sb = new StringBuilder();
                // Logs each byte separately with a shared timestamp. Integer.toHexString
                // sign-extends negative bytes, so a byte 0x9A logs as "ffffff9a" while 0x1A logs
                // as "1a".
                for (int i = 0; i < bytes.length; ++i) {
                    sb.append(String.format("%02x", bytes[i]));
                    Vispect_SDK_XuLog.d(" time :" + starttime + "     bytes：" + i + "     =" + Integer.toHexString((int) bytes[i]));
                }
                // Reads the value from the characteristic again rather than using the local copy,
                // and the two hold the same bytes during the callback.
                mService.bleCharacteristicChanged(address, characteristic.getUuid()
                        .toString(), characteristic.getValue());
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                          BluetoothGattCharacteristic characteristic, int status) {
            if (gatt != null) {
                String address = gatt.getDevice().getAddress();

                if (status == 0) { // success
                    Vispect_SDK_XuLog.e(TAG, "onCharacteristicWrite()检测到可以去写数据了");
                    // On success the written bytes are logged as lowercase hex and appended with
                    // the current time to a file, before the service is told the write finished.
                    Vispect_SDK_XuLog.d("写出的数据：", new String(Hex.encodeHex(characteristic.getValue())));
                    Vispect_SDK_XuString.saveToFile(Vispect_SDK_AppContext.getInstance().getContext(), Vispect_SDK_XuString.getNowTime() + ":" + "写出的数据      " + new String(Hex.encodeHex(characteristic.getValue())));
                    mService.bleCharacteristicWrite(gatt.getDevice().getAddress(), characteristic.getUuid()
                            .toString(), status);

                } else {
                    Vispect_SDK_XuLog.e(TAG, "onCharacteristicWrite()检测到不可以写数据    status：" + status);
                    // A failed write is reported against the pending WRITE_CHARACTERISTIC request
                    // instead of going through bleCharacteristicWrite.
                    mService.requestProcessed(address, BleRequest.RequestType.WRITE_CHARACTERISTIC, false);
                }
            }
        }

        /**
         * Both fields belong to the single callback instance and are changed only from GATT
         * callbacks: onConnectionStateChange resets them and onDescriptorWrite advances them.
         */
        boolean canlogin = true;
        int descriptorCun = 0;

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Once canlogin is false, later descriptor confirmations are ignored entirely and not
            // counted.
            if (gatt != null && canlogin) {
                descriptorCun++;
                // descriptorCun counts descriptor confirmations across calls. For S devices the
                // fourth one starts the login and posts "CONNCTEN" once. canlogin then blocks
                // further logins until the next STATE_CONNECTED, which also restarts the count.
                if (Vispect_SDK_AppContext.getInstance().isS() && descriptorCun >= 4) {
                    mService.bleWiteLogin();
                    Vispect_SDK_NotifyCenter.postNotification("CONNCTEN", 3);
                    canlogin = false;
                    descriptorCun = 0;
                }
            }
        }
    }

    /**
     * Returns null for a null gatt. It is called from onServicesDiscovered only after that
     * callback has checked gatt for null.
     */
    public List<BluetoothGattService> getSupportedGattServices(
            BluetoothGatt mBluetoothGatt) {
        if (mBluetoothGatt == null) {
            return null;
        }

        return mBluetoothGatt.getServices();
    }

    @Override
    public boolean setNotification(String address) {
        // The same device-type choice as characteristicNotification, but without sending the login
        // or posting "CONNCTEN" afterwards.
        BluetoothGatt gatt = mBluetoothGatts.get(address);
        boolean enable = true;
        boolean flag = false;
        Vispect_SDK_XuLog.e(TAG, "写描述者  enable ：" + enable);
        try {
            // 处理V/S标识
            if (Vispect_SDK_AppContext.getInstance().isS()) {
                flag = subscribeForS(gatt, enable);
            } else {
                flag = subscribeForV(gatt, enable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Hold the characteristics that subscribeForV most recently subscribed. Each call overwrites
     * them, and subscribeForS uses a local variable of the same name instead.
     */
    BluetoothGattCharacteristic chara = null;
    BluetoothGattCharacteristic charb = null;
    BluetoothGattCharacteristic charc = null;

    // V款订阅特征值
    private boolean subscribeForV(BluetoothGatt gatt, boolean enable) {
        //V款订阅的特征值：181C     c101  是否订阅成功        描述值写入flag
        //adas订阅的特征值：180E     a101                    ADAS描述值写入adasFlag
        // Gps订阅的特征值：180F     b101

        boolean flag = false;
        // vNotified and adasNotified record the local notification enable, while flag and adasFlag
        // record whether each descriptor write was started. All four must be true for the method
        // to return true.
        boolean adasFlag = false;
        boolean vNotified = false;
        boolean adasNotified = false;
        byte[] val_set = null;
        // ENABLE_NOTIFICATION_VALUE is the standard client characteristic configuration value that
        // turns notifications on.
        val_set = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;

        /** ****************** V款订阅开始 ********************* */
        // C101  用户操作
        BluetoothGattService vService = gatt.getService(UUID.fromString("0000181C-0000-1000-8000-00805F9B34FB"));

        // If a service is absent, getService returns null and this line throws. The callers' catch
        // then leaves their result false, and no later subscription in this method runs.
        chara = vService.getCharacteristic(UUID.fromString("0000C101-0000-1000-8000-00805F9B34FB"));

        // The enable value is applied to the first characteristic only. The ADAS and GPS
        // characteristics below are always enabled.
        vNotified = gatt.setCharacteristicNotification(chara, enable);
        BluetoothGattDescriptor descriptor = chara.getDescriptor(Vispect_SDK_BleService.DESC_CCC);
        if (descriptor != null) {
            descriptor.setValue(val_set);
            flag = gatt.writeDescriptor(descriptor);
            // Android allows one outstanding GATT operation per connection, and writeDescriptor
            // returns false while another is pending. The pauses between the three writes give
            // each one time to finish.
            SystemClock.sleep(100);
        } else {
            // A characteristic without a CCC descriptor counts as success for the return value,
            // and only the local enable decides.
            flag = true;
            Vispect_SDK_XuLog.e(TAG, "用户操作的描述者写失败了");
        }
        /******************* ADAS信息**********************/
        // A101
        BluetoothGattService adasService = gatt.getService(UUID.fromString("0000180E-0000-1000-8000-00805F9B34FB"));
        charb = adasService.getCharacteristic(UUID.fromString("0000A101-0000-1000-8000-00805F9B34FB"));
        adasNotified = gatt.setCharacteristicNotification(charb, true);
        BluetoothGattDescriptor adasDescriptor = charb.getDescriptor(Vispect_SDK_BleService.DESC_CCC);
        if (adasDescriptor != null) {
            adasDescriptor.setValue(val_set);
            adasFlag = gatt.writeDescriptor(adasDescriptor);
            SystemClock.sleep(100);
        } else {
            adasFlag = true;
            Vispect_SDK_XuLog.e(TAG, "ADAS信息的描述者写失败了");
        }
        /******************* GPS信息**********************/
        // B101
        BluetoothGattService gpsService = gatt.getService(UUID.fromString("0000180F-0000-1000-8000-00805F9B34FB"));
        charc = gpsService.getCharacteristic(UUID.fromString("0000B101-0000-1000-8000-00805F9B34FB"));
        // The GPS enable and descriptor results are not checked, so a GPS failure never changes
        // the return value or triggers the failure report.
        gatt.setCharacteristicNotification(charc, true);
        BluetoothGattDescriptor gpsDescriptor = charc.getDescriptor(Vispect_SDK_BleService.DESC_CCC);
        if (gpsDescriptor != null) {
            gpsDescriptor.setValue(val_set);
            gatt.writeDescriptor(gpsDescriptor);
            SystemClock.sleep(150);
        } else {
            Vispect_SDK_XuLog.e(TAG, "GPS信息的描述者写失败了");
        }

        // The failure report depends only on the two local enables, not on the descriptor writes.
        if (!vNotified || !adasNotified) {
            mService.bleWiteDescriptorFail();
        }

        if (flag && adasFlag && vNotified && adasNotified) {
            return true;
        }
        return false;
    }

    // S款订阅特征值
    private boolean subscribeForS(BluetoothGatt gatt, boolean enable) {
        // A null gatt returns false here. The V routine does not check it and throws on first use,
        // which the callers' catch absorbs.
        if (gatt == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return false;
        }
        boolean flag = false;
        // 获取服务
        BluetoothGattService service = gatt.getService(UUID.fromString(BleBase.BLE_SERVICE_S));
        // A device marked S during discovery has this service, because the flag is only set when
        // the UUID matched.
        List<BluetoothGattCharacteristic> gattCharacteristics = service.getCharacteristics();

        for (int i = 0; i < gattCharacteristics.size(); ++i) {
            BluetoothGattCharacteristic chara = gattCharacteristics.get(i);
            // 16 is BluetoothGattCharacteristic.PROPERTY_NOTIFY, and the test is for equality, so
            // a characteristic with notify plus another property, such as notify and read (0x12),
            // is skipped.
            if (chara.getProperties() == 16) {
                boolean notified = gatt.setCharacteristicNotification(chara, enable);
                Vispect_SDK_XuLog.e(TAG, "订阅结果:" + notified + "        characteristic:"
                        + chara.getUuid());
                BluetoothGattDescriptor descriptor = chara
                        .getDescriptor(Vispect_SDK_BleService.DESC_CCC);
                if (descriptor == null) {
                    // A missing descriptor or a failed setValue ends the loop at once, leaving any
                    // later notify characteristics unsubscribed.
                    return false;
                }
                byte[] val_set = null;
                val_set = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
                if (!descriptor.setValue(val_set)) {
                    return false;
                }
                // Each write overwrites flag, so the result reflects only the last notify
                // characteristic written. Earlier failures are lost, and with no notify
                // characteristic the result is false.
                flag = gatt.writeDescriptor(descriptor);
            }
            try {
                // The pause runs after every characteristic, notify or not, so a service with
                // three characteristics spends about 300 ms here.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return flag;
    }

    private boolean setCharacteristicNotification(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (bluetoothGatt == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return false;
        }
        try {
            // The short pause before enabling gives a previous GATT operation time to complete.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        boolean b = bluetoothGatt.setCharacteristicNotification(characteristic, enabled);
        Vispect_SDK_XuLog.e(TAG, "订阅结果:" + b + "        characteristic:"
                + characteristic.getUuid());
        try {
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(Vispect_SDK_BleService.DESC_CCC);
            // The descriptor is written only when the local enable succeeded. A missing descriptor
            // or a failed enable both return false.
            if (descriptor != null && b) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                boolean bw = bluetoothGatt.writeDescriptor(descriptor);
                return bw;
            } else {
                Vispect_SDK_XuLog.e(TAG, "descriptor is null");
                return false;
            }
        } catch (NullPointerException e) {
            Vispect_SDK_XuLog.e(TAG, "NullPointerException is null");
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            Vispect_SDK_XuLog.e(TAG, "NullPointerException is null");
            e.printStackTrace();
        }
        // Reached only when one of the caught exceptions is thrown, and in that case the result is
        // true.
        return true;
    }

}
