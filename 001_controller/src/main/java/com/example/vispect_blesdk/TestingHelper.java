/*
 * Sends diagnostic query commands and passes the answers, which arrive as notifications, to
 * per-query callbacks. Each getter stores its callback in a field and writes a fixed two-value
 * command. The constructor subscribes to six notification names, and update dispatches on the
 * name, decoding the hex string payload with stringToByte and then bbToInt or bbbbToint. Each
 * field keeps only the latest callback, so a second request of the same kind before its answer
 * replaces the first; CPU and battery temperature share one field. Observers are removed in
 * finalize.
 */
package com.example.vispect_blesdk;

import android.content.Context;

import app.Vispect_SDK_AppContext;

import bean.Command;

import controller.CommandResponseParser;

import interf.onGet485StatusCallback;
import interf.onGetCameraStatusCallback;
import interf.onGetCellVoltageCallback;
import interf.onGetTCardStatusCallback;
import interf.onGetTemperatureCallback;

import java.util.Observable;
import java.util.Observer;

import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_NotifyCenter;
import utils.Vispect_SDK_NotifyCenter.NotificationData;

public class TestingHelper implements Observer  {
	private Context context;
	
	private onGetTCardStatusCallback getTCardStatusCallback;
	private onGetCellVoltageCallback getCellVoltageCallback;
	private onGetCameraStatusCallback getCameraStatusCallback;
	private onGet485StatusCallback get485StatusCallback;
	private onGetTemperatureCallback getTemperatureCallback;

