/*
 * Sends device query commands and hands each decoded reply to the callback the caller supplied.
 * The constructor registers this object with the notification center under six reply names. Each
 * get method stores its callback in its own field, builds a command from a pair of ints and sends
 * the encoded form through the shared app context. When a reply is posted, update picks a branch
 * by name: it reports failure code 2011 if the payload is null, or else decodes the payload string
 * to a number and passes it on. finalize removes the six registrations.
 */
package com.example.vispect_blesdk;

import android.content.Context;

import app.Vispect_SDK_AppContext;

import bean.Command;

import controller.Vispect_SDK_CommandCenter;

import interf.onGet485StatusCallback;
import interf.onGetCameraStatusCallback;
import interf.onGetCellVoltageCallback;
import interf.onGetTCardStatusCallback;
import interf.onGetTemperatureCallback;

import java.util.Observable;
import java.util.Observer;

import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_NotifyCenter;

public class TestingHelper implements Observer {
	private Context context;
	/**
	 * Each callback field holds only the most recent caller's callback, since a later request
	 * overwrites it. update never clears it, so any further notification of the same name reaches
	 * it again.
	 */
	private onGetTCardStatusCallback getTCardStatusCallback;
	private onGetTemperatureCallback getTemperatureCallback;
	private onGetTemperatureCallback getBatteryTemperatureCallback;
	private onGetCellVoltageCallback getCellVoltageCallback;
	private onGetCameraStatusCallback getCameraStatusCallback;
	private onGet485StatusCallback get485StatusCallback;
	public TestingHelper(Context context) {
		this.context = context;
		// Registration happens at construction, so replies can reach update before any request is
		// made. update ignores them while the matching callback field is still null.
		Vispect_SDK_NotifyCenter.addObserver("GETSDCARDSTATUS", this);
		Vispect_SDK_NotifyCenter.addObserver("GETCPUTEMPERATURE", this);
		Vispect_SDK_NotifyCenter.addObserver("GETCELLVOLTAGE", this);
		Vispect_SDK_NotifyCenter.addObserver("GETCAMERASTATUS", this);
		Vispect_SDK_NotifyCenter.addObserver("GET485STATUS", this);
		Vispect_SDK_NotifyCenter.addObserver("GETBATTERYTEMPERATURE", this);
	}

	public void getTCardStatus(onGetTCardStatusCallback callback) {
		this.getTCardStatusCallback = callback;
		// The int pair goes to the command center, and toCode yields the encoded form that the app
		// context sends.
		Command command = Vispect_SDK_CommandCenter.createCommand(new int[] {
				34,
				7 });
		// No result is returned here. It is delivered through update when a GETSDCARDSTATUS
		// notification is posted.
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}
	public void getCellVoltage(onGetCellVoltageCallback callback) {
		this.getCellVoltageCallback = callback;
		Command command = Vispect_SDK_CommandCenter.createCommand(new int[] {
				34,
				8 });
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}
	public void getCameraStatus(onGetCameraStatusCallback callback) {
		this.getCameraStatusCallback = callback;
		Command command = Vispect_SDK_CommandCenter.createCommand(new int[] {
				34,
				9 });
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}
	public void get485Status(onGet485StatusCallback callback) {
		this.get485StatusCallback = callback;
		Command command = Vispect_SDK_CommandCenter.createCommand(new int[] {
				34,
				10 });
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}
	/**
	 * CPU and battery temperature keep separate callback fields, so each reply reaches the caller
	 * that requested it.
	 */
	public void getCPUTemperature(onGetTemperatureCallback callback) {
		this.getTemperatureCallback = callback;
		Command command = Vispect_SDK_CommandCenter.createCommand(new int[] {
				33,
				2 });
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}
	public void getBatteryTemperature(onGetTemperatureCallback callback) {
		this.getBatteryTemperatureCallback = callback;
		Command command = Vispect_SDK_CommandCenter.createCommand(new int[] {
				33,
				3 });
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}
	
