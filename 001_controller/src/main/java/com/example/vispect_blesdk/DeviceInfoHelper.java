/*
 * Sends configuration and query commands to a connected device and routes the device's
 * asynchronous replies back to caller-supplied callbacks. Each public method builds a Command
 * through CommandResponseParser, usually from a two-number code pair plus an optional hex payload
 * string, and passes its encoded form to the SDK context's sendCommand. Most methods first store
 * their callback in a field. The constructor subscribes this object to named notifications from
 * the notification center; update() matches each reply's name, decodes its payload and calls the
 * stored callback. Most setters share one callback field, so a newer call replaces the listener
 * that an earlier reply, still pending, would reach. Some state is cached between calls: pending
 * names and passwords are persisted only after a success reply, and LDW and FCW parameter strings
 * are reused by later setter payloads.
 */
package com.example.vispect_blesdk;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;

import app.Vispect_SDK_AppContext;
import app.AppSettings;

import bean.Command;
import bean.GPSData_V;

import controller.CommandResponseParser;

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
import utils.Vispect_SDK_NotifyCenter.NotificationData;
import utils.Vispect_SDK_XuLog;
import utils.Vispect_SDK_XuString;

/**
 * Acts both as the command sender and as the reply dispatcher. Replies are delivered only through
 * update(), and its subscriptions are made in the constructor, so a reply that arrives before
 * construction has no route to the callbacks held here.
 */
public class DeviceInfoHelper implements Observer {
	private static final String TAG = "DeviceInfoHelper";
	Context context;
	/**
	 * Shared result listener for most setters and for the reset, reboot and calibration commands.
	 * Each such call overwrites it, and update() invokes whichever instance is stored when a reply
	 * arrives. It is never cleared after use, so a later reply of any of these kinds reaches the
	 * last caller again.
	 */
	SetDeviceInfoCallback callback;
	OnGetDeviceCarInfoListener carinfolistener;
	OnGetDeviceCameraInfoListener camerainfilistener;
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
	 * Checked by startCorrecting: while it is true, a new start request is refused and reports
	 * false instead of being sent.
	 */
	private boolean correcting = false;// 是否在标定
	/**
	 * Values handed to the matching setters and kept here until the device confirms with 666666.
	 * Only then does update() persist them through AppSettings, so a failed reply leaves the
	 * stored settings unchanged.
	 */
	private String blename = "";
	private String ble_password = "";
	private String wifiname = "";
	private String wifi_password = "";
	private int getADASType = -1;

	/**
	 * Flags decoded from the last system-parameter reply. getSystemsetdata reports a flag as true
	 * only when its byte equals exactly 1. superpositionADASAble also writes bVideoDrawl, and a
	 * later 104 reply replaces that value with the device's byte.
	 */
	private long bVideoOutl = 1;
	private long bVideoDrawl = 0;
	private long bRecoInfoOul = 0;
	private long bVideoFormatl = 0;

	/**
	 * Cached LDW parameters held as decimal strings. setValuetoEdit_ldw overwrites them when a 106
	 * reply is parsed, and they keep these defaults until then.
	 * edit_wanderingAcrossLaneTimeThreshs is reused as the last field of the LDW payload in
	 * setWaringSLAndSSForS, so a prior fetch decides whether the device value or 60 is sent.
	 */
	String edit_sensitivityOfSolidModes = "2";
	String edit_sensitivityOfDashModes = "2";
	String edit_warningStartSpeedOfSolidModes = "50";
	String edit_warningStartSpeedOfDashModes = "50";
	String edit_warningStartSpeedOfWanderingAcrosss = "50";
	String edit_wanderingAcrossLaneTimeThreshs = "60";
	/**
	 * Cached FCW parameters, overwritten by setValuetoEdit_fcw on a 105 reply.
	 * frontVehicleMovingDistanceThreshS becomes the last field of the FCW payload in
	 * setWaringSLAndSSForS, and is sent as 100 when no reply has been parsed yet.
	 */
	String sensitivityOfTTCS = "2";
	String sensitivityOfHeadwayS = "2";
	String sensitivityOfVirtualBumperS = "2";
	String warningStartSpeedOfTTCS = "20";
	String warningStartSpeedOfHeadwayS = "20";
	String frontVehicleMovingDistanceThreshS = "100";

	/**
	 * Subscribes to each reply name that update() handles except 15, which getCameraType adds
	 * later. Names are either code numbers converted to strings or fixed words. A reply whose name
	 * is not registered never reaches update(), so a new branch in update() also needs an
	 * addObserver line here and a matching removeObserver in finalize.
	 */
	public DeviceInfoHelper(Context context) {
		this.context = context;
		Vispect_SDK_NotifyCenter.addObserver(String.valueOf(33), this);
		Vispect_SDK_NotifyCenter.addObserver(String.valueOf(34), this);
		Vispect_SDK_NotifyCenter.addObserver("UPDCARINFO", this);
		Vispect_SDK_NotifyCenter.addObserver("BLE_PASSWORD_MODIFY_WIFI",
				this);
		Vispect_SDK_NotifyCenter.addObserver("BLE_PASSWORD_MODIFY_LOGIN",
				this);
		Vispect_SDK_NotifyCenter
				.addObserver("BLE_NAME_MODIFY_BLE", this);
		Vispect_SDK_NotifyCenter
				.addObserver("BLE_NAME_MODIFY_WIFI", this);
		Vispect_SDK_NotifyCenter.addObserver("SETWARSENSITIVITY", this);
		Vispect_SDK_NotifyCenter.addObserver("SETWARSTARTSPEED", this);
		Vispect_SDK_NotifyCenter.addObserver(String
				.valueOf(39) + "INFO", this);// 获取版本信息INFO
		Vispect_SDK_NotifyCenter.addObserver(
				String.valueOf(39), this);
		Vispect_SDK_NotifyCenter.addObserver("GETSTARTSPEED", this);
		Vispect_SDK_NotifyCenter
				.addObserver("GETSENSITIVITYLEVEL", this);
		Vispect_SDK_NotifyCenter.addObserver(
				String.valueOf(81), this);
		Vispect_SDK_NotifyCenter.addObserver(
				String.valueOf(50), this);
		Vispect_SDK_NotifyCenter.addObserver(
				String.valueOf(96), this);
		Vispect_SDK_NotifyCenter.addObserver(
				String.valueOf(104), this);
		Vispect_SDK_NotifyCenter.addObserver(
				String.valueOf(98), this);
		Vispect_SDK_NotifyCenter.addObserver(
				String.valueOf(106), this);
		Vispect_SDK_NotifyCenter.addObserver(
				String.valueOf(97), this);
		Vispect_SDK_NotifyCenter.addObserver(
				String.valueOf(105), this);
		Vispect_SDK_NotifyCenter.addObserver(
				String.valueOf(-92), this);
		Vispect_SDK_NotifyCenter.addObserver(
				String.valueOf(17), this);
		Vispect_SDK_NotifyCenter.addObserver(
				String.valueOf(22),
				this);
		Vispect_SDK_NotifyCenter.addObserver("STARTCORRECTING", this);
		Vispect_SDK_NotifyCenter.addObserver("CORRECTINGPROGRESS", this);
		Vispect_SDK_NotifyCenter.addObserver("CENTERPOINT", this);
		Vispect_SDK_NotifyCenter.addObserver(
				String.valueOf(161), this);
		Vispect_SDK_NotifyCenter.addObserver(
				String.valueOf(53), this);
		Vispect_SDK_NotifyCenter.addObserver(
				String.valueOf(52), this);
		Vispect_SDK_NotifyCenter.addObserver("SETOBDCARID", this);
		Vispect_SDK_NotifyCenter.addObserver("GETOBDCARID", this);
		Vispect_SDK_NotifyCenter.addObserver("RESETDEVICEDATA", this);
		Vispect_SDK_NotifyCenter.addObserver("REBOOTDEVICE", this);
		Vispect_SDK_NotifyCenter.addObserver("SETCAMERACENTERPOINT",
				this);
		Vispect_SDK_NotifyCenter.addObserver("SETTTCWARVALVE", this);
		Vispect_SDK_NotifyCenter.addObserver("GETTTCWARVALVE", this);
		Vispect_SDK_NotifyCenter.addObserver("CENTER_POINT_LOW", this);
		Vispect_SDK_NotifyCenter
				.addObserver("STARTSPEEDCALIBRATION", this);
		Vispect_SDK_NotifyCenter.addObserver(
				String.valueOf(103), this);
		Vispect_SDK_NotifyCenter.addObserver("SETMARKMACHINEIPANDPORT",
				this);
		Vispect_SDK_NotifyCenter.addObserver(
				"GETMARKMACHINESSIDANDPASSWORD", this);
		Vispect_SDK_NotifyCenter.addObserver(
				"SETMARKMACHINESSIDANDPASSWORD", this);
		Vispect_SDK_NotifyCenter.addObserver(
				"GETMARKMACHINECONNECTSTATE", this);
		Vispect_SDK_NotifyCenter.addObserver("GETDEVICEIP", this);
		Vispect_SDK_NotifyCenter.addObserver("GETENTRANCEFORKPARAM", this);
		Vispect_SDK_NotifyCenter.addObserver("SETENTRANCEFORKPARAM", this);
		Vispect_SDK_NotifyCenter.addObserver("GETFORKLIFTLINEPARAM", this);
		Vispect_SDK_NotifyCenter.addObserver("SETFORKLIFTLINEPARAM", this);
		Vispect_SDK_NotifyCenter.addObserver("GETCOMMUBOARDVER", this);
		Vispect_SDK_NotifyCenter.addObserver("GETMCUVER", this);
		Vispect_SDK_NotifyCenter.addObserver("SETCAMERATYPE", this);
	}

