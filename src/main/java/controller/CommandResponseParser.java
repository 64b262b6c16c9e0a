/*
 * Decodes hex-string replies from the device, received over Bluetooth LE or a socket, and turns
 * each one into notifications on the shared notification center, listener callbacks, or stored
 * settings. dispatchResponse is the single entry point. It strips the frame, reads the command
 * code, subcode and result code, and passes the body to a parser chosen by command and subcode.
 * Much of the decoding depends on the app context's G2 flag, which parseSoftwareVersions sets from
 * the application version text, so that reply decides how later frames are read. Static state
 * shared by all calls holds the login and Wi-Fi listeners, the last calibration progress, and a
 * cache of the latest GPS and sensor arrays that notifyGpsAndSensor publishes. The create methods
 * at the end build outgoing Command objects.
 */
package controller;

import android.graphics.Color;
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

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;

import service.Vispect_SDK_BleService;

import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_NotifyCenter;
import utils.Vispect_SDK_XuLog;
import utils.Vispect_SDK_XuString;

/**
 * Every member is static and no instance state exists, so the fields below act as process-wide
 * state shared by every caller of dispatchResponse.
 */
public final class CommandResponseParser {

	/**
	 * Read by both draw-shape parsers. When true, line shapes get distance and time labels with
	 * two decimals and boxes get raw numeric labels. When false, line shapes get no text and
	 * vehicle boxes get a headway-and-distance label. Being public and static, one assignment
	 * changes the labelling of every later frame.
	 */
	public static boolean showDebugText = false;
	
	/**
	 * Two-byte code compared, through bbToInt, with a failed login result code; a match leads to
	 * no listener call at all.
	 */
	private static byte[] failCode = new byte[2];// 失败码
    /**
     * Two-byte code compared, through bbToInt, with a failed login result code; a match calls the
     * login listener's password-error callback instead of the generic failure callback.
     */
    private static byte[] passwordErrorCode = new byte[] { 0x01, 0x01 };// 密码错误码
    /**
     * Only one login listener is held at a time; setLoginListener replaces it, and
     * handleConnectResult checks it for null before each callback, so login replies with no
     * listener set only update state and post notifications.
     */
    private static BleLoginListener loginListener;
    /**
     * Single Wi-Fi listener set by setWifiOpenListener; handleWifiResult checks it for null before
     * every callback.
     */
    private static OnWifiOpenListener wifiOpenListener;
    private static byte[] defaultBytes = new byte[] { (byte) 0x04, (byte) 0x07 };

    /**
     * Last calibration progress from command 0x22 subcode 03, parsed from the body as hex, for
     * example "64" gives 100; it is overwritten by each such reply and also posted as
     * "CORRECTINGPROGRESS".
     */
    private static int correctingProgress = 0;// 0/100
    
    /**
     * Holds the newest GPS array from command 0x35 subcode 01 and the newest sensor array from
     * command 0x34 subcode 09; each reply kind replaces only its own field, and notifyGpsAndSensor
     * reads both.
     */
    private static GPSSenserDatas sensorDatas = new  GPSSenserDatas();// 缓存的GPS和传感器数据

