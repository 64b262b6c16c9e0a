/*
 * Connects an app to a device. Setter and query methods turn their arguments into a byte-string
 * payload, have CommandResponseParser wrap it in a Command with a two-number code, and send it
 * through the app context instance. Replies and pushed data come back as named notifications to
 * update. The constructor subscribes to every name that update handles, so creating the helper is
 * enough to start receiving. All setter replies go to one shared callback field, each query's
 * reply goes to its own field, and pushed events go to the device push callback. Between
 * startGetGPSSensor and stopGetGPSSensor, a task on the app context's executor polls GPS and
 * sensor data once a second.
 */
package com.example.vispect_blesdk;

import android.content.Context;

import app.Vispect_SDK_AppContext;
import app.AppSettings;

import bean.ADASAlertEvent;
import bean.Command;
import bean.DasRecognitions;
import bean.DriverEvent;
import bean.GPSSenserDatas;
import bean.OBDVehicle;

import controller.CommandResponseParser;

import interf.SetDeviceInfoCallback;
import interf.onGetCollisionParameterCallback;
import interf.onGetFoundationSetCallback;
import interf.onGetHMWTimeCallback;
import interf.onGetRapidAccelerationParameterCallback;
import interf.onGetRapidDecelerationParameterCallback;
import interf.onGetRapidTurnParameterCallback;
import interf.onGetRolloverParameterCallback;
import interf.onGetedDevicePushData;

import java.io.UnsupportedEncodingException;
import java.util.Observable;
import java.util.Observer;

import service.Vispect_SDK_WIFIService;

import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_NotifyCenter;
import utils.Vispect_SDK_NotifyCenter.NotificationData;
import utils.Vispect_SDK_XuLog;
import utils.Vispect_SDK_XuString;

/**
 * Implements java.util.Observer so the notify center can hand NotificationData objects to update,
 * where each subscribed name has its own branch.
 */
public class GMCXHelper implements Observer{     
	private Context context;
	/**
	 * True while the polling loop runs. The task sets it inside its own body, so it turns true
	 * only once the executor starts the task, and it turns false again after the loop ends.
	 */
	boolean isGeting = false;
	/**
	 * The polling loop's condition. startGetGPSSensor sets it true before submitting the task, and
	 * stopGetGPSSensor clears it so the loop ends at its next check.
	 */
	boolean cantoget = true;
	/**
	 * One callback shared by every setter and by sendConnected. Each call overwrites it, so if two
	 * setters are sent before the first reply arrives, both replies reach the second caller's
	 * callback. It is not cleared after a reply.
	 */
	private SetDeviceInfoCallback callback;
	/**
	 * Receives pushed ADAS, DAS, OBD, GPS/sensor and driver events and the IP result. While it is
	 * null, update drops those events, although a valid IP is still stored in AppSettings.ip.
	 */
	private onGetedDevicePushData devicePushCallback;
	
