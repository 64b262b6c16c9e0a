/*
 * Builds command frames for the connected device and routes the device's replies and pushed data
 * back to caller callbacks. Each set or get method stores its callback in a field dedicated to
 * that command. It encodes its arguments into a payload string with Vispect_SDK_CodeUtil, wraps it
 * with a two-byte command id through Vispect_SDK_CommandCenter and sends it via the shared
 * Vispect_SDK_AppContext. Replies arrive later in update, where the notification name picks the
 * field to call, so a reply goes to whichever callback was stored last for that command. Pushed
 * events go to the single push callback, and a background loop can poll GPS and sensor data once a
 * second.
 */
package com.example.vispect_blesdk;

import android.content.Context;

import app.Vispect_SDK_AppConfig;
import app.Vispect_SDK_AppContext;

import bean.ADASAlertEvent;
import bean.Command;
import bean.DasRecognitions;
import bean.DriverEvent;
import bean.GPSSenserDatas;
import bean.OBDVehicle;

import controller.Vispect_SDK_CommandCenter;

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
import utils.Vispect_SDK_XuLog;
import utils.Vispect_SDK_XuString;

/**
 * 辅助类 封装车机接口, 指令通过WIFI模式发送
 */
public class GMCXHelper implements Observer {
	/**
	 * Receiver for pushed data (ADAS alerts, recognitions, OBD, GPS/sensor, driver events) and for
	 * the IP result. While it is null, those notifications are consumed and dropped, and a GETIP
	 * reply neither triggers sendConnected nor reports anything.
	 */
	private onGetedDevicePushData devicePushCallback; 
	public onGetedDevicePushData getDevicePushCallback() {
		return devicePushCallback;
	}

