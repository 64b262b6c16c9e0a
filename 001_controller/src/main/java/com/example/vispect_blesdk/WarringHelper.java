/*
 * Turns warning notifications from Vispect_SDK_NotifyCenter into numeric callbacks on an
 * ADASEventListener. start stores the listener and subscribes this observer under the name "64",
 * and stop clears the listener and unsubscribes. update picks a branch by the notification's name.
 * For name "64" it walks the attached list of warning-type bytes and calls onWarring once per
 * mapped type.
 */
package com.example.vispect_blesdk;

import android.content.Context;

import interf.ADASEventListener;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import utils.Vispect_SDK_NotifyCenter;
import utils.Vispect_SDK_NotifyCenter.NotificationData;
import utils.Vispect_SDK_XuLog;

/**
 * ADAS提示事件通知监听器
 */
public class WarringHelper implements Observer {

	Context context;
	private static final String TAG = "WarringHelper";
	public WarringHelper(Context context) {
		this.context = context;
	}

	/**
	 * The listener is set before subscribing, so a notification that arrives right after
	 * registration already finds it.
	 */
	public void start(ADASEventListener listener) {
		this.listener = listener;
		// 预警提示
		Vispect_SDK_NotifyCenter.addObserver(
				String.valueOf(64), this);
	}

	public void stop() {
		listener = null;
		Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(64), this);		
	}
	
	ADASEventListener listener;

	@Override
	public void update(Observable observable, Object data) {
		NotificationData no = (NotificationData) data;
		if (String.valueOf(64).equalsIgnoreCase(
				no.getName())) {
			Object obj = no.getObject();
			// A name-64 notification with no payload produces no callback.
			if (obj == null) {
				return;
			}
			ArrayList<Byte> warringList = (ArrayList<Byte>) obj;
			Vispect_SDK_XuLog.e(TAG, "get a war :" + warringList.get(0));
			// Each byte in the list is handled in order, so one notification can raise several
			// callbacks. Types without a case are ignored.
			for (Byte war : warringList) {
				Vispect_SDK_XuLog.e(TAG, "报警信息类型：" + war);
				switch (war) {
				case 1://前撞预警。
					// Every callback checks the listener for null because stop can clear it
					// between notifications.
					if(listener!=null){
						listener.onWarring(10);
					}
					break;
				case 2:
					//盲区提醒。
					if(listener!=null){
						listener.onWarring(11);
					}
					break;
				case 3:
					//车道偏离预警。
					if(listener!=null){
						listener.onWarring(12);
					}
					break;
				case 4:
					//频繁变道提醒。
					if(listener!=null){
						listener.onWarring(13);
					}
					break;
				case 5:
					//行车超时提醒。
					if(listener!=null){
						listener.onWarring(14);
					}
					break;
				case 6:
					//红绿灯变换提醒。
					if(listener!=null){
						listener.onWarring(15);
					}
					break;
				case 7:
					//道路晴跨越提醒。
					if(listener!=null){
						listener.onWarring(16);
					}
					break;
				case 8:
					//前车启动提醒
					if(listener!=null){
						listener.onWarring(17);
					}
					break;
				// Type 0x0a raises two callbacks, 14 then 21. For example, the list {1, 0x0a}
				// yields 10, 14, 21.
				case 0x0a:
					//疲劳驾驶提醒。
					if(listener!=null){
						listener.onWarring(14);
					}
					if(listener!=null){
						listener.onWarring(21);
					}
					break;
				case 0x0b:
					//禁止开启双闪
					if(listener!=null){
						listener.onWarring(18);
					}
					break;
				case 21:
					//灯光提醒-建议开启近光灯
					if(listener!=null){
						listener.onWarring(21);
					}
					break;
				default:
					break;
				}
			}
		} else if (String.valueOf(-66).equalsIgnoreCase(
				no.getName())) {
			// Names -66 and "DEVICEERRO" carry no list and map straight to codes 20 and 19.
			if(listener!=null){
				listener.onWarring(20);
			}
		} else if("DEVICEERRO".equalsIgnoreCase(
				no.getName())){
			if(listener!=null){
				listener.onWarring(19);
			}
		}
	}

}
