/*
 * Connects to a BLE device and drives its login, reporting the outcome to a BleLoginListener as a
 * success, a password error or a numeric failure code, while also sending language get/set
 * commands. LoginDevice registers NotifyCenter observers and mBleReceiver, then requests a GATT
 * connection. A "BLELOGIN" broadcast leads to displayGattServices, which installs the service and
 * command listeners, calls initBLE and arms reloginrunnable. Results come back through update,
 * keyed by notification name, and through mBleReceiver broadcasts. The listener, relogin and
 * currDevice are shared across all of these callbacks; each outcome path clears relogin and then
 * nulls the listener so later events skip it.
 */
package com.example.vispect_blesdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import app.Vispect_SDK_AppConfig;
import app.Vispect_SDK_AppContext;

import bean.BLEDevice;
import bean.Command;

import controller.Vispect_SDK_BleGattCharacteristic;
import controller.Vispect_SDK_CommandCenter;

import interf.BleLoginListener;
import interf.IBle;
import interf.SetLanguageCallback;
import interf.onGetLanguageCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import service.Vispect_SDK_BleGattService;
import service.Vispect_SDK_BleService;

import utils.Vispect_SDK_NotifyCenter;
import utils.Vispect_SDK_Utils;
import utils.Vispect_SDK_XuLog;

/**
 * 登录蓝牙管理帮助类 仅登录
 * 
 */
public class LoginDeviceHelper implements Observer {
	private static final String TAG = "LoginDeviceHelper";

	private IBle mBle;
	private Context context;

	private BLEDevice currDevice;
	private BleLoginListener listener;
	/**
	 * True only from the end of displayGattServices until an outcome path clears it;
	 * reloginrunnable checks it on every run before resending.
	 */
	private boolean relogin=false;	
	
	private onGetLanguageCallback getLanguageCallback;
	private SetLanguageCallback setLanguageCallback;
	/**
	 * Static, so one Handler is shared by every instance; it binds to the Looper of the thread
	 * that initialises the class, and all retries run there.
	 */
	private static Handler myhandler=new Handler();

	public LoginDeviceHelper(Context context){
		this.context=context;
		// The IBle is fetched once here and reused by every later connect, disconnect and
		// notification call.
		mBle=Vispect_SDK_AppContext.getInstance().getmBle();
	}

	

