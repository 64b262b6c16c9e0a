/*
 * Turns warning notifications into numeric codes for an ADASEventListener. start stores the
 * listener and registers under the name "64", and stop clears the listener and unregisters. update
 * reads a "64" payload as a list of Byte and maps each byte in turn. Types 1 to 8 become codes 10
 * to 17, 11 becomes 18, 10 gives 14 and then 21, and 21 gives 21; any other type is ignored. Names
 * "-66" and "DEVICEERRO" produce codes 19 and 20 respectively, without any payload.
 */
package com.example.vispect_blesdk;

import android.content.Context;

import interf.ADASEventListener;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import utils.Vispect_SDK_NotifyCenter;
import utils.Vispect_SDK_XuLog;

public class WarringHelper implements Observer {

	private static final String TAG = "WarringHelper";
	Context context;
	ADASEventListener listener;
	public WarringHelper(Context context) {
		this.context = context;
	}
	public void start(ADASEventListener listener) {
		// A later call to start replaces the stored listener.
		this.listener = listener;
		Vispect_SDK_NotifyCenter.addObserver(String.valueOf(64), this);
	}
	
	public void stop() {
		// Clearing the listener first means any notification still delivered is dropped by the
		// null checks in update.
		this.listener =null;
		Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(64), this);
	}
	
	
	@Override
	public void update(Observable observable, Object data) {
		Vispect_SDK_NotifyCenter.NotificationData d = (Vispect_SDK_NotifyCenter.NotificationData) data;
		if(String.valueOf(64).equalsIgnoreCase(d.getName())) {
			// A null payload is ignored, and no listener call is made.
			if(d.getObject() == null) {
				return;
			}
			// Unchecked cast: each element is unboxed to a byte value for the switch below.
			ArrayList<Byte> warringBytes = (ArrayList<Byte>) d.getObject();
			Vispect_SDK_XuLog.e(TAG, "get a war :" + warringBytes.get(0));
			for(Byte b : warringBytes) {
				Vispect_SDK_XuLog.e(TAG, "报警信息类型："+b);
				// One payload can fire several codes in order; for example, [2, 10] calls
				// onWarring(11), then 14, then 21.
				switch (b) {
				case 1:
					if(listener != null) {
						listener.onWarring(10);
					}
					break;
				case 2:
					if(listener != null) {
						listener.onWarring(11);
					}
					break;
				case 3:
					if(listener != null) {
						listener.onWarring(12);
					}
					break;
				case 4:
					if(listener != null) {
						listener.onWarring(13);
					}
					break;
				case 5:
					if(listener != null) {
						listener.onWarring(14);
					}
					break;
				case 6:
					if(listener != null) {
						listener.onWarring(15);
					}
					break;
				case 7:
					if(listener != null) {
						listener.onWarring(16);
					}
					break;
				case 8:
					if(listener != null) {
						listener.onWarring(17);
					}
					break;
				case 10:
					if(listener != null) {
						listener.onWarring(14);
					}
					// falls through to the type 21 notification
				case 21:
					if(listener != null) {
						listener.onWarring(21);
					}
					break;
				case 11:
					if(listener != null) {
						listener.onWarring(18);
					}
					break;
				default:
					break;
				}
			}
		}else if(String.valueOf(-66).equalsIgnoreCase(d.getName())) {
			if(listener != null) {
				listener.onWarring(20);
			}
		}else if("DEVICEERRO".equalsIgnoreCase(d.getName())) {
			if(listener != null) {
				listener.onWarring(19);
			}
		}
	}

}
