/*
 * Receives Android GATT events for the BLE link and hands each one to the owning
 * Vispect_SDK_AndroidBle's service: connection changes, service discovery, characteristic reads,
 * writes and notifications, and descriptor-write completions. Every callback does nothing when
 * gatt is null. A connect resets the login tracking. Discovery records in the app context whether
 * the S-model service is present and then queues a notification-setup request. Descriptor-write
 * callbacks are counted so that an S-model device gets its login step once, after the fourth
 * write. Failed discovery, read and write results are reported as unsuccessful processed requests
 * of the matching type.
 */
package controller;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import app.Vispect_SDK_AppContext;

import bean.BleBase;
import bean.BleRequest;
import bean.BleRequest$RequestType;

import java.util.List;
import java.util.UUID;

import org.apache.commons.codec.binary.Hex;

import utils.Vispect_SDK_NotifyCenter;
import utils.Vispect_SDK_XuLog;
import utils.Vispect_SDK_XuString;

/**
 * 用于蓝牙操作的回调函数，接收BLE设备返回的数据。
 */
class Vispect_SDK_AndroidBle$XuBluetoothGattCallback extends BluetoothGattCallback
{
	/**
	 * True from each connect until the S-model login has been sent; once false, further descriptor
	 * writes are ignored until the next connect.
	 */
	private boolean loginPending = true;
	/**
	 * Counts descriptor-write callbacks since the last connect or login, whatever their status.
	 */
	private int descriptorWriteCount = 0;
	/**
	 * Owner whose service (mService) receives every forwarded event and whose disconnect closes
	 * the GATT.
	 */
	private Vispect_SDK_AndroidBle ble;

	/**
	 * Private so that only the package constructor taking a marker byte creates instances.
	 */
	private Vispect_SDK_AndroidBle$XuBluetoothGattCallback(Vispect_SDK_AndroidBle ble)
	{
		super();
		this.ble = ble;
	}

	/**
	 * 回调监听BLE，并检测连接状态的变化
	 * 
	 * @see android.bluetooth.BluetoothGattCallback#onConnectionStateChange(android.bluetooth.BluetoothGatt,
	 *      int, int)
	 */
	@Override
	public void onConnectionStateChange(BluetoothGatt gatt, int status,
			int newState)
	{
		if (gatt == null)
			return;
		String addr = gatt.getDevice().getAddress();

		Vispect_SDK_XuLog.e(Vispect_SDK_AndroidBle.TAG,"onConnectionStateChange()       status:"+status +"    newState:"+newState);
		// The S-model flag is cleared on every state change, so it only holds after a later
		// onServicesDiscovered finds the S service.
		Vispect_SDK_AppContext.getInstance().setSModel(false);

		if (newState == BluetoothProfile.STATE_CONNECTED)
		{
				ble.mService.bleGattConnected(gatt.getDevice());
			loginPending  = true;
			// Restarting the count here means a fresh connection needs its own four descriptor
			// writes before the S-model login.
			descriptorWriteCount = 0;
		} else if (newState == BluetoothProfile.STATE_DISCONNECTED)
		{
			// Removes and closes this address's GATT before the service is told, so the service
			// never sees a disconnected address still in the map.
			ble.disconnect(addr);

			ble.mService.bleGattDisConnected(addr);
		}
	}

	/**
	 * 发现该设备所有的服务
	 * 
	 * @see android.bluetooth.BluetoothGattCallback#onServicesDiscovered(android.bluetooth.BluetoothGatt,
	 *      int)
	 */
	@Override
	public void onServicesDiscovered(BluetoothGatt gatt, int status)
	{

		if (gatt != null)
		{
			String addr = gatt.getDevice().getAddress();

			if (status != BluetoothGatt.GATT_SUCCESS)
			{
				ble.mService.requestProcessed(addr,
						BleRequest$RequestType.DISCOVER_SERVICE, false);
				return;
			}

			// gatt is non-null here, so this returns the discovered service list, not null.
			List<BluetoothGattService> services = ble.getSupportedGattServices(gatt);// 获得服务
			for (BluetoothGattService service : services)
			{

				if (service.getUuid().equals(
						UUID.fromString((BleBase.BLE_SERVICE_S))))
				{
					Vispect_SDK_XuLog.e(Vispect_SDK_AndroidBle.TAG, "发现了S款的服务");
					Vispect_SDK_AppContext.getInstance().setSModel(true);
				}
			}
			// Queued for every successful discovery, S-model or not, with a null wrapper; the
			// subscription that follows picks characteristics by model, not from this request.
			ble.mService.addBleRequest(new BleRequest(
 			BleRequest$RequestType.CHARACTERISTIC_NOTIFICATION,
 			gatt.getDevice().getAddress(),
 			null));
		}
	}

