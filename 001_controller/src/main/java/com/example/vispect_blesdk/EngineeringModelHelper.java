/*
 * Sends engineering-mode configuration requests to a connected device and routes the device's
 * replies back to caller-supplied callbacks. Each public setter or getter stores its callback in a
 * field, encodes its arguments as a hex string or an integer pair through CommandResponseParser,
 * and sends the resulting code through the shared Vispect_SDK_AppContext instance. The reply
 * arrives later as a named notification, which the constructor subscribed to and update()
 * dispatches by name. All setters share one resultCallback field, while each getter has its own
 * field, so a pending request's callback is replaced when another request of the same kind is made
 * before the reply.
 */
package com.example.vispect_blesdk;

import android.content.Context;

import app.Vispect_SDK_AppContext;

import bean.Command;

import controller.CommandResponseParser;

import interf.SetDeviceInfoCallback;
import interf.onGetADASAlarmConfigurationCallback;
import interf.onGetADASVoiceTypeCallback;
import interf.onGetDVRConfigurationCallback;
import interf.onGetDrivingBehaviorConfigurtionCallback;
import interf.onGetGPSSensorConfigurationCallback;
import interf.onGetUUIDCallback;
import interf.onGetVoiceCallback;

import java.util.Observable;
import java.util.Observer;

import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_NotifyCenter;
import utils.Vispect_SDK_NotifyCenter.NotificationData;
import utils.Vispect_SDK_XuLog;

public class EngineeringModelHelper implements Observer{

	private static final String TAG = "EngineeringModelHelper";
	
	private Context context;
	/**
	 * Shared by every setter; whichever setter ran most recently owns it, so the success or
	 * failure of any SET reply is delivered here.
	 */
	private SetDeviceInfoCallback resultCallback;
	private onGetUUIDCallback getUUIDCallback;
	private onGetDVRConfigurationCallback getDVRConfigurationCallback;
	private onGetDrivingBehaviorConfigurtionCallback getDrivingBehaviorConfigurtionCallback;
	private onGetADASAlarmConfigurationCallback getADASAlarmConfigurationCallback;
	private onGetGPSSensorConfigurationCallback getGPSSensorConfigurationCallback;
	private onGetVoiceCallback getVoiceCallback;
	private onGetADASVoiceTypeCallback getADASVoiceTypeCallback;
	/**
	 * Written by DVRConfiguration before the command is sent and read only when a
	 * SETDVRCONFIGURTION reply reports success, so the app-wide DVR flag reflects the switch value
	 * the device accepted.
	 */
	private int lastdrawAdas = 0;//行车记录开关状态，0为关，1为开
	
	public EngineeringModelHelper(Context context) {
		this.context = context;
		//注册订阅
		Vispect_SDK_NotifyCenter.addObserver("SETUUIDRESULT", this);
		// One subscription per SET and GET reply name; update() matches on exactly these strings,
		// so a new command needs both an entry here and a branch there.
		Vispect_SDK_NotifyCenter.addObserver("GETUUIDRESULT", this);
		Vispect_SDK_NotifyCenter.addObserver("SETDVRCONFIGURTION", this);
		Vispect_SDK_NotifyCenter.addObserver("GETDVRCONFIGURTION", this);
		Vispect_SDK_NotifyCenter.addObserver("SETDRIVINGBEHAVIORCONFIGURTION", this);
		Vispect_SDK_NotifyCenter.addObserver("GETDRIVINGBEHAVIORCONFIGURTION", this);
		Vispect_SDK_NotifyCenter.addObserver("SETADASALARMRESULT", this);
		Vispect_SDK_NotifyCenter.addObserver("GETADASALARMRESULT", this);
		Vispect_SDK_NotifyCenter.addObserver("SETGPSSENSERCONFIGURTIONRESULT", this);
		Vispect_SDK_NotifyCenter.addObserver("GETGPSSENSERCONFIGURTIONRESULT", this);
		Vispect_SDK_NotifyCenter.addObserver("SETVOLUMN", this);
		Vispect_SDK_NotifyCenter.addObserver("GETVOLUMN", this);
		Vispect_SDK_NotifyCenter.addObserver("SETVOICETYPE", this);
		Vispect_SDK_NotifyCenter.addObserver("GETVOICETYPE", this);
		
	}
	
