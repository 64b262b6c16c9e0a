/*
 * Decodes device reply frames, which arrive as hex strings over BLE or a socket, and turns each
 * one into Vispect_SDK_NotifyCenter notifications, listener callbacks or AppConfig/AppContext
 * updates. parseData is where every frame enters. It slices the hex into token, command byte,
 * command parameter, two-byte return code and payload, and lets some commands exit early when
 * isS() is true. It then switches on the command byte and hands the payload to helper parsers for
 * GPS, OBD, ADAS drawing, video lists, versions and driver events. The class shares static state
 * across calls: the login and Wi-Fi listeners, the calibration progress in schedule, the
 * showDetails flag that the drawing code reads, and gpsSenserDatas, which parseGPSDatas and
 * parseSenserDatas fill and getGPSSenserDatas publishes. The createCommand overloads work in the
 * other direction, wrapping command integers and an optional token into a built Command for
 * sending.
 */
package controller;

import android.graphics.PointF;
import android.util.Log;

import app.Vispect_SDK_AppConfig;
import app.Vispect_SDK_AppContext;

import bean.ADASAlertEvent;
import bean.Command;
import bean.Content;
import bean.DVRInfo;
import bean.DasLaneMarking;
import bean.DasLaneMarkings;
import bean.DasPedestrian;
import bean.DasPedestrians;
import bean.DasRecognitions;
import bean.DasVehicle;
import bean.DasVehicles;
import bean.DrawShape;
import bean.DriverEvent;
import bean.G2DVRInfo;
import bean.GPSData;
import bean.GPSData_V;
import bean.GPSSenserDatas;
import bean.OBDVehicle;
import bean.Satellite;
import bean.SenserData;

import interf.BleLoginListener;
import interf.OnWifiOpenListener;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;

import service.Vispect_SDK_BleService;

import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_DataTypeChangeHelper;
import utils.Vispect_SDK_NotifyCenter;
import utils.Vispect_SDK_XuLog;
import utils.Vispect_SDK_XuString;

/**
 * Every member is static, so all callers of parseData share the same listeners, calibration
 * progress and GPS/sensor holder. None of this state is guarded by synchronization.
 */
public class Vispect_SDK_CommandCenter {
	private static final String TAG = "CommandCenter";
	/**
	 * Two-byte device return codes. Within this class only RETURN_CODE_FAIL and
	 * RETURN_CODE_SUCCESS are compared against a reply, in initAdmin, after each is converted with
	 * bbToInt.
	 */
	public static final byte[] RETURN_CODE_SUCCESS = { 0, 0 };
	public static final byte[] RETURN_CODE_FAIL = { 0x01, 0x01 };
	public static final byte[] RETURN_CODE_FAILE_KEY = { 0x01, 0x02 };
	public static final byte[] RETURN_CODE_FAILE_OPT = { 0x01, 0x03 };
	public static final byte[] RETURN_CODE_FAILE_PARAMS = { 0x01, 0x04 };
	public static final byte[] RETURN_CODE_ERROR = { 0x02, 0x02 };
	public static final byte[] RETURN_CODE_UNKNOW = { 0x02, 0x03 };
	public static final byte[] RETURN_CODE_NONE_ADMIN = { 0x03, 0x00 };
	public static final byte[] RETURN_CODE_PACK_INITFAILE = { 0x04, 0x04 };
	public static final byte[] RETURN_CODE_ERROR_LENGTH = { 0x04, 0x05 };
	public static final byte[] RETURN_CODE_ERROR_CHECKCODE = { 0x04, 0x06 };
	public static final byte[] RETURN_CODE_ERROR_TOKEN = { 0x04, 0x07 };