	/**
	 * Each set command keeps its own callback, so setters do not overwrite one another. This one
	 * serves sendConnected; a repeated call to the same setter replaces its previous callback.
	 */
	private SetDeviceInfoCallback callback;
	/**
	 * Each of these is paired with exactly one reply name in update, e.g. hmwSetCallback with
	 * MODIFYHMWTIME and foundationSetCallback with FOUNDATIONSET. None is cleared after its reply,
	 * so a later duplicate reply reaches the same callback again.
	 */
	private SetDeviceInfoCallback hmwSetCallback;
	private SetDeviceInfoCallback foundationSetCallback;
	private SetDeviceInfoCallback rapidAccelerationSetCallback;
	private SetDeviceInfoCallback rapidDecelerationSetCallback;
	private SetDeviceInfoCallback rapidTurnSetCallback;
	private SetDeviceInfoCallback rolloverSetCallback;
	private SetDeviceInfoCallback collisionSetCallback;
	private SetDeviceInfoCallback wifiNameSetCallback;
	private SetDeviceInfoCallback wifiPasswordSetCallback;
	private Context context;
	/**
	 * Registers this instance for every notification name that update handles, so constructing a
	 * helper is what wires replies to it. Each additional instance registers too and receives the
	 * same notifications.
	 */
	public GMCXHelper(Context context) {
		this.context = context;
		Vispect_SDK_NotifyCenter.addObserver("ADASINFO", this);
		Vispect_SDK_NotifyCenter.addObserver("DASRECOGNITIONS", this);
		Vispect_SDK_NotifyCenter.addObserver("OBDVEHICLE", this);
		Vispect_SDK_NotifyCenter.addObserver("GPSANDSENSORVALUE", this);
		Vispect_SDK_NotifyCenter.addObserver("DRIVEREVENT", this);
		Vispect_SDK_NotifyCenter.addObserver("MODIFYHMWTIME", this);
		Vispect_SDK_NotifyCenter.addObserver("FOUNDATIONSET", this);
		Vispect_SDK_NotifyCenter.addObserver("RAPIDACCELERATIONSET", this);
		Vispect_SDK_NotifyCenter.addObserver("RAPIDDECELERATIONSET", this);
		Vispect_SDK_NotifyCenter.addObserver("RAPIDTURNSET", this);
		Vispect_SDK_NotifyCenter.addObserver("ROLLOVERSET", this);
		Vispect_SDK_NotifyCenter.addObserver("COLLISIONSET", this);
		Vispect_SDK_NotifyCenter.addObserver("SETTARGETWIFINAME", this);
		Vispect_SDK_NotifyCenter.addObserver("SETTARGETWIFIPASSWORD", this);
		Vispect_SDK_NotifyCenter.addObserver("SENDCONNECTED", this);
		Vispect_SDK_NotifyCenter.addObserver("GETIP", this);
		Vispect_SDK_NotifyCenter.addObserver("GETGPSSENSERBASICPARAMETER", this);
		Vispect_SDK_NotifyCenter.addObserver("GETRAPIDACCELERATIONPARAMETER", this);
		Vispect_SDK_NotifyCenter.addObserver("GETRAPIDDECELERATIONPARAMETER", this);
		Vispect_SDK_NotifyCenter.addObserver("GETSHARPTURNPARAMETER", this);
		Vispect_SDK_NotifyCenter.addObserver("GETROLLOVERNPARAMETER", this);
		Vispect_SDK_NotifyCenter.addObserver("GETCOLLISIONPARAMETER", this);
		Vispect_SDK_NotifyCenter.addObserver("GETHMWTIME", this);
	}
	/**
	 * 打开WIFI模式 
	 */
	public void openWIFIMode(){
		// Delegates to the shared app context. The GPS polling loop in startGetGPSSensor watches
		// Vispect_SDK_WIFIService.isNeedClose to decide when to end.
		Vispect_SDK_AppContext.getInstance().initWIFIService();
	}
	/**
	 * 关闭WIFI模式
	 */
	public void closeWIFIMode(){
		// Separate from stopGetGPSSensor: the poll loop ends only when isNeedClose reads true or
		// cantoget is cleared.
		Vispect_SDK_AppContext.getInstance().stopWIFIService();
	}
	/**
	 * HMW时间告警设置
	 * @param HMWtime 以一个字节发送
	 */
	public void setHMWTime(int HMWtime,SetDeviceInfoCallback callback){
		// The (byte) cast keeps only the low eight bits, so 300 goes out as the same byte as 44
		// (300 - 256). The reply comes back as MODIFYHMWTIME and is handled with hmwSetCallback.
		this.hmwSetCallback = callback;
		StringBuffer sb = new StringBuffer();
		sb.append(Vispect_SDK_CodeUtil.intToOneByteStr((byte)HMWtime));
		// Command id 0x27 0x05; the read-back counterpart getHMWTime uses 0x27 0x0A and gets the
		// value back as one byte.
		Command command = Vispect_SDK_CommandCenter.createCommand(sb.toString(), new int[]{0x27, 0x05});
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}
	/**
	 * 基础设置
	 * @param sensorSamplingFrequency 传感器采样频率
	 * @param gpsSamplingFrequency GPS采样频率
	 * @param uploadGPSAndSensor 实时上传GPS/传感器数据，true 实时上传，false 不上传
	 */
		public void foundationSet(int sensorSamplingFrequency,int gpsSamplingFrequency,boolean uploadGPSAndSensor,SetDeviceInfoCallback callback){
		// Payload is three single bytes in this order: sensor rate, GPS rate, upload flag. The
		// GETGPSSENSERBASICPARAMETER reply is decoded in the same order, and rates above 255 wrap
		// like the other one-byte fields.
		this.foundationSetCallback = callback;
		StringBuffer sb = new StringBuffer();
		sb.append(Vispect_SDK_CodeUtil.intToOneByteStr((byte)sensorSamplingFrequency));
		sb.append(Vispect_SDK_CodeUtil.intToOneByteStr((byte)gpsSamplingFrequency));
		// The boolean becomes 1 or 0 because the reply decoder treats only a byte equal to 1 as
		// true.
		int uploadGPSAndSensorFlag = uploadGPSAndSensor ? 1 : 0;
		sb.append(Vispect_SDK_CodeUtil.intToOneByteStr((byte)uploadGPSAndSensorFlag));
		Command command = Vispect_SDK_CommandCenter.createCommand(sb.toString(), new int[]{0x34, 0x03});
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}