	/**
	 * 读来自设备特征的数据的结果
	 * 
	 * @see android.bluetooth.BluetoothGattCallback#onCharacteristicRead(android.bluetooth.BluetoothGatt,
	 *      android.bluetooth.BluetoothGattCharacteristic, int)
	 */
	@Override
	public void onCharacteristicRead(BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic, int status)
	{
		if (gatt != null)
		{
			String addr = gatt.getDevice().getAddress();

			Vispect_SDK_XuLog.e(Vispect_SDK_AndroidBle.TAG,"onCharacteristicRead()       status:"+status);
			if (status != BluetoothGatt.GATT_SUCCESS)
			{
				ble.mService.requestProcessed(addr,
						BleRequest$RequestType.READ_CHARACTERISTIC, false);
			}
			else{
				Vispect_SDK_XuLog.e(Vispect_SDK_AndroidBle.TAG,"onCharacteristicRead调用了：");
				ble.mService.bleCharacteristicRead(gatt.getDevice().getAddress(),
						characteristic.getUuid().toString(), status,
						characteristic.getValue());
			}
		}
	}

	/**
	 * 通知或显示，从设备中得到的特征改变
	 * 
	 * 当Characteristic值是由BLE外设更新时，Callback得到通知，把数据交给服务处理。
	 * 
	 * @see android.bluetooth.BluetoothGattCallback#onCharacteristicChanged(android.bluetooth.BluetoothGatt,
	 *      android.bluetooth.BluetoothGattCharacteristic)
	 */

	@Override
	public void onCharacteristicChanged(BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic)
	{
		if (gatt != null)
		{
			String addr = gatt.getDevice().getAddress();

			long b=System.currentTimeMillis();
			byte[] bytes = characteristic.getValue();
			StringBuilder sb = new StringBuilder();
			// Integer.toHexString sign-extends negative bytes, so a byte 0xF0 is logged as
			// fffffff0.
			for(int i=0;i<bytes.length;i++){
				sb.append(String.format("%02x", bytes[i]));
				Vispect_SDK_XuLog.d(" time :" +b+"     bytes："+i+"     ="+Integer.toHexString(bytes[i]));
			}
			ble.mService.bleCharacteristicChanged(addr, characteristic.getUuid()
					.toString(), characteristic.getValue());
		}
	}

	/**
	 * 向设备特征写的结果
	 * 
	 * @see android.bluetooth.BluetoothGattCallback#onCharacteristicWrite(android.bluetooth.BluetoothGatt,
	 *      android.bluetooth.BluetoothGattCharacteristic, int)
	 */
	@Override
	public void onCharacteristicWrite(BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic, int status)
	{
		if (gatt != null)
		{
			String addr = gatt.getDevice().getAddress();

			if (status != BluetoothGatt.GATT_SUCCESS)
			{
				Vispect_SDK_XuLog.e(Vispect_SDK_AndroidBle.TAG,"onCharacteristicWrite()检测到不可以写数据    status："+status);
				ble.mService.requestProcessed(addr,
						BleRequest$RequestType.WRITE_CHARACTERISTIC, false);
			}
			else {
				Vispect_SDK_XuLog.e(Vispect_SDK_AndroidBle.TAG,"onCharacteristicWrite()检测到可以去写数据了");
				Vispect_SDK_XuLog.d("写出的数据：",new String(Hex.encodeHex(characteristic.getValue())));
				// Hex.encodeHex gives lower-case pairs, so bytes {0x01, 0xAB} are saved as "01ab"
				// after the current time.
				Vispect_SDK_XuString.saveToFile(Vispect_SDK_AppContext.getInstance().getContext(),Vispect_SDK_XuString.getNowTime()+
						":写出的数据      "+new String(Hex.encodeHex(characteristic.getValue())));
				ble.mService.bleCharacteristicWrite(gatt.getDevice().getAddress(),
						characteristic.getUuid().toString(), status);
			}
		}

	}

	/**
	 * 开启通知的回调方法
	 * 
	 * @see android.bluetooth.BluetoothGattCallback#onDescriptorWrite(android.bluetooth.BluetoothGatt,
	 *      android.bluetooth.BluetoothGattDescriptor, int)
	 */
	@Override
	public void onDescriptorWrite(BluetoothGatt gatt,
			BluetoothGattDescriptor descriptor, int status)
	{
		if (gatt == null || !loginPending)
			return;
		// Counts every callback while login is pending, whatever its status and whatever the
		// model.
		descriptorWriteCount ++;
		// S款设备在第4次描述者写入后登录
		if (Vispect_SDK_AppContext.getInstance().isSModel() && descriptorWriteCount >= 4) {
			ble.mService.bleWiteLogin();
			Vispect_SDK_NotifyCenter.postNotification("CONNCTEN", 3);
			loginPending = false;
			descriptorWriteCount = 0;
		}
	}

	/**
	 * The marker byte is ignored; this only delegates to the private constructor.
	 */
	Vispect_SDK_AndroidBle$XuBluetoothGattCallback(Vispect_SDK_AndroidBle ble, byte marker)
	{
		this(ble);
	}

}
