/*
 * Reads and writes driver-monitoring alarm settings and a demo-mode flag on the connected device.
 * Each get or set method stores its callback in a dedicated field, registers this object with
 * Vispect_SDK_NotifyCenter under the reply name it expects, and sends a command whose second value
 * selects the operation. Setters also attach a hex payload built from their arguments. update()
 * dispatches on the notification name: get replies are cut into fixed-width hex fields and passed
 * to onSuccess, and set replies are read as a hex status where 0 means success. The two demo-mode
 * names are registered once in the constructor and removed in finalize.
 */
package com.example.vispect_blesdk;

import android.content.Context;

import app.Vispect_SDK_AppContext;

import bean.Command;

import controller.Vispect_SDK_CommandCenter;

import interf.GetDsmAlarmSensitivity;
import interf.GetDsmSensitivityLevel;
import interf.GetDsmShieldingListener;
import interf.GetDsmStartSpeed;
import interf.ResultListner;
import interf.SetDSMListener;
import interf.SetDeviceInfoCallback;
import interf.onGetDSMModeCallback;

import java.util.Observable;
import java.util.Observer;

import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_NotifyCenter;
import utils.Vispect_SDK_XuLog;

public class DSMHelper implements Observer {

	private Context context;

	/**
	 * Each callback field holds the listener from the latest call of its method, and update()
	 * reads it when the matching reply arrives. If a method is called again before its reply, only
	 * the newer listener hears the result.
	 */
	private GetDsmShieldingListener getDsmShieldingListener;
	private ResultListner setDsmShielding;

	private GetDsmStartSpeed getDsmStartSpeed;
	private SetDSMListener setDsmStartSpeed;

	private GetDsmAlarmSensitivity getDsmAlarmSensitivity;
	private ResultListner setDsmAlarmSensitivity;

	private GetDsmSensitivityLevel getdsmSensitivityLevel;
	private ResultListner setdsmSensitivityLevel;

	/**
	 * Used only by the "SETDSMMODE" branch of update(), which null-checks it before use.
	 */
	private SetDeviceInfoCallback resultCallback;

	private onGetDSMModeCallback getDSMModeCallback;

	public DSMHelper(Context context) {
		this.context = context;

		//观察者
		Vispect_SDK_NotifyCenter.addObserver("GETDSMMODE", this);//演示模式
		// Registered here for the object's lifetime rather than per call, which is why
		// getDSMDemoMode and setDSMMode send without registering. A reply that arrives before any
		// callback is set is logged and otherwise ignored.
		Vispect_SDK_NotifyCenter.addObserver("SETDSMMODE", this);//设置演示模式的结果
	}

	public void getDsmShieldingTime(GetDsmShieldingListener listener) {
		getDsmShieldingListener = listener;
		//接收数据
		Vispect_SDK_NotifyCenter.addObserver(String.valueOf(0x00), this);
		//发送查询
		int[] param = { 0x42, 0x00 };
		// The observer for reply "0" is added before the command is sent, so even an immediate
		// reply reaches update().
		Command command = Vispect_SDK_CommandCenter.createCommand(param);
		Vispect_SDK_AppContext.getInstance().send(command.toCode());

	}