	/**
	 * 急加速参数设置，每个参数以一个字节发送
	 * @param cacheTime 缓存时间
	 * @param triggerSpeed 触发速度
	 * @param triggerTime 触发时间
	 * @param wayOfGetSpeed 速度获取方式
	 * @param callback
	 */
	public void rapidAccelerationSet(int cacheTime,int triggerSpeed,int triggerTime,int wayOfGetSpeed,SetDeviceInfoCallback callback){
		// Four single-byte fields in argument order under 0x34 0x04; the reply arrives as
		// RAPIDACCELERATIONSET. The same four-byte layout is read back by the
		// GETRAPIDACCELERATIONPARAMETER branch.
		this.rapidAccelerationSetCallback = callback;
		StringBuffer sb = new StringBuffer();
		sb.append(Vispect_SDK_CodeUtil.intToOneByteStr((byte)cacheTime));
		sb.append(Vispect_SDK_CodeUtil.intToOneByteStr((byte)triggerSpeed));
		sb.append(Vispect_SDK_CodeUtil.intToOneByteStr((byte)triggerTime));
		sb.append(Vispect_SDK_CodeUtil.intToOneByteStr((byte)wayOfGetSpeed));
		Command command = Vispect_SDK_CommandCenter.createCommand(sb.toString(), new int[]{0x34, 0x04});
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}
	