	/**
	 * Stops the retry loop and drops the GATT link, but leaves the receiver and observers
	 * registered; release removes those.
	 */
	public void cancelLogin(){
		this.relogin=false;
		myhandler.removeCallbacks(reloginrunnable);
		if(currDevice!=null&&currDevice.isConntect()){
			mBle.disconnect(currDevice.getBluetoothDevice().getAddress());
			Vispect_SDK_XuLog.d(TAG, "cancelLogin");
		}

	}
	public void LoginDevice(BLEDevice device, BleLoginListener listener) {
		this.relogin=false;
		// Cancels any retry left over from an earlier attempt so it cannot fire against the new
		// device.
		myhandler.removeCallbacks(reloginrunnable);
		this.listener = listener;
		
		Vispect_SDK_NotifyCenter.addObserver(String.valueOf(-69), this);
		Vispect_SDK_NotifyCenter.addObserver(String.valueOf(-66), this);
		Vispect_SDK_NotifyCenter.addObserver("BLE_LOGIN_SUCCESS", this);
		// Registered before requestConnect so that the connection broadcasts for this attempt
		// reach mBleReceiver.
		context.registerReceiver(mBleReceiver,
				Vispect_SDK_BleService.getIntentFilter());
		// The previously tracked device is disconnected before currDevice is replaced, so two
		// links are not left open.
		if(currDevice!=null&&currDevice.isConntect()){
			mBle.disconnect(currDevice.getBluetoothDevice().getAddress());
			Vispect_SDK_XuLog.d(TAG, "发现之前的gatt已连接 现在开始断开");
		}
		

		currDevice = device;
		// A null device is reported as 1020; the receiver and observers registered above stay
		// registered until release.
		if (currDevice == null) {
			relogin=false;
			Vispect_SDK_XuLog.e(TAG, "device == null");
			if (listener != null) { 
				listener.onFail(1020);
				this.listener = null;
			}
			return;
		}

		// requestConnect only starts the connection; a true result means the request was accepted,
		// and later progress arrives as broadcasts. A false result is reported as 1021.
		boolean connect_resule = mBle.requestConnect(currDevice
				.getBluetoothDevice().getAddress()); 
		if (connect_resule) {
			Vispect_SDK_XuLog.e(TAG, "request connect success");

		} else { 
			relogin=false;
			if (listener != null) {
				listener.onFail(1021);
				this.listener = null;
			}
		}

	}
	/**
	 * One inner list per GATT service, in the order getServices returned them; it is replaced on
	 * every displayGattServices call.
	 */
	private ArrayList<ArrayList<Vispect_SDK_BleGattCharacteristic>> mGattCharacteristics = new ArrayList<ArrayList<Vispect_SDK_BleGattCharacteristic>>();
	/**
	 * Builds name and UUID maps for each service and characteristic, then installs the login
	 * listeners, starts initBLE and arms the retry. A null service list returns before any of
	 * that, so no retry is armed.
	 */
	private void displayGattServices(List<Vispect_SDK_BleGattService> gattServices) {

		Vispect_SDK_AppContext.getInstance().setERROR_CAMERA(false);
		Vispect_SDK_XuLog.e("写出的数据","我调用了一次");
		if (gattServices == null) {
			return;
		}
		String uuid = null;
		String unknownServiceString = "noknow";
		String unknownCharaString = "noknow";
		ArrayList<HashMap<String, String>> gattServiceData = new ArrayList<HashMap<String, String>>();
		ArrayList<ArrayList<HashMap<String, String>>> gattCharacteristicData = new ArrayList<ArrayList<HashMap<String, String>>>();
		mGattCharacteristics = new ArrayList<ArrayList<Vispect_SDK_BleGattCharacteristic>>();

		for (Vispect_SDK_BleGattService gattService : gattServices) {
			HashMap<String, String> currentServiceData = new HashMap<String, String>();
			// UUIDs are upper-cased before the lookup, so keys in BLE_SERVICES and
			// BLE_CHARACTERISTICS match only if they are upper-case too; misses fall back to
			// "noknow".
			uuid = gattService.getUuid().toString().toUpperCase();
			currentServiceData.put("NAME",
					Vispect_SDK_Utils.BLE_SERVICES.containsKey(uuid) ? Vispect_SDK_Utils.BLE_SERVICES.get(uuid) : unknownServiceString);
			currentServiceData.put("UUID", uuid);
			gattServiceData.add(currentServiceData);

			ArrayList<HashMap<String, String>> gattCharacteristicGroupData = new ArrayList<HashMap<String, String>>();
			List<Vispect_SDK_BleGattCharacteristic> gattCharacteristics = gattService
					.getCharacteristics();
			ArrayList<Vispect_SDK_BleGattCharacteristic> charas = new ArrayList<Vispect_SDK_BleGattCharacteristic>();

			for (Vispect_SDK_BleGattCharacteristic gattCharacteristic : gattCharacteristics) {
				charas.add(gattCharacteristic);
				HashMap<String, String> currentCharaData = new HashMap<String, String>();
				uuid = gattCharacteristic.getUuid().toString().toUpperCase();
				currentCharaData.put("NAME",
						Vispect_SDK_Utils.BLE_CHARACTERISTICS.containsKey(uuid) ? Vispect_SDK_Utils.BLE_CHARACTERISTICS
								.get(uuid) : unknownCharaString);
				currentCharaData.put("UUID", uuid);
				gattCharacteristicGroupData.add(currentCharaData);
			}
			mGattCharacteristics.add(charas);
			gattCharacteristicData.add(gattCharacteristicGroupData);
		}

		// Of this command listener's callbacks, only the password error is acted on; it ends the
		// retry loop and forwards the error.
		Vispect_SDK_CommandCenter.setListener(new BleLoginListener() {			
			@Override
			public void onSuccess() {

			}			
			@Override
			public void onPassworderro() {
			
				relogin=false;
						if (listener != null) {
							listener.onPassworderro();
							listener = null;
						}				
		
			}
			
			@Override
			public void onNotService() {

			}
			
			@Override
			public void onFail(int errocode) {

			}
		});

		// A missing service is reported as 1024, and any other failure passes its own code
		// through; both unregister mBleReceiver as well.
		Vispect_SDK_BleService.setListener(new BleLoginListener() {			
			@Override
			public void onSuccess() {

			}			
			@Override
			public void onPassworderro() {

			}			
			@Override
			public void onNotService() {
				relogin=false;
					if (listener != null) {
						listener.onFail(1024);
						context.unregisterReceiver(mBleReceiver);
						listener = null;
					}
				Vispect_SDK_XuLog.e(TAG, "device not find service");
			}			
			@Override
			public void onFail(int errocode) {
				relogin=false;
					if (listener != null) {
						listener.onFail(errocode);
						context.unregisterReceiver(mBleReceiver);
						listener = null;
					}
				Vispect_SDK_XuLog.e(TAG, "login fail");
			}
		});
		// initBLE runs before relogin is set, so the retry loop cannot start until the first login
		// attempt is under way.
		Vispect_SDK_BleService.initBLE(currDevice.getBluetoothDevice().getAddress());
		this.relogin=true;
		// The first retry runs 5000 ms after this call.
		myhandler.postDelayed(reloginrunnable, 5000);
	}

