/*
 * Connects to a BLE device, logs in and reports the result once to a BleLoginListener. LoginDevice
 * subscribes to three notification names, registers mBleReceiver, drops any earlier connection and
 * asks the BLE layer to connect. When services are discovered, the receiver indexes the GATT
 * characteristics, installs static listeners, starts the BLE service for the device address and
 * arms a 5 second resend timer. Data from the TX characteristic goes to the shared command parser,
 * whose notifications come back through update. update sends follow-up commands and calls
 * onSuccess or onFail, then clears the listener. The relogin flag and the static handler tie the
 * timer to these paths.
 */
package com.example.vispect_blesdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import app.Vispect_SDK_AppContext;
import app.AppSettings;

import bean.BLEDevice;
import bean.Command;

import controller.BleCharacteristicWrapper;
import controller.CommandResponseParser;

import interf.BleLoginListener;
import interf.IBle;
import interf.LoginListener;
import interf.SetLanguageCallback;
import interf.bleControllerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import service.Vispect_SDK_BleGattService;
import service.Vispect_SDK_BleService;

import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_NotifyCenter;
import utils.Vispect_SDK_NotifyCenter.NotificationData;
import utils.Vispect_SDK_Utils;
import utils.Vispect_SDK_XuLog;

public class LoginDeviceHelper implements Observer {
	private final static String TAG="LoginDeviceHelper";

	/**
	 * Taken from the app context singleton once, in the constructor, and used for connect,
	 * disconnect, service lookup and the extra keys of data broadcasts.
	 */
	IBle mBle;
	Context context;
	/**
	 * The device of the current attempt; update reads its name and address after login, so it must
	 * be set before any login notification arrives.
	 */
	BLEDevice currDevice;
	BleLoginListener listener;
	/**
	 * Set true only after services are discovered; answers, disconnects, cancel and new attempts
	 * clear it, so reloginrunnable resends only when nothing happened in between.
	 */
	boolean relogin=false;
	/**
	 * Static, so every helper shares one queue. new Handler() binds to the looper of the thread
	 * that first loads this class, and reloginrunnable runs on that thread.
	 */
	static Handler myhandler=new Handler();
	private interf.onGetLanguageCallback getLanguageCallback;
	private SetLanguageCallback setLanguageCallback;
	/**
	 * One inner list per discovered service, rebuilt in displayGattServices; mBleReceiver handles
	 * no action while this is null.
	 */
	private ArrayList<ArrayList<BleCharacteristicWrapper>> mGattCharacteristics =new ArrayList<>();


	public LoginDeviceHelper(Context ctx) {
		this.context = ctx;
		mBle=Vispect_SDK_AppContext.getInstance().getBle();
	}
	/**
	 * Clears relogin and removes a pending resend before disconnecting, so the timer cannot write
	 * a login command after the cancel. The disconnect happens only if the current device reports
	 * itself connected.
	 */
	public void cancelLogin()
	{
		relogin=false;
		myhandler.removeCallbacks(reloginrunnable);
		if(currDevice!=null&&currDevice.isConntect())
		{
			mBle.disconnect(currDevice.getBluetoothDevice().getAddress());
			Vispect_SDK_XuLog.d(TAG, "cancelLogin");
		}		
	}
	public void LoginDevice(BLEDevice device,BleLoginListener li)
	{
		// Stops a timer left over from an earlier attempt before this attempt begins.
		relogin=false;
		myhandler.removeCallbacks(reloginrunnable);
		this.listener=li;
		// Observers and the receiver are registered before the null check, so they stay registered
		// even when the call fails at once.
		Vispect_SDK_NotifyCenter.addObserver(String.valueOf(-69), this);
		Vispect_SDK_NotifyCenter.addObserver(String.valueOf(-66), this);
		Vispect_SDK_NotifyCenter.addObserver("BLE_LOGIN_SUCCESS", this);
		this.context.registerReceiver(this.mBleReceiver, Vispect_SDK_BleService.getIntentFilter());
		// The old connection is closed while currDevice still holds the old address; overwriting
		// it first would disconnect the new device instead.
		if(currDevice!=null&&currDevice.isConntect())
		{
			mBle.disconnect(currDevice.getBluetoothDevice().getAddress());
			Vispect_SDK_XuLog.d(TAG, "发现之前的gatt已连接 现在开始断开");
		}
		currDevice = device;
		// A null device is reported as 1020 and no connection is requested.
		if(currDevice==null)
		{
			Vispect_SDK_XuLog.e(TAG, "device == null");
			relogin=false;
			if (li != null)
				li.onFail(1020);
			return;
		}
		// When the request is accepted, the flow goes on in mBleReceiver once GATT broadcasts
		// arrive. When it is refused, 1021 is reported and nothing else is undone.
		if(mBle.requestConnect(currDevice.getBluetoothDevice().getAddress()))
		{
			Vispect_SDK_XuLog.e(TAG, "request connect success");
		}
		else  {
			relogin=false;
			if (li != null)
				li.onFail(1021);
		}
	}
	