	/**
     * 行车记录参数配置
     * @param drawAdas 是否开启行车记录，true为开启,false关闭
     * @param resolution 分辨率
     * @param soundrecord 声音录音
     * @param earlyalarm 预警
     * @param accleratealarm 急加速报警
     * @param brakealarm 急刹车报警
     * @param resultCallback 结果回调函数
     */
    public void DVRConfiguration(
		boolean drawAdas ,
		int resolution ,
		int soundrecord ,
		int earlyalarm ,
		int accleratealarm ,
		int brakealarm, SetDeviceInfoCallback resultCallback) {
    	// Stored before sending so that the reply, which arrives asynchronously through update(),
    	// can find the callback.
    	this.resultCallback = resultCallback;
    	this.lastdrawAdas = drawAdas?1:0;
    	StringBuffer stringBuffer = new StringBuffer();
    	// The payload is six bytes as twelve hex characters. For example, drawAdas=true,
    	// resolution=2 and the rest 1 give "010201010101".
    	stringBuffer.append(drawAdas?"01":"00");
    	// Casting to byte keeps only the low 8 bits, so values above 255 wrap: 300 becomes 0x2c
    	// and is sent as "2c". A negative value such as -1 is formatted as "ff".
    	stringBuffer.append(String.format("%02x",(byte)resolution));
    	stringBuffer.append(String.format("%02x",(byte)soundrecord));
    	stringBuffer.append(String.format("%02x",(byte)earlyalarm));
    	stringBuffer.append(String.format("%02x",(byte)accleratealarm));
    	stringBuffer.append(String.format("%02x",(byte)brakealarm));
    	// The hex payload and the int pair are combined into one command; the pair selects which
    	// device setting this is.
    	Command command = CommandResponseParser.createStringCommand(stringBuffer.toString(),new int[]{37, 1});
    	Vispect_SDK_AppContext.getInstance ().sendCommand ( command.toCode ()  );
	}
	
	/**
     * 获取行车记录参数配置
     * @param getDeviceInfoCallback 结果回调函数
     */
    public void getDVRConfiguration(onGetDVRConfigurationCallback getDeviceInfoCallback) {
		// Getters send only the command pair with no payload; the reply bytes are decoded in the
		// GETDVRCONFIGURTION branch of update().
		this.getDVRConfigurationCallback = getDeviceInfoCallback;
		Command command = CommandResponseParser.createCommandInts(new int[]{37, 2});
		Vispect_SDK_AppContext.getInstance ().sendCommand ( command.toCode ()  );
	}
    