	/**
	 * Resends setNotification and loginToBle, then reposts itself every 3000 ms while relogin
	 * holds. For example, if it is armed at t=0, it runs at 5 s, 8 s, 11 s and so on, until a path
	 * clears relogin or removes the callback.
	 */
	private Runnable reloginrunnable=new Runnable() {
		@Override
		public void run(){
			if (relogin) {
				Vispect_SDK_XuLog.e("写出的数据","我重新登录了一次");
				mBle.setNotification(currDevice.getBluetoothDevice().getAddress());
				Vispect_SDK_BleService.loginToBle();
				myhandler.postDelayed(this, 3000);
			} 
			
		}
	};
	

	/**
	 * 获取语音
	 */
	public void getLanguage(onGetLanguageCallback getLanguageCallback) {
		// Each call replaces the stored callback, so only the most recent caller is answered when
		// the "GETLANGUAGE" reply reaches update.
		this.getLanguageCallback = getLanguageCallback;
		Vispect_SDK_NotifyCenter.addObserver("GETLANGUAGE", this);
		Command command = Vispect_SDK_CommandCenter.createCommand(new int[] {0x39, 0x04 });
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}

	/**
	 * 设置语音
	 */
	public void setLanguage(int i, SetLanguageCallback setLanguageCallback) {
		this.setLanguageCallback = setLanguageCallback;
		Vispect_SDK_NotifyCenter.addObserver("SETLANGUAGE", this);
		StringBuffer sb = new StringBuffer();
		// The cast keeps only the low 8 bits before formatting them as two hex digits; for example
		// 3 gives "03", 257 gives "01" and -1 gives "ff".
		sb.append(String.format("%02x", (byte) i));
		Command command = Vispect_SDK_CommandCenter.createCommand(sb.toString(), new int[] {
				0x39, 0x05 });
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}

