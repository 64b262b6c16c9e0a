/*
 * Requests a vehicle data snapshot through the SDK app context singleton and hands it to a
 * listener as a car info object. Each public method stores the listener, registers this object
 * with the notify center for the matching reply name, and sends command 40 with subcommand 1 or 2,
 * unless the context reports busy. update unregisters after the first matching notification and
 * passes the reply map to a background task, which fills the info object and calls the listener.
 */
package com.example.vispect_blesdk;

import android.content.Context;
import android.os.AsyncTask;

import app.Vispect_SDK_AppContext;

import bean.Command;
import bean.Vispect_SDK_CarInfo;

import controller.CommandBuilder;

import interf.GetCarInfoListener;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

import utils.Vispect_SDK_NotifyCenter;

public class CarInfoHelper implements Observer {
	private Context context;
	/**
	 * Both request methods write this field, so whichever was called last receives the result from
	 * either reply.
	 */
	GetCarInfoListener listener;

	public CarInfoHelper(Context context) {
		this.context = context;
	}

	public void getCarinfo(final GetCarInfoListener listener) {
		this.listener = listener;
		boolean answer;
		Vispect_SDK_NotifyCenter.addObserver(String.valueOf(40), this);
		answer = Vispect_SDK_AppContext.getInstance().isBusy();
		// When the context is busy, no command is sent, but the observer stays registered and will
		// still handle a reply posted under this name.
		if (!answer) {
			sendToGetCarInfo();
		}
	}

	public void getCarInfoDataByF1(final GetCarInfoListener listener) {
		this.listener = listener;
		Vispect_SDK_NotifyCenter.addObserver("GETCARINFODATABYF1", this);
		if (!Vispect_SDK_AppContext.getInstance().isBusy()) {
			sendToGetCarInfoByF1();
		}
	}

	private void sendToGetCarInfo() {
		Command cmd = CommandBuilder.buildCommand(new int[] { 40, 1 });
		Vispect_SDK_AppContext.getInstance().sendCommand(cmd.toCode());
	}

	private void sendToGetCarInfoByF1() {
		Command cmd = CommandBuilder.buildCommand(new int[] { 40, 2 });
		Vispect_SDK_AppContext.getInstance().sendCommand(cmd.toCode());
	}

	@Override
	public void update(Observable observable, Object data) {
		// The cast assumes every notification delivered here carries NotificationData.
		Vispect_SDK_NotifyCenter.NotificationData callbackData = (Vispect_SDK_NotifyCenter.NotificationData) data;
		if (String.valueOf(40).equalsIgnoreCase(callbackData.getName())) {
			UpdateTask task = new UpdateTask();
			// Raw cast: the map is assumed to be keyed by Integer with String values, as setData
			// reads it.
			task.execute((HashMap) callbackData.getObject());
			Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(40), this);
		} else if ("GETCARINFODATABYF1".equalsIgnoreCase(callbackData.getName())) {
			UpdateTask task = new UpdateTask();
			task.execute((HashMap) callbackData.getObject());
			Vispect_SDK_NotifyCenter.removeObserver("GETCARINFODATABYF1", this);
		}
	}

	class UpdateTask extends AsyncTask<HashMap<Integer, String>, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		};

		@Override
		protected String doInBackground(HashMap<Integer, String>... params) {
			try {
				setData(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

	}

	/**
	 * Runs on the AsyncTask worker thread, so the listener is called off the main thread. A key
	 * missing from the map leaves that field null, because HashMap.get returns null. Any exception
	 * is caught in doInBackground and the listener is then not called.
	 */
	void setData(HashMap<Integer, String> results) {
		Vispect_SDK_CarInfo info = new Vispect_SDK_CarInfo();
		info.setCoolantTemperature(results.get(1792));
		info.setEngineSpeed(results.get(2048));
		info.setInstaneousFuel(results.get(3072)); //瞬时油耗
		info.setODO(results.get(3584));
		info.setVehicleSpeed(results.get(2304));
		info.setRemainingFuel(results.get(2560)); //剩余油量
		info.setBatteryVoltage(results.get(2816)); //电瓶电压
		info.setFuelConsumption100Km(results.get(3328)); //平均油耗（百千米）
		info.setFuelConnsumption(results.get(3840)); //行车耗油
		info.setLight_L_R(results.get(7936));

		if(listener != null){
			listener.onGetCarInfoData(info);
		}
	}

}