	public GMCXHelper(Context context) {
		super();
		this.context = context;
		//回调接口监听
		Vispect_SDK_NotifyCenter.addObserver("ADASINFO", this);//adas事件整体（七种事件合为一体）
		Vispect_SDK_NotifyCenter.addObserver("DASRECOGNITIONS", this);//DAS事件
		Vispect_SDK_NotifyCenter.addObserver("OBDVEHICLE", this);//OBD周期性数据
		Vispect_SDK_NotifyCenter.addObserver("GPSANDSENSORVALUE", this);//GPS and Sensor事件
		Vispect_SDK_NotifyCenter.addObserver("DRIVEREVENT", this);//driverEvent事件
		
		Vispect_SDK_NotifyCenter.addObserver("MODIFYHMWTIME", this);//报警时间修改
		Vispect_SDK_NotifyCenter.addObserver("FOUNDATIONSET", this);//设置报警功能
		Vispect_SDK_NotifyCenter.addObserver("RAPIDACCELERATIONSET", this);//设置急撒油门报警
		Vispect_SDK_NotifyCenter.addObserver("RAPIDDECELERATIONSET", this);//设置急刹车报警
		Vispect_SDK_NotifyCenter.addObserver("RAPIDTURNSET", this);//设置急转弯报警
		Vispect_SDK_NotifyCenter.addObserver("ROLLOVERSET", this);//设置车辆侧翻报警
		Vispect_SDK_NotifyCenter.addObserver("COLLISIONSET", this);//设置碰撞报警
		Vispect_SDK_NotifyCenter.addObserver("SETTARGETWIFINAME", this);//设置设备热点名称
		Vispect_SDK_NotifyCenter.addObserver("SETTARGETWIFIPASSWORD", this);//设置设备热点密码
		Vispect_SDK_NotifyCenter.addObserver("SENDCONNECTED", this);//发送已连接
		
		Vispect_SDK_NotifyCenter.addObserver("GETIP", this);//获取设备IP
		
		Vispect_SDK_NotifyCenter.addObserver("GETGPSSENSERBASICPARAMETER", this);//查询车辆基本参数设置
		Vispect_SDK_NotifyCenter.addObserver("GETRAPIDACCELERATIONPARAMETER", this);//查询急哉油门设置报警相关参数
		Vispect_SDK_NotifyCenter.addObserver("GETRAPIDDECELERATIONPARAMETER", this);//查询急刹车设置报警相关参数
		Vispect_SDK_NotifyCenter.addObserver("GETSHARPTURNPARAMETER", this);//急转弯设置报警相关参数
		Vispect_SDK_NotifyCenter.addObserver("GETROLLOVERNPARAMETER", this);//查询侧翻设置报警相关参数
		Vispect_SDK_NotifyCenter.addObserver("GETCOLLISIONPARAMETER", this);//查询碰撞设置报警相关参数
		Vispect_SDK_NotifyCenter.addObserver("GETHMWTIME", this);//查询报警时间
	}
	