	public void setDsmShieldingTime(ResultListner listener,int distraction,int dangerousDriving,int getCall,
									int smooking,int lookAround,int yawn ,int leave ,int occlusion,int drinking) {
		setDsmShielding = listener;
		// Nine values are appended in the same order as the fields update() later parses from the
		// "0" reply: distraction first, drinking last.
		StringBuffer buffer = new StringBuffer();
		buffer.append(Vispect_SDK_CodeUtil.intToStr(distraction, 2));
		buffer.append(Vispect_SDK_CodeUtil.intToStr(dangerousDriving, 2));
		buffer.append(Vispect_SDK_CodeUtil.intToStr(getCall, 2));
		buffer.append(Vispect_SDK_CodeUtil.intToStr(smooking, 2));
		buffer.append(Vispect_SDK_CodeUtil.intToStr(lookAround, 2));
		buffer.append(Vispect_SDK_CodeUtil.intToStr(yawn, 2));
		buffer.append(Vispect_SDK_CodeUtil.intToStr(leave, 2));
		buffer.append(Vispect_SDK_CodeUtil.intToStr(occlusion, 2));
		buffer.append(Vispect_SDK_CodeUtil.intToStr(drinking, 2));
		// Reply "1" carries the hex status of this write and is handled in update().
		Vispect_SDK_NotifyCenter.addObserver(String.valueOf(0x01), this);
		//发送设置
		int[] param = { 0x42, 0x01 };
		Command command = Vispect_SDK_CommandCenter.createCommand(buffer.toString(), param);
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}

	public void getDsmStartSpeed(GetDsmStartSpeed listener) {
		getDsmStartSpeed = listener;
		//接收数据
		Vispect_SDK_NotifyCenter.addObserver(String.valueOf(0x10), this);
		//发送查询
		int[] param = { 0x42, 0x10 };
		// The matching reply is "16", the decimal string of 0x10, and it is parsed as nine
		// two-hex-digit start speeds.
		Command command = Vispect_SDK_CommandCenter.createCommand(param);
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}

	public void setDsmStartSpeed(SetDSMListener listener,int distraction,int dangerousDriving,int getCall,
								 int smooking,int lookAround,int yawn ,int leave ,int occlusion,int drinking) {
		setDsmStartSpeed = listener;
		// Same nine-field order as setDsmShieldingTime; the status comes back under "17" (0x11).
		StringBuffer buffer = new StringBuffer();
		buffer.append(Vispect_SDK_CodeUtil.intToStr(distraction, 2));
		buffer.append(Vispect_SDK_CodeUtil.intToStr(dangerousDriving, 2));
		buffer.append(Vispect_SDK_CodeUtil.intToStr(getCall, 2));
		buffer.append(Vispect_SDK_CodeUtil.intToStr(smooking, 2));
		buffer.append(Vispect_SDK_CodeUtil.intToStr(lookAround, 2));
		buffer.append(Vispect_SDK_CodeUtil.intToStr(yawn, 2));
		buffer.append(Vispect_SDK_CodeUtil.intToStr(leave, 2));
		buffer.append(Vispect_SDK_CodeUtil.intToStr(occlusion, 2));
		buffer.append(Vispect_SDK_CodeUtil.intToStr(drinking, 2));
		Vispect_SDK_NotifyCenter.addObserver(String.valueOf(0x11), this);
		//发送设置
		int[] param = { 0x42, 0x11 };
		Command command = Vispect_SDK_CommandCenter.createCommand(buffer.toString(), param);
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}

	public void getDsmAlarmSensitivity(GetDsmAlarmSensitivity listener) {
		getDsmAlarmSensitivity = listener;
		//接收数据
		Vispect_SDK_NotifyCenter.addObserver(String.valueOf(0x12), this);
		//发送查询
		int[] param = { 0x42, 0x12 };
		// Reply "18" (0x12) is parsed in update() as nine four-hex-digit fields, 36 characters in
		// all.
		Command command = Vispect_SDK_CommandCenter.createCommand(param);
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}