	// Resends the login command if the device has not answered in time
	private Runnable reloginrunnable=new Runnable() {
		
		@Override
		public void run() {
			Command command;
			StringBuffer sb;
			Vispect_SDK_XuLog.e(TAG, "重新登入：relogin:"+relogin);
			// Clearing the flag before writing limits each arming of the timer to at most one
			// resend.
			if(!relogin)
				return;
			relogin=false;
			sb=new StringBuffer();
			// The payload is the stored login key followed by the password converted by
			// stringToAscii; it is wrapped in a string command with header {0,7}.
			sb.append(AppSettings.getLoginKey(context));
			sb.append(Vispect_SDK_CodeUtil.stringToAscii(AppSettings.getLoginPassword(context)));
			command = CommandResponseParser.createStringCommand(sb.toString(), new int[]{0,7});
			Vispect_SDK_AppContext.getInstance().writeCommand(command.toCode());			
			
		}
	};

	final BroadcastReceiver mBleReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
		    final String action = intent.getAction();
		    // Ignores every broadcast while the characteristic index is null.
		    if (mGattCharacteristics == null) {
		    	return;
		    }
		    
		    if (service.Vispect_SDK_BleService.ACTION_GATT_CONNECTED.equals(action)) {
				Vispect_SDK_XuLog.e(TAG, "ble gatt connect");
		    }
		    else if (service.Vispect_SDK_BleService.ACTION_GATT_DISCONNECTED.equals(action)) {
				// A disconnect clears relogin so a pending resend does nothing, then broadcasts
				// GATT_DISCONNECTED and tells the app context to stop monitoring.
				relogin=false;
		        Vispect_SDK_NotifyCenter.postNotification(Vispect_SDK_Utils.GATT_DISCONNECTED, null);	
				Vispect_SDK_AppContext.getInstance().monitorStopDisconnected();
		    }