	public onGetedDevicePushData getDevicePushCallback() {
		return devicePushCallback;
	}
	
	
	public void startGetGPSSensor(){
		
		// Prevents a second loop while one is running. If this is called right after
		// stopGetGPSSensor while the old loop is still sleeping, isGeting is still true, so
		// nothing starts and cantoget stays false; the old loop then ends and polling stops.
		if (!isGeting) {
			// Reset before submitting the task so that a loop stopped earlier can run again.
			cantoget = true;
			Vispect_SDK_AppContext.getInstance().getExecutor().execute(new Runnable() {

				@Override
				public void run() {
					isGeting = true;
					// Runs until the WIFI service's isNeedClose flag is set or stopGetGPSSensor
					// clears cantoget. Each pass calls notifyGpsAndSensor and then sleeps one
					// second before checking again.
					while (!Vispect_SDK_WIFIService.isNeedClose && cantoget) {
						CommandResponseParser.notifyGpsAndSensor();
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							// An interrupt is only printed. The loop carries on and rechecks both
							// conditions.
							e.printStackTrace();
						}
					}
					// Cleared only after the loop exits, which lets startGetGPSSensor submit a new
					// task.
					isGeting = false;
				}
			});
		}	
	}
	
	public void stopGetGPSSensor(){
		// Does not wait for the task. The loop finishes its current sleep, up to one second, and
		// exits on its next check.
		cantoget = false;
	}
	
	public void setDevicePushCallback(onGetedDevicePushData devicePushCallback) {
		this.devicePushCallback = devicePushCallback;
	}
	
	public void openWIFIMode(){ 
		// Delegates to the app context; this helper keeps no WIFI state of its own.
		Vispect_SDK_AppContext.getInstance().openWifi();
	}
	
	public void closeWIFIMode(){
		Vispect_SDK_AppContext.getInstance().closeWifi();
	}
	/**进行设置甚至接口调用----------------------------------------start----------------------------------------*/
	/**
	 * 设置报警时间
	 * @param time
	 * @param callback
	 */
	public void setHMWTime(int time, SetDeviceInfoCallback callback) {
        // Stored before the command is sent, so the MODIFYHMWTIME branch of update can find it
        // when the reply arrives.
        this.callback = callback;
        StringBuffer sb = new StringBuffer();
        // The cast keeps only the low 8 bits. For example, time 300 becomes 44 and 255 becomes -1
        // as a Java byte, so values outside 0 to 255 are not sent as given.
        sb.append(Vispect_SDK_CodeUtil.intToOneByteStr((byte)time));//1个字节
        // The parser builds the Command from the payload string and the two-number code; toCode
        // gives what sendCommand transmits.
        Command command = CommandResponseParser.createStringCommand(sb.toString(), new int[]{39, 5});
        Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
    }
	
	/**
	 * 基本报警功能设置
	 * @param foundationType
	 * @param foundationValue
	 * @param foundationBool
	 * @param callback
	 */
	public void foundationSet(int foundationType, int foundationValue, boolean foundationBool, SetDeviceInfoCallback callback) {
        this.callback = callback;
        StringBuffer sb = new StringBuffer();
        sb.append(Vispect_SDK_CodeUtil.intToOneByteStr((byte)foundationType));//1个字节
        sb.append(Vispect_SDK_CodeUtil.intToOneByteStr((byte)foundationValue));//1个字节
        // The flag is sent as one byte: 1 for true, 0 for false.
        sb.append(Vispect_SDK_CodeUtil.intToOneByteStr((byte)(foundationBool?1:0)));//1个字节
        // The alarm setters below share this first code number and differ only in the second,
        // which runs from 3 to 8.
        Command command = CommandResponseParser.createStringCommand(sb.toString(), new int[]{52, 3});
        Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
    }

	/**
	 * 急撒油门设置
	 * @param rapidAccelerationXa
	 * @param rapidAccelerationA1
	 * @param rapidAccelerationA2
	 * @param rapidAccelerationA3
	 * @param callback
	 */
	public void rapidAccelerationSet(int rapidAccelerationXa, int rapidAccelerationA1, int rapidAccelerationA2, int rapidAccelerationA3, SetDeviceInfoCallback callback) {
        this.callback = callback;
        StringBuffer sb = new StringBuffer();
        // Four one-byte fields in argument order. Each is cut to its low 8 bits, as in setHMWTime.
        sb.append(Vispect_SDK_CodeUtil.intToOneByteStr((byte)rapidAccelerationXa));//1个字节
        sb.append(Vispect_SDK_CodeUtil.intToOneByteStr((byte)rapidAccelerationA1));//1个字节
        sb.append(Vispect_SDK_CodeUtil.intToOneByteStr((byte)rapidAccelerationA2));//1个字节
        sb.append(Vispect_SDK_CodeUtil.intToOneByteStr((byte)rapidAccelerationA3));//1个字节
        Command command = CommandResponseParser.createStringCommand(sb.toString(), new int[]{52, 4});
        Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
    }

	/**
	 * 急刹车设置
	 * @param rapidDecelerationXa
	 * @param rapidDecelerationA1
	 * @param rapidDecelerationA2
	 * @param rapidDecelerationA3
	 * @param callback
	 */
	public void rapidDecelerationSet(int rapidDecelerationXa, int rapidDecelerationA1, int rapidDecelerationA2, int rapidDecelerationA3, SetDeviceInfoCallback callback) {
        this.callback = callback;
        StringBuffer sb = new StringBuffer();
        // Same four-byte layout as rapidAccelerationSet; only the second code number differs.
        sb.append(Vispect_SDK_CodeUtil.intToOneByteStr((byte)rapidDecelerationXa));//1个字节
        sb.append(Vispect_SDK_CodeUtil.intToOneByteStr((byte)rapidDecelerationA1));//1个字节
        sb.append(Vispect_SDK_CodeUtil.intToOneByteStr((byte)rapidDecelerationA2));//1个字节
        sb.append(Vispect_SDK_CodeUtil.intToOneByteStr((byte)rapidDecelerationA3));//1个字节
        Command command = CommandResponseParser.createStringCommand(sb.toString(), new int[]{52, 5});
        Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
    }

	/**
	 * 急转弯设置
	 * @param rapidTurnXa
	 * @param rapidTurnA1
	 * @param rapidTurnA2
	 * @param rapidTurnA3
	 * @param callback
	 */
	public void rapidTurnSet(int rapidTurnXa, int rapidTurnA1, int rapidTurnA2, int rapidTurnA3, SetDeviceInfoCallback callback) {
        this.callback = callback;
        StringBuffer sb = new StringBuffer();
        // The first field goes through intToBb and takes two bytes, and the other three take one
        // byte each, giving a five-byte payload. The GETSHARPTURNPARAMETER branch of update reads
        // the reply back with the same offsets.
        sb.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToBb(rapidTurnXa)));//2个字节
        sb.append(Vispect_SDK_CodeUtil.intToOneByteStr((byte)rapidTurnA1));//1个字节
        sb.append(Vispect_SDK_CodeUtil.intToOneByteStr((byte)rapidTurnA2));//1个字节
        sb.append(Vispect_SDK_CodeUtil.intToOneByteStr((byte)rapidTurnA3));//1个字节
        Command command = CommandResponseParser.createStringCommand(sb.toString(), new int[]{52, 6});
        Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
    }

	/**
	 * 车辆侧翻设置
	 * @param rolloverA
	 * @param rolloverB
	 * @param rolloverC
	 * @param rolloverD
	 * @param callback
	 */
	public void rolloverSet(int rolloverA, int rolloverB, int rolloverC, int rolloverD, SetDeviceInfoCallback callback) {
        this.callback = callback;
        StringBuffer sb = new StringBuffer();
        // Same 2+1+1+1 layout as rapidTurnSet, mirrored by the GETROLLOVERNPARAMETER branch of
        // update.
        sb.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToBb(rolloverA)));//2个字节
        sb.append(Vispect_SDK_CodeUtil.intToOneByteStr((byte)rolloverB));//1个字节
        sb.append(Vispect_SDK_CodeUtil.intToOneByteStr((byte)rolloverC));//1个字节
        sb.append(Vispect_SDK_CodeUtil.intToOneByteStr((byte)rolloverD));//1个字节
        Command command = CommandResponseParser.createStringCommand(sb.toString(), new int[]{52, 7});
        Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
    }

	/**
	 * 碰撞设置
	 * @param collisionA
	 * @param collisionB
	 * @param collisionC
	 * @param collisionD
	 * @param collisionE
	 * @param collisionF
	 * @param callback
	 */
	public void collisionSet(int collisionA, int collisionB, int collisionC, int collisionD, int collisionE, int collisionF, SetDeviceInfoCallback callback) {
        this.callback = callback;
        StringBuffer sb = new StringBuffer();
        // Three two-byte fields followed by three one-byte fields, nine bytes in all. This matches
        // how the GETCOLLISIONPARAMETER branch of update reads the reply.
        sb.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToBb(collisionA)));//2个字节
        sb.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToBb(collisionB)));//2个字节
        sb.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToBb(collisionC)));//2个字节  
        sb.append(Vispect_SDK_CodeUtil.intToOneByteStr((byte)collisionD));//1个字节
        sb.append(Vispect_SDK_CodeUtil.intToOneByteStr((byte)collisionE));//1个字节
        sb.append(Vispect_SDK_CodeUtil.intToOneByteStr((byte)collisionF));//1个字节
        Command command = CommandResponseParser.createStringCommand(sb.toString(), new int[]{52, 8});
        Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
    }
	
	/**
	 * 设置设备热点名称
	 * @param targetWIFIName
	 * @param callback
	 * @throws UnsupportedEncodingException 
	 */
	public void setTargetWIFIName(String targetWIFIName, SetDeviceInfoCallback callback) throws UnsupportedEncodingException {
		// Appends a timestamped line of fixed text to the log file before sending; the name itself
		// is not written to the log.
		Vispect_SDK_XuString.saveToFile(Vispect_SDK_AppContext.getInstance().getLogFilePath(), Vispect_SDK_XuString.getNowTime()+ ":setTargetWIFIName be user");
        this.callback = callback;
        StringBuffer sb = new StringBuffer();
        // Encodes as UTF-8, so a non-ASCII character takes two to four bytes and the payload
        // length is the byte count, not the character count. UTF-8 is required on every Java
        // platform, so the declared exception is not raised for it. A null name throws
        // NullPointerException.
        sb.append(Vispect_SDK_CodeUtil.bytesToString(targetWIFIName.getBytes("UTF-8")));
        Command command = CommandResponseParser.createStringCommand(sb.toString(), new int[]{32, 3});
        Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
    }
	
	/**
	 * 设备热点密码
	 * @param targetWIFIPassword
	 * @param callback
	 * @throws UnsupportedEncodingException 
	 */
	public void setTargetWIFIPassword(String targetWIFIPassword, SetDeviceInfoCallback callback) throws UnsupportedEncodingException {
		// Logs a fixed text line before sending; the password itself is not written to the log.
		Vispect_SDK_XuString.saveToFile(Vispect_SDK_AppContext.getInstance().getLogFilePath(), Vispect_SDK_XuString.getNowTime()+ ":setTargetWIFIPassword be user");
        this.callback = callback;
        StringBuffer sb = new StringBuffer();
        // Same UTF-8 encoding as setTargetWIFIName, so the payload length is the password's byte
        // count.
        sb.append(Vispect_SDK_CodeUtil.bytesToString(targetWIFIPassword.getBytes("UTF-8")));
        Command command = CommandResponseParser.createStringCommand(sb.toString(), new int[]{32, 4});
        Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
    }
	
	/**
	 * Sends a code with no payload. When update calls this with null after a valid IP arrives, the
	 * shared setter callback is replaced by null.
	 */
	public void sendConnected(SetDeviceInfoCallback callback){
        this.callback = callback;
        Command command = CommandResponseParser.createCommandInts(new int[]{32, 6});
        Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
	}
	
	/**
	 * 获取报警时间
	 */
	public void getHMWTime(onGetHMWTimeCallback costomCallback){
		
		// Each query has its own callback field, so different queries can wait for replies at the
		// same time, while repeating the same query replaces its earlier callback.
		this.getHMWTimeCallback = costomCallback;
		Command command = CommandResponseParser.createCommandInts(new int[]{39, 10});
        Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
	}
	
	public void getFoundationSet(onGetFoundationSetCallback costomCallback){
		this.getFoundationSetCallback = costomCallback;
		Command command = CommandResponseParser.createCommandInts(new int[]{52, 14});
        Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
	}
	
	public void getRapidAccelerationParameter(onGetRapidAccelerationParameterCallback costomCallback){
		this.getRapidAccelerationParameterCallback = costomCallback;
		Command command = CommandResponseParser.createCommandInts(new int[]{52, 15});
        Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
	}
	
	public void getRapidDecelerationParameter(onGetRapidDecelerationParameterCallback costomCallback){
		this.getRapidDecelerationParameterCallback = costomCallback;
		Command command = CommandResponseParser.createCommandInts(new int[]{52, 16});
        Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
	}
	
	public void getRapidTurnParameter(onGetRapidTurnParameterCallback costomCallback){
		this.getRapidTurnParameterCallback = costomCallback;
		Command command = CommandResponseParser.createCommandInts(new int[]{52, 17});
        Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
	}
	
	public void getRolloverParameter(onGetRolloverParameterCallback costomCallback){
		this.getRolloverParameterCallback = costomCallback;
		Command command = CommandResponseParser.createCommandInts(new int[]{52, 18});
        Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
	}
	
	public void getCollisionParameter(onGetCollisionParameterCallback costomCallback){
		this.getCollisionParameterCallback = costomCallback;
		Command command = CommandResponseParser.createCommandInts(new int[]{52, 19});
        Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
	}
	/**
	 * Per-query callbacks set by the matching get method and never cleared, so every later
	 * notification of that name reaches the callback stored last.
	 */
	private onGetHMWTimeCallback getHMWTimeCallback;
	private onGetFoundationSetCallback getFoundationSetCallback;
	private onGetRapidAccelerationParameterCallback getRapidAccelerationParameterCallback;
	private onGetRapidDecelerationParameterCallback getRapidDecelerationParameterCallback;
	private onGetRapidTurnParameterCallback getRapidTurnParameterCallback;
	private onGetRolloverParameterCallback getRolloverParameterCallback;
	private onGetCollisionParameterCallback getCollisionParameterCallback;
	/**进行设置甚至接口调用----------------------------------------end----------------------------------------*/
	
	@Override
	public void update(Observable observable, Object object) {
		// Each branch below checks one name and returns once handled, so at most one branch runs
		// per notification.
		NotificationData data = (NotificationData) object;
		//所有adas的事件
		if ("ADASINFO".equalsIgnoreCase(data.getName())) {
			// The payload's type must match the name; a mismatched payload throws
			// ClassCastException here, before any callback runs.
			ADASAlertEvent adasAlertEvent = (ADASAlertEvent)data.getObject();
			if (devicePushCallback!=null) {
				devicePushCallback.onADASAlert(adasAlertEvent);
			}
			return;
		}
		//DAS信息
		if ("DASRECOGNITIONS".equalsIgnoreCase(data.getName())) {
			DasRecognitions dasRecognitions = (DasRecognitions)data.getObject();
			if (devicePushCallback!=null) {
				devicePushCallback.onGetedDasRecognitions(dasRecognitions);
			}
			return;
		}
		
		if ("OBDVEHICLE".equalsIgnoreCase(data.getName())) {
			final OBDVehicle obdVehicle = (OBDVehicle)data.getObject();
			
			Vispect_SDK_XuLog.d("接收到了周期性上次的OBD数据");
			if (devicePushCallback!=null) {
				devicePushCallback.onGetedOBDVehicle(obdVehicle);
			}
			return;
		}
		
		if ("GPSANDSENSORVALUE".equalsIgnoreCase(data.getName())) {
			GPSSenserDatas gpsSenserDatas = (GPSSenserDatas)data.getObject();
			if (devicePushCallback!=null) {
				devicePushCallback.onGetedGPSSenserDatas(gpsSenserDatas);
			}
			return;
		}
		
		if ("DRIVEREVENT".equalsIgnoreCase(data.getName())) {
			DriverEvent adasAlertEvent = (DriverEvent)data.getObject();
			if (devicePushCallback!=null) {
				devicePushCallback.onGetedDriverEvent(adasAlertEvent);
			}
			return;
		}
		
		if ("GETIP".equalsIgnoreCase(data.getName())) {
			String ip =  (String)data.getObject();
			if (!ip.equals("0.0.0.0")) {
				// Stored in the static AppSettings.ip even when no push callback is set.
				AppSettings.ip = ip;
				if (devicePushCallback!=null) {
					// The connected notice goes out before onGetIP is called. Passing null leaves
					// the shared setter callback null, so that notice's reply, and any earlier
					// setter reply still pending, reaches no callback.
					sendConnected(null);
					devicePushCallback.onGetIP(ip);
				}
			}else {
				if (devicePushCallback!=null) {
					devicePushCallback.onError(1043);
				}
			}
			return;
		}
		
		
		//modifyHMWTimeCallback
		if ("MODIFYHMWTIME".equalsIgnoreCase(data.getName())) {
			String codeString = (String)data.getObject();
			// Reply codes are hex strings, and 0000 means success. Any other code is parsed in
			// base 16 for onFail, so 0103 gives 259 and 001A gives 26. A non-hex code throws
			// NumberFormatException, but only when a callback is set, because the parse happens
			// inside that check.
			if (codeString.equals("0000")) {
				if (callback!=null) callback.onSuccess();
			}else {
				if (callback!=null) callback.onFail(Integer.parseInt(codeString, 16));
			}
			return;
		}
		
		//foundationSetCallback
		if ("FOUNDATIONSET".equalsIgnoreCase(data.getName())) {
			String codeString = (String)data.getObject();
			// Same reply rule as MODIFYHMWTIME. The result goes to whichever setter callback was
			// stored last, which may belong to a call other than foundationSet.
			if (codeString.equals("0000")) {
				if (callback!=null) callback.onSuccess();
			}else {
				if (callback!=null) callback.onFail(Integer.parseInt(codeString, 16));
			}
			return;
		}
		
		//rapidAccelerationSetCallback
		if ("RAPIDACCELERATIONSET".equalsIgnoreCase(data.getName())) {
			String codeString = (String)data.getObject();
			// Same success and failure rule as above, using the shared callback.
			if (codeString.equals("0000")) {
				if (callback!=null) callback.onSuccess();
			}else {
				if (callback!=null) callback.onFail(Integer.parseInt(codeString, 16));
			}
			return;
		}
		
		//rapidDecelerationSetCallback
		if ("RAPIDDECELERATIONSET".equalsIgnoreCase(data.getName())) {
			String codeString = (String)data.getObject();
			if (codeString.equals("0000")) {
				if (callback!=null) callback.onSuccess();
			}else {
				if (callback!=null) callback.onFail(Integer.parseInt(codeString, 16));
			}
			return;
		}
		
		//rapidTurnSetCallback
		if ("RAPIDTURNSET".equalsIgnoreCase(data.getName())) {
			String codeString = (String)data.getObject();
			if (codeString.equals("0000")) {
				if (callback!=null) callback.onSuccess();
			}else {
				if (callback!=null) callback.onFail(Integer.parseInt(codeString, 16));
			}
			return;
		}
		
		//rolloverSetCallback
		if ("ROLLOVERSET".equalsIgnoreCase(data.getName())) {
			String codeString = (String)data.getObject();
			if (codeString.equals("0000")) {
				if (callback!=null) callback.onSuccess();
			}else {
				if (callback!=null) callback.onFail(Integer.parseInt(codeString, 16));
			}
			return;
		}
		
		//collisionSetCallback
		if ("COLLISIONSET".equalsIgnoreCase(data.getName())) {
			String codeString = (String)data.getObject();
			if (codeString.equals("0000")) {
				if (callback!=null) callback.onSuccess();
			}else {
				if (callback!=null) callback.onFail(Integer.parseInt(codeString, 16));
			}
			return;
		}
		
		//setTargetWIFINAMECallback
		if ("SETTARGETWIFINAME".equalsIgnoreCase(data.getName())) {
			String codeString = (String)data.getObject();
			// Same rule as above. If setTargetWIFIPassword was called after setTargetWIFIName,
			// this reply reaches the password call's callback.
			if (codeString.equals("0000")) {
				if (callback!=null) callback.onSuccess();
			}else {
				if (callback!=null) callback.onFail(Integer.parseInt(codeString, 16));
			}
			return;
		}
		
		//setTargetWIFIPasswordCallback
		if ("SETTARGETWIFIPASSWORD".equalsIgnoreCase(data.getName())) {
			String codeString = (String)data.getObject();
			if (codeString.equals("0000")) {
				if (callback!=null) callback.onSuccess();
			}else {
				if (callback!=null) callback.onFail(Integer.parseInt(codeString, 16));
			}
			return;
		}
		
		//sendConnectedCallback
		if ("SENDCONNECTED".equalsIgnoreCase(data.getName())) {
			String codeString = (String)data.getObject();
			// After the GETIP branch calls sendConnected(null), callback is null and this reply is
			// dropped, unless a setter stored a new callback in between.
			if (codeString.equals("0000")) {
				if (callback!=null) callback.onSuccess();
			}else {
				if (callback!=null) callback.onFail(Integer.parseInt(codeString, 16));
			}
			return;
		}
		
		//获取车辆基本参数设置
		if ("GETGPSSENSERBASICPARAMETER".equalsIgnoreCase(data.getName())) {
			return;
		}
		
		//急哉油门设置报警相关参数
		if ("GETRAPIDACCELERATIONPARAMETER".equalsIgnoreCase(data.getName())) {
			if (getRapidAccelerationParameterCallback!=null) {
				String string = (String)data.getObject();
				// The reply string is turned into bytes and four of them are read, so a shorter
				// reply throws ArrayIndexOutOfBoundsException. Java bytes are signed, so a stored
				// 200 arrives as -56.
				byte bytes[] = Vispect_SDK_CodeUtil.stringToByte(string);
				getRapidAccelerationParameterCallback.onSuccess(bytes[0], bytes[1], bytes[2], bytes[3]);
			}
			return;
		}
		
		//急刹车设置报警相关参数
		if ("GETRAPIDDECELERATIONPARAMETER".equalsIgnoreCase(data.getName())) {
			if (getRapidDecelerationParameterCallback!=null) {
				String string = (String)data.getObject();
				byte bytes[] = Vispect_SDK_CodeUtil.stringToByte(string);
				getRapidDecelerationParameterCallback.onSuccess(bytes[0], bytes[1], bytes[2], bytes[3]);
			}
			return;
		}
		
		//急转弯设置报警相关参数
		if ("GETSHARPTURNPARAMETER".equalsIgnoreCase(data.getName())) {
			if (getRapidTurnParameterCallback!=null) {
				String string = (String)data.getObject();
				byte bytes[] = Vispect_SDK_CodeUtil.stringToByte(string);
				// The first two bytes are combined by bbToInt into the two-byte field that
				// rapidTurnSet writes, and the single bytes follow at indices 2 to 4, so the reply
				// needs at least five bytes.
				int realParameter = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(bytes, 0, 2));
				getRapidTurnParameterCallback.onSuccess(realParameter, bytes[2], bytes[3], bytes[4]);
			}
			return;
		}
		
		//车辆侧翻报警相关参数
		if ("GETROLLOVERNPARAMETER".equalsIgnoreCase(data.getName())) {
			if (getRolloverParameterCallback!=null) {
				String string = (String)data.getObject();
				byte bytes[] = Vispect_SDK_CodeUtil.stringToByte(string);
				// Same five-byte layout as the rapid turn reply, mirroring rolloverSet.
				int realParameter = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(bytes, 0, 2));
				getRolloverParameterCallback.onSuccess(realParameter, bytes[2], bytes[3], bytes[4]);
			}

			return;
		}
		
		//车辆碰撞报警相关参数设置
		if ("GETCOLLISIONPARAMETER".equalsIgnoreCase(data.getName())) {
			if (getCollisionParameterCallback!=null) {
				String string = (String)data.getObject();
				byte bytes[] = Vispect_SDK_CodeUtil.stringToByte(string);
				// subBytes is called at 0, 2 and 4 with 2, mirroring collisionSet's three two-byte
				// fields. The one-byte fields are read at indices 6, 7 and 8, so the reply needs
				// at least nine bytes.
				int collisionA = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(bytes, 0, 2));
				int collisionB = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(bytes, 2, 2));
				int collisionC = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(bytes, 4, 2));
				getCollisionParameterCallback.onSuccess(collisionA, collisionB, collisionC, bytes[6], bytes[7], bytes[8]);
			}

			return;
		}
		
		//获取报警时间
		if ("GETHMWTIME".equalsIgnoreCase(data.getName())) {
			if (getHMWTimeCallback!=null) {
				String string = (String)data.getObject();
				byte bytes[] = Vispect_SDK_CodeUtil.stringToByte(string);
				// Only the first byte is used. Because it is signed, setHMWTime(200) would read
				// back as -56 if the device echoes the value unchanged.
				getHMWTimeCallback.onSuccess(bytes[0]);
			}

			return;
		}
	}

}
