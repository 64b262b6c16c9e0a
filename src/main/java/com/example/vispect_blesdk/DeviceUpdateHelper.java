/*
 * Drives device firmware and app updates over the BLE command channel and asks a web service
 * whether newer firmware exists. Each upload method checks that the file exists, sends a start
 * command through the command center and hands the file to an upload client, which it returns. The
 * flow for devices without Wi-Fi is event-driven: openDeviceUpdateModeForS and startUpdateForS
 * send commands, and the device's replies reach update() through the notify center. update() then
 * sends the packets the device asks for by number. OBD and NET progress is polled on a worker
 * thread, and those replies also come back through update().
 */
package com.example.vispect_blesdk;

import android.content.Context;
import android.os.Environment;
import android.support.v4.util.SimpleArrayMap;

import app.Vispect_SDK_AppContext;

import bean.Command;
import bean.ResultData;
import bean.VispectUpdateFile;

import controller.OkHttpHelper;
import controller.Vispect_SDK_ClientUpdata;
import controller.Vispect_SDK_ClientUpdata_S;
import controller.Vispect_SDK_CommandCenter;
import controller.Vispect_SDK_MCUUpdataClient;
import controller.Vispect_SDK_NETUpdataClient;
import controller.Vispect_SDK_OBDUpdataClient;

import interf.OnWifiOpenListener;
import interf.ProgressCallback;
import interf.ResultCallback;
import interf.UpdateDeviceForSCallback;

import java.io.File;
import java.util.Observable;
import java.util.Observer;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_Log;
import utils.Vispect_SDK_NotifyCenter;
import utils.Vispect_SDK_XuLog;

public class DeviceUpdateHelper implements Observer {

