/*
 * Sends configuration and query commands to a connected device and turns the device's asynchronous
 * replies into callback results. Each public request method checks its arguments where it does,
 * stores the caller's callback in a field, and encodes its arguments as a hex string. It then
 * wraps that string in a Command built from a two-number code and sends it through the app
 * context. Replies arrive as named notifications: the constructor subscribes to each name, and
 * update() dispatches on the name, decodes the payload and calls the callback that the matching
 * request stored. Most set operations share the single callback field, so a later request replaces
 * the listener of an earlier one still waiting for its reply. Some replies also refresh cached
 * state that later calls read, such as system flags, LDW and FCW thresholds, and pending names and
 * passwords.
 */
package com.example.vispect_blesdk;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;

import app.Vispect_SDK_AppConfig;
import app.Vispect_SDK_AppContext;

import bean.Command;
import bean.GPSData_V;

import controller.Vispect_SDK_CommandCenter;

import interf.CorrectingCallback;
import interf.EntranceForkParamCallback;
import interf.ForkLiftLineParamCallback;
import interf.GetADASInfoCallback;
import interf.GetADASSensitivityCallback;
import interf.GetBleInfoVersionCallback;
import interf.GetDSMPointMap;
import interf.GetG2CameraList;
import interf.GetG2CameraType;
import interf.GetIPandPortCallback;
import interf.GetMCUVersionCallback;
import interf.GetNetVersionCallback;
import interf.GetSystemParameterCallback;
import interf.GetWaringParameterCallback;
import interf.MarkMachineConnectStateListener;
import interf.OnGetAdjustmentsOfS;
import interf.OnGetDeviceCameraInfoListener;
import interf.OnGetDeviceCarInfoListener;
import interf.OnGetTTCWarValveCallbakc;
import interf.OnGetWifiInfo;
import interf.OnWifiOpenListener;
import interf.ResultListner;
import interf.SetDeviceInfoCallback;
import interf.onGetGPS_VCallback;
import interf.onGetOBDCarIdCallback;
import interf.onGetSenserCallback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_NotifyCenter;
import utils.Vispect_SDK_XuLog;
import utils.Vispect_SDK_XuString;

/**
 * Acts as an Observer of the notify center, so each registered reply name arrives in update() with
 * a NotificationData payload.
 */
public class DeviceInfoHelper implements Observer {

	private static final String TAG = "DeviceInfoHelper";
	/**
	 * Each listener field holds the callback of the most recent request of its kind. The matching
	 * branch in update() reads it when the reply arrives, and a new request overwrites it.
	 */
	OnGetDeviceCarInfoListener carinfolistener;
	OnGetDeviceCameraInfoListener camerainfilistener;
	/**
	 * Shared by most set operations and by the reset, reboot, OBD id, TTC, calibration,
	 * mark-machine and fork-parameter writes. Whichever of them ran last receives onSuccess or
	 * onFail for any of their reply names.
	 */
	SetDeviceInfoCallback callback;
	GetBleInfoVersionCallback versionCallback;
	GetNetVersionCallback netversioncallback;
	GetMCUVersionCallback mcuversioncallback;
	GetADASInfoCallback ADASInfoCallback;
	GetADASSensitivityCallback ADASSensitivityCallback;
	GetWaringParameterCallback waringParameterCallback;
	CorrectingCallback correctingcallback;
	OnGetAdjustmentsOfS adjustmentsOfSListener;
	GetSystemParameterCallback systemParameterCallback;
	onGetOBDCarIdCallback getOBDCarIdCallback;
	private onGetGPS_VCallback getGPS_VCallback;
	private onGetSenserCallback getSenserCallback;
	OnGetTTCWarValveCallbakc getTTCWarValveCallbakCallback;
	Context context;
	GetIPandPortCallback getIPandPortCallback;
	OnGetWifiInfo getWifiInfoCallback;
	MarkMachineConnectStateListener markMachineConnectStateCallback;
	EntranceForkParamCallback entranceForkParamCallback;
	ForkLiftLineParamCallback forkLiftLineParamCallback;
	GetG2CameraType getG2CameraType;
	ResultListner setG2CameraListener;
	GetG2CameraList getG2CameraList;
	GetDSMPointMap getDSMPointMap;
	/**
	 * Checked by startCorrecting; when it is true, a new calibration request is refused with
	 * onGetOperationResult(false).
	 */
	private boolean correcting = false;

	/**
	 * Values sent in a pending name or password change. The reply branches write them to the app
	 * config only after the device reports success.
	 */
	private String blename = "";
	private String ble_password = "";
	private String wifiname = "";
	private String wifi_password = "";
	private int getADASType = -1;

	/**
	 * Subscribes to every reply name this class decodes. Replies that arrive before construction,
	 * or under a name not listed here, never reach update().
	 */
	public DeviceInfoHelper(Context mcontext) {
		this.context = mcontext;
		// add oberser
		Vispect_SDK_NotifyCenter.addObserver(String.valueOf(33), this);
		Vispect_SDK_NotifyCenter.addObserver(String.valueOf(34), this);
		Vispect_SDK_NotifyCenter.addObserver("UPDCARINFO", this);
		Vispect_SDK_NotifyCenter.addObserver("BLE_PASSWORD_MODIFY_WIFI", this);
		Vispect_SDK_NotifyCenter.addObserver("BLE_PASSWORD_MODIFY_LOGIN", this);
		Vispect_SDK_NotifyCenter.addObserver("BLE_NAME_MODIFY_BLE", this);
		Vispect_SDK_NotifyCenter.addObserver("BLE_NAME_MODIFY_WIFI", this);
		Vispect_SDK_NotifyCenter.addObserver("SETWARSENSITIVITY", this);
		Vispect_SDK_NotifyCenter.addObserver("SETWARSTARTSPEED", this);

		Vispect_SDK_NotifyCenter.addObserver(String.valueOf(39) + "INFO", this);

		Vispect_SDK_NotifyCenter.addObserver(String.valueOf(39), this);
		Vispect_SDK_NotifyCenter.addObserver("GETSTARTSPEED", this);
		Vispect_SDK_NotifyCenter.addObserver("GETSENSITIVITYLEVEL", this);

		// Numeric reply names are registered as their decimal strings, for example "81"; update()
		// compares against the same strings.
		Vispect_SDK_NotifyCenter.addObserver(String.valueOf(81), this);
		Vispect_SDK_NotifyCenter.addObserver(String.valueOf(50), this);
		Vispect_SDK_NotifyCenter.addObserver(String.valueOf(96), this);

		Vispect_SDK_NotifyCenter.addObserver(String.valueOf(104), this);
		Vispect_SDK_NotifyCenter.addObserver(String.valueOf(98), this);

		Vispect_SDK_NotifyCenter.addObserver(String.valueOf(106), this);
		Vispect_SDK_NotifyCenter.addObserver(String.valueOf(97), this);

		Vispect_SDK_NotifyCenter.addObserver(String.valueOf(105), this);
		Vispect_SDK_NotifyCenter.addObserver(String.valueOf(-92), this);

		Vispect_SDK_NotifyCenter.addObserver(String.valueOf(17), this);
		Vispect_SDK_NotifyCenter.addObserver(String.valueOf(22), this);

		Vispect_SDK_NotifyCenter.addObserver("STARTCORRECTING", this);
		Vispect_SDK_NotifyCenter.addObserver("CORRECTINGPROGRESS", this);
		Vispect_SDK_NotifyCenter.addObserver("CENTERPOINT", this);

		Vispect_SDK_NotifyCenter.addObserver(String.valueOf(161), this);
		Vispect_SDK_NotifyCenter.addObserver(String.valueOf(53), this);
		Vispect_SDK_NotifyCenter.addObserver(String.valueOf(52), this);

		Vispect_SDK_NotifyCenter.addObserver("SETOBDCARID", this);
		Vispect_SDK_NotifyCenter.addObserver("GETOBDCARID", this);

		Vispect_SDK_NotifyCenter.addObserver("RESETDEVICEDATA", this);

		Vispect_SDK_NotifyCenter.addObserver("REBOOTDEVICE", this);

		Vispect_SDK_NotifyCenter.addObserver("SETCAMERACENTERPOINT", this);

		// 设置获取ttc报警阈值
		Vispect_SDK_NotifyCenter.addObserver("SETTTCWARVALVE", this);
		Vispect_SDK_NotifyCenter.addObserver("GETTTCWARVALVE", this);

		Vispect_SDK_NotifyCenter.addObserver("CENTER_POINT_LOW", this);
		Vispect_SDK_NotifyCenter.addObserver("STARTSPEEDCALIBRATION", this);

		Vispect_SDK_NotifyCenter.addObserver(String.valueOf(103), this);

		Vispect_SDK_NotifyCenter.addObserver("SETMARKMACHINEIPANDPORT", this);
		Vispect_SDK_NotifyCenter.addObserver("GETMARKMACHINESSIDANDPASSWORD",
				this);
		Vispect_SDK_NotifyCenter.addObserver("SETMARKMACHINESSIDANDPASSWORD",
				this);

		Vispect_SDK_NotifyCenter.addObserver("GETMARKMACHINECONNECTSTATE", this);

		Vispect_SDK_NotifyCenter.addObserver("GETDEVICEIP", this);

		Vispect_SDK_NotifyCenter.addObserver("GETENTRANCEFORKPARAM", this);
		Vispect_SDK_NotifyCenter.addObserver("SETENTRANCEFORKPARAM", this);
		Vispect_SDK_NotifyCenter.addObserver("GETFORKLIFTLINEPARAM", this);
		Vispect_SDK_NotifyCenter.addObserver("SETFORKLIFTLINEPARAM", this);

		Vispect_SDK_NotifyCenter.addObserver("GETCOMMUBOARDVER", this);
		Vispect_SDK_NotifyCenter.addObserver("GETMCUVER", this);

		Vispect_SDK_NotifyCenter.addObserver("SETCAMERATYPE", this);
	}