    /**
     * GPS和传感器参数配置
     * @param UART_Config UART配置
     * @param GPS_Config GPS配置
     * @param Sensor_IIC_ID 传感器IIC ID
     * @param Sensor_A_ID 传感器A ID
     * @param resultCallback 结果回调函数
     */
    public void GPSSensorConfiguration(int UART_Config, int GPS_Config,
    		int Sensor_IIC_ID,int Sensor_A_ID,SetDeviceInfoCallback resultCallback){
    	this.resultCallback = resultCallback;
    	StringBuffer stringBuffer = new StringBuffer();
    	// The two config values are sent as single bytes, followed by the two sensor IDs encoded
    	// by intToBb. The GETGPSSENSERCONFIGURTIONRESULT branch reads each ID back from two bytes.
    	stringBuffer.append(String.format("%02x",(byte)UART_Config));
    	stringBuffer.append(String.format("%02x",(byte)GPS_Config));
    	stringBuffer.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToBb(Sensor_IIC_ID)));
    	stringBuffer.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToBb(Sensor_A_ID)));
    	Command command = CommandResponseParser.createStringCommand(stringBuffer.toString(),new int[]{52, 10});
    	Vispect_SDK_AppContext.getInstance ().sendCommand ( command.toCode ()  );
    }
    
    /**
     * 获取GPS和传感器参数配置
     * @param getGPSSensorConfigurationCallback 结果回调函数
     */
    public void getGPSSensorConfiguration(
    		onGetGPSSensorConfigurationCallback getGPSSensorConfigurationCallback){
    	this.getGPSSensorConfigurationCallback = getGPSSensorConfigurationCallback;
    	Command command = CommandResponseParser.createCommandInts(new int[] {52, 12});
    	Vispect_SDK_AppContext.getInstance ().sendCommand ( command.toCode ()  );
    }
    
    /**
     * Packs four values, each truncated to one byte, into an eight-character hex payload. The
     * reply is reported through the shared resultCallback via the SETADASALARMRESULT branch.
     */
    public void ASASAlarmConfiguration(int speedThreshold, int earlyAlarmThreshold, int highEnergyConsumption, int brightnessAdjusts, SetDeviceInfoCallback resultCallback) {
    	this.resultCallback = resultCallback;
    	StringBuffer stringBuffer = new StringBuffer();
    	stringBuffer.append(String.format("%02x",(byte)speedThreshold));
    	stringBuffer.append(String.format("%02x",(byte)earlyAlarmThreshold));
    	stringBuffer.append(String.format("%02x",(byte)highEnergyConsumption));
    	stringBuffer.append(String.format("%02x",(byte)brightnessAdjusts));
    	Command command = CommandResponseParser.createStringCommand(stringBuffer.toString(),new int[]{39, 8});
    	Vispect_SDK_AppContext.getInstance ().sendCommand ( command.toCode ()  );
	}
	
	/**
	 * The reply's first four bytes are passed to the callback as raw signed bytes, in the same
	 * order the setter sends them.
	 */
	public void getASASAlarmConfiguration(onGetADASAlarmConfigurationCallback getADASAlarmConfigurationCallback) {
		this.getADASAlarmConfigurationCallback = getADASAlarmConfigurationCallback;
		Command command = CommandResponseParser.createCommandInts(new int[]{39, 9});
		Vispect_SDK_AppContext.getInstance ().sendCommand ( command.toCode ()  );
	}
	
	/**
	 * Two one-byte fields make a four-character payload; for example, 5 and 1 give "0501".
	 */
	public void drivingBehaviorConfigurtion(int storageOfTheTwoTimes, int threeAxisSensorStatus, SetDeviceInfoCallback resultCallback) {
		this.resultCallback = resultCallback;
    	StringBuffer stringBuffer = new StringBuffer();
    	stringBuffer.append(String.format("%02x",(byte)storageOfTheTwoTimes));
    	stringBuffer.append(String.format("%02x",(byte)threeAxisSensorStatus));
    	Command command = CommandResponseParser.createStringCommand(stringBuffer.toString(),new int[]{52, 11});
    	Vispect_SDK_AppContext.getInstance ().sendCommand ( command.toCode ()  );
	}

	/**
	 * The reply is decoded as two raw bytes in the GETDRIVINGBEHAVIORCONFIGURTION branch.
	 */
	public void getDrivingBehaviorConfigurtion(onGetDrivingBehaviorConfigurtionCallback getDrivingBehaviorConfigurtionCallback) {
		this.getDrivingBehaviorConfigurtionCallback = getDrivingBehaviorConfigurtionCallback;
		Command command = CommandResponseParser.createCommandInts(new int[]{52, 13});
    	Vispect_SDK_AppContext.getInstance ().sendCommand ( command.toCode ()  );
	}
    
    public void setUUID(int uuid,SetDeviceInfoCallback resultCallback) {
    	this.resultCallback = resultCallback;
    	StringBuffer stringBuffer = new StringBuffer();
    	// Unlike the other setters, the UUID is sent as the full byte array from intToByteArray,
    	// not truncated to one byte.
    	stringBuffer.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray(uuid)));
    	Command command = CommandResponseParser.createStringCommand(stringBuffer.toString(),new int[]{34, 5});
    	Vispect_SDK_AppContext.getInstance ().sendCommand ( command.toCode ()  );
	}
    
    /**
     * The reply is decoded with bbbbToint and handed to the callback as a decimal string.
     */
    public void getUUID(onGetUUIDCallback getUUIDCallback) {
    	this.getUUIDCallback = getUUIDCallback;
    	Command command = CommandResponseParser.createCommandInts(new int[]{34, 6});
    	Vispect_SDK_AppContext.getInstance ().sendCommand ( command.toCode ()  ); 
	}
    
	//获取ADAS语音类型
    public void getADASVoiceParam(
    		onGetADASVoiceTypeCallback getADASVoiceTypeCallback) {
    	// Decoded in the GETVOICETYPE branch as four raw bytes, matching the four fields
    	// setADASVoice sends.
    	this.getADASVoiceTypeCallback = getADASVoiceTypeCallback;
    	Command command = CommandResponseParser.createCommandInts(
    			new int[]{
    					57, 0});
    	Vispect_SDK_AppContext.getInstance ().sendCommand ( command.toCode ()  );
    }
    
	//设置ADAS语音类型
    public void setADASVoice(int info_type_alarm_type, int info_type_driving_status,
    		int info_type_suggestion, int info_type_alarm_lvl, 
    		SetDeviceInfoCallback resultCallback) {
    	// The four fields are each truncated to one byte; for example, 1, 2, 3 and 0 give
    	// "01020300".
    	this.resultCallback = resultCallback;
    	StringBuffer stringBuffer = new StringBuffer();
    	stringBuffer.append(String.format("%02x",(byte)info_type_alarm_type));
    	stringBuffer.append(String.format("%02x",(byte)info_type_driving_status));
    	stringBuffer.append(String.format("%02x",(byte)info_type_suggestion));
    	stringBuffer.append(String.format("%02x",(byte)info_type_alarm_lvl));
    	Command command = CommandResponseParser.createStringCommand(stringBuffer.toString(),new int[]{57, 1});
    	Vispect_SDK_AppContext.getInstance ().sendCommand ( command.toCode ()  );
	}
    
	//获取adas语音音量大小
    public void getVoice(onGetVoiceCallback getVoiceCallback) {
    	// The GETVOLUMN branch is the only one that checks for a missing reply payload before
    	// decoding it.
    	this.getVoiceCallback = getVoiceCallback;
    	Command command = CommandResponseParser.createCommandInts(new int[] {57, 6});
    	Vispect_SDK_AppContext.getInstance ().sendCommand ( command.toCode ()  );
	}
	
	//设置adas语音音量大小
     public void setVoice(int volume, SetDeviceInfoCallback resultCallback) {
    	 this.resultCallback=resultCallback;
		  StringBuffer stringBuffer = new StringBuffer();
		  // The volume is sent as a single byte, so 255 gives "ff" and 256 wraps to "00".
		  stringBuffer.append(String.format("%02x",(byte)volume));
		  Command command = CommandResponseParser.createStringCommand(stringBuffer.toString(),new int[]{57, 7});
		  Vispect_SDK_AppContext.getInstance ().sendCommand ( command.toCode ()  );
	}

	@Override
	public void update(Observable o, Object arg) {
		// Every subscribed name carries a NotificationData whose object is treated as a hex
		// string. Names not matched below are ignored.
		NotificationData notificationData = (NotificationData) arg;
		if (notificationData.getName().equals("SETUUIDRESULT")){
			Vispect_SDK_XuLog.d(TAG, "设置UUID的结果："+(String) notificationData.getObject());
			// Replies whose callback field is still null are logged and otherwise dropped.
			if (resultCallback!= null ) {
				// A SET reply is a hex status code parsed base 16: "00" gives 0 and onSuccess,
				// while "1a" gives 26 and is passed to onFail unchanged.
				int error = Integer.valueOf((String)notificationData.getObject(),16);
				if (error == 0) {
					resultCallback.onSuccess();
				}
				else {
					resultCallback.onFail(error);
				}
			}
		}else if (notificationData.getName().equals("GETUUIDRESULT")){
			Vispect_SDK_XuLog.d(TAG, "获取UUID的结果："+(String) notificationData.getObject());
			if (getUUIDCallback!= null ) {
				// The hex reply is converted back to bytes before the integer is rebuilt,
				// mirroring how setUUID encoded it.
				byte[] data = Vispect_SDK_CodeUtil.stringToByte((String) notificationData.getObject());
				getUUIDCallback.onSuccess(Vispect_SDK_CodeUtil.bbbbToint(data) + "");
			}
		}else if (notificationData.getName().equals("SETDVRCONFIGURTION")){
			Vispect_SDK_XuLog.d(TAG, "设置行车记录参数配置的结果："+(String) notificationData.getObject());
			if (resultCallback!= null ) {
				int error = Integer.valueOf((String)notificationData.getObject(),16);
				if (error == 0) {
					resultCallback.onSuccess();
					// This runs only after the device confirms, so a failed request leaves the
					// app-wide DVR flag unchanged. lastdrawAdas of 1 gives disabled=false, and 0
					// gives disabled=true.
					Vispect_SDK_AppContext.getInstance().setDvrDisabled(this.lastdrawAdas==1?false:true);
				}
				else {
					resultCallback.onFail(error);
				}
			}
		}else if (notificationData.getName().equals("GETDVRCONFIGURTION")){
			Vispect_SDK_XuLog.d(TAG, "获取行车记录参数配置的结果："+(String) notificationData.getObject());
			if (getDVRConfigurationCallback!= null ) {
				byte[] data = Vispect_SDK_CodeUtil.stringToByte((String) notificationData.getObject());
				// The first byte counts as "on" for any non-zero value, but the last four flags
				// are true only when the byte is exactly 1. The second byte is passed through as
				// the raw resolution.
				getDVRConfigurationCallback.onSuccess(data[0]==0?false:true, data[1], data[2]==1?true:false, data[3]==1?true:false, data[4]==1?true:false, data[5]==1?true:false);
			}
		}else if (notificationData.getName().equals("SETDRIVINGBEHAVIORCONFIGURTION")){
			Vispect_SDK_XuLog.d(TAG, "设置驾驶行为参数配置的结果："+(String) notificationData.getObject());
			if (resultCallback!= null ) {
				int error = Integer.valueOf((String)notificationData.getObject(),16);
				if (error == 0) {
					resultCallback.onSuccess();
				}
				else {
					resultCallback.onFail(error);
				}
			}
		}else if (notificationData.getName().equals("GETDRIVINGBEHAVIORCONFIGURTION")){
			Vispect_SDK_XuLog.d(TAG, "获取驾驶行为参数配置的结果："+(String) notificationData.getObject());
			if (getDrivingBehaviorConfigurtionCallback!= null ) {
				byte[] data = Vispect_SDK_CodeUtil.stringToByte((String) notificationData.getObject());
				// Bytes are passed as signed Java bytes, so a device value of 0x80 or above
				// arrives as a negative number.
				getDrivingBehaviorConfigurtionCallback.onSuccess(data[0], data[1]);
			}
		}else if (notificationData.getName().equals("SETADASALARMRESULT")){
			Vispect_SDK_XuLog.d(TAG, "设置ADAS报警参数配置的结果："+(String) notificationData.getObject());
			if (resultCallback!= null ) {
				int error = Integer.valueOf((String)notificationData.getObject(),16);
				if (error == 0) {
					resultCallback.onSuccess();
				}
				else {
					resultCallback.onFail(error);
				}
			}
		}else if (notificationData.getName().equals("GETADASALARMRESULT")){
			Vispect_SDK_XuLog.d(TAG, "获取ADAS报警参数配置的结果："+(String) notificationData.getObject());
			if (getADASAlarmConfigurationCallback!= null ) {
				byte[] data = Vispect_SDK_CodeUtil.stringToByte((String) notificationData.getObject());
				// The four bytes come back in the order ASASAlarmConfiguration sends them: speed,
				// early alarm, energy, brightness.
				getADASAlarmConfigurationCallback.onSuccess(data[0], data[1],data[2], data[3]);
			}
		}else if (notificationData.getName().equals("SETGPSSENSERCONFIGURTIONRESULT")){
			Vispect_SDK_XuLog.d(TAG, "设置GPS和传感器参数配置的结果："+(String) notificationData.getObject());
			if (resultCallback!= null ) {
				int error = Integer.valueOf((String)notificationData.getObject(),16);
				if (error == 0) {
					resultCallback.onSuccess();
				}
				else {
					resultCallback.onFail(error);
				}
			}
		}else if (notificationData.getName().equals("GETGPSSENSERCONFIGURTIONRESULT")){
			Vispect_SDK_XuLog.d(TAG, "设置GPS和传感器参数配置的结果："+(String) notificationData.getObject());
			if (getGPSSensorConfigurationCallback!= null ) {
				byte[] data = Vispect_SDK_CodeUtil.stringToByte((String) notificationData.getObject());
				// Bytes 2-3 and 4-5 each hold one sensor ID rebuilt with bbToInt, after the two
				// single-byte config values in bytes 0 and 1. The reply must therefore be at least
				// six bytes long.
				int Sensor_IIC_ID = Vispect_SDK_CodeUtil.bbToInt(new byte[]{data[2],data[3]});
				int Sensor_A_ID = Vispect_SDK_CodeUtil.bbToInt(new byte[]{data[4],data[5]});
				getGPSSensorConfigurationCallback.onSuccess(data[0],data[1], Sensor_IIC_ID, Sensor_A_ID);
			}
		}else if (notificationData.getName().equals("SETVOLUMN")){
			Vispect_SDK_XuLog.e(TAG, "设置语音音量的结果："+(String) notificationData.getObject());
			if (resultCallback!= null ) {
				// Follows the same status-code rule as the other SET replies: zero means success,
				// and any other hex value is reported as the error code.
				int error = Integer.valueOf((String)notificationData.getObject(),16);
				if (error == 0) {
					resultCallback.onSuccess();
				}
				else {
					resultCallback.onFail(error);
				}
			}
		}else if (notificationData.getName().equals("GETVOLUMN")){
			if (getVoiceCallback!= null ) {
				Vispect_SDK_XuLog.e(TAG, "获取语音音量的结果："+(String) notificationData.getObject());
				// A missing payload is reported as error 2011 and returns early, so stringToByte
				// is never called with null.
				if (notificationData.getObject() == null) {
					getVoiceCallback.onFail(2011);
					return;
				}
				byte[] data = Vispect_SDK_CodeUtil.stringToByte((String) notificationData.getObject());
				// Only the first reply byte is used as the volume.
				getVoiceCallback.onSuccess(data[0]);
			}
		}else if (notificationData.getName().equals("SETVOICETYPE")){
			Vispect_SDK_XuLog.e(TAG, "设置ADAS语音类型的结果："+(String) notificationData.getObject());
			if (resultCallback!= null ) {
				// Replies to setADASVoice share resultCallback with all the other setters.
				int error = Integer.valueOf((String)notificationData.getObject(),16);
				if (error == 0) {
					resultCallback.onSuccess();
				}
				else {
					resultCallback.onFail(error);
				}
			}
		}else if (notificationData.getName().equals("GETVOICETYPE")){
			Vispect_SDK_XuLog.e(TAG, "获取ADAS语音类型的结果："+(String) notificationData.getObject());
			if (getADASVoiceTypeCallback!= null ) {
				byte[] data = Vispect_SDK_CodeUtil.stringToByte((String) notificationData.getObject());
				// Returns the four voice-type fields in the order setADASVoice sends them.
				getADASVoiceTypeCallback.onSuccess(data[0], data[1], data[2], data[3]);
			}
		}
	}

	/**
	 * Removes the same fourteen subscriptions the constructor added, then defers to
	 * Object.finalize. It only runs when the garbage collector finalizes this object.
	 */
	@Override
	protected void finalize() throws Throwable {
		//移除订阅
		Vispect_SDK_NotifyCenter.removeObserver("SETUUIDRESULT", this);
		Vispect_SDK_NotifyCenter.removeObserver("GETUUIDRESULT", this);
		Vispect_SDK_NotifyCenter.removeObserver("SETDVRCONFIGURTION", this);
		Vispect_SDK_NotifyCenter.removeObserver("GETDVRCONFIGURTION", this);
		Vispect_SDK_NotifyCenter.removeObserver("SETDRIVINGBEHAVIORCONFIGURTION", this);
		Vispect_SDK_NotifyCenter.removeObserver("GETDRIVINGBEHAVIORCONFIGURTION", this);
		Vispect_SDK_NotifyCenter.removeObserver("SETADASALARMRESULT", this);
		Vispect_SDK_NotifyCenter.removeObserver("GETADASALARMRESULT", this);
		Vispect_SDK_NotifyCenter.removeObserver("SETGPSSENSERCONFIGURTIONRESULT", this);
		Vispect_SDK_NotifyCenter.removeObserver("GETGPSSENSERCONFIGURTIONRESULT", this);
		Vispect_SDK_NotifyCenter.removeObserver("SETVOLUMN", this);
		Vispect_SDK_NotifyCenter.removeObserver("GETVOLUMN", this);
		Vispect_SDK_NotifyCenter.removeObserver("SETVOICETYPE", this);
		Vispect_SDK_NotifyCenter.removeObserver("GETVOICETYPE", this);
		super.finalize();
	}
	
}