	public TestingHelper(Context ctx) {
		this.context = ctx;

		// Subscribing in the constructor means answers can be received from creation onward, even
		// before a query is sent.
		Vispect_SDK_NotifyCenter.addObserver("GETSDCARDSTATUS", this);
		Vispect_SDK_NotifyCenter.addObserver("GETCPUTEMPERATURE", this);
		Vispect_SDK_NotifyCenter.addObserver("GETCELLVOLTAGE", this);
		Vispect_SDK_NotifyCenter.addObserver("GETCAMERASTATUS", this);
		Vispect_SDK_NotifyCenter.addObserver("GET485STATUS", this);
		Vispect_SDK_NotifyCenter.addObserver("GETBATTERYTEMPERATURE", this);
		
	}
	public void getTCardStatus(onGetTCardStatusCallback callback) {
		this.getTCardStatusCallback = callback;

		// The callback is stored before the write so that an answer arriving quickly still finds
		// it.
		Command command = CommandResponseParser.createCommandInts(new int[] { 0x22, 0x07 });
		Vispect_SDK_AppContext.getInstance().writeCommand(command.toCode());
	}
	public void getCellVoltage(onGetCellVoltageCallback callback) {
		this.getCellVoltageCallback = callback;

		Command command = CommandResponseParser.createCommandInts(new int[] { 0x22, 0x08 });
		Vispect_SDK_AppContext.getInstance().writeCommand(command.toCode());
	}
	public void getCameraStatus(onGetCameraStatusCallback callback) {
		this.getCameraStatusCallback = callback;

		Command command = CommandResponseParser.createCommandInts(new int[] { 0x22, 0x09 });
		Vispect_SDK_AppContext.getInstance().writeCommand(command.toCode());
	}
	public void get485Status(onGet485StatusCallback callback) {
		this.get485StatusCallback = callback;

		Command command = CommandResponseParser.createCommandInts(new int[] { 0x22, 0x0A });
		Vispect_SDK_AppContext.getInstance().writeCommand(command.toCode());
	}
	public void getCPUTemperature(onGetTemperatureCallback callback) {
		// Shares getTemperatureCallback with getBatteryTemperature, so an answer to either query
		// goes to whichever callback was set last.
		this.getTemperatureCallback = callback;

		Command command = CommandResponseParser.createCommandInts(new int[] { 0x21, 0x02 });
		Vispect_SDK_AppContext.getInstance().writeCommand(command.toCode());
	}
	public void getBatteryTemperature(onGetTemperatureCallback callback) {
		this.getTemperatureCallback = callback;

		Command command = CommandResponseParser.createCommandInts(new int[] { 0x21, 0x03 });
		Vispect_SDK_AppContext.getInstance().writeCommand(command.toCode());
	}
	@Override
	public void update(Observable arg0, Object arg1) {
		// Callbacks are not cleared after use, so a later notification with the same name calls
		// the stored callback again.
		NotificationData note = (NotificationData)arg1;
		String result = note.getName();
		if(result.equals("GETSDCARDSTATUS")) {
			if(getTCardStatusCallback != null) {
				// A null payload reports 2011. When no callback is set, the notification is
				// ignored and the next branches are skipped by the return.
				if(note.getObject() == null ){
					getTCardStatusCallback.onFail( 2011);
				}else  {
					int tCardStatus = Vispect_SDK_CodeUtil.bbToInt( Vispect_SDK_CodeUtil.stringToByte((String) note.getObject()) );
					getTCardStatusCallback.onSuccess(tCardStatus);
				}
			}
			return;
		}
		if(result.equals("GETCPUTEMPERATURE")) {
			if(getTemperatureCallback != null) {
				if(note.getObject() == null ){
					getTemperatureCallback.onFail( 2011);
				}else  {
					int temp = Vispect_SDK_CodeUtil.bbbbToint( Vispect_SDK_CodeUtil.stringToByte((String) note.getObject()) );
					// The decoded integer is in hundredths: for example 2534 is reported as 25.34.
					getTemperatureCallback.onSuccess(temp / (float)100);
				}
			}
			return;
		}
		if(result.equals("GETBATTERYTEMPERATURE")) {
			if(getTemperatureCallback != null) {
				if(note.getObject() == null ){
					getTemperatureCallback.onFail( 2011);
				}else  {
					int temp = Vispect_SDK_CodeUtil.bbbbToint( Vispect_SDK_CodeUtil.stringToByte((String) note.getObject()) );
					getTemperatureCallback.onSuccess(temp / (float)100);
				}
			}
			return;
		}
		
		if(result.equals("GETCELLVOLTAGE")) {
			if(getCellVoltageCallback != null) {
				if(note.getObject() == null ){
					getCellVoltageCallback.onFail( 2011);
				}else  {
					// The voltage is passed on as the decoded integer, with no scaling, unlike the
					// temperature branches.
					int voltage = Vispect_SDK_CodeUtil.bbToInt( Vispect_SDK_CodeUtil.stringToByte((String) note.getObject()) );
					getCellVoltageCallback.onSuccess(voltage);
				}
			}
			return;
		}
		if(result.equals("GETCAMERASTATUS")) {
			if(getCameraStatusCallback != null) {
				if(note.getObject() == null ){
					getCameraStatusCallback.onFail( 2011);
				}else  {
					int status = Vispect_SDK_CodeUtil.bbToInt( Vispect_SDK_CodeUtil.stringToByte((String) note.getObject()) );
					getCameraStatusCallback.onSuccess(status);
				}
			}
			return;
		}
		if(result.equals("GET485STATUS")) {
			if(get485StatusCallback != null) {
				if(note.getObject() == null ){
					get485StatusCallback.onFail( 2011);
				}else  {
					int status = Vispect_SDK_CodeUtil.bbToInt( Vispect_SDK_CodeUtil.stringToByte((String) note.getObject()) );
					get485StatusCallback.onSuccess(status);
				}
			}
			return;
		}
		
	}
	/**
	 * Unsubscription is left to finalize, so the notify center keeps this object as an observer
	 * until then.
	 */
	@Override
	protected void finalize() throws Throwable{
		Vispect_SDK_NotifyCenter.removeObserver("GETSDCARDSTATUS", this); 
		Vispect_SDK_NotifyCenter.removeObserver("GETCPUTEMPERATURE", this); 
		Vispect_SDK_NotifyCenter.removeObserver("GETCELLVOLTAGE", this); 
		Vispect_SDK_NotifyCenter.removeObserver("GETCAMERASTATUS", this); 
		Vispect_SDK_NotifyCenter.removeObserver("GET485STATUS", this); 
		Vispect_SDK_NotifyCenter.removeObserver("GETBATTERYTEMPERATURE", this); 

		super.finalize();
	}
}
