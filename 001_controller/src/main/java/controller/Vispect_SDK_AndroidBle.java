/*
 * Implements the BLE interfaces on top of Android's BluetoothAdapter and BluetoothGatt, keeping
 * one open GATT per device address in mBluetoothGatts. Methods named request* check that a GATT
 * and wrapper exist and queue a BleRequest on the service. Their plain counterparts (connect,
 * readCharacteristic, writeCharacteristic, discoverServices) perform the GATT call directly, and
 * results come back through the shared XuBluetoothGattCallback. Notification setup branches on the
 * S-model flag held in the app context: subscribeForV subscribes three fixed characteristics,
 * while subscribeForS subscribes every notify-only characteristic of the S service. Disconnecting
 * removes and closes the GATT and marks the app as disconnected in both settings and context.
 */
package controller;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.util.Log;

import app.AppSettings;
import app.Vispect_SDK_AppContext;

import bean.BleBase;
import bean.BleRequest;
import bean.BleRequest$RequestType;

import interf.IBle;
import interf.IBleRequestHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import service.Vispect_SDK_BleGattService;
import service.Vispect_SDK_BleService;

import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_NotifyCenter;
import utils.Vispect_SDK_XuLog;

public class Vispect_SDK_AndroidBle
		implements IBle, IBleRequestHandler {

	/**
	 * Log tag, also used by the GATT callback.
	 */
	protected static final String TAG = "AndroidBle";

	// Bluetooth 类控制类
	Vispect_SDK_BleService mService;

	/**
	 * One scan callback and one GATT callback are shared by every scan and every connection; both
	 * are built with the marker-byte constructors.
	 */
	private Vispect_SDK_AndroidBle$XuLeScanCallback mLeScanCallback = new Vispect_SDK_AndroidBle$XuLeScanCallback(this, (byte) 0);
	private Vispect_SDK_AndroidBle$XuBluetoothGattCallback mGattCallback = new Vispect_SDK_AndroidBle$XuBluetoothGattCallback(this, (byte) 0);

	// 蓝牙适配器
	private BluetoothAdapter mBtAdapter;
	private Vispect_SDK_BleService mbleService;
	/**
	 * Set by subscribeForV to the last characteristics it subscribed, overwritten on each call.
	 */
	BluetoothGattCharacteristic characteristicA = null;
	BluetoothGattCharacteristic characteristicB= null;
	BluetoothGattCharacteristic characteristicC= null;
	// 连接到远程GATT服务设备的BluetoothGatt对象  MAC Address = BluetoothGatt
	private Map<String, BluetoothGatt> mBluetoothGatts;

	public Vispect_SDK_AndroidBle(Vispect_SDK_BleService service) {
		super();
		mService = service;

		// Without BLE hardware the constructor stops here after telling the service, leaving the
		// adapter and the GATT map unset.
		if (!mService.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
			mService.bleNotSupported();
			return;
		}

		final BluetoothManager bluetoothManager = (BluetoothManager) mService.getSystemService(Context.BLUETOOTH_SERVICE);
		mBtAdapter = bluetoothManager.getAdapter();
		// A missing adapter is reported to the service, but construction continues.
		if (mBtAdapter == null) {
			mService.bleNoBtAdapter();
		}

		mBluetoothGatts = new HashMap<String, BluetoothGatt>();
		mLeScanCallback.onLeScan(null, 0, null);
		// Every GATT callback below is given a null gatt, so each returns at its null check and
		// changes no state.
		mGattCallback.onCharacteristicChanged(null, null);
		mGattCallback.onCharacteristicRead(null, null, 0);
		mGattCallback.onCharacteristicWrite(null, null, 0);
		mGattCallback.onConnectionStateChange(null, 0, 0);
		mGattCallback.onDescriptorWrite(null, null, 0);
		mGattCallback.onServicesDiscovered(null, 0);


	}

	/**
	 * 开始扫描BLE设备
	 */
	@Override
	public boolean startScan() {
		try {
			// startLeScan registers the shared callback; its boolean result is returned as is.
			return mBtAdapter.startLeScan(mLeScanCallback);
		} catch (Exception e) {
			e.printStackTrace();
			Vispect_SDK_XuLog.d(TAG, "使用6.0的BLE扫描API开始扫描出错了 错误:"
					+ e.getMessage());
			return mBtAdapter.startLeScan(mLeScanCallback);
		}

	}

	/**
	 * 停止扫描BLE设备
	 */
	@Override
	public void stopScan() {
		try {
			mBtAdapter.stopLeScan(mLeScanCallback);
		} catch (Exception e) {
			e.printStackTrace();
			Vispect_SDK_XuLog.d(TAG, "使用6.0的BLE扫描API停止扫描出错了 错误:"
					+ e.getMessage());
			mBtAdapter.stopLeScan(mLeScanCallback);
		}
	}

	/**
	 * 设备蓝牙是否已开启
	 */
	@Override
	public boolean adapterEnabled() {
		if (mBtAdapter != null) {
			return mBtAdapter.isEnabled();
		}
		return false;
	}

	@Override
	public boolean connect(String address) {

		// getRemoteDevice needs a valid MAC string and a non-null adapter.
		final BluetoothDevice device = mBtAdapter.getRemoteDevice(address);

		// autoConnect is false, so this is a direct connection attempt; the outcome arrives in
		// onConnectionStateChange.
		final BluetoothGatt bluetoothGatt = device.connectGatt(mService,
				false, mGattCallback);

		if (bluetoothGatt == null) {
			// A null GATT also drops any entry already stored for this address.
			mBluetoothGatts.remove(address);
			return false;
		}

		// The GATT is stored as soon as the attempt starts, before the link is actually up, so
		// other methods can find it.
		mBluetoothGatts.put(address, bluetoothGatt);

		return true;
	}

	@Override
	public synchronized void disconnect(String address) {
		if (mBluetoothGatts.containsKey(address)) {
			BluetoothGatt removed = mBluetoothGatts.remove(address);

			if (null != removed) {
				// disconnect is followed by close so the GATT client is released; the object must
				// not be reused afterwards.
				removed.disconnect();
				removed.close();
				AppSettings.getInstance(Vispect_SDK_AppContext.getInstance().getContext())
						.setConnected(false);
				Vispect_SDK_AppContext.getInstance().setConnected(false);
				Vispect_SDK_XuLog.e(TAG,"执行到了设备断开的指令");
			}
		}
	}

	@Override
	public ArrayList<Vispect_SDK_BleGattService> getServices(String address) {

		BluetoothGatt gatt = mBluetoothGatts.get(address);

		// Returns null, not an empty list, when the address has no GATT.
		if (null == gatt)
			return null;
		ArrayList<Vispect_SDK_BleGattService> resultList = new ArrayList<Vispect_SDK_BleGattService>();
		List<BluetoothGattService> list = gatt.getServices();

		for (BluetoothGattService service : list) {
			// Each platform service is wrapped so callers get the SDK's own service type.
			resultList.add(new Vispect_SDK_BleGattService(service));
		}
		return resultList;
	}

	/**
	 * 开始读取一个characteristic 需要读取characteristic的BLE设备地址和characteristic service，不能为空。
	 * 读取请求加入请求队列，结果在onCharacteristicRead中接收
	 */
	@Override
	public boolean requestReadCharacteristic(String address,
                                             BleCharacteristicWrapper wrapper) {
		BluetoothGatt gatt = mBluetoothGatts.get(address);

		// A null wrapper or unknown address returns false and queues nothing.
		if (null == gatt || wrapper == null) {
			return false;
		}

		mService.addBleRequest(new BleRequest(
				BleRequest$RequestType.READ_CHARACTERISTIC, gatt.getDevice()
				.getAddress(), wrapper));
		return true;
	}

	@Override
	public boolean readCharacteristic(String address,
			BleCharacteristicWrapper wrapper) {
		BluetoothGatt gatt = mBluetoothGatts.get(address);

		if (null == gatt) {
			return false;
		}

		// Direct read; the value is delivered later through onCharacteristicRead.
		return gatt.readCharacteristic(wrapper.getCharacteristic());
	}

	@Override
	public boolean discoverServices(String address) {
		BluetoothGatt gatt = mBluetoothGatts.get(address);

		if (null == gatt)
			return false;

		// Starts discovery; its result arrives in onServicesDiscovered.
		boolean suc = gatt.discoverServices();

		if (!suc) {
			// If discovery cannot even start, the link is torn down at once.
			disconnect(address);
		}

		return suc;
	}

	@Override
	public Vispect_SDK_BleGattService getService(String address, UUID uuid) {
		Vispect_SDK_BleGattService bleService = null;

		try {
			BluetoothGatt gatt = mBluetoothGatts.get(address);

			if (null == gatt)
				return null;

			BluetoothGattService service = gatt.getService(uuid);

			if (null == service)
				return null;

			bleService = new Vispect_SDK_BleGattService(service);
		} catch (Exception e) {
			return null;
		}

		return bleService;
	}

	@Override
	public boolean requestCharacteristicNotification(String address,
                                                     BleCharacteristicWrapper wrapper) {

		Vispect_SDK_XuLog.d(TAG,"先调用了requestCharacteristicNotification");
		BluetoothGatt gatt = mBluetoothGatts.get(address);

		// Only validates the address and wrapper and returns true; nothing is queued.
		if (null == gatt || wrapper == null) {
			return false;
		}

		return true;
	}

	@Override
	public boolean characteristicNotification(String address,
                                              BleCharacteristicWrapper wrapper) {
		BluetoothGatt gatt = mBluetoothGatts.get(address);
		boolean requestedNotify = false;
		Vispect_SDK_XuLog.e(TAG, "写描述者  enable ：true");

		try {
			// The S flag is set during discovery, so this must run after onServicesDiscovered.
			if (Vispect_SDK_AppContext.getInstance().isSModel()) {
				requestedNotify = subscribeForS(gatt, true);
			} else {
				requestedNotify = subscribeForV(gatt, true);
			}
		} catch (Exception  e) {
			e.printStackTrace();
		}

		// Login and the CONNCTEN notification are posted whatever the subscription returned,
		// including after an exception.
		mService.bleWiteLogin();
		Vispect_SDK_NotifyCenter.postNotification("CONNCTEN", 3);

		return requestedNotify;
	}

	@Override
	public boolean requestWriteCharacteristic(String address,
                                              BleCharacteristicWrapper wrapper, String value) {

		BluetoothGatt gatt = mBluetoothGatts.get(address);
		// Both a GATT and a wrapper are needed; the wrapper's bytes are logged and the write is
		// queued together with value.
		if (null != gatt && wrapper !=null) {
			Vispect_SDK_XuLog.d(TAG,"data："+ Vispect_SDK_CodeUtil.bytesToString(wrapper.getValue2()));
			mService.addBleRequest(new BleRequest(
					BleRequest$RequestType.WRITE_CHARACTERISTIC, gatt
					.getDevice().getAddress(), wrapper, value));
			return true;
		}

		// Each missing input is logged separately, so both messages appear when both are absent.
		if ( gatt == null){
			Vispect_SDK_XuLog.e(TAG, "发送BLE数据失败:gatt = null");
		}
		if ( wrapper==null){
			Vispect_SDK_XuLog.e(TAG, "发送BLE数据失败:characteristic = null");
		}
		return false;
	}

	@Override
	public boolean writeCharacteristic(String address,
                                       BleCharacteristicWrapper wrapper) {

		BluetoothGatt gatt = mBluetoothGatts.get(address);
        boolean temp = false ;

		if (gatt == null) {
			Vispect_SDK_XuLog.e(TAG,"writeCharacteristic:gatt == null");
			return false;
		}else if (wrapper == null)
		{
			Vispect_SDK_XuLog.e(TAG,"characteristic== null");
			return false;
		}
		try {
			// The value must already be set on the wrapped characteristic; completion comes
			// through onCharacteristicWrite.
			temp = gatt.writeCharacteristic(wrapper.getCharacteristic());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return  temp;
	}

	@Override
	public boolean requestConnect(String address) {

		BluetoothGatt gatt = mBluetoothGatts.get(address);

		// An existing GATT is closed and false is returned without queuing. A caller must call
		// again to queue a fresh CONNECT_GATT request.
		if (null != gatt) {
			mBluetoothGatts.remove(address);
			gatt.disconnect();
			gatt.close();
			return false;
		}

		mService.addBleRequest(new BleRequest(
				BleRequest$RequestType.CONNECT_GATT, address));

		return true;
	}

	@Override
	public String getBTAdapterMacAddr() {
		// Returns null when no adapter was found.
		if (mBtAdapter != null) {
			return mBtAdapter.getAddress();
		}
		return null;
	}

	@Override
	public boolean requestIndication(String address,
			BleCharacteristicWrapper wrapper) {
		BluetoothGatt gatt = mBluetoothGatts.get(address);

		// The indication request is queued only when both the GATT and the wrapper exist.
		if (null == gatt || wrapper == null) {
			return false;
		}

		mService.addBleRequest(new BleRequest(
				BleRequest$RequestType.CHARACTERISTIC_INDICATION, gatt
				.getDevice().getAddress(), wrapper));

		return true;
	}

	@Override
	public boolean requestStopNotification(String address,
			BleCharacteristicWrapper wrapper) {
		BluetoothGatt gatt = mBluetoothGatts.get(address);

		// Like requestCharacteristicNotification, this only checks its inputs and returns true.
		if (null == gatt || wrapper == null) {
			return false;
		}

		return true;
	}

	/**
	 * Retrieves a list of supported GATT services on the connected device. This
	 * should be invoked only after {@code BluetoothGatt#discoverServices()}
	 * completes successfully.
	 *
	 * @return A {@code List} of supported services.
	 */
	public List<BluetoothGattService> getSupportedGattServices(
			BluetoothGatt gatt) {
		// A null gatt gives null; otherwise this is the list from the last discovery.
		if (gatt == null)
			return null;
		return gatt.getServices();
	}

	@Override
	public boolean setNotification(String address) {

		BluetoothGatt gatt = mBluetoothGatts.get(address);

		boolean requestedNotify = false;
		// Always true, so this only ever enables notifications.
		boolean enable = true;
		Vispect_SDK_XuLog.e(TAG, "写描述者  enable ：" + enable);
		try {
			// Same subscription as characteristicNotification, but without the login step or the
			// CONNCTEN notification.
			if (Vispect_SDK_AppContext.getInstance().isSModel()) {
				requestedNotify = subscribeForS(gatt, true);
			} else {
				requestedNotify = subscribeForV(gatt, true);
			}
		} catch (Exception  e) {
			e.printStackTrace();
		}
		return requestedNotify;
	}

	/**
	 * Subscribes three fixed characteristics in three fixed services. It returns true only when
	 * notification was set for A and B and their descriptor writes started; a missing descriptor
	 * counts as success. C's outcome does not affect the result.
	 */
	private boolean subscribeForV(BluetoothGatt mBluetoothGatt, boolean enable) {
		// Enables notification rather than indication in each client configuration descriptor.
		byte[] value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;

		characteristicA = mBluetoothGatt
				.getService(UUID.fromString("0000181C-0000-1000-8000-00805F9B34FB"))
				.getCharacteristic(
						UUID.fromString("0000C101-0000-1000-8000-00805F9B34FB"));
		// The enable argument applies to A only; B and C are always enabled.
		boolean cA = mBluetoothGatt.setCharacteristicNotification(
				characteristicA, enable);
		boolean dA;
		BluetoothGattDescriptor descriptorA = characteristicA
				.getDescriptor(Vispect_SDK_BleService.DESC_CCC);
		if (descriptorA != null) {
			descriptorA.setValue(value);
			dA = mBluetoothGatt.writeDescriptor(descriptorA);
			// Android accepts one pending GATT operation at a time, so the pause gives this
			// descriptor write time to finish before the next one starts.
			SystemClock.sleep(100);
		} else {
			dA = true;

			Vispect_SDK_XuLog.e(TAG,"用户操作的描述者写失败了");
		}

		characteristicB = mBluetoothGatt
				.getService(UUID.fromString("0000180E-0000-1000-8000-00805F9B34FB"))
				.getCharacteristic(
						UUID.fromString("0000A101-0000-1000-8000-00805F9B34FB"));
		boolean cB = mBluetoothGatt.setCharacteristicNotification(
				characteristicB, true);
		boolean dB;
		BluetoothGattDescriptor descriptorB = characteristicB
				.getDescriptor(Vispect_SDK_BleService.DESC_CCC);
		if (descriptorB != null) {
			descriptorB.setValue(value);
			dB = mBluetoothGatt.writeDescriptor(descriptorB);
			SystemClock.sleep(100);
		} else {
			dB = true;
			Vispect_SDK_XuLog.e(TAG,"ADAS信息的描述者写失败了");
		}

		characteristicC = mBluetoothGatt
				.getService(UUID.fromString("0000180F-0000-1000-8000-00805F9B34FB"))
				.getCharacteristic(
						UUID.fromString("0000B101-0000-1000-8000-00805F9B34FB"));
		// C's subscription and descriptor-write results are not kept.
		mBluetoothGatt.setCharacteristicNotification(characteristicC, true);
		BluetoothGattDescriptor descriptorC = characteristicC
				.getDescriptor(Vispect_SDK_BleService.DESC_CCC);
		if (descriptorC != null) {
			descriptorC.setValue(value);
			mBluetoothGatt.writeDescriptor(descriptorC);
			SystemClock.sleep(150);
		} else {
			Vispect_SDK_XuLog.e(TAG,"GPS信息的描述者写失败了");
		}

		// The service is told of a failure only when setting notification fails for A or B, not
		// when a descriptor write fails.
		if (!cA || !cB) {
			mService.bleWiteDescriptorFail();
		}

		if (dA && dB && cA && cB)
			return true;

		return false;
	}

	/**
	 * Subscribes every characteristic of the S service whose property mask is exactly 16 (notify
	 * only); characteristics that combine notify with other properties are skipped. Each
	 * subscribed characteristic produces one descriptor write and one counted onDescriptorWrite
	 * callback.
	 */
	private boolean subscribeForS(BluetoothGatt mBluetoothGatt, boolean enable) {

		if (mBluetoothGatt == null) {
			Log.w(TAG, "BluetoothAdapter not initialized");
			return false;
		}

		BluetoothGattCharacteristic characteristic;

		UUID service_uuid = UUID.fromString(BleBase.BLE_SERVICE_S);

		BluetoothGattService service = mBluetoothGatt
				.getService(service_uuid);

		List<BluetoothGattCharacteristic> myGattCharacteristics = service
				.getCharacteristics();

		boolean dA = false;
		for (int i = 0; i < myGattCharacteristics.size(); ++i) {
			characteristic = myGattCharacteristics.get(i);
			if(characteristic.getProperties()== 16){
				boolean cA = mBluetoothGatt.setCharacteristicNotification(
						characteristic, enable);
				Vispect_SDK_XuLog.e(TAG,"订阅结果:"+cA+"        characteristic:"+characteristic.getUuid());
				BluetoothGattDescriptor descriptorA = characteristic
						.getDescriptor(Vispect_SDK_BleService.DESC_CCC);
				// A notify characteristic without a client configuration descriptor ends the loop
				// at once with false, skipping the ones after it.
				if (descriptorA == null)
					return false;
				boolean rA = descriptorA.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
				if (!rA)
					return false;

				// Overwritten on each match, so the result reflects only the last descriptor write
				// started.
				dA = mBluetoothGatt.writeDescriptor(descriptorA);
			}
			try {
				// The 100 ms pause runs after every characteristic, matched or not; this spaces
				// the descriptor writes apart.
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return dA;
	}

	/**
	 * Sets notification on one characteristic after a 20 ms pause. It writes the enable value to
	 * its descriptor only when both the descriptor exists and the subscription succeeded.
	 */
	private boolean setCharacteristicNotification(BluetoothGatt mBluetoothGatt,  BluetoothGattCharacteristic characteristic, boolean enable) {

		if (mBluetoothGatt == null) {
			Log.w(TAG, "BluetoothAdapter not initialized");
			return false;
		}


		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		boolean cA = mBluetoothGatt.setCharacteristicNotification(
				characteristic, enable);
		Vispect_SDK_XuLog.e(TAG,"订阅结果:"+cA+"        characteristic:"+characteristic.getUuid());
		try {
			BluetoothGattDescriptor descriptor = characteristic.getDescriptor(Vispect_SDK_BleService.DESC_CCC);
			if (descriptor != null && cA) {
				descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
				// 写入通道Descriptor
				boolean rr = mBluetoothGatt.writeDescriptor(descriptor);
				// Returns whether the descriptor write was started; completion arrives in
				// onDescriptorWrite.
				return rr;
			} else {
				Vispect_SDK_XuLog.e(TAG,"descriptor is null");
				return false;
			}
		}catch (NullPointerException e) {
			Vispect_SDK_XuLog.e(TAG,"NullPointerException is null");
			e.printStackTrace();
		}catch (IllegalArgumentException e){
			Vispect_SDK_XuLog.e(TAG,"NullPointerException is null");
			e.printStackTrace();
		}
		// Reached only after a caught NullPointerException or IllegalArgumentException, in which
		// case true is returned.
		return  true;
	}
}