	public void setDsmAlarmSensitivity(ResultListner listener,int distraction,int dangerousDriving,int getCall,
									   int smooking,int lookAround,int yawn ,int leave ,int occlusion,int drinking) {
		setDsmAlarmSensitivity = listener;
		StringBuffer buffer = new StringBuffer();
		// Unlike the other setters, each value here passes through intToByteArray16 and
		// bytesToString instead of intToStr.
		buffer.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray16(distraction)));
		buffer.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray16(dangerousDriving)));
		buffer.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray16(getCall)));
		buffer.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray16(smooking)));
		buffer.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray16(lookAround)));
		buffer.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray16(yawn)));
		buffer.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray16(leave)));
		buffer.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray16(occlusion)));
		buffer.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray16(drinking)));
		// String.valueOf(0x13) is "19", the name update() checks for this write's status.
		Vispect_SDK_NotifyCenter.addObserver(String.valueOf(0x13), this);
		//发送设置
		int[] param = { 0x42, 0x13 };
		Command command = Vispect_SDK_CommandCenter.createCommand(buffer.toString(), param);
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}

	public void getDSMSensitivityLevel(GetDsmSensitivityLevel listener){
        getdsmSensitivityLevel = listener;
		//接收数据
		Vispect_SDK_NotifyCenter.addObserver(String.valueOf(0x02), this);
		//发送查询
		int[] param = { 0x42, 0x02};
		// Reply "2" carries four two-hex-digit levels rather than nine.
		Command command = Vispect_SDK_CommandCenter.createCommand(param);
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}

	public void setDSMSensitivityLevel(int distracting,int dagerous,int yawn,int lookaway,ResultListner listener){
        setdsmSensitivityLevel = listener;
        StringBuffer buffer = new StringBuffer();
        // Only four values, in the order distracting, dangerous, yawn, lookaway, which is also the
        // order update() reads from the "2" reply.
        buffer.append(Vispect_SDK_CodeUtil.intToStr(distracting, 2));
        buffer.append(Vispect_SDK_CodeUtil.intToStr(dagerous, 2));
        buffer.append(Vispect_SDK_CodeUtil.intToStr(yawn, 2));
        buffer.append(Vispect_SDK_CodeUtil.intToStr(lookaway, 2));
		Vispect_SDK_NotifyCenter.addObserver(String.valueOf(0x03), this);
		//发送设置
		int[] param = { 0x42, 0x03};
		Command command = Vispect_SDK_CommandCenter.createCommand(buffer.toString(),param);
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}

	public void getDSMDemoMode(onGetDSMModeCallback onGetDSMModeCallback){
	    getDSMModeCallback = onGetDSMModeCallback;
		// No observer is added here, because the "GETDSMMODE" reply arrives through the
		// constructor's registration.
		int[] param = { 0x42, 0x14};
		Command command = Vispect_SDK_CommandCenter.createCommand(param);
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}

	public void setDSMMode(int modeStatus,SetDeviceInfoCallback resultCallback){
		this.resultCallback = resultCallback;
		StringBuffer buffer = new StringBuffer();
		// The byte cast keeps the low eight bits before hex formatting. For example, 1 gives "01",
		// 255 becomes (byte) -1 and formats as "ff", and 256 wraps to "00".
		buffer.append(String.format("%02x", (byte) modeStatus));
		int[] param = { 0x42, 0x15};
		Command command = Vispect_SDK_CommandCenter.createCommand(buffer.toString(),param);
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}


	@Override
	public void update(Observable o, Object arg) {
		// Every notification this object is registered for lands here, and the cast assumes the
		// payload is a NotificationData.
		Vispect_SDK_NotifyCenter.NotificationData data = (Vispect_SDK_NotifyCenter.NotificationData) arg;
		// The numeric names are decimal strings of the command's second value, so 0x10 becomes
		// "16" and 0x12 becomes "18", and no two branches share a name.
		if (String.valueOf(0x00).equalsIgnoreCase(data.getName())) {
			String str = (String) data.getObject();
			if (str != null) {
				// Each field is two hex digits at a fixed offset. For "0A14…", distraction = 0x0A
				// = 10 and dangerousDriving = 0x14 = 20. A payload shorter than 18 characters
				// throws from substring.
				int distraction = Integer.valueOf(str.substring(0, 2), 16);//分心驾驶报警关闭策略
				int dangerousDriving = Integer.valueOf(str.substring(2, 4), 16);//危险驾驶报警关闭策略
				int getCall = Integer.valueOf(str.substring(4, 6), 16);//接打电话报警关闭策略
				int smooking = Integer.valueOf(str.substring(6, 8), 16);//抽烟报警关闭策略
				int lookAround = Integer.valueOf(str.substring(8, 10), 16);//驾驶员环顾报警关闭策略
				int yawn = Integer.valueOf(str.substring(10, 12), 16);//哈欠报警关闭策略
				int leave = Integer.valueOf(str.substring(12, 14), 16);//脱岗报警关闭策略
				int occlusion = Integer.valueOf(str.substring(14, 16), 16);//遮挡报警关闭策略
				int drinking = Integer.valueOf(str.substring(16, 18), 16);//喝水报警关闭策略
				getDsmShieldingListener.onSuccess(distraction,dangerousDriving,getCall,smooking,lookAround,yawn,leave,occlusion,drinking);
			}else{
				// A null payload is the only case this get reports as failure.
				getDsmShieldingListener.onFail();
			}
		} else if (String.valueOf(0x01).equalsIgnoreCase(data.getName())) {
			String str = (String) data.getObject();
			// For a status reply, "00" calls onSuccess and any other value goes to onFail as its
			// integer. For example, "0A" gives onFail(10).
			if (Integer.valueOf(str, 16) == 0) {
				setDsmShielding.onSuccess();
			} else {
				setDsmShielding.onFail(Integer.parseInt(str, 16));
			}
		}else if (String.valueOf(0x10).equalsIgnoreCase(data.getName())) {
			String str = (String) data.getObject();
			if (str != null) {
				int distraction = Integer.valueOf(str.substring(0, 2), 16);//分心驾驶报警触发车速
				int dangerousDriving = Integer.valueOf(str.substring(2, 4), 16);//危险驾驶报警触发车速
				int getCall = Integer.valueOf(str.substring(4, 6), 16);//接打电话报警触发车速
				int smooking = Integer.valueOf(str.substring(6, 8), 16);//抽烟报警触发车速
				int lookAround = Integer.valueOf(str.substring(8, 10), 16);//驾驶员环顾报警触发车速
				int yawn = Integer.valueOf(str.substring(10, 12), 16);//哈欠报警触发车速
				int leave = Integer.valueOf(str.substring(12, 14), 16);//脱岗报警触发车速
				int occlusion = Integer.valueOf(str.substring(14, 16), 16);//遮挡报警触发车速
				int drinking = Integer.valueOf(str.substring(16, 18), 16);//喝水报警触发车速
				getDsmStartSpeed.onSuccess(distraction,dangerousDriving,getCall,smooking,lookAround,yawn,leave,occlusion,drinking);
			}else{
				getDsmStartSpeed.onFail();
			}
		} else if (String.valueOf(0x11).equalsIgnoreCase(data.getName())) {
			String str = (String) data.getObject();
			if (Integer.valueOf(str, 16) == 0) {
				setDsmStartSpeed.onSuccess();
			} else {
				setDsmStartSpeed.onFail(Integer.parseInt(str, 16));
			}
		}else if (String.valueOf(0x12).equalsIgnoreCase(data.getName())) {
			String str = (String) data.getObject();
			if (str != null) {
				// The same offsets scheme with four hex digits per field, so "00C8" at the start
				// yields distraction = 200.
				int distraction = Integer.valueOf(str.substring(0, 4), 16);//分心驾驶报警灵敏度
				int dangerousDriving = Integer.valueOf(str.substring(4, 8), 16);//危险驾驶报警灵敏度
				int getCall = Integer.valueOf(str.substring(8, 12), 16);//接打电话报警灵敏度
				int smooking = Integer.valueOf(str.substring(12, 16), 16);//抽烟报警灵敏度
				int lookAround = Integer.valueOf(str.substring(16, 20), 16);//驾驶员环顾报警灵敏度
				int yawn = Integer.valueOf(str.substring(20, 24), 16);//哈欠报警灵敏度
				int leave = Integer.valueOf(str.substring(24, 28), 16);//脱岗报警灵敏度
				int occlusion = Integer.valueOf(str.substring(28, 32), 16);//遮挡报警灵敏度
				int drinking = Integer.valueOf(str.substring(32, 36), 16);//喝水报警灵敏度
				getDsmAlarmSensitivity.onSuccess(distraction,dangerousDriving,getCall,smooking,lookAround,yawn,leave,occlusion,drinking);
			}else{
				getDsmAlarmSensitivity.onFail();
			}
		} else if (String.valueOf(0x13).equalsIgnoreCase(data.getName())) {
			String str = (String) data.getObject();
			if (Integer.valueOf(str, 16) == 0) {
				setDsmAlarmSensitivity.onSuccess();
			} else {
				setDsmAlarmSensitivity.onFail(Integer.parseInt(str, 16));
			}
		} else if (String.valueOf(0x02).equalsIgnoreCase(data.getName())) {
			String str = (String) data.getObject();
			if (str != null) {
				int distraction = Integer.valueOf(str.substring(0, 2), 16);//分心驾驶报警灵敏度
				int dangerousDriving = Integer.valueOf(str.substring(2, 4), 16);//危险驾驶报警灵敏度
				// The reply order is distraction, dangerous, yawn, lookAround, which differs from
				// the nine-field replies. onSuccess receives the values in that same order.
				int yawn = Integer.valueOf(str.substring(4, 6), 16);//哈欠报警灵敏度
				int lookAround = Integer.valueOf(str.substring(6, 8), 16);//驾驶员环顾报警灵敏度
				getdsmSensitivityLevel.onSuccess(distraction,dangerousDriving,yawn,lookAround);
			}else{
				getdsmSensitivityLevel.onFail();
			}
		} else if (String.valueOf(0x03).equalsIgnoreCase(data.getName())) {
			String str = (String) data.getObject();
			if (Integer.valueOf(str, 16) == 0) {
				setdsmSensitivityLevel.onSuccess();
			} else {
				setdsmSensitivityLevel.onFail(Integer.parseInt(str, 16));
			}
		}else if(data.getName().equals("GETDSMMODE")){
			Vispect_SDK_XuLog.e("SDK-DSMHelper","查询DSM演示模式的结果："+((String)data.getObject()));
			if(getDSMModeCallback != null) {
				if (data.getObject() == null) {
					// Without a payload, parsing is skipped and the callback receives failure code
					// 2011.
					getDSMModeCallback.onFail(2011);
					return;
				}
				byte[] bytes = Vispect_SDK_CodeUtil.stringToByte((String) data.getObject());
				// The first decoded byte is widened as a signed value, so a byte above 0x7F
				// arrives as a negative status.
				int status = bytes[0];
				getDSMModeCallback.onSuccess(status);
			}
		}else if(data.getName().equals("SETDSMMODE")){
			Vispect_SDK_XuLog.e("SDK-DSMHelper","设置DSM演示模式的结果:" + ((String)data.getObject()));
			if(resultCallback != null) {
				// Same status rule as the other setters: 0 is success, and anything else is passed
				// to onFail.
				int i = Integer.valueOf((String) data.getObject(), 16);
				if ( i== 0) {
					resultCallback.onSuccess();
				} else {
					resultCallback.onFail(i);
				}
			}
		}
	}

	@Override
	protected void finalize() throws Throwable {
		// Removes the two registrations made in the constructor. finalize runs only when the
		// garbage collector reclaims the object, at an unspecified time.
		Vispect_SDK_NotifyCenter.removeObserver("GETDSMMODE",this);
		Vispect_SDK_NotifyCenter.removeObserver("SETDSMMODE",this);
		super.finalize();
	}
}