	/*
	 * 设置标定点
	 * 
	 * @param x
	 * 
	 * @param y
	 * 
	 * @param mCallback
	 */
	public void setCameraCenter(int x, int y, SetDeviceInfoCallback mCallback) {
		// Without a BLE connection, the method fails with code 2020 at once and sends nothing.
		if (!Vispect_SDK_AppConfig.getInstance(
				Vispect_SDK_AppContext.getInstance().getContext()).isBleConnected()) {
			if (mCallback != null) {
				mCallback.onFail(2020);
			}
			return;
		}
		// Negative coordinates are rejected with code 2021 before any state changes.
		if (x < 0 || y < 0) {
			if (mCallback != null) {
				mCallback.onFail(2021);
			}
			return;
		}
		// The callback is stored only after both checks pass, so a rejected call leaves any
		// pending callback in place for its own reply.
		callback = mCallback;
		StringBuffer sb = new StringBuffer();
		// The payload is x followed by y, each converted by intToByteArray and rendered as hex by
		// bytesToString. The SETCAMERACENTERPOINT reply reports the result.
		sb.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray(x)));
		sb.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray(y)));
		Command command = Vispect_SDK_CommandCenter.createCommand(sb.toString(),
				new int[] { 34, 12 });
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}

	/**
	 * Requires a BLE connection and fails with 2020 without one. The RESETDEVICEDATA reply branch
	 * reports the outcome to the shared callback.
	 */
	public void resetDeviceData(SetDeviceInfoCallback mCallback) {
		if (!Vispect_SDK_AppConfig.getInstance(
				Vispect_SDK_AppContext.getInstance().getContext()).isBleConnected()) {
			if (mCallback != null) {
				mCallback.onFail(2020);
			}
			return;
		}
		callback = mCallback;
		// Shares the command number 102 with resetBootDevice; only the second number, 0 here and 1
		// there, tells the two requests apart.
		Command command = Vispect_SDK_CommandCenter.createCommand(new int[] {
				102, 0 });
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}

	/**
	 * Same connection check and reply handling as resetDeviceData, but the reply arrives as
	 * REBOOTDEVICE.
	 */
	public void resetBootDevice(SetDeviceInfoCallback mCallback) {
		if (!Vispect_SDK_AppConfig.getInstance(
				Vispect_SDK_AppContext.getInstance().getContext()).isBleConnected()) {
			if (mCallback != null) {
				mCallback.onFail(2020);
			}
			return;
		}
		callback = mCallback;
		Command command = Vispect_SDK_CommandCenter.createCommand(new int[] {
				102, 1 });
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}

	/**
	 * 开始标定
	 */
	public void startCorrecting(final CorrectingCallback callback) {
		// A missing BLE connection is reported through onGetOperationResult(false), because
		// CorrectingCallback has no error-code method.
		if (!Vispect_SDK_AppConfig.getInstance(
				Vispect_SDK_AppContext.getInstance().getContext()).isBleConnected()) {
			if (callback != null) {
				callback.onGetOperationResult(false);
			}
			return;
		}
		// The callback is stored after the send. STARTCORRECTING, CORRECTINGPROGRESS and
		// CENTERPOINT replies all go to this same field.
		if (!correcting) {
			Command command = Vispect_SDK_CommandCenter.createCommand(new int[] {
					34, 2 });
			Vispect_SDK_AppContext.getInstance().send(command.toCode());
			this.correctingcallback = callback;

		} else {
			if (callback != null) {
				callback.onGetOperationResult(false);
			}
		}
	}

	/**
	 * Performs no connection check. The car id goes out as intToByteArray bytes in hex, and the
	 * SETOBDCARID reply reports the result.
	 */
	public void setOBDCarId(int carid, SetDeviceInfoCallback callback) {
		this.callback = callback;
		StringBuffer sb = new StringBuffer();
		sb.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray(carid)));
		Command command = Vispect_SDK_CommandCenter.createCommand(sb.toString(),
				new int[] { 99, 1 });
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}

	/**
	 * The GETOBDCARID reply is parsed as a hex number and passed to this callback.
	 */
	public void getOBDCarId(onGetOBDCarIdCallback callback) {
		this.getOBDCarIdCallback = callback;
		Command command = Vispect_SDK_CommandCenter.createCommand(new int[] {
				99, 2 });
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}

	/**
	 * 获取标定进度
	 * 
	 * @param callback
	 */
	public void getCorrectingProgress(final CorrectingCallback callback) {
		// When isS() is true, the method returns without sending or storing the callback, so that
		// callback never hears anything.
		if (Vispect_SDK_AppContext.getInstance().isS()) {
			return;
		}
		Command commands = Vispect_SDK_CommandCenter.createCommand(new int[] {
				34, 3 });
		Vispect_SDK_AppContext.getInstance().send(commands.toCode());
		this.correctingcallback = callback;
	}

	/**
	 * 获取中心点
	 * 
	 * @param callback
	 */
	public void getCenterPoint(final CorrectingCallback callback) {
		// Also returns without storing the callback when isS() is true. Otherwise the CENTERPOINT
		// reply delivers a PointF to correctingcallback.
		if (Vispect_SDK_AppContext.getInstance().isS()) {
			return;
		}
		Command command = Vispect_SDK_CommandCenter.createCommand(new int[] {
				34, 4 });
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
		this.correctingcallback = callback;
	}

	/**
	 * Sends the request without storing any callback.
	 */
	public void getWarningMsg() {
		Command command = Vispect_SDK_CommandCenter.createCommand(false, new int[] {
				39, 15 });
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}

	/**
	 * Both commands are sent from a new thread, so the 500 ms pause does not block the caller. The
	 * 161 reply calls versionCallback.
	 */
	public void getVersionForS(final GetBleInfoVersionCallback callbacks) {
		versionCallback = callbacks;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 获取版本号
				Command command = Vispect_SDK_CommandCenter.createCommand(new int[] {
						161, 0 });
				Vispect_SDK_AppContext.getInstance().send(command.toCode());
				// The second command is skipped while isUpdateing_s() reports true; only the first
				// query goes out then.
				if (!Vispect_SDK_AppContext.getInstance().isUpdateing_s()) {
					//主控版本号生成时间
					try {
						// Spaces the second command 500 ms after the first.
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					command = Vispect_SDK_CommandCenter.createCommand(false, new int[] {
							-92, 0 });
					Vispect_SDK_AppContext.getInstance().send(command.toCode());

				}

				
			}
		}).start();
	}

	/**
	 * 设置车辆尺寸信息{ width:车辆宽度 cm, Hight : 车辆高度cm, length:车辆 长度cm, }
	 */

	public void setCarInfo(int width, int hight, int length,
			SetDeviceInfoCallback callback) {
		this.callback = callback;
		StringBuffer sb = null;
		sb = new StringBuffer();
		// Each field is a tag byte followed by two value bytes, all as two hex digits. Tags 1, 2
		// and 3 hold width, height and length, so the payload is 18 hex characters.
		sb.append(String.format("%02x", 1));// 宽度
		// Only w[0] and w[1] are sent, so just the two bytes intToBb places there reach the
		// device. The UPDCARINFO reply reports success or failure.
		byte[] w = Vispect_SDK_CodeUtil.intToBb(width);
		sb.append(String.format("%02x", w[0]));
		sb.append(String.format("%02x", w[1]));

		sb.append(String.format("%02x", 2));// 高度
		byte[] h = Vispect_SDK_CodeUtil.intToBb(hight);
		sb.append(String.format("%02x", h[0]));
		sb.append(String.format("%02x", h[1]));

		sb.append(String.format("%02x", 3));// 长度
		byte[] l = Vispect_SDK_CodeUtil.intToBb(length);
		sb.append(String.format("%02x", l[0]));
		sb.append(String.format("%02x", l[1]));
		// getCarInfo reads the same three tags back, under map keys 1, 2 and 3 in the 33 reply.
		Command command = Vispect_SDK_CommandCenter.createCommand(sb.toString(),
				new int[] { 33, 1 });
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}

	/**
	 * 设置标定信息{ height:摄像头高度 cm, front : 摄像头前 后距离cm, center:摄像头左右 距离cm, }
	 * 
	 * @param center
	 * @param hight
	 * @param front
	 * @param callback
	 */
	public void setCameraInfo(int center, int hight, int front,
			SetDeviceInfoCallback callback) {
		this.callback = callback;
		StringBuffer sb = null;
		sb = new StringBuffer();
		// Uses tags 4 for height, 5 for center and 6 for front. The 34 reply branch reads map keys
		// 5, 4 and 6 in that order to rebuild center, height and front.
		sb.append(String.format("%02x", 4));
		byte[] h = Vispect_SDK_CodeUtil.intToBb(hight);
		sb.append(String.format("%02x", h[0]));
		sb.append(String.format("%02x", h[1]));

		sb.append(String.format("%02x", 5));
		byte[] c = Vispect_SDK_CodeUtil.intToBb(center);
		sb.append(String.format("%02x", c[0]));
		sb.append(String.format("%02x", c[1]));

		sb.append(String.format("%02x", 6));
		byte[] f = Vispect_SDK_CodeUtil.intToBb(front);
		sb.append(String.format("%02x", f[0]));
		sb.append(String.format("%02x", f[1]));

		// Sent under command number 34 like the other calibration requests, with second number 1.
		Command command = Vispect_SDK_CommandCenter.createCommand(sb.toString(),
				new int[] { 34, 1 });
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}

	/**
	 * 获取车辆尺寸信息
	 * 
	 * @param listener
	 */
	public void getCarInfo(OnGetDeviceCarInfoListener listener) {
		// The 33 reply fills the listener from map keys 1 to 3 and also saves the width to the app
		// config.
		this.carinfolistener = listener;
		Command command = Vispect_SDK_CommandCenter.createCommand(new int[] {
				33, 0 });
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}

	/**
	 * 获取标定信息
	 * 
	 * @param listener
	 */
	public void getCameraInfo(OnGetDeviceCameraInfoListener listener) {
		// The 34 reply calls this listener with center, height and front.
		this.camerainfilistener = listener;
		Command command = Vispect_SDK_CommandCenter.createCommand(new int[] {
				34, 0 });
		Vispect_SDK_AppContext.getInstance().send(command.toCode());

	}

	public void getDeviceWifiNameAndPassword(OnWifiOpenListener wifiopenlister) {
		// The listener goes to the command center rather than to a field here, so no branch in
		// update() handles this reply.
		Vispect_SDK_CommandCenter.setLister(wifiopenlister);
		Command command = Vispect_SDK_CommandCenter.createCommand(new int[] {
				32, 2 });
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}

	/**
	 * 设置登录密码
	 * 
	 * @param password
	 *            登录密码 length<=8 字节
	 */
	public void setDevicePassWord(String password,
			SetDeviceInfoCallback callback) {
		// ble_password is cached so that the BLE_PASSWORD_MODIFY_LOGIN branch can save it to the
		// config after the device accepts the change.
		this.callback = callback;
		this.ble_password = password;

		StringBuffer sb = new StringBuffer();
		// transToCode receives a length of 8 here, against 16 for the WiFi password.
		sb.append(Vispect_SDK_CodeUtil.transToCode(password, 8));
		Command command = Vispect_SDK_CommandCenter.createCommand(sb.toString(),
				new int[] { 48, 0 });
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}

	/**
	 * 设置蓝牙名字
	 * 
	 * @param name
	 * @param callback
	 */
	public void setDeviceName(String name, SetDeviceInfoCallback callback) {
		this.callback = callback;

		StringBuffer sb = new StringBuffer();
		try {
			// The name is encoded as GBK and each byte written as two hex digits, so "AB" becomes
			// "4142". Non-ASCII characters take two bytes each.
			byte[] temp = name.getBytes("GBK");
			for (byte b : temp) {
				sb.append(String.format("%02x", b));
			}
			// blename is updated only when encoding succeeds, and the config receives it only when
			// BLE_NAME_MODIFY_BLE reports 666666.
			this.blename = name;

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			if (callback != null) {
				callback.onFail(1055);
			}
		}

		Command command = Vispect_SDK_CommandCenter.createCommand(sb.toString(),
				new int[] { 49, 0 });
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}

	/**
	 * 设置WiFi密码
	 * 
	 * @param password
	 *            WiFi密码
	 */
	public void setDeviceWifiPassWord(String password,
			SetDeviceInfoCallback callback) {
		this.callback = callback;

		StringBuffer sb = new StringBuffer();
		// The WiFi password uses transToCode with 16 and command {48, 1}. BLE_PASSWORD_MODIFY_WIFI
		// saves wifi_password on success.
		sb.append(Vispect_SDK_CodeUtil.transToCode(password, 16));
		this.wifi_password = password;
		Command command = Vispect_SDK_CommandCenter.createCommand(sb.toString(),
				new int[] { 48, 1 });
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}

	/**
	 * 设置WiFi名字
	 * 
	 * @param name
	 *            WiFi名字
	 */
	public void setDeviceWifiName(String name, SetDeviceInfoCallback callback) {
		this.callback = callback;
		StringBuffer sb = new StringBuffer();
		try {
			// Uses the same GBK hex encoding as setDeviceName, under command {49, 1}. The
			// BLE_NAME_MODIFY_WIFI reply saves wifiname on success.
			byte[] temp = name.getBytes("GBK");

			for (byte b : temp) {
				sb.append(String.format("%02x", b));
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Cached unconditionally, even when encoding threw, so the config stores this name
		// whenever the reply reports success.
		this.wifiname = name;
		Command command = Vispect_SDK_CommandCenter.createCommand(sb.toString(),
				new int[] { 49, 1 });
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}

	public void setSensitivityLeve(int ldw, int fcw, int pcw,
			SetDeviceInfoCallback callback) {
		this.callback = callback;

		// The payload pairs tags 1, 3 and 5 with the LDW, FCW and PCW levels, giving six bytes, or
		// 12 hex characters in the form 01xx03yy05zz.
		byte[] temp = new byte[] { 1, Vispect_SDK_CodeUtil.intToOneByte(ldw), 3,
				Vispect_SDK_CodeUtil.intToOneByte(fcw), 5, Vispect_SDK_CodeUtil.intToOneByte(pcw) };
		StringBuffer sb = new StringBuffer();
		for (byte i : temp) {
			sb.append(String.format("%02x", i));
		}
		Command command = Vispect_SDK_CommandCenter.createCommand(sb.toString(), new int[] {
				39, 1 });
		Vispect_SDK_AppContext.getInstance().send(command.toCode());

		// The levels are also saved locally as a comma list, so 2, 1 and 3 become "2,1,3". This
		// happens right after the send, without waiting for the SETWARSENSITIVITY reply.
		Vispect_SDK_AppConfig
				.getInstance(Vispect_SDK_AppContext.getInstance().getContext()).setSensitivityLecel(
						ldw + "," + fcw + "," + pcw);
	}

	/*
	 * 获取ADAS的灵敏度等级
	 */
	public void getSensitivityLeve(GetADASSensitivityCallback callback) {
		// The GETSENSITIVITYLEVEL reply is decoded from the hex characters at positions 2-3, 10-11
		// and 18-19.
		this.ADASSensitivityCallback = callback;
		Command command = Vispect_SDK_CommandCenter.createCommand(new int[] {
				39, 3 });
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}

	/*
	 * 获取ADAS启动车速等级
	 */
	public void getStartSpeed(GetADASInfoCallback callback) {
		this.ADASInfoCallback = callback;
		// The GETSTARTSPEED reply is read at the same offsets as the sensitivity reply.
		Command command = Vispect_SDK_CommandCenter.createCommand(new int[] {
				39, 4 });
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}

	public void setStartSpeed(int ldw, int fcw, int pcw,
			SetDeviceInfoCallback callback) {
		this.callback = callback;
		// Same tag layout as setSensitivityLeve, under command {39, 2}. The SETWARSTARTSPEED reply
		// reports the result.
		byte[] temp = new byte[] { 1, Vispect_SDK_CodeUtil.intToOneByte(ldw), 3,
				Vispect_SDK_CodeUtil.intToOneByte(fcw), 5, Vispect_SDK_CodeUtil.intToOneByte(pcw) };
		StringBuffer sb = new StringBuffer();
		for (byte i : temp) {
			sb.append(String.format("%02x", i));
		}
		Command command = Vispect_SDK_CommandCenter.createCommand(sb.toString(), new int[] {
				39, 2 });
		Vispect_SDK_AppContext.getInstance().send(command.toCode());

		// Saved to the config as a comma list at send time, like the sensitivity levels.
		Vispect_SDK_AppConfig
				.getInstance(Vispect_SDK_AppContext.getInstance().getContext()).setStartSpeed(
						ldw + "," + fcw + "," + pcw);
	}

	public void getBleInfoVersion(GetBleInfoVersionCallback callback) {
		this.versionCallback = callback;
		// Both commands run on the app context's cached thread pool. The 100 ms pause separates
		// the {35, 0} request from the {50, 0} version query.
		Vispect_SDK_AppContext.getInstance().getCachedThreadPool()
				.execute(new Runnable() {

					@Override
					public void run() {
						Command command = Vispect_SDK_CommandCenter.createCommand(new int[] {
								35, 0 });

						Vispect_SDK_AppContext.getInstance().send(command.toCode());
						try {
							// The pause runs on the pool thread, not the caller's thread.
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						command = Vispect_SDK_CommandCenter.createCommand(new int[] {
								50, 0 });
						Vispect_SDK_AppContext.getInstance().send(command.toCode());

					}
				});
	}

	/**
	 * The GETCOMMUBOARDVER reply passes the map values under keys 5120 and 5376 to this callback,
	 * only when the map is present.
	 */
	public void getNetVersion(GetNetVersionCallback callback) {
		this.netversioncallback = callback;
		Command command = Vispect_SDK_CommandCenter.createCommand(new int[] {
				50, 1 });
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}

	/**
	 * The GETMCUVER reply calls onSuccess when it carries a map, and otherwise calls onFail with
	 * its string payload parsed as a number.
	 */
	public void getMCUVersion(GetMCUVersionCallback callback) {
		this.mcuversioncallback = callback;
		Command command = Vispect_SDK_CommandCenter.createCommand(new int[] {
				50, 2 });
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}

	/**
	 * Shares versionCallback with getBleInfoVersion and getVersionForS, so only the latest of the
	 * three receives the 81 reply.
	 */
	public void getBleInfoVersionForS(GetBleInfoVersionCallback callback) {
		this.versionCallback = callback;
		Command command = Vispect_SDK_CommandCenter.createCommand(false, new int[] {
				81, 0 });

		Vispect_SDK_AppContext.getInstance().send(command.toCode());

	}

	/*
	 * S 的系统参数配置
	 */
	public void getSystemParmeterForS(GetSystemParameterCallback callback) {
		this.systemParameterCallback = callback;
		// The 104 reply is decoded by getSystemsetdata, which calls this callback once and then
		// clears it.
		Command command = Vispect_SDK_CommandCenter.createCommand(false, new int[] {
				104, 0 });
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}

	public void setSystemParmeterForS(int mbVideoOutl, int mbVideoDrawl,
			int mbRecoInfoOul, int mbVideoFormatl,
			SetDeviceInfoCallback callback) {
		this.callback = callback;
		StringBuffer sb = new StringBuffer();
		// Each flag becomes one byte in two hex digits, giving eight hex characters in the same
		// order getSystemsetdata reads them back. The 96 reply reports success only when it equals
		// "0100".
		sb.append(changToString(Vispect_SDK_CodeUtil.intToOneByte(mbVideoOutl)));
		sb.append(changToString(Vispect_SDK_CodeUtil.intToOneByte(mbVideoDrawl)));
		sb.append(changToString(Vispect_SDK_CodeUtil.intToOneByte(mbRecoInfoOul)));
		sb.append(changToString(Vispect_SDK_CodeUtil.intToOneByte(mbVideoFormatl)));

		Command command = Vispect_SDK_CommandCenter.createCommand(false, sb.toString(),
				new int[] { 96, 0 });
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}

	public void superpositionADASAble(boolean superpositionadle,
			SetDeviceInfoCallback callback) {
		// Sends the same {104, 0} query as getSystemParmeterForS but stores no callback.
		Command command = Vispect_SDK_CommandCenter.createCommand(false, new int[] {
				104, 0 });
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
		// Records the requested overlay state in bVideoDrawl, as 1 for on and 0 for off.
		if (superpositionadle) {// 开启
			bVideoDrawl = 1;
		} else {
			bVideoDrawl = 0;
		}
	}

	/**
	 * Last system flags read from a 104 reply, with defaults used until one arrives.
	 */
	private long bVideoOutl = 1;
	private long bVideoDrawl = 0;
	private long bRecoInfoOul = 0;
	private long bVideoFormatl = 0;

	/**
	 * The reply holds four one-byte flags as hex pairs. A flag counts as true only when it equals
	 * exactly 1, so "01000100" gives true, false, true, false.
	 */
	private void getSystemsetdata(String bleResultMessage) {
		bVideoOutl = Long.valueOf(bleResultMessage.substring(0, 2), 16);
		bVideoDrawl = Long.valueOf(bleResultMessage.substring(2, 4), 16);
		bRecoInfoOul = Long.valueOf(bleResultMessage.substring(4, 6), 16);
		bVideoFormatl = Long.valueOf(bleResultMessage.substring(6, 8), 16);
		// The callback is cleared after its one call, so a later 104 reply with no new request
		// updates the fields silently.
		if (systemParameterCallback != null) {
			systemParameterCallback.onSuccess(bVideoOutl == 1,
					bVideoDrawl == 1, bRecoInfoOul == 1, bVideoFormatl == 1);
			this.systemParameterCallback = null;
		}

	}

	public void senTogetFCWandLDWdata() {
		// Refreshes the cached LDW (106) and FCW (105) values without a callback. The LDW query
		// goes first and the FCW query follows 500 ms later on a pool thread.
		Vispect_SDK_AppContext.getInstance().getCachedThreadPool()
				.execute(new Runnable() {

					@Override
					public void run() {
						Command command = Vispect_SDK_CommandCenter.createCommand(false,
								new int[] { 106, 0 });
						Vispect_SDK_AppContext.getInstance().send(command.toCode());
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						command = Vispect_SDK_CommandCenter.createCommand(false, new int[] {
								105, 0 });
						Vispect_SDK_AppContext.getInstance().send(command.toCode());

					}
				});

	}

	/**
	 * 设置自定义参数
	 * 
	 * @param sl_ldw
	 * @param sl_fcw
	 * @param ss_ldw
	 * @param ss_fcw
	 * @param callback
	 */
	public void setWaringSLAndSSForS(int sl_ldw, int sl_fcw, int ss_ldw,
			int ss_fcw, SetDeviceInfoCallback callback) {
		// Builds and sends two commands on the calling thread: LDW values under {98, 0} and, 500
		// ms later, FCW values under {97, 0}. Only the 97 reply reaches callback.
		this.callback = callback;
		StringBuffer sb = new StringBuffer();
		// Each value is converted by intToBbLH. bytesToString and changToString are used side by
		// side; changToString returns "0000" for any array that is empty or longer than two bytes.
		sb.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToBbLH(sl_ldw)));
		sb.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToBbLH(sl_ldw)));

		sb.append(changToString(Vispect_SDK_CodeUtil.intToBbLH(ss_ldw)));
		sb.append(changToString(Vispect_SDK_CodeUtil.intToBbLH(ss_ldw)));

		sb.append(changToString(Vispect_SDK_CodeUtil.intToBbLH(ss_ldw)));
		// The last LDW field comes from edit_wanderingAcrossLaneTimeThreshs, which holds the
		// device value from the last 106 reply or "60" until one arrives. Calling getWarParFors
		// first fills it.
		sb.append(changToString(Vispect_SDK_CodeUtil.intToBbLH(Integer
				.parseInt(edit_wanderingAcrossLaneTimeThreshs))));

		// 设置ldw 模式
		Command command = Vispect_SDK_CommandCenter.createCommand(false, sb.toString(),
				new int[] { 98, 0 });
		Vispect_SDK_AppContext.getInstance().send(command.toCode());

		// This blocks the caller for 500 ms between the two sends.
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// The buffer is reset so the FCW payload starts empty.
		sb.setLength(0);
		sb.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToBbLH(sl_fcw)));
		sb.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToBbLH(sl_fcw)));
		sb.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToBbLH(sl_fcw)));

		sb.append(changToString(Vispect_SDK_CodeUtil.intToBbLH(ss_fcw)));
		sb.append(changToString(Vispect_SDK_CodeUtil.intToBbLH(ss_fcw)));

		// The last FCW field is taken from frontVehicleMovingDistanceThreshS, which holds the last
		// 105 reply value or "100".
		sb.append(changToString(Vispect_SDK_CodeUtil.intToBbLH(Integer
				.parseInt(frontVehicleMovingDistanceThreshS))));

		// 发送fcw 参数
		command = Vispect_SDK_CommandCenter.createCommand(false, sb.toString(), new int[] {
				97, 0 });
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}

	/*
	 * s 的预值数据
	 */
	public void getWarParFors(GetWaringParameterCallback callback) {
		// Sends the LDW query first and the FCW query 500 ms later. When the 105 reply fires the
		// callback, the 106 values are normally cached already and are combined with it.
		this.waringParameterCallback = callback;
		Vispect_SDK_AppContext.getInstance().getCachedThreadPool()
				.execute(new Runnable() {

					@Override
					public void run() {
						// The pause separates the two queries on the pool thread.
						Command command = Vispect_SDK_CommandCenter.createCommand(false,
								new int[] { 106, 0 });
						Vispect_SDK_AppContext.getInstance().send(command.toCode());
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						command = Vispect_SDK_CommandCenter.createCommand(false, new int[] {
								105, 0 });
						Vispect_SDK_AppContext.getInstance().send(command.toCode());

					}
				});

	}

	/**
	 * LDW thresholds cached as decimal strings. The 106 reply overwrites them, and
	 * setWaringSLAndSSForS reads the last one.
	 */
	String edit_sensitivityOfSolidModes = "2";
	String edit_sensitivityOfDashModes = "2";
	String edit_warningStartSpeedOfSolidModes = "50";
	String edit_warningStartSpeedOfDashModes = "50";
	String edit_warningStartSpeedOfWanderingAcrosss = "50";
	String edit_wanderingAcrossLaneTimeThreshs = "60";

	/**
	 * Each field is two bytes, with the second hex pair placed before the first. A field sent as
	 * "3c00" becomes "003c", which is 60. The message needs at least 24 hex characters, and
	 * update() catches any parse error.
	 */
	private void setValuetoEdit_ldw(String bleResultMessage) {
		edit_sensitivityOfSolidModes = String.valueOf(Long.valueOf(
				bleResultMessage.substring(2, 4)
						+ bleResultMessage.substring(0, 2), 16));
		edit_sensitivityOfDashModes = String.valueOf(Long.valueOf(
				bleResultMessage.substring(6, 8)
						+ bleResultMessage.substring(4, 6), 16));
		edit_warningStartSpeedOfSolidModes = String.valueOf(Long.valueOf(
				bleResultMessage.substring(10, 12)
						+ bleResultMessage.substring(8, 10), 16));
		edit_warningStartSpeedOfDashModes = String.valueOf(Long.valueOf(
				bleResultMessage.substring(14, 16)
						+ bleResultMessage.substring(12, 14), 16));
		edit_warningStartSpeedOfWanderingAcrosss = String.valueOf(Long.valueOf(
				bleResultMessage.substring(18, 20)
						+ bleResultMessage.substring(16, 18), 16));
		edit_wanderingAcrossLaneTimeThreshs = String.valueOf(Long.valueOf(
				bleResultMessage.substring(22, 24)
						+ bleResultMessage.substring(20, 22), 16));

		Vispect_SDK_XuLog.e("获取到的LDW参数：" + edit_sensitivityOfSolidModes + "  "
				+ edit_sensitivityOfDashModes + "  "
				+ edit_warningStartSpeedOfSolidModes + "  "
				+ edit_warningStartSpeedOfDashModes
				+ "   " + edit_warningStartSpeedOfWanderingAcrosss + "   "
				+ edit_wanderingAcrossLaneTimeThreshs);
	}

	/**
	 * FCW thresholds cached as decimal strings. The 105 reply overwrites them, and the same reply
	 * passes sensitivityOfTTCS and warningStartSpeedOfTTCS to waringParameterCallback.
	 */
	String sensitivityOfTTCS = "2";
	String sensitivityOfHeadwayS = "2";
	String sensitivityOfVirtualBumperS = "2";
	String warningStartSpeedOfTTCS = "20";
	String warningStartSpeedOfHeadwayS = "20";
	String frontVehicleMovingDistanceThreshS = "100";

	/**
	 * Decoded the same way as setValuetoEdit_ldw, with six two-byte fields whose byte pairs are
	 * swapped, over 24 hex characters.
	 */
	private void setValuetoEdit_fcw(String bleResultMessage) {
		sensitivityOfTTCS = String.valueOf(Long.valueOf(
				bleResultMessage.substring(2, 4)
						+ bleResultMessage.substring(0, 2), 16));

		sensitivityOfHeadwayS = String.valueOf(Long.valueOf(
				bleResultMessage.substring(6, 8)
						+ bleResultMessage.substring(4, 6), 16));

		sensitivityOfVirtualBumperS = String.valueOf(Long.valueOf(
				bleResultMessage.substring(10, 12)
						+ bleResultMessage.substring(8, 10), 16));

		warningStartSpeedOfTTCS = String.valueOf(Long.valueOf(
				bleResultMessage.substring(14, 16)
						+ bleResultMessage.substring(12, 14), 16));

		warningStartSpeedOfHeadwayS = String.valueOf(Long.valueOf(
				bleResultMessage.substring(18, 20)
						+ bleResultMessage.substring(16, 18), 16));
		frontVehicleMovingDistanceThreshS = String.valueOf(Long.valueOf(
				bleResultMessage.substring(22, 24)
						+ bleResultMessage.substring(20, 22), 16));

		Vispect_SDK_XuLog.e("获取到的FCW参数：" + sensitivityOfTTCS + "  "
				+ sensitivityOfHeadwayS + "  " + sensitivityOfVirtualBumperS
				+ "  " + warningStartSpeedOfTTCS + "   "
				+ warningStartSpeedOfHeadwayS + "   "
				+ frontVehicleMovingDistanceThreshS);

	}

	/**
	 * A Byte formatted with %02x is treated as unsigned, so (byte) -56 becomes "c8" and 5 becomes
	 * "05". Any formatting exception gives "00".
	 */
	private String changToString(byte value) {
		StringBuffer temp_buffer = new StringBuffer();
		try {
			temp_buffer.append(String.format("%02x", value));
		} catch (Exception e) {
			return "00";
		}
		return temp_buffer.toString();
	}

	/**
	 * Accepts one- or two-byte arrays only. Anything else yields "0000", so a longer array is
	 * replaced by zeros rather than truncated.
	 */
	private String changToString(byte[] value) {
		StringBuffer temp_buffer = new StringBuffer();
		if (value.length > 2 || value.length <= 0) {
			return "0000";
		}
		try {
			for (byte i : value) {
				temp_buffer.append(String.format("%02x", i));
			}
		} catch (Exception e) {
			return "0000";
		}

		return temp_buffer.toString();
	}

	/**
	 * The S-device reply arrives under name 17 and is decoded by setValuetoEdit into nine strings.
	 */
	public void getAdjustmentsDataOfS(OnGetAdjustmentsOfS listener) {
		adjustmentsOfSListener = listener;
		Command command = Vispect_SDK_CommandCenter.createCommand(false, new int[] {
				17, 0 });

		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}

	public void setAdjustmentsDataOfS(String w, String h, String l, String tx,
			String ty, String tz, String rx, String ry, String rz,
			OnGetAdjustmentsOfS listener) {
		
		// The listener is stored before validation so that onError(1081) reaches it when the input
		// is rejected.
		adjustmentsOfSListener = listener;
		// checkStringLength checks width, the three offsets and the three angles. Height and
		// length are only required to parse as integers, in the try that follows.
		if (!checkStringLength(w, rx, ry, rz, tx, ty, tz)){
				if (adjustmentsOfSListener != null){
					adjustmentsOfSListener.onError(1081);
				}
		      return ;
		}
		try {
			Integer.valueOf(h);
			Integer.valueOf(l);
		} catch (NumberFormatException e) {
			if (adjustmentsOfSListener != null){
				adjustmentsOfSListener.onError(1081);
			}
			return;
		}
		StringBuffer sb = new StringBuffer();
		sb.append(changToString(Vispect_SDK_CodeUtil.intToBbLH(Integer.valueOf(w))));
		sb.append(changToString(Vispect_SDK_CodeUtil.intToBbLH(Integer.valueOf(h))));
		sb.append(changToString(Vispect_SDK_CodeUtil.intToBbLH(Integer.valueOf(l))));
		sb.append(changToString(Vispect_SDK_CodeUtil.intToBbLH(Integer.valueOf(tx))));
		sb.append(changToString(Vispect_SDK_CodeUtil.intToBbLH(Integer.valueOf(ty))));
		sb.append(changToString(Vispect_SDK_CodeUtil.intToBbLH(Integer.valueOf(tz))));
		// Angles are scaled by 100 and truncated to an int before encoding. For example 86.57 is
		// sent as 8657. checkStringLength and the height and length check run first, so every
		// value parsed here is already non-empty and numeric.
		sb.append(changToString(Vispect_SDK_CodeUtil.intToBbLH((int) (Float
				.parseFloat(rx) * ((float) 100.0)))));
		sb.append(changToString(Vispect_SDK_CodeUtil.intToBbLH((int) (Float
				.parseFloat(ry) * ((float) 100.0)))));
		sb.append(changToString(Vispect_SDK_CodeUtil.intToBbLH((int) (Float
				.parseFloat(rz) * ((float) 100.0)))));

		// The payload is nine intToBbLH values in the order width, height, length, tx, ty, tz, rx,
		// ry, rz. The 22 reply calls onSaveResult(true) only for "0100".
		Command command = Vispect_SDK_CommandCenter.createCommand(false, sb.toString(),
				new int[] { 22, 0 });
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
		
	}

	/**
	 * The 53 reply carries a GPSData_V object that is passed on unchanged.
	 */
	public void getGPSData(onGetGPS_VCallback callback) {
		getGPS_VCallback = callback;

		Command commamd = Vispect_SDK_CommandCenter.createCommand(new int[] {
				53, 0 });
		Vispect_SDK_AppContext.getInstance().send(commamd.toCode());
	}

	/**
	 * The 52 reply carries a map of floats under keys 1, 2 and 3, which are passed as x, y and z.
	 */
	public void getSenserData(onGetSenserCallback callback) {
		getSenserCallback = callback;
		Command commamd = Vispect_SDK_CommandCenter.createCommand(new int[] {
				52, 2 });
		Vispect_SDK_AppContext.getInstance().send(commamd.toCode());
	}

	/**
	 * openSenser and closeSenser send {52, 0} and {52, 1} and store no callback.
	 */
	public void openSenser() {
		Command commamd = Vispect_SDK_CommandCenter.createCommand(new int[] {
				52, 0 });
		Vispect_SDK_AppContext.getInstance().send(commamd.toCode());
	}

	public void closeSenser() {
		Command commamd = Vispect_SDK_CommandCenter.createCommand(new int[] {
				52, 1 });
		Vispect_SDK_AppContext.getInstance().send(commamd.toCode());
	}

	/**
	 * Returns false when any value is empty, before any parsing is done.
	 */
	private boolean checkStringLength(String vehiclewidth, String rx,
			String ry, String rz, String tx, String ty, String tz) {
		if (Vispect_SDK_XuString.isEmpty(vehiclewidth) || Vispect_SDK_XuString.isEmpty(rx)
				|| Vispect_SDK_XuString.isEmpty(ry) || Vispect_SDK_XuString.isEmpty(rz)
				|| Vispect_SDK_XuString.isEmpty(tx) || Vispect_SDK_XuString.isEmpty(ty)
				|| Vispect_SDK_XuString.isEmpty(tz)) {
			return false;
		}
		// Accepted ranges: width 1200-3000, rx 85-89, ry -2 to 2, rz exactly -90, tx -400 to 400,
		// ty -4000 to 0, tz -5000 to 0. For example, rx "86.5" passes and "84.9" fails.
		boolean a = Integer.parseInt(vehiclewidth) >= 1200;
		boolean b = Integer.parseInt(vehiclewidth) <= 3000;
		boolean c = Float.parseFloat(rx) >= 85.0;
		boolean d = Float.parseFloat(rx) <= 89.0;
		boolean e = Float.parseFloat(ry) >= -2.0;
		boolean f = Float.parseFloat(ry) <= 2.0;
		// rz must equal -90.0 exactly as a float, so "-90" and "-90.0" pass while "-89.99" fails.
		boolean g = Float.parseFloat(rz) == -90.0;

		if (a && b && c && d && e && f && g && Integer.parseInt(tx) >= -400
				&& Integer.parseInt(tx) <= 400
				&& Integer.parseInt(ty) >= -4000
				&& Integer.parseInt(ty) <= 0
				&& Integer.parseInt(tz) >= -5000
				&& Integer.parseInt(tz) <= 0) {
			return true;
		}
		return false;
	}

	/**
	 * Expects at least 18 bytes holding nine two-byte fields; a shorter reply gets onError(1080).
	 */
	private void setValuetoEdit(byte[] valuebyte) {
		if (valuebyte.length < 18) {
			Vispect_SDK_XuLog.d("标定返回的数据长度不对");
			if (adjustmentsOfSListener != null){
				adjustmentsOfSListener.onError(1080);
			}
			return;
		}

		// 车辆尺寸参数：车身宽度2bytes(cm)，车身高度2bytes(cm)，车身长度2bytes(cm)
		String egoWidth = String.valueOf(Vispect_SDK_CodeUtil
				.byteToshort(new byte[] { valuebyte[1], valuebyte[0] }));
		String egoHeight = String.valueOf(Vispect_SDK_CodeUtil
				.byteToshort(new byte[] { valuebyte[3], valuebyte[2] }));
		String egoLength = String.valueOf(Vispect_SDK_CodeUtil
				.byteToshort(new byte[] { valuebyte[5], valuebyte[4] }));
		// 相机位置参数：x偏移2bytes(cm)，y偏移2bytes(cm)，z偏移2bytes(cm)
		String tx = String.valueOf(Vispect_SDK_CodeUtil.byteToshort(new byte[] {
				valuebyte[7], valuebyte[6] }));
		String ty = String.valueOf(Vispect_SDK_CodeUtil.byteToshort(new byte[] {
				valuebyte[9], valuebyte[8] }));
		String tz = String.valueOf(Vispect_SDK_CodeUtil.byteToshort(new byte[] {
				valuebyte[11], valuebyte[10] }));
		// 相机姿态参数：Roll角2bytes(0.01deg)，Pitch角2bytes(0.01deg)，Yaw角2bytes(0.01deg)
		String rx = String.valueOf(Vispect_SDK_CodeUtil.byteToshort(new byte[] {
				valuebyte[13], valuebyte[12] }) / (float) 100.0);
		String ry = String.valueOf(Vispect_SDK_CodeUtil.byteToshort(new byte[] {
				valuebyte[15], valuebyte[14] }) / (float) 100.0);
		String rz = String.valueOf(Vispect_SDK_CodeUtil.byteToshort(new byte[] {
				valuebyte[17], valuebyte[16] }) / (float) 100.0);

		if (adjustmentsOfSListener != null){
			adjustmentsOfSListener.onGetAdjustmentsData(egoWidth, egoHeight,
					egoLength, tx, ty, tz, rx, ry, rz);
		}
		
	}

	/**
	 * Only 1.0 to 5.0 is accepted; anything else fails with 2021 without replacing the stored
	 * callback.
	 */
	public void setTTCValve(float ttcvalve, SetDeviceInfoCallback callback) {
		if (ttcvalve < 1.0f || ttcvalve > 5f) {
			if (callback != null) {
				callback.onFail(2021);
			}
			return;
		}
		this.callback = callback;
		StringBuffer sb = new StringBuffer();
		// The value is sent as tenths in one byte: 2.5f becomes 25, which is "19". Truncation
		// makes 1.05f become 10.
		sb.append(changToString((byte) (int) (ttcvalve * 10)));
		Command command = Vispect_SDK_CommandCenter.createCommand(sb.toString(), new int[] {
				39, 11 });
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}

	/**
	 * The GETTTCWARVALVE reply divides the hex value by 10, so "19" becomes 2.5f.
	 */
	public void getTTCValve(OnGetTTCWarValveCallbakc getTTCWarValveCallbakCallback) {
		this.getTTCWarValveCallbakCallback = getTTCWarValveCallbakCallback;
		Command command = Vispect_SDK_CommandCenter.createCommand(new int[] {
				39, 12 });
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}

	/**
	 * Unlike setTTCValve, the callback is stored before the range check, so a rejected speed still
	 * replaces the pending callback.
	 */
	public void startCameraCorrectOnLow(int speed, SetDeviceInfoCallback callback) {
		this.callback = callback;
		// The range 0-255 fits one unsigned byte.
		if (speed < 0 || speed > 255) {
			if (callback != null) {
				callback.onFail(2021);
			}
			return;
		}

		this.callback = callback;
		StringBuffer sb = new StringBuffer();
		// Speeds above 127 become negative bytes but still format as unsigned hex, so 200 is sent
		// as "c8". The CENTER_POINT_LOW reply succeeds only on "0000".
		sb.append(changToString((byte) speed));
		Command command = Vispect_SDK_CommandCenter.createCommand(sb.toString(), new int[] {
				34, 13 });
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}

	/**
	 * The STARTSPEEDCALIBRATION reply parses its payload as hex, and 0 means success.
	 */
	public void startSpeedCalibration(SetDeviceInfoCallback callback) {
		this.callback = callback;
		Command command = Vispect_SDK_CommandCenter.createCommand(new int[] {
				34, 14 });
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}

	/**
	 * Registers for reply name 15 before sending, so the camera-type reply reaches update(). The
	 * camera id is sent through intToStr with width 2.
	 */
	public void getCameraType(int cameraID, GetG2CameraType listener) {
		getG2CameraType = listener;
		Vispect_SDK_NotifyCenter
				.addObserver(String.valueOf(15), this);
		Command command = Vispect_SDK_CommandCenter.createCommand(
				Vispect_SDK_CodeUtil.intToStr(cameraID, 2), new int[] {
						34, 15 });
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}

	/**
	 * Each Point contributes x then y through intToStr with width 2. An empty list sends an empty
	 * payload; the SETCAMERATYPE reply reports the result.
	 */
	public void setCameraType(ResultListner listener,
			ArrayList<Point> cameras) {
		this.setG2CameraListener = listener;
		StringBuffer sb = new StringBuffer();
		for (Point p : cameras) {
			sb.append(Vispect_SDK_CodeUtil.intToStr(p.x, 2));
			sb.append(Vispect_SDK_CodeUtil.intToStr(p.y, 2));
		}

		Command command = Vispect_SDK_CommandCenter.createCommand(sb.toString(),
				new int[] { 34, 16 });
		Vispect_SDK_XuLog.e("DeviceInfoHelper", sb.toString());
		Vispect_SDK_AppContext.getInstance().send(command.toCode());

	}

	/**
	 * Re-registers for name 17 before sending {34, 17}. When isS() is false, update() reads that
	 * reply as a camera list.
	 */
	public void getCameraList(GetG2CameraList listener) {
		getG2CameraList = listener;
		Vispect_SDK_NotifyCenter
				.addObserver(String.valueOf(17), this);
		Command command = Vispect_SDK_CommandCenter.createCommand(new int[] {
				34, 17 });
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}

	/**
	 * Dispatches on the notification name through a chain of checks. Most branches return after
	 * handling their name. The 161, 15, non-S 17 and GETMCUVER branches fall through, but no later
	 * check matches those names except the isS()-guarded 17 branch, which cannot run when the
	 * first one did.
	 */
	@Override
	public void update(Observable observable, Object data) {
		// Every registered name is posted with a NotificationData, so this cast relies on the
		// notify center sending only that type.
		Vispect_SDK_NotifyCenter.NotificationData notificationData = (Vispect_SDK_NotifyCenter.NotificationData) data;

		Vispect_SDK_XuLog.d( "get a msg  notificationData.getName():"
				+ notificationData.getName());

		// A reply shorter than 16 characters, or an empty one, is logged and dropped without
		// calling versionCallback.
		if (String.valueOf(161).equalsIgnoreCase(
				notificationData.getName())) {
			String content = (String) notificationData.getObject();
			if (Vispect_SDK_XuString.isEmpty(content) || content.length() < 16) {
				Vispect_SDK_XuLog.e("格式错误的返回内容：" + context);
				return;
			}

			// Characters 10 to 15 must be decimal digits because they are read with
			// Integer.parseInt. The number is passed as the third value, and the OBD, buzzer and
			// GPS versions come from the stored config.
			String device_software_s = content.substring(10, 16);
			int version = Integer.parseInt(device_software_s);
			if (version <= 20170300) {
				device_software_s = "99999999";
			}

			if (versionCallback != null) {
				versionCallback.onSuccess("unknow", "unknow",
						version + "",
						Vispect_SDK_AppConfig.getInstance(context)
								.getOBDVersion(), Vispect_SDK_AppConfig
								.getInstance(context).getBuzzerVersion(),
						Vispect_SDK_AppConfig.getInstance(context)
								.getGPSVersion());
			}
		}
		/**
		 * 获取设备的摄像头类型
		 */
		if (String.valueOf(15).equalsIgnoreCase(
				notificationData.getName())) {
			// The camera type arrives as a hex string, so "0a" is reported as 10. A null payload
			// calls onFail.
			String result_type = (String) notificationData.getObject();

			// getG2CameraType is dereferenced without a null check, so this reply is only expected
			// after getCameraType has set it.
			if (result_type != null) {

				getG2CameraType.onSuccess(Integer
						.valueOf(result_type, 16));
			} else {
				getG2CameraType.onFail();
			}
		}

		/**
		 * 设置摄像头类型
		 */
		if (notificationData.getName().equals("SETCAMERATYPE")) {
			Vispect_SDK_XuLog.e("DeviceInfoHelper",
					"设置镜头类型的结果：" + (String) notificationData.getObject());

			if (setG2CameraListener != null) {
				//0表示设置成功，其它表示错误码
				String result_type = (String) notificationData.getObject();
				int result = Integer.valueOf(result_type, 16);
				if(result == 0){
					setG2CameraListener.onSuccess();
				}else{
					setG2CameraListener.onFail(result);
				}
				
				
			}
			return;
		}

		/**
		 * 获取摄像头列表
		 */
		// S devices post their calibration values under the same name 17; those are read below.
		if (String.valueOf(17).equalsIgnoreCase(
				notificationData.getName())
				&& !Vispect_SDK_AppContext.getInstance().isS()) {
			// Layout: one count byte, then per camera one x byte and one y byte, all as hex. For
			// "0201030204", num is 2; camera 0 reads x from characters 2-3 ("01") and y from 4-5
			// ("03"); camera 1 reads "02" and "04".
			String result = (String) notificationData.getObject();
			if (result != null) {
				int num = Integer.valueOf(result.substring(0, 1 * 2),
						16);
				ArrayList<Point> cameras = new ArrayList<Point>();
				int k = 1;
				for (int i = 0; i < num; i++) {
					Point p = new Point();
					k = i;
					p.x = Integer.valueOf(result.substring(2 + k * 4,
							4 + k * 4), 16);
					p.y = Integer.valueOf(result.substring(4 + k * 4,
							6 + k * 4), 16);
					cameras.add(p);

				}
				getG2CameraList.onSuccess(cameras);
			} else {
				getG2CameraList.onFail();
			}

		}

		/**
		 * 开始标定
		 */
		if ("STARTCORRECTING"
				.equalsIgnoreCase(notificationData.getName())) {
			String result = (String) notificationData.getObject();

			if (result.equals("0000")) {
				if (correctingcallback != null) {
					correctingcallback.onGetOperationResult(true);
				}
			} else {
				if (correctingcallback != null) {
					correctingcallback.onGetOperationResult(false);
				}
			}
			return;
		}

		/*
		 * 获取到消失点
		 */
		if ("CENTERPOINT".equalsIgnoreCase(notificationData.getName())) {
			PointF point = (PointF) notificationData.getObject();
			if (correctingcallback != null) {
				correctingcallback.onGetCenterPoint(point);
			}
			return;
		}

		/*
		 * 获取标定进度
		 */
		if ("CORRECTINGPROGRESS".equalsIgnoreCase(notificationData
				.getName())) {
			int progress = (Integer) notificationData.getObject();
			if (correctingcallback != null) {
				correctingcallback.onGetProgress(progress);
			}
			return;
		}

		/**
		 * 获取主控版本号返回值
		 */
		if (String.valueOf(-92).equalsIgnoreCase(
				notificationData.getName())
				&& Vispect_SDK_AppContext.getInstance().isS()) {
			String str_version = (String) notificationData.getObject();
			str_version.split(",");
				return;
		}

		/**
		 * 获取标定参数的返回值
		 */
		if (String.valueOf(17)
				.equalsIgnoreCase(notificationData.getName())
				&& Vispect_SDK_AppContext.getInstance().isS()) {
			try {
				String bleResultMessage = (String) notificationData.getObject();
				setValuetoEdit(Vispect_SDK_CodeUtil.stringToByte(bleResultMessage));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}

		/**
		 * 设置标定参数的返回值
		 */
		if (notificationData.getName().equals(
				String.valueOf(22))) {
			String result = (String) notificationData.getObject();
			if (this.adjustmentsOfSListener != null) {
				this.adjustmentsOfSListener.onSaveResult(result.equals("0100"));
			}
			return;
		}

		/**
		 * 更新设备的车辆尺寸返回值
		 */
		if ("UPDCARINFO"
				.equalsIgnoreCase(notificationData.getName())) {
			String result = (String) notificationData.getObject();
			if (Integer.parseInt(result) == 0) {// 成功
				if (callback != null) {
					callback.onSuccess();
				}

			} else {// 失败
				if (callback != null) {
					callback.onFail(Integer.parseInt(result));
				}

			}
			return;
		}

		/**
		 * 获取到车辆尺寸信息
		 */
		if (String.valueOf(33).equalsIgnoreCase(
				notificationData.getName())) {
			if (carinfolistener != null) {
				HashMap<Integer, String> maps = (HashMap<Integer, String>) notificationData
						.getObject();
				// A null or empty map ends the branch without calling the listener.
				if (maps == null || maps.size() < 1) {
					return;
				}
				carinfolistener.onSuccess(Integer.parseInt(maps.get(1)),
						Integer.parseInt(maps.get(2)),
						Integer.parseInt(maps.get(3)));
				// Only the width is stored locally, parsed again from key 1.
				Vispect_SDK_AppConfig
						.getInstance(Vispect_SDK_AppContext.getInstance().getContext()).setCar_width(
								Integer.parseInt(maps.get(1)));

			}
			return;
		}

		/**
		 * 获取到标定信息
		 */
		if (String.valueOf(34).equalsIgnoreCase(
				notificationData.getName())) {
			if (camerainfilistener != null) {
				HashMap<Integer, String> maps = (HashMap<Integer, String>) notificationData
						.getObject();
				if (maps == null || maps.size() < 1) {
					return;
				}
				camerainfilistener.onSuccess(Integer.parseInt(maps.get(5)),
						Integer.parseInt(maps.get(4)),
						Integer.parseInt(maps.get(6)));
			}
			return;
		}

		/**
		 * 获取版本信息Ble和DDS版本
		 */
		if (String.valueOf(50).equalsIgnoreCase(
				notificationData.getName())) {

			if (versionCallback != null) {
				versionCallback.onSuccess(
						((String) ((HashMap<Integer, String>) notificationData
								.getObject()).get(4096)).toUpperCase(),
						((String) ((HashMap<Integer, String>) notificationData
								.getObject()).get(4608)).toUpperCase(),
						(String) ((HashMap<Integer, String>) notificationData
								.getObject()).get(4352), Vispect_SDK_AppConfig
								.getInstance(context).getOBDVersion(),
						Vispect_SDK_AppConfig.getInstance(context)
								.getBuzzerVersion(),
						Vispect_SDK_AppConfig.getInstance(context)
								.getGPSVersion());

			}
			return;
		}

		/***
		 * 获取通用版本的回复
		 */
		if ("GETCOMMUBOARDVER"
				.equalsIgnoreCase(notificationData.getName())) {

			HashMap<Integer, String> map = (HashMap<Integer, String>) notificationData
					.getObject();

			if (this.netversioncallback != null && map != null) {
				this.netversioncallback.onSuccess(map.get(5120),
						map.get(5376));
			}
			return;
		}

		/**
		 * 获取MCU的版本号
		 */
		if ("GETMCUVER"
				.equalsIgnoreCase(notificationData.getName())) {

			// A map payload means success; any other payload is treated as a numeric error string
			// for onFail.
			HashMap<Integer, String> map = notificationData.getObject() instanceof HashMap
					? (HashMap<Integer, String>) notificationData.getObject() : null;
			if (this.mcuversioncallback != null && map != null) {
				this.mcuversioncallback.onSuccess(map.get(5632),
						map.get(5888));
			} else if (this.mcuversioncallback != null) {
				this.mcuversioncallback.onFail(Integer
						.parseInt((String) notificationData.getObject()));
			}

		}

		/**
		 * 获取S的版本号
		 */
		if (notificationData.getName().equals(
				String.valueOf(81))
				&& Vispect_SDK_AppContext.getInstance().isS()) {
			String bleResultMessage = (String) notificationData.getObject();
			if (versionCallback != null) {
				versionCallback.onSuccess("",
						"",
						Long.valueOf(bleResultMessage.substring(6, 8), 16)
								+ "."
								+ Long.valueOf(bleResultMessage.substring(4, 6),
										16)
								+ "."
								+ Long.valueOf(bleResultMessage.substring(2, 4),
										16)
								+ "."
								+ Long.valueOf(bleResultMessage.substring(0, 2),
										16), Vispect_SDK_AppConfig.getInstance(
								context).getOBDVersion(),
						Vispect_SDK_AppConfig.getInstance(context)
								.getBuzzerVersion(), Vispect_SDK_AppConfig
								.getInstance(context).getGPSVersion());

			}
			return;
		}

		/**
		 * 设置BLE的登录密码
		 */
		if ("BLE_PASSWORD_MODIFY_LOGIN".equalsIgnoreCase(notificationData
				.getName())) {
			int result = (Integer) notificationData.getObject();
			if (result == 666666) {// 成功
				if (callback != null) {
					callback.onSuccess();
				}
				Vispect_SDK_AppConfig.getInstance(context).setBle_paw(
						ble_password);
			} else {// 失败
				if (callback != null) {
					callback.onFail(result);
				}
			}
			return;
		}

		/**
		 * 设置WiFi密码
		 */
		if ("BLE_PASSWORD_MODIFY_WIFI".equalsIgnoreCase(notificationData
				.getName())) {
			int result = (Integer) notificationData.getObject();
			if (result == 666666) {// 成功
				if (callback != null) {
					callback.onSuccess();
				}
				Vispect_SDK_AppConfig.getInstance(context).setWifi_paw(
						wifi_password);
			} else {// 失败
				if (callback != null) {
					callback.onFail(result);
				}
			}
			return;
		}

		/**
		 * 修改蓝牙名字
		 */
		if ("BLE_NAME_MODIFY_BLE".equalsIgnoreCase(notificationData.getName())) {
			Vispect_SDK_XuLog.d("BLE_NAME_MODIFY_BLE result");
			int result = (Integer) notificationData.getObject();
			if (result == 666666) {// 成功
				if (callback != null) {
					callback.onSuccess();
				}
				Vispect_SDK_AppConfig.getInstance(context).setBle_name(blename);
			} else {// 失败
				if (callback != null) {
					callback.onFail(result);
				}
			}
			return;
		}

		/**
		 * 修改WiFi名字
		 */
		if ("BLE_NAME_MODIFY_WIFI".equalsIgnoreCase(notificationData.getName())) {
			int result = (Integer) notificationData.getObject();
			if (result == 666666) {// 成功
				if (callback != null) {
					callback.onSuccess();
				}
				Vispect_SDK_AppConfig.getInstance(context).setWifi_name(wifiname);

			} else {// 失败
				if (callback != null) {
					callback.onFail(result);
				}
			}
			return;
		}

		/**
		 * 设置ADAS灵敏度等级
		 */
		if (notificationData.getName().equals("SETWARSENSITIVITY")) {
			Vispect_SDK_XuLog.e("DeviceInfoHelper",
					"设置ADAS灵敏度的结果：" + (String) notificationData.getObject());
			if (callback != null) {
				int result = Integer.valueOf(
						(String) notificationData.getObject(), 16);
				if (result == 0) {// 成功
					callback.onSuccess();

				} else {// 失败
					callback.onFail(result);
				}
			}
			return;
		}

		/**
		 * 设置ADAS启动车速
		 */
		if (notificationData.getName().equals("SETWARSTARTSPEED")) {
			Vispect_SDK_XuLog.e("DeviceInfoHelper",
					"设置ADAS启动车速的结果：" + (String) notificationData.getObject());
			if (callback != null) {
				int result = Integer.valueOf(
						(String) notificationData.getObject(), 16);
				if (result == 0) {// 成功
					callback.onSuccess();
				} else {// 失败
					callback.onFail(result);
				}
			}
			return;
		}

		/**
		 * 获取ADAS的灵敏度等级
		 * 
		 */
		if ("GETSENSITIVITYLEVEL"
				.equalsIgnoreCase(notificationData.getName())) {
			String value = (String) notificationData.getObject();

			if (ADASSensitivityCallback != null) {

				ADASSensitivityCallback
						.OnSuccess(Integer.parseInt(value.substring(2, 4), 16),
								Integer.parseInt(value.substring(10, 12), 16),
								Integer.parseInt(value.substring(18, 20), 16));
			}
			return;

		}

		/**
		 * 启动车速
		 */
		if ("GETSTARTSPEED"
				.equals(notificationData.getName())) {
			String value = (String) notificationData.getObject();
			if (ADASInfoCallback != null) {
				int ldw = Integer.parseInt(value.substring(2, 4), 16);
				int fcw = Integer.parseInt(value.substring(10, 12), 16);
				int pcw = Integer.parseInt(value.substring(18, 20), 16);
				Vispect_SDK_XuLog.e("ldw:" + ldw + "    fcw:" + fcw + "   pcw:"
						+ pcw);
				ADASInfoCallback.OnSuccess(ldw, fcw, pcw);
			}
			return;

		}

		// 获取系统参数
		if (notificationData.getName().equals(
				String.valueOf(104))) {

			try {
				String bleResultMessage = (String) notificationData.getObject();
				getSystemsetdata(bleResultMessage);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;

		}
		// 设置LDW参数的返回值
		if (notificationData.getName().equals(
				String.valueOf(98))) {
			String bleResultMessage = (String) notificationData.getObject();
				return;
		}
		// 获取 LDW
		if (notificationData.getName().equals(
				String.valueOf(106))) {
			try {
				String bleResultMessage = (String) notificationData.getObject();
				setValuetoEdit_ldw(bleResultMessage);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}
		// 设置FCW
		if (notificationData.getName().equals(
				String.valueOf(97))) {
			String bleResultMessage = (String) notificationData.getObject();
			if (callback != null) {
				if (bleResultMessage.equals("0100")) {
					callback.onSuccess();
				} else {
					callback.onFail(Integer.parseInt(bleResultMessage));
				}
			}
			return;
		}
		// 设置系统参数
		if (notificationData.getName().equals(
				String.valueOf(96))) {
			String bleResultMessage = (String) notificationData.getObject();
			if (callback != null) {
				if (bleResultMessage.equals("0100")) {
					callback.onSuccess();
				} else {
					callback.onFail(Integer.parseInt(bleResultMessage));
				}
			}
			return;
		}
		// 获取到Fcw的返回值
		if (notificationData.getName().equals(
				String.valueOf(105))) {
			try {
				String bleResultMessage = (String) notificationData.getObject();
				setValuetoEdit_fcw(bleResultMessage);

				// Reports the solid-mode LDW sensitivity, the TTC sensitivity, the solid-mode LDW
				// start speed and the TTC start speed, in that order.
				if (waringParameterCallback != null) {
					waringParameterCallback.OnSuccess(
							Integer.parseInt(edit_sensitivityOfSolidModes),
							Integer.parseInt(sensitivityOfTTCS),
							Integer.parseInt(edit_warningStartSpeedOfSolidModes),
							Integer.parseInt(warningStartSpeedOfTTCS));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}

		if (String.valueOf(53)
				.equalsIgnoreCase(notificationData.getName())) {
			GPSData_V gpsData = (GPSData_V) notificationData.getObject();
			if (getGPS_VCallback != null) {
				getGPS_VCallback.onSuccess(gpsData);
			}
			return;
		}

		// Each axis value is unboxed from the map, so a missing key throws before the callback
		// runs.
		if (String.valueOf(52)
				.equalsIgnoreCase(notificationData.getName())) {
			HashMap<Integer, Float> gs = (HashMap<Integer, Float>) notificationData
					.getObject();
			float x = gs.get(1);
			float y = gs.get(2);
			float z = gs.get(3);
			if (getSenserCallback != null) {
				getSenserCallback.onSuccess(x, y, z);
			}
			return;
		}

		/**
		 * 设置OBD ID
		 */
		if ("SETOBDCARID"
				.equalsIgnoreCase(notificationData.getName())) {
			if (notificationData.getObject() == null) {
				if (callback != null) {
					callback.onFail(2);
				}
				return;
			}
			int result = Integer.valueOf(
					(String) notificationData.getObject(), 16);
			if (callback != null) {
				if (result == 0) {// 成功
					callback.onSuccess();
				} else {
					callback.onFail(result);
				}
			}
			return;

		}

		/**
		 * 获取OBD ID
		 */
		if ("GETOBDCARID"
				.equalsIgnoreCase(notificationData.getName())) {
			int result = Integer.valueOf(
					(String) notificationData.getObject(), 16);
			if (getOBDCarIdCallback != null) {
				getOBDCarIdCallback.onSuccess(result);
			}
			return;
		}

		/**
		 * 重置设备数据
		 */
		if ("RESETDEVICEDATA"
				.equalsIgnoreCase(notificationData.getName())) {
			if (notificationData.getObject() == null) {
				if (callback != null) {
					callback.onFail(2);
				}
				return;
			}
			int result = Integer.valueOf(
					(String) notificationData.getObject(), 16);
			if (callback != null) {
				if (result == 0) {// 成功
					callback.onSuccess();
				} else {
					callback.onFail(result);
				}
			}
			return;
		}

		/**
		 * 重启设备
		 */
		if ("REBOOTDEVICE".equalsIgnoreCase(notificationData.getName())) {
			if (notificationData.getObject() == null) {
				if (callback != null) {
					callback.onFail(2);
				}
				return;
			}
			int result = Integer.valueOf(
					(String) notificationData.getObject(), 16);
			if (callback != null) {
				if (result == 0) {// 成功
					callback.onSuccess();
				} else {
					callback.onFail(result);
				}
			}
			return;
		}
		/**
		 * 设置标定中心点
		 */
		if ("SETCAMERACENTERPOINT"
				.equalsIgnoreCase(notificationData.getName())) {
			if (notificationData.getObject() == null) {
				if (callback != null) {
					callback.onFail(2);
				}
				return;
			}
			int result = Integer.valueOf(
					(String) notificationData.getObject(), 16);
			if (callback != null) {
				if (result == 0) {// 成功
					callback.onSuccess();
				} else {
					callback.onFail(result);
				}
			}
			return;
		}

		/**
		 * 设置TTC时间
		 */
		if ("SETTTCWARVALVE"
				.equalsIgnoreCase(notificationData.getName())) {
			if (notificationData.getObject() == null) {
				if (callback != null) {
					callback.onFail(2);
				}
				return;
			}

			int result = Integer.valueOf(
					(String) notificationData.getObject(), 16);
			if (callback != null) {
				if (result == 0) {// 成功
					callback.onSuccess();
				} else {
					callback.onFail(result);
				}
			}
			return;
		}

		/***
		 * 获取TTC 报警阈值
		 */
		if ("GETTTCWARVALVE"
				.equalsIgnoreCase(notificationData.getName())) {

			if (notificationData.getObject() == null) {
				if (getTTCWarValveCallbakCallback != null) {
					getTTCWarValveCallbakCallback.onFail(2);
				}
				return;
			}

			int ttcValve = Integer.valueOf(
					(String) notificationData.getObject(), 16);

			if (getTTCWarValveCallbakCallback != null) {
				// Reverses setTTCValve's scaling of tenths, so 25 becomes 2.5f.
				getTTCWarValveCallbakCallback
						.onSuccess((float) ttcValve / 10.0f);
			}
			return;
		}

		/**
		 * 设置低车速标定
		 */
		if (notificationData.getName().equals("CENTER_POINT_LOW")) {
			String result = (String) notificationData.getObject();

			if (callback != null) {
				if (result.equals("0000")) {
					callback.onSuccess();

				} else {
					callback.onFail(Integer.parseInt(result));
				}
			}
			return;
		}

		// Has no null check, unlike the similar branches above.
		if (notificationData.getName().equals("STARTSPEEDCALIBRATION")) {
			int result = Integer.valueOf(
					(String) notificationData.getObject(), 16);
			if (callback != null) {
				if (result == 0) {
					callback.onSuccess();
				} else {
					callback.onFail(result);
				}
			}
			return;
		}

		/*
		 * 获取标定机的IP和端口号
		 */
		if (String.valueOf(103).equalsIgnoreCase(
				notificationData.getName())) {
			try {
				String context = (String) notificationData.getObject();
				if (getIPandPortCallback != null) {
					if (context == null) {
						getIPandPortCallback.onRequest(false, null, null);
					} else {
						// Byte 0 holds the IP length n; the IP is read as UTF-8 starting at offset
						// 1, then byte 1 + n holds the port length, and the port starts at 2 + n.
						// With n = 9, the port length sits at index 10.
						byte[] resultBytes = Vispect_SDK_CodeUtil.stringToByte(context);
						// Lengths are read as signed bytes, so this layout assumes fields shorter
						// than 128 bytes.
						int ip_length = resultBytes[0];
						String ip = new String(Vispect_SDK_CodeUtil.subBytes(resultBytes, 1,
								ip_length), "utf-8");
						int port_length = resultBytes[1 + ip_length];
						String port = new String(Vispect_SDK_CodeUtil.subBytes(resultBytes,
								2 + ip_length, port_length), "utf-8");
						getIPandPortCallback.onRequest(true, ip, port);
					}

				}

			} catch (Exception e) {
				Vispect_SDK_XuLog
						.e("GET_MARKMACHINE_IP_AND_PORT has a exception:"
								+ e.getMessage());
				if (getIPandPortCallback != null) {
					getIPandPortCallback.onRequest(false, null, null);
				}
			}
			return;
		}

		// Uses the same two length-prefixed UTF-8 fields as the IP reply, written by
		// setMarkMachineSSIDAndPasswrod. A null payload or any exception calls onFail(2).
		if (notificationData.getName().equals(
				"GETMARKMACHINESSIDANDPASSWORD")) {
			try {
				String result = (String) notificationData.getObject();
				if (getWifiInfoCallback != null) {
					if (result == null) {
						getWifiInfoCallback.onFail(2);
					} else {
						// The SSID length is at byte 0, the password length at 1 + ssid_length,
						// and the password starts at 2 + ssid_length.
						byte[] resultBytes = Vispect_SDK_CodeUtil.stringToByte(result);
						int ssid_length = resultBytes[0];
						String ssid = new String(Vispect_SDK_CodeUtil.subBytes(resultBytes,
								1, ssid_length), "utf-8");
						int pwd_length = resultBytes[1 + ssid_length];
						String pwd = new String(Vispect_SDK_CodeUtil.subBytes(resultBytes,
								2 + ssid_length, pwd_length), "utf-8");
						getWifiInfoCallback.onSuccess(ssid, pwd);
					}

				}

			} catch (Exception e) {
				Vispect_SDK_XuLog
						.e("GET_MARKMACHINE_SSID_AND_PASSWORD has a exception:"
								+ e.getMessage());
				if (getWifiInfoCallback != null) {
					getWifiInfoCallback.onFail(2);
				}
			}
			return;
		}

		// Answers setIPandPort with a hex result where 0 means success.
		if (notificationData.getName().equals(
				"SETMARKMACHINEIPANDPORT")) {
			int result = Integer.valueOf(
					(String) notificationData.getObject(), 16);
			if (callback != null) {
				if (result == 0) {
					callback.onSuccess();
				} else {
					callback.onFail(result);
				}
			}
			return;
		}

		// Answers setMarkMachineSSIDAndPasswrod with the same hex result rule.
		if (notificationData.getName().equals(
				"SETMARKMACHINESSIDANDPASSWORD")) {
			int result = Integer.valueOf(
					(String) notificationData.getObject(), 16);
			if (callback != null) {
				if (result == 0) {
					callback.onSuccess();
				} else {
					callback.onFail(result);
				}
			}
			return;
		}

		/**
		 * 获取到标定机的连接状态
		 */
		if (notificationData.getName().equals(
				"GETMARKMACHINECONNECTSTATE")) {
			String result = (String) notificationData.getObject();
			if (markMachineConnectStateCallback != null) {
				if (result == null) {
					markMachineConnectStateCallback.onFail(2);
				} else {
					// Only the first three decoded bytes are passed, so the reply must hold at
					// least three bytes.
					byte[] states = Vispect_SDK_CodeUtil.stringToByte(result);
					markMachineConnectStateCallback.onGetConnectState(states[0],
							states[1], states[2]);
				}
			}
			return;
		}

		// Uses the same callback field as getIPandPort; only one IP field is decoded and the port
		// is always null.
		if (notificationData.getName().equals(
				"GETDEVICEIP")) {

			try {
				String result = (String) notificationData.getObject();
				if (getIPandPortCallback != null) {
					if (result == null) {
						getIPandPortCallback.onRequest(false, null, null);
					} else {
						byte[] resultBytes = Vispect_SDK_CodeUtil.stringToByte(result);
						// Byte 0 is the IP length, and the IP follows from offset 1.
						int ip_length = resultBytes[0];
						String ip = new String(Vispect_SDK_CodeUtil.subBytes(resultBytes, 1,
								ip_length), "utf-8");
						getIPandPortCallback.onRequest(true, ip, null);
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
				Vispect_SDK_XuLog.e("GET_DEVICE_IP has a exception:"
						+ e.getMessage());
				if (getIPandPortCallback != null) {
					getIPandPortCallback.onRequest(false, null, null);
				}
			}

			return;

		}

		// Five two-byte fields at offsets 0, 2, 4, 6 and 8 are converted by bbToInt. Any decoding
		// error reports onFail(2).
		if (notificationData.getName()
				.equals("GETENTRANCEFORKPARAM")) {
			if (entranceForkParamCallback != null) {
				try {
					// A null or short payload throws inside the try and ends in onFail(2).
					byte[] param = Vispect_SDK_CodeUtil.stringToByte((String) notificationData
							.getObject());
					int camHigh = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(param, 0,
							2));
					int distCam2ImgCtr = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(
							param, 2, 2));
					int armLen = Vispect_SDK_CodeUtil
							.bbToInt(Vispect_SDK_CodeUtil.subBytes(param, 4, 2));
					int armWidth = Vispect_SDK_CodeUtil
							.bbToInt(Vispect_SDK_CodeUtil.subBytes(param, 6, 2));
					int armGap = Vispect_SDK_CodeUtil
							.bbToInt(Vispect_SDK_CodeUtil.subBytes(param, 8, 2));

					entranceForkParamCallback.onSuccess(camHigh,
							distCam2ImgCtr, armLen, armWidth, armGap);
					Vispect_SDK_XuLog.e("DeviceInfoHelper", "camHigh:" + camHigh
							+ "  distCam2ImgCtr:" + distCam2ImgCtr + "  armLen:"
							+ armLen + "  armWidth:" + armWidth + "  armGap:"
							+ armGap);
				} catch (Exception e) {
					e.printStackTrace();
					Vispect_SDK_XuLog.e("GET_ENTRANCEFORK_PARAM has a exception:"
							+ e.getMessage());

					entranceForkParamCallback.onFail(2);
				}
			}

			return;
		}

		// The result is parsed as a decimal integer; 0 means success.
		if (notificationData.getName()
				.equals("SETENTRANCEFORKPARAM")) {

			if (callback != null) {
				String result = (String) notificationData.getObject();
				// A non-numeric result throws NumberFormatException, which this branch does not
				// catch.
				if (Integer.parseInt(result) == 0) {
					callback.onSuccess();
				} else {
					callback.onFail(Integer.parseInt(result));
				}
			}

			return;
		}

		// Three two-byte fields at offsets 0, 2 and 4, with errors reported as onFail(2).
		if (notificationData.getName()
				.equals("GETFORKLIFTLINEPARAM")) {
			if (forkLiftLineParamCallback != null) {
				try {
					byte[] param = Vispect_SDK_CodeUtil
							.stringToByte((String) notificationData.getObject());
					int camHigh = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(param, 0,
							2));
					int distCam2ImgCtr = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(
							param, 2, 2));
					int carWidth = Vispect_SDK_CodeUtil
							.bbToInt(Vispect_SDK_CodeUtil.subBytes(param, 4, 2));

					forkLiftLineParamCallback.onSuccess(camHigh,
							distCam2ImgCtr, carWidth);
					Vispect_SDK_XuLog.e("DeviceInfoHelper", "camHigh:" + camHigh
							+ "  distCam2ImgCtr:" + distCam2ImgCtr
							+ "  carWidth:" + carWidth);
				} catch (Exception e) {
					e.printStackTrace();
					Vispect_SDK_XuLog
							.e("GET_FORKLIFT_LINE_PARAM has a exception:"
									+ e.getMessage());

					forkLiftLineParamCallback.onFail(2);
				}
			}

			return;
		}

		// Answers setForkLiftLineParam with the same decimal result rule as the entrance-fork
		// write.
		if (notificationData.getName()
				.equals("SETFORKLIFTLINEPARAM")) {

			if (callback != null) {
				String result = (String) notificationData.getObject();
				if (Integer.parseInt(result) == 0) {
					callback.onSuccess();
				} else {
					callback.onFail(Integer.parseInt(result));
				}
			}

			return;
		}

	}

	/**
	 * Unregisters from the reply names when the object is finalized, so update() stops receiving
	 * them.
	 */
	@Override
	protected void finalize() throws Throwable {
		Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(33), this);
		Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(34), this);
		Vispect_SDK_NotifyCenter.removeObserver("UPDCARINFO", this);

		Vispect_SDK_NotifyCenter.removeObserver("BLE_PASSWORD_MODIFY_WIFI", this);

		Vispect_SDK_NotifyCenter.removeObserver("BLE_PASSWORD_MODIFY_LOGIN", this);

		Vispect_SDK_NotifyCenter.removeObserver("BLE_NAME_MODIFY_BLE", this);

		Vispect_SDK_NotifyCenter.removeObserver("BLE_NAME_MODIFY_WIFI", this);

		Vispect_SDK_NotifyCenter.removeObserver("SETWARSENSITIVITY", this);

		Vispect_SDK_NotifyCenter.removeObserver("SETWARSTARTSPEED", this);

		Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(39) + "INFO", this);

		Vispect_SDK_NotifyCenter.removeObserver("GETSTARTSPEED", this);

		Vispect_SDK_NotifyCenter.removeObserver("GETSENSITIVITYLEVEL", this);

		Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(81), this);

		Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(50), this);

		Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(96), this);

		Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(104), this);

		Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(98), this);

		Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(106), this);

		Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(97), this);

		Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(105), this);

		Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(-92), this);

		Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(17), this);

		Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(22), this);

		Vispect_SDK_NotifyCenter.removeObserver("STARTCORRECTING", this);

		Vispect_SDK_NotifyCenter.removeObserver("CORRECTINGPROGRESS", this);

		Vispect_SDK_NotifyCenter.removeObserver("CENTERPOINT", this);

		Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(161), this);

		Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(53), this);

		Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(52), this);

		Vispect_SDK_NotifyCenter.removeObserver("SETOBDCARID", this);

		Vispect_SDK_NotifyCenter.removeObserver("GETOBDCARID", this);

		Vispect_SDK_NotifyCenter.removeObserver("RESETDEVICEDATA", this);

		Vispect_SDK_NotifyCenter.removeObserver("REBOOTDEVICE", this);

		Vispect_SDK_NotifyCenter.removeObserver("SETCAMERACENTERPOINT", this);

		Vispect_SDK_NotifyCenter.removeObserver("SETTTCWARVALVE", this);

		Vispect_SDK_NotifyCenter.removeObserver("GETTTCWARVALVE", this);

		Vispect_SDK_NotifyCenter.removeObserver("CENTER_POINT_LOW", this);

		Vispect_SDK_NotifyCenter.removeObserver("STARTSPEEDCALIBRATION", this);

		Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(103), this);

		Vispect_SDK_NotifyCenter.removeObserver("SETMARKMACHINEIPANDPORT", this);

		Vispect_SDK_NotifyCenter.removeObserver("GETMARKMACHINESSIDANDPASSWORD",
				this);

		Vispect_SDK_NotifyCenter.removeObserver("SETMARKMACHINESSIDANDPASSWORD",
				this);

		Vispect_SDK_NotifyCenter.removeObserver("GETMARKMACHINECONNECTSTATE", this);

		Vispect_SDK_NotifyCenter.removeObserver("GETDEVICEIP", this);

		Vispect_SDK_NotifyCenter.removeObserver("GETENTRANCEFORKPARAM", this);

		Vispect_SDK_NotifyCenter.removeObserver("SETENTRANCEFORKPARAM", this);

		Vispect_SDK_NotifyCenter.removeObserver("GETFORKLIFTLINEPARAM", this);

		Vispect_SDK_NotifyCenter.removeObserver("SETFORKLIFTLINEPARAM", this);

		Vispect_SDK_NotifyCenter.removeObserver("GETCOMMUBOARDVER", this);

		Vispect_SDK_NotifyCenter.removeObserver("GETMCUVER", this);

		Vispect_SDK_NotifyCenter.removeObserver("SETCAMERATYPE", this);

		// Runs after every removal so Object's finalization still takes place.
		super.finalize();

	}

	public int getGetADASType() {
		return getADASType;
	}

	public void setGetADASType(int getADASType) {
		this.getADASType = getADASType;
	}

	/**
	 * 获取设备的IP地址
	 * 
	 * @param callback
	 */

	public void getDevicesIp(GetIPandPortCallback callback) {
		this.getIPandPortCallback = callback;
		Command command = Vispect_SDK_CommandCenter
				.createCommand(new int[] { 103, 5 });
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}

	/**
	 * 获取标定机的连接状态
	 */

	public void getMarkMachineConnectState(MarkMachineConnectStateListener callback) {

		// The GETMARKMACHINECONNECTSTATE reply passes three state bytes to this listener.
		this.markMachineConnectStateCallback = callback;
		Command command = Vispect_SDK_CommandCenter.createCommand(new int[] {
				103, 4 });
		Vispect_SDK_AppContext.getInstance().send(command.toCode());

	}

	/**
	 * 设置标定机的WiFi名称密码
	 * 
	 * @param ssid
	 * @param password
	 * @param callback
	 */

	public void setMarkMachineSSIDAndPasswrod(String ssid, String password,
			SetDeviceInfoCallback callback) {
		// Encodes the SSID and password as two length-prefixed UTF-8 fields, the layout the
		// GETMARKMACHINESSIDANDPASSWORD branch decodes.
		this.callback = callback;

		try {
			StringBuffer sBuffer = new StringBuffer();
			// A null SSID or password throws here, and the catch reports onFail(2) without sending
			// anything.
			byte[] ip_bytes = ssid.getBytes("utf-8");
			byte[] port_bytes = password.getBytes("utf-8");

			// Each length is masked to its low 8 bits and written as two hex digits, so a 5-byte
			// password is prefixed with "05".
			sBuffer.append(String.format("%02x", ip_bytes.length & 0xff));
			sBuffer.append(Vispect_SDK_CodeUtil.bytesToString(ip_bytes));
			sBuffer.append(String.format("%02x", port_bytes.length & 0xff));
			sBuffer.append(Vispect_SDK_CodeUtil.bytesToString(port_bytes));

			Command command = Vispect_SDK_CommandCenter.createCommand(sBuffer.toString(),
					new int[] { 103, 3 });
			Vispect_SDK_AppContext.getInstance().send(command.toCode());

		} catch (Exception e) {
			e.printStackTrace();
			if (callback != null) {
				callback.onFail(2);
			}
		}

	}

	/**
	 * 获取标定机的WiFi名称和密码
	 * 
	 * @param callback
	 */

	public void getMarkMachineSSIDAndPasswrod(OnGetWifiInfo callback) {

		// The reply is decoded into an SSID and a password and passed to onSuccess.
		this.getWifiInfoCallback = callback;
		Command command = Vispect_SDK_CommandCenter
				.createCommand(new int[] { 103, 2 });
		Vispect_SDK_AppContext.getInstance().send(command.toCode());

	}

	/**
	 * 设置标定机的IP和端口号
	 * 
	 * @param ip
	 * @param port
	 * @param callback
	 */

	public void setIPandPort(String ip, String port,
			SetDeviceInfoCallback callback) {
		// Builds the same length-prefixed layout as the SSID setter, with the IP first and the
		// port second, and sends it under {103, 1}.
		this.callback = callback;

		try {
			StringBuffer sBuffer = new StringBuffer();
			byte[] ip_bytes = ip.getBytes("utf-8");
			byte[] port_bytes = port.getBytes("utf-8");

			// A 9-byte IP is written as "09" followed by its 18 hex characters, and the port
			// follows with its own length byte.
			sBuffer.append(String.format("%02x", ip_bytes.length & 0xff));
			sBuffer.append(Vispect_SDK_CodeUtil.bytesToString(ip_bytes));
			sBuffer.append(String.format("%02x", port_bytes.length & 0xff));
			sBuffer.append(Vispect_SDK_CodeUtil.bytesToString(port_bytes));

			Command command = Vispect_SDK_CommandCenter.createCommand(sBuffer.toString(),
					new int[] { 103, 1 });
			Vispect_SDK_AppContext.getInstance().send(command.toCode());

		} catch (Exception e) {
			e.printStackTrace();
			if (callback != null) {
				callback.onFail(2);
			}
		}

	}

	/**
	 * 获取标定机的IP和端口号
	 * 
	 * @param callback
	 */

	public void getIPandPort(GetIPandPortCallback callback) {
		// The reply arrives under name 103 and is decoded into an IP and a port.
		this.getIPandPortCallback = callback;
		Command command = Vispect_SDK_CommandCenter.createCommand(new int[] {
				103, 0 });
		Vispect_SDK_AppContext.getInstance().send(command.toCode());

	}

	/**
	 * 获取进叉标定参数
	 * 
	 * @param callback
	 */

	public void getEntranceForkParam(EntranceForkParamCallback callback) {
		// The GETENTRANCEFORKPARAM reply fills this callback with five values.
		this.entranceForkParamCallback = callback;
		Command command = Vispect_SDK_CommandCenter
				.createCommand(new int[] { 55, 0 });
		Vispect_SDK_AppContext.getInstance().send(command.toCode());

	}

	/**
	 * 上传进叉标定参数
	 * 
	 * @param camHigh
	 *            相机高度，单位mm
	 * @param distCam2ImgCtr
	 *            相机距离图像中心距离减法叉架横梁距离, 单位mm
	 * @param armLen
	 *            叉架上叉臂长度,单位mm
	 * @param armWidth
	 *            叉臂宽度,单位mm
	 * @param armGap
	 *            叉臂间隙,单位mm
	 * @param callback
	 */
	public void setEntranceForkParam(int camHigh, int distCam2ImgCtr,
			int armLen, int armWidth, int armGap, SetDeviceInfoCallback callback) {
		// Each value is converted by intToBb and rendered by bytesToString, in the order the reply
		// branch reads them back: height, distance, arm length, arm width, arm gap.
		this.callback = callback;

		StringBuffer sbBuffer = new StringBuffer();
		// The reply branch reads each field as two bytes, so each intToBb result is expected to be
		// two bytes long.
		sbBuffer.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToBb(camHigh)));
		sbBuffer.append(Vispect_SDK_CodeUtil
				.bytesToString(Vispect_SDK_CodeUtil.intToBb(distCam2ImgCtr)));
		sbBuffer.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToBb(armLen)));
		sbBuffer.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToBb(armWidth)));
		sbBuffer.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToBb(armGap)));

		Command command = Vispect_SDK_CommandCenter.createCommand(sbBuffer.toString(),
				new int[] { 55, 1 });
		Vispect_SDK_AppContext.getInstance().send(command.toCode());

	}

	/**
	 * 获取叉车车道线参数
	 * 
	 * @param callback
	 */

	public void getForkLiftLineParam(ForkLiftLineParamCallback callback) {
		// The GETFORKLIFTLINEPARAM reply fills this callback with three values.
		this.forkLiftLineParamCallback = callback;
		Command command = Vispect_SDK_CommandCenter
				.createCommand(new int[] { 56, 0 });
		Vispect_SDK_AppContext.getInstance().send(command.toCode());

	}

	/**
	 * 上传叉车车道线标定参数
	 * 
	 * @param camHigh
	 *            相机高度，单位mm
	 * @param distCam2ImgCtr
	 *            相机距离图像中心距离减法叉架横梁距离, 单位mm
	 * @param carWidth
	 *            车身宽度,单位mm
	 * @param callback
	 */

	public void setForkLiftLineParam(int camHigh, int distCam2ImgCtr,
			int carWidth, SetDeviceInfoCallback callback) {
		// Sends height, distance and car width with the same intToBb encoding, under {56, 1}; the
		// SETFORKLIFTLINEPARAM reply reports the result.
		this.callback = callback;

		StringBuffer sbBuffer = new StringBuffer();
		sbBuffer.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToBb(camHigh)));
		sbBuffer.append(Vispect_SDK_CodeUtil
				.bytesToString(Vispect_SDK_CodeUtil.intToBb(distCam2ImgCtr)));
		sbBuffer.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToBb(carWidth)));

		Command command = Vispect_SDK_CommandCenter.createCommand(sbBuffer.toString(),
				new int[] { 56, 1 });
		Vispect_SDK_AppContext.getInstance().send(command.toCode());

	}

}