	/**
	 * 急减速参数设置，每个参数以一个字节发送
	 * @param cacheTime 缓存时间
	 * @param triggerSpeed 触发速度
	 * @param triggerTime 触发时间
	 * @param wayOfGetSpeed 速度获取方式
	 * @param callback
	 */
	public void rapidDecelerationSet(int cacheTime,int triggerSpeed,int triggerTime,int wayOfGetSpeed,SetDeviceInfoCallback callback){
		// Identical layout to rapidAccelerationSet; only the command id (0x34 0x05) and the
		// callback field differ, so the two stay in step only if both are edited together.
		this.rapidDecelerationSetCallback = callback;
		StringBuffer sb = new StringBuffer();
		sb.append(Vispect_SDK_CodeUtil.intToOneByteStr((byte)cacheTime));
		sb.append(Vispect_SDK_CodeUtil.intToOneByteStr((byte)triggerSpeed));
		sb.append(Vispect_SDK_CodeUtil.intToOneByteStr((byte)triggerTime));
		sb.append(Vispect_SDK_CodeUtil.intToOneByteStr((byte)wayOfGetSpeed));
		Command command = Vispect_SDK_CommandCenter.createCommand(sb.toString(), new int[]{0x34, 0x05});
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}
	
	
	/**
	 * 急转弯参数设置
	 * @param triggerAngularVelocity 触发角速度
	 * @param cacheTimeOfBefore 前缓存时间
	 * @param cacheTimeOfLast 延后缓存时间
	 * @param lapseTime 锁定时间
	 * @param callback
	 */
	public void rapidTurnSet(int triggerAngularVelocity,int  cacheTimeOfBefore,int cacheTimeOfLast,int lapseTime, SetDeviceInfoCallback callback){
		// The angular velocity is encoded with intToBb rather than as one byte. The
		// GETSHARPTURNPARAMETER branch reads that field back from the first two bytes, then reads
		// the three single-byte fields. The output width of intToBb and this order must therefore
		// match that decoder.
		this.rapidTurnSetCallback = callback;
		StringBuffer sb = new StringBuffer();
		sb.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToBb(triggerAngularVelocity)));
		sb.append(Vispect_SDK_CodeUtil.intToOneByteStr((byte)cacheTimeOfBefore));
		sb.append(Vispect_SDK_CodeUtil.intToOneByteStr((byte)cacheTimeOfLast));
		sb.append(Vispect_SDK_CodeUtil.intToOneByteStr((byte)lapseTime));
		Command command = Vispect_SDK_CommandCenter.createCommand(sb.toString(), new int[]{0x34, 0x06});
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}
	
	/**
	 * 侧翻参数设置
	 * @param triggerAngularVelocity 触发角速度
	 * @param cacheTimeOfBefore 前缓存时间
	 * @param cacheTimeOfLast 延后缓存时间
	 * @param lapseTime 锁定时间
	 * @param callback
	 */
	public void rolloverSet(int triggerAngularVelocity,int  cacheTimeOfBefore,int cacheTimeOfLast,int lapseTime, SetDeviceInfoCallback callback){
		// Same encoding as rapidTurnSet under command 0x34 0x07; the GETROLLOVERNPARAMETER branch
		// reads it back as a two-byte value followed by three single bytes.
		this.rolloverSetCallback = callback;
		StringBuffer sb = new StringBuffer();
		sb.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToBb(triggerAngularVelocity)));
		sb.append(Vispect_SDK_CodeUtil.intToOneByteStr((byte)cacheTimeOfBefore));
		sb.append(Vispect_SDK_CodeUtil.intToOneByteStr((byte)cacheTimeOfLast));
		sb.append(Vispect_SDK_CodeUtil.intToOneByteStr((byte)lapseTime));
		Command command = Vispect_SDK_CommandCenter.createCommand(sb.toString(), new int[]{0x34, 0x07});
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}
	/**
	 * 碰撞参数设置
	 * @param thresholdOFAccelerationX
	 * @param thresholdOFAccelerationY
	 * @param thresholdOFAccelerationZ
	 * @param cacheTimeOfBefore
	 * @param cacheTimeOfLast
	 * @param uploadImage
	 * @param callback
	 */
	public void collisionSet(int thresholdOFAccelerationX,int thresholdOFAccelerationY,int thresholdOFAccelerationZ,int cacheTimeOfBefore,int cacheTimeOfLast,int uploadImage, SetDeviceInfoCallback callback){
		// Three intToBb thresholds followed by three single bytes, sent under 0x34 0x08. The
		// GETCOLLISIONPARAMETER branch reads the thresholds at byte offsets 0, 2 and 4 and the
		// single bytes at 6, 7 and 8, so this order defines those offsets.
		this.collisionSetCallback = callback;
		StringBuffer sb = new StringBuffer();
		sb.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToBb(thresholdOFAccelerationX)));
		sb.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToBb(thresholdOFAccelerationY)));
		sb.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToBb(thresholdOFAccelerationZ)));
		sb.append(Vispect_SDK_CodeUtil.intToOneByteStr((byte)cacheTimeOfBefore));
		sb.append(Vispect_SDK_CodeUtil.intToOneByteStr((byte)cacheTimeOfLast));
		sb.append(Vispect_SDK_CodeUtil.intToOneByteStr((byte)uploadImage));
		Command command = Vispect_SDK_CommandCenter.createCommand(sb.toString(), new int[]{0x34, 0x08});
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}
	
	public void setTargetWIFIName(String ssid, SetDeviceInfoCallback callback) throws UnsupportedEncodingException{
		// Appends a timestamped line to a file through the app context before sending; the line
		// records the call, not the SSID itself.
		Vispect_SDK_XuString.saveToFile(Vispect_SDK_AppContext.getInstance().getContext(), Vispect_SDK_XuString.getNowTime() +":"+"setTargetWIFIName be user");
		this.wifiNameSetCallback = callback;
		StringBuffer sb = new StringBuffer();
		// The SSID goes out as its raw UTF-8 bytes with no length byte added here, so a non-ASCII
		// character such as é takes two bytes. UTF-8 is supported on every Java platform, so the
		// declared UnsupportedEncodingException is not expected, but callers must still handle it.
		sb.append(Vispect_SDK_CodeUtil.bytesToString(ssid.getBytes("UTF-8")));
		Command command = Vispect_SDK_CommandCenter.createCommand(sb.toString(), new int[]{0x20, 0x03});
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}
	public void setTargetWIFIPassword(String password,SetDeviceInfoCallback callback) throws UnsupportedEncodingException{
		Vispect_SDK_XuString.saveToFile(Vispect_SDK_AppContext.getInstance().getContext(), Vispect_SDK_XuString.getNowTime() +":"+"setTargetWIFIPassword be user");
		this.wifiPasswordSetCallback = callback;
		StringBuffer sb = new StringBuffer();
		// Encoded the same way as the SSID; command 0x20 0x04 replies under SETTARGETWIFIPASSWORD.
		sb.append(Vispect_SDK_CodeUtil.bytesToString(password.getBytes("UTF-8")));
		Command command = Vispect_SDK_CommandCenter.createCommand(sb.toString(), new int[]{0x20, 0x04});
		// The password goes out as UTF-8 bytes with its own callback. It must be answered before
		// another password setter replaces that callback.
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}
	public void sendConnected(SetDeviceInfoCallback callback){
		this.callback = callback;
		// Command with an empty payload. Its reply arrives under SENDCONNECTED and uses the
		// callback field.
		Command command = Vispect_SDK_CommandCenter.createCommand(new int[]{0x20, 0x06});
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}
	/**
	 * Like every getter here, it sends a command with no payload and relies on the matching update
	 * branch. A second call before the reply replaces the stored callback, so only the latest
	 * caller is answered.
	 */
	public void getHMWTime(onGetHMWTimeCallback callback){
		this.getHMWTimeCallback = callback;
		Command command = Vispect_SDK_CommandCenter.createCommand(new int[]{0x27, 0x0A});
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}
	/**
	 * The reply arrives as GETGPSSENSERBASICPARAMETER, a name that does not match this method's.
	 */
	public void getFoundationSet(onGetFoundationSetCallback callback){
		this.getFoundationSetCallback = callback;
		Command command = Vispect_SDK_CommandCenter.createCommand(new int[]{0x34, 0x0E});
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}
	/**
	 * The reply arrives as GETRAPIDACCELERATIONPARAMETER, as four single bytes in the order
	 * rapidAccelerationSet writes them.
	 */
	public void getRapidAccelerationParameter(onGetRapidAccelerationParameterCallback callback){
		this.getRapidAccelerationParameterCallback = callback;
		Command command = Vispect_SDK_CommandCenter.createCommand(new int[]{0x34, 0x0F});
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}
	/**
	 * The reply arrives as GETRAPIDDECELERATIONPARAMETER and is decoded exactly like the
	 * acceleration reply.
	 */
	public void getRapidDecelerationParameter(onGetRapidDecelerationParameterCallback callback){
		this.getRapidDecelerationParameterCallback = callback;
		Command command = Vispect_SDK_CommandCenter.createCommand(new int[]{0x34, 0x10});
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}
	/**
	 * The reply arrives as GETSHARPTURNPARAMETER.
	 */
	public void getRapidTurnParameter(onGetRapidTurnParameterCallback callback){
		this.getRapidTurnParameterCallback = callback;
		Command command = Vispect_SDK_CommandCenter.createCommand(new int[]{0x34, 0x11});
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}
	/**
	 * The reply arrives as GETROLLOVERNPARAMETER.
	 */
	public void getRolloverParameter(onGetRolloverParameterCallback callback){
		this.getRolloverParameterCallback = callback;
		Command command = Vispect_SDK_CommandCenter.createCommand(new int[]{0x34, 0x12});
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}
	/**
	 * The reply arrives as GETCOLLISIONPARAMETER and must hold at least nine bytes.
	 */
	public void getCollisionParameter(onGetCollisionParameterCallback callback){
		this.getCollisionParameterCallback = callback;
		Command command = Vispect_SDK_CommandCenter.createCommand(new int[]{0x34, 0x13});
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}
	/**
	 * Replacing or clearing this affects every push branch of update at once, and also whether a
	 * usable GETIP reply triggers sendConnected.
	 */
	public void setDevicePushCallback(onGetedDevicePushData devicePushCallback){
		this.devicePushCallback = devicePushCallback;
	}
	/**
	 * Set by the polling thread itself while its loop runs. startGetGPSSensor checks it to avoid
	 * starting a second loop while one is running.
	 */
	private boolean isGeting = false;
	/**
	 * Stop-request flag: startGetGPSSensor sets it true before launching, stopGetGPSSensor sets it
	 * false, and the loop tests it before each poll.
	 */
	private boolean cantoget = true;
	public void startGetGPSSensor(){
		if(!isGeting){
			cantoget = true;
			// The loop runs on the app context's cached thread pool, so this method returns at
			// once.
			Vispect_SDK_AppContext.getInstance().getCachedThreadPool().execute(new Runnable() {
				
				@Override
				public void run() {
					isGeting = true;
					// Polls once per second until the WIFI service's isNeedClose flag is set or
					// stopGetGPSSensor clears cantoget.
					while(!Vispect_SDK_WIFIService.isNeedClose && cantoget){
						Vispect_SDK_CommandCenter.getGPSSenserDatas();
						try {
							// An interrupt only prints the stack trace; the loop then rechecks
							// both flags and keeps going, so stopping must go through cantoget or
							// isNeedClose.
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					// Cleared only after the loop exits, so a start call made during the final
					// sleep still sees a running loop and does nothing.
					isGeting = false;
				}
			});
		}
		
	}
	/**
	 * Does not wait: the loop notices at its next check, up to about one second later.
	 */
	public void stopGetGPSSensor(){
		cantoget = false;
	}
	/**
	 * Called by the notification center for each registered name, which decides both the cast of
	 * getObject() and the callback used; names are compared ignoring case. Push names carry beans,
	 * set replies carry a hexadecimal error-code string, and get replies carry a string that
	 * stringToByte turns into bytes.
	 */
	@Override
	public void update(Observable observable, Object data) {
		Vispect_SDK_NotifyCenter.NotificationData dataNotice = (Vispect_SDK_NotifyCenter.NotificationData)data;
		if("ADASINFO".equalsIgnoreCase(dataNotice.getName())){
			ADASAlertEvent adasAlertEvent = (ADASAlertEvent)dataNotice.getObject();
			if(devicePushCallback  != null){
				devicePushCallback.onADASAlert(adasAlertEvent);
			}
		}
		else if("DASRECOGNITIONS".equalsIgnoreCase(dataNotice.getName())){
			DasRecognitions dasRecognitions = (DasRecognitions)dataNotice.getObject();
			if(devicePushCallback  != null){
				devicePushCallback.onGetedDasRecognitions(dasRecognitions);
			}
		}
		else if("OBDVEHICLE".equalsIgnoreCase(dataNotice.getName())){
			OBDVehicle obdVehicle = (OBDVehicle)dataNotice.getObject();
			// This is the only push branch that logs, writing a debug line for every periodic OBD
			// message.
			Vispect_SDK_XuLog.d("接收到了周期性上次的OBD数据");
			if(devicePushCallback  != null){
				devicePushCallback.onGetedOBDVehicle(obdVehicle);
			}
		}
		else if("GPSANDSENSORVALUE".equalsIgnoreCase(dataNotice.getName())){
			GPSSenserDatas gpsSenserDatas = (GPSSenserDatas)dataNotice.getObject();
			if(devicePushCallback  != null){
				devicePushCallback.onGetedGPSSenserDatas(gpsSenserDatas);
			}
		}
		else if("DRIVEREVENT".equalsIgnoreCase(dataNotice.getName())){
			DriverEvent driverEvent = (DriverEvent)dataNotice.getObject();
			if(devicePushCallback  != null){
				devicePushCallback.onGetedDriverEvent(driverEvent);
			}
		}
		else if("GETIP".equalsIgnoreCase(dataNotice.getName())){
			String  ip = (String)dataNotice.getObject();
			if(!ip.equals("0.0.0.0")){
				Vispect_SDK_AppConfig.SOCKET_STREAM_SERVICE_HOST_WIFI_MODE = ip;
				if(devicePushCallback != null){
					// Passing null here replaces the sendConnected callback. The SENDCONNECTED
					// reply is then dropped. This command is only sent when a push callback is
					// registered.
					sendConnected(null);//连接成功以后，发送连接成功指令
					devicePushCallback.onGetIP(ip);
				}
			}
			else{
				if(devicePushCallback != null){
					devicePushCallback.onError(1043);
					
				}
			}
		}
		// 设置类指令的应答：0000 为成功，否则按十六进制错误码回调失败
		else if("MODIFYHMWTIME".equalsIgnoreCase(dataNotice.getName())){
			// For example, a reply of 0102 calls onFail(258), while 0000 calls onSuccess. A string
			// that is not hexadecimal makes parseInt throw NumberFormatException out of update;
			// every set-reply branch below follows the same pattern.
			String errorcode = (String)dataNotice.getObject();
			SetDeviceInfoCallback callback = hmwSetCallback;
			if(errorcode.equals("0000")){
				if(callback != null){
					callback.onSuccess();
				}
			}
			else{
				if(callback != null){
					callback.onFail(Integer.parseInt(errorcode, 16));
				}
			}
		}
		else if("FOUNDATIONSET".equalsIgnoreCase(dataNotice.getName())){
			String errorcode = (String)dataNotice.getObject();
			SetDeviceInfoCallback callback = foundationSetCallback;
			if(errorcode.equals("0000")){
				if(callback != null){
					callback.onSuccess();
				}
			}
			else{
				if(callback != null){
					callback.onFail(Integer.parseInt(errorcode,16));
				}
			}
		}
		else if("RAPIDACCELERATIONSET".equalsIgnoreCase(dataNotice.getName())){
			String errorcode = (String)dataNotice.getObject();
			SetDeviceInfoCallback callback = rapidAccelerationSetCallback;
			if(errorcode.equals("0000")){
				if(callback != null){
					callback.onSuccess();
				}
			}
			else{
				if(callback != null){
					callback.onFail(Integer.parseInt(errorcode,16));
				}
			}
		}
		else if("RAPIDDECELERATIONSET".equalsIgnoreCase(dataNotice.getName())){
			String errorcode = (String)dataNotice.getObject();
			SetDeviceInfoCallback callback = rapidDecelerationSetCallback;
			if(errorcode.equals("0000")){
				if(callback != null){
					callback.onSuccess();
				}
			}
			else{
				if(callback != null){
					callback.onFail(Integer.parseInt(errorcode,16));
				}
			}
		}
		else if("RAPIDTURNSET".equalsIgnoreCase(dataNotice.getName())){
			String errorcode = (String)dataNotice.getObject();
			SetDeviceInfoCallback callback = rapidTurnSetCallback;
			if(errorcode.equals("0000")){
				if(callback != null){
					callback.onSuccess();
				}
			}
			else{
				if(callback != null){
					callback.onFail(Integer.parseInt(errorcode,16));
				}
			}
		}
		else if("ROLLOVERSET".equalsIgnoreCase(dataNotice.getName())){
			String errorcode = (String)dataNotice.getObject();
			SetDeviceInfoCallback callback = rolloverSetCallback;
			if(errorcode.equals("0000")){
				if(callback != null){
					callback.onSuccess();
				}
			}
			else{
				if(callback != null){
					callback.onFail(Integer.parseInt(errorcode,16));
				}
			}
		}
		else if("COLLISIONSET".equalsIgnoreCase(dataNotice.getName())){
			String errorcode = (String)dataNotice.getObject();
			SetDeviceInfoCallback callback = collisionSetCallback;
			if(errorcode.equals("0000")){
				if(callback != null){
					callback.onSuccess();
				}
			}
			else{
				if(callback != null){
					callback.onFail(Integer.parseInt(errorcode,16));
				}
			}
		}
		else if("SETTARGETWIFINAME".equalsIgnoreCase(dataNotice.getName())){
			String errorcode = (String)dataNotice.getObject();
			SetDeviceInfoCallback callback = wifiNameSetCallback;
			if(errorcode.equals("0000")){
				if(callback != null){
					callback.onSuccess();
				}
			}
			else{
				if(callback != null){
					callback.onFail(Integer.parseInt(errorcode,16));
				}
			}
		}
		else if("SETTARGETWIFIPASSWORD".equalsIgnoreCase(dataNotice.getName())){
			String errorcode = (String)dataNotice.getObject();
			SetDeviceInfoCallback callback = wifiPasswordSetCallback;
			if(errorcode.equals("0000")){
				if(callback != null){
					callback.onSuccess();
				}
			}
			else{
				if(callback != null){
					callback.onFail(Integer.parseInt(errorcode,16));
				}
			}
		}
		else if("SENDCONNECTED".equalsIgnoreCase(dataNotice.getName())){
			String errorcode = (String)dataNotice.getObject();
			if(errorcode.equals("0000")){
				if(callback != null){
					callback.onSuccess();
				}
			}
			else{
				if(callback != null){
					callback.onFail(Integer.parseInt(errorcode,16));
				}
			}
		}
		
		else if("GETGPSSENSERBASICPARAMETER".equalsIgnoreCase(dataNotice.getName())){
			if(getFoundationSetCallback != null){
				// Each getter branch decodes only when its callback is set, so a reply with no
				// listener is not parsed at all.
				byte[] lastdata = Vispect_SDK_CodeUtil.stringToByte((String)dataNotice.getObject());
				// Same layout as foundationSet sends: two single bytes, then the upload flag.
				getFoundationSetCallback.onSuccess(lastdata[0], lastdata[1], lastdata[2] == 1);
			}
		}
		else if("GETRAPIDACCELERATIONPARAMETER".equalsIgnoreCase(dataNotice.getName())){
			if(getRapidAccelerationParameterCallback != null){
				byte[] lastdata = Vispect_SDK_CodeUtil.stringToByte((String)dataNotice.getObject());
				// Each byte is widened with sign extension, so values 128..255 come back negative;
				// 200 sent by rapidAccelerationSet reads back as -56.
				int cacheTime = lastdata[0];
				int triggerSpeed = lastdata[1];
				int triggerTime = lastdata[2];
				int wayOfGetSpeed = lastdata[3];
				getRapidAccelerationParameterCallback.onSuccess(cacheTime, triggerSpeed, triggerTime, wayOfGetSpeed);
			}
		}
		else if("GETRAPIDDECELERATIONPARAMETER".equalsIgnoreCase(dataNotice.getName())){
			if(getRapidDecelerationParameterCallback != null){
				byte[] lastdata = Vispect_SDK_CodeUtil.stringToByte((String)dataNotice.getObject());
				int cacheTime = lastdata[0];
				int triggerSpeed = lastdata[1];
				int triggerTime = lastdata[2];
				int wayOfGetSpeed = lastdata[3];
				getRapidDecelerationParameterCallback.onSuccess(cacheTime, triggerSpeed, triggerTime, wayOfGetSpeed);
			}
		}
		else if("GETSHARPTURNPARAMETER".equalsIgnoreCase(dataNotice.getName())){
			if(getRapidTurnParameterCallback != null){
				byte[] lastdata = Vispect_SDK_CodeUtil.stringToByte((String)dataNotice.getObject());
				// Whatever the local names say, the first two bytes form the field that
				// rapidTurnSet writes with intToBb, and the next three are its single-byte fields,
				// passed to onSuccess in that positional order.
				int cacheTime = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(lastdata, 0, 2));
				int triggerSpeed = lastdata[2];
				int triggerTime = lastdata[3];
				int wayOfGetSpeed = lastdata[4];
				getRapidTurnParameterCallback.onSuccess(cacheTime, triggerSpeed, triggerTime, wayOfGetSpeed);
			}
		}
		else if("GETROLLOVERNPARAMETER".equalsIgnoreCase(dataNotice.getName())){
			if(getRolloverParameterCallback != null){
				byte[] lastdata = Vispect_SDK_CodeUtil.stringToByte((String)dataNotice.getObject());
				// The two-byte value sits at offsets 0-1, followed by single bytes at 2, 3 and 4,
				// so the reply needs at least five bytes.
				int triggerAngularVelocity = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(lastdata, 0, 2));
				int cacheTimeOfBefore = lastdata[2];
				int cacheTimeOfLast = lastdata[3];
				int lapseTime = lastdata[4];
				getRolloverParameterCallback.onSuccess(triggerAngularVelocity, cacheTimeOfBefore, cacheTimeOfLast, lapseTime);
			}
		}
		else if("GETCOLLISIONPARAMETER".equalsIgnoreCase(dataNotice.getName())){
			if(getCollisionParameterCallback != null){
				byte[] lastdata = Vispect_SDK_CodeUtil.stringToByte((String)dataNotice.getObject());
				// Offsets advance by two for each threshold: X at 0, Y at 2, Z at 4, then single
				// bytes at 6, 7 and 8. A reply shorter than nine bytes fails at the direct index
				// reads below.
				int thresholdOFAccelerationX = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(lastdata, 0, 2));
				int thresholdOFAccelerationY = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(lastdata, 2, 2));
				int thresholdOFAccelerationZ = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(lastdata, 4, 2));
				int cacheTimeOfBefore = lastdata[6];
				int cacheTimeOfLast = lastdata[7];
				int uploadImage = lastdata[8];	
				
				getCollisionParameterCallback.onSuccess(thresholdOFAccelerationX, thresholdOFAccelerationY, thresholdOFAccelerationZ, cacheTimeOfBefore, cacheTimeOfLast, uploadImage);
			}
		}
		else if("GETHMWTIME".equalsIgnoreCase(dataNotice.getName())){
			if(getHMWTimeCallback != null){
				byte[] lastdata = Vispect_SDK_CodeUtil.stringToByte((String)dataNotice.getObject());
				// Read as a signed byte, so a time of 200 set through setHMWTime is reported as
				// -56.
				int HMWTime = lastdata[0];
				getHMWTimeCallback.onSuccess(HMWTime);
			}
		}
		
	}
	
	/**
	 * Getter callbacks, one per read command, replaced on each call to their getter. They are
	 * declared after update, which reads each one in its matching reply branch.
	 */
	private onGetHMWTimeCallback getHMWTimeCallback;
	private onGetFoundationSetCallback getFoundationSetCallback;
	private onGetRapidAccelerationParameterCallback getRapidAccelerationParameterCallback;
	private onGetRapidDecelerationParameterCallback getRapidDecelerationParameterCallback;
	private onGetRapidTurnParameterCallback getRapidTurnParameterCallback;
	private onGetRolloverParameterCallback getRolloverParameterCallback;
	private onGetCollisionParameterCallback getCollisionParameterCallback;
	
}