	private Context context;
	/**
	 * Set by startUpdateForS, or by initUpdate when it is still null, and used by update() to send
	 * each requested packet.
	 */
	private Vispect_SDK_ClientUpdata_S updataclient = null;
	private UpdateDeviceForSCallback updatecallback;
	@Override
	protected void finalize() throws Throwable {
		// These keys must be the same six the constructor registers, or the notify center keeps a
		// reference to this helper.
		Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(39), this);  //移除通知监听器
		Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(0xFFFFFFDF),this); //开启升级模式
		Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(0xFFFFFFBD),this); //开始升续并发送数据
		Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(0xFFFFFFBA),this); //准备好升级
		Vispect_SDK_NotifyCenter.removeObserver("GETOBDUPDATAPROGRESS",this); //OBD升级进度
		Vispect_SDK_NotifyCenter.removeObserver("GETNETUPDATAPROGRESS",this); //NET升级进度

		super.finalize();
	}

	/**
	 * Shared by OBD and NET polling, so starting either one replaces the callback that both
	 * progress notifications report to.
	 */
	private ProgressCallback progressCallback;
	private ProgressCallback progressforscallback;
	/**
	 * One flag for both polling loops: while either runs, the other cannot start, and either stop
	 * method ends whichever loop is running.
	 */
	private boolean getProgrssable = false;
	/**
	 * True while a packet request is awaited; initUpdate sets it, a packet request clears it, and
	 * check_timeout reads it.
	 */
	private boolean checktimeable;
	private static final String TAG=DeviceUpdateHelper.class.getSimpleName();
	/**
	 * Where the update check goes; a setting, so that a run can point it at another server.
	 */
	public static String URL_BASE ="http://203.0.113.10:8080/update_service_test/";

	public DeviceUpdateHelper(Context context){
		this.context=context;
		// Observers are registered on construction, so replies are delivered to update() for as
		// long as this instance is registered.
		Vispect_SDK_NotifyCenter.addObserver(String.valueOf(39), this);  //添加通知监听器
		Vispect_SDK_NotifyCenter.addObserver(String.valueOf(0xFFFFFFDF),this); //开启升级模式
		Vispect_SDK_NotifyCenter.addObserver(String.valueOf(0xFFFFFFBD),this); //开始升续并发送数据
		Vispect_SDK_NotifyCenter.addObserver(String.valueOf(0xFFFFFFBA),this); //准备好升级

		Vispect_SDK_NotifyCenter.addObserver("GETOBDUPDATAPROGRESS",this); //OBD升级进度
		Vispect_SDK_NotifyCenter.addObserver("GETNETUPDATAPROGRESS",this); //NET升级进度

	}

	/**
	 * 打开插件设备升级模式，本命令通过BLE发送给插件设备
	 */
	public void openDeviceUpdateMode(OnWifiOpenListener wifiopenlister) { //上层APP打开插件设备的升级模式
		// The listener is handed to the command center before the command is sent, so a fast reply
		// already finds it.
		Vispect_SDK_CommandCenter.setLister(wifiopenlister);
		Command command = Vispect_SDK_CommandCenter.createCommand(new int[]{32,1,0,0,3});
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}

	public void closeDeviceUpdateMode() {
		// 9002 is split by intToBb, and its first two bytes become the third and fourth command
		// fields.
		byte[] prot = Vispect_SDK_CodeUtil.intToBb(9002);
		Command commands = Vispect_SDK_CommandCenter.createCommand(new int[]{32,0,prot[0],prot[1],3});
		Vispect_SDK_AppContext.getInstance().send(commands.toCode());		
	}

	/**
	 * APK升级文件发送
	 * 
	 * @param fileName
	 * @param callback
	 */
	public Vispect_SDK_ClientUpdata startSystemUpdate(String fileName, ProgressCallback callback) { //APK升级

		File file = new File(fileName);
		// When the file is missing, the callback gets 1070, nothing is sent to the device and null
		// is returned, so callers must check for null.
		if (!file.exists()) {
			if (callback != null)
				callback.onErro(1070);
			return null;
		}
		// APK and OTA send the same start command; only the type string given to the client tells
		// them apart.
		Command command = Vispect_SDK_CommandCenter.createCommand(new int[]{41,1});
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	
		Vispect_SDK_ClientUpdata updateclient = new Vispect_SDK_ClientUpdata(
				fileName, "apk", callback);
		return updateclient;
	}
	
	
	/**
	 * OTA文件
	 * 
	 * @param fileName
	 * @param callback
	 */
	public Vispect_SDK_ClientUpdata startOTAUpdate( //OTA升级
			String fileName, ProgressCallback callback) {

		File file = new File(fileName);
		if (!file.exists()) {
			if (callback != null)
				callback.onErro(1070);
			return null;
		}
		Command command = Vispect_SDK_CommandCenter.createCommand(new int[]{41,1});
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
		Vispect_SDK_ClientUpdata updateclient = new Vispect_SDK_ClientUpdata(
				fileName, "ota", callback);
		return updateclient;
	}

	/**
	 * OBD升级文件发送
	 * 
	 * @param fileName
	 * @param callback
	 */
	public Vispect_SDK_OBDUpdataClient uploadOBDUpdataFile(String fileName,
			ProgressCallback callback) { //OBD升级

		File file = new File(fileName);
		if (!file.exists()) {
			if (callback != null)
				callback.onErro(1070);
			return null;
		}
		// OBD uses start code 4, where NET uses 5 and MCU uses 6.
		Command command = Vispect_SDK_CommandCenter.createCommand(new int[]{41,4});
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	
		Vispect_SDK_OBDUpdataClient updateclient = new Vispect_SDK_OBDUpdataClient(
				fileName, "obd", callback);
		return updateclient;	
	}
    
	public void startGetOBDUpdataProgress( //Obd升级过程中获取升级进度，获取间隔不少于一秒。
			final ProgressCallback callback, final long intervalTime) { //obd升级进度回调

		// A second start while any poll is running gets error 2014 and changes nothing.
		if (getProgrssable == false) {
			
			// Intervals under one second are refused: 500 gives error 2013, while 1000 starts
			// polling.
			if (intervalTime < 1000) {
				callback.onErro(2013);
				return;
			}
			
			progressCallback = callback;
			getProgrssable = true;
			Vispect_SDK_AppContext.getInstance().getCachedThreadPool()
					.execute(new Runnable() {
						@Override
						public void run() {
							// The flag is checked once per pass, so after a stop one more sleep of
							// up to intervalTime can pass before the thread exits.
							while (getProgrssable) {
								Command command = Vispect_SDK_CommandCenter.createCommand(new int[]{34,11});
								Vispect_SDK_AppContext.getInstance().send(command.toCode());
								try {
									Thread.sleep(intervalTime);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}
					});
		} else {
			callback.onErro(2014);
		}
	}

	public void startGetNetUpdateProgress( //Net升级过程中获取升级进度，获取间隔不少于一秒。
			final ProgressCallback callback, final long intervalTime) { //net升级进度回调

		if (getProgrssable == false) {

			if (intervalTime < 1000) {
				callback.onErro(2013);
				return;
			}

			progressCallback = callback;
			getProgrssable = true;
			Vispect_SDK_AppContext.getInstance().getCachedThreadPool()
					.execute(new Runnable() {
						@Override
						public void run() {
							while (getProgrssable) {
								// The same loop as the OBD poll, but it sends request 22 instead
								// of 11.
								Command command = Vispect_SDK_CommandCenter.createCommand(new int[]{34,22});
								Vispect_SDK_AppContext.getInstance().send(command.toCode());
								try {
									Thread.sleep(intervalTime);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}
					});
		} else {
			callback.onErro(2014);
		}
	}
	
	public void stopGetOBDUpdataProgress() { //停止obd升级进度获取

		getProgrssable = false;
	}	
	
	public void stopGetNETUpdateProgress() { //停止net升级进度获取

		getProgrssable = false;
	}	

	public void openDeviceUpdateModeForS(UpdateDeviceForSCallback callback){ // 给没有wifi的设备升级
        updatecallback=callback;
		// The command is sent without waiting; success arrives later as a notification that
		// update() routes to this callback.
		Command command= Vispect_SDK_CommandCenter.createCommand(false,new int[]{-33,0});
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}

	public void startUpdateForS(final String fileName, final ProgressCallback callback) { // 开始升级，向设备发送准备升级命令
		File file = new File(fileName);
		if (!file.exists()) {
			if (callback != null) {
				callback.onErro(1070);
			}
			return;
		}
		// The client is built before the ready command is sent, so the device's packet requests
		// find it in place.
		updataclient=new Vispect_SDK_ClientUpdata_S(fileName,context,callback);
		Command command=Vispect_SDK_CommandCenter.createCommand(false,new int[]{-38,0});
		Vispect_SDK_AppContext.getInstance().send(command.toCode());

	}

	private void initUpdate() { // 文件准备好了，初始化升级
		// This runs when the device reports it is ready; it falls back to updata.bin on external
		// storage only if startUpdateForS built no client. A missing file reports 1072's sibling
		// error 1070 through updatecallback.
		String sdcardpath= Environment.getExternalStorageDirectory().getPath();
		File file=null;
		try {
			file=new File(sdcardpath+"/updata.bin");
			if (file.exists()) {
				if (updataclient==null) {
					updataclient= new Vispect_SDK_ClientUpdata_S(sdcardpath+"/updata.bin",context,progressforscallback);
				}
				checktimeable=true;
			}else{
				if (updatecallback!=null) {
					updatecallback.onFail(1070);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	Runnable check_timeout=new Runnable() { // 超时检测任务
		@Override
		public void run() {

			// Each run leaves the flag true, so a run reports 1072 and sends the stop command
			// unless a packet request cleared the flag since the previous run.
			if (checktimeable){   // 如果为true说明数据没有开始传输或正在传输
				if (progressforscallback!=null) {
					progressforscallback.onErro(1072);
				}
				Command command=Vispect_SDK_CommandCenter.createCommand(false,new int[]{-34,0});
				Vispect_SDK_AppContext.getInstance().send(command.toCode());
				checktimeable=false;
			}
			checktimeable=true;
		}
	};

	@Override
	public void update(Observable observable, Object data) {
		// Every registered key is assumed to carry a NotificationData; any other payload fails
		// this cast.
		final Vispect_SDK_NotifyCenter.NotificationData notificationData = (Vispect_SDK_NotifyCenter.NotificationData) data;
		if(String.valueOf(0xFFFFFFDF).equalsIgnoreCase(notificationData.getName())){  //设备回复进入升级模式
			Vispect_SDK_AppContext.getInstance().setUpdateing_s(true);  // 标志升级开始
			if(updatecallback!=null){ // 进入升级模式成功
				updatecallback.onSuccess();
				// Clearing the callback here means entering update mode reports success only once.
				updatecallback=null;  //避免回调被重复使用，清空回调
			}
		}
		if(String.valueOf(0xFFFFFFBA).equalsIgnoreCase(notificationData.getName())){  //设备回复升级准备好了可以进行升级了
			Vispect_SDK_XuLog.d("ClientUpdata_S","收到准备好升级的命令");

			// Readiness triggers initUpdate before the caller is told, so the client and the
			// timeout flag are set first.
			initUpdate();
			if(updatecallback!=null){
				updatecallback.onSuccess();
			}
		}
		if(String.valueOf(0xFFFFFFBD).equalsIgnoreCase(notificationData.getName())){  //设备回复开始升级并发送开始升级的数据包
			Vispect_SDK_XuLog.d("ClientUpdata_S","收到请求数据的包");
			// Packet sending runs on the pool, off the thread that delivers notifications.
			Vispect_SDK_AppContext.getInstance().getCachedThreadPool().execute(new Runnable(){
				public void run(){
					String result = (String) notificationData.getObject();
					// The device names the packet in hex, so "1A" asks for packet 26.
					int packagenum=Integer.valueOf(result,16);
					if(updataclient!=null){
						updataclient.senddata(packagenum);
						// Clearing the flag marks progress, so the next check_timeout run does not
						// report a timeout.
						checktimeable=false;
					}
				}
			});
		}

		if("GETOBDUPDATAPROGRESS".equals(notificationData.getName())){
			if(progressCallback !=null){
				// Byte 0 carries an overall state, byte 1 a result code and byte 2 the percentage.
				byte[] reusltCode = Vispect_SDK_CodeUtil.stringToByte((String) notificationData.getObject());
				// States 1 and 3 become errors 2015 and 2016, and state 6 means done; these take
				// priority over bytes 1 and 2.
				if(reusltCode[0] == 1 || reusltCode[0] == 3 || reusltCode[0] == 6){

					switch (reusltCode[0]){
						case 1:
							progressCallback.onErro(2015);
							break;
						case 3:
							progressCallback.onErro(2016);
							break;
						case 6:
							progressCallback.onDone("","");
							break;
						default:
							break;
					}
				}
				else if(reusltCode[1] !=0 && reusltCode[1] !=-1 ){
					switch (reusltCode[1]){
						case 1:
							progressCallback.onDone("","");
							break;
						case 2:
							progressCallback.onErro(2018);
							break;
						case 3:
							progressCallback.onErro(2019);
							break;
						default:
							break;
					}
				}else {
					// Only when the state and result bytes say nothing is byte 2 passed on as
					// progress, so {0,0,42} reports 42.
					progressCallback.onProgressChange(reusltCode[2]);
				}
			}

		}
		// NET replies are parsed exactly like OBD replies and go to the same shared
		// progressCallback.
		if("GETNETUPDATAPROGRESS".equals(notificationData.getName())){
			if(progressCallback !=null){
				byte[] reusltCode = Vispect_SDK_CodeUtil.stringToByte((String) notificationData.getObject());
				if(reusltCode[0] == 1 || reusltCode[0] == 3 || reusltCode[0] == 6){

					switch (reusltCode[0]){
						case 1:
							progressCallback.onErro(2015);
							break;
						case 3:
							progressCallback.onErro(2016);
							break;
						case 6:
							progressCallback.onDone("","");
							break;
						default:
							break;
					}
				}
				else if(reusltCode[1] !=0 && reusltCode[1] !=-1 ){
					switch (reusltCode[1]){
						case 1:
							progressCallback.onDone("","");
							break;
						case 2:
							progressCallback.onErro(2018);
							break;
						case 3:
							progressCallback.onErro(2019);
							break;
						default:
							break;
					}
				}else {
					progressCallback.onProgressChange(reusltCode[2]);
				}
			}

		}
		 
	}

	public Vispect_SDK_NETUpdataClient uploadNETUpdataFile(String fileName,
			ProgressCallback callback) {

		File file = new File(fileName);
		if (!file.exists()) {
			if (callback != null)
				callback.onErro(1070);
			return null;
		}
		Command command = Vispect_SDK_CommandCenter.createCommand(new int[]{41,5});
		Vispect_SDK_AppContext.getInstance().send(command.toCode());

		Vispect_SDK_NETUpdataClient updateclient = new Vispect_SDK_NETUpdataClient(
				fileName, "net", callback);
		return updateclient;
	}

	public Vispect_SDK_MCUUpdataClient uploadMCUUpdateFile(String fileName,
			ProgressCallback callback) {

		File file = new File(fileName);
		if (!file.exists()) {
			if (callback != null)
				callback.onErro(1070);
			return null;
		}
		Command command = Vispect_SDK_CommandCenter.createCommand(new int[]{41,6});
		Vispect_SDK_AppContext.getInstance().send(command.toCode());

		Vispect_SDK_MCUUpdataClient updateclient = new Vispect_SDK_MCUUpdataClient(
				fileName, "mcu", callback);
		return updateclient;
	}

	/**
	 * 获取最新固件版本 功能说明： 通过Http协议与云端服务器通讯，查询是否有固件更新。
	 */
	public static void checkUpdateOnline(int type, int hasLimitingCondition, int obdversion,
			int buzzersion, ResultCallback<ResultData<VispectUpdateFile>> callback) {

		// Every value is sent as its decimal string, for example type 3 becomes "3".
		SimpleArrayMap<String, String> params = new SimpleArrayMap<String, String>();
		params.put("type", type + "");
		params.put("limitingcondition", hasLimitingCondition + "");
		params.put("obdversion", obdversion + "");
		params.put("buzzerversion", buzzersion + "");

		// URL_BASE is read at call time, so changing it affects later checks.
		post(URL_BASE + "checkhasupdate", params, callback);
	}

	private static <T> void post(String url, SimpleArrayMap<String, String> params, ResultCallback<T> callback) {
		// Each map entry becomes one form field, in the map's index order.
		FormBody.Builder formEncodingBuilder = new FormBody.Builder();
		for (int i = 0; i < params.size(); i++) {
			String key = params.keyAt(i);
			String value = params.valueAt(i);
			formEncodingBuilder.add(key, value);
		}
		RequestBody body = formEncodingBuilder.build();
		// Tagging with TAG groups these requests under this class name within OkHttp.
		Request request = new Request.Builder()
				.tag(TAG)
				.url(url)
				.post(body)
				.build();
		// The request is only queued here; the result or failure reaches the callback
		// asynchronously through OkHttpHelper, and the log lines run right after queuing.
		OkHttpHelper.getInstance().enqueue(request, callback);
		Vispect_SDK_Log.i(TAG, "request url: " + url);
		Vispect_SDK_Log.i(TAG, "request params: " + params.toString());
	}
}