		    else if (service.Vispect_SDK_BleService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
		    	// A new service discovery cancels any armed resend; displayGattServices arms a
		    	// fresh one.
		    	relogin=false;
		        displayGattServices(mBle.getSupportedGattServices());
		       
		    }
		    else if (service.Vispect_SDK_BleService.ACTION_DATA_AVAILABLE.equals(action)) {
		    	String uuid = intent.getStringExtra(mBle.EXTRA_UUID);
		    	String data = intent.getStringExtra(mBle.EXTRA_DATA);
		        // Broadcasts without a data extra are dropped.
		        if (data != null) {
		        	Vispect_SDK_XuLog.d(TAG, "uuid: !!!!!!!!!!!!!!  " + uuid );
		        	Vispect_SDK_XuLog.d(TAG, "BLE_TX_UUID: !!!!!!!!!!!!!!  " + Vispect_SDK_Utils.BLE_TX_UUID );

		        	Vispect_SDK_XuLog.d(TAG, "data in BroadcastReceiver !!!!!!!!:" + data);
		        	utils.Vispect_SDK_XuLog.d(TAG, "1重新登入：relogin:"+relogin);
		        	// Only payloads from the characteristic matching BLE_TX_UUID (case ignored) go
		        	// to the command parser, which posts the notifications handled in update.
		        	if (uuid.equalsIgnoreCase(Vispect_SDK_Utils.BLE_TX_UUID)){		        		
						Vispect_SDK_AppContext.getInstance().getCommandParser().parseCommand(data); 
		        	}
		        	
		        }
		    }
		}
	};
	final private String LIST_NAME = "NAME";
	final private String LIST_UUID = "UUID";
	/**
	 * Marks the link not ready, then indexes every service and its characteristics into
	 * mGattCharacteristics. It installs a login listener and a BLE service listener, starts the
	 * BLE service for currDevice and arms the resend timer. A null service list returns right
	 * after the not-ready mark, so no timer is armed.
	 */
	final void displayGattServices(List<Vispect_SDK_BleGattService> gattServices) {
		Vispect_SDK_AppContext.getInstance().setBleReady(false);
		Vispect_SDK_XuLog.e("写出的数据","我调用了一次");
	    if (gattServices == null) return;
	    String uuid = "noknow";
	    String unknownServiceString = "noknow";
	    String unknownCharaString = "noknow";
	    ArrayList<HashMap<String, String>> gattServiceData = new ArrayList<>();
	    ArrayList<ArrayList<HashMap<String, String>>> gattCharacteristicData =
	            new ArrayList<>();
	    // Replaced rather than cleared, so a repeat discovery starts from an empty index.
	    mGattCharacteristics = new ArrayList<>();

	    for (Vispect_SDK_BleGattService gattService : gattServices) {
	        HashMap<String, String> currentServiceData = new HashMap<>();
	        // UUIDs are upper-cased before lookup, so the name tables must use upper-case keys for
	        // a name to be found; otherwise "noknow" is stored.
	        uuid = gattService.getUuid().toString().toUpperCase();

	        currentServiceData.put(
	                LIST_NAME, Vispect_SDK_Utils.BLE_SERVICES.containsKey(uuid) ?
	                        (String) Vispect_SDK_Utils.BLE_SERVICES.get(uuid) : unknownServiceString);
	        currentServiceData.put(LIST_UUID, uuid);
	        gattServiceData.add(currentServiceData);

	        ArrayList<HashMap<String, String>> gattCharacteristicGroupData =
	                new ArrayList<>();
	        List<BleCharacteristicWrapper> gattCharacteristics =
	                gattService.getCharacteristics();
	        ArrayList<BleCharacteristicWrapper> charas =
	                new ArrayList<BleCharacteristicWrapper>();

	        for (final BleCharacteristicWrapper gattCharacteristic : gattCharacteristics) {
	            charas.add(gattCharacteristic);
	            HashMap<String, String> currentCharaData = new HashMap<>();
	            uuid = gattCharacteristic.getUuid2().toString().toUpperCase();
	            currentCharaData.put(
	                    LIST_NAME, Vispect_SDK_Utils.BLE_CHARACTERISTICS.containsKey(uuid) ?
	                            (String) Vispect_SDK_Utils.BLE_CHARACTERISTICS.get(uuid) : unknownCharaString);
	            currentCharaData.put(LIST_UUID, uuid);
	            gattCharacteristicGroupData.add(currentCharaData);
	        }
	        mGattCharacteristics.add(charas);
	        gattCharacteristicData.add(gattCharacteristicGroupData);

	    }
		// Set statically on the parser, so this replaces any login listener set before; both
		// callbacks are empty.
		CommandResponseParser.setLoginListener(
				new LoginListener() {
					
					@Override
					public void loginSuccess(int version) {					
						
					}
					@Override
					public void loginFaild() {
						
					}
				});
		
		// Also static. On loss of connection it marks the link not ready, then posts the same
		// disconnect notification and monitor stop as the receiver's disconnect branch.
		Vispect_SDK_BleService.setListener(new bleControllerListener() {
			
			@Override
			public void readSucess() {		
				
			}
			
			@Override
			public void loseConnect(String mac) {
				Vispect_SDK_AppContext.getInstance().setBleReady(false);
				Vispect_SDK_BleService.getListener().writeSucess();
				
				Vispect_SDK_NotifyCenter.postNotification(Vispect_SDK_Utils.GATT_DISCONNECTED, null);		
				Vispect_SDK_AppContext.getInstance().monitorStopDisconnected();
			}
			
			@Override
			public void haveConnect(String mac) {
			
			}
			
			@Override
			public void getConnectChange(boolean state) {
				
			}
			
			@Override
			public void getBleState(boolean state) {
				
			}
			
			@Override
			public void writeSucess() {				
				
				
			}
			
			@Override
			public void writeData(String uuid, String data) {
				
				
			}
			
			@Override
			public void findBLEService(boolean state) {
			
				
			}
			
			@Override
			public void findBLE(boolean state) {
				
			}

			@Override
			public void writeSucess(String mac) {
				
			}
		});
		// currDevice is assumed non-null here; LoginDevice returns early on null, so discovery
		// follows only a device that was set.
		Vispect_SDK_BleService.initBLE(currDevice.getBluetoothDevice().getAddress());
		relogin=true;
		// Example: if neither a login success nor a -69 or -66 answer clears relogin within 5000
		// ms, the login command is written once more; later answers still go through update.
		myhandler.postDelayed(reloginrunnable, 5000);
	}
	public void getLanguage(interf.onGetLanguageCallback callback) {
		this.getLanguageCallback = callback;

		// Stores the callback, then writes the fixed query {57,4}.
		Command command = CommandResponseParser.createCommandInts(new int[] { 57, 4 });
		Vispect_SDK_AppContext.getInstance().writeCommand(command.toCode());
	}
	public void setLanguage(final int language, SetLanguageCallback callback) {
		this.setLanguageCallback = callback;

		StringBuffer sb = new StringBuffer();
		// Only the low byte of language is sent, as two lower-case hex digits. For example 3 gives
		// "03", 300 (0x12C) gives "2c" and -1 gives "ff".
		sb.append(String.format("%02x", (byte) language)); 
		Command command = CommandResponseParser.createStringCommand(sb.toString(), new int[] { 57, 5 });
		Vispect_SDK_AppContext.getInstance().writeCommand(command.toCode());
		
	}
	/**
	 * Undoes the registrations made in LoginDevice and drops the listener, so later notifications
	 * report to no one.
	 */
	public void release() {
		this.context.unregisterReceiver(mBleReceiver);
		this.listener = null;
		Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(-69), this);
		Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(-66), this);
		Vispect_SDK_NotifyCenter.removeObserver("BLE_LOGIN_SUCCESS", this);
	}
	@Override
	public void update(Observable o, Object arg) {
		// The three checks below are separate ifs. Each compares the notification name on its own,
		// and every branch expects a NotificationData argument.
		NotificationData note=(NotificationData)arg;
		Command command;
		// Login success is handled in two ways: non-S-series devices finish here, and S-series
		// devices are sent a further command and finish in the -69 branch.
		if("BLE_LOGIN_SUCCESS".equalsIgnoreCase(note.getName()))
		{
			Vispect_SDK_XuLog.e(TAG, "ble login success");
			AppSettings.getLoginKey(context);
			// Name and address are stored before the series check, so both branches see them.
			AppSettings.setDeviceName(currDevice.getBluetoothDevice().getName());
			Vispect_SDK_AppContext.getInstance().setDeviceAddress(currDevice.getBluetoothDevice().getAddress());
			Vispect_SDK_NotifyCenter.postNotification("com.xtremeprog.sdk.ble.gatt_connected",null);			
			if(!Vispect_SDK_AppContext.getInstance().isSSeriesDevice())
			{
				// Without a listener (already reported or released), nothing more is sent for
				// non-S-series devices.
				if(listener!=null)
				{
					relogin=false;
					// The pending resend is removed as well as disabled, because the login is
					// complete.
					myhandler.removeCallbacks(reloginrunnable);
					listener.onSuccess();
					// Cleared right after onSuccess so a repeated success notification cannot
					// report twice.
					listener=null;
					AppSettings.saveDeviceAddress(Vispect_SDK_AppContext.getInstance().getDeviceAddress());					
					AppSettings.saveDeviceName(currDevice.getBluetoothDevice().getName());
					context.unregisterReceiver(mBleReceiver);
					if(!Vispect_SDK_AppContext.getInstance().isSSeriesDevice())
					{
						command = CommandResponseParser.createCommandInts(new int[]{0x23,0x00});
						Vispect_SDK_AppContext.getInstance().writeCommand(command.toCode());
					}

					
					if (Vispect_SDK_AppContext.getInstance().getConnectionStateListener() != null) {
						Vispect_SDK_AppContext.getInstance().getConnectionStateListener().onConnectionStateChange(1);
					}
					
					// The two commands run on the app context's executor, 500 ms apart, so the
					// sleep does not block the thread that delivered the notification.
					Vispect_SDK_AppContext.getInstance().getExecutor().execute(new Runnable() {
						public void run() {
							Command command = CommandResponseParser.createCommandInts(new int[]{0x32,0x00});
							Vispect_SDK_AppContext.getInstance().writeCommand(command.toCode());
							try {
								Thread.sleep(500);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							Command command2 = CommandResponseParser.createCommandInts(new int[]{0x25,0x02});
							Vispect_SDK_AppContext.getInstance().writeCommand(command2.toCode());
						}
					});
				}
			}
			else {
				command = CommandResponseParser.createCommandFlag(false, new int[]{-37,0x00});
				Vispect_SDK_AppContext.getInstance().writeCommand(command.toCode());
			}
		}
		if(String.valueOf(-69).equalsIgnoreCase(note.getName()))
		{
			// The payload is the parser's hex string; only "02" counts as ready, and any other
			// value takes the else branch.
			String result = (String)note.getObject();
			Vispect_SDK_XuLog.d(TAG, "BB result:" + result);
			
			if(result.equals("02"))
			{
				command = CommandResponseParser.createCommandFlag(false, new int[]{0x9B,0x02});
				Vispect_SDK_AppContext.getInstance().writeCommand(command.toCode());
				command = CommandResponseParser.createCommandInts(new int[]{0x64,0x00});
				Vispect_SDK_AppContext.getInstance().writeCommand(command.toCode());
				// These 200 ms pauses run on the thread that delivered the notification, spacing
				// the writes. Example: the four writes of this branch take at least 400 ms before
				// onSuccess.
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				command = CommandResponseParser.createCommandInts(new int[]{0x64,0x03});
				Vispect_SDK_AppContext.getInstance().writeCommand(command.toCode());
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				command = CommandResponseParser.createCommandFlag(false, new int[]{-92,0x00});
				Vispect_SDK_AppContext.getInstance().writeCommand(command.toCode());
				if(listener!=null)
				{
					// The resend timer is not removed here; clearing relogin makes it return at
					// once when it fires.
					relogin=false;
					listener.onSuccess();
					listener = null;
					if(Vispect_SDK_AppContext.getInstance().getConnectionStateListener() != null) {
						Vispect_SDK_AppContext.getInstance().getConnectionStateListener().onConnectionStateChange(1);
					}
				}				
			}
			else {
				Vispect_SDK_XuLog.d(TAG, "发现S款设备当前的生成正在处于IAP区");
				// While the app context reports an update in progress, the attempt fails with
				// 1026. Otherwise the flag command {-34,0} is written and no result is reported
				// yet.
				if(Vispect_SDK_AppContext.getInstance().isUpdating()) {
					if(listener!=null)
					{
						relogin=false;
						listener.onFail(1026);
						Vispect_SDK_XuLog.d(TAG, "返回 BLE_DEVICE_UPDATEING 错误");
						listener = null;
					}
				}
				else {
					command = CommandResponseParser.createCommandFlag(false, new int[]{-34,0x00});
					Vispect_SDK_AppContext.getInstance().writeCommand(command.toCode());
				}
			}

		}
		if(String.valueOf(-66).equalsIgnoreCase(note.getName()))
		{
			String result = (String)note.getObject();
			Vispect_SDK_XuLog.d(TAG, "BE result:" + result);
			// "01" sends one more command, then reports success. Any other value reports 1027.
			// Both paths unregister the receiver only when a listener is still set.
			if(result.equals("01"))
			{
				command = CommandResponseParser.createCommandFlag(false, new int[]{0x9B,0x02});
				Vispect_SDK_AppContext.getInstance().writeCommand(command.toCode());

				if(listener!=null)
				{
					relogin=false;
					listener.onSuccess();
					context.unregisterReceiver(mBleReceiver);
					
					if (Vispect_SDK_AppContext.getInstance().getConnectionStateListener() != null) {
						Vispect_SDK_AppContext.getInstance().getConnectionStateListener().onConnectionStateChange(1);
					}
					
					listener = null;
				}				
			}
			else {
				if(listener!=null)
				{
					relogin=false;
					listener.onFail(1027);
					context.unregisterReceiver(mBleReceiver);
					listener = null;
				}
			}
		}

	}
}
