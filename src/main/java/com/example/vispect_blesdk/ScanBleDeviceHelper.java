/*
 * Runs a BLE scan through the shared IBle and passes to the OnScanDeviceLisetener only those
 * devices whose scan record, written as lowercase hex, contains one of three fixed substrings.
 * starScanDevice registers mBleReceiver and starts the scan; stopScanDevice reverses both steps.
 * The static scaning flag makes starting and stopping act at most once across all instances.
 * Failures are reported as codes 1010 to 1013.
 */
package com.example.vispect_blesdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.Vispect_SDK_AppContext;

import bean.BLEDevice;

import interf.IBle;
import interf.OnScanDeviceLisetener;

import java.util.ArrayList;

import service.Vispect_SDK_BleService;

public class ScanBleDeviceHelper {

	private static final String TAG = "ScanBleDeviceHelper";
	/**
	 * Static, so while any instance is scanning, starScanDevice on another instance only swaps its
	 * listener. A stop takes effect only in an instance that registered its own receiver.
	 */
	private static boolean scaning=false;
	private boolean receiverRegistered=false;
	OnScanDeviceLisetener scanlister;
	Context context;
	IBle mBle;
	
	public ScanBleDeviceHelper(Context context, OnScanDeviceLisetener scanlister) {
		this.scanlister = scanlister;
		this.context = context;
	}

	/**
	 * The listener is replaced even when a scan is already running, so found devices go to the
	 * newest listener.
	 */
	public void starScanDevice(OnScanDeviceLisetener scanlister) {
		Log.d("BleScanActivity", "starScanDevice");
		this.scanlister = scanlister;
		if(!scaning){
		context.registerReceiver(this.mBleReceiver, Vispect_SDK_BleService
				.getIntentFilter());

		receiverRegistered=true;
		openBluetoothScanDevice();
		scaning=true;
		}
	}

	ArrayList<BLEDevice> devicelist = new ArrayList<BLEDevice>();

	public void stopScanDevice() {
		if(scaning && receiverRegistered){
		context.unregisterReceiver(mBleReceiver);
		receiverRegistered=false;
		scanLeDevice(false);
		// Cleared here on stop; the receiver returns early only if the list is null.
		devicelist.clear();
		scaning=false;
		}
	}

	private static final int REQUEST_ENABLE_BT = 1;

	void openBluetoothScanDevice() {
	
		// A disabled adapter is reported as 1010, but scanLeDevice(true) is still called.
		if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
			if (scanlister != null) {
				scanlister.onFail(1010);
			}

			scanLeDevice(true);
			return;
		} else {
			// Stops any earlier scan before restarting, but only if mBle was fetched by an earlier
			// scanLeDevice call.
			if (mBle != null) {
				mBle.stopScan();
			}
			scanLeDevice(true);
		}
	}

	private void scanLeDevice(boolean enable) {
		// The IBle is fetched again on each call; if it is null, 1013 is reported and nothing is
		// started or stopped.
		mBle = Vispect_SDK_AppContext.getInstance().getmBle();
		Log.d("BleScanActivity", "scanLeDevice：" + enable);
		if (mBle == null) {
			if (scanlister != null) {
				scanlister.onFail(1013);
			}
			return;
		}
		if (enable) {
			if (mBle != null) {
				mBle.startScan();
				Log.d("BleScanActivity", "startScan()");
			}
		} else {
			if (mBle != null) {
				mBle.stopScan();
			}
		}
	}

	private final BroadcastReceiver mBleReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if(devicelist==null)return;
			if ("com.xtremeprog.sdk.ble.not_supported".equals(action)) {
				if (scanlister != null) {
					scanlister.onFail(1011);
				}
			} else if ("com.xtremeprog.sdk.ble.device_found".equals(action)) {
				Bundle extras = intent.getExtras();
				BluetoothDevice device = extras.getParcelable("DEVICE");
				int rssi = extras.getInt("RSSI");
				final StringBuffer sb = new StringBuffer();
				byte[] scan_record = extras.getByteArray("SCAN_RECORD");
				byte[] recordBytes = scan_record;
				int length = recordBytes.length;
				// Each byte becomes two lowercase hex digits, with negative bytes taken as
				// unsigned; for example {0x0A, (byte)0xF0} gives "0af0".
				for (int i = 0; i < length; i++) {
					byte byte_temp = recordBytes[i];

					sb.append(String.format("%02x", byte_temp));
				}
				boolean isaddforuuid = false;
				// The match runs on the hex text, so a pattern may also match starting in the
				// middle of a byte.
				if (sb.toString().contains("fb349b5f8000008000100000e9fe")
						|| sb.toString().contains("0123456789abcdef")
						|| sb.toString().contains("01ab")) {
					isaddforuuid = true;
				}
				BLEDevice bean = new BLEDevice();
				bean.setBluetoothDevice(device);
				bean.setRssi(rssi);
				// There is no de-duplication, so each matching advertisement calls onFindDevice
				// again, even for a device already reported.
				if (isaddforuuid) {
					if (scanlister != null) {
						scanlister.onFindDevice(bean);
					}
				}
			} else if ("com.xtremeprog.sdk.ble.no_bt_adapter".equals(action)) {
				if (scanlister != null) {
					scanlister.onFail(1012);
				}
			}
		}
	};
}
