/*
 * Starts and stops BLE scanning and relays scan broadcasts to an OnScanDeviceLisetener through
 * ScanBleDeviceReceiver, which reads this helper's scanlister and devicelist. starScanDevice
 * registers the receiver and starts a scan only when the scaning flag is clear. stopScanDevice
 * undoes both only when the flag is set and this instance registered the receiver. Because scaning
 * is static, a second helper cannot start while another's scan is marked active.
 */
package com.example.vispect_blesdk;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.util.Log;

import app.Vispect_SDK_AppContext;

import bean.BLEDevice;

import interf.IBle;
import interf.OnScanDeviceLisetener;

import java.util.ArrayList;

import service.Vispect_SDK_BleService;

public class ScanBleDeviceHelper {
	private final static String TAG="ScanBleDeviceHelper";
	private static final int REQUEST_ENABLE_BT = 1;
	OnScanDeviceLisetener scanlister;
	Context context;
	IBle mBle;
	/**
	 * Static, so the flag is shared by all helpers; receiverRegistered is per instance.
	 */
	private static boolean scaning=false;
	private boolean receiverRegistered=false;
	ArrayList<BLEDevice> devicelist = new ArrayList<BLEDevice>();
	public ScanBleDeviceHelper(Context ctx,OnScanDeviceLisetener lis) {
		this.scanlister=lis;
		this.context=ctx;
	}	
	public  void starScanDevice(OnScanDeviceLisetener lis)
	{
		Log.d("BleScanActivity","starScanDevice");
		// The listener is replaced even when a scan is already running, so results from that scan
		// go to the new listener.
		this.scanlister=lis;
		if(!scaning)
		{
			context.registerReceiver(mBleReceiver, Vispect_SDK_BleService.getIntentFilter());
			receiverRegistered=true;
			openBluetoothScanDevice();
			scaning=true;
		}
	}
	public  void stopScanDevice()
	{
		if(scaning && receiverRegistered)
		{
			context.unregisterReceiver(mBleReceiver);
			receiverRegistered=false;
			scanLeDevice(false);
			devicelist.clear();
			scaning=false;
		}

	}
	/**
	 * When Bluetooth is off, 1010 is reported and a scan is still requested. When it is on, any
	 * scan started through a known mBle is stopped first.
	 */
	void openBluetoothScanDevice() {
		BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
		if (!bluetooth.isEnabled()) {
			if(scanlister!=null)
				scanlister.onFail(1010);

			scanLeDevice(true);
		}
		else {
			if(mBle!=null)
				mBle.stopScan();
			scanLeDevice(true);
		}
	}
	private void scanLeDevice (boolean enable) {
		// Re-read from the app context on every call, so a BLE instance created after construction
		// is picked up; null reports 1013 and nothing starts or stops.
		mBle=Vispect_SDK_AppContext.getInstance().getBle();
		Log.d("BleScanActivity","scanLeDevice："+enable);
		if(mBle==null)
		{
			if(scanlister!=null)
				scanlister.onFail(1013);
			return;
		}
		if (enable) {

			if(mBle!=null)
			{
				mBle.startScan();
				Log.d("BleScanActivity","startScan()");
			}
		} 
		else {
			if(mBle!=null)
				mBle.stopScan();
		}

	}
	/**
	 * Created once per helper and given this helper, so the same receiver object is registered and
	 * unregistered.
	 */
	private final BroadcastReceiver mBleReceiver = new ScanBleDeviceReceiver(this);

}