	/**
	 * Sends a center point as two int fields. An unauthorized SDK fails with 2020, and a negative
	 * x or y fails with 2021. Both checks return before the callback field is replaced, so the
	 * previously stored callback is not disturbed. The payload is x followed by y, each converted
	 * to bytes by intToByteArray and then to hex text by bytesToString.
	 */
	public void setCameraCenter(int x, int y, SetDeviceInfoCallback callback) {
		if (!AppSettings.getInstance(Vispect_SDK_AppContext.getInstance().getContext()).isAuthorized()) {
			if (callback != null)
				callback.onFail(2020);
			return;
		}
		if (x < 0 || y < 0) {
			if (callback != null)
				callback.onFail(2021);
			return;
		}
		this.callback = callback;
		StringBuffer sb = new StringBuffer();
		sb.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray(x)));
		sb.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray(y)));
		Command command = CommandResponseParser.createStringCommand(
				sb.toString(),
				new int[] { 34, 12 });
		Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
	}

	// //////设备重置系列//////
	/**
	 * 重置数据
	 * 
	 * @param callback
	 */
	public void resetDeviceData(SetDeviceInfoCallback callback) {
		// Uses the same authorization gate as setCameraCenter. The 102,0 command carries no
		// payload, and the outcome is reported to the callback stored here once update() sees the
		// reply.
		if (!AppSettings.getInstance(Vispect_SDK_AppContext.getInstance().getContext()).isAuthorized()) {
			if (callback != null)
				callback.onFail(2020);
			return;
		}
		this.callback = callback;
		Command command = CommandResponseParser.createCommandInts(new int[] {
				102, 0 });
		Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
	}

	/**
	 * 重启设备
	 * 
	 * @param callback
	 */
	public void resetBootDevice(SetDeviceInfoCallback callback) {
		// Identical to resetDeviceData except for the second code, 1 instead of 0, so both share
		// the same callback field and authorization failure code.
		if (!AppSettings.getInstance(Vispect_SDK_AppContext.getInstance().getContext()).isAuthorized()) {
			if (callback != null)
				callback.onFail(2020);
			return;
		}
		this.callback = callback;
		Command command = CommandResponseParser.createCommandInts(new int[] {
				102, 1 });
		Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
	}

	// //////////标定系列//////////
	/**
	 * 开始标定
	 */
	public void startCorrecting(CorrectingCallback correctingcallback) {
		// Authorization failure and a request made while correcting is true both report false at
		// once, without sending anything. Otherwise the command is sent and the callback is stored
		// afterwards. The STARTCORRECTING branch of update() then reports true only for the exact
		// reply 0000.
		if (!AppSettings.getInstance(Vispect_SDK_AppContext.getInstance().getContext()).isAuthorized()) {
			if (correctingcallback != null)
				correctingcallback.onGetOperationResult(false);
			return;
		}
		if (!this.correcting) {
			Command command = CommandResponseParser.createCommandInts(new int[] {
					34, 2 });
			Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
			this.correctingcallback = correctingcallback;
		} else {
			if (correctingcallback != null)
				correctingcallback.onGetOperationResult(false);
		}
	}

	/**
	 * 设置OBD_ID
	 * 
	 * @param carId
	 * @param callback
	 */
	public void setOBDCarId(int carId, SetDeviceInfoCallback callback) {
		// Has no authorization check, unlike the reset and calibration methods. The car id is
		// encoded the same way setCameraCenter encodes each coordinate: intToByteArray bytes
		// rendered as hex by bytesToString.
		this.callback = callback;
		StringBuffer sb = new StringBuffer();
		sb.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray(carId)));
		Command command = CommandResponseParser.createStringCommand(
				sb.toString(),
				new int[] { 99, 1 });
		Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
	}

	/**
	 * 获取OBD_ID
	 * 
	 * @param getOBDCarIdCallback
	 */
	public void getOBDCarId(onGetOBDCarIdCallback getOBDCarIdCallback) {
		// The GETOBDCARID reply is parsed as hex and passed on unchanged, so a payload of 1f
		// reaches onSuccess as 31.
		this.getOBDCarIdCallback = getOBDCarIdCallback;
		Command command = CommandResponseParser.createCommandInts(new int[] {
				99, 2 });
		Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
	}

	/**
	 * 查询标定进度
	 */
	public void getCorrectingProgress(CorrectingCallback correctingcallback) {
		// On an S device this returns before sending and before storing the callback. That
		// callback is then never called, and the previously stored correcting callback stays in
		// place.
		if (Vispect_SDK_AppContext.getInstance().isSDevice()) {
			return;
		}
		Command command = CommandResponseParser.createCommandInts(new int[] {
				34, 3 });
		Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
		this.correctingcallback = correctingcallback;
	}

	/**
	 * 查询中心点
	 * 
	 * @param correctingcallback
	 */
	public void getCenterPoint(CorrectingCallback correctingcallback) {
		// Follows the same S-device early return as getCenterPoint's neighbour
		// getCorrectingProgress. The CENTERPOINT reply delivers a PointF that update() passes on
		// unchanged.
		if (Vispect_SDK_AppContext.getInstance().isSDevice()) {
			return;
		}
		Command command = CommandResponseParser.createCommandInts(new int[] {
				34, 4 });
		Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
		this.correctingcallback = correctingcallback;
	}

	/**
	 * 查询设备警告信息
	 */
	public void getWarningMsg() {
		// Stores no callback, so nothing in this class reports a result for this request.
		Command command = CommandResponseParser.createCommandFlag(false, new int[] {
				39, 15 });
		Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
	}

	// 获取设备版本信息
	public void getVersionForS(final GetBleInfoVersionCallback versionCallback) {

		// Stores the version callback, then sends the 81,0 request on a newly created thread so
		// the caller does not wait for the send. The 81 branch of update() decodes the reply only
		// when the SDK context reports an S device.
		this.versionCallback = versionCallback;
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				Command command = CommandResponseParser.createCommandFlag(
						false, new int[] { 81, 0 });
				Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
			}
		});
		thread.start();
	}

	/**
	 * Builds a tagged payload: tag 01 followed by the first two bytes of intToBb(carLogo), tag 02
	 * with carModel, and tag 03 with carGroup, each byte written as two hex digits. Three tags
	 * with two bytes each give nine bytes, which is 18 hex characters. getCarInfo's reply is read
	 * back from a map keyed 1, 2 and 3, matching these tags.
	 */
	public void setCarInfo(int carLogo, int carModel, int carGroup,
			SetDeviceInfoCallback callback) {
		this.callback = callback;
		StringBuffer sb = new StringBuffer();
		sb.append(String.format("%02x", 1));
		byte[] logoBytes = Vispect_SDK_CodeUtil.intToBb(carLogo);
		sb.append(String.format("%02x", logoBytes[0]));
		sb.append(String.format("%02x", logoBytes[1]));

		// 车型
		sb.append(String.format("%02x", 2));
		byte[] modelBytes = Vispect_SDK_CodeUtil.intToBb(carModel);
		sb.append(String.format("%02x", modelBytes[0]));
		sb.append(String.format("%02x", modelBytes[1]));

		// 车型分组
		sb.append(String.format("%02x", 3));
		byte[] groupBytes = Vispect_SDK_CodeUtil.intToBb(carGroup);
		sb.append(String.format("%02x", groupBytes[0]));
		sb.append(String.format("%02x", groupBytes[1]));
		Command command = CommandResponseParser.createStringCommand(
				sb.toString(), new int[] { 33, 1 });
		Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
	}

	// 设置车辆类型、里程系数、车速系数
	public void setCameraInfo(int carmodel, int carModelNumber,
			int carModelFactor, SetDeviceInfoCallback callback) {
		// Uses tags 04, 05 and 06, with carModelNumber under 04 and carmodel under 05, so the tag
		// order differs from the parameter order. The 34 reply is read back as keys 5, 4 and 6,
		// which returns the values in the order carmodel, number, factor.
		this.callback = callback;
		StringBuffer sb = new StringBuffer();
		sb.append(String.format("%02x", 4));
		byte[] numberBytes = Vispect_SDK_CodeUtil.intToBb(carModelNumber);
		sb.append(String.format("%02x", numberBytes[0]));
		sb.append(String.format("%02x", numberBytes[1]));

		sb.append(String.format("%02x", 5));
		byte[] modelBytes = Vispect_SDK_CodeUtil.intToBb(carmodel);
		sb.append(String.format("%02x", modelBytes[0]));
		sb.append(String.format("%02x", modelBytes[1]));

		sb.append(String.format("%02x", 6));
		byte[] factorBytes = Vispect_SDK_CodeUtil.intToBb(carModelFactor);
		sb.append(String.format("%02x", factorBytes[0]));
		sb.append(String.format("%02x", factorBytes[1]));

		Command command = CommandResponseParser.createStringCommand(
				sb.toString(), new int[] { 34, 1 });
		Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
	}

	public void getCarInfo(OnGetDeviceCarInfoListener listener) {
		this.carinfolistener = listener;
		Command command = CommandResponseParser.createCommandInts(new int[] {
				33, 0 });
		Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
	}

	public void getCameraInfo(OnGetDeviceCameraInfoListener listener) {
		this.camerainfilistener = listener;
		Command command = CommandResponseParser.createCommandInts(new int[] {
				34, 0 });
		Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
	}

	// 获取设备wifi的名字和密码
	public void getDeviceWifiNameAndPassword(OnWifiOpenListener listener) {
		// The listener is handed to CommandResponseParser rather than kept in a field here, and
		// update() has no branch that calls it.
		CommandResponseParser.setWifiOpenListener(listener);
		Command command = CommandResponseParser.createCommandInts(new int[] {
				32, 2 });
		Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
	}

	/**
	 * 修改连接密码
	 * 
	 * @param password
	 * @param callback
	 */
	public void setDevicePassWord(String password,
			SetDeviceInfoCallback callback) {
		// The password is kept in ble_password before sending. It is written to AppSettings only
		// when a BLE_PASSWORD_MODIFY_LOGIN reply equals 666666. transToCode is called with a width
		// of 8 here, compared with 16 for the Wi-Fi password.
		this.callback = callback;
		this.ble_password = password;
		// 拼接密码格式
		StringBuffer sb = new StringBuffer();
		sb.append(Vispect_SDK_CodeUtil.transToCode(password, 8));
		Command command = CommandResponseParser.createStringCommand(
				sb.toString(), new int[] { 48, 0 });
		Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
	}

	/**
	 * 修改设备蓝牙名字
	 * 
	 * @param name
	 * @param callback
	 */
	public void setDeviceName(String name, SetDeviceInfoCallback callback) {
		// Encodes the name as GBK bytes, each written as two hex digits, so AB becomes 4142. A
		// byte at or above 0x80 still yields two digits, because %x on a Byte formats its unsigned
		// 8-bit value. blename is updated only when the encoding succeeds; if GBK is unavailable,
		// the callback receives 1055.
		this.callback = callback;
		StringBuffer sb = new StringBuffer();
		try {
			for (byte b : name.getBytes("GBK")) {
				sb.append(String.format("%02x", b));
			}
			this.blename = name;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			if (callback != null)
				callback.onFail(1055);
		}
		Command command = CommandResponseParser.createStringCommand(
				sb.toString(), new int[] { 49, 0 });
		Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
	}

	/**
	 * 修改wifi的密码
	 */
	public void setDeviceWifiPassWord(String password,
			SetDeviceInfoCallback callback) {
		// transToCode uses a width of 16 here. wifi_password is persisted only after a
		// BLE_PASSWORD_MODIFY_WIFI reply of 666666.
		this.callback = callback;
		// 拼接密码格式
		StringBuffer sb = new StringBuffer();
		sb.append(Vispect_SDK_CodeUtil.transToCode(password, 16));
		this.wifi_password = password;
		Command command = CommandResponseParser.createStringCommand(
				sb.toString(), new int[] { 48, 1 });
		Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
	}

	/**
	 * 修改设备wifi名字
	 * 
	 * @param name
	 * @param callback
	 */
	public void setDeviceWifiName(String name, SetDeviceInfoCallback callback) {
		// Uses the same GBK hex encoding as setDeviceName. wifiname is kept for the
		// BLE_NAME_MODIFY_WIFI success branch, which saves it.
		this.callback = callback;
		StringBuffer sb = new StringBuffer();
		try {
			for (byte b : name.getBytes("GBK")) {
				sb.append(String.format("%02x", b));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		this.wifiname = name;
		Command command = CommandResponseParser.createStringCommand(
				sb.toString(), new int[] { 49, 1 });
		Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
	}

	// 设置ADAS参数灵敏度
	public void setSensitivityLeve(int hb, int fcw, int pcw,
			SetDeviceInfoCallback callback) {
		this.callback = callback;
		// Pairs a fixed tag with each one-byte value, in the order 01,hb,03,fcw,05,pcw. With hb 2,
		// fcw 3 and pcw 1 the payload is 010203030501.
		byte[] time = new byte[] { 1, Vispect_SDK_CodeUtil.intToOneByte(hb), 3,
				Vispect_SDK_CodeUtil.intToOneByte(fcw), 5,
				Vispect_SDK_CodeUtil.intToOneByte(pcw) };
		StringBuffer sb = new StringBuffer();
		for (byte b : time) {
			sb.append(String.format("%02x", b));
		}
		Command command = CommandResponseParser.createStringCommand(
				sb.toString(), new int[] { 39, 1 });
		Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
		// AppSettings saves the text 2,3,1 (for the example above) right after sending, before any
		// reply arrives. The stored value therefore reflects the request even when the device
		// later reports a failure.
		AppSettings.getInstance(Vispect_SDK_AppContext.getInstance().getContext());
		AppSettings.saveSensitivityLevel(hb + "," + fcw + "," + pcw);
	}

	/**
	 * The GETSENSITIVITYLEVEL branch of update() reads three hex bytes out of the reply and passes
	 * them to this callback.
	 */
	public void getSensitivityLeve(GetADASSensitivityCallback callback) {
		this.ADASSensitivityCallback = callback;
		Command command = CommandResponseParser.createCommandInts(new int[] {
				39, 3 });
		Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
	}

	public void getStartSpeed(GetADASInfoCallback callback) {
		this.ADASInfoCallback = callback;
		Command command = CommandResponseParser.createCommandInts(new int[] {
				39, 4 });
		Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
	}

	// 设置ADAS启动车速
	public void setStartSpeed(int hb, int fcw, int pcw,
			SetDeviceInfoCallback callback) {
		this.callback = callback;
		// Uses the same tagged layout as setSensitivityLeve, but with the 39,2 code. The saved
		// text is the three numbers joined by commas, stored before the device answers.
		byte[] time = new byte[] { 1, Vispect_SDK_CodeUtil.intToOneByte(hb), 3,
				Vispect_SDK_CodeUtil.intToOneByte(fcw), 5,
				Vispect_SDK_CodeUtil.intToOneByte(pcw) };
		StringBuffer sb = new StringBuffer();
		for (byte b : time) {
			sb.append(String.format("%02x", b));
		}
		Command command = CommandResponseParser.createStringCommand(
				sb.toString(), new int[] { 39, 2 });
		Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
		AppSettings.getInstance(Vispect_SDK_AppContext.getInstance().getContext());
		AppSettings.saveStartSpeed(hb + "," + fcw + "," + pcw);
	}

	/**
	 * 获取设备软硬件版本信息
	 */
	public void getBleInfoVersion(GetBleInfoVersionCallback callback) {
		// Runs the send on the SDK context's executor, so the caller does not block. The reply
		// under name 50 is a map: entries 4096 and 4608 are uppercased, and entry 4352 is passed
		// as it is.
		this.versionCallback = callback;
		Vispect_SDK_AppContext.getInstance().getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				Command command = CommandResponseParser
						.createCommandInts(new int[] { 50, 0 });
				Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
			}
		});
	}

	/**
	 * 获取网络版本信息
	 */
	public void getNetVersion(GetNetVersionCallback callback) {
		// The GETCOMMUBOARDVER reply map supplies entries 5120 and 5376 to this callback.
		this.netversioncallback = callback;
		Command command = CommandResponseParser.createCommandInts(new int[] {
				50, 1 });
		Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
	}

	/**
	 * 获取mcu版本号
	 */
	public void getMCUVersion(GetMCUVersionCallback callback) {
		// The GETMCUVER reply map supplies entries 5632 and 5888 to this callback.
		this.mcuversioncallback = callback;
		Command command = CommandResponseParser.createCommandInts(new int[] {
				50, 2 });
		Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
	}

	/***
	 * 获取设备软硬件信息之S
	 */
	public void getBleInfoVersionForS(GetBleInfoVersionCallback sccallback) {
		// Sends the same 81,0 request as getVersionForS, but on the calling thread instead of a
		// new one.
		this.versionCallback = sccallback;
		Command command = CommandResponseParser.createCommandFlag(false, new int[] {
				81, 0 });
		Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
	}

	/***
	 * 获取系统参数
	 */
	public void getSystemParmeterForS(GetSystemParameterCallback callback) {
		// getSystemsetdata clears this callback after its first answer, so each request receives
		// at most one reply.
		this.systemParameterCallback = callback;
		Command command = CommandResponseParser.createCommandFlag(false, new int[] {
				104, 0 });
		Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
	}

	/***
	 * 设置系统参数
	 */
	public void setSystemParmeterForS(int flag_validate_ADAS,
			int flag_validate_adascar_detect,
			int flag_validate_adasfcw_meare_dist,
			int flag_validate_CarType_mode, SetDeviceInfoCallback callback) {
		this.callback = callback;
		StringBuffer sb = new StringBuffer();
		// Four one-byte flags, each written as two hex digits, form an eight-character payload;
		// flags 1,0,1,0 give 01000100. The 96 reply counts as success only for the exact text
		// 0100.
		sb.append(changToString(Vispect_SDK_CodeUtil
				.intToOneByte(flag_validate_ADAS)));
		sb.append(changToString(Vispect_SDK_CodeUtil
				.intToOneByte(flag_validate_adascar_detect)));
		sb.append(changToString(Vispect_SDK_CodeUtil
				.intToOneByte(flag_validate_adasfcw_meare_dist)));
		sb.append(changToString(Vispect_SDK_CodeUtil
				.intToOneByte(flag_validate_CarType_mode)));

		Command command = CommandResponseParser.createCommandWithString(false,
				sb.toString(), new int[] { 96, 0 });
		Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
	}

	/***
	 * 是否在视频上叠加ADAS信息
	 * 
	 * @param enable
	 * @param callback
	 */
	public void superpositionADASAble(boolean enable,
			SetDeviceInfoCallback callback) {
		// Sends the same 104,0 request as getSystemParmeterForS and records enable as 1 or 0 in
		// bVideoDrawl. The callback parameter is not stored anywhere.
		Command command = CommandResponseParser.createCommandFlag(false, new int[] {
				104, 0 });
		Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
		if (enable) {
			bVideoDrawl = 1;
		} else {
			bVideoDrawl = 0;
		}
	}

	/***
	 * 解析系统参数返回数据
	 * 
	 * @param result
	 */
	private void getSystemsetdata(String result) {
		// Each flag is one byte taken from two hex characters. For the reply 01000100, bVideoOutl
		// is 1, bVideoDrawl 0, bRecoInfoOul 1 and bVideoFormatl 0, giving onSuccess(true, false,
		// true, false). A reply shorter than eight characters throws before the callback is
		// cleared.
		bVideoOutl = Long.valueOf(result.substring(0, 2), 16);
		bVideoDrawl = Long.valueOf(result.substring(2, 4), 16);
		bRecoInfoOul = Long.valueOf(result.substring(4, 6), 16);
		bVideoFormatl = Long.valueOf(result.substring(6, 8), 16);

		if (systemParameterCallback != null) {
			systemParameterCallback.onSuccess(bVideoOutl == 1,
					bVideoDrawl == 1, bRecoInfoOul == 1, bVideoFormatl == 1);
			systemParameterCallback = null;
		}
	}

	// 给设备发送获取fcw与ldw的参数
	public void senTogetFCWandLDWdata() {

	    // Sends the LDW request 106 first, then the FCW request 105 500 ms later, on the executor
	    // thread. The order matters because the 105 branch of update() reports LDW values from
	    // fields that only the 106 reply fills. If the 106 reply arrived later, the callback would
	    // receive the previous or default LDW numbers.
	    Vispect_SDK_AppContext.getInstance().getExecutor().execute(new Runnable() {
		@Override
		public void run() {

			// 获取ldw参数
			Command command = CommandResponseParser
					.createCommandFlag(false, new int[] { 106, 0 });
			Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());

			try {
				// If the thread is interrupted during the pause, the interruption is printed and
				// the FCW request is sent at once.
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			// 获取fcw参数
			Command command1 = CommandResponseParser
					.createCommandFlag(false, new int[] { 105, 0 });
			Vispect_SDK_AppContext.getInstance().sendCommand(command1.toCode());

		}
	    });

	}

	/***
	 * 设置LDW与FCW参数之S
	 * 
	 * @param callback
	 */
	public void setWaringSLAndSSForS(int ldwSensitivity, int fcwSensitivity, int ldwStartSpeed, int fcwStartSpeed, SetDeviceInfoCallback callback) {
		// Sends the LDW block under 98,0 and then, after a 500 ms sleep on the calling thread, the
		// FCW block under 97,0, so a caller on a UI thread is blocked for that time. Each field is
		// the two-byte intToBbLH form written as four hex digits. Only the 97 reply calls the
		// shared callback; update() reads the 98 reply and does nothing else with it.
		this.callback = callback;
		StringBuffer sb = new StringBuffer();

		sb.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToBbLH(ldwSensitivity)));// 发送ldw的参数
		sb.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToBbLH(ldwSensitivity)));
		sb.append(changToString(Vispect_SDK_CodeUtil.intToBbLH(ldwStartSpeed)));
		sb.append(changToString(Vispect_SDK_CodeUtil.intToBbLH(ldwStartSpeed)));
		sb.append(changToString(Vispect_SDK_CodeUtil.intToBbLH(ldwStartSpeed)));
		sb.append(changToString(Vispect_SDK_CodeUtil
				.intToBbLH(Integer.parseInt(edit_wanderingAcrossLaneTimeThreshs))));

		Command command = CommandResponseParser.createCommandWithString(false,
				sb.toString(),
				new int[] { 98, 0 });
		Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());

		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// Empties the same buffer so that it can hold the FCW block.
		sb.setLength(0);

		// 发送fcw的参数
		sb.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToBbLH(fcwSensitivity)));
		sb.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToBbLH(fcwSensitivity)));
		sb.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToBbLH(fcwSensitivity)));
		sb.append(changToString(Vispect_SDK_CodeUtil.intToBbLH(fcwStartSpeed)));
		sb.append(changToString(Vispect_SDK_CodeUtil.intToBbLH(fcwStartSpeed)));
		sb.append(changToString(Vispect_SDK_CodeUtil
				.intToBbLH(Integer.parseInt(frontVehicleMovingDistanceThreshS))));

		Command command1 = CommandResponseParser.createCommandWithString(
				false, sb.toString(),
				new int[] { 97, 0 });
		Vispect_SDK_AppContext.getInstance().sendCommand(command1.toCode());

	}

	/***
	 * 获取LDW与FCW参数之S
	 */
	public void getWarParFors(GetWaringParameterCallback callback) {
		// Stores the callback, then runs senTogetFCWandLDWdata from an executor task; that method
		// queues the two requests on the executor in turn. The callback fires once the 105 reply
		// has been parsed.
		this.waringParameterCallback = callback;

		Vispect_SDK_AppContext.getInstance().getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				senTogetFCWandLDWdata();
			}
		});

	}

	// 把获取到的LDW的参数保存
	private void setValuetoEdit_ldw(String value) {
		// Reads six two-byte little-endian fields from 24 hex characters, swapping each pair of
		// digits before parsing: 3200 becomes 0032, which is 50. A shorter string throws partway
		// through, which update() catches. Fields assigned before the failure keep their new
		// values, and later fields keep their old ones.
		edit_sensitivityOfSolidModes = String.valueOf(Long.valueOf(
				value.substring(2, 4) + value.substring(0, 2), 16));
		edit_sensitivityOfDashModes = String.valueOf(Long.valueOf(
				value.substring(6, 8) + value.substring(4, 6), 16));
		edit_warningStartSpeedOfSolidModes = String.valueOf(Long.valueOf(
				value.substring(10, 12) + value.substring(8, 10), 16));
		edit_warningStartSpeedOfDashModes = String.valueOf(Long.valueOf(
				value.substring(14, 16) + value.substring(12, 14), 16));
		edit_warningStartSpeedOfWanderingAcrosss = String.valueOf(Long.valueOf(
				value.substring(18, 20) + value.substring(16, 18), 16));
		edit_wanderingAcrossLaneTimeThreshs = String.valueOf(Long.valueOf(
				value.substring(22, 24) + value.substring(20, 22), 16));

		Vispect_SDK_XuLog.e("获取到的LDW参数："
				+ edit_sensitivityOfSolidModes + "  "
				+ edit_sensitivityOfDashModes + "  "
				+ edit_warningStartSpeedOfSolidModes + "  "
				+ edit_warningStartSpeedOfDashModes + "   "
				+ edit_warningStartSpeedOfWanderingAcrosss + "   "
				+ edit_wanderingAcrossLaneTimeThreshs);

	}

	// 把获取到的FCW的参数保存
	private void setValuetoEdit_fcw(String value) {
		// Uses the same 24-character, pair-swapped layout as setValuetoEdit_ldw, filling TTC
		// sensitivity, headway, virtual bumper, TTC start speed, headway start speed and the
		// moving-distance threshold in that order.
		sensitivityOfTTCS = String.valueOf(Long.valueOf(
				value.substring(2, 4) + value.substring(0, 2), 16));
		sensitivityOfHeadwayS = String.valueOf(Long.valueOf(
				value.substring(6, 8) + value.substring(4, 6), 16));
		sensitivityOfVirtualBumperS = String.valueOf(Long.valueOf(
				value.substring(10, 12) + value.substring(8, 10), 16));
		warningStartSpeedOfTTCS = String.valueOf(Long.valueOf(
				value.substring(14, 16) + value.substring(12, 14), 16));
		warningStartSpeedOfHeadwayS = String.valueOf(Long.valueOf(
				value.substring(18, 20) + value.substring(16, 18), 16));
		frontVehicleMovingDistanceThreshS = String.valueOf(Long.valueOf(
				value.substring(22, 24) + value.substring(20, 22), 16));
		Vispect_SDK_XuLog.e("获取到的FCW参数：" + sensitivityOfTTCS + "  "
				+ sensitivityOfHeadwayS + "  " + sensitivityOfVirtualBumperS
				+ "  " + warningStartSpeedOfTTCS + "   "
				+ warningStartSpeedOfHeadwayS + "   "
				+ frontVehicleMovingDistanceThreshS);
	}

	// 将byte转换成字符串
	private String changToString(byte b) {
		// Formats one byte as two hex digits. A negative byte such as -56 gives c8, because %x on
		// a Byte uses its unsigned 8-bit value. The catch returns 00 as a fallback.
		StringBuffer sb = new StringBuffer();

		try {
			sb.append(String.format("%02x", b));
		} catch (Exception e) {
			return "00";
		}

		return sb.toString();
	}

	/**
	 * Accepts only one- or two-byte arrays; an empty array or a longer one yields 0000. A one-byte
	 * array yields only two digits, so callers that build four characters per field depend on
	 * intToBbLH returning two bytes.
	 */
	private String changToString(byte[] b) {
		StringBuffer sb = new StringBuffer();

		if (b.length > 2 || b.length <= 0) {
			return "0000";
		}

		try {
			for (byte b2 : b) {
				sb.append(String.format("%02x", b2));
			}
		} catch (Exception e) {
			return "0000";
		}

		return sb.toString();
	}

	/**
	 * The reply comes back under name 17 and is decoded by setValuetoEdit only on an S device.
	 */
	public void getAdjustmentsDataOfS(OnGetAdjustmentsOfS listener) {
		this.adjustmentsOfSListener = listener;
		Command command = CommandResponseParser.createCommandFlag(false, new int[] {
				17, 0 });
		Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
	}

	public void setAdjustmentsDataOfS(String LensFoc, String pitch,
			String roll, String yaw, String shiftX, String shiftY,
			String currentPointRX, String currentPointRY, String curentDS,
			OnGetAdjustmentsOfS listner) {
		// The listener is stored before validation so that the 1081 error from a failed check
		// reaches it. checkStringLength receives LensFoc, currentPointRX, currentPointRY,
		// curentDS, yaw, shiftX and shiftY, in that order, and applies its ranges by position.
		this.adjustmentsOfSListener = listner;
		if (!checkStringLength(LensFoc, currentPointRX, currentPointRY,
				curentDS, yaw, shiftX, shiftY)) {
			if (this.adjustmentsOfSListener != null) {
				this.adjustmentsOfSListener.onError(1081);
			}
			return;
		}
		StringBuffer cSb = new StringBuffer();
		// Each field is a two-byte intToBbLH value written as four hex digits. Integer.valueOf
		// throws NumberFormatException for text that is not an integer, such as 1.5, and nothing
		// here catches it.
		cSb.append(changToString(Vispect_SDK_CodeUtil.intToBbLH(Integer
				.valueOf(LensFoc))));// 镜头
		cSb.append(changToString(Vispect_SDK_CodeUtil.intToBbLH(Integer
				.valueOf(pitch))));// 旋转角pitch
		cSb.append(changToString(Vispect_SDK_CodeUtil.intToBbLH(Integer
				.valueOf(roll))));// roll
		cSb.append(changToString(Vispect_SDK_CodeUtil.intToBbLH(Integer
				.valueOf(yaw))));// yaw
		cSb.append(changToString(Vispect_SDK_CodeUtil.intToBbLH(Integer
				.valueOf(shiftX))));
		cSb.append(changToString(Vispect_SDK_CodeUtil.intToBbLH(Integer
				.valueOf(shiftY))));
		// The three ratio strings are scaled by 100 and truncated to int, so 1.25 is sent as 125
		// and 0.999 as 99.
		cSb.append(changToString(Vispect_SDK_CodeUtil
				.intToBbLH((int) (Float.parseFloat(currentPointRX) * 100))));// 比例
		cSb.append(changToString(Vispect_SDK_CodeUtil
				.intToBbLH((int) (Float.parseFloat(currentPointRY) * 100))));
		cSb.append(changToString(Vispect_SDK_CodeUtil.intToBbLH((int) (Float
				.parseFloat(curentDS) * 100))));

		// The 22 reply is reported to onSaveResult as true only for the exact text 0100.
		Command command = CommandResponseParser
				.createCommandWithString(
						false,
						cSb.toString(),
						new int[] { 22, 0 });
		Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
	}

	/***
	 * 获取GPS数据
	 * 
	 * @param getGPS_VCallback
	 */
	public void getGPSData(onGetGPS_VCallback getGPS_VCallback) {
		// The 53 reply already carries a GPSData_V object, which update() passes on without
		// change.
		this.getGPS_VCallback = getGPS_VCallback;
		Command command = CommandResponseParser.createCommandInts(new int[] {
				53, 0 });
		Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
	}

	/***
	 * 获取sensor数据
	 * 
	 * @param getSenserCallback
	 */
	public void getSenserData(onGetSenserCallback getSenserCallback) {
		// The 52 reply is a map from 1, 2 and 3 to floats, unboxed in that order into the
		// callback's three arguments.
		this.getSenserCallback = getSenserCallback;
		Command command = CommandResponseParser.createCommandInts(new int[] {
				52, 2 });
		Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
	}

	/***
	 * 打开sensor功能
	 */
	public void openSenser() {
		// Sends no payload and stores no callback; closeSenser differs only in its second code.
		Command command = CommandResponseParser.createCommandInts(new int[] {
				52, 0 });
		Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
	}

	/***
	 * 关闭sensor功能
	 */
	public void closeSenser() {
		Command command = CommandResponseParser.createCommandInts(new int[] {
				52, 1 });
		Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
	}

	private boolean checkStringLength(String lensFoc, String pitch,
			String roll, String yaw, String shiftX, String shiftY,
			String shiftZ) {
		// Returns false if any of the seven strings is empty according to the string helper's
		// isEmpty. Otherwise every range must hold: the first 1200 to 3000 as an int; the second
		// 85 to 89, the third -2 to 2 and the fourth exactly -90 as floats; the fifth -400 to 400,
		// the sixth -4000 to 0 and the seventh -5000 to 0 as ints. For example, 1500, 87, 0, -90,
		// 0, -100, -200 passes. Unparseable text throws instead of returning false.
		if (!Vispect_SDK_XuString.isEmpty(lensFoc)
				&& !Vispect_SDK_XuString.isEmpty(pitch)
				&& !Vispect_SDK_XuString.isEmpty(roll)
				&& !Vispect_SDK_XuString.isEmpty(yaw)
				&& !Vispect_SDK_XuString.isEmpty(shiftX)
				&& !Vispect_SDK_XuString.isEmpty(shiftY)
				&& !Vispect_SDK_XuString.isEmpty(shiftZ)) {
			boolean checkFoc = Integer.parseInt(lensFoc) >= 1200,// 镜头
					checkFoc1 = Integer.parseInt(lensFoc) <= 3000;// 镜头
			boolean checkPitch = Float.parseFloat(pitch) >= 85;// 旋转角pitch
			boolean checkPitch1 = Float.parseFloat(pitch) <= 89;
			boolean checkRoll = Float.parseFloat(roll) >= -2;// roll
			boolean checkRoll1 = Float.parseFloat(roll) <= 2;
			boolean checkYaw = Float.parseFloat(yaw) == -90;
			if (checkFoc && checkFoc1 && checkPitch && checkPitch1
					&& checkRoll && checkRoll1 && checkYaw
					&& Integer.parseInt(shiftX) >= -400
					&& Integer.parseInt(shiftX) <= 400
					&& Integer.parseInt(shiftY) >= -4000
					&& Integer.parseInt(shiftY) <= 0
					&& Integer.parseInt(shiftZ) >= -5000
					&& Integer.parseInt(shiftZ) <= 0) {
				return true;
			}
		}
		return false;
	}

	private void setValuetoEdit(byte[] value) {
		// Needs at least 18 bytes, which is nine two-byte fields; a shorter reply reports 1080 to
		// the listener.
		if (value.length < 18) {
			Vispect_SDK_XuLog.d("标定返回的数据长度不对");
			if (this.adjustmentsOfSListener != null) {
				this.adjustmentsOfSListener.onError(1080);
			}
			return;
		}
		String sFocus, sPitch, sRoll, sTranslationX, sTranslationY, sSpeed, sConfigCenter, sPerDisInCm_A, sPerDisInCm_B;
		// Each field is built from its two bytes in reversed order before byteToshort, so bytes 0
		// and 1 are passed as value[1], value[0]. The last three fields are divided by 100f, so a
		// raw 125 is reported as 1.25.
		sFocus = String.valueOf(Vispect_SDK_CodeUtil.byteToshort(new byte[] {
				value[1], value[0] }));
		sPitch = String.valueOf(Vispect_SDK_CodeUtil.byteToshort(new byte[] {
				value[3], value[2] }));
		sRoll = String.valueOf(Vispect_SDK_CodeUtil.byteToshort(new byte[] {
				value[5], value[4] }));
		sTranslationX = String.valueOf(Vispect_SDK_CodeUtil
				.byteToshort(new byte[] { value[7], value[6] }));
		sTranslationY = String.valueOf(Vispect_SDK_CodeUtil
				.byteToshort(new byte[] { value[9], value[8] }));
		sSpeed = String.valueOf(Vispect_SDK_CodeUtil.byteToshort(new byte[] {
				value[11], value[10] }));
		sConfigCenter = String.valueOf(Vispect_SDK_CodeUtil
				.byteToshort(new byte[] { value[13], value[12] }) / 100f);
		sPerDisInCm_A = String.valueOf(Vispect_SDK_CodeUtil
				.byteToshort(new byte[] { value[15], value[14] }) / 100f);
		sPerDisInCm_B = String.valueOf(Vispect_SDK_CodeUtil
				.byteToshort(new byte[] { value[17], value[16] }) / 100f);

		if (this.adjustmentsOfSListener != null) {
			this.adjustmentsOfSListener.onGetAdjustmentsData(sFocus, sPitch,
					sRoll, sTranslationX, sTranslationY, sSpeed, sConfigCenter,
					sPerDisInCm_A, sPerDisInCm_B);
		}
	}

	public void setTTCValve(float valve, SetDeviceInfoCallback callback) {
		// Accepts 1 to 5 inclusive and sends the value as one byte of tenths: 2.5 becomes 25,
		// which is hex 19. Digits beyond tenths are truncated, so 2.57 is also sent as 25. An
		// out-of-range value fails with 2021 before the callback field is replaced.
		if (valve < 1 || valve > 5) {
			callback.onFail(2021);
			return;
		}
		this.callback = callback;
		StringBuffer sb = new StringBuffer("");
		sb.append(changToString((byte) (valve * 10)));
		Command command = CommandResponseParser.createStringCommand(
				sb.toString(),
				new int[] { 39, 11 });
		Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());

	}

	/**
	 * The GETTTCWARVALVE reply is divided by 10 the same way, so the value round-trips in tenths.
	 */
	public void getTTCValve(OnGetTTCWarValveCallbakc callbackc) {
		this.getTTCWarValveCallbakCallback = callbackc;
		Command command = CommandResponseParser.createCommandInts(new int[] {
				39, 12 });
		Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
	}

	public void startCameraCorrectOnLow(int lowTh, SetDeviceInfoCallback callback) {
		this.callback = callback;
		// Accepts 0 to 255 and sends the value as a single byte. For example, 200 becomes
		// (byte)-56, which is formatted as c8.
		if (lowTh < 0 || lowTh > 0xff) {
			callback.onFail(2021);
			return;
		}
		this.callback = callback;
		StringBuffer sb = new StringBuffer("");
		sb.append(changToString((byte) lowTh));
		Command command = CommandResponseParser.createStringCommand(
				sb.toString(), new int[] { 34, 13 });
		Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
	}

	/***
	 * 开始速度校准
	 * 
	 * @param callback
	 */
	public void startSpeedCalibration(SetDeviceInfoCallback callback) {
		// Carries no payload. The STARTSPEEDCALIBRATION branch of update() parses its reply as
		// hex, with 0 meaning success.
		this.callback = callback;
		Command command = CommandResponseParser.createCommandInts(new int[] {
				34, 14 });
		Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
	}

	/***
	 * 获取镜头类型
	 */
	public void getCameraType(int lineType, GetG2CameraType getG2CameraType) {
		this.getG2CameraType = getG2CameraType;
		// Registers for name 15 here rather than in the constructor, so camera-type replies reach
		// update() only after this method has been called once. lineType is sent through intToStr
		// with width 2. The 15 reply is a single hex number passed to onSuccess, and a null
		// payload calls onFail.
		Vispect_SDK_NotifyCenter.addObserver(String
				.valueOf(15), this);
		Command command = CommandResponseParser.createStringCommand(
				Vispect_SDK_CodeUtil.intToStr(lineType, 2), new int[] {
						34, 15 });
		Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
	}

	/**
	 * 设置自定义镜头
	 */
	public void setCameraType(ResultListner listener, ArrayList<Point> points) {
		this.setG2CameraListener = listener;
		StringBuffer sbStr = new StringBuffer();
		// Each point contributes x and then y, both through intToStr with width 2, in list order;
		// an empty list sends an empty payload. The SETCAMERATYPE reply is a hex code in which 0
		// means success.
		for (Point p : points) {
			sbStr.append(Vispect_SDK_CodeUtil.intToStr(p.x, 2));
			sbStr.append(Vispect_SDK_CodeUtil.intToStr(p.y, 2));
		}
		Command command = CommandResponseParser.createStringCommand(
				sbStr.toString(), new int[] { 34, 16 });
		Vispect_SDK_XuLog.e(TAG, sbStr.toString());
		Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
	}

	public void getCameraList(GetG2CameraList list) {
		this.getG2CameraList = list;
		// Name 17 is already registered in the constructor. The reply layout is decoded in
		// update(), which also routes the same name to the calibration branch.
		Vispect_SDK_NotifyCenter.addObserver(String
				.valueOf(17), this);
		Command command = CommandResponseParser.createCommandInts(new int[] {
				34, 17 });
		Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
	}

	// 获取消息
	@Override
	public void update(Observable observable, Object data) {
		// Runs for every subscribed name. The checks for 161, 15, SETCAMERATYPE and 17 are
		// independent ifs, followed by a three-way chain for the calibration names and then one
		// long else-if chain starting at -92. A single notification can therefore pass through one
		// of the first ifs and also a branch of the chain, as name 17 does. Payload types vary by
		// name: hex strings, maps, PointF, Integer or GPSData_V.
		final NotificationData notificationData = (NotificationData) data;
		Vispect_SDK_XuLog.d("get a msg  notificationData.getName():"
				+ notificationData.getName());
		if (String.valueOf(161).equalsIgnoreCase(
				notificationData.getName())) {
			String result = (String) notificationData.getObject();
			// Requires at least 16 characters. Characters 10 to 15 are parsed as a decimal number,
			// so 000123 there becomes the software string 123. The first two callback values are
			// the literal unknow, and the last three come from AppSettings' local version data.
			if (Vispect_SDK_XuString.isEmpty(result) || result.length() < 16) {
				Vispect_SDK_XuLog.e("格式错误的返回内容：" + result);
				return;
			}
			int count = Integer.parseInt(result.substring(10, 16));
			if (this.versionCallback != null) {
				String soft = String.valueOf(count);
				this.versionCallback.onSuccess("unknow", "unknow", soft,
						AppSettings.getInstance(context).getLocalVersionName(),
						AppSettings.getInstance(context).getLocalVersionCode(),
						AppSettings.getInstance(context).getLocalBuildInfo());
			}

		}
		if (String.valueOf(15).equalsIgnoreCase(
				notificationData.getName())) {
			String result = (String) notificationData.getObject();
			if (result != null) {
				// The whole payload is one hex number, so 0a gives type index 10.
				int typeIndex = Integer.valueOf(result, 16);
				getG2CameraType.onSuccess(typeIndex);
			} else {
				getG2CameraType.onFail();
			}
		}
		if (notificationData.getName().equals("SETCAMERATYPE")) {
			Vispect_SDK_XuLog.e(TAG, "设置镜头类型的结果："
					+ (String) notificationData.getObject());
			if (setG2CameraListener != null) {
				// Hex error code: 00 means success, and any other value goes to onFail as its
				// number.
				int errorcode = Integer.valueOf(
						(String) notificationData.getObject(), 16);
				if (errorcode == 0) {
					setG2CameraListener.onSuccess();
				} else {
					setG2CameraListener.onFail(errorcode);
				}
			}
		}
		if (String.valueOf(17).equalsIgnoreCase(
				notificationData.getName()) && getG2CameraList != null) {
			String result = (String) notificationData.getObject();
			if (result != null) {
				// The first two hex digits give the point count, and each point takes four more
				// digits, x then y, one byte each. For 020A141E28 the count is 2, point 0 is (10,
				// 20) and point 1 is (30, 40).
				int count = Integer.valueOf(result.substring(0, 2), 16);
				ArrayList<Point> list = new ArrayList<Point>();
				for (int index = 0; index < count; index++) {
					Point point = new Point();
					point.x = Integer.valueOf(result.substring(index * 4 + 2,
							index * 4 + 4), 16);
					point.y = Integer.valueOf(result.substring(index * 4 + 4,
							index * 4 + 6), 16);
					list.add(point);
				}
				getG2CameraList.onSuccess(list);
			} else {
				getG2CameraList.onFail();
			}
		}
		if ("STARTCORRECTING".equalsIgnoreCase(notificationData.getName())) {
			String result = (String) notificationData.getObject();
			// Only the exact text 0000 counts as success; any other text reports false.
			if (result.equals("0000")) {
				if (this.correctingcallback != null)
					this.correctingcallback.onGetOperationResult(true);
			} else {
				if (this.correctingcallback != null)
					this.correctingcallback.onGetOperationResult(false);
			}
		} else if ("CENTERPOINT".equalsIgnoreCase(notificationData
				.getName())) {
			PointF result = (PointF) notificationData.getObject();
			if (this.correctingcallback != null)
				this.correctingcallback.onGetCenterPoint(result);

		} else if ("CORRECTINGPROGRESS".equalsIgnoreCase(notificationData
				.getName())) {
			// The progress payload is an Integer whose value is passed on unchanged.
			int result = ((Integer) notificationData.getObject()).intValue();
			if (this.correctingcallback != null)
				this.correctingcallback.onGetProgress(result);
		}

		if (String.valueOf(-92).equalsIgnoreCase(
				notificationData.getName())) {
			if (Vispect_SDK_AppContext.getInstance().isSDevice()) {
				notificationData.getObject();
			}
		} else if (String.valueOf(17)
				.equalsIgnoreCase(notificationData.getName())) {
			// 获取到标定参数
			if (Vispect_SDK_AppContext.getInstance().isSDevice()) {
				// Only S devices decode this branch. The hex text becomes bytes, and
				// setValuetoEdit needs at least 18 of them. Any parse error is printed, and the
				// listener hears nothing.
				try {
					byte[] value = Vispect_SDK_CodeUtil.stringToByte((String) notificationData.getObject());
					setValuetoEdit(value);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (notificationData.getName().equals(
				String.valueOf(22))) {
			// The save result is true only for the exact reply 0100.
			String result = (String) notificationData.getObject();
			if (this.adjustmentsOfSListener != null) {
				this.adjustmentsOfSListener.onSaveResult(result
						.equals("0100"));
			}
		} else if ("UPDCARINFO".equalsIgnoreCase(notificationData
				.getName())) {
			String result = (String) notificationData.getObject();
			// Parsed as decimal, unlike most replies here: 0 means success, and any other number
			// is passed to onFail.
			if (Integer.parseInt(result) == 0) {
				if (this.callback != null)
					this.callback.onSuccess();
			} else {
				if (this.callback != null)
					this.callback.onFail(Integer.parseInt(result));
			}
		} else if (String.valueOf(33)
				.equalsIgnoreCase(notificationData.getName())) {
			if (this.carinfolistener != null) {
				@SuppressWarnings("unchecked")
				HashMap<Integer, String> map = (HashMap<Integer, String>) notificationData
						.getObject();
				// An empty or missing map returns silently. Keys 1, 2 and 3 hold decimal strings
				// matching the tags that setCarInfo sends. Key 1 is also saved as the car id after
				// the listener has been called.
				if (map == null || map.size() <= 0) {
					return;
				}
				this.carinfolistener.onSuccess(
						Integer.parseInt(map.get(1)),
						Integer.parseInt(map.get(2)),
						Integer.parseInt(map.get(3)));

				// save
				AppSettings.getInstance(Vispect_SDK_AppContext.getInstance().getContext());
				AppSettings.saveCarId(Integer.parseInt(map
						.get(1)));
			}
		} else if (String.valueOf(34)
				.equalsIgnoreCase(notificationData.getName())) {
			if (this.camerainfilistener != null) {
				@SuppressWarnings("unchecked")
				HashMap<Integer, String> map = (HashMap<Integer, String>) notificationData
						.getObject();
				if (map == null || map.size() <= 0) {
					return;
				}
				// Keys 5, 4 and 6 are passed in that order, matching setCameraInfo's parameter
				// order carmodel, carModelNumber, carModelFactor.
				this.camerainfilistener
						.onSuccess(Integer.parseInt(map
								.get(5)),
								Integer.parseInt(map
										.get(4)),
								Integer.parseInt(map
										.get(6)));
			}
		} else if (String.valueOf(50)
				.equalsIgnoreCase(notificationData.getName())) {
			if (this.versionCallback != null) {
				// Entries 4096 and 4608 are uppercased, while 4352 is passed as it is. The last
				// three arguments come from the app's local version data, as in the 161 branch.
				this.versionCallback.onSuccess(
						((String) ((HashMap<Integer, Object>) notificationData
								.getObject()).get(4096))
								.toUpperCase(),
						((String) ((HashMap<Integer, Object>) notificationData
								.getObject()).get(4608))
								.toUpperCase(),
						((String) ((HashMap<Integer, Object>) notificationData
								.getObject()).get(4352)),
						AppSettings.getInstance(context).getLocalVersionName(),
						AppSettings.getInstance(context).getLocalVersionCode(),
						AppSettings.getInstance(context).getLocalBuildInfo());
			}
		} else if ("GETCOMMUBOARDVER"
				.equalsIgnoreCase(notificationData.getName())) {
			@SuppressWarnings("unchecked")
			HashMap<Integer, String> map = (HashMap<Integer, String>) notificationData
					.getObject();
			// A null map is ignored. Otherwise entries 5120 and 5376 become the two version
			// strings.
			if (this.netversioncallback != null && map != null) {
				this.netversioncallback.onSuccess(
						map.get(5120),
						map.get(5376));
			}
		} else if ("GETMCUVER".equalsIgnoreCase(
				notificationData.getName())) {
			@SuppressWarnings("unchecked")
			HashMap<Integer, String> map = (HashMap<Integer, String>) notificationData
					.getObject();
			if (this.mcuversioncallback != null && map != null) {
				this.mcuversioncallback.onSuccess(
						map.get(5632),
						map.get(5888));
			} else if (this.mcuversioncallback != null) {
				this.mcuversioncallback.onFail(Integer.parseInt((String) notificationData.getObject()));
			}
		} else if (notificationData.getName().equals(String.valueOf(81))
				&& Vispect_SDK_AppContext.getInstance().isSDevice()) {
			// 获取到S版本信息
			String result = (String) notificationData.getObject();
			if (this.versionCallback != null) {
				String version = "";
				// The four bytes are read in reverse order: for the reply 04030201, version1 is 1
				// and version4 is 4, so the string is 1.2.3.4.
				long version1 = Long.valueOf(result.substring(6, 8), 16);
				long version2 = Long.valueOf(result.substring(4, 6), 16);
				long version3 = Long.valueOf(result.substring(2, 4), 16);
				long version4 = Long.valueOf(result.substring(0, 2), 16);
				version = version1 + "." + version2 + "." + version3 + "."
						+ version4;
				this.versionCallback.onSuccess("", "", version, AppSettings
						.getInstance(context).getLocalVersionName(),
						AppSettings.getInstance(context).getLocalVersionCode(),
						AppSettings.getInstance(context).getLocalBuildInfo());
			}
		} else if ("BLE_PASSWORD_MODIFY_LOGIN".equalsIgnoreCase(notificationData
				.getName())) {
			int response = (Integer) notificationData.getObject();
			// 666666 is the success code for all four modify replies. Only then is the pending
			// value from the setter saved; any other number goes to onFail unchanged.
			if (response == 666666) {
				if (this.callback != null)
					this.callback.onSuccess();
				// save
				AppSettings.getInstance(context);
				AppSettings.saveBlePassword(this.ble_password);
			} else {
				if (this.callback != null)
					this.callback.onFail(response);
			}
		} else if ("BLE_PASSWORD_MODIFY_WIFI".equalsIgnoreCase(notificationData
				.getName())) {
			int response = (Integer) notificationData.getObject();
			if (response == 666666) {
				if (this.callback != null)
					this.callback.onSuccess();
				// save
				AppSettings.getInstance(context);
				AppSettings.saveWifiPassword(this.wifi_password);
			} else {
				if (this.callback != null)
					this.callback.onFail(response);
			}
		} else if ("BLE_NAME_MODIFY_BLE".equalsIgnoreCase(notificationData
				.getName())) {
			Vispect_SDK_XuLog.d("BLE_NAME_MODIFY_BLE result");
			int response = (Integer) notificationData.getObject();
			if (response == 666666) {
				if (this.callback != null)
					this.callback.onSuccess();
				// save
				AppSettings.getInstance(context);
				AppSettings.saveBleName(this.blename);
			} else {
				if (this.callback != null)
					this.callback.onFail(response);
			}
		} else if ("BLE_NAME_MODIFY_WIFI".equalsIgnoreCase(notificationData
				.getName())) {
			int response = (Integer) notificationData.getObject();
			if (response == 666666) {
				if (this.callback != null)
					this.callback.onSuccess();
				// save
				AppSettings.getInstance(context);
				AppSettings.saveWifiName(this.wifiname);
			} else {
				if (this.callback != null)
					this.callback.onFail(response);
			}
		} else if (notificationData.getName().equals("SETWARSENSITIVITY")) {
			Vispect_SDK_XuLog.e(TAG, "设置ADAS灵敏度的结果："
					+ (String) notificationData.getObject());
			if (this.callback != null) {
				// Hex code: 0 means success, and any other value goes to onFail.
				int errorcode = Integer.valueOf(
						(String) notificationData.getObject(), 16);
				if (errorcode == 0) {
					this.callback.onSuccess();
				} else {
					this.callback.onFail(errorcode);
				}
			}
		} else if (notificationData.getName().equals("SETWARSTARTSPEED")) {
			Vispect_SDK_XuLog.e(TAG, "设置ADAS启动车速的结果："
					+ (String) notificationData.getObject());
			if (this.callback != null) {
				int errorcode = Integer.valueOf(
						(String) notificationData.getObject(), 16);
				if (errorcode == 0) {
					this.callback.onSuccess();
				} else {
					this.callback.onFail(errorcode);
				}
			}
		} else if ("GETSENSITIVITYLEVEL"
				.equalsIgnoreCase(notificationData.getName())) {
			String result = (String) notificationData.getObject();
			if (this.ADASSensitivityCallback != null) {
				// Reads three hex bytes at characters 2-3, 10-11 and 18-19, so the reply needs at
				// least 20 characters.
				this.ADASSensitivityCallback.OnSuccess(
						Integer.parseInt(result.substring(2, 4), 16),
						Integer.parseInt(result.substring(10, 12), 16),
						Integer.parseInt(result.substring(18, 20), 16));
			}
		} else if ("GETSTARTSPEED"
				.equals(notificationData.getName())) {
			String result = (String) notificationData.getObject();
			if (this.ADASInfoCallback != null) {
				// Uses the same three positions as the sensitivity reply. Unlike that branch, this
				// name is matched case-sensitively.
				final int hb = Integer.parseInt(result.substring(2, 4), 16);
				final int fcw = Integer.parseInt(result.substring(10, 12), 16);
				final int pcw = Integer.parseInt(result.substring(18, 20), 16);
				Vispect_SDK_XuLog.e("ldw:" + hb + "    fcw:" + fcw + "   pcw:"
						+ pcw);
				this.ADASInfoCallback.OnSuccess(hb, fcw, pcw);
			}
		} else if (notificationData.getName().equals(
				String.valueOf(104))) {
			// 获取到的系统参数
			try {
				// A parse error, such as a reply shorter than eight characters, is printed and
				// swallowed. The callback stays set for the next 104 reply.
				getSystemsetdata((String) notificationData.getObject());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (notificationData.getName().equals(
				String.valueOf(98))) {
			// LDW参数设置的返回
			notificationData.getObject();

		} else if (notificationData.getName().equals(
				String.valueOf(106))) {
			// 获取到LDW的参数
			try {
				// Only caches the LDW values; no callback fires until the 105 reply arrives.
				setValuetoEdit_ldw((String) notificationData.getObject());
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (notificationData.getName().equals(
				String.valueOf(97))) {
			// FCW参数设置的返回
			String result = (String) notificationData.getObject();
			if (this.callback != null) {
				// 0100 means success; any other text is parsed as a decimal code for onFail.
				if (result.equals("0100")) {
					this.callback.onSuccess();
				} else {
					this.callback.onFail(Integer.parseInt(result));
				}

			}

		} else if (notificationData.getName().equals(
				String.valueOf(96))) {
			// 设置系统参数的结果
			String result = (String) notificationData.getObject();
			if (this.callback != null) {
				// Follows the same rule as the 97 reply: 0100 means success, and otherwise the
				// text is parsed as a decimal code.
				if (result.equals("0100")) {
					this.callback.onSuccess();
				} else {
					this.callback.onFail(Integer.parseInt(result));
				}

			}

		} else if (notificationData.getName().equals(
				String.valueOf(105))) {
			// 获取到FCW的参数
			try {
				setValuetoEdit_fcw((String) notificationData.getObject());
				// The callback combines the FCW values just parsed with LDW values cached from the
				// last 106 reply: solid-mode sensitivity, TTC sensitivity, solid-mode start speed
				// and TTC start speed.
				if (waringParameterCallback != null)
					this.waringParameterCallback.OnSuccess(
							Integer.parseInt(edit_sensitivityOfSolidModes),
							Integer.parseInt(sensitivityOfTTCS),
							Integer.parseInt(edit_warningStartSpeedOfSolidModes),
							Integer.parseInt(warningStartSpeedOfTTCS));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (String.valueOf(53).equalsIgnoreCase(
				notificationData.getName())) {
			GPSData_V value = (GPSData_V) notificationData.getObject();
			if (this.getGPS_VCallback != null) {
				this.getGPS_VCallback.onSuccess(value);
			}
		} else if (String.valueOf(52)
				.equalsIgnoreCase(notificationData.getName())) {
			HashMap<Integer, Float> map = (HashMap<Integer, Float>) notificationData
					.getObject();
			float c2 = map.get(1);
			float hv = map.get(2);
			float vv = map.get(3);
			if (this.getSenserCallback != null) {
				this.getSenserCallback.onSuccess(c2, hv, vv);
			}
		} else if ("SETOBDCARID".equalsIgnoreCase(notificationData.getName())) {
			// A missing payload reports 2; otherwise the hex text is the result code, with 0
			// meaning success. RESETDEVICEDATA, REBOOTDEVICE, SETCAMERACENTERPOINT and
			// SETTTCWARVALVE repeat this pattern.
			if (notificationData.getObject() == null) {
				if (this.callback != null)
					this.callback.onFail(2);
				return;
			}
			int response = Integer.valueOf((String) notificationData
					.getObject(), 16);
			if (this.callback != null) {
				if (response == 0) {
					this.callback.onSuccess();
				} else {
					this.callback.onFail(response);
				}
			}
		} else if ("GETOBDCARID".equalsIgnoreCase(notificationData.getName())) {
			int response = Integer.valueOf((String) notificationData
					.getObject(), 16);
			if (this.getOBDCarIdCallback != null) {
				this.getOBDCarIdCallback.onSuccess(response);
			}
		} else if ("RESETDEVICEDATA".equalsIgnoreCase(notificationData
				.getName())) {
			if (notificationData.getObject() == null) {
				if (this.callback != null)
					this.callback.onFail(2);
				return;
			}
			int response = Integer.valueOf((String) notificationData
					.getObject(), 16);
			if (this.callback != null) {
				if (response == 0) {
					this.callback.onSuccess();
				} else {
					this.callback.onFail(response);
				}
			}
		} else if ("REBOOTDEVICE".equalsIgnoreCase(notificationData.getName())) {
			if (notificationData.getObject() == null) {
				if (this.callback != null)
					this.callback.onFail(2);
				return;
			}
			int response = Integer.valueOf((String) notificationData
					.getObject(), 16);
			if (this.callback != null) {
				if (response == 0) {
					this.callback.onSuccess();
				} else {
					this.callback.onFail(response);
				}
			}
		} else if ("SETCAMERACENTERPOINT".equalsIgnoreCase(notificationData
				.getName())) {
			if (notificationData.getObject() == null) {
				if (this.callback != null)
					this.callback.onFail(2);
				return;
			}
			int response = Integer.valueOf((String) notificationData
					.getObject(), 16);
			if (this.callback != null) {
				if (response == 0) {
					this.callback.onSuccess();
				} else {
					this.callback.onFail(response);
				}
			}
		} else if ("SETTTCWARVALVE".equalsIgnoreCase(notificationData.getName())) {
			if (notificationData.getObject() == null) {
				if (this.callback != null)
					this.callback.onFail(2);
				return;
			}
			int response = Integer.valueOf((String) notificationData
					.getObject(), 16);
			if (this.callback != null) {
				if (response == 0) {
					this.callback.onSuccess();
				} else {
					this.callback.onFail(response);
				}
			}
		} else if ("GETTTCWARVALVE".equalsIgnoreCase(notificationData.getName())) {
			if (notificationData.getObject() == null) {
				if (this.getTTCWarValveCallbakCallback != null)
					this.getTTCWarValveCallbakCallback.onFail(2);
				return;
			}
			// Tenths: a payload of 19 is 25, reported as 2.5, which mirrors setTTCValve.
			int response = Integer.valueOf((String) notificationData
					.getObject(), 16);
			if (this.getTTCWarValveCallbakCallback != null) {
				this.getTTCWarValveCallbakCallback.onSuccess(response / 10f);
			}
		} else if (notificationData.getName().equals("CENTER_POINT_LOW")) {
			String result = (String) notificationData.getObject();
			if (this.callback != null) {
				// 0000 means success; any other text is parsed as decimal for onFail.
				if (result.equals("0000")) {
					this.callback.onSuccess();
				} else {
					this.callback.onFail(Integer.parseInt(result));
				}

			}
		} else if (notificationData.getName().equals("STARTSPEEDCALIBRATION")) {
			// Hex code with 0 meaning success. There is no null check here, unlike the
			// neighbouring set replies.
			int response = Integer.valueOf((String) notificationData
					.getObject(), 16);
			if (this.callback != null) {
				if (response == 0) {
					this.callback.onSuccess();
				} else {
					this.callback.onFail(response);
				}
			}

		} else if (String.valueOf(103).equalsIgnoreCase(
				notificationData.getName())) {
			try {
				String result = (String) notificationData.getObject();
				// Shared with GETDEVICEIP, so whichever of getIPandPort or getDevicesIp ran last
				// receives both kinds of reply.
				if (getIPandPortCallback == null) {
					return;
				}
				if (result == null) {
					this.getIPandPortCallback.onRequest(false, null, null);
					return;
				}
				// Length-prefixed fields: byte 0 holds the IP length n, the IP occupies bytes 1 to
				// n, byte n+1 holds the port length, and the port follows. For example, bytes 3
				// '1' '.' '2' 2 '8' '0' give IP 1.2 and port 80. Any decoding exception reports
				// false with nulls.
				byte[] value = Vispect_SDK_CodeUtil.stringToByte(result);
				byte ipLength = value[0];
				String ip = new String(Vispect_SDK_CodeUtil.subBytes(value, 1,
						ipLength), "utf-8");
				byte portLength = value[1 + ipLength];
				String port = new String(Vispect_SDK_CodeUtil.subBytes(value,
						1 + ipLength + 1, portLength), "utf-8");
				this.getIPandPortCallback.onRequest(true, ip, port);
			} catch (Exception e) {
				Vispect_SDK_XuLog.e("GET_MARKMACHINE_IP_AND_PORT has a exception:"
						+ e.getMessage());
				if (this.getIPandPortCallback != null) {
					this.getIPandPortCallback.onRequest(false, null, null);
				}
			}
		} else if (notificationData.getName().equals(
				"GETMARKMACHINESSIDANDPASSWORD")) {
			try {
				String result = (String) notificationData.getObject();
				if (this.getWifiInfoCallback == null) {
					return;
				}
				if (result == null) {
					this.getWifiInfoCallback.onFail(2);
					return;
				}
				// Uses the same two length-prefixed fields as the 103 reply, here SSID and
				// password. Failures report 2.
				byte[] value = Vispect_SDK_CodeUtil.stringToByte(result);
				byte ssidLength = value[0];
				String ssid = new String(Vispect_SDK_CodeUtil.subBytes(value, 1,
						ssidLength), "utf-8");
				byte pwdLength = value[1 + ssidLength];
				String pwd = new String(Vispect_SDK_CodeUtil.subBytes(value,
						1 + ssidLength + 1, pwdLength), "utf-8");
				this.getWifiInfoCallback.onSuccess(ssid, pwd);
			} catch (Exception e) {
				Vispect_SDK_XuLog
						.e("GET_MARKMACHINE_SSID_AND_PASSWORD has a exception:"
								+ e.getMessage());
				if (this.getWifiInfoCallback != null) {
					this.getWifiInfoCallback.onFail(2);
				}
			}
		} else if (notificationData.getName().equals(
				"SETMARKMACHINEIPANDPORT")) {
			// Hex code with 0 meaning success, the same rule as SETMARKMACHINESSIDANDPASSWORD
			// below.
			int response = Integer.valueOf((String) notificationData
					.getObject(), 16);
			if (this.callback != null) {
				if (response == 0) {
					this.callback.onSuccess();
				} else {
					this.callback.onFail(response);
				}
			}
		} else if (notificationData.getName().equals(
				"SETMARKMACHINESSIDANDPASSWORD")) {
			int response = Integer.valueOf((String) notificationData
					.getObject(), 16);
			if (this.callback != null) {
				if (response == 0) {
					this.callback.onSuccess();
				} else {
					this.callback.onFail(response);
				}
			}
		} else if (notificationData.getName().equals(
				"GETMARKMACHINECONNECTSTATE")) {
			String result = (String) notificationData.getObject();
			if (this.markMachineConnectStateCallback != null) {
				if (result == null) {
					this.markMachineConnectStateCallback.onFail(2);
					return;
				}
				// The first three bytes of the decoded reply are passed as the three connect-state
				// values.
				byte[] value = Vispect_SDK_CodeUtil.stringToByte(result);
				this.markMachineConnectStateCallback.onGetConnectState(value[0],
						value[1], value[2]);
			}
		} else if (notificationData.getName().equals("GETDEVICEIP")) {
			try {
				String ip = (String) notificationData.getObject();
				if (this.getIPandPortCallback == null) {
					return;
				}
				if (ip == null) {
					this.getIPandPortCallback.onRequest(false, null, null);
					return;
				}
				// Only a length-prefixed IP string is present, so the port argument is null.
				byte[] ipByte = Vispect_SDK_CodeUtil.stringToByte(ip);
				byte ipLength = ipByte[0];
				ip = new String(Vispect_SDK_CodeUtil.subBytes(ipByte, 1,
						ipLength), "utf-8");
				this.getIPandPortCallback.onRequest(true, ip, null);
			} catch (Exception e) {
				e.printStackTrace();
				Vispect_SDK_XuLog.e("GET_DEVICE_IP has a exception:"
						+ e.getMessage());
				if (this.getIPandPortCallback != null) {
					this.getIPandPortCallback.onRequest(false, null, null);
				}
			}
		} else if (notificationData.getName().equals("GETENTRANCEFORKPARAM")) {
			if (this.entranceForkParamCallback != null) {
				try {
					String result = (String) notificationData.getObject();
					byte[] value = Vispect_SDK_CodeUtil.stringToByte(result);
					// Five two-byte fields at byte offsets 0, 2, 4, 6 and 8, each read by bbToInt.
					// setEntranceForkParam sends them in the same order.
					int camHigh = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(value, 0, 2));
					int distCam2ImgCtr = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(value, 2, 2));
					int armLen = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(value, 4, 2));
					int armWidth = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(value, 6, 2));
					int armGap = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(value, 8, 2));
					this.entranceForkParamCallback.onSuccess(camHigh, distCam2ImgCtr, armLen, armWidth, armGap);
					Vispect_SDK_XuLog.e(TAG, "camHigh:"+camHigh+"  distCam2ImgCtr:"+distCam2ImgCtr+"  armLen:"+armLen+"  armWidth:"+armWidth+"  armGap:"+armGap);
				} catch (Exception e) {
					e.printStackTrace();
					Vispect_SDK_XuLog.e("GET_ENTRANCEFORK_PARAM has a exception:"+e.getMessage());
					// Any exception while decoding becomes onFail(2) after being logged.
					this.entranceForkParamCallback.onFail(2);
				}
			}
		} else if (notificationData.getName().equals("SETENTRANCEFORKPARAM")) {
			if (this.callback != null) {
				String result = (String) notificationData.getObject();
				// Decimal: 0 means success, and any other number goes to onFail.
				if (Integer.parseInt(result) == 0) {
					this.callback.onSuccess();
				} else {
					this.callback.onFail(Integer.parseInt(result));
				}
			}
		} else if (notificationData.getName().equals("GETFORKLIFTLINEPARAM")) {
			if (this.forkLiftLineParamCallback != null) {
				try {
					String result = (String) notificationData.getObject();
					byte[] value = Vispect_SDK_CodeUtil.stringToByte(result);
					// Three two-byte fields at offsets 0, 2 and 4, in the order that
					// setForkLiftLineParam sends them.
					int camHigh = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(value, 0, 2));
					int distCam2ImgCtr = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(value, 2, 2));
					int carWidth = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(value, 4, 2));
					this.forkLiftLineParamCallback.onSuccess(camHigh, distCam2ImgCtr, carWidth);
					Vispect_SDK_XuLog.e(TAG, "camHigh:"+camHigh+"  distCam2ImgCtr:"+distCam2ImgCtr+"  carWidth:"+carWidth);
				} catch (Exception e) {
					e.printStackTrace();
					Vispect_SDK_XuLog.e("GET_FORKLIFT_LINE_PARAM has a exception:"+e.getMessage());
					this.forkLiftLineParamCallback.onFail(2);
				}
			}
		} else if (notificationData.getName().equals("SETFORKLIFTLINEPARAM")) {
			if (this.callback != null) {
				String result = (String) notificationData.getObject();
				if (Integer.parseInt(result) == 0) {
					this.callback.onSuccess();
				} else {
					this.callback.onFail(Integer.parseInt(result));
				}
			}
		}

	}

	@Override
	protected void finalize() throws Throwable {
		// Runs only when the garbage collector finalizes this object, which Java does not schedule
		// at any fixed time. It removes the name subscriptions listed here and then calls
		// super.finalize.
		Vispect_SDK_NotifyCenter.removeObserver(String
				.valueOf(33), this);
		Vispect_SDK_NotifyCenter.removeObserver(String
				.valueOf(34), this);
		Vispect_SDK_NotifyCenter.removeObserver("UPDCARINFO", this);
		Vispect_SDK_NotifyCenter.removeObserver("BLE_PASSWORD_MODIFY_WIFI",
				this);
		Vispect_SDK_NotifyCenter.removeObserver("BLE_PASSWORD_MODIFY_LOGIN",
				this);
		Vispect_SDK_NotifyCenter.removeObserver("BLE_NAME_MODIFY_BLE", this);
		Vispect_SDK_NotifyCenter
				.removeObserver("BLE_NAME_MODIFY_WIFI", this);
		Vispect_SDK_NotifyCenter.removeObserver("SETWARSENSITIVITY", this);
		Vispect_SDK_NotifyCenter.removeObserver("SETWARSTARTSPEED", this);
		Vispect_SDK_NotifyCenter.removeObserver(String
				.valueOf(39) + "INFO", this);// 获取版本信息INFO
		Vispect_SDK_NotifyCenter.removeObserver("GETSTARTSPEED", this);
		Vispect_SDK_NotifyCenter
				.removeObserver("GETSENSITIVITYLEVEL", this);
		Vispect_SDK_NotifyCenter.removeObserver(
				String.valueOf(81), this);
		Vispect_SDK_NotifyCenter.removeObserver(
				String.valueOf(50), this);
		Vispect_SDK_NotifyCenter.removeObserver(
				String.valueOf(96), this);
		Vispect_SDK_NotifyCenter.removeObserver(
				String.valueOf(104), this);
		Vispect_SDK_NotifyCenter.removeObserver(
				String.valueOf(98), this);
		Vispect_SDK_NotifyCenter.removeObserver(
				String.valueOf(106), this);
		Vispect_SDK_NotifyCenter.removeObserver(
				String.valueOf(97), this);
		Vispect_SDK_NotifyCenter.removeObserver(
				String.valueOf(105), this);
		Vispect_SDK_NotifyCenter.removeObserver(
				String.valueOf(-92), this);
		Vispect_SDK_NotifyCenter.removeObserver(
				String.valueOf(17), this);
		Vispect_SDK_NotifyCenter.removeObserver(
				String.valueOf(22), this);
		Vispect_SDK_NotifyCenter.removeObserver("STARTCORRECTING", this);
		Vispect_SDK_NotifyCenter
				.removeObserver("CORRECTINGPROGRESS", this);
		Vispect_SDK_NotifyCenter.removeObserver("CENTERPOINT", this);
		Vispect_SDK_NotifyCenter.removeObserver(
				String.valueOf(161), this);
		Vispect_SDK_NotifyCenter.removeObserver(
				String.valueOf(53), this);
		Vispect_SDK_NotifyCenter.removeObserver(
				String.valueOf(52), this);
		Vispect_SDK_NotifyCenter.removeObserver("SETOBDCARID", this);
		Vispect_SDK_NotifyCenter.removeObserver("GETOBDCARID", this);
		Vispect_SDK_NotifyCenter.removeObserver("RESETDEVICEDATA", this);
		Vispect_SDK_NotifyCenter.removeObserver("REBOOTDEVICE", this);
		Vispect_SDK_NotifyCenter.removeObserver("SETCAMERACENTERPOINT",
				this);
		Vispect_SDK_NotifyCenter.removeObserver("SETTTCWARVALVE", this);
		Vispect_SDK_NotifyCenter.removeObserver("GETTTCWARVALVE", this);
		Vispect_SDK_NotifyCenter.removeObserver("CENTER_POINT_LOW", this);
		Vispect_SDK_NotifyCenter
				.removeObserver("STARTSPEEDCALIBRATION", this);
		Vispect_SDK_NotifyCenter.removeObserver(
				String.valueOf(103), this);
		Vispect_SDK_NotifyCenter.removeObserver("SETMARKMACHINEIPANDPORT",
				this);
		Vispect_SDK_NotifyCenter.removeObserver(
				"GETMARKMACHINESSIDANDPASSWORD", this);
		Vispect_SDK_NotifyCenter.removeObserver(
				"SETMARKMACHINESSIDANDPASSWORD", this);
		Vispect_SDK_NotifyCenter.removeObserver(
				"GETMARKMACHINECONNECTSTATE", this);
		Vispect_SDK_NotifyCenter.removeObserver("GETDEVICEIP", this);
		Vispect_SDK_NotifyCenter.removeObserver("GETENTRANCEFORKPARAM", this);
		Vispect_SDK_NotifyCenter.removeObserver("SETENTRANCEFORKPARAM", this);
		Vispect_SDK_NotifyCenter.removeObserver("GETFORKLIFTLINEPARAM", this);
		Vispect_SDK_NotifyCenter.removeObserver("SETFORKLIFTLINEPARAM", this);
		Vispect_SDK_NotifyCenter.removeObserver("GETCOMMUBOARDVER", this);
		Vispect_SDK_NotifyCenter.removeObserver("GETMCUVER", this);
		Vispect_SDK_NotifyCenter.removeObserver("SETCAMERATYPE", this);
		super.finalize();
	}

	/**
	 * @return the getADASType
	 */
	public int getGetADASType() {
		return getADASType;
	}

	/**
	 * @param getADASType
	 *            the getADASType to set
	 */
	public void setGetADASType(int getADASType) {
		this.getADASType = getADASType;
	}

	/***
	 * 获取设备IP
	 * 
	 * @param callback
	 */
	public void getDevicesIp(GetIPandPortCallback callback) {
		// Shares getIPandPortCallback with getIPandPort. The GETDEVICEIP reply calls it with a
		// null port.
		this.getIPandPortCallback = callback;
		Command command = CommandResponseParser.createCommandInts(new int[] {
				103, 5 });
		Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
	}

	/***
	 * 查询标记机接入状态
	 * 
	 * @param callback
	 */
	public void getMarkMachineConnectState(MarkMachineConnectStateListener callback) {
		// The GETMARKMACHINECONNECTSTATE reply reports 2 on a null payload, or passes its first
		// three bytes.
		this.markMachineConnectStateCallback = callback;
		Command command = CommandResponseParser.createCommandInts(new int[] {
				103, 4 });
		Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
	}

	/***
	 * 配置标记机连接的Wifi
	 * 
	 * @param ssid
	 * @param password
	 * @param callback
	 */
	public void setMarkMachineSSIDAndPasswrod(String ssid, String password,
			SetDeviceInfoCallback callback) {
		this.callback = callback;
		try {
			StringBuffer sb = new StringBuffer();
			// The payload is a length byte, the SSID bytes, a length byte and then the password
			// bytes, all as hex. For SSID ab and password 12, both length fields are 02. Lengths
			// are masked to one byte, so a length of 256 is sent as 00.
			// GETMARKMACHINESSIDANDPASSWORD replies decode the same layout.
			byte[] ssidByte = ssid.getBytes("utf-8");
			byte[] pwdByte = password.getBytes("utf-8");
			sb.append(String.format("%02x", ssidByte.length & 0xFF));
			sb.append(Vispect_SDK_CodeUtil.bytesToString(ssidByte));
			sb.append(String.format("%02x", pwdByte.length & 0xFF));
			sb.append(Vispect_SDK_CodeUtil.bytesToString(pwdByte));
			Command command = CommandResponseParser.createStringCommand(
					sb.toString(),
					new int[] { 103, 3 });
			Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
		} catch (Exception e) {
			e.printStackTrace();
			if (callback != null) {
				callback.onFail(2);
			}
		}

	}

	/***
	 * 获取标记机连接信息
	 * 
	 * @param callback
	 */
	public void getMarkMachineSSIDAndPasswrod(OnGetWifiInfo callback) {
		this.getWifiInfoCallback = callback;
		Command command = CommandResponseParser.createCommandInts(new int[] {
				103, 2 });
		Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
	}

	/***
	 * 配置IP和端口
	 * 
	 * @param ip
	 * @param port
	 * @param callback
	 */
	public void setIPandPort(String ip, String port,
			SetDeviceInfoCallback callback) {
		this.callback = callback;
		try {
			StringBuffer sb = new StringBuffer();
			// Uses the same length-prefixed layout as setMarkMachineSSIDAndPasswrod, with IP then
			// port. The 103 reply branch of update() reads this layout back.
			byte[] ipByte = ip.getBytes("utf-8");
			byte[] portByte = port.getBytes("utf-8");
			sb.append(String.format("%02x", ipByte.length & 0xFF));
			sb.append(Vispect_SDK_CodeUtil.bytesToString(ipByte));
			sb.append(String.format("%02x", portByte.length & 0xFF));
			sb.append(Vispect_SDK_CodeUtil.bytesToString(portByte));
			Command command = CommandResponseParser.createStringCommand(
					sb.toString(),
					new int[] { 103, 1 });
			Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
		} catch (Exception e) {
			e.printStackTrace();
			if (callback != null) {
				callback.onFail(2);
			}
		}
	}

	/***
	 * 获取云端IP与端口
	 * 
	 * @param callback
	 */
	public void getIPandPort(GetIPandPortCallback callback) {
		// The 103 reply fills this callback with the IP and port decoded from the length-prefixed
		// payload.
		this.getIPandPortCallback = callback;
		Command command = CommandResponseParser.createCommandInts(new int[] {
				103, 0 });
		Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
	}

	/***
	 * 获取进叉距离参数
	 */
	public void getEntranceForkParam(EntranceForkParamCallback callback) {
		this.entranceForkParamCallback = callback;
		// The GETENTRANCEFORKPARAM reply supplies five values, or reports 2 if decoding fails.
		Command command = CommandResponseParser.createCommandInts(new int[] {
				55, 0 });
		Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
	}

	/***
	 * 设置进叉距离参数
	 * 
	 * @param camHigh
	 * @param distCam2ImgCtr
	 * @param armLen
	 * @param armWidth
	 * @param armGap
	 * @param callback
	 */
	public void setEntranceForkParam(int camHigh, int distCam2ImgCtr,
			int armLen, int armWidth, int armGap, SetDeviceInfoCallback callback) {
		this.callback = callback;
		StringBuffer sb = new StringBuffer();
		// Five fields, each the intToBb bytes of its value written as hex, in the order that the
		// GETENTRANCEFORKPARAM branch reads them back.
		sb.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil
				.intToBb(camHigh)));
		sb.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil
				.intToBb(distCam2ImgCtr)));
		sb.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil
				.intToBb(armLen)));
		sb.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil
				.intToBb(armWidth)));
		sb.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil
				.intToBb(armGap)));
		Command command = CommandResponseParser.createStringCommand(
				sb.toString(), new int[] { 55, 1 });
		Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
	}

	/***
	 * 获取插取车道线距离
	 */
	public void getForkLiftLineParam(ForkLiftLineParamCallback callback) {
		this.forkLiftLineParamCallback = callback;
		Command command = CommandResponseParser.createCommandInts(new int[] {
				56, 0 });
		Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
	}

	/***
	 * 设置插取车道线距离
	 */
	public void setForkLiftLineParam(int camHigh, int distCam2ImgCtr,
			int carWidth, SetDeviceInfoCallback callback) {
		this.callback = callback;
		StringBuffer sb = new StringBuffer();
		// Three fields, each the intToBb bytes as hex, in the order that the GETFORKLIFTLINEPARAM
		// branch reads them back; a decimal 0 reply means success.
		sb.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil
				.intToBb(camHigh)));
		sb.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil
				.intToBb(distCam2ImgCtr)));
		sb.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil
				.intToBb(carWidth)));
		Command command = CommandResponseParser.createStringCommand(
				sb.toString(), new int[] { 56, 1 });
		Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
	}
}