	@Override
	public void update(Observable observable, Object data) {
		// The cast assumes every notification carries a NotificationData; any other object makes
		// it throw ClassCastException.
		Vispect_SDK_NotifyCenter.NotificationData notification = (Vispect_SDK_NotifyCenter.NotificationData) data;
		String type = notification.getName();
		if (type.equals("GETSDCARDSTATUS")) {
			if(getTCardStatusCallback != null) {
				// A null payload ends the branch after onFail(2011), so nothing is decoded.
				if(notification.getObject() == null) {
					getTCardStatusCallback.onFail(2011);
					return;
				}
				String b = (String) notification.getObject();
				// stringToByte turns the payload string into bytes, which bbToInt reads as an int.
				// The temperature branches use bbbbToint instead.
				int tcardsatus = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.stringToByte(b));
				getTCardStatusCallback.onSuccess(tcardsatus);
			}
		} else if (type.equals("GETCPUTEMPERATURE")) {
			if(getTemperatureCallback != null) {
				if(notification.getObject() == null) {
					getTemperatureCallback.onFail(2011);
					return;
				}
				String b = (String) notification.getObject();
				int temperature = Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.stringToByte(b));
				// The decoded value is divided by 100.0F in float arithmetic, so no fraction is
				// lost: a decoded 2550 is reported as 25.5F.
				getTemperatureCallback.onSuccess(temperature / 100.0F);
			}
		} else if (type.equals("GETBATTERYTEMPERATURE")) {
			if(getBatteryTemperatureCallback != null) {
				if(notification.getObject() == null) {
					getBatteryTemperatureCallback.onFail(2011);
					return;
				}
				String b = (String) notification.getObject();
				// Battery temperature uses the same decoding and scaling as the CPU branch, but it
				// reports to its own callback field.
				int temperature = Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.stringToByte(b));
				getBatteryTemperatureCallback.onSuccess(temperature / 100.0F);
			}
		}	else if (type.equals("GETCELLVOLTAGE")) {
			if(getCellVoltageCallback != null) {
				if(notification.getObject() == null) {
					getCellVoltageCallback.onFail(2011);
					return;
				}
				String b = (String) notification.getObject();
				// Unlike the temperatures, the cell voltage is passed on unscaled, exactly as
				// bbToInt decoded it.
				int cellvoltage = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.stringToByte(b));
				getCellVoltageCallback.onSuccess(cellvoltage);
			}
		}	else if (type.equals("GETCAMERASTATUS")) {
			if(getCameraStatusCallback != null) {
				if(notification.getObject() == null) {
					getCameraStatusCallback.onFail(2011);
					return;
				}
				String b = (String) notification.getObject();
				int status = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.stringToByte(b));
				getCameraStatusCallback.onSuccess(status);
			}
		}	else if (type.equals("GET485STATUS")) {
			if(get485StatusCallback != null) {
				if(notification.getObject() == null) {
					get485StatusCallback.onFail(2011);
					return;
				}
				String b = (String) notification.getObject();
				int status = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.stringToByte(b));
				get485StatusCallback.onSuccess(status);
			}
		}
	}
	@Override
	protected void finalize() throws Throwable {
		// Removes the same six name registrations that the constructor added, then defers to
		// Object.finalize.
		Vispect_SDK_NotifyCenter.removeObserver("GETSDCARDSTATUS", this);
		Vispect_SDK_NotifyCenter.removeObserver("GETCPUTEMPERATURE", this);
		Vispect_SDK_NotifyCenter.removeObserver("GETCELLVOLTAGE", this);
		Vispect_SDK_NotifyCenter.removeObserver("GETCAMERASTATUS", this);
		Vispect_SDK_NotifyCenter.removeObserver("GET485STATUS", this);
		Vispect_SDK_NotifyCenter.removeObserver("GETBATTERYTEMPERATURE", this);
		super.finalize();
	}
}