	/**
	 * Last calibration progress, from command 0x22 parameter 3, parsed as hex from the payload
	 * (for example "32" gives 50). Each such reply overwrites it, and the same value is also
	 * posted as CORRECTINGPROGRESS.
	 */
	public static int schedule = 0;
	/**
	 * Receives login outcomes from initAdmin. setListener replaces it, and it may be null; in that
	 * case outcomes only reach the notification center.
	 */
	private static BleLoginListener listener;
	/**
	 * Shared holder that is filled piecemeal: parseGPSDatas sets its GPS array and
	 * parseSenserDatas its sensor array. getGPSSenserDatas publishes whatever both parts currently
	 * hold, so both history replies should arrive before publishing.
	 */
	private static GPSSenserDatas gpsSenserDatas = new GPSSenserDatas();
	/**
	 * When true, adasRead and adasReadByAngle label every shape with raw measurement text. When
	 * false, only front-car shapes get a headway/distance label.
	 */
	public static boolean showDetails = false;
	/**
	 * type only selects the logging; parsing is the same for every type. Branches that compare
	 * commandParam with strings such as "0a" need lowercase hex, while Integer.valueOf comparisons
	 * accept either case. data is the raw byte form of the frame and is read only for command 0x28
	 * parameters other than 02.
	 */
	public static void parseData(String strInput, byte[] data, int type) {
		// Payload byte count: the frame length minus 14 hex characters, that is 4 leading bytes
		// and 3 trailing bytes. For example, a 46-character frame gives 16, so ret covers
		// characters 8 to 40 and the last 6 characters are never read.
		int length = ((strInput.length() - 14) / 2);
		try {
			switch (type) {
			case 0:// ble
				Vispect_SDK_XuLog.e(TAG, "收到BLE返回的数据：" + strInput);
				// Only BLE frames are also appended to a file with a timestamp; socket frames are
				// only logged.
				Vispect_SDK_XuString.saveToFile(Vispect_SDK_AppContext.getInstance().getContext(),
						Vispect_SDK_XuString.getNowTime() + ":" + "收到BLE返回的数据      " + strInput);
				break;
			case 1:// socket
				Vispect_SDK_XuLog.e(TAG, "收到SOCKET返回的数据：" + strInput);
				break;
			default:
				break;
			}
			// When isS() is false, a frame whose second byte is 0x41 is a device status frame. A
			// fifth byte of 01 flags a camera error in AppContext and posts DEVICEERRO. Either way
			// the frame stops here and is never split into token and command.
			if (strInput.substring(2, 4).equals("41") && !Vispect_SDK_AppContext.getInstance().isS()) {
				if (strInput.substring(8, 10).equals("01")) {
					Vispect_SDK_AppContext.getInstance().setERROR_CAMERA(true);
					Vispect_SDK_NotifyCenter.postNotification("DEVICEERRO", 1);
				}
				return;
			}
			// Layout of ret in hex characters: 0-8 token, 8-10 command, 10-12 command parameter,
			// 12-16 return code, 16 onward payload. A frame too short for these offsets throws
			// here or below, and the catch at the end of the method drops it.
			String ret = strInput.substring(8, 8 + (length * 2));
			// 截取token
			String token = ret.substring(0, 8);
			// 截取命令码
			String command = ret.substring(8, 10);
			// The command is parsed as unsigned, so com ranges from 0 to 255; for example "a4"
			// gives 164.
			int com = Integer.valueOf(command, 16);
			// 命令单元参数
			String commandParam = ret.substring(10, 12);

			// The isS() early exits below need only the command parameter. They run before the
			// return code is sliced, so they still work when ret ends right after character 12. A
			// 0xB9 reply is consumed here without any notification.
			if (com == 0xB9 && Vispect_SDK_AppContext.getInstance().isS()) {
				int mode = Integer.valueOf(commandParam, 16);
				return;
			}
			// These branches post the raw command-parameter text, for example "01", under the
			// signed-byte key, so listeners must register "-66" rather than "190".
			if (com == 0xBE && Vispect_SDK_AppContext.getInstance().isS()) {
				// 通知键为 0xBE 的有符号字节值
				Vispect_SDK_NotifyCenter.postNotification(String.valueOf(-66), commandParam);
				return;
			}
			if (com == 0xBA && Vispect_SDK_AppContext.getInstance().isS()) {
				// 通知键为 0xBA 的有符号字节值
				Vispect_SDK_NotifyCenter.postNotification(String.valueOf(-70), commandParam);
				return;
			}
			if (com == 0xBB && Vispect_SDK_AppContext.getInstance().isS()) {
				// 通知键为 0xBB 的有符号字节值
				Vispect_SDK_NotifyCenter.postNotification(String.valueOf(-69), commandParam);
				return;
			}
			if (com == 0xbf && Vispect_SDK_AppContext.getInstance().isS()) {
				Vispect_SDK_NotifyCenter.postNotification(String.valueOf(-33), commandParam);
				return;
			}
			if (com == 0xbd && Vispect_SDK_AppContext.getInstance().isS()) {
				// 通知键为 0xBD 的有符号字节值
				Vispect_SDK_NotifyCenter.postNotification(String.valueOf(-67), commandParam);
				return;
			}
			// Under isS() the hardware-version reply carries no return code: everything after the
			// command parameter, ret from character 12 to its end, is the version records.
			if (com == 0xA4 && Vispect_SDK_AppContext.getInstance().isS()) {// 获取S款硬件版本的回复
				Vispect_SDK_XuLog.d("收到查询S款硬件版本的回复");
				getHardwareVersionFosS(ret.substring(12));
				return;
			}
			// 获取返回码（00：指令执行成功）
			String returnCode = ret.substring(12, 16);
			// These isS() replies forward only the four-character return code, for example "0000",
			// to the UI under the decimal form of the command byte ("97" for 0x61, "98" for 0x62).
			if (com == 0X61 && Vispect_SDK_AppContext.getInstance().isS()) {// 通知到UI
				Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0X61), returnCode);
				return;
			}
			if (com == 0X62 && Vispect_SDK_AppContext.getInstance().isS()) {// 通知到UI
				Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0X62), returnCode);
				return;
			}
			// Unlike its neighbours, this branch does not return. After posting the text from the
			// return code onward under "96", an isS() 0x60 reply continues into the generic
			// handling below, and the switch there has no 0x60 case.
			if (com == 0X60 && Vispect_SDK_AppContext.getInstance().isS()) {// 通知到UI
				Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0X60), ret.substring(12, length * 2));
			}

			// parseAdasData receives only the four return-code characters here. Under isS() it
			// reads just their first byte, as the warning type.
			if (com == 0X40 && Vispect_SDK_AppContext.getInstance().isS()) {
				parseAdasData(returnCode);
				return;
			}
			// Keys are the decimal command value: 0x16 posts "22", 0xA2 posts "162" and 0xA3 posts
			// "163". Command 0x45 parameter 06 further down also posts under "22".
			if (com == 0X16 && Vispect_SDK_AppContext.getInstance().isS()) {// 通知到UI
				Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0X16), (returnCode));
				return;
			}
			if (com == 0Xa2 && Vispect_SDK_AppContext.getInstance().isS()) {// 通知到UI
				Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0XA2), (returnCode));
				return;
			}
			if (com == 0Xa3 && Vispect_SDK_AppContext.getInstance().isS()) {// 通知到UI
				Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0XA3), (returnCode));
				return;
			}

			// 获取返回参数
			int resultcode = Integer.valueOf(returnCode, 16);
			int backInt = Vispect_SDK_CodeUtil.bbToInt(RETURN_CODE_ERROR_TOKEN);
			String result = "";
			// Non-isS frames carry one more trailing byte inside ret, and that byte is kept out of
			// the payload. For example, with length 16 the payload is characters 16-32 under isS()
			// and 16-30 otherwise.
			if (Vispect_SDK_AppContext.getInstance().isS()) {
				result = ret.substring(16, length * 2);
			} else {
				result = ret.substring(16, length * 2 - 2);
			}

			// 0x65 forwards the return code and payload together, ret from character 12 to its
			// end, under "101".
			if (com == 0X65 && Vispect_SDK_AppContext.getInstance().isS()) {// 通知到UI
				Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0X65), ret.substring(12, length * 2));
				return;
			}

			// A non-zero return code is only logged here. Each case below decides for itself
			// whether to post the payload, null or the return code.
			if (Integer.valueOf(returnCode, 16) != 0) {
				// 结果出错
				Vispect_SDK_XuLog.e(TAG, "has a error resultcode ：" + returnCode + " of " + command + commandParam);
			}
			// Dispatch on the unsigned command byte. Cases that post String.valueOf(n) share one
			// key space: for example "17" is posted by 0x11 replies, by 0x22 parameter 17 and by
			// 0x42 parameter 11, so a listener on one key receives all of them.
			switch (com) {
			case -0x5C:// 0xA4 的有符号字节值
				getHardwareVersionFosS(ret.substring(12));
				break;
			case -0x47:// 0xB9 的有符号字节值
				int isCloseBuzzer = Integer.valueOf(ret.substring(10, 12), 16);
				break;
			// Login reply. Parameters 1 and 2 are consumed without action, and any other parameter
			// is treated as the login result. The device type passed to initAdmin is the frame's
			// second byte (characters 2-4), which lies outside ret.
			case 0X01:// 设备登陆
				if (1 == Integer.valueOf(commandParam, 16)) {
					return;
				}
				if (2 == Integer.valueOf(commandParam, 16)) {
					return;
				}

				// 连接设备的返回码
				initAdmin(returnCode, token, strInput.substring(2, 4));
				break;
			case 0x11:
				Vispect_SDK_NotifyCenter.postNotification(String.valueOf(17), ret.substring(12, length * 2));
				break;
			case 0x12:
				Vispect_SDK_NotifyCenter.postNotification(String.valueOf(18), ret.substring(12, length * 2));
				break;
			// Wi-Fi replies. Parameters 3, 4 and 6 forward only the return code. Parameter 5 turns
			// the payload hex into bytes, then into a UTF-8 string posted as GETIP. Every other
			// parameter falls through to the credential parsing below.
			case 0x20:// wifi 配置
				if (3 == Integer.valueOf(commandParam, 16)) {// 设置目标wifi名称
					Vispect_SDK_NotifyCenter.postNotification("SETTARGETWIFINAME", returnCode);
					return;
				}
				if (4 == Integer.valueOf(commandParam, 16)) {// 设置目标wifi密码
					Vispect_SDK_NotifyCenter.postNotification("SETTARGETWIFIPASSWORD", returnCode);
					return;
				}
				if (6 == Integer.valueOf(commandParam, 16)) {
					Vispect_SDK_NotifyCenter.postNotification("SENDCONNECTED", returnCode);
					return;
				}
				if (5 == Integer.valueOf(commandParam, 16)) {// 返回IP
					String m_ip = new String(Vispect_SDK_CodeUtil.stringToByte(result), "UTF-8");
					Vispect_SDK_NotifyCenter.postNotification("GETIP", m_ip);
					return;
				}

				// Credential replies are parsed only on success. The payload bytes are read as
				// text in the platform default charset; the first 8 characters become the password
				// and the rest the name, so "abcd1234HomeNet" gives "abcd1234" and "HomeNet". Text
				// shorter than 8 characters throws, and the outer catch drops it.
				if (Integer.valueOf(returnCode, 16) != 0) {
					// 结果出错
					Vispect_SDK_XuLog.d("wifiControl RESULT FAIL");
				} else {
					byte[] temp = new byte[result.length() / 2];
					for (int i = 0; i < temp.length; i++) {
						temp[i] = Integer.valueOf(result.substring(0 + i * 2, 2 + i * 2), 16).byteValue();
					}

					// 将获取到的数据转成16进制
					StringBuffer sbb = new StringBuffer();
					for (byte b : temp) {
						sbb.append(String.format("%02x", b));
					}
					String info = new String(temp);
					wifiControl(commandParam, returnCode, info.substring(0, 8), info.substring(8, info.length()));
				}
				break;
			// Parameter 02 posts two notifications for one reply: CAR_WIDTH with the return code,
			// and GETCPUTEMPERATURE with the payload, or null when the code is non-zero.
			// Parameters other than 01-03 fall to carInfo, which reads vehicle dimensions.
			case 0x21:
				if (commandParam.equals("01")) {
					Vispect_SDK_NotifyCenter.postNotification("UPDCARINFO", returnCode);
				} else if (commandParam.equals("02")) {
					Vispect_SDK_NotifyCenter.postNotification("CAR_WIDTH", returnCode);
					String temperature = (Integer.valueOf(returnCode, 16) == 0 ? result : null);
					Vispect_SDK_NotifyCenter.postNotification("GETCPUTEMPERATURE", temperature);
				} else if (commandParam.equals("03")) {
					String temperature = (Integer.valueOf(returnCode, 16) == 0 ? result : null);
					Vispect_SDK_NotifyCenter.postNotification("GETBATTERYTEMPERATURE", temperature);
				} else {
					carInfo(returnCode, result);
				}
				break;
			// Camera sub-commands. Most cases post the payload when the return code is 0 and null
			// otherwise, so listeners can read null as failure. Cases 1, 2, 5, 16, 19 and 21 post
			// the return code instead. Parameters above 21 are ignored.
			case 0x22:
				// 相机
				switch (Integer.valueOf(commandParam, 16)) {
				case 0:
					camerInfo(returnCode, result);
					break;
				case 1:
					Vispect_SDK_NotifyCenter.postNotification("UPDCARINFO", returnCode);
					break;
				case 2:
					// 打开校正
					Vispect_SDK_XuLog.e(TAG, "收到打开校正的回复：" + returnCode);
					Vispect_SDK_NotifyCenter.postNotification("STARTCORRECTING", returnCode);
					break;
				case 3:
					// 获取进度
					Vispect_SDK_XuLog.e(TAG, "收到校正的进度：" + result);
					// Progress is a hex payload, for example "64" gives 100. A non-hex or empty
					// payload throws NumberFormatException; the outer catch swallows it, and
					// schedule keeps its previous value.
					schedule = Integer.parseInt(result, 16);
					Vispect_SDK_NotifyCenter.postNotification("CORRECTINGPROGRESS", schedule);
					break;
				case 4:
					// 获取校正中心点
					Vispect_SDK_XuLog.e(TAG, "收到中心点：" + result);
					// The centre point needs exactly 16 hex characters: two 4-byte integers, x
					// then y, converted by byteArrayToInt. Any other length posts nothing, so a
					// listener waiting on CENTERPOINT receives no failure signal.
					if (result.length() == 16) {
						int x = Vispect_SDK_CodeUtil.byteArrayToInt(Vispect_SDK_CodeUtil.stringToByte(result.substring(0, 8)));
						int y = Vispect_SDK_CodeUtil.byteArrayToInt(Vispect_SDK_CodeUtil.stringToByte(result.substring(8, 16)));
						Vispect_SDK_XuLog.e(TAG, "收到中心点具体坐标：   x:" + x + "    y:" + y);
						PointF point = new PointF(x, y);

						Vispect_SDK_NotifyCenter.postNotification("CENTERPOINT", point);
					}
					break;
				case 5:
					// 修改uuid
					Vispect_SDK_XuLog.e(TAG, "收到设置UUID的结果返回了：" + returnCode);
					Vispect_SDK_NotifyCenter.postNotification("SETUUIDRESULT", returnCode);
					break;
				case 6:
					// 获取uuid
					Vispect_SDK_XuLog.e(TAG, "收到获取UUID的结果返回了：" + returnCode);
					if (Integer.valueOf(returnCode, 16) == 0) {
						Vispect_SDK_NotifyCenter.postNotification("GETUUIDRESULT", result);
					} else {
						Vispect_SDK_NotifyCenter.postNotification("GETUUIDRESULT", null);
					}
					break;
				case 7:
					// 获取SD的信息
					Vispect_SDK_NotifyCenter.postNotification("GETSDCARDSTATUS",
							(Integer.valueOf(returnCode, 16) == 0 ? result : null));
					break;
				case 8:
					// 获取电池电压
					Vispect_SDK_NotifyCenter.postNotification("GETCELLVOLTAGE",
							(Integer.valueOf(returnCode, 16) == 0 ? result : null));
					break;
				case 9:
					// 获取摄像头的信息
					Vispect_SDK_NotifyCenter.postNotification("GETCAMERASTATUS",
							(Integer.valueOf(returnCode, 16) == 0 ? result : null));
					break;
				case 10:
					// 获取485状态
					Vispect_SDK_NotifyCenter.postNotification("GET485STATUS",
							(Integer.valueOf(returnCode, 16) == 0 ? result : null));
					break;
				case 11:
					// 获取obd升级进度
					Vispect_SDK_NotifyCenter.postNotification("GETOBDUPDATAPROGRESS",
							(Integer.valueOf(returnCode, 16) == 0 ? result : null));
					break;
				case 12:
					// 设置中心点
					Vispect_SDK_NotifyCenter.postNotification("SETCAMERACENTERPOINT",
							(Integer.valueOf(returnCode, 16) == 0 ? result : null));
					break;

				case 13:
					Vispect_SDK_NotifyCenter.postNotification("CENTER_POINT_LOW",
							(Integer.valueOf(returnCode, 16) == 0 ? result : null));
					break;
				case 14:
					// 开始速度校准
					Vispect_SDK_NotifyCenter.postNotification("STARTSPEEDCALIBRATION",
							(Integer.valueOf(returnCode, 16) == 0 ? result : null));

					break;
				case 15:
					Vispect_SDK_NotifyCenter.postNotification(String.valueOf(15),
							(Integer.valueOf(returnCode, 16) == 0 ? result : null));
					break;
				case 16:
					// 设置摄像头类型
					Vispect_SDK_NotifyCenter.postNotification("SETCAMERATYPE", returnCode);
					break;
				case 17:
					Vispect_SDK_NotifyCenter.postNotification(String.valueOf(17),
							(Integer.valueOf(returnCode, 16) == 0 ? result : null));
					break;
				case 18:
					// 获取屏幕显示方式
					Vispect_SDK_NotifyCenter.postNotification("GETSCREENDISPLAYMODE",
							(Integer.valueOf(returnCode, 16) == 0 ? result : null));
					break;
				case 19:
					// 设置屏幕显示方式结果
					Vispect_SDK_NotifyCenter.postNotification("SETSCREENDISPLAYMODE", (returnCode));
					break;
				case 20:
					// 获取全屏模式下的摄像头
					Vispect_SDK_NotifyCenter.postNotification("GETFULLSCREENCAMERA",
							(Integer.valueOf(returnCode, 16) == 0 ? result : null));
					break;
				case 21:
					// 设置全屏模式下的摄像头结果
					Vispect_SDK_NotifyCenter.postNotification("SETFULLSCREENCAMERA", (returnCode));
					break;

				}
				break;
			case 0x23:
				buzzerInfo(returnCode, result);
				break;
			// Parameter 0x00 posts under "36" (0x24) and 0x01 under GETADASWARRINGVIDEOS, both
			// through carcorderList. 0x02 uses the 29-byte record parser in warringVideoList.
			// 0x03, 0x04 and other values post nothing.
			case 0x24:
				switch (Integer.valueOf(commandParam, 16)) {
				case 0x00:

					carcorderList(returnCode, result, String.valueOf(0X24));
					break;
				case 0x01:

					carcorderList(returnCode, result, "GETADASWARRINGVIDEOS");
					break;
				case 0x02:

					warringVideoList(returnCode, result, "GETCOLLISIONVIDEOS");

					break;

				// G2 lists. The first 2 payload bytes give the record count, then come fixed
				// 16-byte records: a 14-byte name, a 1-byte state and a 1-byte type, each decoded
				// as default-charset text. For example, a count of 3 reads records at offsets 0,
				// 16 and 32 of b. A non-zero return code posts null.
				case 0x05:// g2录制的文件

					if (Integer.valueOf(returnCode, 16) == 0) {
						byte[] bb = Vispect_SDK_CodeUtil.stringToByte(result);
						int count = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(bb, 0, 2));
						byte[] b = Vispect_SDK_CodeUtil.subBytes(bb, 2, bb.length - 2);

						ArrayList<G2DVRInfo> list = new ArrayList<G2DVRInfo>();
						for (int i = 0; i < count; i++) {
							G2DVRInfo carCorderInfo = new G2DVRInfo();
							carCorderInfo.setName(new String(Vispect_SDK_CodeUtil.subBytes(b, 0 + i * 16, 14)));
							carCorderInfo.setState(new String(Vispect_SDK_CodeUtil.subBytes(b, 14 + i * 16, 1)));
							carCorderInfo.setType(new String(Vispect_SDK_CodeUtil.subBytes(b, 15 + i * 16, 1)));
							list.add(carCorderInfo);
						}
						Vispect_SDK_NotifyCenter.postNotification("GETG2VIDEOLIST", list);
					} else {
						Vispect_SDK_NotifyCenter.postNotification("GETG2VIDEOLIST", null);
					}

					break;
				// Same record layout as parameter 0x05, posted as GETG2ALARMLIST.
				case 0x06:// g2报警的文件

					if (Integer.valueOf(returnCode, 16) == 0) {
						byte[] bb = Vispect_SDK_CodeUtil.stringToByte(result);
						int count = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(bb, 0, 2));
						byte[] b = Vispect_SDK_CodeUtil.subBytes(bb, 2, bb.length - 2);
						ArrayList<G2DVRInfo> list = new ArrayList<G2DVRInfo>();
						for (int i = 0; i < count; i++) {
							G2DVRInfo carCorderInfo = new G2DVRInfo();
							carCorderInfo.setName(new String(Vispect_SDK_CodeUtil.subBytes(b, 0 + i * 16, 14)));
							carCorderInfo.setState(new String(Vispect_SDK_CodeUtil.subBytes(b, 14 + i * 16, 1)));
							carCorderInfo.setType(new String(Vispect_SDK_CodeUtil.subBytes(b, 15 + i * 16, 1)));
							list.add(carCorderInfo);
						}
						Vispect_SDK_NotifyCenter.postNotification("GETG2ALARMLIST", list);
					} else {
						Vispect_SDK_NotifyCenter.postNotification("GETG2ALARMLIST", null);
					}

					break;
				default:
					break;
				}
				break;
			case 0x25:
				// 设置行车记录仪
				switch (Integer.valueOf(commandParam, 16)) {
				case 0x00:

					carcorderLock(returnCode);
					break;
				case 0x01:// 设置配置文件
					Vispect_SDK_NotifyCenter.postNotification("SETDVRCONFIGURTION", returnCode);
					break;
				case 0x02:// 获取配置文件
					// run_mode is read from the first payload byte before the return code is
					// checked. drawADAS becomes false only when run_mode equals 1, yet the
					// notification still carries null on failure. An empty payload throws here,
					// and nothing is posted.
					long run_mode = Long.parseLong(result.substring(0, 2), 16);
					Vispect_SDK_AppContext.getInstance().setDrawADAS(run_mode != 0x01);
					Vispect_SDK_NotifyCenter.postNotification("GETDVRCONFIGURTION",
							(Integer.valueOf(returnCode, 16) == 0 ? result : null));
					break;
				case 0x03:// 设置发送视频的状态（顺序或者逆序）
					Vispect_SDK_NotifyCenter.postNotification("SETG2FILEPRO", returnCode);
					break;
				case 0x04:// 获取发送视频的状态（顺序或者逆序）
					Vispect_SDK_NotifyCenter.postNotification("GETVIEDOSTYPE",
							(Integer.valueOf(returnCode, 16) == 0 ? result : null));
					break;

				// Unknown 0x25 parameters return from parseData instead of breaking. The effect is
				// the same, because only the catch follows the switch.
				default:
					return;
				}

				break;
			case 0x26:
				carInfo(returnCode, result);
				break;
			// ADAS configuration replies. Parameters 0a-0f are compared as lowercase strings.
			// Every parameter not listed, including 00, goes to adasRead as live detection data.
			case 0x27:
				if (commandParam.equals("01")) {
					Vispect_SDK_NotifyCenter.postNotification("SETWARSENSITIVITY", returnCode);
				} else if (commandParam.equals("02")) {
					Vispect_SDK_NotifyCenter.postNotification("SETWARSTARTSPEED", returnCode);
				} else if (commandParam.equals("03")) {
					Vispect_SDK_NotifyCenter.postNotification("GETSENSITIVITYLEVEL", result);
				} else if (commandParam.equals("04")) {
					Vispect_SDK_NotifyCenter.postNotification("GETSTARTSPEED", result);
				} else if (commandParam.equals("05")) {
					Vispect_SDK_NotifyCenter.postNotification("MODIFYHMWTIME", returnCode);
				} else if (commandParam.equals("06")) {// adas信息
					// Live ADAS alert values. parseADASInfo needs at least 12 payload bytes and
					// reads a TTC only when more are present.
					byte[] adasData = Vispect_SDK_CodeUtil.stringToByte(result);
					parseADASInfo(adasData);
				} else if (commandParam.equals("07")) {
					// 驾驶行为事件
					byte[] tempb = Vispect_SDK_CodeUtil.stringToByte(result);
					parseDriverEvent(tempb);
				} else if (commandParam.equals("08")) {
					// ADAS报警设置结果
					Vispect_SDK_NotifyCenter.postNotification("SETADASALARMRESULT", returnCode);
				} else if (commandParam.equals("09")) {
					// ADAS报警读取结果
					String adassetresult = (Integer.valueOf(returnCode, 16) == 0 ? result : null);
					Vispect_SDK_NotifyCenter.postNotification("GETADASALARMRESULT", adassetresult);
				} else if (commandParam.equals("0a")) {
					// 读取与前车安全时距
					String hmw = (Integer.valueOf(returnCode, 16) == 0 ? result : null);
					Vispect_SDK_NotifyCenter.postNotification("GETHMWTIME", (hmw));
				} else if (commandParam.equals("0b")) {
					// 设置TTC报警阈值结果
					Vispect_SDK_NotifyCenter.postNotification("SETTTCWARVALVE", returnCode);
				} else if (commandParam.equals("0c")) {
					// 获取TTC报警阈值
					String ttc = (Integer.valueOf(returnCode, 16) == 0 ? result : null);
					Vispect_SDK_NotifyCenter.postNotification("GETTTCWARVALVE", (ttc));
				} else if (commandParam.equals("0d")) {
					// 读取侧边报警的配置
					String sidewarbean = (Integer.valueOf(returnCode, 16) == 0 ? result : null);
					Vispect_SDK_NotifyCenter.postNotification("GETSIDEALARMINFO", sidewarbean);
				} else if (commandParam.equals("0f")) {// 读取ADAS
					adasReadByAngle(returnCode, result);
				} else if (commandParam.equals("0e")) { // 获取驾驶员检测信息
					String dms = (Integer.valueOf(returnCode, 16) == 0 ? result : null);
					Vispect_SDK_NotifyCenter.postNotification("GETDSMALARMINFO", (dms));
				} else { // 读取ADAS
					adasRead(returnCode, result);
				}
				break;
			case 0x28:

				// OBD replies slice the payload again, from character 16 to the end of ret, so
				// unlike other commands the trailing byte of non-isS frames is kept. Under isS()
				// the payload starts right after the command parameter, and the return code is
				// forced to "00", so conditionInfo always takes its success path.
				result = ret.substring(16);
				if (Vispect_SDK_AppContext.getInstance().isS()) {
					result = ret.substring(12);
					returnCode = "00";
				}
				// OBD
				if (commandParam.equals("02")) {
					Vispect_SDK_XuLog.d("收到设备周期性上传的OBD数据");
					byte[] b = Vispect_SDK_CodeUtil.stringToByte(result);
					parseOBDVehicle(b);
				} else {

					// Other OBD parameters also receive bytes 12-29 of the raw byte array.
					// Arrays.copyOfRange pads with zeros when data is shorter than 30 bytes and
					// throws when it is shorter than 12.
					byte[] b = Arrays.copyOfRange(data, 12, 30);
					conditionInfo(returnCode, result, b);
				}
				break;
			// Password and name changes are reported per target (0 for login or BLE, 1 for Wi-Fi)
			// through fixed success and failure codes.
			case 0x30:
				passwordModify(returnCode, commandParam);
				break;
			case 0x31:
				nameModify(returnCode, commandParam);
				break;
			case 0x32:
				if (commandParam.equals("00")) {
					// 读取硬件版本号
					versionRead(returnCode, result);
				} else if (commandParam.equals("01")) {
					// 读取通信板版本号
					if (returnCode.equals("0000")) {
						// Communication-board versions arrive as 18-byte records (36 hex
						// characters): a 2-byte type, then 16 bytes of ASCII text as hex, trimmed.
						// A 72-character payload therefore holds two records. A record that fails
						// hex decoding ends the loop, but entries already stored are still posted.
						// A non-zero code posts nothing at all.
						StringBuffer sb = new StringBuffer();
						HashMap<Integer, String> map = new HashMap<Integer, String>();

						try {
							for (int j = 0; j < result.length() / 36; j++) {
								String tmep = result.substring(0 + j * 18 * 2, 0 + j * 18 * 2 + 4);

								int nowType = Integer.valueOf(tmep, 16);
								switch (nowType) {
								case 0x1400:// 通信板硬件版本
									sb.append("通信板硬件:");
									map.put(0x1400, new String(Hex.decodeHex(
											result.substring((j * 18 * 2) + 4, (j + 1) * 18 * 2).toCharArray()))
													.trim());
									break;
								case 0x1500:// 通信板软件版本
									sb.append("通信板软件：");
									map.put(0x1500, new String(Hex.decodeHex(
											result.substring((j * 18 * 2) + 4, (j + 1) * 18 * 2).toCharArray()))
													.trim());
									break;

								default:
									break;
								}

							}

						} catch (DecoderException e) {
							e.printStackTrace();
						}

						Vispect_SDK_NotifyCenter.postNotification("GETCOMMUBOARDVER", map);
						Vispect_SDK_XuLog.e(TAG, "获取的通信板版本信息：" + sb.toString());
					}
				} else if (commandParam.equals("02")) {
					// Buzzer和MCU的版本号
					if (returnCode.equals("0000")) {
						// Same record layout as parameter 01, with types 0x1600-0x1900 for the MCU
						// and buzzer protocol and software versions; the map is posted as
						// GETMCUVER.
						StringBuffer sb = new StringBuffer();
						HashMap<Integer, String> map = new HashMap<Integer, String>();
						try {
							for (int j = 0; j < result.length() / 36; j++) {
								String tmep = result.substring(0 + j * 18 * 2, 0 + j * 18 * 2 + 4);

								int nowType = Integer.valueOf(tmep, 16);
								switch (nowType) {
								case 0X1600:// MCU 协议版本
									sb.append(" MCU协议版本：");
									map.put(0X1600, new String(Hex.decodeHex(
											result.substring((j * 18 * 2) + 4, (j + 1) * 18 * 2).toCharArray()))
													.trim());

									break;
								case 0x1700:// MCU 软件版本
									sb.append("  MCU软件版本：");
									map.put(0X1700, new String(Hex.decodeHex(
											result.substring((j * 18 * 2) + 4, (j + 1) * 18 * 2).toCharArray()))
													.trim());
									break;
								case 0X1800:// Buzzer协议版本
									sb.append("  Buzzer协议版本：");
									map.put(0X1800, new String(Hex.decodeHex(
											result.substring((j * 18 * 2) + 4, (j + 1) * 18 * 2).toCharArray()))
													.trim());
									break;
								case 0x1900:// Buzzer软件版本
									sb.append("  Buzzer软件版本：");
									map.put(0X1900, new String(Hex.decodeHex(
											result.substring((j * 18 * 2) + 4, (j + 1) * 18 * 2).toCharArray()))
													.trim());
									break;
								default:
									break;
								}

							}

						} catch (DecoderException e) {
							e.printStackTrace();
						}

						Vispect_SDK_NotifyCenter.postNotification("GETMCUVER", map);
						Vispect_SDK_XuLog.e(TAG, "MCU和Buzzer版本信息：" + sb.toString());
					}
				}
				break;

			// Keys "6" and "7" are also posted by 0x42 parameters 06 and 07, with the opposite
			// split: there, 06 carries the payload and 07 the return code.
			case 0x33:
				if (commandParam.equals("06")) {
					Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0x06), (returnCode));
				} else if (commandParam.equals("07")) {
					Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0x07), (result));
				}
				break;
			// Sensor replies. Parameters 0 and 1 are only logged, 3-8 forward the return code, and
			// 9 parses sensor history into the shared holder. 0a-13 post configuration payloads,
			// or null on failure. Everything else, including 02, is decoded below as a live sensor
			// snapshot.
			case 0x34:
				// 读取Sensor的配置信息
				String tag = "CommandCenter";
				Vispect_SDK_XuLog.d(tag, "Sensor信息");
				if (Integer.valueOf(commandParam, 16) == 0) {
					Vispect_SDK_XuLog.d(tag, "打开sensor的返回值:" + (returnCode));
				} else if (1 == Integer.valueOf(commandParam, 16)) {
					Vispect_SDK_XuLog.d(tag, "关闭sensor的返回值:" + (returnCode));
				} else if (3 == Integer.valueOf(commandParam, 16)) {// 地基
					Vispect_SDK_NotifyCenter.postNotification("FOUNDATIONSET", returnCode);
				} else if (4 == Integer.valueOf(commandParam, 16)) {// 急加速
					Vispect_SDK_NotifyCenter.postNotification("RAPIDACCELERATIONSET", returnCode);
				} else if (5 == Integer.valueOf(commandParam, 16)) {// 急减速
					Vispect_SDK_NotifyCenter.postNotification("RAPIDDECELERATIONSET", returnCode);
				} else if (6 == Integer.valueOf(commandParam, 16)) {// 急转弯
					Vispect_SDK_NotifyCenter.postNotification("RAPIDTURNSET", returnCode);
				} else if (7 == Integer.valueOf(commandParam, 16)) {// 侧翻
					Vispect_SDK_NotifyCenter.postNotification("ROLLOVERSET", returnCode);
				} else if (8 == Integer.valueOf(commandParam, 16)) {// 撞车
					Vispect_SDK_NotifyCenter.postNotification("COLLISIONSET", returnCode);
				} else if (9 == Integer.valueOf(commandParam, 16)) {// 历史Sensor数据
					parseSenserDatas(Vispect_SDK_CodeUtil.stringToByte(result));
				} else if (commandParam.equals("0a")) {// 设置GPS Sensor配置结果
					Vispect_SDK_NotifyCenter.postNotification("SETGPSSENSERCONFIGURTIONRESULT",
							(returnCode));
				} else if (commandParam.equals("0b")) {// 设置驾驶行为配置结果
					Vispect_SDK_NotifyCenter.postNotification("SETDRIVINGBEHAVIORCONFIGURTION",
							(returnCode));
				} else if (commandParam.equals("0c")) {// 返回配置
					String config = (Integer.valueOf(returnCode, 16) == 0 ? result : null);
					Vispect_SDK_NotifyCenter.postNotification("GETGPSSENSERCONFIGURTIONRESULT",
							(config));
				} else if (commandParam.equals("0d")) {// 返回配置
					String config = (Integer.valueOf(returnCode, 16) == 0 ? result : null);
					Vispect_SDK_NotifyCenter.postNotification("GETDRIVINGBEHAVIORCONFIGURTION",
							(config));
				} else if (commandParam.equals("0e")) {// 返回基础参数
					String config = (Integer.valueOf(returnCode, 16) == 0 ? result : null);
					Vispect_SDK_NotifyCenter.postNotification("GETGPSSENSERBASICPARAMETER",
							(config));
				} else if (commandParam.equals("0f")) {// 返回急加速
					String config = (Integer.valueOf(returnCode, 16) == 0 ? result : null);
					Vispect_SDK_NotifyCenter.postNotification("GETRAPIDACCELERATIONPARAMETER",
							(config));
				} else if (commandParam.equals("10")) {// 返回急减速
					String config = (Integer.valueOf(returnCode, 16) == 0 ? result : null);
					Vispect_SDK_NotifyCenter.postNotification("GETRAPIDDECELERATIONPARAMETER",
							(config));
				} else if (commandParam.equals("11")) {// 急转弯
					String config = (Integer.valueOf(returnCode, 16) == 0 ? result : null);
					Vispect_SDK_NotifyCenter.postNotification("GETSHARPTURNPARAMETER",
							(config));
				} else if (commandParam.equals("12")) {// 侧翻
					String config = (Integer.valueOf(returnCode, 16) == 0 ? result : null);
					Vispect_SDK_NotifyCenter.postNotification("GETROLLOVERNPARAMETER",
							(config));
				} else if (commandParam.equals("13")) {// 撞车
					String config = (Integer.valueOf(returnCode, 16) == 0 ? result : null);
					Vispect_SDK_NotifyCenter.postNotification("GETCOLLISIONPARAMETER",
							(config));
				} else {

					// The snapshot is read from the bytes of the whole frame rather than from ret:
					// 48 bytes starting at byte 12. They are split into three 16-byte blocks for
					// accelerometer, gyroscope and magnetometer.
					byte[] sensors = Vispect_SDK_CodeUtil.subBytes(Vispect_SDK_CodeUtil.stringToByte(strInput), 12, 48);
					float r = 10000000.0f;
					StringBuffer s = new StringBuffer();
					for (byte b : sensors)
						s.append(String.format("%02x", b));
					Vispect_SDK_XuLog.d(tag, "Sensor信息  s.toString():" + s.toString());

					byte[] params_as = Vispect_SDK_CodeUtil.subBytes(sensors, 0, 16);
					byte[] params_gs = Vispect_SDK_CodeUtil.subBytes(sensors, 16, 16);
					byte[] params_ms = Vispect_SDK_CodeUtil.subBytes(sensors, 32, 16);

					s.setLength(0);
					for (byte b : params_as)
						s.append(String.format("%02x", b));

					Vispect_SDK_XuLog.d(tag, "Sensor信息  params_as:" + s.toString());
					byte[] as_x = Vispect_SDK_CodeUtil.subBytes(params_as, 2, 4);
					byte[] as_y = Vispect_SDK_CodeUtil.subBytes(params_gs, 7, 4);
					byte[] as_z = Vispect_SDK_CodeUtil.subBytes(params_gs, 12, 4);

					s.setLength(0);
					for (byte b : as_x)
						s.append(String.format("%02x", b));
					Vispect_SDK_XuLog.d(tag, "Sensor信息  as_x:" + s.toString());

					// Within each block the three axes are 4-byte integers at offsets 2, 7 and 12,
					// so bytes 0-1, 6 and 11 are not read. Each axis is divided by 10,000,000; for
					// example, a raw 98,000,000 gives 9.8.
					int as_x_i = Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(params_as, 2, 4));
					int as_y_i = Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(params_as, 7, 4));
					int as_z_i = Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(params_as, 12, 4));

					float as_x_f = (float) as_x_i / r;
					float as_y_f = (float) as_y_i / r;
					float as_z_f = (float) as_z_i / r;

					Vispect_SDK_XuLog.d(tag, "加速度传感器：" + as_x_f + "   " + "   " + as_y_f + "   " + as_z_f);

					int gs_x_i = Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(params_gs, 2, 4));
					int gs_y_i = Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(params_gs, 7, 4));
					int gs_z_i = Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(params_gs, 12, 4));

					float gs_x_f = (float) gs_x_i / r;
					float gs_y_f = (float) gs_y_i / r;
					float gs_z_f = (float) gs_z_i / r;

					Vispect_SDK_XuLog.d(tag, "陀螺仪传感器：" + gs_x_f + "   " + "   " + gs_y_f + "   " + gs_z_f);

					int ms_x_i = Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(params_ms, 2, 4));
					int ms_y_i = Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(params_ms, 7, 4));
					int ms_z_i = Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(params_ms, 12, 4));

					float ms_x_f = (float) ms_x_i / r;
					float ms_y_f = (float) ms_y_i / r;
					float ms_z_f = (float) ms_z_i / r;
					// Only the accelerometer axes are posted, under "52", with keys 1, 2 and 3 for
					// x, y and z. Gyroscope and magnetometer values reach only the log.
					HashMap<Integer, Float> map = new HashMap<Integer, Float>();
					map.put(1, as_x_f);
					map.put(2, as_y_f);
					map.put(3, as_z_f);

					Vispect_SDK_NotifyCenter.postNotification(String.valueOf(52), map);
					Vispect_SDK_XuLog.d(tag, "磁场传感器：" + ms_x_f + "   " + "   " + ms_y_f + "   " + ms_z_f);

				}
				break;
			// Parameter 0 is the live position with satellites. Parameter 1 is history, stored
			// into gpsSenserDatas with no notification until getGPSSenserDatas is called.
			case 0x35:
				// 读取GPS信息
				if (Integer.valueOf(commandParam, 16) == 0) {
					getGPSDataForV(returnCode, result);
				} else if (1 == Integer.valueOf(commandParam, 16)) {
					// 解析历史数据
					parseGPSDatas(Vispect_SDK_CodeUtil.stringToByte(result));
				}
				break;
			// Commands 0x37-0x39 parse the return code with Integer.parseInt in base 10. "0000"
			// gives 0 and a success; any other digits give null. A code containing a-f throws, and
			// the outer catch drops the reply.
			case 0x37:// 叉车配置信息
				if (commandParam.equals("00")) {// 读取
					String forkparam = ((Integer.parseInt(returnCode) == 0) ? result : null);
					Vispect_SDK_NotifyCenter.postNotification("GETENTRANCEFORKPARAM", (forkparam));
				} else if (commandParam.equals("01")) {
					Vispect_SDK_NotifyCenter.postNotification("SETENTRANCEFORKPARAM", (returnCode));
				}
				break;
			case 0x38:// 叉车黑线信息
				if (commandParam.equals("00")) {// 读取
					String blackline = ((Integer.parseInt(returnCode) == 0) ? result : null);
					Vispect_SDK_NotifyCenter.postNotification("GETFORKLIFTLINEPARAM", (blackline));
				} else if (commandParam.equals("01")) {
					Vispect_SDK_NotifyCenter.postNotification("SETFORKLIFTLINEPARAM", (returnCode));
				}
				break;
			// Parameters 00, 01, 06 and 07 are matched as strings, and 4 and 5 numerically. "04"
			// and "05" reach the numeric tests only after all the string tests fail.
			case 0x39: {
				if (commandParam.equals("00")) {// 语音提示类型读取
					String vocietype = ((Integer.parseInt(returnCode) == 0) ? result : null);
					Vispect_SDK_NotifyCenter.postNotification("GETVOICETYPE", (vocietype));
				} else if (commandParam.equals("01")) {// 语音提示类型修改
					Vispect_SDK_NotifyCenter.postNotification("SETVOICETYPE", (returnCode));
				} else if (commandParam.equals("06")) {// 语音音量读取
					if (Integer.valueOf(returnCode, 16) == 0) {
						Vispect_SDK_NotifyCenter.postNotification("GETVOLUMN", (result));
					} else {
						Vispect_SDK_NotifyCenter.postNotification("GETVOLUMN", (null));
					}
				} else if (commandParam.equals("07")) {// 语音音量修改
					Vispect_SDK_NotifyCenter.postNotification("SETVOLUMN", (returnCode));
				}else if (Integer.valueOf(commandParam, 16) == 4) {
					if (Integer.valueOf(returnCode, 16) == 0) {
						Vispect_SDK_NotifyCenter.postNotification("GETLANGUAGE", (result));
					} else {
						Vispect_SDK_NotifyCenter.postNotification("GETLANGUAGE", (null));
					}
				} else if (Integer.valueOf(commandParam, 16) == 5) {
					Vispect_SDK_NotifyCenter.postNotification("SETLANGUAGE", (returnCode));
				}
			}

				break;
			// Parameters 00-13 post under their own decimal value: the payload for even values and
			// the return code for odd ones. For example "0a" posts the payload under "10", and
			// "11" the return code under "17". Parameters 14 and 15 are the DSM mode read and
			// write.
			case 0x42:
				if (commandParam.equals("00")) {
					Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0), (result));
				} else if (commandParam.equals("01")) {
					Vispect_SDK_NotifyCenter.postNotification(String.valueOf(1), (returnCode));
				} else if (commandParam.equals("02")) {
					Vispect_SDK_NotifyCenter.postNotification(String.valueOf(2), (result));
				} else if (commandParam.equals("03")) {
					Vispect_SDK_NotifyCenter.postNotification(String.valueOf(3), (returnCode));
				} else if (commandParam.equals("04")) {
					Vispect_SDK_NotifyCenter.postNotification(String.valueOf(4), (result));
				} else if (commandParam.equals("05")) {
					Vispect_SDK_NotifyCenter.postNotification(String.valueOf(5), (returnCode));
				} else if (commandParam.equals("06")) {
					Vispect_SDK_NotifyCenter.postNotification(String.valueOf(6), (result));
				} else if (commandParam.equals("07")) {
					Vispect_SDK_NotifyCenter.postNotification(String.valueOf(7), (returnCode));
				}else if (commandParam.equals("08")) {
					Vispect_SDK_NotifyCenter.postNotification(String.valueOf(8), (result));
				} else if (commandParam.equals("09")) {
					Vispect_SDK_NotifyCenter.postNotification(String.valueOf(9), (returnCode));
				} else if (commandParam.equals("0a")) {
					Vispect_SDK_NotifyCenter.postNotification(String.valueOf(10), (result));
				} else if (commandParam.equals("0b")) {
					Vispect_SDK_NotifyCenter.postNotification(String.valueOf(11), (returnCode));
				} else if (commandParam.equals("0c")) {
					Vispect_SDK_NotifyCenter.postNotification(String.valueOf(12), (result));
				} else if (commandParam.equals("0d")) {
					Vispect_SDK_NotifyCenter.postNotification(String.valueOf(13), (returnCode));
				} else if (commandParam.equals("0e")) {
					Vispect_SDK_NotifyCenter.postNotification(String.valueOf(14), (result));
				} else if (commandParam.equals("0f")) {
					Vispect_SDK_NotifyCenter.postNotification(String.valueOf(15), (returnCode));
				}else if (commandParam.equals("10")) {
					Vispect_SDK_NotifyCenter.postNotification(String.valueOf(16), (result));
				} else if (commandParam.equals("11")) {
					Vispect_SDK_NotifyCenter.postNotification(String.valueOf(17), (returnCode));
				} else if (commandParam.equals("12")) {
					Vispect_SDK_NotifyCenter.postNotification(String.valueOf(18), (result));
				} else if (commandParam.equals("13")) {
					Vispect_SDK_NotifyCenter.postNotification(String.valueOf(19), (returnCode));
				} else if (commandParam.equals("14")) {// dsm读取
					if (Integer.valueOf(returnCode, 16) == 0) {
						Vispect_SDK_NotifyCenter.postNotification("GETDSMMODE", (result));
					} else {
						Vispect_SDK_NotifyCenter.postNotification("GETDSMMODE", (null));
					}
				} else if (commandParam.equals("15")) {// dsm设置
					Vispect_SDK_NotifyCenter.postNotification("SETDSMMODE", (returnCode));
				} 
				
				
				break;
			// Side-camera replies use the same even/odd split for 00-05 and share keys "0"-"5"
			// with 0x42, so a listener on "2" receives payloads from both commands. Parameter 06
			// posts under "22", the key 0x16 also uses.
			case 0x45:
				if (commandParam.equals("00")) {
					// 读侧视摄像头信息返回
					Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0), (result));
				} else if (commandParam.equals("01")) {
					// 写侧视摄像头车型返回
					Vispect_SDK_NotifyCenter.postNotification(String.valueOf(1), (returnCode));
				} else if (commandParam.equals("02")) {
					// 读侧视摄像头车道信息返回
					Vispect_SDK_NotifyCenter.postNotification(String.valueOf(2), (result));
				} else if (commandParam.equals("03")) {
					// 设置侧视摄像头车道信息返回
					Vispect_SDK_NotifyCenter.postNotification(String.valueOf(3), (returnCode));
				} else if (commandParam.equals("04")) {
					// 读偏距线信息返回
					Vispect_SDK_NotifyCenter.postNotification(String.valueOf(4), (result));
				} else if (commandParam.equals("05")) {
					// 设置偏距线信息返回
					Vispect_SDK_NotifyCenter.postNotification(String.valueOf(5), (returnCode));
				} else if (commandParam.equals("06")) {
					Vispect_SDK_NotifyCenter.postNotification(String.valueOf(22), (result));
				} else if (commandParam.equals("07")) {
					Vispect_SDK_NotifyCenter.postNotification("SETSIDECAMERASPEED", (returnCode));
				} else if (commandParam.equals("08")) {
					// 读取自车速提示状态
					Vispect_SDK_NotifyCenter.postNotification("GETSPMLOWSPEEDALARMSTATUS", (result));
				} else if (commandParam.equals("09")) {
					// 设置自车速提示状态
					Vispect_SDK_NotifyCenter.postNotification("SETSPMLOWSPEEDALARMSTATUS", (returnCode));
				} else if (commandParam.equals("0a")) {
					// 读取自车速提示车速
					Vispect_SDK_NotifyCenter.postNotification("GETSPMLOWSPEEDALARMSPEED", (result));
				} else if (commandParam.equals("0b")) {
					// 设置自车速提示车速
					Vispect_SDK_NotifyCenter.postNotification("SETSPMLOWSPEEDALARMSPEED", (returnCode));
				}
				break;

			// Forwards the return code and payload together, ret from character 12, under "81".
			// 0xA1 does the same under "161".
			case 0x51:// 81为了通知
				Vispect_SDK_NotifyCenter.postNotification(String.valueOf(81), ret.substring(12, length * 2));
				break;

			case 0xa1:

				Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0xa1),
						ret.substring(12, length * 2));
				break;
			// Parameters 1-3 post the payload or null, and 4 and 5 the return code. Any other
			// parameter posts the return code as text under "99".
			case 0x63:// 99为了通知
				if ((Integer.valueOf(commandParam, 16) == 1)) {
					Vispect_SDK_NotifyCenter.postNotification("SETOBDCARID",
							(Integer.valueOf(returnCode, 16) == 0 ? result : null));
				} else if ((Integer.valueOf(commandParam, 16) == 2)) {
					Vispect_SDK_NotifyCenter.postNotification("GETOBDCARID",
							(Integer.valueOf(returnCode, 16) == 0 ? result : null));
				} else if ((Integer.valueOf(commandParam, 16) == 3)) {
					Vispect_SDK_NotifyCenter.postNotification("GETOBDGBINFORM",
							(Integer.valueOf(returnCode, 16) == 0 ? result : null));
				} else if ((Integer.valueOf(commandParam, 16) == 4)) {
					Vispect_SDK_NotifyCenter.postNotification("SETOBDGBINFORM", (returnCode));
				} else if ((Integer.valueOf(commandParam, 16) == 5)) {
					Vispect_SDK_NotifyCenter.postNotification("CLEAROBDERRORCODE", (returnCode));
				} else {
					Vispect_SDK_NotifyCenter.postNotification(String.valueOf(99),
							(returnCode) + "");
				}

				break;
			// Posts the parameter and return code joined by a semicolon, for example "02;0000",
			// under "100".
			case 0x64:// 100为了通知
				Vispect_SDK_NotifyCenter.postNotification(String.valueOf(100),
						commandParam + ";" + (returnCode));
				break;
			case 0x66:// 102为了通知
				// 重置设备
				resetDevice(commandParam, (returnCode), (result));
				break;
			// Mark-machine replies. Reads post the payload or null, and writes post the return
			// code. Parameter 0 uses the numeric key "103"; the others use named keys.
			case 0x67:// 103为了通知
				if ((Integer.valueOf(commandParam, 16) == 0)) {// 读取到的mark
																// machine数据通知
					Vispect_SDK_NotifyCenter.postNotification(String.valueOf(103),
							(Integer.valueOf(returnCode, 16) == 0 ? result : null));
				} else if (1 == Integer.valueOf(commandParam, 16)) {// 设置mark
																	// machine
																	// IP和端口
					Vispect_SDK_NotifyCenter.postNotification("SETMARKMACHINEIPANDPORT",
							(returnCode));
				} else if (2 == Integer.valueOf(commandParam, 16)) {// 读取标机的ssid密码
					Vispect_SDK_NotifyCenter.postNotification("GETMARKMACHINESSIDANDPASSWORD",
							(Integer.valueOf(returnCode, 16) == 0 ? result : null));
				} else if (3 == Integer.valueOf(commandParam, 16)) {// 设置标机的ssid和密码
					Vispect_SDK_NotifyCenter.postNotification("SETMARKMACHINESSIDANDPASSWORD",
							(returnCode));
				} else if (4 == Integer.valueOf(commandParam, 16)) {// 读取标机的连接状态
					Vispect_SDK_NotifyCenter.postNotification("GETMARKMACHINECONNECTSTATE",
							(Integer.valueOf(returnCode, 16) == 0 ? result : null));
				} else if (5 == Integer.valueOf(commandParam, 16)) {// 读取设备的IP
					Vispect_SDK_NotifyCenter.postNotification("GETDEVICEIP",
							(Integer.valueOf(returnCode, 16) == 0 ? result : null));
				}
				break;
			// 0x68-0x6A forward the return code plus payload under "104", "105" and "106"
			// respectively.
			case 0x68:// 104为了通知
				Vispect_SDK_NotifyCenter.postNotification(String.valueOf(104), (ret.substring(12, length * 2)));
				break;
			case 0x69:// 105为了通知
				Vispect_SDK_NotifyCenter.postNotification(String.valueOf(105), (ret.substring(12, length * 2)));
				break;
			case 0x6A:// 106为了通知
				Vispect_SDK_NotifyCenter.postNotification(String.valueOf(106), (ret.substring(12, length * 2)));
				break;
			default:
				break;
			}

		} catch (Exception e) {
			// Any malformed frame ends up here, whether from a short string, non-hex digits or
			// offsets past the end. Notifications already posted for that frame stay posted, and
			// nothing signals the failure to listeners.
			e.printStackTrace();
		}

	}

	/**
	 * Parameter 0 reports a factory reset and 1 a reboot, both with the raw return code; other
	 * values post nothing.
	 */
	private static void resetDevice(String mCommandParam, String returnCode, String result) {
		int m_commandParam = Integer.parseInt(mCommandParam, 16);
		switch (m_commandParam) {
		case 0:
			// 恢复出厂设置
			Vispect_SDK_NotifyCenter.postNotification("RESETDEVICEDATA", (returnCode));
			break;
		case 1:
			// 设备重启
			Vispect_SDK_NotifyCenter.postNotification("REBOOTDEVICE", (returnCode));
			break;

		default:
			break;
		}
	}

	/**
	 * Parses a live GPS fix from payload hex and posts a GPSData_V under "53" only when the return
	 * code is 0; a failed read posts nothing. The field offsets below are counted in hex
	 * characters.
	 */
	private static void getGPSDataForV(String resultCode, String endresult) {// 获取GPS数据
		Vispect_SDK_XuLog.d("GPS数据：" + endresult);
		int result = Integer.parseInt(resultCode, 16);
		int chus = 1000000;
		int chuss = 100;

		if (result == 0) {// 获取GPS数据
			GPSData_V gpsdata = new GPSData_V();
			// Bytes 0, 1 and 2 are loading status, use status and load, and bytes 3-4 are speed.
			// Each one passes through intToBb and byteToshort before it is stored.
			int loading_status = Vispect_SDK_CodeUtil
					.byteToshort(Vispect_SDK_CodeUtil.intToBb(Integer.parseInt(endresult.substring(0, 2), 16)));
			int use_status = Vispect_SDK_CodeUtil
					.byteToshort(Vispect_SDK_CodeUtil.intToBb(Integer.parseInt(endresult.substring(2, 4), 16)));
			// The load byte is parsed as hex, like the neighbouring fields.
			int load = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.intToBb(Integer.parseInt(endresult.substring(4, 6), 16)));
			int speed = Vispect_SDK_CodeUtil
					.byteToshort(Vispect_SDK_CodeUtil.intToBb(Integer.parseInt(endresult.substring(6, 10), 16)));
			// Time is 8 bytes (16 hex characters). Long.parseLong rejects a value whose top bit is
			// set; that throws, and parseData's catch drops the whole reply.
			long time = Long.parseLong(endresult.substring(10, 26), 16);
			// Longitude, then latitude, each 4 unsigned bytes divided by 1,000,000: "06bc3e40" is
			// 113,000,000 and gives 113.0. Altitude is a 4-byte integer divided by 1000.
			float longitude = (float) Long.parseLong(endresult.substring(26, 34), 16) / chus;
			float latitude = (float) Long.parseLong(endresult.substring(34, 42), 16) / chus;
			float altitude = Vispect_SDK_CodeUtil.byteArrayToInt(Vispect_SDK_CodeUtil.stringToByte(endresult.substring(42, 50))) / 1000f;

			gpsdata.setLoadingStatus(loading_status);
			gpsdata.setUseStatus(use_status);
			gpsdata.setLoaded(load);
			gpsdata.setSpeed(speed);
			gpsdata.setTime(time);
			gpsdata.setLongitude(longitude);
			gpsdata.setLatitude(latitude);
			gpsdata.setAltitude(altitude);
			int satellite_count = Integer.parseInt(endresult.substring(50, 52), 16);
			gpsdata.setSatelliteCount(satellite_count);

			gpsdata.setSatelliteCount(satellite_count);

			String setellite_datas = endresult.substring(52);
			Vispect_SDK_XuLog.d("setellitedata：" + setellite_datas);
			// Each satellite record is 38 hex characters (19 bytes). If fewer complete records are
			// present than the count claims, for example a count of 3 with 100 characters (2
			// records), the fix is posted with no satellites at all rather than a partial list.
			if ((setellite_datas.length() / 38) < satellite_count) {
				Vispect_SDK_XuLog.d("GPS星数跟星的数据长度不对应");
				Vispect_SDK_NotifyCenter.postNotification(String.valueOf(53), (gpsdata));
				return;
			}
			for (int i = 0; i < satellite_count; i++) {
				// Record layout: 1-byte almanac, ephemeris and in-use flags, each true only when
				// exactly 1. Then azimuth, height and SNR as 4-byte values divided by 100, and
				// last a 4-byte value stored as TNC.
				String nowsatellite = setellite_datas.substring(i * 38, (i * 38) + 38);
				Vispect_SDK_XuLog.d("第" + i + "颗星：" + setellite_datas);
				Satellite temp = new Satellite();
				temp.setHasAlmanac(Integer.parseInt(nowsatellite.substring(0, 2), 16) == 1);
				temp.setHasephemeris(Integer.parseInt(nowsatellite.substring(2, 4), 16) == 1);
				temp.setBeuse(Integer.parseInt(nowsatellite.substring(4, 6), 16) == 1);
				temp.setAzimuth((float) Long.parseLong(nowsatellite.substring(6, 14), 16) / chuss);
				temp.setHight((float) Long.parseLong(nowsatellite.substring(14, 22), 16) / chuss);
				temp.setSNR((float) Long.parseLong(nowsatellite.substring(22, 30), 16) / chuss);
				temp.setTNC(Long.parseLong(nowsatellite.substring(30, 38), 16));
				gpsdata.getSatellites().add(temp);
			}

			Vispect_SDK_NotifyCenter.postNotification(String.valueOf(53), (gpsdata));

		}
	}

	/**
	 * Reads 10-byte records from the hex text. A record counts only when its byte 0 equals 1, and
	 * bytes 2-9 are its 8-byte version text. Record 0 is the buzzer, 1 the OBD unit and 2 the GPS;
	 * later records are ignored. The key "-92" is 0xA4 read as a signed byte.
	 */
	private static void getHardwareVersionFosS(String result) {
		Vispect_SDK_XuLog.d(TAG, "bleResultMessage:" + result);
		byte[] data = Vispect_SDK_CodeUtil.stringToByte(result);
		int sum = data.length / 10;
		String buzzer = " ", OBD = " ", GPS = " ";

		for (int i = 0; i < sum; i++) {
			int en = data[i * 10];
			if (en == 0x01) {
				switch (i) {
				case 0:// buzzer
					buzzer = new String(Vispect_SDK_CodeUtil.subBytes(data, 2 + i * 10, 8));
					break;
				case 1:// obd
					OBD = new String(Vispect_SDK_CodeUtil.subBytes(data, 2 + i * 10, 8));
					break;
				case 2:// gps
					GPS = new String(Vispect_SDK_CodeUtil.subBytes(data, 2 + i * 10, 8));
					break;

				default:
					break;
				}

			}
		}

		Vispect_SDK_XuLog.d(TAG, "S款的硬件版本  buzzer：" + buzzer + "   OBD:" + OBD + "   GPS:" + GPS);
		// All three values are written and posted even when a record was missing or disabled, so a
		// shorter reply resets that stored version to a single space.
		Vispect_SDK_AppConfig.getInstance(Vispect_SDK_AppContext.getInstance().getContext()).setOBDVersion(OBD);
		Vispect_SDK_AppConfig.getInstance(Vispect_SDK_AppContext.getInstance().getContext()).setBuzzerVersion(buzzer);
		Vispect_SDK_AppConfig.getInstance(Vispect_SDK_AppContext.getInstance().getContext()).setGPSVersion(GPS);
		Vispect_SDK_NotifyCenter.postNotification(String.valueOf(-92), buzzer + "," + OBD + "," + GPS);

	}

	/**
	 * 设置监听
	 * 
	 * @param mylistener
	 */
	public static void setListener(BleLoginListener mylistener) {
		// The listener is a single static slot, so a later call replaces the earlier listener for
		// all login replies.
		listener = null;
		listener = mylistener;
	}

	/**
	 * 处理设备登陆的返回
	 * 
	 * @param resultCode
	 *            设备返回的结果码
	 * @param token
	 *            设备返回的令牌
	 * @param deviceid
	 *            设备类型
	 */
	public static void initAdmin(String resultCode, String token, String deviceid) {
		// On success, saves the token and the connected flag in AppConfig, posts
		// BLE_LOGIN_SUCCESS, then sets device_id from the device type. deviceid is parsed in base
		// 10: "00" gives 0 and stops the heartbeat, while "41" gives device 1 and starts the
		// heartbeat if it is not already running. A type containing a-f throws after the success
		// notification has gone out.
		Vispect_SDK_XuLog.e(TAG, "连接设备的返回码：" + resultCode);
		if (Integer.valueOf(resultCode, 16) == 0) {
			Vispect_SDK_AppConfig.getInstance(Vispect_SDK_AppContext.getInstance().getContext()).setBle_Token(token);
			Vispect_SDK_AppConfig.getInstance(Vispect_SDK_AppContext.getInstance().getContext()).setBleConnected(true);
			Vispect_SDK_NotifyCenter.postNotification("BLE_LOGIN_SUCCESS", "BLE_LOGIN_SUCCESS");
			if (Integer.valueOf(deviceid) != 0) {

				Vispect_SDK_AppContext.getInstance().setDevice_id(1);
				if (Vispect_SDK_AppContext.getInstance().getTosenHeartbeat() == false) {
					// 在ble联通的时候，开启心跳
					Vispect_SDK_AppContext.getInstance().setTosenHeartbeat(true);
					Vispect_SDK_AppContext.getInstance().senHeartbeat();
				}
			} else {

				Vispect_SDK_AppContext.getInstance().setDevice_id(0);
				// 停止心跳
				Vispect_SDK_AppContext.getInstance().setTosenHeartbeat(false);
			}

			// onSuccess fires only after device_id and the heartbeat flag have been updated, so
			// the listener sees the new state.
			if (listener != null) {
				listener.onSuccess();
			}
		} else {
			// 连接失败 断开连接
			Vispect_SDK_AppContext.getInstance().getmBle().disconnect(Vispect_SDK_BleService.getDeviceAddress());
			if (Vispect_SDK_CodeUtil.bbToInt(RETURN_CODE_FAIL) == Integer.valueOf(resultCode, 16)) {// 密码错误
				if (listener != null) {
					listener.onPassworderro();
				}
				return;
			}
			if (Vispect_SDK_CodeUtil.bbToInt(RETURN_CODE_SUCCESS) == Integer.valueOf(resultCode, 16)) {// 命令执行成功

				return;
			}
			if (listener != null) {
				listener.onFail(1022);
			}

		}
	}

	/**
	 * 解析ADASINFO数据
	 * 
	 * @param data
	 */
	public static void parseADASInfo(byte[] data) {
		// Byte layout: 0 FCW event; 1 headway in tenths (a signed byte, so 15 gives 1.5); 2-3
		// vehicle distance in hundredths; 4 LDW event; 5-6 and 7-8 left and right lane distances
		// in thousandths; 9 PDW event; 10-11 pedestrian distance in hundredths. A raw -1 in any
		// scaled field is kept as -1 rather than divided.
		ADASAlertEvent adasAlert = new ADASAlertEvent();
		adasAlert.setM_FCWEvent(data[0]);
		adasAlert.setM_HMWTime(data[1] / 10f);

		int disance = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(data, 2, 2));

		adasAlert.setM_VDistance(disance == -1 ?-1: disance / 100f);
		adasAlert.setM_LDWEvent(data[4]);

		int lldistance = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(data, 5, 2));
		adasAlert.setM_LLDistance(lldistance ==-1?-1: lldistance / 1000f);

		int rldistance = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(data, 7, 2));
		adasAlert.setM_RLDistance(rldistance ==-1?-1: rldistance / 1000f);
		adasAlert.setM_PDWEvent(data[9]);
		int pdistance = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(data, 10, 2));
		adasAlert.setM_PDistance(pdistance == -1 ? -1 : pdistance / 100f);
		// TTC is optional. Bytes 12-13 are read in tenths only when the array is longer than 12
		// bytes; otherwise the alert keeps ADASAlertEvent's default.
		if (data.length > 12) {
			int ttc = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.subBytes(data, 12, 2));
			adasAlert.setM_TTCTime(ttc == -1 ? -1 : ttc / 10f);
		}

		Vispect_SDK_NotifyCenter.postNotification("ADASINFO", (adasAlert));
	}

	/**
	 * 解析ADAS Recognition数据
	 * 
	 * @param DasRecognitionsdata
	 */
	public static void parseDasRecognitions(byte[] DasRecognitionsdata) {
		// Splits the payload into 19-byte records: 2-byte x0, y0, x1 and y1, a type byte at 8,
		// then 2-byte fields at 10 (distance, scaled by 10), 12 (TTC), 14 (headway) and 16 (ID).
		// Bytes 9 and 18 are not read. Trailing bytes short of a full record are ignored, so 60
		// bytes give 3 records.
		DasRecognitions dasRecognitions = new DasRecognitions();
		DasVehicles dasVehicles = new DasVehicles();
		ArrayList<DasVehicle> dasVehicleList = new ArrayList<DasVehicle>();
		DasLaneMarkings dasLaneMarkings = new DasLaneMarkings();
		ArrayList<DasLaneMarking> dasLaneMarkingList = new ArrayList<DasLaneMarking>();
		DasPedestrians dasPedestrians = new DasPedestrians();
		ArrayList<DasPedestrian> PedestrianList = new ArrayList<DasPedestrian>();

		int count = DasRecognitionsdata.length / 19;// 一次19个byte。一旦长度和修改请改这里
		for (int i = 0; i < count; i++) {
			byte[] temp = Vispect_SDK_CodeUtil.subBytes(DasRecognitionsdata, i * 19, 19);

			int x0 = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.subBytes(temp, 0, 2));
			int y0 = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.subBytes(temp, 2, 2));
			int x1 = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.subBytes(temp, 4, 2));
			int y1 = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.subBytes(temp, 6, 2));
			byte m_Type = temp[8];

			int m_XDistance = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.subBytes(temp, 10, 2));
			int m_TTC = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.subBytes(temp, 12, 2));
			int m_Headway = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.subBytes(temp, 14, 2));
			int m_ID = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(temp, 16, 2));

			// Types 1-4 become lane markings that keep their type number and take the headway
			// field as cross speed. Type 5 is a vehicle: its distance field becomes Y distance,
			// and X distance is fixed at -1. Type 6 is a pedestrian whose TTC field becomes Y
			// distance. Other types are skipped.
			switch (m_Type) {// 类型：1-4 车道线，5 前车，6 行人
			case 1:
				DasLaneMarking temp_left_dot = new DasLaneMarking();
				temp_left_dot.setmType(1);
				temp_left_dot.setmEndpointAX(x0);
				temp_left_dot.setmEndpointAY(y0);
				temp_left_dot.setmEndpointBX(x1);
				temp_left_dot.setmEndpointBY(y1);
				temp_left_dot.setmXDistance(m_XDistance * 10);
				temp_left_dot.setmCrossSpeed(m_Headway);
				dasLaneMarkingList.add(temp_left_dot);
				break;
			case 2:
				DasLaneMarking temp_right_dot = new DasLaneMarking();
				temp_right_dot.setmType(2);
				temp_right_dot.setmEndpointAX(x0);
				temp_right_dot.setmEndpointAY(y0);
				temp_right_dot.setmEndpointBX(x1);
				temp_right_dot.setmEndpointBY(y1);
				temp_right_dot.setmXDistance(m_XDistance * 10);
				temp_right_dot.setmCrossSpeed(m_Headway);
				dasLaneMarkingList.add(temp_right_dot);
				break;
			case 3:
				DasLaneMarking temp_left_full = new DasLaneMarking();
				temp_left_full.setmType(3);
				temp_left_full.setmEndpointAX(x0);
				temp_left_full.setmEndpointAY(y0);
				temp_left_full.setmEndpointBX(x1);
				temp_left_full.setmEndpointBY(y1);
				temp_left_full.setmXDistance(m_XDistance * 10);
				temp_left_full.setmCrossSpeed(m_Headway);
				dasLaneMarkingList.add(temp_left_full);
				break;
			case 4:
				DasLaneMarking temp_right_full = new DasLaneMarking();
				temp_right_full.setmType(4);
				temp_right_full.setmEndpointAX(x0);
				temp_right_full.setmEndpointAY(y0);
				temp_right_full.setmEndpointBX(x1);
				temp_right_full.setmEndpointBY(y1);
				temp_right_full.setmXDistance(m_XDistance * 10);
				temp_right_full.setmCrossSpeed(m_Headway);
				dasLaneMarkingList.add(temp_right_full);

				break;
			case 5:
				DasVehicle temp_vehicle = new DasVehicle();
				temp_vehicle.setmLeft(x0);
				temp_vehicle.setmTop(y0);
				temp_vehicle.setmRight(x1);
				temp_vehicle.setmBottom(y1);

				temp_vehicle.setmXDistance(-1);
				temp_vehicle.setmYDistance(m_XDistance * 10);
				temp_vehicle.setmTTC(m_TTC);
				temp_vehicle.setmHeadway(m_Headway);
				temp_vehicle.setmVehicleID(m_ID);
				dasVehicleList.add(temp_vehicle);
				break;
			case 6:
				DasPedestrian temp_pedestrian = new DasPedestrian();
				temp_pedestrian.setmLeft(x0);
				temp_pedestrian.setmTop(y0);
				temp_pedestrian.setmRight(x1);
				temp_pedestrian.setmBottom(y1);
				temp_pedestrian.setmXDistance(m_XDistance * 10);
				temp_pedestrian.setmYDistance(m_TTC);
				temp_pedestrian.setmHeadway(m_Headway);
				PedestrianList.add(temp_pedestrian);
				break;

			default:
				break;
			}

			// The summary is rebuilt and posted inside the loop, once per record, each time
			// holding every record seen so far. n records therefore produce n DASRECOGNITIONS
			// notifications with only the last one complete, and an empty payload produces none.
			dasVehicles.setmNum(dasVehicleList.size());
			dasVehicles.setmObjArr(dasVehicleList.toArray(new DasVehicle[dasVehicleList.size()]));

			dasLaneMarkings.setmNum(dasLaneMarkingList.size());
			dasLaneMarkings.setmObjArr(dasLaneMarkingList.toArray(new DasLaneMarking[dasLaneMarkingList.size()]));

			dasPedestrians.setmNum(PedestrianList.size());
			dasPedestrians.setmObjArr(PedestrianList.toArray(new DasPedestrian[PedestrianList.size()]));

			dasRecognitions.setmVehicle(dasVehicles);
			dasRecognitions.setmLane(dasLaneMarkings);
			dasRecognitions.setmPedestrians(dasPedestrians);
			Vispect_SDK_NotifyCenter.postNotification("DASRECOGNITIONS", (dasRecognitions));
		}

	}

	/**
	 * 解析OBD数据
	 * 
	 * @param data
	 */
	public static void parseOBDVehicle(byte[] data) {
		// Fixed layout of at least 40 bytes: 0-1 voltage in hundredths, 2-3 engine speed, 4 speed
		// (unsigned), 5 coolant temperature (signed), 6-7 instantaneous fuel in hundredths, 8
		// remaining fuel (unsigned), 9-10 trip distance, 11-14 total fuel, 15-18 total distance,
		// 19-34 four 4-byte time counters, 35-38 status bits, 39 error count. Reading data[39]
		// throws on shorter input.
		OBDVehicle obdVehicle = new OBDVehicle();
		Vispect_SDK_XuLog.e("OBD数据长度" + data.length);
		obdVehicle.setM_Valtage(Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.subBytes(data, 0, 2)) / 100.0f);
		obdVehicle.setM_Rate(Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.subBytes(data, 2, 2)));
		obdVehicle.setM_Speed(data[4] & 0xFF);
		obdVehicle.setM_Temperater(data[5]);
		obdVehicle.setM_LPK(Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.subBytes(data, 6, 2)) / 100.0f);
		obdVehicle.setM_LeftOil(data[8] & 0xFF);

		obdVehicle.setM_CurODO(Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.subBytes(data, 9, 2)));

		obdVehicle.setM_TotalOil(Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(data, 11, 4)));
		obdVehicle.setM_TotalODO(Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(data, 15, 4)));

		obdVehicle.setM_CurDriveTime(Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(data, 19, 4)));
		obdVehicle.setM_CurIdleTime(Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(data, 23, 4)));
		obdVehicle.setM_TotalDriveTime(Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(data, 27, 4)));
		obdVehicle.setM_TotalIdleTime(Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(data, 31, 4)));
		obdVehicle.setM_VihecleStatus(Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(data, 35, 4)));

		int errorcount = data[39] & 0xFF;
		obdVehicle.setM_ErrorCount(errorcount);
		// Error codes are read only when all of them fit: 39 + 2n < length means at least 40 + 2n
		// bytes, so 2 codes need 44. Otherwise the count is kept but no code list is set.
		if (errorcount > 0 && 39 + errorcount * 2 < data.length) {
			byte[] errorCodes = Vispect_SDK_CodeUtil.subBytes(data, 40, errorcount * 2);

			ArrayList<Integer> m_ErrorCodeArr = new ArrayList<Integer>();
			for (int i = 0; i < errorCodes.length / 2; i++) {
				m_ErrorCodeArr.add(Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(errorCodes, i * 2, 2)));
			}
			obdVehicle.setM_ErrorCodeArr(m_ErrorCodeArr);
		}
		Vispect_SDK_XuLog.d("设备周期性上传的OBD数据解析完成");
		Vispect_SDK_NotifyCenter.postNotification("OBDVEHICLE", (obdVehicle));
		// parseCaiInfo reformats the same vehicle for the map-based listeners, after OBDVEHICLE
		// has already gone out.
		parseCaiInfo(obdVehicle);
	}

	/**
	 * Builds the same keyed map that conditionInfo produces (0x0B00 voltage, 0x0800 engine speed
	 * and so on, with unit suffixes on the values), so both OBD paths feed the same listeners.
	 * This map has no 0x0D00 entry and is posted under both GETCARINFODATABYF1 and "40", whereas
	 * conditionInfo posts only "40".
	 */
	private static void parseCaiInfo(OBDVehicle obdVehicle) {
		StringBuffer sb = new StringBuffer();

		HashMap<Integer, String> map = new HashMap<Integer, String>();

		map.put(0x0B00, obdVehicle.getM_Valtage() + "V");
		sb.append("       电压:" + obdVehicle.getM_Valtage() + "V");

		map.put(0x0800, obdVehicle.getM_Rate() + "rpm");
		sb.append("       发动机转速:" + obdVehicle.getM_Rate() + "rpm");

		map.put(0x0900, obdVehicle.getM_Speed() + "KM/H");
		sb.append("       车速:" + obdVehicle.getM_Speed() + "KM/H");

		map.put(0x0700, obdVehicle.getM_Temperater() + "℃");
		sb.append("       冷却液温度:" + obdVehicle.getM_Temperater() + "℃");

		map.put(0x0C00, Vispect_SDK_XuString.formatFloatNumber2(obdVehicle.getM_LPK()) + "L");
		sb.append("       瞬时油耗:" + obdVehicle.getM_LPK() + "L");

		map.put(0x0E00, obdVehicle.getM_TotalODO() + "KM");
		sb.append("      总里程:" + obdVehicle.getM_TotalODO() + "KM");

		map.put(0x0F00, obdVehicle.getM_TotalOil() + "L");
		sb.append("      累计耗油量:" + obdVehicle.getM_TotalOil() + "L");

		map.put(0xA00, obdVehicle.getM_LeftOil() + "%");
		sb.append("      剩余流量:" + obdVehicle.getM_LeftOil() + "%");

		map.put(0x1F00, obdVehicle.getM_VihecleStatus() + "");

		sb.append("       左右转向:" + obdVehicle.getM_VihecleStatus());

		int starusCode = obdVehicle.getM_VihecleStatus();
		Vispect_SDK_XuLog.e("左右转向的int：" + starusCode);
		Vispect_SDK_XuLog.e("左右转向的数据：" + (starusCode & (0x18)));
		// Turn signals come from bit 0x08 (left) and bit 0x10 (right) of the status. For example,
		// 0x48 masks to 0x08 and posts LIGHTLEFT, while both bits set (0x18) posts nothing.
		switch (starusCode & (0x18)) {
		case 0x08:
			// 转向灯向左
			Vispect_SDK_NotifyCenter.postNotification("OBDCRACKVALUEPOST", "LIGHTLEFT");

			break;
		case 0x09:
			// 转向灯向左
			Vispect_SDK_NotifyCenter.postNotification("OBDCRACKVALUEPOST", "LIGHTLEFT");
			break;
		case 0x10:
			// 转向灯向右
			Vispect_SDK_NotifyCenter.postNotification("OBDCRACKVALUEPOST", "LIGHTRIGHT");
			break;
		case 0x11:
			// 转向灯向右
			Vispect_SDK_NotifyCenter.postNotification("OBDCRACKVALUEPOST", "LIGHTRIGHT");
			break;
		default:
			break;
		}

		Vispect_SDK_NotifyCenter.postNotification("GETCARINFODATABYF1", map);

		Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0x28), map);

		Vispect_SDK_XuLog.e(TAG, "车况的数据：" + sb.toString());
	}

	/**
	 * 解析GPS数据
	 * 
	 * @param data
	 */
	public static void parseGPSDatas(byte[] data) {
		// Replaces only the GPS half of the shared holder; nothing is posted until
		// getGPSSenserDatas runs.
		gpsSenserDatas.setmGps(parseGps(data));
	}

	/**
	 * 解析Sensor数据
	 * 
	 * @param data
	 */
	public static void parseSenserDatas(byte[] data) {
		// Replaces only the sensor half of the shared holder; the GPS half keeps whatever
		// parseGPSDatas last stored.
		gpsSenserDatas.setmSenserArr(parseSenserDtata(data));
	}

	/**
	 * 获取GPS Senser数据
	 * 
	 */
	public static void getGPSSenserDatas() {
		// Posts a fresh holder built from the stored arrays. If one of the history replies never
		// arrived, that part is whatever gpsSenserDatas held from its creation or an earlier
		// reply.
		GPSSenserDatas temp_gpssemserdatas = new GPSSenserDatas();
		temp_gpssemserdatas.setmGps(gpsSenserDatas.getmGps());
		temp_gpssemserdatas.setmSenserArr(gpsSenserDatas.getmSenserArr());
		Vispect_SDK_NotifyCenter.postNotification("GPSANDSENSORVALUE", (temp_gpssemserdatas));
	}

	/**
	 * 解析驾驶行为事件数据
	 * 
	 * @param data
	 */
	public static void parseDriverEvent(byte[] data) {
		// Layout: 0-3 sequence number; 4 type; 5-10 year, month, day, hour, minute and second;
		// 11-12 duration; 13 GPS count n; n 22-byte GPS records; a sensor count m; m 18-byte
		// sensor records; a video-save byte; a video count byte; then 29-byte video entries. With
		// n = 1 and m = 2, the sensor count sits at 36, the video bytes at 73 and 74, and the
		// entries start at 75.
		Log.e(TAG, "开始处理蓝湾版本的驾驶行为事件数据  data：" + Vispect_SDK_CodeUtil.bytesToString(data));
		try {
			DriverEvent driverEvent = new DriverEvent();
			// 序号
			driverEvent.setmNO(Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(data, 0, 4)));
			// 类型
			driverEvent.setmType(data[4]);
			// 时间
			String m_Date = "20" + data[5] + "-" + data[6] + "-" + data[7] + " " + data[8] + ":" + data[9] + ":"
					+ data[10];
			// The year is "20" followed by the byte's decimal digits, and the parts are joined
			// without zero padding. SimpleDateFormat parses numeric fields of any digit count;
			// parseDate returns null on failure, which leaves the event without a time.
			driverEvent.setmTime(parseDate(m_Date));
			// 时长
			driverEvent.setmContinueTime(Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(data, 11, 2)));
			// gps数量
			driverEvent.setmGPSDataCount(data[13]);

			// Counts are signed bytes, so GPS records are read only for counts 1-127. Every offset
			// after them shifts by 22 bytes per GPS record and 18 bytes per sensor record.
			if (data[13] > 0) {
				byte[] GPSData = Vispect_SDK_CodeUtil.subBytes(data, 14, data[13] * 22);
				driverEvent.setmGpsArr(parseGps(GPSData));
			}

			// senser数量
			int sensorDataCount = data[14 + (data[13] * 22)];
			driverEvent.setmSenserDataCount(sensorDataCount);

			if (sensorDataCount > 0) {
				byte[] SenserData = Vispect_SDK_CodeUtil.subBytes(data, 14 + (data[13] * 22) + 1, sensorDataCount * 18);
				driverEvent.setmSenserArr(parseSenserDtata(SenserData));
			}
			// 视频存储
			driverEvent.setmVideoSave(data[14 + data[13] * 22 + 1 + (sensorDataCount * 18)]);
			// 视频数量
			driverEvent.setmVideoCount(data[14 + data[13] * 22 + 1 + (sensorDataCount * 18) + 1]);
			// 视频名称地址
			byte[] addrs = Vispect_SDK_CodeUtil.subBytes(data, 14 + data[13] * 22 + 1 + (sensorDataCount * 18) + 2,
					data.length - (14 + data[13] * 22 + 1 + (sensorDataCount * 18) + 2));
			ArrayList<String> addrarrs = new ArrayList<String>();
			// Each 29-byte entry becomes "name,flag", from a 28-byte name and 1 trailing byte,
			// both read as default-charset text. A partial entry at the end is ignored.
			for (int i = 0; i < addrs.length / 29; i++) {
				addrarrs.add(new String(Vispect_SDK_CodeUtil.subBytes(addrs, 0 + i * 29, 28)) + "," + new String(Vispect_SDK_CodeUtil.subBytes(addrs, 28 + i * 29, 1)));
			}
			driverEvent.setsAddrArr(addrarrs);

			Vispect_SDK_NotifyCenter.postNotification("DRIVEREVENT", (driverEvent));
		} catch (Exception mE) {
			// Offsets pushed out of range by inconsistent counts land here, so no DRIVEREVENT is
			// posted for that payload.
			Log.e(TAG, "处理蓝湾版本的驾驶行为事件数据发生错误：" + mE.getLocalizedMessage());
		}
		Log.e(TAG, "处理蓝湾版本的驾驶行为事件数据结束");

	}

	/**
	 * Returns null rather than throwing when the text does not parse. A new SimpleDateFormat is
	 * created on every call.
	 */
	private static Date parseDate(String time) {
		Date date;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			date = sdf.parse(time);
			return date;
		} catch (Exception mE) {
			mE.printStackTrace();
		}
		return null;
	}

	/**
	 * 解析GPSData数据
	 * 
	 * @param GPSData1
	 * @return
	 */
	private static GPSData[] parseGps(byte[] GPSData1) {
		// gps数组
		GPSData[] gpsdatas_temp = new GPSData[GPSData1.length / 22];

		// 22-byte records: 0-3 time; 4-7 latitude, 8-11 longitude and 12-15 altitude, each divided
		// by 1,000,000; 16 status; 17-18 direction; 19 speed; 20 satellites; 21 satellites in
		// view. Leftover bytes are ignored, so 45 bytes give 2 records. Latitude comes before
		// longitude here, the reverse of getGPSDataForV.
		for (int i = 0; i < (GPSData1.length / 22); i++) {
			byte[] gps_temp_b = Vispect_SDK_CodeUtil.subBytes(GPSData1, 0 + i * 22, 22);
			GPSData temp = new GPSData();
			// time
			temp.setM_Time(Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(gps_temp_b, 0, 4)));
			// 纬度
			temp.setM_Latitude(
					(double) ((double) Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(gps_temp_b, 4, 4)) / (double) 1000000.0));
			// 经度
			temp.setM_Longitude(
					(double) ((double) Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(gps_temp_b, 8, 4)) / (double) 1000000.0));
			// 海拔
			temp.setM_Altitude(
					(double) ((double) Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(gps_temp_b, 12, 4)) / (double) 1000000.0));
			// 状态
			temp.setM_Status(gps_temp_b[16]);
			// 方向
			temp.setM_Direct(Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(gps_temp_b, 17, 2)));
			// 速度
			temp.setM_Speed(gps_temp_b[19]);
			// 卫星数
			temp.setM_StarNum(gps_temp_b[20]);
			// 可见卫星数
			temp.setM_StarInViewNum(gps_temp_b[21]);
			// 放入数组
			gpsdatas_temp[i] = temp;

		}
		return gpsdatas_temp;
	}

	/**
	 * 解析SenserData数据
	 * 
	 * @param SenserData1
	 * @return
	 */
	private static SenserData[] parseSenserDtata(byte[] SenserData1) {
		// Senser数组
		SenserData[] senserdata_temp = new SenserData[SenserData1.length / 18];
		Vispect_SDK_XuLog.e(TAG, "senser byte array：：" + Vispect_SDK_CodeUtil.bytesToString(SenserData1));
		// 18-byte records: accelerometer x, y and z as 2-byte values at offsets 0, 2 and 4, and
		// gyroscope x, y and z as 4-byte values at 6, 10 and 14. For example, 40 bytes give 2
		// records and the last 4 bytes are ignored.
		for (int i = 0; i < (SenserData1.length / 18); i++) {
			byte[] senser_temp_b = Vispect_SDK_CodeUtil.subBytes(SenserData1, 0 + i * 18, 18);
			SenserData temp = new SenserData();
			// AccelerationX
			temp.setmAccelerationX(Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.subBytes(senser_temp_b, 0, 2)));
			// AccelerationY
			temp.setmAccelerationY(Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.subBytes(senser_temp_b, 2, 2)));
			// AccelerationZ
			temp.setmAccelerationZ(Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.subBytes(senser_temp_b, 4, 2)));
			// GyroscopeX
			temp.setmGyroscopeX(Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(senser_temp_b, 6, 4)));
			// GyroscopeY
			temp.setmGyroscopeY(Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(senser_temp_b, 10, 4)));
			// GyroscopeZ
			temp.setmGyroscopeZ(Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(senser_temp_b, 14, 4)));

			// 放入数组
			senserdata_temp[i] = temp;

		}
		return senserdata_temp;
	}

	/**
	 * 解析ADAS数据
	 * 
	 * @param bleResultMessage
	 */
	public static void parseAdasData(String bleResultMessage) {
		// parseData calls this only under isS(), passing the 4-character return code, and that
		// path posts a one-element list of its first byte under "64". The other path expects a
		// whole frame: its second byte must be 0x40, and every byte from the fourth up to the last
		// three becomes a warning byte, so a 20-character frame yields 4.
		try {
			if (Vispect_SDK_AppContext.getInstance().isS()) {
				ArrayList<Byte> shapes = new ArrayList<Byte>();
				byte waringType = Integer.valueOf(bleResultMessage.substring(0, 2), 16).byteValue();
				shapes.add(waringType);
				Vispect_SDK_NotifyCenter.postNotification(String.valueOf(64), (shapes));
				return;
			}
			String result = bleResultMessage.substring(2, 4);
			int result1 = Integer.valueOf(result, 16);
			if (result1 != 0x40) {
				return;
			}
			String sendArr_result = bleResultMessage.substring(6, bleResultMessage.length() - 6);
			int resultlength = sendArr_result.length() / 2;
			ArrayList<Byte> shapes = new ArrayList<Byte>();
			for (int i = 0; i < resultlength; i++) {
				byte waringType = Integer.valueOf(sendArr_result.substring(0 + i * 2, 2 + i * 2), 16).byteValue();
				shapes.add(waringType);
			}

			Vispect_SDK_NotifyCenter.postNotification(String.valueOf(64), (shapes));
		} catch (Exception mE) {
			mE.printStackTrace();
			Vispect_SDK_XuLog.e(TAG, "解析ADAS数据出错!");
		}

	}

	/**
	 * Posts one fixed code for success and another for failure, under BLE_NAME_MODIFY_BLE for
	 * parameter 0 and BLE_NAME_MODIFY_WIFI for parameter 1. Other parameters post nothing.
	 */
	public static void nameModify(String returnCode, String commandParam) {
		if (Integer.valueOf(returnCode, 16) == 0) {
			switch (Integer.valueOf(commandParam, 16)) {
			case 0:// 修改ble名称
		        Vispect_SDK_NotifyCenter.postNotification("BLE_NAME_MODIFY_BLE", (666666));
				break;
			case 1:// 修改wifi名称
		        Vispect_SDK_NotifyCenter.postNotification("BLE_NAME_MODIFY_WIFI", (666666));
				break;
			default:
				break;
			}
		} else {
			switch (Integer.valueOf(commandParam, 16)) {
			case 0:// 修改ble名称
		        Vispect_SDK_NotifyCenter.postNotification("BLE_NAME_MODIFY_BLE", (555555));
				break;
			case 1:// 修改wifi名称
		        Vispect_SDK_NotifyCenter.postNotification("BLE_NAME_MODIFY_WIFI", (555555));
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Same pattern as nameModify, using the BLE_PASSWORD_MODIFY_LOGIN and BLE_PASSWORD_MODIFY_WIFI
	 * keys.
	 */
	public static void passwordModify(String returnCode, String commandParam) {
		if (Integer.valueOf(returnCode, 16) == 0) {
			switch (Integer.valueOf(commandParam, 16)) {
			case 0:// 修改登录密码
		        Vispect_SDK_NotifyCenter.postNotification("BLE_PASSWORD_MODIFY_LOGIN", (666666));
				break;
			case 1:// 修改wifi密码
		        Vispect_SDK_NotifyCenter.postNotification("BLE_PASSWORD_MODIFY_WIFI", (666666));
				break;
			default:
				break;
			}
		} else {
			switch (Integer.valueOf(commandParam, 16)) {
			case 0:// 修改登录密码
		        Vispect_SDK_NotifyCenter.postNotification("BLE_PASSWORD_MODIFY_LOGIN", (555555));
				break;
			case 1:// 修改wifi密码
		        Vispect_SDK_NotifyCenter.postNotification("BLE_PASSWORD_MODIFY_WIFI", (555555));
				break;

			default:
				break;
			}
		}
	}

	// 行车记录仪上锁
	public static void carcorderLock(String returnCode) {
        // Forwards the raw return code under "37", the decimal form of 0x25.
        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0x25), (returnCode));
		int result = Integer.valueOf(returnCode, 16);

	}

	/**
	 * Wi-Fi credential listener that wifiControl calls. It is a single static slot and may be
	 * null.
	 */
	public static OnWifiOpenListener lister;

	public static void setLister(OnWifiOpenListener lister) {
		Vispect_SDK_CommandCenter.lister = lister;
	}

	/**
	 * wifi配置
	 * 
	 * @param commandParam
	 * @param resultCode
	 * @param password
	 * @param name
	 */
	public static void wifiControl(String commandParam, String resultCode, String password, String name) {
		// On success, parameters 1 and 2 save the password and name to AppConfig, then call
		// onSuccess(name, password). Parameter 0 does nothing. Any other parameter, and every
		// failure, calls onFail with the parameter's numeric value.
		if (Integer.valueOf(resultCode, 16) == 0) {
			if (1 == Integer.valueOf(commandParam, 16) || 2 == Integer.valueOf(commandParam, 16)) {

				Vispect_SDK_AppConfig.getInstance(Vispect_SDK_AppContext.getInstance().getContext()).setWifi_paw(password);
				Vispect_SDK_AppConfig.getInstance(Vispect_SDK_AppContext.getInstance().getContext()).setWifi_name(name);

				if (lister != null) {
					lister.onSuccess(name, password);
				}
				return;
			}
			if (Integer.valueOf(commandParam, 16) != 0) {
				if (lister != null) {
					lister.onFail(Integer.valueOf(commandParam, 16));
				}
			}
		} else {
			// 设置失败
			if (lister != null) {
				lister.onFail(Integer.valueOf(commandParam, 16));
			}

		}
	}

	// 车辆基本信息
	public static void carInfo(String returnCode, String result) throws DecoderException {
		// The payload holds three 3-byte fields. The first byte of each (characters 0-2, 6-8,
		// 12-14) is skipped, and the next two are read unsigned: width, height and length
		// according to the log text. They go under map keys 1-3, posted as "33"; for example
		// "0000b4" gives 180 for the first. A non-zero code posts nothing.
		int result_i = Integer.valueOf(returnCode, 16);
		switch (result_i) {
		case 0:
			StringBuffer sb = new StringBuffer();

			HashMap<Integer, String> map = new HashMap<Integer, String>();

			map.put(1, ((Long.valueOf(result.substring(2, 6), 16) + "")));
			sb.append("车宽：");
			sb.append(Long.valueOf(result.substring(2, 6), 16));

			map.put(2, ((Long.valueOf(result.substring(8, 12), 16) + "")));
			sb.append("        车高：");
			sb.append(Long.valueOf(result.substring(8, 12), 16));

			map.put(3, ((Long.valueOf(result.substring(14, 18), 16) + "")));
			sb.append("        车长：");
			sb.append(Long.valueOf(result.substring(14, 18), 16));

			Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0x21), (map));

			break;
		default:

			break;

		}

	}

	// 获取相机基本信息
	public static void camerInfo(String returnCode, String result) throws DecoderException {
		// Same three-field layout as carInfo (characters 2-6, 8-12, 14-18), stored under keys 4-6
		// and posted as "34". Each stored value goes through intToBb and byteToshort. The log line
		// prints the first field through bbToInt and the others unconverted. A non-zero code only
		// logs.
		if (Integer.valueOf(returnCode, 16) == 0) {
			StringBuffer sb = new StringBuffer();

			HashMap<Integer, String> map = new HashMap<Integer, String>();
			sb.append("离地的高度：");
			map.put(4,
					((Vispect_SDK_CodeUtil.byteToshort(
									Vispect_SDK_CodeUtil.intToBb(Integer.parseInt(Long.valueOf(result.substring(2, 6), 16) + ""))))
							+ ""));
			sb.append(Vispect_SDK_CodeUtil.bbToInt(
					Vispect_SDK_CodeUtil.intToBb(Integer.parseInt(Long.valueOf(result.substring(2, 6), 16) + ""))));

			sb.append("         离车中心的距离：");
			map.put(5,
					((Vispect_SDK_CodeUtil.byteToshort(
							Vispect_SDK_CodeUtil.intToBb(Integer.parseInt(Long.valueOf(result.substring(8, 12), 16) + ""))))
							+ ""));
			sb.append(Long.valueOf(result.substring(8, 12), 16));

			sb.append("         离车头的距离：");
			map.put(6,
					((Vispect_SDK_CodeUtil.byteToshort(
							Vispect_SDK_CodeUtil.intToBb(Integer.parseInt(Long.valueOf(result.substring(14, 18), 16) + ""))))
							+ ""));
			sb.append(Long.valueOf(result.substring(14, 18), 16));

			Vispect_SDK_XuLog.e(TAG, "camerInfo:" + sb.toString());

			Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0x22), (map));
		} else {
			Vispect_SDK_XuLog.d("camerInfo RESULT FAIL");
		}
	}

	// 获取蜂鸣器和obd的信息
	public static void buzzerInfo(String returnCode, String result) {
		// The payload is 18-byte records (36 hex characters): a 2-byte type, 0 for OBD and 1 for
		// buzzer, then 16 bytes of trimmed text. A type missing from the reply leaves "", and that
		// value still overwrites the saved version. Posts "buzzer,obd," under "35"; a failed read
		// posts nothing.
		if (Integer.valueOf(returnCode, 16) == 0) {
			StringBuffer sb = new StringBuffer();
			String obd = "";
			String buzzer = "";
			for (int j = 0; j < result.length() / 36; j++) {
				String tmep = result.substring(0 + j * 36, 0 + j * 36 + 36);

				int nowType = Integer.valueOf(tmep.substring(0, 4), 16);
				switch (nowType) {
				case 0:// OBD版本

					obd = new String(Vispect_SDK_CodeUtil.stringToByte(tmep.substring(4, 36))).trim();

					sb.append("OBD版本：" + obd);
					break;
				case 1:// Buzzer版本

					buzzer = new String(Vispect_SDK_CodeUtil.stringToByte(tmep.substring(4, 36))).trim();
					sb.append("      Buzzer版本：" + buzzer);

					break;
				default:
					break;
				}

			}
			Vispect_SDK_AppConfig.getInstance(Vispect_SDK_AppContext.getInstance().getContext()).setOBDVersion(obd);
			Vispect_SDK_AppConfig.getInstance(Vispect_SDK_AppContext.getInstance().getContext()).setBuzzerVersion(buzzer);
			Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0x23), buzzer + "," + obd + ",");
		}
	}

	// 获取行车记录列表
	public static void warringVideoList(String returnCode, String result, String noti) {
		// A 2-byte count, then 29-byte records of a 28-byte name and a 1-byte state, read as
		// default-charset text starting at offset 2. The loop runs count times. Posts the list
		// under noti, or null when the return code is non-zero.
		if (Integer.valueOf(returnCode, 16) == 0) {
			byte[] bb = Vispect_SDK_CodeUtil.stringToByte(result);
			int count = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(bb, 0, 2));
			byte[] b = Vispect_SDK_CodeUtil.subBytes(bb, 2, bb.length - 2);
			ArrayList<DVRInfo> list = new ArrayList<DVRInfo>();
			for (int i = 0; i < count; i++) {
				DVRInfo carCorderInfo = new DVRInfo();
				carCorderInfo.setName(new String(Vispect_SDK_CodeUtil.subBytes(b, 0 + i * 29, 28)));
				carCorderInfo.setState(new String(Vispect_SDK_CodeUtil.subBytes(b, 28 + i * 29, 1)));
				list.add(carCorderInfo);
			}
			Vispect_SDK_NotifyCenter.postNotification((noti), (list));
		} else {

			Vispect_SDK_NotifyCenter.postNotification((noti), (null));
		}
	}

	// 获取行车记录列表
	public static void g2RecordVideoList(String result, String noti) {

		// Same 2-byte count plus 16-byte record layout as the G2 cases in parseData, but with no
		// return-code check, so the caller must pass the payload of a successful reply.
		byte[] bb = Vispect_SDK_CodeUtil.stringToByte(result);
		int count = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(bb, 0, 2));
		byte[] b = Vispect_SDK_CodeUtil.subBytes(bb, 2, bb.length - 2);
		ArrayList<G2DVRInfo> list = new ArrayList<G2DVRInfo>();
		for (int i = 0; i < count; i++) {
			G2DVRInfo carCorderInfo = new G2DVRInfo();
			carCorderInfo.setName(new String(Vispect_SDK_CodeUtil.subBytes(b, 0 + i * 16, 14)));
			carCorderInfo.setState(new String(Vispect_SDK_CodeUtil.subBytes(b, 14 + i * 16, 1)));
			carCorderInfo.setType(new String(Vispect_SDK_CodeUtil.subBytes(b, 15 + i * 16, 1)));
			list.add(carCorderInfo);
		}
		Vispect_SDK_NotifyCenter.postNotification((noti), (list));

	}

	public static void carcorderList(String returnCode, String result, String noti) {
		// fileCount treats every entry as 15 bytes (30 hex characters) and counts the two leading
		// bytes too, so 4 + 30n hex characters give n entries; 64 characters give 2. Names are 14
		// characters of msg, 2 characters in with a 15-character stride, and the state is the
		// character right after each name.
		if (Integer.valueOf(returnCode, 16) == 0) {
			String msg = Vispect_SDK_CodeUtil.codeToString(result);
			int fileCount = result.length() / 30;
			ArrayList<DVRInfo> list = new ArrayList<DVRInfo>();
			for (int i = 0; i < fileCount; i++) {
				String fileName = msg.substring((i * 15) + 2, (i * 15) + 16);
				String state = msg.substring((i * 15) + 16, (i * 15) + 17);
				DVRInfo carCorderInfo = new DVRInfo();
				carCorderInfo.setName(fileName);
				carCorderInfo.setState(state);
				list.add(carCorderInfo);
			}
			Vispect_SDK_NotifyCenter.postNotification((noti), (list));
		} else {
			Vispect_SDK_NotifyCenter.postNotification((noti), (null));
		}
	}

	// 读取adas的通知
	public static void adasRead(String returnCode, String result) {
		// On success, recognitions are parsed and posted first in any mode. The drawing lists
		// below are built only while AppContext reports read-view mode.
		if (Integer.valueOf(returnCode, 16) == 0) {// 读取ADAS的数据
			parseDasRecognitions(Vispect_SDK_CodeUtil.stringToByte(result));
			if (Vispect_SDK_AppContext.getInstance().isInReadViewMode()) {
				ArrayList<DrawShape> drawShapeList = new ArrayList<DrawShape>();
				ArrayList<byte[]> byteList = new ArrayList<byte[]>();
				// 38 hex characters make one 19-byte record, the same size parseDasRecognitions
				// uses. Here x0-y1 are characters 0-16, target type 16-18 and warning type 18-20.
				// Distance, TTC, headway and X distance follow as 2-byte fields, and a status byte
				// sits at 36-38.
				int sendArr_result_length = 38;// 一个画图需要的长度
				for (int i = 0; i < (result.length() / sendArr_result_length); i++) {// 屏幕上画的图
					DrawShape shape = new DrawShape();
					int x0 = Vispect_SDK_CodeUtil.byteToshort(
							Vispect_SDK_CodeUtil.stringToByte(result.substring(i * sendArr_result_length + 0, i * sendArr_result_length + 4)));
					int y0 = Vispect_SDK_CodeUtil.byteToshort(
							Vispect_SDK_CodeUtil.stringToByte(result.substring(i * sendArr_result_length + 4, i * sendArr_result_length + 8)));
					int x1 = Vispect_SDK_CodeUtil.byteToshort(
							Vispect_SDK_CodeUtil.stringToByte(result.substring(i * sendArr_result_length + 8, i * sendArr_result_length + 12)));
					int y1 = Vispect_SDK_CodeUtil.byteToshort(
							Vispect_SDK_CodeUtil.stringToByte(result.substring(i * sendArr_result_length + 12, i * sendArr_result_length + 16)));
					byte targetType = Integer.valueOf(result.substring(i * sendArr_result_length + 16, i * sendArr_result_length + 18), 16)
							.byteValue();
					byte[] bytes = new byte[2];
					byte waringType = Integer.valueOf(result.substring(i * sendArr_result_length + 18, i * sendArr_result_length + 20), 16)
							.byteValue();
					int distance = Vispect_SDK_CodeUtil
							.byteToshort(Vispect_SDK_CodeUtil.intToBb(Integer.valueOf(result.substring(i * sendArr_result_length+20, i * sendArr_result_length + 24), 16)));// distance
					int ttc = Vispect_SDK_CodeUtil
							.byteToshort(Vispect_SDK_CodeUtil.intToBb(Integer.valueOf(result.substring(i * sendArr_result_length+24, i * sendArr_result_length+28), 16)));
					int headway = Vispect_SDK_CodeUtil
							.byteToshort(Vispect_SDK_CodeUtil.intToBb(Integer.valueOf(result.substring(i * sendArr_result_length+28, i * sendArr_result_length+32), 16)));
					int xDistance = Vispect_SDK_CodeUtil
							.byteToshort(Vispect_SDK_CodeUtil.intToBb(Integer.valueOf(result.substring(i * sendArr_result_length+32, i * sendArr_result_length+36), 16)));
					int isnowline = Integer.parseInt(result.substring(i * sendArr_result_length+36, i * sendArr_result_length+38), 16);

					shape.setX0(x0);
					shape.setY0(y0);
					shape.setX1(x1);
					shape.setY1(y1);
					// The byte pair posted under "39" is [target type, warning type]: one pair per
					// record, in the same order as the shapes.
					bytes[1] = waringType;
					bytes[0] = targetType;
					// Lane types 1-4 get shape type 0, dashed for 1 and 2 and solid for 3 and 4.
					// Types 5 and 6 get shape type 1. An unknown type still adds a shape, with
					// only its coordinates set.
					switch (targetType) {// target type
					case 1:// left line1
						shape.setType(0);
						shape.setDashed(true);
						if (showDetails) {
							shape.setTextStr("X:" + formatFloatNumber2(distance / (float) 100.0) + " T:"
									+ formatFloatNumber2(ttc / (float) 100.0));
						}
						// The status byte picks the colour. 0, 2 and unlisted values share one
						// colour, 1 and 3 each have their own, and 126 has its own for lane types
						// only.
						switch (isnowline) {// is now line
						case 0:// 车道线未识别 0x00
							shape.setColor(0xff00ff00);
							break;
						case 1:// 车道线偏离 0x01
							shape.setColor(0xff0000ff);
							break;
						case 2:// 车道线未偏离 0x02
							shape.setColor(0xff00ff00);
							break;
						case 3:// 车道线报警 0x03
							shape.setColor(0xffff0000);
							break;
						case 126:// 置信度低
							shape.setColor(0xffffff00);
							break;
						default:
							shape.setColor(0xff00ff00);
							break;
						}

						break;
					case 2:// right line
						shape.setType(0);
						shape.setDashed(true);
						if (showDetails) {
							shape.setTextStr("X:" + formatFloatNumber2(distance / (float) 100.0) + " T:"
									+ formatFloatNumber2(ttc / (float) 100.0));
						}
						switch (isnowline) {// is now line
						case 0:// 车道线未识别 0x00
							shape.setColor(0xff00ff00);
							break;
						case 1:// 车道线偏离 0x01
							shape.setColor(0xff0000ff);
							break;
						case 2:// 车道线未偏离 0x02
							shape.setColor(0xff00ff00);
							break;
						case 3:// 车道线报警 0x03
							shape.setColor(0xffff0000);
							break;
						case 126:// 置信度低
							shape.setColor(0xffffff00);
							break;
						default:
							shape.setColor(0xff00ff00);
							break;
						}
						break;
					case 3:// left line
						shape.setType(0);
						shape.setDashed(false);
						if (showDetails) {
							shape.setTextStr("X:" + formatFloatNumber2(distance / (float) 100.0) + " T:"
									+ formatFloatNumber2(ttc / (float) 100.0));
						}
						switch (isnowline) {// is now line
						case 0:// 车道线未识别 0x00
							shape.setColor(0xff00ff00);
							break;
						case 1:// 车道线偏离 0x01
							shape.setColor(0xff0000ff);
							break;
						case 2:// 车道线未偏离 0x02
							shape.setColor(0xff00ff00);
							break;
						case 3:// 车道线报警 0x03
							shape.setColor(0xffff0000);
							break;
						case 126:// 置信度低
							shape.setColor(0xffffff00);
							break;
						default:
							shape.setColor(0xff00ff00);
							break;
						}
						break;
					case 4:// right line
						shape.setType(0);
						shape.setDashed(false);
						if (showDetails) {
							shape.setTextStr("X:" + formatFloatNumber2(distance / (float) 100.0) + " T:"
									+ formatFloatNumber2(ttc / (float) 100.0));
						}
						switch (isnowline) {// is now line
						case 0:// 车道线未识别 0x00
							shape.setColor(0xff00ff00);
							break;
						case 1:// 车道线偏离 0x01
							shape.setColor(0xff0000ff);
							break;
						case 2:// 车道线未偏离 0x02
							shape.setColor(0xff00ff00);
							break;
						case 3:// 车道线报警 0x03
							shape.setColor(0xffff0000);
							break;
						case 126:// 置信度低
							shape.setColor(0xffffff00);
							break;
						default:
							shape.setColor(0xff00ff00);
							break;
						}
						break;
					case 5:// front car
						shape.setType(1);
						shape.setDashed(false);
						if (showDetails) {
							// Detail text scales both distances by 10 with no separator between
							// them, so 234 and 5 give "Y:2340X:50".
							shape.setTextStr("Y:" + distance * 10 + "X:" + xDistance * 10);
						} else {
							// Without details, the label is headway divided by 100 with one
							// decimal, then distance divided by 100: headway 150 and distance 2340
							// give "1.5s     23.4m". A headway that formats as 99.9s or -1.0s is
							// blanked to spaces.
							String str_hw = formatFloatNumber(headway / (float) 100) + "s";
							if (str_hw.equals("99.9s")) {
								str_hw = "  ";
							}
							if (str_hw.equals("-1.0s")) {
								str_hw = "  ";
							}
							shape.setTextStr( (str_hw + "     " + formatFloatNumber(distance / (float) 100) + "m"));

						}

						switch (isnowline) {// is now line
						case 0:
							shape.setColor(0xff00ff00);
							break;
						case 1:
							shape.setColor(0xff0000ff);
							break;
						case 2:
							shape.setColor(0xff00ff00);
							break;
						case 3:
							shape.setColor(0xffff0000);
							break;
						default:
							shape.setColor(0xff00ff00);
							break;
						}
						break;
					case 6:// Pedestrian
						shape.setType(1);
						shape.setDashed(false);
						if (showDetails) {
							shape.setTextStr("H:" + formatFloatNumber2(headway / (float) 100.0) + " Y:"
									+ formatFloatNumber2(ttc / (float) 100.0));
						}
						switch (isnowline) {// is now line
						case 0:
							shape.setColor(0xff00ff00);
							break;
						case 1:
							shape.setColor(0xff0000ff);
							break;
						case 2:
							shape.setColor(0xff00ff00);
							break;
						case 3:
							shape.setColor(0xffff0000);
							break;
						default:
							shape.setColor(0xff00ff00);
							break;
						}
						break;
					default:
						break;
					}
					drawShapeList.add(shape);
					byteList.add(bytes);
				}
				Vispect_SDK_NotifyCenter.postNotification(String.valueOf(39), (byteList));
				Vispect_SDK_NotifyCenter.postNotification(String.valueOf(39169), (drawShapeList));

			}
		} else {
			// After a failed read in view mode, two all-zero placeholder shapes replace the
			// drawing under "39169"; nothing is posted to "39".
			if (Vispect_SDK_AppContext.getInstance().isInReadViewMode()) {
				ArrayList<DrawShape> drawListnull = new ArrayList<DrawShape>();
				DrawShape temp = new DrawShape();
				temp.setColor(0xffffff);
				temp.setDashed(true);
				temp.setStroke_width(1);
				temp.setType(0);
				temp.setX0(0);
				temp.setY0(0);
				temp.setX1(0);
				temp.setY1(0);

				DrawShape temp2 = new DrawShape();
				temp2.setColor(0xffffff);
				temp2.setDashed(true);
				temp2.setStroke_width(1);
				temp2.setType(0);
				temp2.setX0(0);
				temp2.setY0(0);
				temp2.setX1(0);
				temp2.setY1(0);

				drawListnull.add(temp);
				drawListnull.add(temp2);
				Vispect_SDK_NotifyCenter.postNotification(String.valueOf(39169), (drawListnull));
			}
		}

	}

	// 读取adas的通知
	public static void adasReadByAngle(String returnCode, String result) {

		// Same record layout and drawing rules as adasRead, except that characters 24-28 are read
		// as an angle instead of TTC. The angle takes TTC's place in the detail text and is
		// appended to the front-car detail label.
		if (Integer.valueOf(returnCode, 16) == 0) {// 读取ADAS的数据
			parseDasRecognitions(Vispect_SDK_CodeUtil.stringToByte(result));
			if (Vispect_SDK_AppContext.getInstance().isInReadViewMode()) {
				ArrayList<DrawShape> drawShapeList = new ArrayList<DrawShape>();
				ArrayList<byte[]> byteList = new ArrayList<byte[]>();
				int sendArr_result_length = 38;// 一个画图需要的长度
				for (int i = 0; i < (result.length() / sendArr_result_length); i++) {// 屏幕上画的图
					DrawShape shape = new DrawShape();
					int x0 = Vispect_SDK_CodeUtil.byteToshort(
							Vispect_SDK_CodeUtil.stringToByte(result.substring(i * sendArr_result_length + 0, i * sendArr_result_length + 4)));
					int y0 = Vispect_SDK_CodeUtil.byteToshort(
							Vispect_SDK_CodeUtil.stringToByte(result.substring(i * sendArr_result_length + 4, i * sendArr_result_length + 8)));
					int x1 = Vispect_SDK_CodeUtil.byteToshort(
							Vispect_SDK_CodeUtil.stringToByte(result.substring(i * sendArr_result_length + 8, i * sendArr_result_length + 12)));
					int y1 = Vispect_SDK_CodeUtil.byteToshort(
							Vispect_SDK_CodeUtil.stringToByte(result.substring(i * sendArr_result_length + 12, i * sendArr_result_length + 16)));
					byte targetType = Integer.valueOf(result.substring(i * sendArr_result_length + 16, i * sendArr_result_length + 18), 16)
							.byteValue();
					byte[] bytes = new byte[2];
					byte waringType = Integer.valueOf(result.substring(i * sendArr_result_length + 18, i * sendArr_result_length + 20), 16)
							.byteValue();
					int distance = Vispect_SDK_CodeUtil
							.byteToshort(Vispect_SDK_CodeUtil.intToBb(Integer.valueOf(result.substring(i * sendArr_result_length+20, i * sendArr_result_length + 24), 16)));// distance
					int angle = Vispect_SDK_CodeUtil
							.byteToshort(Vispect_SDK_CodeUtil.intToBb(Integer.valueOf(result.substring(i * sendArr_result_length+24, i * sendArr_result_length+28), 16)));
					int headway = Vispect_SDK_CodeUtil
							.byteToshort(Vispect_SDK_CodeUtil.intToBb(Integer.valueOf(result.substring(i * sendArr_result_length+28, i * sendArr_result_length+32), 16)));
					int xDistance = Vispect_SDK_CodeUtil
							.byteToshort(Vispect_SDK_CodeUtil.intToBb(Integer.valueOf(result.substring(i * sendArr_result_length+32, i * sendArr_result_length+36), 16)));
					int isnowline = Integer.parseInt(result.substring(i * sendArr_result_length+36, i * sendArr_result_length+38), 16);

					shape.setX0(x0);
					shape.setY0(y0);
					shape.setX1(x1);
					shape.setY1(y1);
					bytes[1] = waringType;
					bytes[0] = targetType;
					switch (targetType) {// target type
					case 1:// left line1
						shape.setType(0);
						shape.setDashed(true);
						if (showDetails) {
							shape.setTextStr("X:" + formatFloatNumber2(distance / (float) 100.0) + " T:"
									+ formatFloatNumber2(angle / (float) 100.0));
						}
						switch (isnowline) {// is now line
						case 0:// 车道线未识别 0x00
							shape.setColor(0xff00ff00);
							break;
						case 1:// 车道线偏离 0x01
							shape.setColor(0xff0000ff);
							break;
						case 2:// 车道线未偏离 0x02
							shape.setColor(0xff00ff00);
							break;
						case 3:// 车道线报警 0x03
							shape.setColor(0xffff0000);
							break;
						case 126:// 置信度低
							shape.setColor(0xffffff00);
							break;
						default:
							shape.setColor(0xff00ff00);
							break;
						}
						break;
					case 2:// right line
						shape.setType(0);
						shape.setDashed(true);
						if (showDetails) {
							shape.setTextStr("X:" + formatFloatNumber2(distance / (float) 100.0) + " T:"
									+ formatFloatNumber2(angle / (float) 100.0));
						}
						switch (isnowline) {// is now line
						case 0:// 车道线未识别 0x00
							shape.setColor(0xff00ff00);
							break;
						case 1:// 车道线偏离 0x01
							shape.setColor(0xff0000ff);
							break;
						case 2:// 车道线未偏离 0x02
							shape.setColor(0xff00ff00);
							break;
						case 3:// 车道线报警 0x03
							shape.setColor(0xffff0000);
							break;
						case 126:// 置信度低
							shape.setColor(0xffffff00);
							break;
						default:
							shape.setColor(0xff00ff00);
							break;
						}
						break;
					case 3:// left line
						shape.setType(0);
						shape.setDashed(false);
						if (showDetails) {
							shape.setTextStr("X:" + formatFloatNumber2(distance / (float) 100.0) + " T:"
									+ formatFloatNumber2(angle / (float) 100.0));
						}
						switch (isnowline) {// is now line
						case 0:// 车道线未识别 0x00
							shape.setColor(0xff00ff00);
							break;
						case 1:// 车道线偏离 0x01
							shape.setColor(0xff0000ff);
							break;
						case 2:// 车道线未偏离 0x02
							shape.setColor(0xff00ff00);
							break;
						case 3:// 车道线报警 0x03
							shape.setColor(0xffff0000);
							break;
						case 126:// 置信度低
							shape.setColor(0xffffff00);
							break;
						default:
							shape.setColor(0xff00ff00);
							break;
						}
						break;
					case 4:// right line
						shape.setType(0);
						shape.setDashed(false);
						if (showDetails) {
							shape.setTextStr("X:" + formatFloatNumber2(distance / (float) 100.0) + " T:"
									+ formatFloatNumber2(angle / (float) 100.0));
						}
						switch (isnowline) {// is now line
						case 0:// 车道线未识别 0x00
							shape.setColor(0xff00ff00);
							break;
						case 1:// 车道线偏离 0x01
							shape.setColor(0xff0000ff);
							break;
						case 2:// 车道线未偏离 0x02
							shape.setColor(0xff00ff00);
							break;
						case 3:// 车道线报警 0x03
							shape.setColor(0xffff0000);
							break;
						case 126:// 置信度低
							shape.setColor(0xffffff00);
							break;
						default:
							shape.setColor(0xff00ff00);
							break;
						}
						break;
					case 5:// front car
						shape.setType(1);
						shape.setDashed(false);
						if (showDetails) {
							// For example distance 234 and X distance 5 give "Y:2340X:50 angel:"
							// followed by the raw angle.
							shape.setTextStr("Y:" + distance * 10 + "X:" + xDistance * 10 + " angel:" + angle);
						} else {
							String str_hw = formatFloatNumber(headway / (float) 100) + "s";
							if (str_hw.equals("99.9s")) {
								str_hw = "  ";
							}
							if (str_hw.equals("-1.0s")) {
								str_hw = "  ";
							}
							shape.setTextStr( (str_hw + "     " + formatFloatNumber(distance / (float) 100) + "m"));

						}

						switch (isnowline) {// is now line
						case 0:
							shape.setColor(0xff00ff00);
							break;
						case 1:
							shape.setColor(0xff0000ff);
							break;
						case 2:
							shape.setColor(0xff00ff00);
							break;
						case 3:
							shape.setColor(0xffff0000);
							break;
						default:
							shape.setColor(0xff00ff00);
							break;
						}
						break;
					case 6:// Pedestrian
						shape.setType(1);
						shape.setDashed(false);
						if (showDetails) {
							shape.setTextStr("H:" + formatFloatNumber2(headway / (float) 100.0) + " Y:"
									+ formatFloatNumber2(angle / (float) 100.0));
						}
						switch (isnowline) {// is now line
						case 0:
							shape.setColor(0xff00ff00);
							break;
						case 1:
							shape.setColor(0xff0000ff);
							break;
						case 2:
							shape.setColor(0xff00ff00);
							break;
						case 3:
							shape.setColor(0xffff0000);
							break;
						default:
							shape.setColor(0xff00ff00);
							break;
						}
						break;
					default:
						break;
					}
					drawShapeList.add(shape);
					byteList.add(bytes);
				}
				Vispect_SDK_NotifyCenter.postNotification(String.valueOf(39), (byteList));
				Vispect_SDK_NotifyCenter.postNotification(String.valueOf(39169), (drawShapeList));

			}
		} else {
			if (Vispect_SDK_AppContext.getInstance().isInReadViewMode()) {
				ArrayList<DrawShape> drawListnull = new ArrayList<DrawShape>();
				DrawShape temp = new DrawShape();
				temp.setColor(0xffffff);
				temp.setDashed(true);
				temp.setStroke_width(1);
				temp.setType(0);
				temp.setX0(0);
				temp.setY0(0);
				temp.setX1(0);
				temp.setY1(0);

				DrawShape temp2 = new DrawShape();
				temp2.setColor(0xffffff);
				temp2.setDashed(true);
				temp2.setStroke_width(1);
				temp2.setType(0);
				temp2.setX0(0);
				temp2.setY0(0);
				temp2.setX1(0);
				temp2.setY1(0);

				drawListnull.add(temp);
				drawListnull.add(temp2);
				Vispect_SDK_NotifyCenter.postNotification(String.valueOf(39169), (drawListnull));
			}
		}

	}

	// 车况信息
	public static void conditionInfo(String returnCode, String result, byte[] data) throws DecoderException {
		StringBuffer sbb = new StringBuffer();
		for (byte b : data)
			sbb.append(String.format("%02x", b));
		// Runs only on success; a non-zero code posts nothing. Payload in hex characters: 0-4
		// voltage ×0.01, 4-8 engine speed, 8-10 speed, 10-12 coolant temperature, 12-16 and 16-20
		// instantaneous and average fuel ×0.01, 20-28 total distance, 28-36 total fuel, 36-38
		// remaining percent, 40-44 status bits. Characters 38-40 are not read.
		if (Integer.valueOf(returnCode, 16) == 0) {
			StringBuffer sb = new StringBuffer();

			HashMap<Integer, String> map = new HashMap<Integer, String>();

			// For example "04d8" is 1240, which becomes 12.4 before formatFloatNumber2 formats it
			// and the "V" suffix is added.
			map.put(0x0B00, ((Vispect_SDK_XuString.formatFloatNumber2(Long.valueOf(result.substring(0, 4), 16) * 0.01f)) + "V"));
			sb.append("       电压:" + (Long.valueOf(result.substring(0, 4), 16) * 0.01) + "V");

			map.put(0x0800, (Long.valueOf(result.substring(4, 8), 16) + "rpm"));
			sb.append("       发动机转速:" + Long.valueOf(result.substring(4, 8), 16) + "rpm");

			map.put(0x0900, (Long.valueOf(result.substring(8, 10), 16) + "KM/H"));
			sb.append("       车速:" + Long.valueOf(result.substring(8, 10), 16) + "KM/H");

			map.put(0x0700, (Long.valueOf(result.substring(10, 12), 16) + "℃"));
			sb.append("       冷却液温度:" + Long.valueOf(result.substring(10, 12), 16) + "℃");

			map.put(0x0C00, ((Vispect_SDK_XuString.formatFloatNumber2(Long.valueOf(result.substring(12, 16), 16) * 0.01f)) + "L"));
			sb.append("       瞬时油耗:" + (Long.valueOf(result.substring(12, 16), 16) * 0.01) + "L");

			map.put(0x0D00, ((Vispect_SDK_XuString.formatFloatNumber2(Long.valueOf(result.substring(16, 20), 16) * 0.01f)) + "L"));
			sb.append("       平均油耗:" + (Long.valueOf(result.substring(16, 20), 16) * 0.01) + "L");

			map.put(0x0E00, (Long.valueOf(result.substring(20, 28), 16) + "KM"));
			sb.append("       总里程:" + Long.valueOf(result.substring(20, 28), 16) + "KM");

			map.put(0x0F00, (Long.valueOf(result.substring(28, 36), 16) + "L"));
			sb.append("       累计耗油量:" + Long.valueOf(result.substring(28, 36), 16) + "L");

			map.put(0x0A00, (Long.valueOf(result.substring(36, 38), 16) + "%"));
			sb.append("       剩余流量:" + Long.valueOf(result.substring(36, 38), 16) + "%");

			map.put(0x1F00, (result.substring(40, 44) + ""));
			sb.append("       左右转向:" + result.substring(40, 44));

			// Status bits are tested independently, so one reply can post several
			// OBDCRACKVALUEPOST values: bit 0x08 left, 0x10 right, 0x40 wiper, 0x100 brake. A
			// status of 0x0148 posts left, wiper and brake.
			byte[] byte_status = Vispect_SDK_CodeUtil.stringToByte(result.substring(40, 44));
			int starusCode = Vispect_SDK_CodeUtil.bbToInt(new byte[] { byte_status[0], byte_status[1] });
			Vispect_SDK_XuLog.e("收到车况的数据：" + starusCode);

			if ((starusCode & (0x08)) == 0x09) {
				// 转向灯向左
				Vispect_SDK_NotifyCenter.postNotification("OBDCRACKVALUEPOST", "LIGHTLEFT");

			}
			if ((starusCode & (0x10)) == 0x11) {
				// 转向灯向右
				Vispect_SDK_NotifyCenter.postNotification("OBDCRACKVALUEPOST", "LIGHTRIGHT");

			}
			if ((starusCode & (0x08)) == 0x08) {
				// 转向灯向左
				Vispect_SDK_NotifyCenter.postNotification("OBDCRACKVALUEPOST", "LIGHTLEFT");

			}
			if ((starusCode & (0x10)) == 0x10) {
				// 转向灯向右
				Vispect_SDK_NotifyCenter.postNotification("OBDCRACKVALUEPOST", "LIGHTRIGHT");

			}

			if ((starusCode & (0x40)) == 0x40) {
				// 雨刮打开
				Vispect_SDK_NotifyCenter.postNotification("OBDCRACKVALUEPOST", "WIPER");

			}

			if ((starusCode & (0x100)) == 0x100) {
				// 刹车
				Vispect_SDK_NotifyCenter.postNotification("OBDCRACKVALUEPOST", "BRAKE");

			}

			Vispect_SDK_XuLog.e("收到车况的数据：" + sb.toString());
			Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0x28), (map));
		}
	}

	// 版本读取
	public static void versionRead(String resultCode, String result) {
		// Same 18-byte record layout as the communication-board versions: types 0x1000-0x1300 are
		// the hardware, system, application and algorithm versions. Only the application record
		// changes state: it sets the device version, the F1 and G2 flags and, for non-isS devices,
		// triggers the time sync. The map is posted under "50".
		if (Integer.valueOf(resultCode, 16) == 0) {
			StringBuffer sb = new StringBuffer();
			HashMap<Integer, String> map = new HashMap<Integer, String>();
			try {
				for (int j = 0; j < result.length() / 36; j++) {
					String tmep = result.substring(0 + j * 18 * 2, 0 + j * 18 * 2 + 4);

					int nowType = Integer.valueOf(tmep, 16);
					switch (nowType) {
					case 0x1000:// 硬件版本
						sb.append("硬件版本：");
						map.put(0x1000,
								new String(Hex.decodeHex(
										result.substring((j * 18 * 2) + 4, (j + 1) * 18 * 2).toCharArray())).trim());
						break;
					case 0x1100:// 系统软件
						sb.append("系统软件：");
						map.put(0x1100,
								new String(Hex.decodeHex(
										result.substring((j * 18 * 2) + 4, (j + 1) * 18 * 2).toCharArray())).trim());
						break;
					case 0x1200:// 应用软件
						sb.append("应用软件：");
						map.put(0x1200,
								new String(Hex.decodeHex(
										result.substring((j * 18 * 2) + 4, (j + 1) * 18 * 2).toCharArray())).trim());

						String tempp = (new String(
								Hex.decodeHex(result.substring((j * 18 * 2) + 4, (j + 1) * 18 * 2).toCharArray())))
										.trim();

						// The application version's text before the first underscore, with dots
						// removed, becomes a number, so "1.2.3_f1_x" gives 123. Any non-digit
						// there makes parseLong throw. That is not a DecoderException, so it
						// leaves versionRead, and the map is never posted.
						String[] d_version_strs = (tempp.split("_")[0]).split("\\.");
						StringBuffer sb_version = new StringBuffer();
						for (String temp_str : d_version_strs) {
							sb_version.append(temp_str);

						}
						long deviceVersion = Long.parseLong(sb_version.toString());

						Vispect_SDK_AppContext.getInstance().setDeviceVersion(deviceVersion);

						Vispect_SDK_XuLog.e(TAG, "当前版本号：" + deviceVersion + "   " + tempp + "    "
								+ tempp.contains("_f1_"));
						// The F1 and G2 flags come from markers inside the same text, in either
						// case: "_f1_"/"_F1_" and "_G2_"/"_g2_".
						Vispect_SDK_AppContext.getInstance()
								.setF1(tempp.contains("_f1_") || tempp.contains("_F1_"));
						Vispect_SDK_AppContext.getInstance()
								.setG2(tempp.contains("_G2_") || tempp.contains("_g2_"));
						if(!Vispect_SDK_AppContext.getInstance().isS()){
							// 向设备发送当前时间和时区
							Vispect_SDK_AppContext.getInstance().getCachedThreadPool().execute(new Runnable() {
								
								@Override
								public void run() {
									try {
										StringBuffer sb = new StringBuffer();
										sb.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.longToBytes(System.currentTimeMillis())));
										sb.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_DataTypeChangeHelper.fullbyte(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT).getBytes("UTF-8"),9)));
										sb.append(Vispect_SDK_CodeUtil.bytesToString(TimeZone.getDefault().getID().getBytes("UTF-8")));
										Command command = createCommand(sb.toString(), 1,2);
										Vispect_SDK_AppContext.getInstance().send(command.toCode());
									} catch (Exception e) {
										e.printStackTrace();
									}

								}
							});
							
						}
						
						break;
					case 0x1300:// 算法软件
						sb.append("算法软件：");
						map.put(0x1300,
								new String(Hex.decodeHex(
										result.substring((j * 18 * 2) + 4, (j + 1) * 18 * 2).toCharArray())).trim());
						break;
					default:
						break;
					}

					// Every record's text is appended again, whatever its type. A decode failure
					// here is caught per record and the loop goes on, unlike a failed decode
					// inside the switch, which ends the loop.
					try {
						sb.append(new String(
								Hex.decodeHex(result.substring((j * 18 * 2) + 4, (j + 1) * 18 * 2).toCharArray()))
										.trim());
					} catch (DecoderException e) {
						e.printStackTrace();
					}
					sb.append(System.getProperty("line.separator"));

				}
			} catch (DecoderException e) {
				e.printStackTrace();
			}
			Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0x32), (map));
		}
	}

	private static String[] getSensitivityLeveValue() {
		// Splits the stored sensitivity setting on commas, so "1,2,3" gives three entries.
		String temp = Vispect_SDK_AppConfig.getInstance(Vispect_SDK_AppContext.getInstance().getContext()).getSensitivityLecel();

		String[] values = temp.split(",");

		return values;
	}

	/**
	 * Exactly zero short-circuits to "0.0". Other values get one decimal with the default locale's
	 * symbols, so 12.34f gives "12.3" where the separator is a dot. The "99.9s" and "-1.0s" checks
	 * in the drawing code depend on that separator.
	 */
	public static String formatFloatNumber(float value) {
		if (value != 0) {

			DecimalFormat df = new DecimalFormat("##0.0");
			return df.format(value);
		}
		return "0.0";

	}

	/**
	 * Two-decimal variant: 0.5f gives "0.50", and exactly zero returns "0.00".
	 */
	public static String formatFloatNumber2(float value) {
		if (value != 0) {

			DecimalFormat df = new DecimalFormat("##0.00");
			return df.format(value);
		}
		return "0.00";

	}

	/**
	 * Each overload builds a Content with the matching create variant, attaches it to a new
	 * Command and calls bulid before returning it. Overloads that take a token but no boolean pass
	 * true.
	 */
	public static Command createCommand(byte[] tokenCode, int... commond) {
		Command command = new Command();
		Content content = new Content();
		content.create(true, tokenCode, commond);
		command.setContent(content);
		command.bulid();
		return command;
	}

	/**
	 * Byte-array token with an explicit flag, which is passed straight to Content.create.
	 */
	public static Command createCommand(boolean shandAddRandom, byte[] tokenCode, int... commond) {
		Command command = new Command();
		Content content = new Content();
		content.create(shandAddRandom, tokenCode, commond);
		command.setContent(content);
		command.bulid();
		return command;
	}

	/**
	 * No token: only the flag and command integers reach Content.create.
	 */
	public static Command createCommand(boolean shandaddRandom, int... commond) {
		Command command = new Command();
		Content content = new Content();
		content.create(shandaddRandom, commond);
		command.setContent(content);
		command.bulid();
		return command;
	}

	/**
	 * Neither token nor flag: uses Content's single-argument create.
	 */
	public static Command createCommand(int... commond) {
		Command command = new Command();
		Content content = new Content();
		content.create(commond);
		command.setContent(content);
		command.bulid();
		return command;
	}

	/**
	 * String token: passes true like the byte-array form. versionRead sends the time through this
	 * overload.
	 */
	public static Command createCommand(String tokenCode, int... commond) {
		Command command = new Command();
		Content content = new Content();
		content.create(true, tokenCode, commond);
		command.setContent(content);
		command.bulid();
		return command;
	}

	/**
	 * String token with an explicit flag, which is passed straight to Content.create.
	 */
	public static Command createCommand(boolean shandaddRandom, String tokenCode, int... commond) {
		Command command = new Command();
		Content content = new Content();
		content.create(shandaddRandom, tokenCode, commond);
		command.setContent(content);
		command.bulid();
		return command;
	}
}
