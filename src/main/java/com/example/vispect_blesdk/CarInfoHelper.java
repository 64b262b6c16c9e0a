/*
 * Requests vehicle data from the connected device and delivers it as a Vispect_SDK_CarInfo through
 * a GetCarInfoListener. Each public request stores the listener, registers this object with
 * Vispect_SDK_NotifyCenter under the reply name, and sends a two-value command unless the app
 * context's isS() returns true. update() takes the first matching reply, unregisters, and hands
 * its key/value map to an AsyncTask. On a worker thread that task calls setData, which copies
 * fixed integer keys into car-info fields and then invokes the listener.
 */
package com.example.vispect_blesdk;

import android.content.Context;
import android.os.AsyncTask;

import app.Vispect_SDK_AppContext;

import bean.Command;
import bean.Vispect_SDK_CarInfo;

import controller.Vispect_SDK_CommandCenter;

import interf.GetCarInfoListener;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

import utils.Vispect_SDK_NotifyCenter;

public class CarInfoHelper implements Observer {

    private Context context;
    /**
     * Shared by both request kinds, so a later call replaces the listener and the next reply of
     * either kind goes to the most recent caller.
     */
    GetCarInfoListener listener;

    public CarInfoHelper(Context context) {
        this.context = context;

    }

    public void getCarinfo(GetCarInfoListener listener){
        this.listener = listener;
        // "40" is the decimal string of 0x28, the name update() tests for. Registering before
        // sending keeps a fast reply from being missed, and registration happens even when isS()
        // suppresses the command.
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(40),this);
        if (!Vispect_SDK_AppContext.getInstance().isS()) {
            sendToGetCarInfo();
        }
    }

    public void getCarInfoDataByF1(GetCarInfoListener listener){
        this.listener = listener;
        // Same pattern under a named key; update() matches it case-insensitively.
        Vispect_SDK_NotifyCenter.addObserver("GETCARINFODATABYF1",this);
        if (!Vispect_SDK_AppContext.getInstance().isS()) {
            sendToGetCarInfoByF1();
        }    }

    private void sendToGetCarInfo(){
        int[] param = { 0x28, 0x01 };
        Command command = Vispect_SDK_CommandCenter.createCommand(param);
        Vispect_SDK_AppContext.getInstance().send(command.toCode());
    }

    private void sendToGetCarInfoByF1(){
        int[] param = { 0x28, 0x02 };
        Command command = Vispect_SDK_CommandCenter.createCommand(param);
        Vispect_SDK_AppContext.getInstance().send(command.toCode());
    }

    @Override
    public void update(Observable o, Object arg) {
        Vispect_SDK_NotifyCenter.NotificationData data = (Vispect_SDK_NotifyCenter.NotificationData) arg;
        if(String.valueOf(0x28).equalsIgnoreCase(data.getName())){
            UpdateTask task = new UpdateTask();
            task.execute((HashMap<Integer, String>)data.getObject());
            // Unregistering after the first reply makes each request one-shot, so another reply
            // needs a fresh getCarinfo call.
            Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(0x28),this);
        }else if("GETCARINFODATABYF1".equalsIgnoreCase(data.getName())){
            UpdateTask task = new UpdateTask();
            task.execute((HashMap<Integer, String>)data.getObject());
            Vispect_SDK_NotifyCenter.removeObserver("GETCARINFODATABYF1",this);
        }
    }


    private class UpdateTask extends AsyncTask<HashMap<Integer, String>, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(HashMap<Integer, String>... maps) {
            try {
                // Runs on the AsyncTask worker thread, so the listener is called off the UI
                // thread. Any exception, including one from a null map, is printed and swallowed,
                // and the listener is then not called.
                setData(maps[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * 数据键对应关系：
     *water=1792&rpm=2048&oil=3072&odo=3584&speed=2304&oil_rest=2560&voltage=2816&avg_fuel=3328&fuel=3840&light=7936
     */
    void setData(HashMap<Integer, String> map) {
        // A key absent from the map leaves its field set to null via map.get rather than failing.
        Vispect_SDK_CarInfo carInfo = new Vispect_SDK_CarInfo();
        carInfo.setCoolantTemperature(map.get(1792));//水温
        carInfo.setEngineSpeed(map.get(2048));//rpm
        carInfo.setInstaneousFuel(map.get(3072));//瞬时油耗
        carInfo.setODO(map.get(3584));//总里程
        carInfo.setVehicleSpeed(map.get(2304));//车速
        carInfo.setRemainingFuel(map.get(2560));//剩余油量
        carInfo.setBatteryVoltage(map.get(2816));//电池电压
        carInfo.setFuelConsumption100Km(map.get(3328));//百公里油耗
        carInfo.setFuelConnsumption(map.get(3840));//总耗油
        carInfo.setLight_L_R(map.get(7936));//灯光 0x1F00
        if(listener != null){
            listener.onGetCarInfoData(carInfo);
        }
    }

}