    /**
     * Entry point for every reply. bleResultMessage is the whole frame as hex characters, content
     * is the frame as bytes and is read only for command 0x28, and type picks the log channel (0
     * for Bluetooth, 1 for socket). Any exception thrown while slicing or parsing, for example
     * from a frame too short for a substring, is caught at the end and printed, so a malformed
     * frame produces a stack trace and no notification.
     */
    public static void dispatchResponse(String bleResultMessage,byte[] content,int type){
        // Payload size in bytes: the frame minus 14 hex characters, halved. For a 40-character
        // frame, length is 13, so the payload below spans characters 8 to 34 and the last 6
        // characters are dropped.
        int length = (bleResultMessage.length() - 14) / 2;
        try {
            // Only logging depends on type; Bluetooth frames are also appended to a file with the
            // current time, socket frames are only logged, and any other type logs nothing.
            switch (type) {// 打印类型
                case 0: // bluetooth
                    Vispect_SDK_XuLog.e("CommandCenter", "收到BLE返回的数据：" + bleResultMessage);
                    Vispect_SDK_XuString.saveToFile(Vispect_SDK_AppContext.getInstance().getContext(), Vispect_SDK_XuString.getNowTime() + ":收到BLE返回的数据      " + bleResultMessage);
                    break;
                case 1: // socket
                	Vispect_SDK_XuLog.e("CommandCenter", "收到SOCKET返回的数据：" + bleResultMessage);
                	break;
                default:
                    break;
            }

            // For non-G2 devices, raw byte 1 equal to "41" marks an error frame. Only raw
            // characters 8 to 10 equal to "01" are acted on, as a camera error; every error frame
            // returns here without further parsing. G2 devices skip this check.
            if (bleResultMessage.substring(2, 4).equals("41")&&!Vispect_SDK_AppContext.getInstance().isG2()) {// 表示有错误

                if (bleResultMessage.substring(8, 10).equals("01")){
                    Vispect_SDK_AppContext.getInstance().setERROR_CAMERA(true);
                    Vispect_SDK_NotifyCenter.postNotification("DEVICEERRO", 1);
                }
                return;
            }
            // The unsliced frame is kept because the login branch reads raw byte 1 from it and the
            // sensor fallback branch re-reads its bytes.
            String rawMessage = bleResultMessage;
            // Cuts the first 8 hex characters and keeps length bytes, so all offsets below are
            // relative to this payload.
            bleResultMessage = bleResultMessage.substring(8, 8 + length * 2);
            // Payload layout: characters 0 to 8 are a 4-byte message type, 8 to 10 the command
            // code, 10 to 12 the subcode, 12 to 16 a 2-byte result code, and the body after that.
            String messageType = bleResultMessage.substring(0, 8);

            String messManager = bleResultMessage.substring(8, 10);
            // Parsed from two hex characters, so commandCode is always in 0 to 255; the later
            // switch compares against these non-negative values.
            int commandCode = Integer.valueOf(messManager, 16);
            String subcode = bleResultMessage.substring(10, 12);
            // G2 frames for these commands are consumed before the result code is read. The
            // notification keys are the decimal text of the signed byte, for example (byte) 0xbe
            // gives "-66", 0xba gives "-70", 0xbb gives "-69" and 0xbd gives "-67", and listeners
            // receive only the subcode string.
            if(commandCode == 0xB9 && Vispect_SDK_AppContext.getInstance().isG2()){//拍照应答不处理
                return;
            }
            if(commandCode == 0xbe && Vispect_SDK_AppContext.getInstance().isG2()){
                Vispect_SDK_NotifyCenter.postNotification(String.valueOf((byte) 0xbe), subcode);
                return;
            }
            if(commandCode == 0xba && Vispect_SDK_AppContext.getInstance().isG2()){
                Vispect_SDK_NotifyCenter.postNotification(String.valueOf((byte) 0xba), subcode);
                return;
            }
            if(commandCode == 0xbb && Vispect_SDK_AppContext.getInstance().isG2()){
                Vispect_SDK_NotifyCenter.postNotification(String.valueOf((byte) 0xbb), subcode);
                return;
            }
            if(commandCode == 0xbf && Vispect_SDK_AppContext.getInstance().isG2()){
                Vispect_SDK_NotifyCenter.postNotification(String.valueOf((byte) 0xdf), subcode);
                return;
            }
            if(commandCode == 0xbd && Vispect_SDK_AppContext.getInstance().isG2()){
                Vispect_SDK_NotifyCenter.postNotification(String.valueOf((byte) 0xbd), subcode);
                return;
            }
            // For G2 devices the hardware version list is handled here and returns at once; non-G2
            // frames with this code reach the same parser through the switch below.
            if (commandCode == 0xA4&&Vispect_SDK_AppContext.getInstance().isG2()) {
                Vispect_SDK_XuLog.d("收到查询S款硬件版本的回复");
                parseHardwareVersions(bleResultMessage.substring(12));
                return;
            }
            // The 2-byte result code is read here, so any frame that gets past the handlers above
            // needs a payload of at least 16 hex characters.
            String resultCode = bleResultMessage.substring(12, 16);
            // G2 commands 0x61 and 0x62 post their result code under "97" and "98", the decimal
            // text of the command codes.
            if(commandCode == 0x61&&Vispect_SDK_AppContext.getInstance().isG2()){//通知启动/停止ADAS画面
                Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0x61), resultCode);
                return;
            }
            if(commandCode == 0x62&&Vispect_SDK_AppContext.getInstance().isG2()){//通知启动/停止ADAS录视频
                Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0x62), resultCode);
                return;
            }
            // Posts result code plus body under "96" but does not return, so a G2 0x60 frame goes
            // on through the checks below; the switch has no 0x60 case, so nothing further is
            // posted for it.
            if(commandCode == 0x60&&Vispect_SDK_AppContext.getInstance().isG2()){
                Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0x60), bleResultMessage.substring(12, length * 2));
            }
            // Only the four result-code characters are passed on; the G2 branch of parseAdasData
            // reads the first two of them as a single byte and posts that.
            if(commandCode == 0x40&&Vispect_SDK_AppContext.getInstance().isG2()){
               parseAdasData(resultCode);
                return;
            }
            // These G2 replies post only their result code, under "22", "162" and "163", the
            // decimal text of 0x16, 0xa2 and 0xA3.
            if(commandCode == 0x16&&Vispect_SDK_AppContext.getInstance().isG2()){
                Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0x16), resultCode);
                return;
            }
            if(commandCode == 0xa2&&Vispect_SDK_AppContext.getInstance().isG2()){//读取标定数据返回
                Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0xa2), resultCode);
                return;
            }
            if(commandCode == 0xA3 && Vispect_SDK_AppContext.getInstance().isG2()){//设置标定值返回
                Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0xA3), resultCode);
                return;
            }
            Vispect_SDK_CodeUtil.bbToInt(defaultBytes);

            // Body after the result code. G2 frames keep it to the payload end; other devices drop
            // the final byte, which the source marks as a checksum. For a 13-byte payload (26
            // characters), G2 keeps characters 16 to 26 and others keep 16 to 24.
            String effectContent = "";

            if(Vispect_SDK_AppContext.getInstance().isG2()){
                effectContent = bleResultMessage.substring(16, length * 2);
            }else{
                // A payload of exactly 8 bytes makes the end index 14, before the start index 16,
                // so substring throws and the frame ends in the catch.
                effectContent = bleResultMessage.substring(16, length * 2 - 2);//去掉末尾的校验码
            }


            // Posted under "101" with result code and body together, before the generic result
            // check, so listeners see the result code themselves.
            if(commandCode == 0x65&&Vispect_SDK_AppContext.getInstance().isG2()){
                Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0x65), bleResultMessage.substring(12, length * 2));
                return;
            }
            // A nonzero result code is only logged here; each case decides on its own whether to
            // post null, post the code, or still parse the body.
            if (Integer.valueOf(resultCode, 16) != 0x0000) {
                Vispect_SDK_XuLog.e("CommandCenter", "has a error resultcode ：" + resultCode + " of "+messManager+subcode);
            }
            // Reached by non-G2 frames and by G2 frames whose command was not consumed above.
            switch (commandCode) {
                // The (byte) cast makes the 0xB9 label negative, while commandCode is a parsed
                // non-negative int.
                case 0xA4:
                    parseHardwareVersions(bleResultMessage.substring(12));
                    return;
                case (byte) 0xB9:
                    return;
                // Login reply: subcodes 01 and 02 are ignored, and every other subcode goes to
                // handleConnectResult.
                case 0x01:
                    if (0x01 == Integer.valueOf(subcode, 16)) {
                        return;
                    }
                    if (0x02 == Integer.valueOf(subcode, 16)) {
                        return;
                    }
                    // The 4-byte message type is passed in as the token to store, and raw byte 1
                    // as the value that selects the device id and heartbeat.
                    handleConnectResult(resultCode, messageType, rawMessage.substring(2, 4));
                    return;
                case 0x11:
                    // Commands 0x11 and 0x12 post result code plus body under "17" and "18".
                    Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0x11), bleResultMessage.substring(12, length * 2));
                    break;

                case 0x12:
                    Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0x12), bleResultMessage.substring(12, length * 2));
                    break;
                // On non-G2 devices a 0x16 reply posts nothing; G2 devices handled it earlier.
                case 0x16:
                    break;
                // Wi-Fi replies. Subcodes 03, 04 and 06 post the result code; 05 posts the device
                // IP; any other subcode carries credentials.
                case 0x20:

                    if (0x03 == Integer.valueOf(subcode, 16)) {
                        Vispect_SDK_NotifyCenter.postNotification("SETTARGETWIFINAME", resultCode);
                    } else if (0x04 == Integer.valueOf(subcode, 16)) {
                        Vispect_SDK_NotifyCenter.postNotification("SETTARGETWIFIPASSWORD", resultCode);
                    } else if (0x06 == Integer.valueOf(subcode, 16)) {
                        Vispect_SDK_NotifyCenter.postNotification("SENDCONNECTED", resultCode);
                    } else if (0x05 == Integer.valueOf(subcode, 16)) {
                        // The body is hex-decoded to bytes and read as UTF-8, giving the IP text
                        // posted as "GETIP".
                        String loginstr = new String(Vispect_SDK_CodeUtil.stringToByte(effectContent), "UTF-8");

                        Vispect_SDK_NotifyCenter.postNotification("GETIP", loginstr);
                    } else {
                        // On a failed result this returns without calling the Wi-Fi listener, so
                        // from here handleWifiResult is only reached with a zero result code.
                        if (Integer.valueOf(resultCode, 16) != 0x0000) {
                            Vispect_SDK_XuLog.d("wifiControl RESULT FAIL");
                            return;
                        }

                        // Converts each pair of hex characters to one byte: pair i starts at
                        // character 2i, so "41" becomes 0x41. An odd trailing character is dropped
                        // by the halving.
                        byte[] bs = new byte[effectContent.length() / 2];
                        for (int i = 0; i < bs.length; i++) {
                            int s = i << 1;
                            String str = effectContent.substring(0 + s, 2 + s);
                            bs[i] = Integer.valueOf(str, 16).byteValue();
                        }
                        StringBuffer sb = new StringBuffer();
                        for (byte b : bs)
                            sb.append(String.format("%02x", b));
                        // Bytes are turned into text with the platform default charset. The first
                        // 8 characters are the Wi-Fi name and the rest is the password; text
                        // shorter than 8 characters throws and ends in the catch.
                        String loginstr = new String(bs);
                        handleWifiResult(subcode, resultCode,loginstr.substring(0, 8) , loginstr.substring(8, loginstr.length()));
                    }
                    return;
                case 0x21:
                    // Subcode 01 posts the result, 02 and 03 post device values, and every other
                    // subcode is treated as a vehicle-size body.
                    if (subcode.equals("01")) {
                        Vispect_SDK_NotifyCenter.postNotification("UPDCARINFO", resultCode);
                    } else if (subcode.equals("02")) {// 车辆尺寸
                        Vispect_SDK_NotifyCenter.postNotification("CAR_WIDTH", resultCode);

                        // Subcode 02 posts two notifications from one reply: the result code under
                        // "CAR_WIDTH" and, on success, the body under "GETCPUTEMPERATURE".
                        Vispect_SDK_NotifyCenter.postNotification("GETCPUTEMPERATURE", Integer.valueOf(resultCode, 16) == 0x0000 ? effectContent : null);

                    } else if (subcode.equals("03")) {
                        Vispect_SDK_NotifyCenter.postNotification("GETBATTERYTEMPERATURE", Integer.valueOf(resultCode, 16) == 0x0000 ? effectContent : null);

                    } else {
                        parseVehicleSize(resultCode, effectContent);
                    }
                    break;
                case 0x22:
                    // The integer switch and the string chain below both run for each 0x22 frame.
                    // The chain compares lowercase hex text such as "0a", while Integer.valueOf
                    // accepts either case, so an uppercase subcode would reach only the integer
                    // switch.
                    switch (Integer.valueOf(subcode, 16)) {
                        case 0x00:
                            parseCameraInfo(resultCode, effectContent);
                            break;
                        case 0x0b:
                            Vispect_SDK_NotifyCenter.postNotification("GETOBDUPDATAPROGRESS", Integer.valueOf(resultCode, 16) == 0x0000 ? effectContent : null);
                            break;
                        case 0x16:
                            Vispect_SDK_NotifyCenter.postNotification("GETNETUPDATAPROGRESS", Integer.valueOf(resultCode, 16) == 0x0000 ? effectContent : null);
                            break;
                        default:
                            break;
                    }
                    if (subcode.equals("01")) {
                        Vispect_SDK_NotifyCenter.postNotification("UPDCARINFO", resultCode);
                    } else if (subcode.equals("02")) {//打开校正
                        Vispect_SDK_XuLog.e("CommandCenter", "收到打开校正的回复：" + resultCode);
                        Vispect_SDK_NotifyCenter.postNotification("STARTCORRECTING", resultCode);
                    } else if (subcode.equals("03")) {
                        Vispect_SDK_XuLog.e("CommandCenter", "收到校正的进度：" + effectContent);
                        // Progress is parsed as hex from the whole body, stored in the static
                        // field, and posted.
                        correctingProgress = Integer.parseInt(effectContent, 16);
                        Vispect_SDK_NotifyCenter.postNotification("CORRECTINGPROGRESS", correctingProgress);
                    } else if (subcode.equals("04")) {//中心点
                        Vispect_SDK_XuLog.e("CommandCenter", "收到中心点：" + effectContent);
                        // A center point is only posted when the body is exactly 16 hex
                        // characters, two 4-byte values for x and y; any other size posts nothing.
                        if (effectContent.length() == 16) {
                            int x = Vispect_SDK_CodeUtil.byteArrayToInt(Vispect_SDK_CodeUtil.stringToByte(effectContent.substring(0, 8)));
                            int y = Vispect_SDK_CodeUtil.byteArrayToInt(Vispect_SDK_CodeUtil.stringToByte(effectContent.substring(8, 16)));
                            Vispect_SDK_XuLog.e("CommandCenter", "收到中心点具体坐标：   x:"+x+"    y:"+y);
                            Vispect_SDK_NotifyCenter.postNotification("CENTERPOINT", new PointF(x, y));
                        }
                    } else if (subcode.equals("05")) {//设置UUID的结果返回
                        Vispect_SDK_XuLog.e("CommandCenter", "收到设置UUID的结果返回了：" + resultCode);
                        Vispect_SDK_NotifyCenter.postNotification("SETUUIDRESULT", resultCode);
                    } else if (subcode.equals("06")) {//获取UUID的结果返回
                        Vispect_SDK_XuLog.e("CommandCenter", "收到获取UUID的结果返回了：" + resultCode);
                        // On failure, null is posted under the same key, so listeners must handle
                        // a missing UUID.
                        if (Integer.valueOf(resultCode, 16) == 0x0000){
                            Vispect_SDK_NotifyCenter.postNotification("GETUUIDRESULT", effectContent);
                        }else{
                            Vispect_SDK_NotifyCenter.postNotification("GETUUIDRESULT", null);
                        }
                    } else if (subcode.equals("07")) {//获取SD卡存在状态
                        // From here on, the usual rule applies: the body is posted on a zero
                        // result code and null otherwise, while set-style replies post only the
                        // result code.
                        Vispect_SDK_NotifyCenter.postNotification("GETSDCARDSTATUS",Integer.valueOf(resultCode, 16) == 0x0000 ? effectContent : null);
                    } else if (subcode.equals("08")) {//获取电池电压
                        Vispect_SDK_NotifyCenter.postNotification("GETCELLVOLTAGE",Integer.valueOf(resultCode, 16) == 0x0000 ? effectContent : null);
                    }else if (subcode.equals("09")) {//获取摄像头状态
                        Vispect_SDK_NotifyCenter.postNotification("GETCAMERASTATUS",Integer.valueOf(resultCode, 16) == 0x0000 ? effectContent : null);
                    }else if (subcode.equals("0a")) {//485状态
                        Vispect_SDK_NotifyCenter.postNotification("GET485STATUS",Integer.valueOf(resultCode, 16) == 0x0000 ? effectContent : null);
                    }else if (subcode.equals("0c")) {//矫正摄像头中心点
                        Vispect_SDK_NotifyCenter.postNotification("SETCAMERACENTERPOINT",Integer.valueOf(resultCode, 16) == 0x0000 ? effectContent : null);
                    }else if (subcode.equals("0d")) {
                        Vispect_SDK_NotifyCenter.postNotification("CENTER_POINT_LOW",Integer.valueOf(resultCode, 16) == 0x0000 ? effectContent : null);
                    }else if (subcode.equals("0e")) {//开启摄像头速度检查
                        Vispect_SDK_NotifyCenter.postNotification("STARTSPEEDCALIBRATION",Integer.valueOf(resultCode, 16) == 0x0000 ? effectContent : null);
                    }else if (subcode.equals("0f")) {
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0x0f),Integer.valueOf(resultCode, 16) == 0x0000 ? effectContent : null);
                    }else if (subcode.equals("10")) {//设置摄像头类型
                        Vispect_SDK_NotifyCenter.postNotification("SETCAMERATYPE",resultCode);
                    }else if (subcode.equals("11")) {//获取摄像头类型
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0x11),Integer.valueOf(resultCode, 16) == 0x0000 ? effectContent : null);
                    }
                    break;
                // Version reply for the OBD and buzzer modules; always returns after parsing.
                case 0x23:
                    parseVersionInfo(resultCode, effectContent);
                    return;
                case 0x24:
                    // DVR list replies. Subcode 00 and 01 bodies are decoded as text, 02 uses the
                    // 29-byte binary entries, and 05 and 06 use the 16-byte entries below.
                    switch (Integer.valueOf(subcode, 16)) {
                        case 0x00:
                            // Key "36" is the decimal text of 0x24.
                            parseDvrInfoListText(resultCode, effectContent, String.valueOf(0x24));
                            return;
                        case 0x01:
                            parseDvrInfoListText(resultCode, effectContent, "GETADASWARRINGVIDEOS");
                            return;
                        case 0x02:
                            parseDvrInfoList(resultCode, effectContent, "GETCOLLISIONVIDEOS");
                            return;
                        case 0x05:
                            // Body layout: a 2-byte entry count, then 16-byte entries of a 14-byte
                            // name, a 1-byte state and a 1-byte type. Entry i starts at i << 4, so
                            // entry 2 starts at byte 32, its state is byte 46 and its type byte
                            // 47.
                            if (Integer.valueOf(resultCode, 16) == 0x0000) {
                                byte[] results = Vispect_SDK_CodeUtil.stringToByte(effectContent);
                                // The loop trusts this count rather than the body length, so the
                                // count decides how many 16-byte entries are read from realdata.
                                int listsize = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(results, 0, 2));
                                byte[] realdata = Vispect_SDK_CodeUtil.subBytes(results, 2, results.length - 2);
                                ArrayList<G2DVRInfo> infoList = new ArrayList<G2DVRInfo>();
                                for (int i = 0; i < listsize; i++) {
                                    G2DVRInfo dvrInfo = new G2DVRInfo();
                                    dvrInfo.setName(new String(Vispect_SDK_CodeUtil.subBytes(realdata, i << 4, 14)));
                                    dvrInfo.setState(new String(Vispect_SDK_CodeUtil.subBytes(realdata, (i << 4) + 14, 1)));
                                    dvrInfo.setType(new String(Vispect_SDK_CodeUtil.subBytes(realdata, (i << 4) + 15, 1)));
                                    infoList.add(dvrInfo);
                                }
                                Vispect_SDK_NotifyCenter.postNotification("GETG2VIDEOLIST", infoList);
                                return;
                            }
                            Vispect_SDK_NotifyCenter.postNotification("GETG2VIDEOLIST", null);
                            return;
                        case 0x06:
                            if (Integer.valueOf(resultCode, 16) == 0x0000) {
                                byte[] results = Vispect_SDK_CodeUtil.stringToByte(effectContent);
                                int listsize = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(results, 0, 2));
                                byte[] realdata = Vispect_SDK_CodeUtil.subBytes(results, 2, results.length - 2);
                                ArrayList<G2DVRInfo> infoList = new ArrayList<G2DVRInfo>();
                                for (int i = 0; i < listsize; i++) {
                                    G2DVRInfo dvrInfo = new G2DVRInfo();
                                    dvrInfo.setName(new String(Vispect_SDK_CodeUtil.subBytes(realdata, i << 4, 14)));
                                    dvrInfo.setState(new String(Vispect_SDK_CodeUtil.subBytes(realdata, (i << 4) + 14, 1)));
                                    dvrInfo.setType(new String(Vispect_SDK_CodeUtil.subBytes(realdata, (i << 4) + 15, 1)));
                                    infoList.add(dvrInfo);
                                }
                                Vispect_SDK_NotifyCenter.postNotification("GETG2ALARMLIST", infoList);
                                return;
                            }
                            Vispect_SDK_NotifyCenter.postNotification("GETG2ALARMLIST", null);
                            return;
                        default:
                            return;
                    }
                // Configuration replies. Subcode 00 goes to notifySettingChanged, and 01 and 03
                // post the result code.
                case 0x25:
                    switch (Integer.valueOf(subcode, 16)) {
                        case 0x00:
                            notifySettingChanged(resultCode);
                            return;
                        case 0x01:
                            Vispect_SDK_NotifyCenter.postNotification("SETDVRCONFIGURTION", resultCode);
                            return;
                        case 0x02:
                            // The first body byte drives ADAS drawing: 1 turns drawing off, and
                            // any other value turns it on. This is done even when the result code
                            // is nonzero.
                            long dvrFlag = Long.parseLong(effectContent.substring(0, 2), 16);
                            Vispect_SDK_AppContext.getInstance().setDrawADAS(dvrFlag != 1L);
                            Vispect_SDK_NotifyCenter.postNotification("GETDVRCONFIGURTION", Integer.valueOf(resultCode, 16) == 0x0000 ? effectContent : null);
                            // 继续执行 0x03 的通知
                        case 0x03:
                            Vispect_SDK_NotifyCenter.postNotification("SETG2FILEPRO", resultCode);
                            return;
                        case 0x04:
                            Vispect_SDK_NotifyCenter.postNotification("GETVIEDOSTYPE", Integer.valueOf(resultCode, 16) == 0x0000 ? effectContent : null);
                            return;
                        default:
                            return;
                    }
                case 0x26:
                    // Command 0x26 uses the same vehicle-size parser as unmatched 0x21 subcodes.
                    parseVehicleSize(resultCode, effectContent);
                    return;
                case 0x27:
                    // Alarm and display settings. Subcodes 06 and 07 carry event data, 0f carries
                    // shapes for the alternate parser, and any subcode not listed, including 00,
                    // falls to parseDrawShapes in the final else.
                    if (subcode.equals("01")) {
                        Vispect_SDK_NotifyCenter.postNotification("SETWARSENSITIVITY", resultCode);
                    } else if (subcode.equals("02")) {
                        Vispect_SDK_NotifyCenter.postNotification("SETWARSTARTSPEED", resultCode);
                    } else if (subcode.equals("03")) {
                        Vispect_SDK_NotifyCenter.postNotification("GETSENSITIVITYLEVEL", effectContent);
                    } else if (subcode.equals("04")) {
                        Vispect_SDK_NotifyCenter.postNotification("GETSTARTSPEED", effectContent);
                    } else if (subcode.equals("05")) {
                        Vispect_SDK_NotifyCenter.postNotification("MODIFYHMWTIME", resultCode);
                    } else if (subcode.equals("06")) {//通知ADAS报警事件
                        // The body is hex-decoded and read as an ADAS alert record; the result
                        // code is not checked for this subcode.
                        parseAdasAlert(Vispect_SDK_CodeUtil.stringToByte(effectContent));
                    } else if (subcode.equals("07")) {//通知驾驶行为事件数据
                        // Driver-event bodies are decoded even if the result code is nonzero;
                        // parseDriverEvent catches its own errors.
                        parseDriverEvent(Vispect_SDK_CodeUtil.stringToByte(effectContent));
                    } else if (subcode.equals("08")) {//设置ADAS报警 是否开启
                        Vispect_SDK_NotifyCenter.postNotification("SETADASALARMRESULT", resultCode);
                    } else if (subcode.equals("09")) {//获取ADAS报警 是否开启
                        Vispect_SDK_NotifyCenter.postNotification("GETADASALARMRESULT", Integer.valueOf(resultCode, 16) == 0x0000 ? effectContent : null);
                    } else if (subcode.equals("0a")) {//获取HMW时间
                        Vispect_SDK_NotifyCenter.postNotification("GETHMWTIME", Integer.valueOf(resultCode, 16) == 0x0000 ? effectContent : null);
                    }else if (subcode.equals("0b")) {//设置TTCWARVALVE
                        Vispect_SDK_NotifyCenter.postNotification("SETTTCWARVALVE", resultCode);
                    }else if (subcode.equals("0c")) {//获取TTCWARVALVE
                        Vispect_SDK_NotifyCenter.postNotification("GETTTCWARVALVE", Integer.valueOf(resultCode, 16) == 0x0000 ? effectContent : null);
                    }else if (subcode.equals("0d")) {//GETSIDEALARMINFO
                        Vispect_SDK_NotifyCenter.postNotification("GETSIDEALARMINFO", Integer.valueOf(resultCode, 16) == 0x0000 ? effectContent : null);
                    }else if (subcode.equals("0f")) {//通知算法显示数据
                        // Subcode 0f is checked before 0e in the chain; order does not matter
                        // because each string matches only one branch.
                        parseDrawShapesAlt(resultCode, effectContent);
                    }else if (subcode.equals("0e")) {//GETDSMALARMINFO
                        Vispect_SDK_NotifyCenter.postNotification("GETDSMALARMINFO", Integer.valueOf(resultCode, 16) == 0x0000 ? effectContent : null);
                    }else {
                        parseDrawShapes(resultCode, effectContent);
                    }
                    break;
                case 0x28: {
                    // The OBD body is taken from character 16 to the payload end, so for non-G2
                    // frames it still holds the trailing checksum byte that effectContent drops.
                    String obdContent = bleResultMessage.substring(16);
                    // G2 frames carry OBD data right after the subcode, so the body starts at
                    // character 12. The result code is forced to "00", which parses as zero and
                    // makes parseObdStatus always decode.
                    if (Vispect_SDK_AppContext.getInstance().isG2()) {
                        obdContent = bleResultMessage.substring(12);
                        resultCode = "00";
                    }
                    if (subcode.equals("02")) {// 车况统计
                        Vispect_SDK_XuLog.d("收到设备周期性上传的OBD数据");
                        // Periodic vehicle data is binary and decoded by parseObdVehicle; it
                        // returns without reaching the status parser.
                        parseObdVehicle(Vispect_SDK_CodeUtil.stringToByte(obdContent));
                        return;
                    }
                    // Arrays.copyOfRange pads with zeros when content is shorter than 30 bytes,
                    // throws when it is shorter than 12, and a null content throws too; every such
                    // exception ends in the catch below.
                    parseObdStatus(resultCode, obdContent, Arrays.copyOfRange(content, 12, 30));
                    return;
                }
                case 0x29:
                    // Command 0x29 is acknowledged by returning without any notification.
                    return;
                case 0x30:
                    // Password and name change replies map result and subcode to fixed success or
                    // failure notifications.
                    handleBlePasswordModify(resultCode, subcode);
                    break;
                case 0x31:
                    handleBleNameModify(resultCode, subcode);
                    break;
                case 0x32:
                    // Subcode 00 lists main software versions, 01 the communication board and 02
                    // the MCU and buzzer; other subcodes return silently.
                    if (subcode.equals("00")) {

                        parseSoftwareVersions(resultCode, effectContent);
                        return;
                    } else if (subcode.equals("01")) {
                        if (resultCode.equals("0000")) {
                            StringBuffer sb = new StringBuffer();

                            // Each entry is 36 hex characters: a 2-byte tag and a 16-byte text
                            // field. (i * 18 << 1) equals i * 36 because * binds tighter than <<,
                            // so entry 1 has its tag at 36 to 40 and its text at 40 to 72.
                            int length1 = effectContent.length() / 36;
                            HashMap<Integer, String> versonMap = new HashMap<>();
                            // A DecoderException from non-hex or odd-length text ends the loop
                            // early; entries decoded before it are still posted.
                            try {
                                for (int i = 0; i < length1; i++) {
                                    // Tags other than 0x1400 and 0x1500 are skipped, and a
                                    // repeated tag overwrites the earlier map value.
                                    String substring3 = effectContent.substring((i * 18 << 1), (i * 18<< 1) + 4);
                                    switch (Integer.valueOf(substring3, 16)) {
                                        case 0x1400:
                                            sb.append("通信板硬件:");
                                            String aa = new String(
                                                    Hex.decodeHex(effectContent.substring((i * 18 << 1) + 4, (i + 1) * 18 << 1).toCharArray())).trim();
                                            versonMap.put(0x1400, aa);
                                            break;
                                        case 0x1500:
                                            sb.append("通信板软件：");
                                            String btsoftware = new String(
                                                    Hex.decodeHex(effectContent.substring((i * 18 << 1) + 4, (i + 1) * 18 << 1).toCharArray())).trim();
                                            versonMap.put(0x1500, btsoftware);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            } catch (DecoderException e) {
                                e.printStackTrace();
                            }
                            // Posted only when the result code text is exactly "0000"; nothing is
                            // posted on failure.
                            Vispect_SDK_NotifyCenter.postNotification("GETCOMMUBOARDVER", versonMap);
                            Vispect_SDK_XuLog.e("CommandCenter", "获取的通信板版本信息："+sb.toString());
                        }
                        return;
                    } else if (subcode.equals("02")) {
                        if (resultCode.equals("0000")) {
                            StringBuffer sb = new StringBuffer();

                            // Same 36-character entry layout as subcode 01, with tags 0x1600 to
                            // 0x1900 collected into the map.
                            int length1 = effectContent.length() / 36;
                            HashMap<Integer, String> versonMap = new HashMap<>();
                            try {
                                for (int i = 0; i < length1; i++) {
                                    String substring3 = effectContent.substring((i * 18 << 1), (i * 18<< 1) + 4);
                                    switch (Integer.valueOf(substring3, 16)) {
                                        case 0x1600:
                                            sb.append(" MCU协议版本：");
                                            String aa = new String(
                                                    Hex.decodeHex(effectContent.substring((i * 18 << 1) + 4, (i + 1) * 18 << 1).toCharArray())).trim();
                                            versonMap.put(0x1600, aa);
                                            break;
                                        case 0x1700:
                                            sb.append("  MCU软件版本：");
                                            String obd = new String(
                                                    Hex.decodeHex(effectContent.substring((i * 18 << 1) + 4, (i + 1) * 18 << 1).toCharArray())).trim();
                                            versonMap.put(0x1700, obd);
                                            break;
                                        case 0x1800:
                                            sb.append("  Buzzer协议版本：");
                                            String i2 = new String(
                                                    Hex.decodeHex(effectContent.substring((i * 18 << 1) + 4, (i + 1) * 18 << 1).toCharArray())).trim();
                                            versonMap.put(0x1800, i2);
                                            break;
                                        case 0x1900:
                                            sb.append("  Buzzer软件版本：");
                                            String i3 = new String(
                                                    Hex.decodeHex(effectContent.substring((i * 18 << 1) + 4, (i + 1) * 18 << 1).toCharArray())).trim();
                                            versonMap.put(0x1900, i3);
                                            break;

                                        default:
                                            break;
                                    }

                                }
                            } catch (DecoderException e) {
                                e.printStackTrace();
                            }
                            Vispect_SDK_NotifyCenter.postNotification("GETMCUVER", versonMap);
                            Vispect_SDK_XuLog.e("CommandCenter", "MCU和Buzzer版本信息："+sb.toString());
                        }
                        return;
                    }
                    return;
                case 0x33:
                    // Subcode 06 posts the result code under "6" and 07 posts the body under "7";
                    // the same keys are also used by commands 0x42 and 0x45.
                    if (subcode.equals("06")) {
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(6), resultCode);
                    } else if (subcode.equals("07")) {
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0x7), effectContent);

                    }
                    return;
                case 0x34:
                    // Sensor commands. Subcodes 00 and 01 are only logged, 03 to 08 and 0a to 0b
                    // post result codes, 09 refreshes the cache, 0c to 13 post bodies, and
                    // anything else decodes raw calibration data.
                    Vispect_SDK_XuLog.d("CommandCenter","Sensor信息");
                    if (Integer.valueOf(subcode, 16) == 0x00) {
                        Vispect_SDK_XuLog.d("CommandCenter", "打开sensor的返回值:" + resultCode);
                    } else if (0x01 == Integer.valueOf(subcode, 16)) {
                        Vispect_SDK_XuLog.d("CommandCenter", "关闭sensor的返回值:" + resultCode);
                    } else if (0x03 == Integer.valueOf(subcode, 16)) {
                        Vispect_SDK_NotifyCenter.postNotification("FOUNDATIONSET", resultCode);
                    } else if (0x04 == Integer.valueOf(subcode, 16)) {
                        Vispect_SDK_NotifyCenter.postNotification("RAPIDACCELERATIONSET", resultCode);
                    } else if (0x05 == Integer.valueOf(subcode, 16)) {
                        Vispect_SDK_NotifyCenter.postNotification("RAPIDDECELERATIONSET", resultCode);
                    } else if (0x06 == Integer.valueOf(subcode, 16)) {
                        Vispect_SDK_NotifyCenter.postNotification("RAPIDTURNSET", resultCode);
                    } else if (0x07 == Integer.valueOf(subcode, 16)) {
                        Vispect_SDK_NotifyCenter.postNotification("ROLLOVERSET", resultCode);
                    } else if (0x08 == Integer.valueOf(subcode, 16)) {
                        Vispect_SDK_NotifyCenter.postNotification("COLLISIONSET", resultCode);
                    } else if (0x09 == Integer.valueOf(subcode, 16)) {

                        // Refreshes only the cached sensor array without posting;
                        // notifyGpsAndSensor publishes the cache when called.
                        updateSenserData(Vispect_SDK_CodeUtil.stringToByte(effectContent));

                    } else if(subcode.equals("0a")){
                        Vispect_SDK_NotifyCenter.postNotification("SETGPSSENSERCONFIGURTIONRESULT", resultCode);
                    } else if(subcode.equals("0b")){
                        Vispect_SDK_NotifyCenter.postNotification("SETDRIVINGBEHAVIORCONFIGURTION", resultCode);
                    }else if(subcode.equals("0c")){
                        Vispect_SDK_NotifyCenter.postNotification("GETGPSSENSERCONFIGURTIONRESULT", Integer.valueOf(resultCode, 16) == 0x0000 ? effectContent : null);
                    }else if(subcode.equals("0d")){
                        Vispect_SDK_NotifyCenter.postNotification("GETDRIVINGBEHAVIORCONFIGURTION", Integer.valueOf(resultCode, 16) == 0x0000 ? effectContent : null);
                    }else if(subcode.equals("0e")){
                        Vispect_SDK_NotifyCenter.postNotification("GETGPSSENSERBASICPARAMETER", Integer.valueOf(resultCode, 16) == 0x0000 ? effectContent : null);
                    }else if(subcode.equals("0f")){
                        Vispect_SDK_NotifyCenter.postNotification("GETRAPIDACCELERATIONPARAMETER", Integer.valueOf(resultCode, 16) == 0x0000 ? effectContent : null);
                    }else if(subcode.equals("10")){
                        Vispect_SDK_NotifyCenter.postNotification("GETRAPIDDECELERATIONPARAMETER", Integer.valueOf(resultCode, 16) == 0x0000 ? effectContent : null);
                    }else if(subcode.equals("11")){
                        Vispect_SDK_NotifyCenter.postNotification("GETSHARPTURNPARAMETER", Integer.valueOf(resultCode, 16) == 0x0000 ? effectContent : null);
                    }else if(subcode.equals("12")){
                        Vispect_SDK_NotifyCenter.postNotification("GETROLLOVERNPARAMETER", Integer.valueOf(resultCode, 16) == 0x0000 ? effectContent : null);
                    }else if(subcode.equals("13")){
                        Vispect_SDK_NotifyCenter.postNotification("GETCOLLISIONPARAMETER", Integer.valueOf(resultCode, 16) == 0x0000 ? effectContent : null);
                    } else {
                        // Re-reads the raw frame rather than the payload: bytes 12 to 60 form
                        // three 16-byte blocks for accelerometer, gyroscope and magnetometer data.
                        byte[] sersenObj = Vispect_SDK_CodeUtil.stringToByte(rawMessage);
                        sersenObj = Vispect_SDK_CodeUtil.subBytes(sersenObj, 12, 48);
                        StringBuffer sb = new StringBuffer();
                        for (byte byTmp : sersenObj) {
                            sb.append(String.format("%02x", byTmp));
                        }
                        Vispect_SDK_XuLog.d("CommandCenter","Sensor信息  s.toString():"+sb.toString());
                        byte[] params_as = Vispect_SDK_CodeUtil.subBytes(sersenObj, 0, 16);
                        byte[] params_gs = Vispect_SDK_CodeUtil.subBytes(sersenObj, 16, 16);
                        byte[] params_ms = Vispect_SDK_CodeUtil.subBytes(sersenObj, 32, 16);
                        sb.setLength(0);
                        for (byte byTmp : params_as) {
                            sb.append(String.format("%02x", byTmp));
                        }
                        Vispect_SDK_XuLog.d("CommandCenter","Sensor信息  params_as:"+sb.toString());
                        byte[] as_x = Vispect_SDK_CodeUtil.subBytes(params_as, 2, 4);
                        byte[] as_y = Vispect_SDK_CodeUtil.subBytes(params_gs, 7, 4);
                        byte[] as_z = Vispect_SDK_CodeUtil.subBytes(params_gs, 12, 4);
                        sb.setLength(0);
                        for (byte byTmp : as_x) {
                            sb.append(String.format("%02x", byTmp));
                        }
                        Vispect_SDK_XuLog.d("CommandCenter","Sensor信息  as_x:"+sb.toString());

                        // Each axis is a 4-byte value at block offsets 2, 7 and 12, cast to float
                        // before dividing by 10,000,000, so 98,000,000 becomes 9.8.
                        float accelerationX = (float) Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(params_as, 2, 4)) /10000000;
                        float accelerationY = (float) Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(params_as, 7, 4)) /10000000;
                        float accelerationZ = (float) Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(params_as, 12, 4)) /10000000;
                        Vispect_SDK_XuLog.d("CommandCenter","加速度传感器：" + accelerationX + "      " + accelerationY + "   " + accelerationZ);

                        float factorGyroscopeX = (float) Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(params_gs, 2, 4)) /10000000;
                        float factorGyroscopeY = (float) Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(params_gs, 7, 4)) /10000000;
                        float factorGyroscopeZ = (float) Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(params_gs, 12, 4)) /10000000;
                        Vispect_SDK_XuLog.d("CommandCenter","陀螺仪传感器：" + factorGyroscopeX + "      " + factorGyroscopeY+ "   " + factorGyroscopeZ);

                        float factorMagneticFieldX = (float) Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(params_ms, 2, 4))/ 10000000;
                        float factorMagneticFieldY = (float) Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(params_ms, 7, 4))/ 10000000;
                        float factorMagneticFieldZ = (float) Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(params_ms, 12, 4))/ 10000000;
                        // Only the three acceleration values are posted, keyed 1, 2 and 3 for x, y
                        // and z under "52"; gyroscope and magnetometer values are only logged.
                        HashMap<Integer,Float> senserHashMap = new HashMap<Integer, Float>();
                        senserHashMap.put(1,accelerationX);
                        senserHashMap.put(2,accelerationY);
                        senserHashMap.put(3,accelerationZ);
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0x34), senserHashMap);
                        Vispect_SDK_XuLog.d("CommandCenter","磁场传感器：" + factorMagneticFieldX + "      " + factorMagneticFieldY+ "   " + factorMagneticFieldZ);
                    }
                    break;
                case 0x35:
                    // Subcode 00 parses a full GPS status reply and posts it; 01 only refreshes
                    // the cached GPS array.
                    if (Integer.valueOf(subcode, 16) == 0x00) {
                        parseGpsData(resultCode, effectContent);
                    } else if (0x01 == Integer.valueOf(subcode, 16)) {
                        updateGpsData(Vispect_SDK_CodeUtil.stringToByte(effectContent));
                    }
                    break;
                case 0x37:
                    // Commands 0x37 to 0x39 follow the get and set pattern: subcode 00 posts the
                    // body or null, and 01 posts the result code.
                    if (subcode.equals("00")) {
                        Vispect_SDK_NotifyCenter.postNotification("GETENTRANCEFORKPARAM", Integer.parseInt(resultCode) == 0x0000 ? effectContent : null);
                    } else if (subcode.equals("01")) {
                        Vispect_SDK_NotifyCenter.postNotification("SETENTRANCEFORKPARAM", resultCode);
                    }
                    break;
                    
                case 0x38:
                    if (subcode.equals("00")) {
                        Vispect_SDK_NotifyCenter.postNotification("GETFORKLIFTLINEPARAM", Integer.parseInt(resultCode) == 0x0000 ? effectContent : null);
                    } else if (subcode.equals("01")) {
                        Vispect_SDK_NotifyCenter.postNotification("SETFORKLIFTLINEPARAM", resultCode);
                    }
                    break;  
                    
                case 0x39:
                    if (subcode.equals("00")) {
                        Vispect_SDK_NotifyCenter.postNotification("GETVOICETYPE", Integer.parseInt(resultCode) == 0x0000 ? effectContent : null);
                    } else if (subcode.equals("01")) {
                        Vispect_SDK_NotifyCenter.postNotification("SETVOICETYPE", resultCode);
                    }else if (subcode.equals("06")) {//获取语音音量
                        Vispect_SDK_NotifyCenter.postNotification("GETVOLUMN", Integer.valueOf(resultCode, 16) == 0x0000 ? effectContent : null);
                    }else if (subcode.equals("07")) {
                        Vispect_SDK_NotifyCenter.postNotification("SETVOLUMN", resultCode);
                    }
                    break;
                case 0x42:
                    // Keys are the decimal value of the subcode. Even subcodes up to 12 post the
                    // body and odd ones up to 13 post the result code, and 14 and 15 use named
                    // keys. Keys "0" to "5" are also used by 0x45, so listeners cannot tell these
                    // commands apart by key alone.
                    if (subcode.equals("00")) {
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0), effectContent);
                    } else if (subcode.equals("01")) {
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(1), resultCode);
                    } else if (subcode.equals("02")) {
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(2), effectContent);
                    } else if (subcode.equals("03")) {
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(3), resultCode);
                    } else if (subcode.equals("04")) {
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(4), effectContent);
                    } else if (subcode.equals("05")) {
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(5), resultCode);
                    } else if (subcode.equals("06")) {
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(6), effectContent);
                    } else if (subcode.equals("07")) {
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(7), resultCode);
                    } else if (subcode.equals("08")) {
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(8), effectContent);
                    } else if (subcode.equals("09")) {
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(9), resultCode);
                    } else if (subcode.equals("0a")) {
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(10), effectContent);
                    } else if (subcode.equals("0b")) {
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(11), resultCode);
                    } else if (subcode.equals("0c")) {
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(12), effectContent);
                    } else if (subcode.equals("0d")) {
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(13), resultCode);
                    } else if (subcode.equals("0e")) {
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(14), effectContent);
                    } else if (subcode.equals("0f")) {
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(15), resultCode);
                    } else if (subcode.equals("10")) {
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(16), effectContent);
                    } else if (subcode.equals("11")) {
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(17), resultCode);
                    } else if (subcode.equals("12")) {
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(18), effectContent);
                    } else if (subcode.equals("13")) {
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(19), resultCode);
                    } else if (subcode.equals("14")) {

                        if(Integer.valueOf(resultCode, 16) == 0x0000){
                            Vispect_SDK_NotifyCenter.postNotification("GETDSMMODE", effectContent);
                        }else{
                            Vispect_SDK_NotifyCenter.postNotification("GETDSMMODE", null);
                        }


                    } else if (subcode.equals("15")) {

                        Vispect_SDK_NotifyCenter.postNotification("SETDSMMODE", resultCode);
                    }
                    break;   
                case 0x45:
                    // Same numeric-key scheme as 0x42 for subcodes 00 to 05. Subcode 06 posts its
                    // body under "22", and later subcodes use named keys.
                    if (subcode.equals("00")) {
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0), effectContent);
                    } else if (subcode.equals("01")) {
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(1), resultCode);
                    } else if (subcode.equals("02")) {
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(2), effectContent);
                    } else if (subcode.equals("03")) {
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(3), resultCode);
                    } else if (subcode.equals("04")) {
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(4), effectContent);
                    } else if (subcode.equals("05")) {
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(5), resultCode);
                    } else if (subcode.equals("06")) {
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(22), effectContent);
                    } else if (subcode.equals("07")) {//侧视摄像头
                        Vispect_SDK_NotifyCenter.postNotification("SETSIDECAMERASPEED", resultCode);
                    } else if (subcode.equals("08")) {
                        Vispect_SDK_NotifyCenter.postNotification("GETSPMLOWSPEEDALARMSTATUS", effectContent);
                    } else if (subcode.equals("09")) {
                        Vispect_SDK_NotifyCenter.postNotification("SETSPMLOWSPEEDALARMSTATUS", resultCode);
                    } else if (subcode.equals("0a")) {//获取速度值
                        Vispect_SDK_NotifyCenter.postNotification("GETSPMLOWSPEEDALARMSPEED", effectContent);
                    } else if (subcode.equals("0b")) {//设置速度值
                        Vispect_SDK_NotifyCenter.postNotification("SETSPMLOWSPEEDALARMSPEED", resultCode);
                    }
                    break;    
                case 0x51:
                	// Posts result code plus body under "81", the decimal text of 0x51.
                	Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0x51), bleResultMessage.substring(12, length * 2));
                	break;
                case 0x63:
                    // Subcodes 01 to 05 have named keys; any other subcode posts the result code
                    // under "99".
                    if (Integer.valueOf(subcode, 16) == 0x01) {
                        Vispect_SDK_NotifyCenter.postNotification("SETOBDCARID", Integer.valueOf(resultCode, 16) == 0x0000 ? effectContent : null);
                    } else if (Integer.valueOf(subcode, 16) == 0x02) {
                        Vispect_SDK_NotifyCenter.postNotification("GETOBDCARID", Integer.valueOf(resultCode, 16) == 0x0000 ? effectContent : null);
                    } else if (Integer.valueOf(subcode, 16) == 0x03) {//获取国标版功能
                        Vispect_SDK_NotifyCenter.postNotification("GETOBDGBINFORM", Integer.valueOf(resultCode, 16) == 0x0000 ? effectContent : null);
                    } else if (Integer.valueOf(subcode, 16) == 0x04) {//设置是否开启国标版功能
                        Vispect_SDK_NotifyCenter.postNotification("SETOBDGBINFORM", resultCode);
                    } else if (Integer.valueOf(subcode, 16) == 0x05) {//清除OBD故障码
                        Vispect_SDK_NotifyCenter.postNotification("CLEAROBDERRORCODE", resultCode);
                    } else {
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0x63), resultCode + "");
                    }
                    break;
                case 0x64:
                	// The listener gets subcode and result joined by a semicolon, for example
                	// "01;0000", under "100".
                	Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0x64), subcode + ";" + resultCode);
                    break;
                case 0x66:
                    // Subcode 00 reports a data reset and 01 a reboot; other subcodes are ignored.
                    handleResetOrReboot(subcode, resultCode);
                    break;
                case 0x67:
                    // Subcode 00 posts its body or null under "103"; the others use named keys.
                    if (Integer.valueOf(subcode, 16) == 0x00) {
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0x67), Integer.valueOf(resultCode, 16) == 0x0000 ? effectContent : null);
                    } else if (0x01 == Integer.valueOf(subcode, 16)) {
                        Vispect_SDK_NotifyCenter.postNotification("SETMARKMACHINEIPANDPORT", resultCode);
                    } else if (0x02 == Integer.valueOf(subcode, 16)) {
                        Vispect_SDK_NotifyCenter.postNotification("GETMARKMACHINESSIDANDPASSWORD", Integer.valueOf(resultCode, 16) == 0x0000 ? effectContent : null);
                    } else if (0x03 == Integer.valueOf(subcode, 16)) {
                        Vispect_SDK_NotifyCenter.postNotification("SETMARKMACHINESSIDANDPASSWORD", resultCode);
                    } else if (0x04 == Integer.valueOf(subcode, 16)) {
                        Vispect_SDK_NotifyCenter.postNotification("GETMARKMACHINECONNECTSTATE", Integer.valueOf(resultCode, 16) == 0x0000 ? effectContent : null);
                    } else if (0x05 == Integer.valueOf(subcode, 16)) {
                        Vispect_SDK_NotifyCenter.postNotification("GETDEVICEIP", Integer.valueOf(resultCode, 16) == 0x0000 ? effectContent : null);
                    }
                    break;
                case 0x68:
                    // Commands 0x68, 0x69, 0x6A and 0xa1 post result code plus body under "104",
                    // "105", "106" and "161".
                    Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0x68), bleResultMessage.substring(12, length * 2));
                    break;
                case 0x69:
                    Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0x69), bleResultMessage.substring(12, length * 2));
                    break;
                case 0x6A:
                    Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0x6A), bleResultMessage.substring(12, length * 2));
                    break;
                case 0xa1:
                    Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0xa1), bleResultMessage.substring(12, length * 2));
                    break;
                // Unknown command codes are dropped without a notification.
                default:
                    break;
            }
        } catch (Exception e) {
            // Catches every parsing error for the frame, including NumberFormatException from
            // malformed hex and StringIndexOutOfBoundsException from short frames.
            e.printStackTrace();
        }
    }

    /**
     * Maps subcode 00 to a data-reset notification and 01 to a reboot notification, both carrying
     * the result code; any other subcode posts nothing.
     */
    private static void handleResetOrReboot(String subcode, String resultCode) {
        switch (Integer.parseInt(subcode, 16)) {
            case 0x00:
                Vispect_SDK_NotifyCenter.postNotification("RESETDEVICEDATA", resultCode);
                break;
            case 0x01:
                Vispect_SDK_NotifyCenter.postNotification("REBOOTDEVICE", resultCode);
                break;
            default:
                break;
        }
    }

    /**
     * Decodes a GPS status body into GPSData_V and posts it under "53"; nothing is posted when the
     * result code is nonzero. Layout in hex characters: 0 to 2 loading status, 2 to 4 use status,
     * 4 to 6 loaded flag, 6 to 10 speed, 10 to 26 time, 26 to 34 longitude, 34 to 42 latitude, 42
     * to 50 altitude, 50 to 52 satellite count, then 38-character satellite records.
     */
    private static void parseGpsData(String resultCode, String bodybuffer) {
        Vispect_SDK_XuLog.d("GPS数据：" + bodybuffer);
        if (Integer.parseInt(resultCode, 16) == 0x0000) {
            short loadingStatus = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.intToBb(Integer.parseInt(bodybuffer.substring(0, 2), 16)));
            short useStatus = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.intToBb(Integer.parseInt(bodybuffer.substring(2, 4), 16)));
            short loaded = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.intToBb(Integer.parseInt(bodybuffer.substring(4, 6))));
            short speed = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.intToBb(Integer.parseInt(bodybuffer.substring(6, 10), 16)));
            // Time is an 8-byte value, 16 hex characters, kept as a long without conversion.
            long time = Long.parseLong(bodybuffer.substring(10, 26), 16);
            // Coordinates are unsigned 4-byte hex in millionths of a degree, so "07270E00"
            // (120,000,000) gives 120.0.
            float longitude = Long.parseLong(bodybuffer.substring(26, 34), 16) / 1000000F;
            float latitude = Long.parseLong(bodybuffer.substring(34, 42), 16) / 1000000F;
            // Altitude goes through the byte-array conversion and is divided by 1000.
            float altitude = Vispect_SDK_CodeUtil.byteArrayToInt(Vispect_SDK_CodeUtil.stringToByte(bodybuffer.substring(42, 50))) / 1000F;
            GPSData_V gpsData = new GPSData_V();
            gpsData.setLoadingStatus(loadingStatus);
            gpsData.setUseStatus(useStatus);
            gpsData.setLoaded(loaded);
            gpsData.setSpeed(speed);
            gpsData.setTime(time);
            gpsData.setLongitude(longitude);
            gpsData.setLatitude(latitude);
            gpsData.setAltitude(altitude);
            int satelliteCount = Integer.parseInt(bodybuffer.substring(50, 52), 16);
            gpsData.setSatelliteCount(satelliteCount);
            gpsData.setSatelliteCount(satelliteCount);
            String satelliteData = bodybuffer.substring(52);
            Vispect_SDK_XuLog.d("setellitedata：" + satelliteData);
            // If the satellite text holds fewer whole 38-character records than the count, the fix
            // is posted without satellites. For example, a count of 3 with 100 characters gives
            // 100 / 38 = 2, which is less than 3.
            if (satelliteData.length() / 38 < satelliteCount) {
                Vispect_SDK_XuLog.d("GPS星数跟星的数据长度不对应");
                Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0x35), gpsData);
                return;
            }
            // Each satellite record: flags at 0 to 2, 2 to 4 and 4 to 6 are true only when equal
            // to 1. Azimuth, elevation and SNR are 4-byte values in hundredths, and the last 4
            // bytes are read as a raw long.
            for (int i = 0; i < satelliteCount; i++) {
                String item = satelliteData.substring(i * 38, i * 38 + 38);
                Vispect_SDK_XuLog.d("第" + i + "颗星：" + satelliteData);
                Satellite satellite = new Satellite();
                satellite.setHasAlmanac(Integer.parseInt(item.substring(0, 2), 16) == 1);
                satellite.setHasephemeris(Integer.parseInt(item.substring(2, 4), 16) == 1);
                satellite.setBeuse(Integer.parseInt(item.substring(4, 6), 16) == 1);
                satellite.setAzimuth(Long.parseLong(item.substring(6, 14), 16) / 100F);
                satellite.setHight(Long.parseLong(item.substring(14, 22), 16) / 100F);
                satellite.setSNR(Long.parseLong(item.substring(22, 30), 16) / 100F);
                satellite.setTNC(Long.parseLong(item.substring(30, 38), 16));
                gpsData.getSatellites().add(satellite);
            }
            Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0x35), gpsData);
        }
    }

    /**
     * Replaces the single shared login listener; passing null stops login callbacks.
     */
    public static void setLoginListener(BleLoginListener listener){
        loginListener = null ;
        loginListener = listener ;
    }

    /**
     * Handles the login reply. On success it stores the token, marks the link connected, posts
     * "BLE_LOGIN_SUCCESS", selects the device id from raw byte 1, and calls onSuccess. On failure
     * it disconnects first and then reports a password error, nothing, or code 1022, depending on
     * the result code.
     */
    private static void handleConnectResult(String resultCode, String bleResultMessage, String value) {
        Vispect_SDK_XuLog.e("CommandCenter","连接设备的返回码："+resultCode);
        if (Integer.valueOf(resultCode, 16) == 0x0000) {
            // 协议中获取到的设备usname
        	Vispect_SDK_AppConfig.getInstance(Vispect_SDK_AppContext.getInstance().getContext()).setBle_Token(bleResultMessage);
        	Vispect_SDK_AppConfig.getInstance(Vispect_SDK_AppContext.getInstance().getContext()).setBleConnected(true);
            Vispect_SDK_NotifyCenter.postNotification("BLE_LOGIN_SUCCESS", "BLE_LOGIN_SUCCESS");

            // value is raw byte 1 parsed as a decimal number. A nonzero value sets device id 1 and
            // starts the heartbeat only if the flag is not already set, so repeated logins do not
            // start it twice; zero sets device id 0 and clears the flag.
            if(Integer.valueOf(value)!= 0x00){
                Vispect_SDK_AppContext.getInstance().setDevice_id(1);
                if(!Vispect_SDK_AppContext.getInstance().getTosenHeartbeat()){
                    Vispect_SDK_AppContext.getInstance().setTosenHeartbeat(true);
                    Vispect_SDK_AppContext.getInstance().senHeartbeat();
                }
            }else{
                Vispect_SDK_AppContext.getInstance().setDevice_id(0);
                Vispect_SDK_AppContext.getInstance().setTosenHeartbeat(false);
            }
            if(loginListener!=null){
                loginListener.onSuccess();
            }

        } else {
            // The link is dropped before any callback, so listeners see a disconnected device when
            // onPassworderro or onFail runs.
            Vispect_SDK_AppContext.getInstance().getmBle().disconnect(Vispect_SDK_BleService.getDeviceAddress());
            if (Vispect_SDK_CodeUtil.bbToInt(passwordErrorCode) == Integer.valueOf(resultCode, 16)) {// 密码错误
                if(loginListener!=null){
                    loginListener.onPassworderro();
                }
            } else if (Vispect_SDK_CodeUtil.bbToInt(failCode) == Integer.valueOf(resultCode, 16)) {
            } else {
                if(loginListener!=null){
                    loginListener.onFail(1022);
                }
            }
        }
    }

    /**
     * Decodes an ADAS alert record and posts it as "ADASINFO". Bytes: 0 FCW event, 1 headway in
     * tenths of a second, 2 and 3 vehicle distance in hundredths, 4 LDW event, 5 to 8 left and
     * right lane distances in thousandths, 9 PDW event, 10 and 11 pedestrian distance in
     * hundredths, and optionally 12 and 13 TTC in tenths.
     */
    private static void parseAdasAlert(byte[] eventData){
        ADASAlertEvent alertEvent = new ADASAlertEvent();
        alertEvent.setM_FCWEvent(eventData[0]);
        // The byte is signed, so 15 gives 1.5 while values above 127 come out negative.
        alertEvent.setM_HMWTime((float)((int)eventData[1])/10);
        int vdistance = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(eventData, 2, 2));
        // A converted value of -1 is passed through as -1 instead of being scaled, so listeners
        // can tell "no value" from a real distance.
        alertEvent.setM_VDistance(vdistance==-1?-1:(float) vdistance/100);
        alertEvent.setM_LDWEvent(eventData[4]);
        int hdistance = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(eventData, 5, 2));
        alertEvent.setM_LLDistance(hdistance==-1?-1:(float) hdistance/1000);
        hdistance = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(eventData, 7, 2));
        alertEvent.setM_RLDistance(hdistance==-1?-1:(float)hdistance/1000);
        alertEvent.setM_PDWEvent(eventData[9]);
        hdistance = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(eventData, 10, 2));
        alertEvent.setM_PDistance(hdistance==-1?-1:(float)hdistance/100);
        // Older records stop after 12 bytes. TTC is read only when more bytes are present, through
        // the signed short conversion with the same -1 rule.
        if(eventData.length > 12) {//字节流是否带有m_TTCTime属性
            hdistance = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.subBytes(eventData, 12, 2));
            alertEvent.setM_TTCTime(hdistance == -1 ? -1 : (float) hdistance / 10);
        }
        Vispect_SDK_NotifyCenter.postNotification("ADASINFO", alertEvent);
    }
    /**
     * Splits the body into 19-byte recognition records and sorts them by type into vehicles, lane
     * markings and pedestrians, which are posted together as "DASRECOGNITIONS". Each record has
     * four 2-byte box coordinates, a type byte at 8, 2-byte factors at 10, 12 and 14, and a 2-byte
     * id at 16.
     */
    private static void parseDasRecognitions(byte[] eventBytes) {
        DasRecognitions dasRecognitions = new DasRecognitions();
        DasVehicles mDasVehicles =  new DasVehicles();
        ArrayList<DasVehicle> vehicleList =  new ArrayList<DasVehicle>();
        DasLaneMarkings mDasLaneMarkings =  new DasLaneMarkings();
        ArrayList<DasLaneMarking> laneList = new ArrayList<DasLaneMarking>();
        DasPedestrians mDasPedestrians =  new DasPedestrians();
        ArrayList<DasPedestrian> pedestrianList = new ArrayList<DasPedestrian>();
        // Whole records only: a 40-byte body gives 2 records, and its last 2 bytes are ignored.
        int length = eventBytes.length / 19;
        for (int i = 0; i < length; i++) {
            byte[] buffer = Vispect_SDK_CodeUtil.subBytes(eventBytes, i * 19, 19);
            short mLeft = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.subBytes(buffer, 0, 2));
            short mTop = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.subBytes(buffer, 2, 2));
            short mRight = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.subBytes(buffer, 4, 2));
            short mBottom = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.subBytes(buffer, 6, 2));
            // Bytes 9 and 18 of each record are not read; type values outside 1 to 6 add nothing
            // to any list.
            byte mType = buffer[8];
            short mFactorX = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.subBytes(buffer, 10, 2));
            short mFactorY = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.subBytes(buffer, 12, 2));
            short mScales = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.subBytes(buffer, 14, 2));
            int mVehicleID = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(buffer, 16, 2));
            switch (mType)
            {
                case 5: //车辆
                    DasVehicle vehicleBean = new DasVehicle();
                    vehicleBean.setmLeft(mLeft);
                    vehicleBean.setmTop(mTop);
                    vehicleBean.setmRight(mRight);
                    vehicleBean.setmBottom(mBottom);
                    vehicleBean.setmXDistance(-1);//没有横向距离，设置-1
                    // The distance factor is multiplied by 10, so 250 becomes 2500.
                    vehicleBean.setmYDistance(mFactorX*10);//mFactorX是纵向距离，乘以10转换成cm
                    vehicleBean.setmTTC(mFactorY);//mFactorY是TTC
                    vehicleBean.setmHeadway(mScales);//mScales是车头时距
                    vehicleBean.setmVehicleID(mVehicleID);
                    vehicleList.add(vehicleBean);
                    break;
                case 1: //空白路面
                    DasLaneMarking laneBeanA = new DasLaneMarking();
                    // Types 1 to 4 build the same lane object and differ only in the stored type,
                    // so the type value is what tells the marking kinds apart.
                    laneBeanA.setmType(1);
                    laneBeanA.setmEndpointAX(mLeft);
                    laneBeanA.setmEndpointAY(mTop);
                    laneBeanA.setmEndpointBX(mRight);
                    laneBeanA.setmEndpointBY(mBottom);
                    laneBeanA.setmXDistance(mFactorX*10);//mFactorX是横向距离
                    laneBeanA.setmCrossSpeed(mScales);//mScales是横向车速
                    laneList.add(laneBeanA);
                    break;
                case 2: //左压线
                    DasLaneMarking laneBeanB = new DasLaneMarking();
                    laneBeanB.setmType(2);
                    laneBeanB.setmEndpointAX(mLeft);
                    laneBeanB.setmEndpointAY(mTop);
                    laneBeanB.setmEndpointBX(mRight);
                    laneBeanB.setmEndpointBY(mBottom);
                    laneBeanB.setmXDistance(mFactorX*10);//mFactorX是横向距离
                    laneBeanB.setmCrossSpeed(mScales);//mScales是横向车速
                    laneList.add(laneBeanB);
                    break;
                case 3: //右压线
                    DasLaneMarking laneBeanC = new DasLaneMarking();
                    laneBeanC.setmType(3);
                    laneBeanC.setmEndpointAX(mLeft);
                    laneBeanC.setmEndpointAY(mTop);
                    laneBeanC.setmEndpointBX(mRight);
                    laneBeanC.setmEndpointBY(mBottom);
                    laneBeanC.setmXDistance(mFactorX*10);//mFactorX是横向距离
                    laneBeanC.setmCrossSpeed(mScales);//mScales是横向车速
                    laneList.add(laneBeanC);
                    break;
                case 4://地面标线(路面标线、地面箭头、斑马线、让行线、停车标线)
                    DasLaneMarking laneBeanD = new DasLaneMarking();
                    laneBeanD.setmType(4);
                    laneBeanD.setmEndpointAX(mLeft);
                    laneBeanD.setmEndpointAY(mTop);
                    laneBeanD.setmEndpointBX(mRight);
                    laneBeanD.setmEndpointBY(mBottom);
                    laneBeanD.setmXDistance(mFactorX*10);//mFactorX是横向距离
                    laneBeanD.setmCrossSpeed(mScales);//mScales是横向车速
                    laneList.add(laneBeanD);
                    break;
                case 6://行人
                    DasPedestrian pedestrianBean = new DasPedestrian();
                    pedestrianBean.setmLeft(mLeft);
                    pedestrianBean.setmTop(mTop);
                    pedestrianBean.setmRight(mRight);
                    pedestrianBean.setmBottom(mBottom);
                    pedestrianBean.setmXDistance(mFactorX*10);
                    pedestrianBean.setmYDistance(mFactorY);
                    pedestrianBean.setmHeadway(mScales);
                    pedestrianList.add(pedestrianBean);
                    break;
            }
            mDasVehicles.setmNum(vehicleList.size());
            mDasVehicles.setmObjArr(vehicleList.toArray(new DasVehicle[vehicleList.size()]));

            mDasLaneMarkings.setmNum(laneList.size());
            mDasLaneMarkings.setmObjArr(laneList.toArray(new DasLaneMarking[laneList.size()]));

            mDasPedestrians.setmNum(pedestrianList.size());
            mDasPedestrians.setmObjArr(pedestrianList.toArray(new DasPedestrian[pedestrianList.size()]));

            dasRecognitions.setmVehicle(mDasVehicles);
            dasRecognitions.setmLane(mDasLaneMarkings);
            dasRecognitions.setmPedestrians(mDasPedestrians);
            Vispect_SDK_NotifyCenter.postNotification("DASRECOGNITIONS",dasRecognitions);
        }
    }

    /**
     * Decodes a periodic OBD record and posts it as "OBDVEHICLE", then as a tag-keyed text map.
     * Bytes: 0 to 1 voltage in hundredths, 2 to 3 rpm, 4 speed, 5 coolant temperature, 6 to 7 fuel
     * use in hundredths, 8 remaining fuel, 9 to 10 current distance, 11 to 38 seven 4-byte totals
     * and times plus the status word, 39 the error count, then 2-byte error codes.
     */
    private static void parseObdVehicle(byte[] vehicleObj) {
        OBDVehicle vehicle = new OBDVehicle();
        Vispect_SDK_XuLog.e("OBD数据长度"+vehicleObj.length);
        vehicle.setM_Valtage(Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.subBytes(vehicleObj, 0, 2)) / 100F);
        vehicle.setM_Rate(Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.subBytes(vehicleObj, 2, 2)));
        // Speed and remaining fuel are masked with 0xFF to read 0 to 255, while the coolant byte
        // stays signed, so readings below zero remain possible.
        vehicle.setM_Speed(vehicleObj[4]&0xFF);
        vehicle.setM_Temperater(vehicleObj[5]);
        vehicle.setM_LPK(Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.subBytes(vehicleObj, 6, 2)) / 100F);
        vehicle.setM_LeftOil(vehicleObj[8]&0xFF);
        vehicle.setM_CurODO(Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.subBytes(vehicleObj, 9, 2)));
        vehicle.setM_TotalOil(Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(vehicleObj, 11, 4)));
        vehicle.setM_TotalODO(Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(vehicleObj, 15, 4)));
        vehicle.setM_CurDriveTime(Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(vehicleObj, 19, 4)));
        vehicle.setM_CurIdleTime(Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(vehicleObj, 23, 4)));
        vehicle.setM_TotalDriveTime(Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(vehicleObj, 27, 4)));
        vehicle.setM_TotalIdleTime(Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(vehicleObj, 31, 4)));
        vehicle.setM_VihecleStatus(Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(vehicleObj, 35, 4)));
        // The error count is unsigned (0 to 255) and is stored even when the codes themselves are
        // not parsed.
        int ecount = vehicleObj[39]&0xFF;
        vehicle.setM_ErrorCount(ecount);
        // Codes are read only when their last byte lies inside the array. For 3 errors, 39 + 6 =
        // 45 must be less than the length, so the record needs at least 46 bytes, covering codes
        // at bytes 40 to 45.
        if (ecount > 0&&39+(ecount<<1)<vehicleObj.length) {
            byte[] errbytes = Vispect_SDK_CodeUtil.subBytes(vehicleObj, 40, ecount<<1);
            ArrayList<Integer> errs = new ArrayList<Integer>();
            for (int i =0;i<errbytes.length/2;i++) {
                errs.add(Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(errbytes, i<<1, 2)));
            }
            vehicle.setM_ErrorCodeArr(errs);
        }
        Vispect_SDK_XuLog.d("设备周期性上传的OBD数据解析完成");
        Vispect_SDK_NotifyCenter.postNotification("OBDVEHICLE", vehicle);
        OBDVehicle obdVehicle = vehicle;

        StringBuffer sb = new StringBuffer();
        // The map uses the same tag keys as parseObdStatus, such as 0x0B00 for voltage and 0x0800
        // for rpm, so listeners of "40" can read either source. This one adds the distance and
        // time entries, while the status parser adds average fuel under 0x0D00.
        HashMap<Integer, String> carInfodata = new HashMap<>();
        carInfodata.put(0x0B00, obdVehicle.getM_Valtage()+"V");
        sb.append("       电压:"+obdVehicle.getM_Valtage()+"V");
        carInfodata.put(0x0800,obdVehicle.getM_Rate()+"rpm");
        sb.append("       发动机转速:"+obdVehicle.getM_Rate()+"rpm");
        carInfodata.put(0x0900,obdVehicle.getM_Speed()+"KM/H");
        sb.append("       车速:"+obdVehicle.getM_Speed()+"KM/H");
        carInfodata.put(0x0700,obdVehicle.getM_Temperater()+"℃");
        sb.append("       冷却液温度:"+obdVehicle.getM_Temperater()+"℃");
        // Only the fuel-use entry is formatted with two decimals; the other values use plain
        // string concatenation.
        carInfodata.put(0x0C00,Vispect_SDK_XuString.formatFloatNumber2(obdVehicle.getM_LPK())+"L");
        sb.append("       瞬时油耗:"+obdVehicle.getM_LPK()+"L");
        carInfodata.put(0x0A00, obdVehicle.getM_LeftOil()+"%");
        sb.append("      剩余流量:"+obdVehicle.getM_LeftOil()+"%");
        carInfodata.put(0x2F00,  obdVehicle.getM_CurODO()+"KM");
        sb.append(" 当前里程："+obdVehicle.getM_CurODO()+"KM");
        carInfodata.put(0x0F00,  obdVehicle.getM_TotalOil()+"L");
        sb.append("      累计耗油量:"+obdVehicle.getM_TotalOil()+"L");
        carInfodata.put(0x0E00,  obdVehicle.getM_TotalODO()+"KM");
        sb.append("      总里程:"+obdVehicle.getM_TotalODO()+"KM");

        carInfodata.put(0x3f00,  obdVehicle.getM_CurDriveTime()+"MIN");
        sb.append(" 当前驾驶时间："+obdVehicle.getM_CurDriveTime()+"MIN");
        carInfodata.put(0x4f00,  obdVehicle.getM_CurIdleTime()+"MIN");
        sb.append(" 本次怠速时间："+obdVehicle.getM_CurIdleTime()+"MIN");
        carInfodata.put(0x5f00,  obdVehicle.getM_TotalDriveTime()+"MIN");
        sb.append(" 累计行驶时间："+obdVehicle.getM_TotalDriveTime()+"MIN");
        carInfodata.put(0x6f00,  obdVehicle.getM_TotalIdleTime()+"MIN");
        sb.append(" 累计怠速时间："+obdVehicle.getM_TotalIdleTime()+"MIN");

        carInfodata.put(0x1f00, obdVehicle.getM_VihecleStatus() + "");
        sb.append("       左右转向:"+obdVehicle.getM_VihecleStatus());

        // The status word is split into bytes and its first two are read back as an int. Masking
        // with 0x18 keeps two bits: 0x08 posts a left signal, 0x10 a right signal, and both or
        // neither post nothing.
        byte[] bytes = Vispect_SDK_CodeUtil.intToByteArray(obdVehicle.getM_VihecleStatus());
        Vispect_SDK_XuLog.e("左右转向的byte："+Vispect_SDK_CodeUtil.bytesToString(bytes));
        int bint = Vispect_SDK_CodeUtil.bbToInt(new byte[]{bytes[0],bytes[1]});
        Vispect_SDK_XuLog.e("左右转向的int："+bint);
        Vispect_SDK_XuLog.e("左右转向的数据："+(bint&0x18));
        switch (bint&0x18){
        	case 0x08: //左转
        		Vispect_SDK_NotifyCenter.postNotification("OBDCRACKVALUEPOST", "LIGHTLEFT");
        		break ;
        	case 0x09: //左转
        		Vispect_SDK_NotifyCenter.postNotification("OBDCRACKVALUEPOST", "LIGHTLEFT");
        		break ;
        	case 0x10: //右转
        		Vispect_SDK_NotifyCenter.postNotification("OBDCRACKVALUEPOST", "LIGHTRIGHT");
        		break ;
        	case 0x11: //右转
        		Vispect_SDK_NotifyCenter.postNotification("OBDCRACKVALUEPOST", "LIGHTRIGHT");
        		break ;
            default:
            	break ;
        }
        // The same map is posted under two keys, so both listener groups get one shared map
        // object.
        Vispect_SDK_NotifyCenter.postNotification("GETCARINFODATABYF1", carInfodata);
        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(40), carInfodata);


        Vispect_SDK_XuLog.e("CommandCenter","车况的数据："+sb.toString());
    }

    /**
     * Replaces the cached GPS array with the records decoded from this reply, without posting
     * anything.
     */
    private static void updateGpsData(byte[] gpsdata) {
    	sensorDatas.setmGps(parseGpsArray(gpsdata));
    }
    /**
     * Replaces the cached sensor array with the records decoded from this reply, without posting
     * anything.
     */
    private static void updateSenserData(byte[] senserdata) {
    	sensorDatas.setmSenserArr(parseSenserArray(senserdata));
    }
    /**
     * Publishes the latest cached GPS and sensor arrays in a new container. The two arrays reflect
     * the most recent reply of each kind, so they may come from different moments.
     */
    public static void notifyGpsAndSensor(){
    	GPSSenserDatas datas = new GPSSenserDatas();
    	datas.setmGps(sensorDatas.getmGps());
    	datas.setmSenserArr(sensorDatas.getmSenserArr());
    	Vispect_SDK_NotifyCenter.postNotification("GPSANDSENSORVALUE", datas);
    }

    /**
     * Decodes a driver-behaviour event into DriverEvent and posts "DRIVEREVENT". The layout is
     * variable: a fixed 14-byte header, a GPS count and its 22-byte records, a sensor count and
     * its 18-byte records, two video bytes, then 29-byte address entries. Any exception is caught
     * here, so a broken record posts nothing but still logs the end line.
     */
    private static void parseDriverEvent(byte[] data) {
        Log.e("CommandCenter","开始处理示例客户版本的驾驶行为事件数据  data："+Vispect_SDK_CodeUtil.bytesToString(data));
        try {
            DriverEvent driverEvent = new DriverEvent();
            // Bytes 0 to 3 hold the event number and byte 4 the type.
            driverEvent.setmNO(Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(data, 0, 4)));
            driverEvent.setmType(data[4]);
            // Bytes 5 to 10 hold year, month, day, hour, minute and second. The two-digit year is
            // prefixed with "20", and single-digit fields are accepted because parsing is not
            // strict about digit counts. If parsing fails, parseDate returns null and the event
            // time is null.
            Date startDay = parseDate("20"+data[5]+"-"+data[6]+"-"+data[7]+" "+data[8]+":"+data[9]+":"+data[10]);
            driverEvent.setmTime(startDay);
            driverEvent.setmContinueTime(Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(data, 11, 2)));
            driverEvent.setmGPSDataCount(data[13]);
            // The GPS count at byte 13 is a signed byte. GPS records start at byte 14 and take 22
            // bytes each.
            if (data[13] > 0) {
                GPSData[] gpsDatas = parseGpsArray(Vispect_SDK_CodeUtil.subBytes(data, 14, data[13] * 22));
                driverEvent.setmGpsArr(gpsDatas);
            }
            // Every later offset moves with both counts. For 1 GPS record and 2 sensor records,
            // the sensor count is at byte 36, sensor data at 37 to 72, video save at 73, video
            // count at 74, and addresses start at 75.
            byte senserCount = data[14 + data[13] * 22];
            driverEvent.setmSenserDataCount(senserCount);
            if (senserCount > 0) {
            	SenserData[] senserArrs = parseSenserArray(Vispect_SDK_CodeUtil.subBytes(data, 14 + data[13] * 22 + 1, senserCount * 18));
                driverEvent.setmSenserArr(senserArrs);
            }
            driverEvent.setmVideoSave(data[14 + data[13] * 22 + 1 + senserCount * 18]);
            driverEvent.setmVideoCount(data[14 + data[13] * 22 + 1 + senserCount * 18 + 1]);
            // Everything after the two video bytes is address data.
            byte[] addrbytes = Vispect_SDK_CodeUtil.subBytes(data, 14 + data[13] * 22 + 1 + senserCount * 18 + 2, data.length - (14 + data[13] * 22 + 1 + senserCount * 18 + 2));
            ArrayList<String> addrs = new ArrayList<String>();
            // Each address entry is 29 bytes: 28 bytes of text, a comma, then the final byte as
            // text. A trailing part shorter than 29 bytes is ignored.
            for(int i=0; i<addrbytes.length / 29;i++){
                addrs.add(new String(Vispect_SDK_CodeUtil.subBytes(addrbytes, i*29, 28))+","+new String(Vispect_SDK_CodeUtil.subBytes(addrbytes, i*29+28,1)));
            }
            driverEvent.setsAddrArr(addrs);
            Vispect_SDK_NotifyCenter.postNotification("DRIVEREVENT", driverEvent);
        } catch (Exception e) {
            Log.e("CommandCenter", "处理示例客户版本的驾驶行为事件数据发生错误：" + e.getLocalizedMessage());
        }
        Log.e("CommandCenter", "处理示例客户版本的驾驶行为事件数据结束");
    }
    /**
     * Parses "yyyy-MM-dd HH:mm:ss" text and returns null on any failure. A new formatter is built
     * per call, so no formatter state is shared between calls.
     */
    private static Date parseDate(String str){
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = sdf.parse(str);
            return  date;
        } catch (Exception e) {
            e.printStackTrace();
            return  null;
        }
    }
    /**
     * Decodes 22-byte GPS records. Bytes: 0 to 3 time, 4 to 7 latitude, 8 to 11 longitude and 12
     * to 15 altitude, each in millionths; 16 status; 17 and 18 direction; 19 speed; 20 satellites
     * used; 21 satellites in view. Latitude comes before longitude here, the opposite of
     * parseGpsData. A partial trailing record is dropped: 50 bytes give 2 records.
     */
    private static  GPSData[] parseGpsArray(byte[] data){
    	GPSData[] gpsData = new GPSData[data.length / 22];
        for (int j = 0; j < data.length / 22; j++) {
            byte[] buffer = Vispect_SDK_CodeUtil.subBytes(data, j*22, 22);
            GPSData baseData = new GPSData();
            baseData.setM_Time(Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(buffer, 0,4)));
            baseData.setM_Latitude(Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(buffer, 4,4))/(double)1000000);
            baseData.setM_Longitude(Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(buffer, 8,4))/(double)1000000);
            baseData.setM_Altitude(Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(buffer, 12,4))/(double)1000000);
            baseData.setM_Status(buffer[16]);
            baseData.setM_Direct(Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(buffer, 17,2)));
            baseData.setM_Speed(buffer[19]);
            baseData.setM_StarNum(buffer[20]);
            baseData.setM_StarInViewNum(buffer[21]);
            gpsData[j] = baseData;
        }
        return  gpsData;
    }
    /**
     * Decodes 18-byte sensor records: three 2-byte acceleration values at 0, 2 and 4, and three
     * 4-byte gyroscope values at 6, 10 and 14. An empty array gives a zero-length result; a
     * partial trailing record is dropped.
     */
    private static  SenserData[] parseSenserArray(byte[] data){
    	SenserData[] senserData = new SenserData[data.length / 18];
        Vispect_SDK_XuLog.e("CommandCenter", "senser byte array：：" + Vispect_SDK_CodeUtil.bytesToString(data));
        for (int j = 0; j < data.length / 18; j++) {
            byte[] buffer = Vispect_SDK_CodeUtil.subBytes(data, j*18, 18);
            SenserData baseData = new SenserData();
            baseData.setmAccelerationX(Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.subBytes(buffer, 0,2)));
            baseData.setmAccelerationY(Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.subBytes(buffer, 2,2)));
            baseData.setmAccelerationZ(Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.subBytes(buffer, 4,2)));
            baseData.setmGyroscopeX(Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(buffer, 6,4)));
            baseData.setmGyroscopeY(Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(buffer, 10,4)));
            baseData.setmGyroscopeZ(Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(buffer, 14,4)));
            senserData[j] = baseData;
        }
        return  senserData;
    }

    /**
     * Posts ADAS bytes under "64" as a list of Byte. For G2 devices the list holds one byte built
     * from the first two hex characters. Otherwise the input must be a whole frame: command 0x40
     * at characters 2 to 4, and the body from character 6 to 6 characters before the end. Any
     * other command is ignored, and errors are caught and logged.
     */
    public static void parseAdasData(String bleResultMessage){
        try {
            if (Vispect_SDK_AppContext.getInstance().isG2()) {
                ArrayList<Byte> bodyBuffer = new ArrayList<>();
                String prestring = bleResultMessage.substring(0, 2);
                byte header = Integer.valueOf(prestring, 16).byteValue();
                bodyBuffer.add(header);
                Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0x40), bodyBuffer);
                return;
            }
            String messManager = bleResultMessage.substring(2, 4);
            int commandCode = Integer.valueOf(messManager, 16);
            if (commandCode != 0x40) {
                return;
            }
            // For a 30-character frame, the body spans characters 6 to 24, which gives 9 bytes.
            String bodybuffer = bleResultMessage.substring(6, bleResultMessage.length() - 6);
            int bodybufferlength = bodybuffer.length() / 2;
            ArrayList<Byte> buffer = new ArrayList<>();
            for (int i = 0; i < bodybufferlength; i++) {
                String a = bodybuffer.substring(i << 1, (i << 1) + 2);
                byte b = Integer.valueOf(a, 16).byteValue();
                buffer.add(b);
            }
            Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0x40), buffer);
        } catch (Exception e) {
            e.printStackTrace();
            Vispect_SDK_XuLog.e("CommandCenter", "解析ADAS数据出错!");
        }
    }

    /**
     * Name-change result: 666666 is posted for success and 555555 for failure, under the Bluetooth
     * key for subcode 00 or the Wi-Fi key for 01. Other subcodes post nothing.
     */
    private static void handleBleNameModify(String resultCode, String subcode) {

        if (Integer.valueOf(resultCode, 16) == 0x0000) {
            switch (Integer.valueOf(subcode, 16)) {
                case 0x00://蓝牙
                    Vispect_SDK_NotifyCenter.postNotification("BLE_NAME_MODIFY_BLE", 666666);
                    break;
                case 0x01://wifi名字
                    Vispect_SDK_NotifyCenter.postNotification("BLE_NAME_MODIFY_WIFI", 666666);
                    break;
            }
        } else {
            switch (Integer.valueOf(subcode, 16)) {
                case 0x00://蓝牙
                    Vispect_SDK_NotifyCenter.postNotification("BLE_NAME_MODIFY_BLE", 555555);
                    break;
                case 0x01://wifi名字
                    Vispect_SDK_NotifyCenter.postNotification("BLE_NAME_MODIFY_WIFI", 555555);
                    break;
            }
        }
    }

    /**
     * Password-change result with the same 666666 and 555555 markers: subcode 00 uses the
     * login-password key and 01 the Wi-Fi key, and other subcodes post nothing.
     */
    private static void handleBlePasswordModify(String resultCode, String subcode) {
        if (Integer.valueOf(resultCode, 16) == 0x0000) {
            switch (Integer.valueOf(subcode, 16)) {
                case 0x00://登录
                    Vispect_SDK_NotifyCenter.postNotification("BLE_PASSWORD_MODIFY_LOGIN", 666666);
                    break;
                case 0x01://wifi
                    Vispect_SDK_NotifyCenter.postNotification("BLE_PASSWORD_MODIFY_WIFI", 666666);
                    break;
            }
        } else {
            switch (Integer.valueOf(subcode, 16)) {
                case 0x00://登录
                    Vispect_SDK_NotifyCenter.postNotification("BLE_PASSWORD_MODIFY_LOGIN", 555555);
                    break;
                case 0x01://wifi
                    Vispect_SDK_NotifyCenter.postNotification("BLE_PASSWORD_MODIFY_WIFI", 555555);
                    break;
            }
        }
    }

    /**
     * Key "37" is the decimal text of command 0x25; listeners receive only the result code.
     */
    private static void notifySettingChanged(String resultCode) {
        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(37), resultCode);

    }


    /**
     * Replaces the single shared Wi-Fi listener; null stops Wi-Fi callbacks.
     */
    public static void setWifiOpenListener(OnWifiOpenListener listener){
        wifiOpenListener = listener;
    }

    /**
     * With a zero result, subcodes 01 and 02 store the Wi-Fi name and password in config and
     * report success, 00 does nothing, and any other subcode calls onFail with the subcode value.
     * A nonzero result also calls onFail with the subcode, but dispatchResponse returns before
     * calling this method in that case.
     */
    private static void handleWifiResult(String subcode, String resultCode,String username,String password) {
        if (Integer.valueOf(resultCode, 16) == 0x0000) {
            if (0x01 == Integer.valueOf(subcode, 16)
                    || 0x02 == Integer.valueOf(subcode, 16)) {// wifi名称及密码
                Vispect_SDK_AppConfig.getInstance(Vispect_SDK_AppContext.getInstance().getContext()).setWifi_name(username);
                Vispect_SDK_AppConfig.getInstance(Vispect_SDK_AppContext.getInstance().getContext()).setWifi_paw(password);
                if(wifiOpenListener!=null){
                    // The password is passed as the first argument and the name as the second;
                    // callers implementing the listener rely on this order.
                    wifiOpenListener.onSuccess(password, username);
                }
            } else if (Integer.valueOf(subcode, 16) == 0x0000) {
                // 成功时无需回调
            } else {
                if(wifiOpenListener!=null){
                    wifiOpenListener.onFail(Integer.valueOf(subcode, 16));
                }
            }
        } else {
            if(wifiOpenListener!=null){
                wifiOpenListener.onFail(Integer.valueOf(subcode, 16));
            }
        }

    }


    /**
     * The first parameter is the result code; nothing is posted unless it is zero. The body holds
     * three 3-byte fields, each skipping one byte before a 2-byte value: width at characters 2 to
     * 6, height at 8 to 12, length at 14 to 18. The values are posted as decimal text keyed 1, 2
     * and 3 under "33"; for example, "0190" gives "400".
     */
    private static void parseVehicleSize(String bleResultMessage,
                                         String bodybuffer) {
        switch (Integer.valueOf(bleResultMessage, 16)) {
            case 0x0000:
                StringBuffer sb = new StringBuffer();
                HashMap<Integer, String> tallHashMap = new HashMap<>();
                tallHashMap.put(1, Long.valueOf(bodybuffer.substring(2, 6), 16) + "");
                sb.append("车宽：");
                sb.append(Long.valueOf(bodybuffer.substring(2, 6), 16));
                tallHashMap.put(2, Long.valueOf(bodybuffer.substring(8, 12), 16) + "");
                sb.append("        车高：");
                sb.append(Long.valueOf(bodybuffer.substring(8, 12), 16));
                tallHashMap.put(3, Long.valueOf(bodybuffer.substring(14, 18), 16) + "");
                sb.append("        车长：");
                sb.append(Long.valueOf(bodybuffer.substring(14, 18), 16));
                Vispect_SDK_NotifyCenter.postNotification(String.valueOf(33), tallHashMap);
                break;
            default:
                break;
        }
    }

    /**
     * Same 3-byte field layout as parseVehicleSize. Camera height, offset from the vehicle center
     * and distance from the front are each passed through the signed short conversion and posted
     * as text keyed 4, 5 and 6 under "34". A nonzero result code only logs a failure.
     */
    private static void parseCameraInfo(String bleResultMessage,
                                        String bodybuffer) {
        if (Integer.valueOf(bleResultMessage, 16) == 0x0000) {
            StringBuffer sb = new StringBuffer();
            HashMap<Integer, String> markerInfoData = new HashMap<>();
            sb.append("离地的高度：");
            markerInfoData.put(4, Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.intToBb(
                    Integer.parseInt(Long.valueOf(bodybuffer.substring(2, 6), 16)+"")))+"");
            sb.append(Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.intToBb(Integer.parseInt(Long.valueOf(bodybuffer.substring(2, 6), 16)+""))));
            sb.append("         离车中心的距离：");
            markerInfoData.put(5,  Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.intToBb(
                    Integer.parseInt(Long.valueOf(bodybuffer.substring(8, 12), 16)+"")))+"");
            sb.append(Long.valueOf(bodybuffer.substring(8, 12), 16));
            sb.append("         离车头的距离：");
            markerInfoData.put(6,  Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.intToBb(
                    Integer.parseInt(Long.valueOf(bodybuffer.substring(14, 18), 16)+"")))+"");
            sb.append(Long.valueOf(bodybuffer.substring(14, 18), 16));
            Vispect_SDK_XuLog.e("CommandCenter","camerInfo:" + sb.toString());
            Vispect_SDK_NotifyCenter.postNotification(String.valueOf(34), markerInfoData);

        } else {
            Vispect_SDK_XuLog.d("camerInfo RESULT FAIL");
        }
    }

    /**
     * Reads 36-character entries whose 2-byte tag selects the OBD version (0x0000) or the buzzer
     * version (0x0001), decoding the 16 bytes after the tag as trimmed text. Only a zero result
     * code is handled.
     */
    private static void parseVersionInfo(String resultCode, String bodybuffer) {
        if (Integer.valueOf(resultCode, 16) == 0x0000) {
            StringBuffer sb = new StringBuffer();
            String obd = "";
            String buzzer = "";
            int length1 = bodybuffer.length() / 36;
            for (int i = 0; i < length1; i++) {
                String substring3 = bodybuffer.substring(i * 36, i * 36 + 36);
                switch (Integer.valueOf(substring3.substring(0, 4), 16)) {
                    case 0x0000:// OBD版本号
                        obd = new String(Vispect_SDK_CodeUtil.stringToByte(substring3.substring(4, 36))).trim();

                        sb.append("OBD版本：" + obd);
                        break;
                    case 0x0001:// Buzzer版本号
                        buzzer = new String(Vispect_SDK_CodeUtil.stringToByte(substring3.substring(4, 36))).trim();

                        sb.append("      Buzzer版本：" + buzzer);
                        break;
                    default:
                        break;
                }

            }

            // Both versions are written to config even when missing, which stores an empty string.
            // The notification "35" carries "buzzer,obd," in that order, with a trailing comma.
            Vispect_SDK_AppConfig.getInstance(Vispect_SDK_AppContext.getInstance().getContext()).setOBDVersion(obd);
            Vispect_SDK_AppConfig.getInstance(Vispect_SDK_AppContext.getInstance().getContext()).setBuzzerVersion(buzzer);
            Vispect_SDK_NotifyCenter.postNotification(String.valueOf(35), buzzer + "," + obd + ",");

        }
    }

    /**
     * Binary DVR list: a 2-byte count, then 29-byte entries of a 28-byte name and a 1-byte state.
     * The list is posted under the given event key, or null on failure. The count, not the body
     * length, decides how many entries are read.
     */
    private static void parseDvrInfoList(String resultCode, String bodybuffer, String event) {
        if (Integer.valueOf(resultCode, 16) == 0x0000) {
            byte[] results = Vispect_SDK_CodeUtil.stringToByte(bodybuffer);
            int listsize = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(results, 0, 2));
            byte[] realdata = Vispect_SDK_CodeUtil.subBytes(results, 2, results.length - 2);
            ArrayList<DVRInfo> infoList = new ArrayList<DVRInfo>();
            for (int i = 0; i < listsize; i++) {
                DVRInfo dvrInfo = new DVRInfo();
                dvrInfo.setName(new String(Vispect_SDK_CodeUtil.subBytes(realdata, i * 29, 28)));
                dvrInfo.setState(new String(Vispect_SDK_CodeUtil.subBytes(realdata, i * 29 + 28, 1)));
                infoList.add(dvrInfo);
            }
            Vispect_SDK_NotifyCenter.postNotification(event, infoList);
        } else {
            Vispect_SDK_NotifyCenter.postNotification(event, null);
        }
    }
    /**
     * Text DVR list: the body is decoded to text, and each entry is read as 15 characters after a
     * 2-character prefix, with a 14-character name and a 1-character state. The offsets treat one
     * decoded character as one byte.
     */
    private static void parseDvrInfoListText(String resultCode, String bodybuffer, String event) {
        if (Integer.valueOf(resultCode, 16) == 0x0000) {
            String text = Vispect_SDK_CodeUtil.codeToString(bodybuffer);
            // The entry count comes from the hex length. For a 2-byte prefix and 3 entries, the
            // hex length is 4 + 90 = 94, and 94 / 30 gives 3.
            int listsize = bodybuffer.length()/30;
            ArrayList<DVRInfo> infoList = new ArrayList<DVRInfo>();
            for (int i= 0 ; i < listsize ; i++){
                String name = text.substring(i*15 + 2,i*15+16);
                String state = text.substring(i*15 + 16,i*15+ 17);
                DVRInfo dvrInfo = new DVRInfo();
                dvrInfo.setName(name);
                dvrInfo.setState(state);
                infoList.add(dvrInfo);
            }
            Vispect_SDK_NotifyCenter.postNotification(event, infoList);
        } else {
            Vispect_SDK_NotifyCenter.postNotification(event, null);
        }
    }

    /**
     * On success, first feeds the body to parseDasRecognitions, then, in read-view mode only,
     * turns the same 19-byte records into DrawShape objects. The recognition notification is
     * posted whether or not the view is active.
     */
    private static void parseDrawShapes(String resultCode, String bodybuffer) {
        if (Integer.valueOf(resultCode, 16) == 0x0000) {
        	parseDasRecognitions(Vispect_SDK_CodeUtil.stringToByte(bodybuffer));
            if (Vispect_SDK_AppContext.getInstance().isInReadViewMode()) {
                ArrayList<DrawShape> datas = new ArrayList<DrawShape>();
                ArrayList<byte[]> bytedatas = new ArrayList<byte[]>();
                byte type = 0 , pstate = 0;
                short x0 , y0 , x1 , y1;
                // Each record is 38 hex characters: four 2-byte coordinates, type, state, four
                // 2-byte values (distance, time, headway, lateral), and a color byte.
                int leg = bodybuffer.length() / 38;
                for (int i = 0; i < leg; i++) {
                    DrawShape shape = new DrawShape();
                    x0 = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.stringToByte(bodybuffer.substring(i*38, i*38 + 4)));
                    y0 = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.stringToByte(bodybuffer.substring(i*38 + 4, i*38 + 8)));

                    x1 = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.stringToByte(bodybuffer.substring(i*38 + 8, i*38 + 12)));
                    y1 = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.stringToByte(bodybuffer.substring(i*38 + 12, i*38 + 16)));
                    type = Integer.valueOf(bodybuffer.substring(i*38 + 16, i*38 + 18),16).byteValue();
                    byte[] bystate =  new byte[2];
                    pstate = Integer.valueOf(bodybuffer.substring(i*38 + 18, i*38 + 20),16).byteValue();
                    short disance = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.intToBb(Integer.valueOf(bodybuffer.substring(i*38+ 20, i*38 + 24),16)));
                    short tct = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.intToBb(Integer.valueOf(bodybuffer.substring(i*38 + 24, i*38 + 28),16)));
                    short jj = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.intToBb(Integer.valueOf(bodybuffer.substring(i*38 + 28, i*38 + 32),16)));
                    short lateral = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.intToBb(Integer.valueOf(bodybuffer.substring(i*38 + 32, i*38 + 36),16)));
                    int color = Integer.parseInt(bodybuffer.substring(i*38 + 36, i*38 + 38),16);
                    shape.setX0(x0);
                    shape.setY0(y0);
                    shape.setX1(x1);
                    shape.setY1(y1);
                    // Each record also adds a 2-byte type-and-state pair, in parallel with the
                    // shape list, so index i in both lists describes the same record.
                    bystate[1] = pstate;
                    bystate[0] = type;
                    // Types 1 and 2 become dashed lines, 3 and 4 solid lines, and 5 and 6 shapes
                    // of kind 1. Any other type still adds a shape with only its coordinates set.
                    switch (type)
                    {
                        case 1:
                            shape.setType((byte) 0);
                            shape.setDashed(true);
                            if(showDebugText){
                                shape.setTextStr("X:"+formatTwoDecimals((float)disance/100F)+" T:" +formatTwoDecimals((float)tct/100F));
                            }
                            // Color codes: 0 and 2 are green, 1 blue, 3 red and 126 yellow, and
                            // anything else falls back to green. The yellow code exists only for
                            // line types 1 to 4.
                            switch (color){
                                case 0://绿
                                    shape.setColor(Color.GREEN);
                                    break;
                                case 126://黄
                                    shape.setColor(Color.YELLOW);
                                    break;
                                case 3://红
                                    shape.setColor(Color.RED);
                                    break;
                                case 2://绿
                                    shape.setColor(Color.GREEN);
                                    break;
                                case 1://蓝
                                    shape.setColor(Color.BLUE);
                                    break;
                                default:
                                    shape.setColor(Color.GREEN);
                                    break;
                            }
                            break;
                        case 2:
                            shape.setType((byte) 0);
                            shape.setDashed(true);
                            if(showDebugText){
                                shape.setTextStr("X:"+formatTwoDecimals((float)disance/100F)+" T:" +formatTwoDecimals((float)tct/100F));
                            }
                            switch (color){
                                case 0://绿
                                    shape.setColor(Color.GREEN);
                                    break;
                                case 126://黄
                                    shape.setColor(Color.YELLOW);
                                    break;
                                case 3://红
                                    shape.setColor(Color.RED);
                                    break;
                                case 2://绿
                                    shape.setColor(Color.GREEN);
                                    break;
                                case 1://蓝
                                    shape.setColor(Color.BLUE);
                                    break;
                                default:
                                    shape.setColor(Color.GREEN);
                                    break;
                            }
                            break;
                        case 3:
                            shape.setType((byte) 0);
                            shape.setDashed(false);
                            if(showDebugText){
                                shape.setTextStr("X:"+formatTwoDecimals((float)disance/100F)+" T:" +formatTwoDecimals((float)tct/100F));
                            }
                            switch (color){
                                case 0://绿
                                    shape.setColor(Color.GREEN);
                                    break;
                                case 126://黄
                                    shape.setColor(Color.YELLOW);
                                    break;
                                case 3://红
                                    shape.setColor(Color.RED);
                                    break;
                                case 2://绿
                                    shape.setColor(Color.GREEN);
                                    break;
                                case 1://蓝
                                    shape.setColor(Color.BLUE);
                                    break;
                                default:
                                    shape.setColor(Color.GREEN);
                                    break;
                            }
                            break;
                        case 4:
                            shape.setType((byte) 0);
                            shape.setDashed(false);
                            if(showDebugText){
                                shape.setTextStr("X:"+formatTwoDecimals((float)disance/100F)+" T:" +formatTwoDecimals((float)tct/100F));
                            }
                            switch (color){
                                case 0://绿
                                    shape.setColor(Color.GREEN);
                                    break;
                                case 126://黄
                                    shape.setColor(Color.YELLOW);
                                    break;
                                case 3://红
                                    shape.setColor(Color.RED);
                                    break;
                                case 2://绿
                                    shape.setColor(Color.GREEN);
                                    break;
                                case 1://蓝
                                    shape.setColor(Color.BLUE);
                                    break;
                                default:
                                    shape.setColor(Color.GREEN);
                                    break;
                            }
                            break;
                        case 5:
                            shape.setType((byte) 1);
                            shape.setDashed(false);
                            if(showDebugText){
                                shape.setTextStr("Y:"+String.valueOf(  disance*10)+"X:" + String.valueOf( lateral*10));
                            }else{
                                // Headway in hundredths is shown with one decimal, and distance
                                // too. For example, headway 150 and distance 2350 give "1.5s
                                // 23.5m".
                                String str = String.valueOf(formatOneDecimal((float)jj/100F)) + "s";
                                // A headway of 9990 (shown as "99.9s") or -100 (shown as "-1.0s")
                                // is blanked, leaving only the distance. The comparison relies on
                                // the default locale using a dot as the decimal separator.
                                if(str.equals("99.9s") ||str.equals("-1.0s")){
                                    str =  "  ";
                                }
                                shape.setTextStr(str+"     "+String.valueOf(formatOneDecimal((float)disance/100F)) + "m");
                            }
                            switch (color){
                                case 0://绿
                                    shape.setColor(Color.GREEN);
                                    break;
                                case 3://红
                                    shape.setColor(Color.RED);
                                    break;
                                case 2://绿
                                    shape.setColor(Color.GREEN);
                                    break;
                                case 1://蓝
                                    shape.setColor(Color.BLUE);
                                    break;
                                default:
                                    shape.setColor(Color.GREEN);
                                    break;
                            }
                            break;
                        case 6:
                            shape.setType((byte) 1);
                            shape.setDashed(false);
                            if(showDebugText){
                                shape.setTextStr("H:"+formatTwoDecimals((float)jj/100F)+" Y:" + formatTwoDecimals((float)tct/100F));
                            }
                            switch (color){
                                case 0://绿
                                    shape.setColor(Color.GREEN);
                                    break;
                                case 3://红
                                    shape.setColor(Color.RED);
                                    break;
                                case 2://绿
                                    shape.setColor(Color.GREEN);
                                    break;
                                case 1://蓝
                                    shape.setColor(Color.BLUE);
                                    break;
                                default:
                                    shape.setColor(Color.GREEN);
                                    break;
                            }
                            break;
                    }
                    datas.add(shape);
                    bytedatas.add(bystate);
                }
                // The type-and-state pairs go to "39", the decimal text of 0x27, and the shapes to
                // "39169".
                Vispect_SDK_NotifyCenter.postNotification(String.valueOf(39), bytedatas);
                Vispect_SDK_NotifyCenter.postNotification(String.valueOf(39169), datas);
            }
        } else {

            // On a failed result in read-view mode, two zero-length dashed shapes are posted.
            // Their color 0xFFFFFF has a zero alpha byte, so they draw nothing visible, but
            // listeners still receive a list.
            if (Vispect_SDK_AppContext.getInstance().isInReadViewMode()) {
                ArrayList<DrawShape> datas = new ArrayList<DrawShape>();
                DrawShape shape = new DrawShape();
                shape.setColor(0xFFFFFF);
                shape.setDashed(true);
                shape.setStroke_width(1);
                shape.setType((byte) 0);
                shape.setX0(0);
                shape.setY0(0);
                shape.setX1(0);
                shape.setY1(0);
                DrawShape shape2 = new DrawShape();
                shape2.setColor(0xFFFFFF);
                shape2.setDashed(true);
                shape2.setStroke_width(1);
                shape2.setType((byte) 0);
                shape2.setX0(0);
                shape2.setY0(0);
                shape2.setX1(0);
                shape2.setY1(0);
                datas.add(shape);
                datas.add(shape2);
                Vispect_SDK_NotifyCenter.postNotification(String.valueOf(39169), datas);
            }
        }
    }

    /**
     * Used for command 0x27 subcode 0f. It decodes the same 19-byte records and posts to the same
     * keys as parseDrawShapes; the only difference is the debug label of type 5.
     */
    private static void parseDrawShapesAlt(String resultCode, String bodybuffer) {
        if (Integer.valueOf(resultCode, 16) == 0x0000) {
        	parseDasRecognitions(Vispect_SDK_CodeUtil.stringToByte(bodybuffer));
            if (Vispect_SDK_AppContext.getInstance().isInReadViewMode()) {
                ArrayList<DrawShape> datas = new ArrayList<DrawShape>();
                ArrayList<byte[]> bytedatas = new ArrayList<byte[]>();
                byte type = 0 , pstate = 0;
                short x0 , y0 , x1 , y1;
                int leg = bodybuffer.length() / 38;
                for (int i = 0; i < leg; i++) {
                    DrawShape shape = new DrawShape();
                    x0 = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.stringToByte(bodybuffer.substring(i*38, i*38 + 4)));
                    y0 = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.stringToByte(bodybuffer.substring(i*38 + 4, i*38 + 8)));
                    x1 = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.stringToByte(bodybuffer.substring(i*38 + 8, i*38 + 12)));
                    y1 = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.stringToByte(bodybuffer.substring(i*38 + 12, i*38 + 16)));
                    type = Integer.valueOf(bodybuffer.substring(i*38 + 16, i*38 + 18),16).byteValue();
                    byte[] bystate =  new byte[2];
                    pstate = Integer.valueOf(bodybuffer.substring(i*38 + 18, i*38 + 20),16).byteValue();
                    short disance = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.intToBb(Integer.valueOf(bodybuffer.substring(i*38+ 20, i*38 + 24),16)));
                    short tct = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.intToBb(Integer.valueOf(bodybuffer.substring(i*38 + 24, i*38 + 28),16)));
                    short jj = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.intToBb(Integer.valueOf(bodybuffer.substring(i*38 + 28, i*38 + 32),16)));
                    short lateral = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.intToBb(Integer.valueOf(bodybuffer.substring(i*38 + 32, i*38 + 36),16)));
                    int color = Integer.parseInt(bodybuffer.substring(i*38 + 36, i*38 + 38),16);
                    shape.setX0(x0);
                    shape.setY0(y0);
                    shape.setX1(x1);
                    shape.setY1(y1);
                    bystate[1] = pstate;
                    bystate[0] = type;
                    switch (type)
                    {
                        case 1:
                            shape.setType((byte) 0);
                            shape.setDashed(true);
                            if(showDebugText){
                                shape.setTextStr("X:"+formatTwoDecimals((float)disance/100F)+" T:" +formatTwoDecimals((float)tct/100F));
                            }
                            switch (color){
                                case 0://绿
                                    shape.setColor(Color.GREEN);
                                    break;
                                case 126://黄
                                    shape.setColor(Color.YELLOW);
                                    break;
                                case 3://红
                                    shape.setColor(Color.RED);
                                    break;
                                case 2://绿
                                    shape.setColor(Color.GREEN);
                                    break;
                                case 1://蓝
                                    shape.setColor(Color.BLUE);
                                    break;
                                default:
                                    shape.setColor(Color.GREEN);
                                    break;
                            }
                            break;
                        case 2:
                            shape.setType((byte) 0);
                            shape.setDashed(true);
                            if(showDebugText){
                                shape.setTextStr("X:"+formatTwoDecimals((float)disance/100F)+" T:" +formatTwoDecimals((float)tct/100F));
                            }
                            switch (color){
                                case 0://绿
                                    shape.setColor(Color.GREEN);
                                    break;
                                case 126://黄
                                    shape.setColor(Color.YELLOW);
                                    break;
                                case 3://红
                                    shape.setColor(Color.RED);
                                    break;
                                case 2://绿
                                    shape.setColor(Color.GREEN);
                                    break;
                                case 1://蓝
                                    shape.setColor(Color.BLUE);
                                    break;
                                default:
                                    shape.setColor(Color.GREEN);
                                    break;
                            }
                            break;
                        case 3:
                            shape.setType((byte) 0);
                            shape.setDashed(false);
                            if(showDebugText){
                                shape.setTextStr("X:"+formatTwoDecimals((float)disance/100F)+" T:" +formatTwoDecimals((float)tct/100F));
                            }
                            switch (color){
                                case 0://绿
                                    shape.setColor(Color.GREEN);
                                    break;
                                case 126://黄
                                    shape.setColor(Color.YELLOW);
                                    break;
                                case 3://红
                                    shape.setColor(Color.RED);
                                    break;
                                case 2://绿
                                    shape.setColor(Color.GREEN);
                                    break;
                                case 1://蓝
                                    shape.setColor(Color.BLUE);
                                    break;
                                default:
                                    shape.setColor(Color.GREEN);
                                    break;
                            }
                            break;
                        case 4:
                            shape.setType((byte) 0);
                            shape.setDashed(false);
                            if(showDebugText){
                                shape.setTextStr("X:"+formatTwoDecimals((float)disance/100F)+" T:" +formatTwoDecimals((float)tct/100F));
                            }
                            switch (color){
                                case 0://绿
                                    shape.setColor(Color.GREEN);
                                    break;
                                case 126://黄
                                    shape.setColor(Color.YELLOW);
                                    break;
                                case 3://红
                                    shape.setColor(Color.RED);
                                    break;
                                case 2://绿
                                    shape.setColor(Color.GREEN);
                                    break;
                                case 1://蓝
                                    shape.setColor(Color.BLUE);
                                    break;
                                default:
                                    shape.setColor(Color.GREEN);
                                    break;
                            }
                            break;
                        case 5:
                            shape.setType((byte) 1);
                            shape.setDashed(false);
                            if(showDebugText){
                                // The debug label also shows the time field as an angle, in
                                // addition to the distance and lateral values multiplied by 10.
                                shape.setTextStr("Y:"+String.valueOf(  disance*10)+"X:" + String.valueOf( lateral*10) + " angel:"+ String.valueOf(tct));
                            }else{
                                String str = String.valueOf(formatOneDecimal((float)jj/100F)) + "s";
                                if(str.equals("99.9s") ||str.equals("-1.0s")){
                                    str =  "  ";
                                }
                                shape.setTextStr(str+"     "+String.valueOf(formatOneDecimal((float)disance/100F)) + "m");
                            }
                            switch (color){
                                case 0://绿
                                    shape.setColor(Color.GREEN);
                                    break;
                                case 3://红
                                    shape.setColor(Color.RED);
                                    break;
                                case 2://绿
                                    shape.setColor(Color.GREEN);
                                    break;
                                case 1://蓝
                                    shape.setColor(Color.BLUE);
                                    break;
                                default:
                                    shape.setColor(Color.GREEN);
                                    break;
                            }
                            break;
                        case 6:
                            shape.setType((byte) 1);
                            shape.setDashed(false);
                            if(showDebugText){
                                shape.setTextStr("H:"+formatTwoDecimals((float)jj/100F)+" Y:" + formatTwoDecimals((float)tct/100F));
                            }
                            switch (color){
                                case 0://绿
                                    shape.setColor(Color.GREEN);
                                    break;
                                case 3://红
                                    shape.setColor(Color.RED);
                                    break;
                                case 2://绿
                                    shape.setColor(Color.GREEN);
                                    break;
                                case 1://蓝
                                    shape.setColor(Color.BLUE);
                                    break;
                                default:
                                    shape.setColor(Color.GREEN);
                                    break;
                            }
                            break;
                    }
                    datas.add(shape);
                    bytedatas.add(bystate);
                }
                Vispect_SDK_NotifyCenter.postNotification(String.valueOf(39), bytedatas);
                Vispect_SDK_NotifyCenter.postNotification(String.valueOf(39169), datas);
            }
        } else {

            if (Vispect_SDK_AppContext.getInstance().isInReadViewMode()) {
                ArrayList<DrawShape> datas = new ArrayList<DrawShape>();
                DrawShape shape = new DrawShape();
                shape.setColor(0xFFFFFF);
                shape.setDashed(true);
                shape.setStroke_width(1);
                shape.setType((byte) 0);
                shape.setX0(0);
                shape.setY0(0);
                shape.setX1(0);
                shape.setY1(0);
                DrawShape shape2 = new DrawShape();
                shape2.setColor(0xFFFFFF);
                shape2.setDashed(true);
                shape2.setStroke_width(1);
                shape2.setType((byte) 0);
                shape2.setX0(0);
                shape2.setY0(0);
                shape2.setX1(0);
                shape2.setY1(0);
                datas.add(shape);
                datas.add(shape2);
                Vispect_SDK_NotifyCenter.postNotification(String.valueOf(39169), datas);
            }
        }
    }

    
    /**
     * Decodes an OBD status body from hex text into a tag-keyed map posted under "40", and posts a
     * signal notification for each status bit found. Nothing is posted for a nonzero result code.
     */
    private static void parseObdStatus(String resultCode, String bodybuffer,
                                       byte[] content) {
    	StringBuffer strhex = new StringBuffer();
        for (byte by : content)
            strhex.append(String.format("%02x", by));
        if (Integer.valueOf(resultCode, 16) == 0x0000) { // 成功

            StringBuffer sb = new StringBuffer();
            HashMap<Integer, String> carInfodata = new HashMap<>();
            // Voltage is a 2-byte value in hundredths, so "04D2" (1234) gives "12.34V". Instant
            // and average fuel use the same scaling.
            carInfodata.put(0x0B00,Vispect_SDK_XuString.formatFloatNumber2(Long.valueOf(bodybuffer.substring(0, 4),
                    16)*0.01F)+"V");
            sb.append("       电压:"+Long.valueOf(bodybuffer.substring(0, 4),
                    16)*0.01+"V");
            carInfodata.put(0x0800, Long.valueOf(bodybuffer.substring(4, 8),
                    16)+"rpm");
            sb.append("       发动机转速:"+ Long.valueOf(bodybuffer.substring(4, 8),
                    16)+"rpm");
            carInfodata.put(0x0900,  Long.valueOf(bodybuffer.substring(8, 10),
                    16)+"KM/H");
            sb.append("       车速:"+  Long.valueOf(bodybuffer.substring(8, 10),
                    16)+"KM/H");
            carInfodata.put(0x0700, Long.valueOf(bodybuffer.substring(10, 12),
                    16)+"℃");
            sb.append("       冷却液温度:"+Long.valueOf(bodybuffer.substring(10, 12),
                    16)+"℃");
            carInfodata.put(0x0C00,Vispect_SDK_XuString.formatFloatNumber2(Long.valueOf(bodybuffer.substring(12, 16),
                    16)*0.01F)+"L");
            sb.append("       瞬时油耗:"+Long.valueOf(bodybuffer.substring(12, 16),
                    16)*0.01+"L");
            carInfodata.put(0x0D00,Vispect_SDK_XuString.formatFloatNumber2(Long.valueOf(bodybuffer.substring(16, 20),
                    16)*0.01F)+"L");
            sb.append("       平均油耗:"+Long.valueOf(bodybuffer.substring(16, 20),
                    16)*0.01+"L");
            carInfodata.put(0x0E00,  Long.valueOf(bodybuffer.substring(20, 28),
                    16)+"KM");
            sb.append("       总里程:"+  Long.valueOf(bodybuffer.substring(20, 28),
                    16)+"KM");
            carInfodata.put(0x0F00, Long.valueOf(bodybuffer.substring(28, 36),
                    16)+"L");
            sb.append("       累计耗油量:"+Long.valueOf(bodybuffer.substring(28, 36),
                    16)+"L");
            carInfodata.put(0x0A00, Long.valueOf(bodybuffer.substring(36, 38),
                    16)+"%");
            sb.append("       剩余流量:"+Long.valueOf(bodybuffer.substring(36, 38),
                    16)+"%");
            // Characters 38 to 40 are skipped, and the status word at 40 to 44 is stored as raw
            // hex text instead of a number.
            carInfodata.put(0x1F00, bodybuffer.substring(40, 44));
            sb.append("       左右转向:"+bodybuffer.substring(40, 44));
            
            byte[] bytes = Vispect_SDK_CodeUtil.stringToByte(bodybuffer.substring(40, 44));
            int bint = Vispect_SDK_CodeUtil.bbToInt(new byte[]{bytes[0],bytes[1]});
            Vispect_SDK_XuLog.e("收到车况的数据："+bint);
            if((bint&0x08)==9) {
            	Vispect_SDK_NotifyCenter.postNotification("OBDCRACKVALUEPOST", "LIGHTLEFT");
			}
            if((bint&0x10)==17) {
            	Vispect_SDK_NotifyCenter.postNotification("OBDCRACKVALUEPOST", "LIGHTRIGHT");
			}
            // Bit 0x08 posts a left signal, 0x10 a right signal, 0x40 the wiper and 0x100 the
            // brake. The checks are independent, so one reply can post several events.
            if((bint&0x08)==8) {
            	Vispect_SDK_NotifyCenter.postNotification("OBDCRACKVALUEPOST", "LIGHTLEFT");
			}
            if((bint&0x10)==16) {
            	Vispect_SDK_NotifyCenter.postNotification("OBDCRACKVALUEPOST", "LIGHTRIGHT");
			}
            if((bint&0x040)==64) {
				Vispect_SDK_NotifyCenter.postNotification("OBDCRACKVALUEPOST", "WIPER");
			}
            if((bint&0x0100)==256) {
            	Vispect_SDK_NotifyCenter.postNotification("OBDCRACKVALUEPOST", "BRAKE");
			}
            Vispect_SDK_XuLog.e("收到车况的数据："+sb.toString());
            Vispect_SDK_NotifyCenter.postNotification("40", carInfodata);
            
            
		}
    }

    /**
     * Reads 36-character entries tagged 0x1000 to 0x1300 into a map posted under "50". The
     * application version entry also sets the device version number and the F1 and G2 flags, which
     * change how dispatchResponse parses every later frame.
     */
    private static void parseSoftwareVersions(String resultCode, String bodybuffer) {
        if (Integer.valueOf(resultCode, 16) == 0x0000) {
            StringBuffer sb = new StringBuffer();
            HashMap<Integer, String> versionData = new HashMap<>();
            try {
                int length1 = bodybuffer.length() / 36;
                for (int i = 0; i < length1; i++) {
                    String substring3 = bodybuffer.substring((i * 18 << 1), (i * 18<< 1) + 4);
                    switch (Integer.valueOf(substring3, 16)) {
                        case 0x1000:// 硬件版本号
                            sb.append("硬件版本：");
                            String obd = new String(Hex.decodeHex(bodybuffer.substring((i * 18 << 1) + 4, (i + 1) * 18 << 1).toCharArray())).trim();
                            versionData.put(0x1000, obd);
                            break;
                        case 0x1100:// 系统软件版本号
                            sb.append("系统软件：");
                            String i2 = new String(Hex.decodeHex(bodybuffer.substring((i * 18 << 1) + 4, (i + 1) * 18 << 1).toCharArray())).trim();
                            versionData.put(0x1100, i2);
                            break;
                        case 0x1200:// 应用软件版本号
                            sb.append("应用软件：");
                            String i3 = new String(Hex.decodeHex(bodybuffer.substring((i * 18 << 1) + 4, (i + 1) * 18 << 1).toCharArray())).trim();
                            versionData.put(0x1200, i3);
                            String asynes_i3 = new String(Hex.decodeHex(bodybuffer.substring((i * 18 << 1) + 4, (i + 1) * 18 << 1).toCharArray())).trim();
                            // The version number is the text before the first underscore with its
                            // dots removed. For "1.2.3_G2_x" this gives "123", so the device
                            // version is 123. A non-digit part makes parseLong throw, and that
                            // error is caught only by dispatchResponse, so the map is not posted.
                            String[] versionArr = asynes_i3.split("_")[0].split("\\.");
                            StringBuffer versionbuffer = new StringBuffer();
                            for (String string : versionArr) {
                                versionbuffer.append(string);
                            }
                            long s = Long.parseLong(versionbuffer.toString());
                            Vispect_SDK_AppContext.getInstance().setDeviceVersion(s);
                            Vispect_SDK_XuLog.e("CommandCenter", "当前版本号："+s+"   "+asynes_i3+"    "+asynes_i3.contains("_f1_"));
                            // Each flag is set on every application version reply, so a later
                            // reply without the marker clears a flag set earlier.
                            Vispect_SDK_AppContext.getInstance().setF1(asynes_i3.contains("_f1_")||asynes_i3.contains("_F1_"));//判断是否为叉车算法
                            Vispect_SDK_AppContext.getInstance().setG2(asynes_i3.contains("_G2_")||asynes_i3.contains("_g2_"));//判断执行G2功能
                            // Time synchronisation is started on the shared thread pool only for
                            // non-G2 devices, once per version reply.
                            if(!Vispect_SDK_AppContext.getInstance().isG2()){
                                Vispect_SDK_AppContext.getInstance().getCachedThreadPool().execute(new TimeSyncTask());
                            }
                            break;
                        case 0x1300:// 算法软件版本号
                            sb.append("算法软件：");
                            String i4 = new String(Hex.decodeHex(bodybuffer.substring((i * 18 << 1) + 4, (i + 1) * 18 << 1).toCharArray())).trim();
                            versionData.put(0x1300, i4);
                            break;
                        default:
                            break;
                    }
                    try {
                        // Every entry, tagged or not, is decoded a second time for the log text; a
                        // decoding error here skips only that entry's log text.
                        String ret = new String(Hex.decodeHex(bodybuffer.substring((i * 18 << 1) + 4, (i + 1) * 18 << 1).toCharArray())).trim();
                        sb.append(ret);
                    } catch (DecoderException e) {
                        e.printStackTrace();
                    }
                    sb.append(System.getProperty("line.separator"));
                }
            } catch (DecoderException e) {
                e.printStackTrace();
            }
            Vispect_SDK_NotifyCenter.postNotification("50", versionData);
        }
    }

    /**
     * The module list starts right after the subcode, so the first module begins where the result
     * code would be. Modules are 10 bytes: a flag byte, one unread byte and 8 bytes of text.
     * Position 0 is the buzzer, 1 the OBD and 2 the GPS; text is taken only when the flag is 0x01,
     * and otherwise stays a single space.
     */
    private static void parseHardwareVersions(String bleResultMessage) {
        Vispect_SDK_XuLog.d("CommandCenter","bleResultMessage:" + bleResultMessage);
        byte[] modules = Vispect_SDK_CodeUtil.stringToByte(bleResultMessage);
        String buzzerobj = " ", obdversion = " ", gpsservion = " ";
        // Only whole 10-byte modules count: 35 bytes give 3 modules.
        int len = modules.length / (8 + 2);
        for (int i = 0; i < len; i++) {
            byte type = modules[i * 10];
            if (type == (byte) 0x01) {
                switch (i) {
                    case 0:
                        buzzerobj = new String(Vispect_SDK_CodeUtil.subBytes(modules, i * 10
                                + 2, 8));
                        break;
                    case 1:
                        obdversion = new String(Vispect_SDK_CodeUtil.subBytes(modules, i * 10
                                + 2, 8));
                        break;
                    case 2:
                        gpsservion = new String(Vispect_SDK_CodeUtil.subBytes(modules, i * 10
                                + 2, 8));
                        break;
                    default:
                        break;
                }
            }
        }
        Vispect_SDK_XuLog.d("CommandCenter","S款的硬件版本  buzzer："+buzzerobj+"   OBD:"+obdversion+"   GPS:"+gpsservion);
        Vispect_SDK_AppConfig.getInstance(Vispect_SDK_AppContext.getInstance().getContext()).setOBDVersion(obdversion);
        Vispect_SDK_AppConfig.getInstance(Vispect_SDK_AppContext.getInstance().getContext()).setBuzzerVersion(buzzerobj);
        Vispect_SDK_AppConfig.getInstance(Vispect_SDK_AppContext.getInstance().getContext()).setGPSVersion(gpsservion);
        // The key "-92" is the decimal text of (byte) 0xA4, the command that carries this reply.
        // The value lists buzzer, OBD and GPS text, separated by commas.
        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(-92),buzzerobj+","+obdversion+","+gpsservion);

    }

    /**
     * Formats with at most one decimal and at least one integer digit, using DecimalFormat's
     * default half-even rounding and the default locale. Zero, including -0.0, returns "0.0"
     * directly.
     */
    private static String formatOneDecimal(float f) {
        if (f != 0) {
            DecimalFormat df = new DecimalFormat("##0.0");
            return df.format(f);
        } else {
            return "0.0";
        }
    }

    /**
     * Same as formatOneDecimal with two decimals; zero and -0.0 return "0.00".
     */
    private static String formatTwoDecimals(float f) {
        if (f != 0) {
            DecimalFormat df = new DecimalFormat("##0.00");
            return df.format(f);
        } else {
            return "0.00";
        }
    }

    

    /**
     * Wraps the byte content and command codes in a Content created with a false flag, attaches it
     * to a new Command, and builds the Command before returning it.
     */
    public static Command createCommandWithBytes(boolean needLength,
                                                 byte[] contentInts, int... command) {
        Command cmd = new Command();
        Content content = new Content();
        content.create(false, contentInts, command);
        cmd.setContent(content);
        cmd.bulid();
        return cmd;

    }

    /**
     * Builds a Command from command codes alone, through the two-argument form of create with a
     * false flag.
     */
    public static Command createCommandFlag(boolean needLenth, int... command) {
        Command cmd = new Command();
        Content content = new Content();
        content.create(false, command);
        cmd.setContent(content);
        cmd.bulid();
        return cmd;
    }

    /**
     * Builds a Command from command codes through the form of create that takes no flag.
     */
    public static Command createCommandInts(int... command) {
        Command cmd = new Command();
        Content content = new Content();
        content.create(command);
        cmd.setContent(content);
        cmd.bulid();
        return cmd;
    }

    /**
     * Builds a Command from string content with the create flag set to true;
     * createCommandWithString is the same but passes false.
     */
    public static Command createStringCommand(String contentStr,
                                              int... command) {
        Command cmd = new Command();
        Content content = new Content();
        content.create(true, contentStr, command);
        cmd.setContent(content);
        cmd.bulid();
        return cmd;
    }

    /**
     * Builds a Command from string content with the create flag fixed at false.
     */
    public static Command createCommandWithString(boolean needLenth,
                                                  String contentStr, int... command) {
        Command cmd = new Command();
        Content content = new Content();
        content.create(false, contentStr, command);
        cmd.setContent(content);
        cmd.bulid();
        return cmd;
    }
}