	/**
	 * Converts service broadcasts into state changes: connected and disconnected flags, the start
	 * of login and failure codes.
	 */
	private final BroadcastReceiver mBleReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			// A connection only marks the device connected; login moves on when the "BLELOGIN"
			// broadcast arrives.
			if ("com.xtremeprog.sdk.ble.gatt_connected".equals(action)) {
				// 设备连接成功
				if(currDevice!=null){
					currDevice.setConntect(true);
				}
			} else {
				// A disconnect ends the retry loop and, if a login is still pending, reports 1023.
				if ("com.xtremeprog.sdk.ble.gatt_disconnected".equals(action)) {

					Vispect_SDK_XuLog.e("写出的数据","收到设备断开的广播");
					relogin=false;
					if(currDevice!=null){
						currDevice.setConntect(false);
					}
					if (listener != null) {
						relogin=false;
						listener.onFail(1023);
						listener = null;
					}
				}

				else if ("BLELOGIN".equals(action)) {

					try {
						if (currDevice == null) {
							relogin=false;
							Vispect_SDK_XuLog.e(TAG, "currDevice == null");
							if (listener != null) {
								listener.onFail(1020);
								listener = null;
							}
							return;
						}
						// Service discovery runs here, on the receiver callback, and any exception
						// it throws is caught below without being reported.
						displayGattServices(mBle.getServices(currDevice
								.getBluetoothDevice().getAddress()));
					} catch (Exception e) {

					}
				} else {
					// Reported as 1028 only while a listener is still waiting.
					if ("OPERATION_FATL".equals(action)) {

						Vispect_SDK_XuLog.d(TAG, "订阅通知失败");
						if (listener != null) {
							relogin=false;
							listener.onFail(1028);
							listener = null;
						}

					}

				}
			}
		}
	};

	public void release() {

		// The receiver may already have been unregistered by a success or failure path.
		try {
			context.unregisterReceiver(this.mBleReceiver);
		} catch (IllegalArgumentException e) {
		}
		// Nulling the listener stops any later broadcast or notification from reporting to the
		// caller.
		listener = null;
		Vispect_SDK_NotifyCenter.removeObserver(String
				.valueOf(-69), this);
		Vispect_SDK_NotifyCenter.removeObserver(String
				.valueOf(-66), this);
		Vispect_SDK_NotifyCenter.removeObserver("BLE_LOGIN_SUCCESS", this);
	}

	@Override
	public void update(Observable observable, Object data) {
		// The casts assume every notification carries NotificationData. The blocks below are
		// separate ifs, so each acts only when its own name matches.
		Vispect_SDK_NotifyCenter.NotificationData notificationData = (Vispect_SDK_NotifyCenter.NotificationData) data;
		if ("BLE_LOGIN_SUCCESS"
				.equalsIgnoreCase(notificationData.getName())) {

			
			Vispect_SDK_XuLog.e(TAG, "ble login success");
			// Stores the device name and address as the last connection, then reposts
			// gatt_connected through NotifyCenter rather than as a broadcast.
			Vispect_SDK_AppConfig.getInstance(context).setBle_name(currDevice.getBluetoothDevice().getName());
			Vispect_SDK_AppContext.getInstance().setLast_addr(currDevice.getBluetoothDevice().getAddress());
			Vispect_SDK_NotifyCenter.postNotification("com.xtremeprog.sdk.ble.gatt_connected", null);
			
			// When isS() is false, login succeeds here: the retry stops, the listener is told, and
			// connection state 1 is sent. When it is true, only the -37 command is sent and
			// nothing is reported from this block.
			if (!Vispect_SDK_AppContext.getInstance().isS()) {
				if (listener != null) {
					relogin=false;
					myhandler.removeCallbacks(reloginrunnable);
					listener.onSuccess();
					listener = null;
					Vispect_SDK_AppConfig.getInstance(Vispect_SDK_AppContext.getInstance().getContext());
					Vispect_SDK_AppConfig.setDEVICE_NAME(currDevice.getBluetoothDevice().getName());
					context.unregisterReceiver(this.mBleReceiver);
					if (!Vispect_SDK_AppContext.getInstance().isS()) {
						Command command=Vispect_SDK_CommandCenter.createCommand(new int[]{0x23,0x00});
						Vispect_SDK_AppContext.getInstance().send(command.toCode());
						
					}
					if (Vispect_SDK_AppContext.getInstance().getConntionStateListener() != null) {
						Vispect_SDK_AppContext.getInstance().getConntionStateListener()
								.onConnectionStateChange(1);

					}
					// The 500 ms pause between the two commands runs on the cached pool, so the
					// thread that delivered the notification is not blocked.
					Vispect_SDK_AppContext.getInstance().getCachedThreadPool().execute(new Runnable() {
						
						@Override
						public void run() {
							Command cmd = Vispect_SDK_CommandCenter.createCommand(new int[]{0x32,0x00});
							Vispect_SDK_AppContext.getInstance().send(cmd.toCode());
							try {
								Thread.sleep(500);
							} catch (InterruptedException e) {
								
								e.printStackTrace();
							}
							cmd = Vispect_SDK_CommandCenter.createCommand(new int[]{0x25,0x02});
							Vispect_SDK_AppContext.getInstance().send(cmd.toCode());
							
						}
					});

				}
			} else {
				Command command=Vispect_SDK_CommandCenter.createCommand(false, new int[]{-37,0x00});
				Vispect_SDK_AppContext.getInstance().send(command.toCode());

			}
		}

		if(String.valueOf(-69)
				.equalsIgnoreCase(notificationData.getName())){
			String success=(String)notificationData.getObject();
			Vispect_SDK_XuLog.d(TAG, "BB result:"+success);
				// Only "02" leads to success; any other payload is handled by the else branch
				// below. The two 200 ms sleeps here run on the notifying thread.
				if(success.equals("02")){

					Command cmd= Vispect_SDK_CommandCenter.createCommand(false,new int[]{155,0x02});
					Vispect_SDK_AppContext.getInstance().send(cmd.toCode());
					cmd = Vispect_SDK_CommandCenter.createCommand(new int[]{0x64,0x00});
					Vispect_SDK_AppContext.getInstance().send(cmd.toCode());
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					cmd = Vispect_SDK_CommandCenter.createCommand(new int[]{0x64,0x03});
					Vispect_SDK_AppContext.getInstance().send(cmd.toCode());
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					cmd = Vispect_SDK_CommandCenter.createCommand(false, new int[]{-92,0x00});
					Vispect_SDK_AppContext.getInstance().send(cmd.toCode());
					
					if (listener != null) {
						relogin=false;
						listener.onSuccess();
						listener=null;
						if (Vispect_SDK_AppContext.getInstance().getConntionStateListener() != null) {
							Vispect_SDK_AppContext.getInstance().getConntionStateListener().onConnectionStateChange(1);
						}
					}
				}else {

					Vispect_SDK_XuLog.d(TAG, "发现S款设备当前的生成正在处于IAP区");

					// While an update is in progress, login fails with 1026; otherwise the -34
					// command is sent and no result is reported.
					if (Vispect_SDK_AppContext.getInstance().isUpdateing_s()) {
						if (listener != null) {
							relogin=false;
							listener.onFail(1026);
						Vispect_SDK_XuLog.d(TAG, "返回 BLE_DEVICE_UPDATEING 错误");
							listener = null;
						}
					}else{
						Command cmd = Vispect_SDK_CommandCenter.createCommand(false, new int[]{-34,0x00});
						Vispect_SDK_AppContext.getInstance().send(cmd.toCode());
					}
				}
		}
		
		if ("GETLANGUAGE".equals(notificationData.getName()) && getLanguageCallback != null) {
			// A null payload yields onFail(2); otherwise the value is parsed as hex, for example
			// "0a" gives 10.
			String language = (String) notificationData.getObject();
			// The language comes back as the one byte setLanguage sends.
			if (language == null) {
				getLanguageCallback.onFail(2);
			} else {
				getLanguageCallback.onSuccess(Integer.parseInt(language, 16));
			}
		}

		if ("SETLANGUAGE".equals(notificationData.getName()) && setLanguageCallback != null) {
			// The reply is parsed as hex, and 0 means success; any other value goes to onFail
			// unchanged, for example "02" gives onFail(2).
			int result = Integer.parseInt((String) notificationData.getObject(), 16);
			if (result == 0) {
				setLanguageCallback.onSuccess();
			} else {
				setLanguageCallback.onFail(result);
			}
		}

		if(String.valueOf(-66)
				.equalsIgnoreCase(notificationData.getName())){
			String success=(String)notificationData.getObject();
			Vispect_SDK_XuLog.d(TAG, "BE result:"+success);
				// A payload of "01" means success: the 155 command is sent and mBleReceiver is
				// unregistered. Any other payload is reported as 1027.
				if(success.equals("01")){
					Command cmd = Vispect_SDK_CommandCenter.createCommand(false, new int[]{155,0x02});
					Vispect_SDK_AppContext.getInstance().send(cmd.toCode());
					if (listener != null) {
						relogin=false;
						listener.onSuccess();
						context.unregisterReceiver(this.mBleReceiver);
						
						if (Vispect_SDK_AppContext.getInstance().getConntionStateListener() != null) {
							Vispect_SDK_AppContext.getInstance().getConntionStateListener()
									.onConnectionStateChange(1);
						}
						listener=null;
					}						
				}else {
					if (listener != null) {
						relogin=false;
						listener.onFail(1027);
						context.unregisterReceiver(this.mBleReceiver);	
						listener=null;
					}	
				}		
		}
		
	}
}
