/*
 * Decodes replies that a device sends as hex strings over BLE or a socket, and turns them into
 * notifications posted through Vispect_SDK_NotifyCenter under string keys. parseData is the entry
 * point: it cuts a frame into token, command byte, parameter byte, result code and message, then
 * branches on command and parameter either to a direct post or to a parser method that decodes
 * fixed-offset binary layouts into beans, maps or strings before posting. Some branches also write
 * shared state: the static fields schedule, gpsSenserDatas, listener, lister and showDetails, and
 * settings held by Vispect_SDK_AppContext and Vispect_SDK_AppConfig. The isS() flag of
 * Vispect_SDK_AppContext changes both the frame layout and the routing, so one command byte can be
 * handled differently by device kind. The createCommand overloads handle the outgoing direction,
 * wrapping payloads in a Command through a Content.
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
 * 交互指令集控制
 * <p/>
 * 命令字
 */
public class Vispect_SDK_CommandCenter {
    private static final String TAG = "CommandCenter";

    /**
     * Result codes are two-byte pairs. initAdmin converts a pair to an int with
     * Vispect_SDK_CodeUtil.bbToInt and compares it with the result code parsed from a reply, so a
     * new code has to be declared the same way to be compared like these.
     */
    public static final byte[] RETURN_CODE_SUCCESS = {(byte) 0x00, (byte) 0x00};

    public static final byte[] RETURN_CODE_FAIL = {(byte) 0x01, (byte) 0x01};
    public static final byte[] RETURN_CODE_FAILE_KEY = {(byte) 0x01, (byte) 0x02};
    public static final byte[] RETURN_CODE_FAILE_OPT = {(byte) 0x01, (byte) 0x03};
    public static final byte[] RETURN_CODE_FAILE_PARAMS = {(byte) 0x01, (byte) 0x04};

    public static final byte[] RETURN_CODE_ERROR = {(byte) 0x02, (byte) 0x02};
    public static final byte[] RETURN_CODE_UNKNOW = {(byte) 0x02, (byte) 0x03};

    public static final byte[] RETURN_CODE_NONE_ADMIN = {(byte) 0x03, (byte) 0x00};
    public static final byte[] RETURN_CODE_PACK_INITFAILE = {(byte) 0x04, (byte) 0x4};
    public static final byte[] RETURN_CODE_ERROR_LENGTH = {(byte) 0x04, (byte) 0x5};
    public static final byte[] RETURN_CODE_ERROR_CHECKCODE = {(byte) 0x04, (byte) 0x6};
    public static final byte[] RETURN_CODE_ERROR_TOKEN = {(byte) 0x04, (byte) 0x7};

    //开始校正后设备返回的校正进度值
    public static int schedule = 0;

    /**
     * 处理返回的数据
     *
     * @param strInput
     * @param type       0: BLUETOOTH 1: SOCKET
     */
    public static void parseData(String strInput, byte[] data, int type) {
        //解析数据
        int length = (strInput.length() - 7 * 2) / 2;
        // length is the frame's byte count minus seven, because strInput holds two hex characters
        // per byte and the frame has four bytes before the content and three after it. For a
        // 20-byte frame (40 characters) length is 13, so the content is characters 8 to 34. Inside
        // the content, bytes 0–3 are the token, byte 4 the command, byte 5 the parameter, bytes
        // 6–7 the result code and bytes 8 onward the message. A failed substring or number parse
        // anywhere below lands in the final catch.
        try {
            // type selects only the logging. BLE replies (type 0) are logged and also appended to
            // a file through saveToFile, socket replies (type 1) are only logged, and any other
            // value logs nothing but is parsed the same way.
            switch (type) {
                case 0:
                    Vispect_SDK_XuLog.e(TAG, "收到BLE返回的数据：" + strInput);
                    Vispect_SDK_XuString.saveToFile(Vispect_SDK_AppContext.getInstance().getContext(), Vispect_SDK_XuString.getNowTime() + ":" + "收到BLE返回的数据      " + strInput);
                    break;
                case 1:
                    Vispect_SDK_XuLog.e(TAG, "收到SOCKET返回的数据：" + strInput);
                    break;
            }
            // When isS() is false, frame byte 1 equal to 0x41 marks a status report handled here.
            // If the first content byte is 0x01, the camera error flag is set and DEVICEERRO is
            // posted with 1. The method returns either way, so these frames do not reach the
            // command dispatch below.
            if (strInput.substring(2, 4).equals("41") && !Vispect_SDK_AppContext.getInstance().isS()) {
                if (strInput.substring(8, 10).equals("01")) {
                    Vispect_SDK_AppContext.getInstance().setERROR_CAMERA(true);
                    Vispect_SDK_NotifyCenter.postNotification("DEVICEERRO", 1);
                }
                return;
            }
            // The content window starts at frame byte 4 and is length bytes long, which leaves out
            // the three trailing frame bytes.
            String contentStr = strInput.substring(8, 8 + length * 2);
            // The first four content bytes, kept as eight hex characters. Of the handlers below,
            // only the binding reply (command 0x01) uses the token, passing it to initAdmin, which
            // saves it.
            String token = contentStr.substring(0, 8);
            String bleCommandStr = contentStr.substring(8, 10);
            // The command is parsed as an unsigned hex byte, so bleCommand lies in 0–255. For
            // example 0xB9 arrives as 185, which is why the checks below compare against decimal
            // values above 127.
            int bleCommand = Integer.valueOf(bleCommandStr, 16);
            String bleCommandParam = contentStr.substring(10, 12);
            // For isS() devices, commands 185 to 191 and 164 are handled from the parameter byte
            // alone and return before the result code is read, so their replies may be shorter
            // than eight content bytes. Commands 186 to 191 each post the parameter string under
            // their own numeric key, 185 posts nothing, and 164 passes the rest of the content to
            // getHardwareVersionFosS.
            if (bleCommand == 185 && Vispect_SDK_AppContext.getInstance().isS()) {
                int flag = Integer.valueOf(bleCommandParam, 16);
                return;
            } else if (bleCommand == 190 && Vispect_SDK_AppContext.getInstance().isS()) {
                Vispect_SDK_NotifyCenter.postNotification(String.valueOf(-66), bleCommandParam);
                return;
            } else if (bleCommand == 186 && Vispect_SDK_AppContext.getInstance().isS()) {
                Vispect_SDK_NotifyCenter.postNotification(String.valueOf(-70), bleCommandParam);
                return;
            } else if (bleCommand == 187 && Vispect_SDK_AppContext.getInstance().isS()) {
                Vispect_SDK_NotifyCenter.postNotification(String.valueOf(-69), bleCommandParam);
                return;
            } else if (bleCommand == 191 && Vispect_SDK_AppContext.getInstance().isS()) {
                Vispect_SDK_NotifyCenter.postNotification(String.valueOf(-33), bleCommandParam);
                return;
            } else if (bleCommand == 189 && Vispect_SDK_AppContext.getInstance().isS()) {
                Vispect_SDK_NotifyCenter.postNotification(String.valueOf(-67), bleCommandParam);
                return;
            } else if (bleCommand == 164 && Vispect_SDK_AppContext.getInstance().isS()) {
                Vispect_SDK_XuLog.d("收到查询S款硬件版本的回复");
                // Everything after the parameter byte, including the two bytes that other commands
                // use as the result code, is handed over as the version table.
                getHardwareVersionFosS(contentStr.substring(12));
                return;
            }
            // The result code is two bytes, kept as four hex characters. Most branches compare it
            // numerically, and a value of 0 means success. Because it is read only here, the
            // parameter-only replies handled above are unaffected if they are too short to hold
            // it.
            String bleResultCode = contentStr.substring(12, 16);
            // Further isS() cases that post the result code itself as their payload. Command 96
            // posts the content from byte 6 to the end but does not return, so it also continues
            // through the generic handling below.
            if (bleCommand == 97 && Vispect_SDK_AppContext.getInstance().isS()) {
                Vispect_SDK_NotifyCenter.postNotification(String.valueOf(97), bleResultCode);
                return;
            } else if (bleCommand == 98 && Vispect_SDK_AppContext.getInstance().isS()) {
                Vispect_SDK_NotifyCenter.postNotification(String.valueOf(98), bleResultCode);
                return;
            } else if (bleCommand == 96 && Vispect_SDK_AppContext.getInstance().isS()) {
                Vispect_SDK_NotifyCenter.postNotification(String.valueOf(96), contentStr.substring(12, length * 2));
            }
            // On isS() devices, command 64 passes the four-character result code to parseAdasData,
            // whose isS() path reads only its first byte as the warning type.
            if (bleCommand == 64 && Vispect_SDK_AppContext.getInstance().isS()) {
                parseAdasData(bleResultCode);
                return;
            } else if (bleCommand == 22 && Vispect_SDK_AppContext.getInstance().isS()) {
                Vispect_SDK_NotifyCenter.postNotification(String.valueOf(22), bleResultCode);
                return;
            } else if (bleCommand == 162 && Vispect_SDK_AppContext.getInstance().isS()) {
                Vispect_SDK_NotifyCenter.postNotification(String.valueOf(162), bleResultCode);
                return;
            } else if (bleCommand == 163 && Vispect_SDK_AppContext.getInstance().isS()) {
                Vispect_SDK_NotifyCenter.postNotification(String.valueOf(163), bleResultCode);
                return;
            }
            int bleResultCodeInt = Integer.valueOf(bleResultCode, 16);
            int errorInt = Vispect_SDK_CodeUtil.bbToInt(RETURN_CODE_ERROR_TOKEN);
            String bleResultMessage = "";
            // The end of the message depends on the device kind. With isS() it runs to the end of
            // the content; otherwise the last content byte is left out. With length 13 (26
            // characters), an isS() message is characters 16–26, five bytes, and any other message
            // is characters 16–24, four bytes.
            if (Vispect_SDK_AppContext.getInstance().isS()) {
                bleResultMessage = contentStr.substring(16, length * 2);
            } else {
                bleResultMessage = contentStr.substring(16, length * 2 - 2);
            }
            // Command 101 on isS() posts the result code and the message together, that is, the
            // content from byte 6 onward, without splitting them.
            if (bleCommand == 101 && Vispect_SDK_AppContext.getInstance().isS()) {
                Vispect_SDK_NotifyCenter.postNotification(String.valueOf(101), contentStr.substring(12, length * 2));
                return;
            }
            // A non-zero result code is only logged here. Each branch below decides for itself
            // whether to post the message, a null or the code itself.
            if (Integer.valueOf(bleResultCode, 16) != 0) {
                Vispect_SDK_XuLog.e(TAG, "has a error resultcode ：" + bleResultCode + " of " + bleCommandStr + bleCommandParam);
            }
            // Main dispatch on the command byte. Most branches then test the parameter, either as
            // its parsed int or as a two-character string such as "0a". The string tests use
            // lower-case hex and only match when strInput is lower-case.
            switch (bleCommand) {
                case -92:
                    getHardwareVersionFosS(contentStr.substring(12));
                    break;
                case -71: {
                    Integer.valueOf(contentStr.substring(10, 12), 16);
                }
                break;
                // Parameters 1 and 2 are acknowledged without any action. Any other parameter
                // passes the result code, the token and frame byte 1 (as two hex characters) to
                // initAdmin, which parses that byte as a decimal number.
                case 0x01: //绑定验证
                    if (1 == Integer.valueOf(bleCommandParam, 16)) {
                        return;
                    } else if (2 == Integer.valueOf(bleCommandParam, 16)) {
                        return;
                    } else {
                        initAdmin(bleResultCode, token, strInput.substring(2, 4));
                    }
                    break;
                case 0x11:
                    Vispect_SDK_NotifyCenter.postNotification(String.valueOf(17), contentStr.substring(12, length * 2));
                    break;
                case 0x12:
                    Vispect_SDK_NotifyCenter.postNotification(String.valueOf(18), contentStr.substring(12, length * 2));
                    break;
                ////////////////////////////////////////////////////////////////////////////////////////////////// WIFI
                case 0x20:
                    // Parameters 3, 4 and 6 post the result code, and 5 decodes the message bytes
                    // as UTF-8 text holding the IP address. For any other parameter, a non-zero
                    // result code goes to wifiControl with empty credentials, while success falls
                    // through to the credential decoding below.
                    if (3 == Integer.valueOf(bleCommandParam, 16)) {
                        Vispect_SDK_NotifyCenter.postNotification("SETTARGETWIFINAME", bleResultCode);
                        return;
                    } else if (4 == Integer.valueOf(bleCommandParam, 16)) {
                        Vispect_SDK_NotifyCenter.postNotification("SETTARGETWIFIPASSWORD", bleResultCode);
                        return;
                    } else if (6 == Integer.valueOf(bleCommandParam, 16)) {
                        Vispect_SDK_NotifyCenter.postNotification("SENDCONNECTED", bleResultCode);
                        return;
                    } else if (5 == Integer.valueOf(bleCommandParam, 16)) {
                        String ip = new String(Vispect_SDK_CodeUtil.stringToByte(bleResultMessage), "UTF-8");
                        Vispect_SDK_NotifyCenter.postNotification("GETIP", ip);
                        return;
                    } else if (Integer.valueOf(bleResultCode, 16) != 0) {
                        Vispect_SDK_XuLog.d("wifiControl RESULT FAIL");
                        wifiControl(bleCommandParam, bleResultCode, "", "");
                        return;
                    }
                    // Converts the message back into bytes, two hex characters per byte. Integer
                    // division means a message of odd length loses its last character.
                    byte[] np = new byte[bleResultMessage.length() / 2];
                    for (int i = 0; i < np.length; i++) {
                        np[i] = Integer.valueOf(bleResultMessage.substring(0 + i * 2, 2 + i * 2), 16).byteValue();
                    }
                    StringBuffer sbb = new StringBuffer();
                    for (byte b : np) {
                        sbb.append(String.format("%02x", b));
                    }
                    // The bytes are read as text in the platform default charset. The first eight
                    // characters are passed as the password and the rest as the name, so
                    // "12345678HomeNet" gives password "12345678" and name "HomeNet". Text shorter
                    // than eight characters makes substring throw, which the outer catch absorbs.
                    String info = new String(np);
                    wifiControl(bleCommandParam, bleResultCode, info.substring(0, 8), info.substring(8, info.length()));
                    break;
                ////////////////////////////////////////////////////////////////////////////////////////////////// CAR
                case 0x21:
                    // Parameter 02 posts the result code under CAR_WIDTH, then posts the message,
                    // or null when the code is non-zero, under GETCPUTEMPERATURE. Parameters other
                    // than 01–03 are treated as a vehicle-size reply and go to carInfo.
                    if (bleCommandParam.equals("01")) {
                        Vispect_SDK_NotifyCenter.postNotification("UPDCARINFO", bleResultCode);
                    } else if (bleCommandParam.equals("02")) {
                        Vispect_SDK_NotifyCenter.postNotification("CAR_WIDTH", bleResultCode);
                        Vispect_SDK_NotifyCenter.postNotification("GETCPUTEMPERATURE", Integer.valueOf(bleResultCode, 16) == 0 ? bleResultMessage : null);
                    } else if (bleCommandParam.equals("03")) {
                        Vispect_SDK_NotifyCenter.postNotification("GETBATTERYTEMPERATURE", Integer.valueOf(bleResultCode, 16) == 0 ? bleResultMessage : null);
                    } else {
                        carInfo(bleResultCode, bleResultMessage);
                    }
                    break;
                case 0x22: //摄像头信息
                    // Two independent checks run for this command. The int switch handles 0, 11
                    // ("0b") and 22 ("16"); the string chain below then handles the other
                    // parameters. A value added to both would be posted twice.
                    switch (Integer.valueOf(bleCommandParam, 16)) {
                        case 0:
                            camerInfo(bleResultCode, bleResultMessage);
                            break;
                        case 11:
                            Vispect_SDK_NotifyCenter.postNotification("GETOBDUPDATAPROGRESS", Integer.valueOf(bleResultCode, 16) == 0 ? bleResultMessage : null);
                            break;
                        case 22:
                            Vispect_SDK_NotifyCenter.postNotification("GETNETUPDATAPROGRESS", Integer.valueOf(bleResultCode, 16) == 0 ? bleResultMessage : null);
                            break;
                    }
                    // The branches in this chain follow one convention: reads post the message
                    // when the result code is zero and null otherwise, while writes post the
                    // result code.
                    if (bleCommandParam.equals("01")) {
                        Vispect_SDK_NotifyCenter.postNotification("UPDCARINFO", bleResultCode);
                    } else if (bleCommandParam.equals("02")) {
                        Vispect_SDK_XuLog.e(TAG, "收到打开校正的回复：" + bleResultCode);
                        Vispect_SDK_NotifyCenter.postNotification("STARTCORRECTING", bleResultCode);
                    } else if (bleCommandParam.equals("03")) {
                        Vispect_SDK_XuLog.e(TAG, "收到校正的进度：" + bleResultMessage);
                        // The progress message is parsed as a single hex number and stored in the
                        // static schedule before it is posted, so schedule holds the last reported
                        // value. For example "3c" gives 60.
                        schedule = Integer.parseInt(bleResultMessage, 16);
                        Vispect_SDK_NotifyCenter.postNotification("CORRECTINGPROGRESS", schedule);
                    } else if (bleCommandParam.equals("04")) {
                        Vispect_SDK_XuLog.e(TAG, "收到中心点：" + bleResultMessage);
                        // The centre point is taken only from a message of exactly 16 hex
                        // characters (eight bytes). The first four bytes give x and the next four
                        // give y, each through byteArrayToInt. Any other length posts nothing.
                        if (bleResultMessage.length() == 16) {
                            int pointX = Vispect_SDK_CodeUtil.byteArrayToInt(Vispect_SDK_CodeUtil.stringToByte(bleResultMessage.substring(0, 8)));
                            int pointY = Vispect_SDK_CodeUtil.byteArrayToInt(Vispect_SDK_CodeUtil.stringToByte(bleResultMessage.substring(8, 16)));
                            Vispect_SDK_XuLog.e(TAG, "收到中心点具体坐标：   x:" + pointX + "    y:" + pointY);
                            PointF center = new PointF(pointX, pointY);
                            Vispect_SDK_NotifyCenter.postNotification("CENTERPOINT", center);
                        }
                    } else if (bleCommandParam.equals("05")) {
                        Vispect_SDK_XuLog.e(TAG, "收到设置UUID的结果返回了：" + bleResultCode);
                        Vispect_SDK_NotifyCenter.postNotification("SETUUIDRESULT", bleResultCode);
                    } else if (bleCommandParam.equals("06")) {
                        Vispect_SDK_XuLog.e(TAG, "收到获取UUID的结果返回了：" + bleResultCode);
                        if (Integer.valueOf(bleResultCode, 16) == 0) {
                            Vispect_SDK_NotifyCenter.postNotification("GETUUIDRESULT", bleResultMessage);
                        } else {
                            Vispect_SDK_NotifyCenter.postNotification("GETUUIDRESULT", null);
                        }
                    } else if (bleCommandParam.equals("07")) {
                        Vispect_SDK_NotifyCenter.postNotification("GETSDCARDSTATUS", Integer.valueOf(bleResultCode, 16) == 0 ? bleResultMessage : null);
                    } else if (bleCommandParam.equals("08")) {
                        Vispect_SDK_NotifyCenter.postNotification("GETCELLVOLTAGE", Integer.valueOf(bleResultCode, 16) == 0 ? bleResultMessage : null);
                    } else if (bleCommandParam.equals("09")) {
                        Vispect_SDK_NotifyCenter.postNotification("GETCAMERASTATUS", Integer.valueOf(bleResultCode, 16) == 0 ? bleResultMessage : null);
                    } else if (bleCommandParam.equals("0a")) {
                        Vispect_SDK_NotifyCenter.postNotification("GET485STATUS", Integer.valueOf(bleResultCode, 16) == 0 ? bleResultMessage : null);
                    } else if (bleCommandParam.equals("0c")) {
                        Vispect_SDK_NotifyCenter.postNotification("SETCAMERACENTERPOINT", Integer.valueOf(bleResultCode, 16) == 0 ? bleResultMessage : null);
                    } else if (bleCommandParam.equals("0d")) {
                        Vispect_SDK_NotifyCenter.postNotification("CENTER_POINT_LOW", Integer.valueOf(bleResultCode, 16) == 0 ? bleResultMessage : null);
                    } else if (bleCommandParam.equals("0e")) {
                        Vispect_SDK_NotifyCenter.postNotification("STARTSPEEDCALIBRATION", Integer.valueOf(bleResultCode, 16) == 0 ? bleResultMessage : null);
                    } else if (bleCommandParam.equals("0f")) {
                        // Keys "15" and, below, "17" are plain numbers shared with other commands.
                        // "15" is also posted for parameter 0f of command 0x42, and "17" for
                        // command 0x11 and for parameter 11 of command 0x42, so the key alone does
                        // not identify the source.
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(15), Integer.valueOf(bleResultCode, 16) == 0 ? bleResultMessage : null);
                    } else if (bleCommandParam.equals("10")) {
                        Vispect_SDK_NotifyCenter.postNotification("SETCAMERATYPE", bleResultCode);
                    } else if (bleCommandParam.equals("11")) {
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(17), Integer.valueOf(bleResultCode, 16) == 0 ? bleResultMessage : null);
                    }
                    break;
                // buzzerInfo ignores the parameter byte.
                case 0x23:
                    buzzerInfo(bleResultCode, bleResultMessage);
                    break;
                case 0x24: //记录仪文件信息列表
                    // Parameters 0 and 1 both use carcorderList's 15-byte records, under different
                    // keys. Parameter 2 uses warringVideoList's 29-byte records, and 5 and 6
                    // decode 16-byte records inline.
                    switch (Integer.valueOf(bleCommandParam, 16)) {
                        case 0x00:
                            carcorderList(bleResultCode, bleResultMessage, String.valueOf(36));
                            break;
                        case 1:
                            carcorderList(bleResultCode, bleResultMessage, "GETADASWARRINGVIDEOS");
                            break;
                        case 2:
                            warringVideoList(bleResultCode, bleResultMessage, "GETCOLLISIONVIDEOS");
                            break;
                        case 5:
                            // A two-byte count is followed by 16-byte records: a 14-byte name, one
                            // state byte and one type byte, each turned into a String. With count
                            // 2 the loop reads bytes 0–15 and 16–31 of addrs. The loop is bounded
                            // by the count, not by the message length. The layout matches
                            // g2RecordVideoList.
                            if (Integer.valueOf(bleResultCode, 16) == 0) {
                                byte[] message = Vispect_SDK_CodeUtil.stringToByte(bleResultMessage);
                                int count = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(message, 0, 2));
                                byte[] addrs = Vispect_SDK_CodeUtil.subBytes(message, 2, message.length - 2);
                                ArrayList<G2DVRInfo> list = new ArrayList<>();
                                for (int i = 0; i < count; i++) {
                                    G2DVRInfo carCorderInfo = new G2DVRInfo();
                                    carCorderInfo.setName(new String(Vispect_SDK_CodeUtil.subBytes(addrs, i * 16, 14)));
                                    carCorderInfo.setState(new String(Vispect_SDK_CodeUtil.subBytes(addrs, i * 16 + 14, 1)));
                                    carCorderInfo.setType(new String(Vispect_SDK_CodeUtil.subBytes(addrs, i * 16 + 15, 1)));
                                    list.add(carCorderInfo);
                                }
                                Vispect_SDK_NotifyCenter.postNotification("GETG2VIDEOLIST", list);
                            } else {
                                Vispect_SDK_NotifyCenter.postNotification("GETG2VIDEOLIST", null);
                            }
                            break;
                        case 6:
                            // Decodes exactly as parameter 5 does, but posts under GETG2ALARMLIST.
                            if (Integer.valueOf(bleResultCode, 16) == 0) {
                                byte[] message = Vispect_SDK_CodeUtil.stringToByte(bleResultMessage);
                                int count = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(message, 0, 2));
                                byte[] addrs = Vispect_SDK_CodeUtil.subBytes(message, 2, message.length - 2);
                                ArrayList<G2DVRInfo> list = new ArrayList<>();
                                for (int i = 0; i < count; i++) {
                                    G2DVRInfo carCorderInfo = new G2DVRInfo();
                                    carCorderInfo.setName(new String(Vispect_SDK_CodeUtil.subBytes(addrs, i * 16, 14)));
                                    carCorderInfo.setState(new String(Vispect_SDK_CodeUtil.subBytes(addrs, i * 16 + 14, 1)));
                                    carCorderInfo.setType(new String(Vispect_SDK_CodeUtil.subBytes(addrs, i * 16 + 15, 1)));
                                    list.add(carCorderInfo);
                                }
                                Vispect_SDK_NotifyCenter.postNotification("GETG2ALARMLIST", list);
                            } else {
                                Vispect_SDK_NotifyCenter.postNotification("GETG2ALARMLIST", null);
                            }
                            break;
                    }
                    break;
                case 0x25:
                    switch (Integer.valueOf(bleCommandParam, 16)) {
                        case 0x00: //锁定,解锁记录仪视频文件
                            carcorderLock(bleResultCode);
                            break;
                        case 0x01:
                            Vispect_SDK_NotifyCenter.postNotification("SETDVRCONFIGURTION", bleResultCode);
                            break;
                        case 0x02: //配置行车记录仪ADAS显示，随后同样发出SETG2FILEPRO
                            // The first message byte is read before the result code is checked. A
                            // value of 1 turns ADAS drawing off and any other value turns it on,
                            // so "01…" stores false and "00…" stores true. An empty message makes
                            // parseLong throw, and then neither notification is sent.
                            long drawAdas = Long.parseLong(bleResultMessage.substring(0, 2), 16);
                            Vispect_SDK_AppContext.getInstance().setDrawADAS(drawAdas != 1);
                            Vispect_SDK_NotifyCenter.postNotification("GETDVRCONFIGURTION", Integer.valueOf(bleResultCode, 16) == 0 ? bleResultMessage : null);
                        case 0x03: //配置G2文件夹
                            Vispect_SDK_NotifyCenter.postNotification("SETG2FILEPRO", bleResultCode);
                            break;
                        case 0x04:
                            Vispect_SDK_NotifyCenter.postNotification("GETVIEDOSTYPE", Integer.valueOf(bleResultCode, 16) == 0 ? bleResultMessage : null);
                            break;
                    }
                    break;
                // The message goes to carInfo, just as it does for the unmatched parameters of
                // command 0x21.
                case 0x26:
                    carInfo(bleResultCode, bleResultMessage);
                    break;
                case 0x27: //ADAS操作
                    // Parameter 06 carries an ADAS alert block for parseADASInfo, and 07 a driver
                    // event for parseDriverEvent; both are decoded from bytes. Parameter 0f goes
                    // to adasReadByAngle. Any parameter not listed, 00 included, goes to adasRead,
                    // which decodes recognised targets.
                    if (bleCommandParam.equals("01")) {
                        Vispect_SDK_NotifyCenter.postNotification("SETWARSENSITIVITY", bleResultCode);
                    } else if (bleCommandParam.equals("02")) {
                        Vispect_SDK_NotifyCenter.postNotification("SETWARSTARTSPEED", bleResultCode);
                    } else if (bleCommandParam.equals("03")) {
                        Vispect_SDK_NotifyCenter.postNotification("GETSENSITIVITYLEVEL", bleResultMessage);
                    } else if (bleCommandParam.equals("04")) {
                        Vispect_SDK_NotifyCenter.postNotification("GETSTARTSPEED", bleResultMessage);
                    } else if (bleCommandParam.equals("05")) {
                        Vispect_SDK_NotifyCenter.postNotification("MODIFYHMWTIME", bleResultCode);
                    } else if (bleCommandParam.equals("06")) {
                        parseADASInfo(Vispect_SDK_CodeUtil.stringToByte(bleResultMessage));
                    } else if (bleCommandParam.equals("07")) {
                        parseDriverEvent(Vispect_SDK_CodeUtil.stringToByte(bleResultMessage));
                    } else if (bleCommandParam.equals("08")) {
                        Vispect_SDK_NotifyCenter.postNotification("SETADASALARMRESULT", bleResultCode);
                    } else if (bleCommandParam.equals("09")) {
                        Vispect_SDK_NotifyCenter.postNotification("GETADASALARMRESULT", Integer.valueOf(bleResultCode, 16) == 0 ? bleResultMessage : null);
                    } else if (bleCommandParam.equals("0a")) {
                        Vispect_SDK_NotifyCenter.postNotification("GETHMWTIME", Integer.valueOf(bleResultCode, 16) == 0 ? bleResultMessage : null);
                    } else if (bleCommandParam.equals("0b")) {
                        Vispect_SDK_NotifyCenter.postNotification("SETTTCWARVALVE", bleResultCode);
                    } else if (bleCommandParam.equals("0c")) {
                        Vispect_SDK_NotifyCenter.postNotification("GETTTCWARVALVE", Integer.valueOf(bleResultCode, 16) == 0 ? bleResultMessage : null);
                    } else if (bleCommandParam.equals("0d")) {
                        Vispect_SDK_NotifyCenter.postNotification("GETSIDEALARMINFO", Integer.valueOf(bleResultCode, 16) == 0 ? bleResultMessage : null);
                    } else if (bleCommandParam.equals("0f")) {
                        adasReadByAngle(bleResultCode, bleResultMessage);
                    } else if (bleCommandParam.equals("0e")) {
                        Vispect_SDK_NotifyCenter.postNotification("GETDSMALARMINFO", Integer.valueOf(bleResultCode, 16) == 0 ? bleResultMessage : null);
                    } else {
                        adasRead(bleResultCode, bleResultMessage);
                    }
                    break;
                case 0x28: //车内情况
                    // This command redefines the message so that it runs to the end of the
                    // content, last byte included. For isS() devices the message starts right
                    // after the parameter byte and the code is forced to "00", so those replies
                    // carry no result-code field and are treated as success.
                    bleResultMessage = contentStr.substring(16);
                    if (Vispect_SDK_AppContext.getInstance().isS()) {
                        bleResultMessage = contentStr.substring(12);
                        bleResultCode = "00";
                    }
                    // Parameter 02 is the periodic OBD upload named in the log text. It is parsed
                    // without any result-code check.
                    if (bleCommandParam.equals("02")) {
                        Vispect_SDK_XuLog.d("收到设备周期性上传的OBD数据");
                        parseOBDVehicle(Vispect_SDK_CodeUtil.stringToByte(bleResultMessage));
                        break;
                    }
                    // Frame bytes 12–29 are copied with Arrays.copyOfRange, which pads with zeros
                    // when data is shorter than 30 bytes and throws when it is shorter than 12.
                    conditionInfo(bleResultCode, bleResultMessage, Arrays.copyOfRange(data, 12, 30));
                    break;
                case 0x30: //修改密码
                    passwordModify(bleResultCode, bleCommandParam);
                    break;
                case 0x31: //修改名称
                    nameModify(bleResultCode, bleCommandParam);
                    break;
                case 0x32: //设备版本读写
                    if (bleCommandParam.equals("00")) {
                        versionRead(bleResultCode, bleResultMessage);
                    } else if (bleCommandParam.equals("01")) {//获取通信板版本
                        // For parameter 01, success is an exact string match with "0000" rather
                        // than a numeric test. On failure nothing is posted.
                        if (bleResultCode.equals("0000")) {
                            StringBuffer sb = new StringBuffer();
                            HashMap<Integer, String> map = new HashMap<>();
                            try {
                                // Version tables are 18-byte records (36 hex characters): a
                                // two-byte tag followed by 16 bytes of text, which are hex-decoded
                                // and trimmed. A 72-character message holds two records, and a
                                // trailing partial record is ignored. Only tags 0x1400 and 0x1500
                                // are stored, keyed by tag. A DecoderException stops the loop, but
                                // the map built so far is still posted.
                                for (int i = 0; i < bleResultMessage.length() / 36; i++) {
                                    switch (Integer.valueOf(bleResultMessage.substring(i * 18 * 2, i * 18 * 2 + 4), 16)) {
                                        case 0x1400:
                                            sb.append("通信板硬件:");
                                            map.put(0x1400, new String(Hex.decodeHex(bleResultMessage.substring(i * 18 * 2 + 4, (i + 1) * 18 * 2).toCharArray())).trim());
                                            break;
                                        case 0x1500:
                                            sb.append("通信板软件：");
                                            map.put(0x1500, new String(Hex.decodeHex(bleResultMessage.substring(i * 18 * 2 + 4, (i + 1) * 18 * 2).toCharArray())).trim());
                                            break;
                                    }
                                }
                            } catch (DecoderException e) {
                                e.printStackTrace();
                            }
                            Vispect_SDK_NotifyCenter.postNotification("GETCOMMUBOARDVER", map);
                            Vispect_SDK_XuLog.e(TAG, "获取的通信板版本信息：" + sb.toString());
                        }
                    } else if (bleCommandParam.equals("02")) {//获取MCU和Buzzer版本
                        // Parameter 02 uses the same record format and keeps tags 0x1600 to
                        // 0x1900. Unlike parameter 01, a failure posts the result code string
                        // under GETMCUVER instead of a map, so subscribers to that key can receive
                        // either type.
                        if (bleResultCode.equals("0000")) {
                            StringBuffer sb = new StringBuffer();
                            HashMap<Integer, String> map = new HashMap<>();
                            try {
                                for (int i = 0; i < bleResultMessage.length() / 36; i++) {
                                    switch (Integer.valueOf(bleResultMessage.substring(i * 18 * 2, i * 18 * 2 + 4), 16)) {
                                        case 0x1600:
                                            sb.append(" MCU协议版本：");
                                            map.put(0x1600, new String(Hex.decodeHex(bleResultMessage.substring(i * 18 * 2 + 4, (i + 1) * 18 * 2).toCharArray())).trim());
                                            break;
                                        case 0x1700:
                                            sb.append("  MCU软件版本：");
                                            map.put(0x1700, new String(Hex.decodeHex(bleResultMessage.substring(i * 18 * 2 + 4, (i + 1) * 18 * 2).toCharArray())).trim());
                                            break;
                                        case 0x1800:
                                            sb.append("  Buzzer协议版本：");
                                            map.put(0x1800, new String(Hex.decodeHex(bleResultMessage.substring(i * 18 * 2 + 4, (i + 1) * 18 * 2).toCharArray())).trim());
                                            break;
                                        case 0x1900:
                                            sb.append("  Buzzer软件版本：");
                                            map.put(0x1900, new String(Hex.decodeHex(bleResultMessage.substring(i * 18 * 2 + 4, (i + 1) * 18 * 2).toCharArray())).trim());
                                            break;
                                    }
                                }
                            } catch (DecoderException e) {
                                e.printStackTrace();
                            }
                            Vispect_SDK_NotifyCenter.postNotification("GETMCUVER", map);
                            Vispect_SDK_XuLog.e(TAG, "MCU和Buzzer版本信息：" + sb.toString());
                        } else {
                            Vispect_SDK_NotifyCenter.postNotification("GETMCUVER", bleResultCode);
                        }
                    }
                    break;
                case 0x33:
                    // Parameters 06 and 07 post under keys "6" and "7", which command 0x42 also
                    // uses.
                    if (bleCommandParam.equals("06")) {
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(6), bleResultCode);
                    } else if (bleCommandParam.equals("07")) {
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(7), bleResultMessage);
                    }
                    break;
                case 0x34: {
                    Vispect_SDK_XuLog.d(TAG, "Sensor信息");
                    // Parameters 0 and 1 are only logged. Parameter 09 passes sensor samples to
                    // parseSenserDatas, which stores them in the shared gpsSenserDatas without
                    // posting; getGPSSenserDatas posts them later.
                    if (Integer.valueOf(bleCommandParam, 16) == 0) {
                        Vispect_SDK_XuLog.d(TAG, "打开sensor的返回值:" + bleResultCode);
                    } else if (1 == Integer.valueOf(bleCommandParam, 16)) {
                        Vispect_SDK_XuLog.d(TAG, "关闭sensor的返回值:" + bleResultCode);
                    } else if (3 == Integer.valueOf(bleCommandParam, 16)) {
                        Vispect_SDK_NotifyCenter.postNotification("FOUNDATIONSET", bleResultCode);
                    } else if (4 == Integer.valueOf(bleCommandParam, 16)) {
                        Vispect_SDK_NotifyCenter.postNotification("RAPIDACCELERATIONSET", bleResultCode);
                    } else if (5 == Integer.valueOf(bleCommandParam, 16)) {
                        Vispect_SDK_NotifyCenter.postNotification("RAPIDDECELERATIONSET", bleResultCode);
                    } else if (6 == Integer.valueOf(bleCommandParam, 16)) {
                        Vispect_SDK_NotifyCenter.postNotification("RAPIDTURNSET", bleResultCode);
                    } else if (7 == Integer.valueOf(bleCommandParam, 16)) {
                        Vispect_SDK_NotifyCenter.postNotification("ROLLOVERSET", bleResultCode);
                    } else if (8 == Integer.valueOf(bleCommandParam, 16)) {
                        Vispect_SDK_NotifyCenter.postNotification("COLLISIONSET", bleResultCode);
                    } else if (9 == Integer.valueOf(bleCommandParam, 16)) {
                        parseSenserDatas(Vispect_SDK_CodeUtil.stringToByte(bleResultMessage));
                    } else if (bleCommandParam.equals("0a")) {
                        Vispect_SDK_NotifyCenter.postNotification("SETGPSSENSERCONFIGURTIONRESULT", bleResultCode);
                    } else if (bleCommandParam.equals("0b")) {
                        Vispect_SDK_NotifyCenter.postNotification("SETDRIVINGBEHAVIORCONFIGURTION", bleResultCode);
                    } else if (bleCommandParam.equals("0c")) {
                        Vispect_SDK_NotifyCenter.postNotification("GETGPSSENSERCONFIGURTIONRESULT", Integer.valueOf(bleResultCode, 16) == 0 ? bleResultMessage : null);
                    } else if (bleCommandParam.equals("0d")) {
                        Vispect_SDK_NotifyCenter.postNotification("GETDRIVINGBEHAVIORCONFIGURTION", Integer.valueOf(bleResultCode, 16) == 0 ? bleResultMessage : null);
                    } else if (bleCommandParam.equals("0e")) {
                        Vispect_SDK_NotifyCenter.postNotification("GETGPSSENSERBASICPARAMETER", Integer.valueOf(bleResultCode, 16) == 0 ? bleResultMessage : null);
                    } else if (bleCommandParam.equals("0f")) {
                        Vispect_SDK_NotifyCenter.postNotification("GETRAPIDACCELERATIONPARAMETER", Integer.valueOf(bleResultCode, 16) == 0 ? bleResultMessage : null);
                    } else if (bleCommandParam.equals("10")) {
                        Vispect_SDK_NotifyCenter.postNotification("GETRAPIDDECELERATIONPARAMETER", Integer.valueOf(bleResultCode, 16) == 0 ? bleResultMessage : null);
                    } else if (bleCommandParam.equals("11")) {
                        Vispect_SDK_NotifyCenter.postNotification("GETSHARPTURNPARAMETER", Integer.valueOf(bleResultCode, 16) == 0 ? bleResultMessage : null);
                    } else if (bleCommandParam.equals("12")) {
                        Vispect_SDK_NotifyCenter.postNotification("GETROLLOVERNPARAMETER", Integer.valueOf(bleResultCode, 16) == 0 ? bleResultMessage : null);
                    } else if (bleCommandParam.equals("13")) {
                        Vispect_SDK_NotifyCenter.postNotification("GETCOLLISIONPARAMETER", Integer.valueOf(bleResultCode, 16) == 0 ? bleResultMessage : null);
                    } else {
                        // Handles parameters not listed above. It reads 48 bytes from frame byte
                        // 12, which is content byte 8 and so the start of the message, and splits
                        // them into three 16-byte blocks.
                        float m = (float) 10000000;
                        byte[] sensors = Vispect_SDK_CodeUtil.subBytes(Vispect_SDK_CodeUtil.stringToByte(strInput), 12, 12 * 4);
                        StringBuffer s = new StringBuffer();
                        for (byte b : sensors) {
                            s.append(String.format("%02x", b));
                        }
                        Vispect_SDK_XuLog.d(TAG, "Sensor信息  s.toString():" + s.toString());
                        byte[] params_as = Vispect_SDK_CodeUtil.subBytes(sensors, 0, 16);
                        byte[] params_gs = Vispect_SDK_CodeUtil.subBytes(sensors, 16, 16);
                        byte[] params_ms = Vispect_SDK_CodeUtil.subBytes(sensors, 32, 16);
                        s.setLength(0);
                        for (byte b : params_as) {
                            s.append(String.format("%02x", b));
                        }
                        Vispect_SDK_XuLog.d(TAG, "Sensor信息  params_as:" + s.toString());
                        byte[] as_x = Vispect_SDK_CodeUtil.subBytes(params_as, 2, 4);
                        byte[] as_y = Vispect_SDK_CodeUtil.subBytes(params_gs, 7, 4);
                        byte[] as_z = Vispect_SDK_CodeUtil.subBytes(params_gs, 12, 4);
                        s.setLength(0);
                        for (byte b : as_x) {
                            s.append(String.format("%02x", b));
                        }
                        Vispect_SDK_XuLog.d(TAG, "Sensor信息  as_x:" + s.toString());
                        // Each axis is a four-byte value at offset 2, 7 or 12 of its block,
                        // converted by bbbbToint and divided by 10,000,000, so a raw 98066500
                        // gives about 9.80665. Only the three values from the first block are
                        // posted, in a map keyed 1, 2 and 3 under "52". The other two blocks are
                        // only logged.
                        float asx = Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(params_as, 2, 4)) / m;
                        float asy = Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(params_as, 7, 4)) / m;
                        float asz = Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(params_as, 12, 4)) / m;
                        Vispect_SDK_XuLog.d(TAG, "加速度传感器：" + asx + "   " + "   " + asy + "   " + asz);
                        float gsx = Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(params_gs, 2, 4)) / m;
                        float gsy = Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(params_gs, 7, 4)) / m;
                        float gsz = Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(params_gs, 12, 4)) / m;
                        Vispect_SDK_XuLog.d(TAG, "陀螺仪传感器：" + gsx + "   " + "   " + gsy + "   " + gsz);
                        float msx = Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(params_ms, 2, 4)) / m;
                        float msy = Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(params_ms, 7, 4)) / m;
                        float msz = Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(params_ms, 12, 4)) / m;
                        HashMap<Integer, Float> map = new HashMap<>();
                        map.put(1, asx);
                        map.put(2, asy);
                        map.put(3, asz);
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(52), map);
                        Vispect_SDK_XuLog.d(TAG, "磁场传感器：" + msx + "   " + "   " + msy + "   " + msz);
                    }
                    break;
                }
                case 0x35: {
                    // Parameter 0 decodes a GPS report with its satellites and posts it. Parameter
                    // 1 only stores GPS records in gpsSenserDatas, to be posted later by
                    // getGPSSenserDatas.
                    if (Integer.valueOf(bleCommandParam, 16) == 0) {
                        getGPSDataForV(bleResultCode, bleResultMessage);
                    } else if (1 == Integer.valueOf(bleCommandParam, 16)) {
                        parseGPSDatas(Vispect_SDK_CodeUtil.stringToByte(bleResultMessage));
                    }
                    break;
                }
                case 0x37:
                    if (bleCommandParam.equals("00")) {
                        // Here, and for parameter 00 of commands 0x38 and 0x39, the result code is
                        // parsed as a decimal number. "0000" gives 0 and posts the message, while
                        // "0102" gives 102 and posts null. A code containing a–f makes parseInt
                        // throw, which the outer catch absorbs.
                        Vispect_SDK_NotifyCenter.postNotification("GETENTRANCEFORKPARAM", Integer.parseInt(bleResultCode) == 0 ? bleResultMessage : null);
                    } else if (bleCommandParam.equals("01")) {
                        Vispect_SDK_NotifyCenter.postNotification("SETENTRANCEFORKPARAM", bleResultCode);
                    }
                    break;
//                叉车线
                case 0x38:
                    if (bleCommandParam.equals("00")) {
                        Vispect_SDK_NotifyCenter.postNotification("GETFORKLIFTLINEPARAM", Integer.parseInt(bleResultCode) == 0 ? bleResultMessage : null);
                    } else if (bleCommandParam.equals("01")) {
                        Vispect_SDK_NotifyCenter.postNotification("SETFORKLIFTLINEPARAM", bleResultCode);
                    }
                    break;
//                语音
                case 0x39:
                    if (bleCommandParam.equals("00")) {
                        Vispect_SDK_NotifyCenter.postNotification("GETVOICETYPE", Integer.parseInt(bleResultCode) == 0 ? bleResultMessage : null);
                    } else if (bleCommandParam.equals("01")) {
                        Vispect_SDK_NotifyCenter.postNotification("SETVOICETYPE", bleResultCode);
                    } else if (bleCommandParam.equals("06")) {
                        // Unlike parameter 00 above, the volume reply parses the result code as
                        // hex.
                        if (Integer.valueOf(bleResultCode, 16) == 0) {
                            Vispect_SDK_NotifyCenter.postNotification("GETVOLUMN", bleResultMessage);
                        } else {
                            Vispect_SDK_NotifyCenter.postNotification("GETVOLUMN", null);
                        }
                    } else if (bleCommandParam.equals("07")) {
                        Vispect_SDK_NotifyCenter.postNotification("SETVOLUMN", bleResultCode);
                    } else if (bleCommandParam.equals("04")) {
                        Vispect_SDK_NotifyCenter.postNotification("GETLANGUAGE", Integer.valueOf(bleResultCode, 16) == 0 ? bleResultMessage : null);
                    } else if (bleCommandParam.equals("05")) {
                        Vispect_SDK_NotifyCenter.postNotification("SETLANGUAGE", bleResultCode);
                    }
                    break;
                case 0x42:
                    // Parameters map one to one onto numeric keys, so "0a" posts under "10". Even
                    // parameters post the message and odd ones post the result code, whatever its
                    // value. Parameters 14 and 15 switch to named keys instead.
                    if (bleCommandParam.equals("00")) {
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0), bleResultMessage);
                    } else if (bleCommandParam.equals("01")) {
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(1), bleResultCode);
                    } else if (bleCommandParam.equals("02")) {
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(2), bleResultMessage);
                    } else if (bleCommandParam.equals("03")) {
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(3), bleResultCode);
                    } else if (bleCommandParam.equals("04")) {
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(4), bleResultMessage);
                    } else if (bleCommandParam.equals("05")) {
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(5), bleResultCode);
                    } else if (bleCommandParam.equals("06")) {
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(6), bleResultMessage);
                    } else if (bleCommandParam.equals("07")) {
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(7), bleResultCode);
                    } else if (bleCommandParam.equals("08")) {
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(8), bleResultMessage);
                    } else if (bleCommandParam.equals("09")) {
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(9), bleResultCode);
                    } else if (bleCommandParam.equals("0a")) {
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(10), bleResultMessage);
                    } else if (bleCommandParam.equals("0b")) {
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(11), bleResultCode);
                    } else if (bleCommandParam.equals("0c")) {
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(12), bleResultMessage);
                    } else if (bleCommandParam.equals("0d")) {
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(13), bleResultCode);
                    } else if (bleCommandParam.equals("0e")) {
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(14), bleResultMessage);
                    } else if (bleCommandParam.equals("0f")) {
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(15), bleResultCode);
                    } else if (bleCommandParam.equals("10")) {
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(16), bleResultMessage);
                    } else if (bleCommandParam.equals("11")) {
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(17), bleResultCode);
                    } else if (bleCommandParam.equals("12")) {
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(18), bleResultMessage);
                    } else if (bleCommandParam.equals("13")) {
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(19), bleResultCode);
                    } else if (bleCommandParam.equals("14")) {
                        if (Integer.valueOf(bleResultCode, 16) == 0) {
                            Vispect_SDK_NotifyCenter.postNotification("GETDSMMODE", bleResultMessage);
                        } else {
                            Vispect_SDK_NotifyCenter.postNotification("GETDSMMODE", null);
                        }
                    } else if (bleCommandParam.equals("15")) {
                        Vispect_SDK_NotifyCenter.postNotification("SETDSMMODE", bleResultCode);
                    }
                    break;
                case 0x45:
                    // For 00–05 the numeric-key pattern of command 0x42 is repeated. Parameter 06
                    // posts under "22", a key that isS() devices also use for command 22.
                    // Parameters 07–0b use named keys, and 08 and 0a post the message without
                    // checking the result code.
                    if (bleCommandParam.equals("00")) {
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0), bleResultMessage);
                    } else if (bleCommandParam.equals("01")) {
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(1), bleResultCode);
                    } else if (bleCommandParam.equals("02")) {
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(2), bleResultMessage);
                    } else if (bleCommandParam.equals("03")) {
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(3), bleResultCode);
                    } else if (bleCommandParam.equals("04")) {
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(4), bleResultMessage);
                    } else if (bleCommandParam.equals("05")) {
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(5), bleResultCode);
                    } else if (bleCommandParam.equals("06")) {
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(22), bleResultMessage);
                    } else if (bleCommandParam.equals("07")) {
                        Vispect_SDK_NotifyCenter.postNotification("SETSIDECAMERASPEED", bleResultCode);
                    } else if (bleCommandParam.equals("08")) {
                        Vispect_SDK_NotifyCenter.postNotification("GETSPMLOWSPEEDALARMSTATUS", bleResultMessage);
                    } else if (bleCommandParam.equals("09")) {
                        Vispect_SDK_NotifyCenter.postNotification("SETSPMLOWSPEEDALARMSTATUS", bleResultCode);
                    } else if (bleCommandParam.equals("0a")) {
                        Vispect_SDK_NotifyCenter.postNotification("GETSPMLOWSPEEDALARMSPEED", bleResultMessage);
                    } else if (bleCommandParam.equals("0b")) {
                        Vispect_SDK_NotifyCenter.postNotification("SETSPMLOWSPEEDALARMSPEED", bleResultCode);
                    }
                    break;
                case 0x51:
                    // Posts the result code and message together, that is, the content from byte 6
                    // to the end.
                    Vispect_SDK_NotifyCenter.postNotification(String.valueOf(81), contentStr.substring(12, length * 2));
                    break;
                case 0x63:
                    // Parameter values outside 1–5 post the result code under "99".
                    if (Integer.valueOf(bleCommandParam, 16) == 0x01) {
                        Vispect_SDK_NotifyCenter.postNotification("SETOBDCARID", Integer.valueOf(bleResultCode, 16) == 0 ? bleResultMessage : null);
                    } else if (Integer.valueOf(bleCommandParam, 16) == 0x02) {
                        Vispect_SDK_NotifyCenter.postNotification("GETOBDCARID", Integer.valueOf(bleResultCode, 16) == 0 ? bleResultMessage : null);
                    } else if (Integer.valueOf(bleCommandParam, 16) == 0x03) {
                        Vispect_SDK_NotifyCenter.postNotification("GETOBDGBINFORM", Integer.valueOf(bleResultCode, 16) == 0 ? bleResultMessage : null);
                    } else if (Integer.valueOf(bleCommandParam, 16) == 0x04) {
                        Vispect_SDK_NotifyCenter.postNotification("SETOBDGBINFORM", bleResultCode);
                    } else if (Integer.valueOf(bleCommandParam, 16) == 0x05) {
                        Vispect_SDK_NotifyCenter.postNotification("CLEAROBDERRORCODE", bleResultCode);
                    } else {
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(99), bleResultCode + "");
                    }
                    break;
//                错误码
                case 0x64:
                    // The parameter and the result code are joined with a semicolon, for example
                    // "02;0000".
                    Vispect_SDK_NotifyCenter.postNotification(String.valueOf(100),
                            bleCommandParam + ";" + bleResultCode);
                    break;
                case 0x66://重置设备数据
                    resetDevice(bleCommandParam, bleResultCode, bleResultMessage);
                    break;
//                打标机相关配置
                case 0x67:
                    // For parameter 0, the return ends parseData just as the break below would.
                    if (Integer.valueOf(bleCommandParam, 16) == 0x00) {
                        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(103), Integer.valueOf(bleResultCode, 16) == 0 ? bleResultMessage : null);
                        return;
                    } else if (1 == Integer.valueOf(bleCommandParam, 16)) {
                        Vispect_SDK_NotifyCenter.postNotification("SETMARKMACHINEIPANDPORT", bleResultCode);
                    } else if (2 == Integer.valueOf(bleCommandParam, 16)) {
                        Vispect_SDK_NotifyCenter.postNotification("GETMARKMACHINESSIDANDPASSWORD", Integer.valueOf(bleResultCode, 16) == 0 ? bleResultMessage : null);
                    } else if (3 == Integer.valueOf(bleCommandParam, 16)) {
                        Vispect_SDK_NotifyCenter.postNotification("SETMARKMACHINESSIDANDPASSWORD", bleResultCode);
                    } else if (4 == Integer.valueOf(bleCommandParam, 16)) {
                        Vispect_SDK_NotifyCenter.postNotification("GETMARKMACHINECONNECTSTATE", Integer.valueOf(bleResultCode, 16) == 0 ? bleResultMessage : null);
                    } else if (5 == Integer.valueOf(bleCommandParam, 16)) {
                        Vispect_SDK_NotifyCenter.postNotification("GETDEVICEIP", Integer.valueOf(bleResultCode, 16) == 0 ? bleResultMessage : null);
                    }
                    break;
                case 0x68:
                    // Commands 0x68, 0x69, 0x6a and 0xa1 post everything after the parameter byte,
                    // under their decimal values 104, 105, 106 and 161.
                    Vispect_SDK_NotifyCenter.postNotification(String.valueOf(104), contentStr.substring(12, length * 2));
                    break;
                case 0x69:
                    Vispect_SDK_NotifyCenter.postNotification(String.valueOf(105), contentStr.substring(12, length * 2));
                    break;
                case 0x6a:
                    Vispect_SDK_NotifyCenter.postNotification(String.valueOf(106), contentStr.substring(12, length * 2));
                    break;
                case 0xa1:
                    Vispect_SDK_NotifyCenter.postNotification(String.valueOf(161), contentStr.substring(12, length * 2));
                    break;
                default:
                    break;

            }

        } catch (Exception e) {
            // Parse failures of every kind are printed and swallowed here, so a malformed frame
            // produces no notification and no error for the caller.
            e.printStackTrace();
        }

    }

    /**
     * Parameter 0 and parameter 1 each post the result code under their own notification. Other
     * parameters post nothing, and the message is not read.
     */
    private static void resetDevice(String bleCommandParam, String bleResultCode, String bleResultMessage) {
        int opt = Integer.parseInt(bleCommandParam, 16);
        switch (opt) {
            case 0x00://重置设备数据
                Vispect_SDK_NotifyCenter.postNotification("RESETDEVICEDATA", bleResultCode);
                break;
            case 0x01://重启设备
                Vispect_SDK_NotifyCenter.postNotification("REBOOTDEVICE", bleResultCode);
                break;
        }
    }

    /**
     * Decodes a hex GPS report. Byte 0 is the loading status, 1 the use status, 2 loaded, 3–4
     * speed, 5–12 time, 13–16 longitude, 17–20 latitude, 21–24 altitude and 25 the satellite
     * count, followed by one 19-byte record per satellite. The result goes out under "53"; a
     * non-zero result code posts nothing.
     */
    private static void getGPSDataForV(String resultCode, String data) {
        Vispect_SDK_XuLog.d("GPS数据：" + data);
        int chus = 1000000;
        int chuss = 100;
        if (Integer.parseInt(resultCode, 16) == 0) {
            // Each small field is parsed as an unsigned hex int and then passed through intToBb
            // and byteToshort before it is stored.
            int loadingStatus = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.intToBb(Integer.parseInt(data.substring(0, 2), 16)));
            int useStatus = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.intToBb(Integer.parseInt(data.substring(2, 4), 16)));
            int loaded = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.intToBb(Integer.parseInt(data.substring(4, 6), 16)));
            int speed = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.intToBb(Integer.parseInt(data.substring(6, 10), 16)));
            // The time field is 16 hex characters parsed as a signed long, so a value with the top
            // bit set makes parseLong throw.
            long time = Long.parseLong(data.substring(10, 26), 16);
            // Longitude and latitude are unsigned four-byte values divided by 1,000,000, so a raw
            // 113912345 gives about 113.912. Longitude comes before latitude here, the reverse of
            // the order in parseGps.
            float longitude = (float) Long.parseLong(data.substring(26, 34), 16) / chus;
            float latitude = (float) Long.parseLong(data.substring(34, 42), 16) / chus;
            // Altitude goes through byteArrayToInt and is divided by 1000.
            final float altitude = Vispect_SDK_CodeUtil.byteArrayToInt(Vispect_SDK_CodeUtil.stringToByte(data.substring(42, 50))) / 1000.0f;
            GPSData_V gpsdata = new GPSData_V();
            gpsdata.setLoadingStatus(loadingStatus);
            gpsdata.setUseStatus(useStatus);
            gpsdata.setLoaded(loaded);
            gpsdata.setSpeed(speed);
            gpsdata.setTime(time);
            gpsdata.setLongitude(longitude);
            gpsdata.setLatitude(latitude);
            gpsdata.setAltitude(altitude);
            int satellitecount = Integer.parseInt(data.substring(50, 52), 16);
            gpsdata.setSatelliteCount(satellitecount);
            gpsdata.setSatelliteCount(satellitecount);
            String setellitedata = data.substring(52);
            Vispect_SDK_XuLog.d("setellitedata：" + setellitedata);
            // Each satellite takes 38 hex characters. If fewer complete records are present than
            // the count claims (a count of 3 needs 114 characters), the report is posted without
            // satellites and decoding stops.
            if (setellitedata.length() / 38 < satellitecount) {
                Vispect_SDK_XuLog.d("GPS星数跟星的数据长度不对应");
                Vispect_SDK_NotifyCenter.postNotification(String.valueOf(53), gpsdata);
                return;
            }
            for (int i = 0; i < satellitecount; i++) {
                String nowsatellite = setellitedata.substring(i * 38, i * 38 + 38);
                Vispect_SDK_XuLog.d("第" + i + "颗星：" + setellitedata);
                Satellite temp = new Satellite();
                // For each satellite there are three flag bytes, where only a value of 1 means
                // true. Azimuth, Hight and SNR follow as four-byte values divided by 100, so a raw
                // 9000 gives 90.0, and TNC is kept raw.
                temp.setHasAlmanac(Integer.parseInt(nowsatellite.substring(0, 2), 16) == 1 ? true : false);
                temp.setHasephemeris(Integer.parseInt(nowsatellite.substring(2, 4), 16) == 1 ? true : false);
                temp.setBeuse(Integer.parseInt(nowsatellite.substring(4, 6), 16) == 1 ? true : false);
                temp.setAzimuth((float) Long.parseLong(nowsatellite.substring(6, 14), 16) / chuss);
                temp.setHight((float) Long.parseLong(nowsatellite.substring(14, 22), 16) / chuss);
                temp.setSNR((float) Long.parseLong(nowsatellite.substring(22, 30), 16) / chuss);
                temp.setTNC(Long.parseLong(nowsatellite.substring(30, 38), 16));
                gpsdata.getSatellites().add(temp);
            }
            Vispect_SDK_NotifyCenter.postNotification(String.valueOf(53), gpsdata);
        }
    }

    /**
     * Reads the message as 10-byte records in fixed order: record 0 is the buzzer, 1 OBD and 2
     * GPS, and later records are ignored. A record counts only when its first byte is 0x01, in
     * which case bytes 2–9 become its version text. Missing entries stay a single space. The three
     * values are saved to Vispect_SDK_AppConfig and posted under "-92" as "buzzer,OBD,GPS".
     */
    private static void getHardwareVersionFosS(String bleResultMessage) {
        Vispect_SDK_XuLog.d(TAG, "bleResultMessage:" + bleResultMessage);
        byte[] data = Vispect_SDK_CodeUtil.stringToByte(bleResultMessage);
        int sum = data.length / 10;
        String buzzer = " ";
        String OBD = " ";
        String GPS = " ";
        for (int i = 0; i < sum; i++) {
            int en = data[10 * i];
            if (en == 0x01) {//检测到设备
                switch (i) {
                    case 0:
                        buzzer = new String(Vispect_SDK_CodeUtil.subBytes(data, i * 10 + 2, 8));
                        break;
                    case 1:
                        OBD = new String(Vispect_SDK_CodeUtil.subBytes(data, i * 10 + 2, 8));
                        break;
                    case 2:
                        GPS = new String(Vispect_SDK_CodeUtil.subBytes(data, i * 10 + 2, 8));
                        break;
                }
            }
        }
        Vispect_SDK_XuLog.d(TAG, "S款的硬件版本  buzzer：" + buzzer + "   OBD:" + OBD + "   GPS:" + GPS);
        Vispect_SDK_AppConfig.getInstance(Vispect_SDK_AppContext.getInstance().getContext()).setOBDVersion(OBD);
        Vispect_SDK_AppConfig.getInstance(Vispect_SDK_AppContext.getInstance().getContext()).setBuzzerVersion(buzzer);
        Vispect_SDK_AppConfig.getInstance(Vispect_SDK_AppContext.getInstance().getContext()).setGPSVersion(GPS);
        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(-92), buzzer + "," + OBD + "," + GPS);
    }

    /**
     * A static login callback, so a single listener serves every initAdmin call. setListener
     * installs it and initAdmin invokes it.
     */
    private static BleLoginListener listener;

    /**
     * Replaces the current listener. Passing null removes it, and initAdmin then skips its
     * callbacks.
     */
    public static void setListener(BleLoginListener mylistener) {
        if (listener != null) {
            listener = null;
        }
        listener = mylistener;
    }

    /**
     * Handles the binding reply. On a zero result code the token is saved and the connection is
     * marked as logged in before BLE_LOGIN_SUCCESS is posted. deviceid, two hex characters from
     * the frame header, is parsed as decimal. A non-zero value sets device id 1 and starts the
     * heartbeat once, guarded by the getTosenHeartbeat flag; zero sets device id 0 and clears that
     * flag. On any other code the BLE link is dropped first, then the listener gets onPassworderro
     * when the code equals the converted RETURN_CODE_FAIL, or onFail(1022) when it matches neither
     * pair.
     */
    public static void initAdmin(String resultCode, String token, String deviceid) {
        Vispect_SDK_XuLog.e(TAG, "连接设备的返回码：" + resultCode);
        if (Integer.valueOf(resultCode, 16) == 0) {
            Vispect_SDK_AppConfig.getInstance(Vispect_SDK_AppContext.getInstance().getContext()).setBle_Token(token);
            Vispect_SDK_AppConfig.getInstance(Vispect_SDK_AppContext.getInstance().getContext()).setBleConnected(true);
            Vispect_SDK_NotifyCenter.postNotification("BLE_LOGIN_SUCCESS", "BLE_LOGIN_SUCCESS");
            if (Integer.valueOf(deviceid) != 0) {
                Vispect_SDK_AppContext.getInstance().setDevice_id(1);
                if (!Vispect_SDK_AppContext.getInstance().getTosenHeartbeat()) {
                    Vispect_SDK_AppContext.getInstance().setTosenHeartbeat(true);
                    Vispect_SDK_AppContext.getInstance().senHeartbeat();
                }
            } else {
                Vispect_SDK_AppContext.getInstance().setDevice_id(0);
                Vispect_SDK_AppContext.getInstance().setTosenHeartbeat(false);
            }
            if (listener != null) {
                listener.onSuccess();
            }
        } else {
            Vispect_SDK_AppContext.getInstance().getmBle().disconnect(Vispect_SDK_BleService.getDeviceAddress());
            if (Vispect_SDK_CodeUtil.bbToInt(RETURN_CODE_FAIL) == Integer.valueOf(resultCode, 16)) {
//                用户名，密码错误
                if (listener != null) {
                    listener.onPassworderro();
                }
            } else if (Vispect_SDK_CodeUtil.bbToInt(RETURN_CODE_SUCCESS) == Integer.valueOf(resultCode, 16)) {

            } else {
                if (listener != null) {
                    listener.onFail(1022);
                }
            }
        }
    }

    /**
     * Decodes a fixed ADAS alert block. Byte 0 is the FCW event and byte 1 the HMW time in tenths
     * (15 gives 1.5). Bytes 2–3 hold the vehicle distance in hundredths, byte 4 the LDW event,
     * bytes 5–6 and 7–8 the left and right lane distances in thousandths, byte 9 the PDW event and
     * bytes 10–11 the pedestrian distance in hundredths. A decoded -1 is kept as -1 rather than
     * scaled, while 1234 becomes 12.34. The TTC pair at bytes 12–13, in tenths, is read only from
     * blocks longer than 12 bytes, so a 12-byte block decodes without it.
     */
    public static void parseADASInfo(byte[] data) {
        ADASAlertEvent adasAlert = new ADASAlertEvent();
        adasAlert.setM_FCWEvent(data[0]);
        adasAlert.setM_HMWTime(data[1] / 10.f);
        int vdistance = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(data, 2, 2));
        adasAlert.setM_VDistance(vdistance == -1 ? -1 : vdistance / 100.f);
        adasAlert.setM_LDWEvent(data[4]);
        int lldistance = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(data, 5, 2));
        adasAlert.setM_LLDistance(lldistance == -1 ? -1 : lldistance / 1000.f);
        int rldistance = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(data, 7, 2));
        adasAlert.setM_RLDistance(rldistance == -1 ? -1 : rldistance / 1000.f);
        adasAlert.setM_PDWEvent(data[9]);
        int pdistance = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(data, 10, 2));
        adasAlert.setM_PDistance(pdistance == -1 ? -1 : pdistance / 100.f);
        if (data.length > 12) {
            int ttc = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.subBytes(data, 12, 2));
            adasAlert.setM_TTCTime(ttc == -1 ? -1 : ttc / 10.f);
        }
        Vispect_SDK_NotifyCenter.postNotification("ADASINFO", adasAlert);
    }

    /**
     * Decodes the fixed OBD block. Bytes 0–1 hold voltage in hundredths (1250 gives 12.5), 2–3 the
     * rate, byte 4 the speed (unsigned), byte 5 the coolant temperature (signed), 6–7 the fuel use
     * in hundredths, byte 8 the remaining level (unsigned) and 9–10 the current distance.
     * Four-byte values follow for total fuel, total distance, current and total drive and idle
     * times, and the status at 35–38, with the error count at byte 39. At least 40 bytes are
     * needed.
     */
    public static void parseOBDVehicle(byte[] data) {
        OBDVehicle obdVehicle = new OBDVehicle();
        Vispect_SDK_XuLog.e("OBD数据长度" + data.length);
        obdVehicle.setM_Valtage(Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.subBytes(data, 0, 2)) / 100f);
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
        // Error codes follow as two-byte values from byte 40. They are read only when 39 + 2 ×
        // count is less than the length, so two codes need at least 44 bytes. Otherwise the count
        // is kept but the code list is left unset.
        int errorcount = data[39] & 0xFF;
        obdVehicle.setM_ErrorCount(errorcount);
        if (errorcount > 0 && 39 + errorcount * 2 < data.length) {
            byte[] errorCodes = Vispect_SDK_CodeUtil.subBytes(data, 40, errorcount * 2);
            ArrayList<Integer> m_ErrorCodeArr = new ArrayList<>();
            for (int i = 0; i < errorCodes.length / 2; i++) {
                m_ErrorCodeArr.add(Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(errorCodes, i * 2, 2)));
            }
            obdVehicle.setM_ErrorCodeArr(m_ErrorCodeArr);
        }
        Vispect_SDK_XuLog.d("设备周期性上传的OBD数据解析完成");
        Vispect_SDK_NotifyCenter.postNotification("OBDVEHICLE", obdVehicle);
        // parseCaiInfo runs after OBDVEHICLE is posted and posts the same readings again as a
        // display map.
        parseCaiInfo(obdVehicle);
    }

    /**
     * Rebuilds the OBD readings as strings with units, keyed by the same tag numbers that
     * conditionInfo uses, plus 0x2F00 to 0x6F00 for the current and total distance and time
     * values. This map has no 0xd00 entry.
     */
    private static void parseCaiInfo(OBDVehicle obdVehicle) {
        StringBuffer sb = new StringBuffer();
        HashMap<Integer, String> map = new HashMap<>();
        map.put(0xb00, obdVehicle.getM_Valtage() + "V");
        sb.append("       电压:" + obdVehicle.getM_Valtage() + "V");
        map.put(0x800, obdVehicle.getM_Rate() + "rpm");
        sb.append("       发动机转速:" + obdVehicle.getM_Rate() + "rpm");
        map.put(0x900, obdVehicle.getM_Speed() + "KM/H");
        sb.append("       车速:" + obdVehicle.getM_Speed() + "KM/H");
        map.put(0x700, obdVehicle.getM_Temperater() + "℃");
        sb.append("       冷却液温度:" + obdVehicle.getM_Temperater() + "℃");
        map.put(0xc00, Vispect_SDK_XuString.formatFloatNumber2(obdVehicle.getM_LPK()) + "L");
        sb.append("       瞬时油耗:" + obdVehicle.getM_LPK() + "L");
        map.put(0xa00, obdVehicle.getM_LeftOil() + "%");
        sb.append("      剩余流量:" + obdVehicle.getM_LeftOil() + "%");
        map.put(0x2F00, obdVehicle.getM_CurODO() + "KM");
        sb.append(" 当前里程：" + obdVehicle.getM_CurODO() + "KM");
        map.put(0xf00, obdVehicle.getM_TotalOil() + "L");
        sb.append("      累计耗油量:" + obdVehicle.getM_TotalOil() + "L");
        map.put(0xe00, obdVehicle.getM_TotalODO() + "KM");
        sb.append("      总里程:" + obdVehicle.getM_TotalODO() + "KM");
        map.put(0x3F00, obdVehicle.getM_CurDriveTime() + "MIN");
        sb.append(" 当前驾驶时间：" + obdVehicle.getM_CurDriveTime() + "MIN");
        map.put(0x4F00, obdVehicle.getM_CurIdleTime() + "MIN");
        sb.append(" 本次怠速时间：" + obdVehicle.getM_CurIdleTime() + "MIN");
        map.put(0x5F00, obdVehicle.getM_TotalDriveTime() + "MIN");
        sb.append(" 累计行驶时间：" + obdVehicle.getM_TotalDriveTime() + "MIN");
        map.put(0x6F00, obdVehicle.getM_TotalIdleTime() + "MIN");
        sb.append(" 累计怠速时间：" + obdVehicle.getM_TotalIdleTime() + "MIN");
        map.put(0x1F00, obdVehicle.getM_VihecleStatus() + "");
        sb.append("       左右转向:" + obdVehicle.getM_VihecleStatus());
        // intToByteArray splits the status int, bbToInt recombines its first two bytes, and bits
        // 0x0008 and 0x0010 are tested together. 0x0008 alone posts LIGHTLEFT and 0x0010 alone
        // posts LIGHTRIGHT; both set, or neither, post nothing.
        byte[] byte_status = Vispect_SDK_CodeUtil.intToByteArray(obdVehicle.getM_VihecleStatus());
        Vispect_SDK_XuLog.e("左右转向的byte：" + Vispect_SDK_CodeUtil.bytesToString(byte_status));
        int starusCode = Vispect_SDK_CodeUtil.bbToInt(new byte[]{byte_status[0], byte_status[1]});
        Vispect_SDK_XuLog.e("左右转向的int：" + starusCode);
        Vispect_SDK_XuLog.e("左右转向的数据：" + (starusCode & 0x0018));
        switch ((starusCode & 0x0018)) {
            case 0x0008:
                Vispect_SDK_NotifyCenter.postNotification("OBDCRACKVALUEPOST", "LIGHTLEFT");
                break;
            case 0x0009:
                Vispect_SDK_NotifyCenter.postNotification("OBDCRACKVALUEPOST", "LIGHTLEFT");
                break;
            case 0x0010:
                Vispect_SDK_NotifyCenter.postNotification("OBDCRACKVALUEPOST", "LIGHTRIGHT");
                break;
            case 0x0011:
                Vispect_SDK_NotifyCenter.postNotification("OBDCRACKVALUEPOST", "LIGHTRIGHT");
                break;
        }

        // The map is posted twice: under GETCARINFODATABYF1 and under "40", the key conditionInfo
        // also uses.
        Vispect_SDK_NotifyCenter.postNotification("GETCARINFODATABYF1", map);
        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(40), map);
        Vispect_SDK_XuLog.e(TAG, "车况的数据：" + sb.toString());
    }


    /**
     * Splits the data into 19-byte target records. Bytes 0–7 are two corner points as four shorts,
     * byte 8 the target type, 10–11 the distance, 12–13 ttc, 14–15 headway and 16–17 an id; bytes
     * 9 and 18 are not read. Types 1–4 become lane markings, 5 vehicles and 6 pedestrians, and
     * other types are skipped. A trailing partial record is ignored, and empty input posts
     * nothing.
     */
    public static void parseDasRecognitions(byte[] DasRecognitionsdata) {
        DasRecognitions dasRecognitions = new DasRecognitions();
        DasVehicles dasVehicles = new DasVehicles();
        ArrayList<DasVehicle> dasVehicleList = new ArrayList<>();           //车列表

        DasLaneMarkings dasLaneMarkings = new DasLaneMarkings();
        ArrayList<DasLaneMarking> dasLaneMarkingList = new ArrayList<>();           //车道线列表

        DasPedestrians dasPedestrians = new DasPedestrians();
        ArrayList<DasPedestrian> PedestrianList = new ArrayList<>();            //行人列表
        int messageCount = DasRecognitionsdata.length / 19;
        for (int i = 0; i < messageCount; i++) {
            byte[] temp = Vispect_SDK_CodeUtil.subBytes(DasRecognitionsdata, i * 19, 19);
            //temp为单一对象的数据
            int x0 = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.subBytes(temp, 0, 2));
            int y0 = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.subBytes(temp, 2, 2));
            int x1 = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.subBytes(temp, 4, 2));
            int y1 = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.subBytes(temp, 6, 2));
            byte targetType = temp[8];
            int distance = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.subBytes(temp, 10, 2));
            int ttc = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.subBytes(temp, 12, 2));
            int headway = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.subBytes(temp, 14, 2));
            int id = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(temp, 16, 2));

            switch (targetType) {
                case 1:    //1 Lane dotted line      车道点划线
                    DasLaneMarking temp_left_dot = new DasLaneMarking();
                    temp_left_dot.setmType(1);
                    temp_left_dot.setmEndpointAX(x0);
                    temp_left_dot.setmEndpointAY(y0);
                    temp_left_dot.setmEndpointBX(x1);
                    temp_left_dot.setmEndpointBY(y1);
                    // Distances are stored multiplied by 10, so a raw 150 becomes 1500. For lane
                    // markings the headway field is stored as mCrossSpeed.
                    temp_left_dot.setmXDistance(distance * 10);
                    temp_left_dot.setmCrossSpeed(headway);
                    dasLaneMarkingList.add(temp_left_dot);
                    break;
                case 2:    //2 Lane dotted line      车道点划线
                    DasLaneMarking temp_right_dot = new DasLaneMarking();
                    temp_right_dot.setmType(2);
                    temp_right_dot.setmEndpointAX(x0);
                    temp_right_dot.setmEndpointAY(y0);
                    temp_right_dot.setmEndpointBX(x1);
                    temp_right_dot.setmEndpointBY(y1);
                    temp_right_dot.setmXDistance(distance * 10);
                    temp_right_dot.setmCrossSpeed(headway);
                    dasLaneMarkingList.add(temp_right_dot);
                    break;
                case 3:    //3 Lane solid line      车道实线
                    DasLaneMarking temp_left_full = new DasLaneMarking();
                    temp_left_full.setmType(3);
                    temp_left_full.setmEndpointAX(x0);
                    temp_left_full.setmEndpointAY(y0);
                    temp_left_full.setmEndpointBX(x1);
                    temp_left_full.setmEndpointBY(y1);
                    temp_left_full.setmXDistance(distance * 10);
                    temp_left_full.setmCrossSpeed(headway);
                    dasLaneMarkingList.add(temp_left_full);
                    break;
                case 4:    //4 Lane solid line      车道实线
                    DasLaneMarking temp_right_full = new DasLaneMarking();
                    temp_right_full.setmType(4);
                    temp_right_full.setmEndpointAX(x0);
                    temp_right_full.setmEndpointAY(y0);
                    temp_right_full.setmEndpointBX(x1);
                    temp_right_full.setmEndpointBY(y1);
                    temp_right_full.setmXDistance(distance * 10);
                    temp_right_full.setmCrossSpeed(headway);
                    dasLaneMarkingList.add(temp_right_full);
                    break;
                case 5:    //5 Vehicle      车辆
                    DasVehicle temp_vehicle = new DasVehicle();
                    temp_vehicle.setmLeft(x0);              //x0 rect.left
                    temp_vehicle.setmTop(y0);               //y0 rect.top
                    temp_vehicle.setmRight(x1);             //x1 rect.right
                    temp_vehicle.setmBottom(y1);            //y1 rect.bottom
                    // Vehicles get -1 for the lateral distance, and the distance field is stored
                    // as mYDistance.
                    temp_vehicle.setmXDistance(-1);
                    temp_vehicle.setmYDistance(distance * 10);
                    temp_vehicle.setmTTC(ttc);
                    temp_vehicle.setmHeadway(headway);
                    temp_vehicle.setmVehicleID(id);
                    dasVehicleList.add(temp_vehicle);
                    break;
                case 6:    //6 Pedestrian    行人
                    DasPedestrian temp_pedestrian = new DasPedestrian();
                    temp_pedestrian.setmLeft(x0);              //x0 rect.left
                    temp_pedestrian.setmTop(y0);               //y0 rect.top
                    temp_pedestrian.setmRight(x1);             //x1 rect.right
                    temp_pedestrian.setmBottom(y1);            //y1 rect.bottom
                    temp_pedestrian.setmXDistance(distance * 10);
                    // For pedestrians the ttc field is stored as mYDistance.
                    temp_pedestrian.setmYDistance(ttc);
                    temp_pedestrian.setmHeadway(headway);
                    PedestrianList.add(temp_pedestrian);
                    break;
            }
            //拼接所有对象列表，每解析一个对象发送一次
            dasVehicles.setmNum(dasVehicleList.size());
            DasVehicle[] dasVehiclesTempVehiclesTemp = dasVehicleList.toArray(new DasVehicle[dasVehicleList.size()]);
            dasVehicles.setmObjArr(dasVehiclesTempVehiclesTemp);

            dasLaneMarkings.setmNum(dasLaneMarkingList.size());
            DasLaneMarking[] lanesTempVehiclesTemp = dasLaneMarkingList.toArray(new DasLaneMarking[dasLaneMarkingList.size()]);
            dasLaneMarkings.setmObjArr(lanesTempVehiclesTemp);

            dasPedestrians.setmNum(PedestrianList.size());
            DasPedestrian[] pedestriansTemp = PedestrianList.toArray(new DasPedestrian[PedestrianList.size()]);
            dasPedestrians.setmObjArr(pedestriansTemp);

            dasRecognitions.setmVehicle(dasVehicles);
            dasRecognitions.setmLane(dasLaneMarkings);
            dasRecognitions.setmPedestrians(dasPedestrians);

            Vispect_SDK_NotifyCenter.postNotification("DASRECOGNITIONS",
                    dasRecognitions);
        }
    }

    /**
     * A shared holder filled piece by piece: parseGPSDatas sets its GPS array and parseSenserDatas
     * its sensor array, each replacing the previous value. getGPSSenserDatas posts the current
     * pair.
     */
    private static GPSSenserDatas gpsSenserDatas = new GPSSenserDatas();

    /**
     * Stores the decoded GPS records without posting them.
     */
    public static void parseGPSDatas(byte[] data) {
        gpsSenserDatas.setmGps(parseGps(data));
    }

    /**
     * Stores the decoded sensor samples without posting them.
     */
    public static void parseSenserDatas(byte[] data) {
        gpsSenserDatas.setmSenserArr(parseSenserDtata(data));
    }

    /**
     * Builds a new GPSSenserDatas from the shared holder's current values and posts it under
     * GPSANDSENSORVALUE. Nothing is reset, so repeated calls post the last stored values again.
     */
    public static void getGPSSenserDatas() {
        GPSSenserDatas temp_gpssemserdatas = new GPSSenserDatas();
        temp_gpssemserdatas.setmGps(gpsSenserDatas.getmGps());
        temp_gpssemserdatas.setmSenserArr(gpsSenserDatas.getmSenserArr());
        Vispect_SDK_NotifyCenter.postNotification("GPSANDSENSORVALUE", temp_gpssemserdatas);
    }

    /**
     * Decodes a driver event with variable-length parts: bytes 0–3 the number, 4 the type, 5–10
     * the time, 11–12 the duration, and 13 the GPS count followed by 22-byte GPS records. A sensor
     * count with 18-byte records comes next, then a video-save byte, a video-count byte and the
     * file entries. sonIndex tracks the offsets, so the position of each part depends on the
     * counts before it.
     */
    public static void parseDriverEvent(byte[] data) {
        Log.e(TAG, "开始处理国脉版本的驾驶行为事件数据  data：" + Vispect_SDK_CodeUtil.bytesToString(data));
        try {
            DriverEvent driverEvent = new DriverEvent();
            driverEvent.setmNO(Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(data, 0, 4)));
            driverEvent.setmType(data[4]);
            int sonIndex = 0;
            // The six time bytes are appended as decimal numbers after "20", without zero padding.
            // SimpleDateFormat's parsing accepts single-digit fields, and parseDate returns null
            // if parsing fails.
            String m_Date = "20" + data[5] + "-" + data[6] + "-" + data[7] + " " + data[8] + ":" + data[9] + ":" + data[10];
            driverEvent.setmTime(parseDate(m_Date));
            driverEvent.setmContinueTime(Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(data, 11, 2)));
            driverEvent.setmGPSDataCount(data[13]);
            if (data[13] > 0) {
                byte[] GPSData = Vispect_SDK_CodeUtil.subBytes(data, 14, data[13] * 22);
                driverEvent.setmGpsArr(parseGps(GPSData));
            }
            // With a GPS count of 2, the GPS records span bytes 14–57 and the sensor count is at
            // byte 58.
            sonIndex = 14 + data[13] * 22;
            int sensorDataCount = data[sonIndex];
            driverEvent.setmSenserDataCount(sensorDataCount);
            if (sensorDataCount > 0) {
                byte[] SenserData = Vispect_SDK_CodeUtil.subBytes(data, sonIndex + 1, sensorDataCount * 18);
                driverEvent.setmSenserArr(parseSenserDtata(SenserData));
            }
            // Continuing the example with one sensor record: it takes bytes 59–76, video-save is
            // byte 77, the video count is byte 78, and the file entries start at byte 79.
            sonIndex = sonIndex + 1 + sensorDataCount * 18;
            driverEvent.setmVideoSave(data[sonIndex]);
            sonIndex += 1;
            driverEvent.setmVideoCount(data[sonIndex]);
            sonIndex += 1;
            byte[] addrs = Vispect_SDK_CodeUtil.subBytes(data, sonIndex, data.length - sonIndex);
            ArrayList<String> addrarrs = new ArrayList<>();
            // File entries are 29 bytes each: a 28-byte name and a one-byte state, stored as
            // "name,state". Their number comes from the remaining length, not from the video
            // count.
            for (int i = 0; i < addrs.length / 29; i++) {
                addrarrs.add(new String(Vispect_SDK_CodeUtil.subBytes(addrs, i * 29, 28)) + "," + new String(Vispect_SDK_CodeUtil.subBytes(addrs, i * 29 + 28, 1)));
            }
            driverEvent.setsAddrArr(addrarrs);
            Vispect_SDK_NotifyCenter.postNotification("DRIVEREVENT", driverEvent);
        } catch (Exception e) {
            Log.e(TAG, "处理国脉版本的驾驶行为事件数据发生错误：" + e.getLocalizedMessage());
        }
        Log.e(TAG, "处理国脉版本的驾驶行为事件数据结束");
    }

    /**
     * Parses in the default time zone and returns null on any failure, in which case the caller
     * stores a null time.
     */
    private static Date parseDate(String time) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = sdf.parse(time);
            return date;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Splits the data into 22-byte records. Bytes 0–3 hold the time; latitude (4–7), longitude
     * (8–11) and altitude (12–15) are each divided by 1,000,000. Byte 16 is the status, 17–18 the
     * direction, 19 the speed, 20 the star count and 21 the stars in view. The array is sized by
     * whole records, so leftover bytes are ignored and empty input gives an empty array.
     */
    private static GPSData[] parseGps(byte[] GPSData1) {
        GPSData[] gpsdatas_temp = new GPSData[GPSData1.length / 22];
        for (int i = 0; i < GPSData1.length / 22; i++) {
            byte[] gps_temp_b = Vispect_SDK_CodeUtil.subBytes(GPSData1, i * 22, 22);
            GPSData temp = new GPSData();
            temp.setM_Time(Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(gps_temp_b, 0, 4)));
            temp.setM_Latitude(Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(gps_temp_b, 4, 4)) / 1000000.0);
            temp.setM_Longitude(Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(gps_temp_b, 8, 4)) / 1000000.0);
            temp.setM_Altitude(Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(gps_temp_b, 12, 4)) / 1000000.0);
            temp.setM_Status(gps_temp_b[16]);
            temp.setM_Direct(Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(gps_temp_b, 17, 2)));
            temp.setM_Speed(gps_temp_b[19]);
            temp.setM_StarNum(gps_temp_b[20]);
            temp.setM_StarInViewNum(gps_temp_b[21]);
            gpsdatas_temp[i] = temp;
        }
        return gpsdatas_temp;
    }

    /**
     * Uses 18-byte records: acceleration X, Y and Z as two-byte shorts at bytes 0–5, and gyroscope
     * X, Y and Z as four-byte ints at bytes 6–17, all unscaled. Leftover bytes are ignored.
     */
    private static SenserData[] parseSenserDtata(byte[] SenserData1) {
        SenserData[] senserdata_temp = new SenserData[SenserData1.length / 18];
        Vispect_SDK_XuLog.e(TAG, "senser byte array：：" + Vispect_SDK_CodeUtil.bytesToString(SenserData1));
        for (int i = 0; i < SenserData1.length / 18; i++) {
            byte[] senser_temp_b = Vispect_SDK_CodeUtil.subBytes(SenserData1, i * 18, 18);
            SenserData temp = new SenserData();
            temp.setmAccelerationX(Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.subBytes(senser_temp_b, 0, 2)));
            temp.setmAccelerationY(Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.subBytes(senser_temp_b, 2, 2)));
            temp.setmAccelerationZ(Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.subBytes(senser_temp_b, 4, 2)));
            temp.setmGyroscopeX(Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(senser_temp_b, 6, 4)));
            temp.setmGyroscopeY(Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(senser_temp_b, 10, 4)));
            temp.setmGyroscopeZ(Vispect_SDK_CodeUtil.bbbbToint(Vispect_SDK_CodeUtil.subBytes(senser_temp_b, 14, 4)));
            senserdata_temp[i] = temp;
        }
        return senserdata_temp;
    }

    /**
     * 处理汽车的ADAS数据
     *
     * @param strInput
     */
    public static void parseAdasData(String strInput) {
        // With isS(), only the first byte of the input, the warning type, is posted under "64" as
        // a one-element list. parseData passes the four-character result code here.
        try {
            if (Vispect_SDK_AppContext.getInstance().isS()) {
                ArrayList<Byte> byteList = new ArrayList<>();
                byte waringType = (byte) ((int) Integer.valueOf(strInput.substring(0, 2), 16));
                byteList.add(waringType);
                Vispect_SDK_NotifyCenter.postNotification(String.valueOf(64), byteList);
                return;
            }
            // Otherwise the input is treated as a whole frame. Byte 1 must be 0x40, and the bytes
            // between the first three and the last three are posted as warning types. A 10-byte
            // frame (20 characters) yields characters 6–13, which is four bytes.
            String simpleAdasCommandStr = strInput.substring(2, 4);
            int simpleAdasCommand = Integer.valueOf(simpleAdasCommandStr, 16);
            if (simpleAdasCommand != 0x40) {
                return;
            }
            String resultMessage = strInput.substring(6, strInput.length() - 6);
            int messageCount = resultMessage.length() / 2;
            ArrayList<Byte> byteList = new ArrayList<>();
            for (int i = 0; i < messageCount; i++) {
                byte waringType = (byte) ((int) Integer.valueOf(resultMessage.substring(i * 2, i * 2 + 2), 16));
                byteList.add(waringType);
            }
            Vispect_SDK_NotifyCenter.postNotification(String.valueOf(64), byteList);
        } catch (Exception e) {
            e.printStackTrace();
            Vispect_SDK_XuLog.e(TAG, "解析ADAS数据出错!");
        }

    }

    /**
     * 处理汽车的ADAS数据
     *
     * @param bleResultCode
     */
    public static void adasRead(String bleResultCode, String resultMessage) {
        // On success the targets are first decoded into beans by parseDasRecognitions. The drawing
        // list is built only while isInReadViewMode() is true.
        if (Integer.valueOf(bleResultCode, 16) == 0) {
            parseDasRecognitions(Vispect_SDK_CodeUtil.stringToByte(resultMessage));
            if (Vispect_SDK_AppContext.getInstance().isInReadViewMode()) {
                ArrayList<DrawShape> drawShapeList = new ArrayList<>();
                ArrayList<byte[]> byteList = new ArrayList<>();
                // The same 19-byte records, 38 hex characters each, are read here from the hex
                // string. Each holds four corner shorts, the target type, the warning type, then
                // distance, ttc, headway and xDistance, and a final byte that picks the colour.
                // Bytes 16–17, which parseDasRecognitions reads as the id, are xDistance here, and
                // byte 9, which that method skips, is the warning type.
                int count = 38;
                int messageCount = resultMessage.length() / count;
                for (int i = 0; i < messageCount; i++) {
                    DrawShape drawShape = new DrawShape();
                    int x0 = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.stringToByte(resultMessage.substring(i * count + 0, i * count + 4)));
                    int y0 = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.stringToByte(resultMessage.substring(i * count + 4, i * count + 8)));
                    int x1 = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.stringToByte(resultMessage.substring(i * count + 8, i * count + 12)));
                    int y1 = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.stringToByte(resultMessage.substring(i * count + 12, i * count + 16)));
                    byte targetType = (byte) ((int) Integer.valueOf(resultMessage.substring(i * count + 16, i * count + 18), 16));
                    byte[] bytes = new byte[2];
                    byte waringType = (byte) ((int) Integer.valueOf(resultMessage.substring(i * count + 18, i * count + 20), 16));
                    int distance = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.intToBb(Integer.valueOf(resultMessage.substring(i * count + 20, i * count + 24), 16)));
                    int ttc = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.intToBb(Integer.valueOf(resultMessage.substring(i * count + 24, i * count + 28), 16)));//ttc
                    int headway = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.intToBb(Integer.valueOf(resultMessage.substring(i * count + 28, i * count + 32), 16)));
                    int xDistance = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.intToBb(Integer.valueOf(resultMessage.substring(i * count + 32, i * count + 36), 16)));
                    int isnowline = Integer.parseInt(resultMessage.substring(i * count + 36, i * count + 38), 16);
                    drawShape.setX0(x0);
                    drawShape.setY0(y0);
                    drawShape.setX1(x1);
                    drawShape.setY1(y1);
                    // Each record also yields a {targetType, warningType} pair. The pairs are
                    // posted as a list under "39", in the same order as the shapes.
                    bytes[1] = waringType;
                    bytes[0] = targetType;
                    // Types 1–4 are lines (shape type 0), dashed for 1 and 2 and solid for 3 and
                    // 4. Labels appear only when showDetails is true. The colour byte maps 1 to
                    // blue, 3 to red, 0x7e to yellow and any other value to green.
                    switch (targetType) {
                        case 0x01:
                            drawShape.setType(0);
                            drawShape.setDashed(true);
                            if (showDetails) {
                                drawShape.setTextStr("X:" + formatFloatNumber2(distance / 100.f) + " T:" + formatFloatNumber2(ttc / 100.f));
                            }
                            switch (isnowline) {
                                case 0:
                                    drawShape.setColor(Color.GREEN);
                                    break;
                                case 1:
                                    drawShape.setColor(Color.BLUE);
                                    break;
                                case 2:
                                    drawShape.setColor(Color.GREEN);
                                    break;
                                case 3:
                                    drawShape.setColor(Color.RED);
                                    break;
                                case 0x7e:
                                    drawShape.setColor(Color.YELLOW);
                                    break;
                                default:
                                    drawShape.setColor(Color.GREEN);
                                    break;
                            }
                            break;
                        case 0x02:
                            drawShape.setType(0);
                            drawShape.setDashed(true);
                            if (showDetails) {
                                drawShape.setTextStr("X:" + formatFloatNumber2(distance / 100.f) + " T:" + formatFloatNumber2(ttc / 100.f));
                            }
                            switch (isnowline) {
                                case 0:
                                    drawShape.setColor(Color.GREEN);
                                    break;
                                case 1:
                                    drawShape.setColor(Color.BLUE);
                                    break;
                                case 2:
                                    drawShape.setColor(Color.GREEN);
                                    break;
                                case 3:
                                    drawShape.setColor(Color.RED);
                                    break;
                                case 0x7e:
                                    drawShape.setColor(Color.YELLOW);
                                    break;
                                default:
                                    drawShape.setColor(Color.GREEN);
                                    break;
                            }
                            break;
                        case 0x03:
                            drawShape.setType(0);
                            drawShape.setDashed(false);
                            if (showDetails) {
                                drawShape.setTextStr("X:" + formatFloatNumber2(distance / 100.f) + " T:" + formatFloatNumber2(ttc / 100.f));
                            }
                            switch (isnowline) {
                                case 0:
                                    drawShape.setColor(Color.GREEN);
                                    break;
                                case 1:
                                    drawShape.setColor(Color.BLUE);
                                    break;
                                case 2:
                                    drawShape.setColor(Color.GREEN);
                                    break;
                                case 3:
                                    drawShape.setColor(Color.RED);
                                    break;
                                case 0x7e:
                                    drawShape.setColor(Color.YELLOW);
                                    break;
                                default:
                                    drawShape.setColor(Color.GREEN);
                                    break;
                            }
                            break;
                        case 0x04:
                            drawShape.setType(0);
                            drawShape.setDashed(false);
                            if (showDetails) {
                                drawShape.setTextStr("X:" + formatFloatNumber2(distance / 100.f) + " T:" + formatFloatNumber2(ttc / 100.f));
                            }
                            switch (isnowline) {
                                case 0:
                                    drawShape.setColor(Color.GREEN);
                                    break;
                                case 1:
                                    drawShape.setColor(Color.BLUE);
                                    break;
                                case 2:
                                    drawShape.setColor(Color.GREEN);
                                    break;
                                case 3:
                                    drawShape.setColor(Color.RED);
                                    break;
                                case 0x7e:
                                    drawShape.setColor(Color.YELLOW);
                                    break;
                                default:
                                    drawShape.setColor(Color.GREEN);
                                    break;
                            }
                            break;
                        case 0x05:
                            drawShape.setType(1);
                            drawShape.setDashed(false);
                            // Vehicles are shape type 1. With showDetails, both distances are
                            // printed multiplied by 10. Otherwise headway and distance are divided
                            // by 100 and shown with one decimal, so headway 150 and distance 1230
                            // give "1.5s     12.3m". A headway that formats as "99.9s" or "-1.0s"
                            // is replaced by two spaces. For vehicles 0x7e is not special and is
                            // drawn green.
                            if (showDetails) {
                                drawShape.setTextStr("Y:" + String.valueOf(distance * 10) + "X:" + String.valueOf(xDistance * 10));
                            } else {
                                String str_hw = String.valueOf(formatFloatNumber((float) headway / 100f)) + "s";
                                if (str_hw.equals("99.9s") || str_hw.equals("-1.0s")) {
                                    str_hw = "  ";
                                }
                                drawShape.setTextStr(str_hw + "     " + String.valueOf(formatFloatNumber((float) distance / 100f)) + "m");
                            }
                            switch (isnowline) {
                                case 0:
                                    drawShape.setColor(Color.GREEN);
                                    break;
                                case 1:
                                    drawShape.setColor(Color.BLUE);
                                    break;
                                case 2:
                                    drawShape.setColor(Color.GREEN);
                                    break;
                                case 3:
                                    drawShape.setColor(Color.RED);
                                    break;
                                default:
                                    drawShape.setColor(Color.GREEN);
                                    break;
                            }
                            break;
                        // Pedestrians get a label only with showDetails. A target type outside 1–6
                        // keeps just its corners, with no type, colour or label set here, but it
                        // is still added to both lists.
                        case 0x06:
                            drawShape.setType(1);
                            drawShape.setDashed(false);
                            if (showDetails) {
                                drawShape.setTextStr("H:" + String.valueOf(formatFloatNumber2(headway / 100.f)) + " Y:" + String.valueOf(formatFloatNumber2(ttc / 100.f)));
                            }
                            switch (isnowline) {
                                case 0:
                                    drawShape.setColor(Color.GREEN);
                                    break;
                                case 1:
                                    drawShape.setColor(Color.BLUE);
                                    break;
                                case 2:
                                    drawShape.setColor(Color.GREEN);
                                    break;
                                case 3:
                                    drawShape.setColor(Color.RED);
                                    break;
                                default:
                                    drawShape.setColor(Color.GREEN);
                                    break;
                            }
                            break;
                    }
                    drawShapeList.add(drawShape);
                    byteList.add(bytes);
                }
                // "39169" receives the shape list, which is empty when the message is shorter than
                // one record.
                Vispect_SDK_NotifyCenter.postNotification(String.valueOf(39), byteList);
                Vispect_SDK_NotifyCenter.postNotification(String.valueOf(39169), drawShapeList);
            }
        } else if (Vispect_SDK_AppContext.getInstance().isInReadViewMode()) {
            // On failure in read view mode, two zero-length dashed lines coloured 0x00FFFFFF are
            // posted; in Android's ARGB ints that colour has zero alpha. The shape key therefore
            // still gets a list, but it draws nothing visible. Nothing is posted under "39".
            ArrayList<DrawShape> drawListnull = new ArrayList<>();
            DrawShape temp = new DrawShape();
            temp.setColor(0x00FFFFFF);
            temp.setDashed(true);
            temp.setStroke_width(1.0f);
            temp.setType(0);
            temp.setX0(0.f);
            temp.setY0(0.f);
            temp.setX1(0.f);
            temp.setY1(0.f);
            DrawShape temp2 = new DrawShape();
            temp2.setColor(0x00FFFFFF);
            temp2.setDashed(true);
            temp2.setStroke_width(1.0f);
            temp2.setType(0);
            temp2.setX0(0.f);
            temp2.setY0(0.f);
            temp2.setX1(0.f);
            temp2.setY1(0.f);
            drawListnull.add(temp);
            drawListnull.add(temp2);
            Vispect_SDK_NotifyCenter.postNotification(String.valueOf(39169), drawListnull);
        }
    }

    /**
     * 处理汽车的ADAS数据（带角度）
     *
     * @param bleResultCode
     */
    public static void adasReadByAngle(String bleResultCode, String resultMessage) {
        // Uses the same record layout and output keys as adasRead, except that bytes 12–13 are
        // read as an angle instead of ttc. The angle divided by 100 fills the "T:" and "Y:" label
        // slots.
        if (Integer.valueOf(bleResultCode, 16) == 0) {
            parseDasRecognitions(Vispect_SDK_CodeUtil.stringToByte(resultMessage));
            if (Vispect_SDK_AppContext.getInstance().isInReadViewMode()) {
                ArrayList<DrawShape> drawShapeList = new ArrayList<>();
                ArrayList<byte[]> byteList = new ArrayList<>();
                int count = 38;
                int messageCount = resultMessage.length() / count;
                for (int i = 0; i < messageCount; i++) {
                    DrawShape drawShape = new DrawShape();
                    int x0 = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.stringToByte(resultMessage.substring(i * count + 0, i * count + 4)));
                    int y0 = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.stringToByte(resultMessage.substring(i * count + 4, i * count + 8)));
                    int x1 = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.stringToByte(resultMessage.substring(i * count + 8, i * count + 12)));
                    int y1 = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.stringToByte(resultMessage.substring(i * count + 12, i * count + 16)));
                    byte targetType = (byte) ((int) Integer.valueOf(resultMessage.substring(i * count + 16, i * count + 18), 16));
                    byte[] bytes = new byte[2];
                    byte waringType = (byte) ((int) Integer.valueOf(resultMessage.substring(i * count + 18, i * count + 20), 16));
                    int distance = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.intToBb(Integer.valueOf(resultMessage.substring(i * count + 20, i * count + 24), 16)));
                    int angle = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.intToBb(Integer.valueOf(resultMessage.substring(i * count + 24, i * count + 28), 16)));
                    int headway = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.intToBb(Integer.valueOf(resultMessage.substring(i * count + 28, i * count + 32), 16)));
                    int xDistance = Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.intToBb(Integer.valueOf(resultMessage.substring(i * count + 32, i * count + 36), 16)));
                    int isnowline = Integer.parseInt(resultMessage.substring(i * count + 36, i * count + 38), 16);
                    drawShape.setX0(x0);
                    drawShape.setY0(y0);
                    drawShape.setX1(x1);
                    drawShape.setY1(y1);
                    bytes[1] = waringType;
                    bytes[0] = targetType;
                    switch (targetType) {
                        case 0x01:
                            drawShape.setType(0);
                            drawShape.setDashed(true);
                            if (showDetails) {
                                drawShape.setTextStr("X:" + formatFloatNumber2(distance / 100.f) + " T:" + formatFloatNumber2(angle / 100.f));
                            }
                            switch (isnowline) {
                                case 0:
                                    drawShape.setColor(Color.GREEN);
                                    break;
                                case 1:
                                    drawShape.setColor(Color.BLUE);
                                    break;
                                case 2:
                                    drawShape.setColor(Color.GREEN);
                                    break;
                                case 3:
                                    drawShape.setColor(Color.RED);
                                    break;
                                case 0x7e:
                                    drawShape.setColor(Color.YELLOW);
                                    break;
                                default:
                                    drawShape.setColor(Color.GREEN);
                                    break;
                            }
                            break;
                        case 0x02:
                            drawShape.setType(0);
                            drawShape.setDashed(true);
                            if (showDetails) {
                                drawShape.setTextStr("X:" + formatFloatNumber2(distance / 100.f) + " T:" + formatFloatNumber2(angle / 100.f));
                            }
                            switch (isnowline) {
                                case 0:
                                    drawShape.setColor(Color.GREEN);
                                    break;
                                case 1:
                                    drawShape.setColor(Color.BLUE);
                                    break;
                                case 2:
                                    drawShape.setColor(Color.GREEN);
                                    break;
                                case 3:
                                    drawShape.setColor(Color.RED);
                                    break;
                                case 0x7e:
                                    drawShape.setColor(Color.YELLOW);
                                    break;
                                default:
                                    drawShape.setColor(Color.GREEN);
                                    break;
                            }
                            break;
                        case 0x03:
                            drawShape.setType(0);
                            drawShape.setDashed(false);
                            if (showDetails) {
                                drawShape.setTextStr("X:" + formatFloatNumber2(distance / 100.f) + " T:" + formatFloatNumber2(angle / 100.f));
                            }
                            switch (isnowline) {
                                case 0:
                                    drawShape.setColor(Color.GREEN);
                                    break;
                                case 1:
                                    drawShape.setColor(Color.BLUE);
                                    break;
                                case 2:
                                    drawShape.setColor(Color.GREEN);
                                    break;
                                case 3:
                                    drawShape.setColor(Color.RED);
                                    break;
                                case 0x7e:
                                    drawShape.setColor(Color.YELLOW);
                                    break;
                                default:
                                    drawShape.setColor(Color.GREEN);
                                    break;
                            }
                            break;
                        case 0x04:
                            drawShape.setType(0);
                            drawShape.setDashed(false);
                            if (showDetails) {
                                drawShape.setTextStr("X:" + formatFloatNumber2(distance / 100.f) + " T:" + formatFloatNumber2(angle / 100.f));
                            }
                            switch (isnowline) {
                                case 0:
                                    drawShape.setColor(Color.GREEN);
                                    break;
                                case 1:
                                    drawShape.setColor(Color.BLUE);
                                    break;
                                case 2:
                                    drawShape.setColor(Color.GREEN);
                                    break;
                                case 3:
                                    drawShape.setColor(Color.RED);
                                    break;
                                case 0x7e:
                                    drawShape.setColor(Color.YELLOW);
                                    break;
                                default:
                                    drawShape.setColor(Color.GREEN);
                                    break;
                            }
                            break;
                        case 0x05:
                            drawShape.setType(1);
                            drawShape.setDashed(false);
                            if (showDetails) {
                                // With showDetails, vehicle labels here also show the raw angle,
                                // unscaled.
                                drawShape.setTextStr("Y:" + String.valueOf(distance * 10) + "X:" + String.valueOf(xDistance * 10) + " angel:" + String.valueOf(angle));
                            } else {
                                String str_hw = String.valueOf(formatFloatNumber((float) headway / 100f)) + "s";
                                if (str_hw.equals("99.9s") || str_hw.equals("-1.0s")) {
                                    str_hw = "  ";
                                }
                                drawShape.setTextStr(str_hw + "     " + String.valueOf(formatFloatNumber((float) distance / 100f)) + "m");
                            }
                            switch (isnowline) {
                                case 0:
                                    drawShape.setColor(Color.GREEN);
                                    break;
                                case 1:
                                    drawShape.setColor(Color.BLUE);
                                    break;
                                case 2:
                                    drawShape.setColor(Color.GREEN);
                                    break;
                                case 3:
                                    drawShape.setColor(Color.RED);
                                    break;
                                default:
                                    drawShape.setColor(Color.GREEN);
                                    break;
                            }
                            break;
                        case 0x06:
                            drawShape.setType(1);
                            drawShape.setDashed(false);
                            if (showDetails) {
                                drawShape.setTextStr("H:" + String.valueOf(formatFloatNumber2(headway / 100.f)) + " Y:" + String.valueOf(formatFloatNumber2(angle / 100.f)));
                            }
                            switch (isnowline) {
                                case 0:
                                    drawShape.setColor(Color.GREEN);
                                    break;
                                case 1:
                                    drawShape.setColor(Color.BLUE);
                                    break;
                                case 2:
                                    drawShape.setColor(Color.GREEN);
                                    break;
                                case 3:
                                    drawShape.setColor(Color.RED);
                                    break;
                                default:
                                    drawShape.setColor(Color.GREEN);
                                    break;
                            }
                            break;
                    }
                    drawShapeList.add(drawShape);
                    byteList.add(bytes);
                }
                Vispect_SDK_NotifyCenter.postNotification(String.valueOf(39), byteList);
                Vispect_SDK_NotifyCenter.postNotification(String.valueOf(39169), drawShapeList);
            }
        } else if (Vispect_SDK_AppContext.getInstance().isInReadViewMode()) {
            // The same invisible two-line fallback as in adasRead.
            ArrayList<DrawShape> drawListnull = new ArrayList<>();
            DrawShape temp = new DrawShape();
            temp.setColor(0x00FFFFFF);
            temp.setDashed(true);
            temp.setStroke_width(1.0f);
            temp.setType(0);
            temp.setX0(0.f);
            temp.setY0(0.f);
            temp.setX1(0.f);
            temp.setY1(0.f);
            DrawShape temp2 = new DrawShape();
            temp2.setColor(0x00FFFFFF);
            temp2.setDashed(true);
            temp2.setStroke_width(1.0f);
            temp2.setType(0);
            temp2.setX0(0.f);
            temp2.setY0(0.f);
            temp2.setX1(0.f);
            temp2.setY1(0.f);
            drawListnull.add(temp);
            drawListnull.add(temp2);
            Vispect_SDK_NotifyCenter.postNotification(String.valueOf(39169), drawListnull);
        }
    }

    /**
     * 处理汽车的车内状况数据
     *
     * @param bleResultCode
     */
    public static void conditionInfo(String bleResultCode, String resultMessage, byte[] datafors) throws DecoderException {
        StringBuffer sbb = new StringBuffer();
        for (byte b : datafors) {
            sbb.append(String.format("%02x", b));
        }
        // Reads fixed hex offsets: characters 0–3 are the voltage in hundredths ("04e2" = 1250
        // gives 12.50V), 4–7 the engine speed, 8–9 the speed and 10–11 the coolant temperature,
        // read unsigned. Characters 12–15 and 16–19 are the instantaneous and average fuel use in
        // hundredths, 20–27 the total distance, 28–35 the total fuel and 36–37 the remaining
        // percentage. Characters 38–39 are skipped, and 40–43, the status, is stored as raw hex.
        if (Integer.valueOf(bleResultCode, 16) == 0) {
            StringBuffer sb = new StringBuffer();
            HashMap<Integer, String> map = new HashMap<>();
            map.put(0xb00, (String.valueOf(Vispect_SDK_XuString.formatFloatNumber2((float) (Long.valueOf(resultMessage.substring(0, 4), 16) * 0.01f))) + "V"));
            sb.append("       电压:" + (Long.valueOf(resultMessage.substring(0, 4), 16) * 0.01) + "V");
            map.put(0x800, (Long.valueOf(resultMessage.substring(4, 8), 16)) + "rpm");
            sb.append("       发动机转速:" + (Long.valueOf(resultMessage.substring(4, 8), 16)) + "rpm");
            map.put(0x900, (Long.valueOf(resultMessage.substring(8, 10), 16)) + "KM/H");
            sb.append("       车速:" + (Long.valueOf(resultMessage.substring(8, 10), 16)) + "KM/H");
            map.put(0x700, (Long.valueOf(resultMessage.substring(10, 12), 16)) + "℃");
            sb.append("       冷却液温度:" + (Long.valueOf(resultMessage.substring(10, 12), 16)) + "℃");
            map.put(0xc00, (String.valueOf(Vispect_SDK_XuString.formatFloatNumber2((Long.valueOf(resultMessage.substring(12, 16), 16) * 0.01f))) + "L"));
            sb.append("       瞬时油耗:" + (Long.valueOf(resultMessage.substring(12, 16), 16) * 0.01) + "L");
            map.put(0xd00, (String.valueOf(Vispect_SDK_XuString.formatFloatNumber2((Long.valueOf(resultMessage.substring(16, 20), 16) * 0.01f))) + "L"));
            sb.append("       平均油耗:" + (Long.valueOf(resultMessage.substring(16, 20), 16) * 0.01) + "L");
            map.put(0xe00, (Long.valueOf(resultMessage.substring(20, 28), 16)) + "KM");
            sb.append("       总里程:" + (Long.valueOf(resultMessage.substring(20, 28), 16)) + "KM");
            map.put(0xf00, (Long.valueOf(resultMessage.substring(28, 36), 16)) + "L");
            sb.append("       累计耗油量:" + (Long.valueOf(resultMessage.substring(28, 36), 16)) + "L");
            map.put(0xa00, (Long.valueOf(resultMessage.substring(36, 38), 16)) + "%");
            sb.append("       剩余流量:" + (Long.valueOf(resultMessage.substring(36, 38), 16)) + "%");
            map.put(0x1F00, (resultMessage.substring(40, 44)));
            sb.append("       左右转向:" + resultMessage.substring(40, 44));
            byte[] byte_status = Vispect_SDK_CodeUtil.stringToByte(resultMessage.substring(40, 44));
            int starusCode = Vispect_SDK_CodeUtil.bbToInt(new byte[]{byte_status[0], byte_status[1]});
            Vispect_SDK_XuLog.e("收到车况的数据：" + starusCode);
            if ((starusCode & 0x0008) == 0x0009) {
                Vispect_SDK_NotifyCenter.postNotification("OBDCRACKVALUEPOST", "LIGHTLEFT");
            }
            if ((starusCode & 0x0010) == 0x0011) {
                Vispect_SDK_NotifyCenter.postNotification("OBDCRACKVALUEPOST", "LIGHTRIGHT");
            }

            // The status bits are tested independently, so one frame can post several
            // OBDCRACKVALUEPOST values. A status of 0x0148 posts LIGHTLEFT, WIPER and BRAKE.
            if ((starusCode & 0x0008) == 0x0008) {
//                左转向
                Vispect_SDK_NotifyCenter.postNotification("OBDCRACKVALUEPOST", "LIGHTLEFT");
            }
            if ((starusCode & 0x0010) == 0x0010) {
//                右转向
                Vispect_SDK_NotifyCenter.postNotification("OBDCRACKVALUEPOST", "LIGHTRIGHT");
            }
            if ((starusCode & 0x0040) == 0x0040) {
//                刮水
                Vispect_SDK_NotifyCenter.postNotification("OBDCRACKVALUEPOST", "WIPER");
            }
            if ((starusCode & 0x0100) == 0x0100) {
//                刹车
                Vispect_SDK_NotifyCenter.postNotification("OBDCRACKVALUEPOST", "BRAKE");
            }
            Vispect_SDK_XuLog.e("收到车况的数据：" + sb.toString());
            // The map is posted under "40", the key parseCaiInfo also uses. A non-zero code posts
            // nothing.
            Vispect_SDK_NotifyCenter.postNotification(String.valueOf(40), map);
        }
    }

    /**
     * 处理版本信息的数据
     *
     * @param bleResultCode
     */
    public static void versionRead(String bleResultCode, String resultMessage) {
        // Decodes 18-byte version records, tags 0x1000 to 0x1300, into a map posted under "50". A
        // DecoderException ends the loop early, but the partial map is still posted.
        if (Integer.valueOf(bleResultCode, 16) == 0) {
            StringBuffer sb = new StringBuffer();
            HashMap<Integer, String> map = new HashMap<>();
            try {
                for (int i = 0; i < resultMessage.length() / 36; i++) {
                    switch (Integer.valueOf(resultMessage.substring(i * 18 * 2, i * 18 * 2 + 4), 16)) {
                        case 0x1000:
                            sb.append("硬件版本：");
                            map.put(0x1000, new String(Hex.decodeHex(resultMessage.substring(i * 18 * 2 + 4, (i + 1) * 18 * 2).toCharArray())).trim());
                            break;
                        case 0x1100:
                            sb.append("系统软件：");
                            map.put(0x1100, new String(Hex.decodeHex(resultMessage.substring(i * 18 * 2 + 4, (i + 1) * 18 * 2).toCharArray())).trim());
                            break;
                        case 0x1200:
                            sb.append("应用软件：");
                            map.put(0x1200, new String(Hex.decodeHex(resultMessage.substring(i * 18 * 2 + 4, (i + 1) * 18 * 2).toCharArray())).trim());

                            // The application version also updates device state. The part before
                            // the first underscore, with dots removed, is parsed as a long, so
                            // "2.1.05_f1_x" gives 2105. The F1 flag is set when the text contains
                            // "_f1_" or "_F1_", and G2 when it contains "_G2_" or "_g2_". A
                            // non-numeric prefix throws NumberFormatException, which this method
                            // does not catch, so the map is not posted.
                            String version = new String(Hex.decodeHex(resultMessage.substring(i * 18 * 2 + 4, (i + 1) * 18 * 2).toCharArray())).trim();
                            String[] d_version_strs = version.split("_")[0].split("\\.");
                            StringBuffer sb_version = new StringBuffer();
                            for (String temp_str : d_version_strs) {
                                sb_version.append(temp_str);
                            }
                            long deviceVersion = Long.parseLong(sb_version.toString());
                            Vispect_SDK_AppContext.getInstance().setDeviceVersion(deviceVersion);
                            Vispect_SDK_XuLog.e(TAG, "当前版本号：" + deviceVersion + "   " + version + "    " + version.contains("_f1_"));
                            Vispect_SDK_AppContext.getInstance().setF1(version.contains("_f1_") || version.contains("_F1_"));
                            Vispect_SDK_AppContext.getInstance().setG2(version.contains("_G2_") || version.contains("_g2_"));
                            // When isS() is false, reading the application version also sends, on
                            // the cached thread pool, the current epoch milliseconds as bytes, the
                            // short time-zone name padded to nine bytes by fullbyte, and the zone
                            // ID. All three are hex-encoded and sent as a command built with
                            // values 1 and 2.
                            if (!Vispect_SDK_AppContext.getInstance().isS()) {
                                Vispect_SDK_AppContext.getInstance().getCachedThreadPool().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            StringBuffer sb = new StringBuffer();
                                            sb.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.longToBytes(System.currentTimeMillis())));
                                            sb.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_DataTypeChangeHelper.fullbyte(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT).getBytes("UTF-8"), 9)));
                                            sb.append(Vispect_SDK_CodeUtil.bytesToString(TimeZone.getDefault().getID().getBytes("UTF-8")));
                                            Command command = Vispect_SDK_CommandCenter.createCommand(sb.toString(), 1, 2);
                                            Vispect_SDK_AppContext.getInstance().send(command.toCode());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                            break;
                        case 0x1300:
                            sb.append("算法软件：");
                            map.put(0x1300, new String(Hex.decodeHex(resultMessage.substring(i * 18 * 2 + 4, (i + 1) * 18 * 2).toCharArray())).trim());
                            break;
                    }
                    try {
                        sb.append(new String(Hex.decodeHex(resultMessage.substring(i * 18 * 2 + 4, (i + 1) * 18 * 2).toCharArray())).trim());
                    } catch (DecoderException e) {
                        e.printStackTrace();
                    }
                    sb.append(System.getProperty("line.separator"));
                }
            } catch (DecoderException e) {
                e.printStackTrace();
            }
            Vispect_SDK_NotifyCenter.postNotification(String.valueOf(50), map);
        }
    }

    /**
     * 处理修改密码的数据
     *
     * @param bleResultCode
     */
    public static void passwordModify(String bleResultCode, String bleCommandParam) {
        // Parameters 0 and 1 select the notification. 666666 is posted on success and 555555 on
        // any non-zero code; other parameters post nothing.
        if (Integer.valueOf(bleResultCode, 16) == 0) {
            switch (Integer.valueOf(bleCommandParam, 16)) {
                case 0x00:
                    Vispect_SDK_NotifyCenter.postNotification("BLE_PASSWORD_MODIFY_LOGIN", 666666);
                    break;
                case 0x01:
                    Vispect_SDK_NotifyCenter.postNotification("BLE_PASSWORD_MODIFY_WIFI", 666666);
                    break;
            }
        } else {
            switch (Integer.valueOf(bleCommandParam, 16)) {
                case 0x00:
                    Vispect_SDK_NotifyCenter.postNotification("BLE_PASSWORD_MODIFY_LOGIN", 555555);
                    break;
                case 0x01:
                    Vispect_SDK_NotifyCenter.postNotification("BLE_PASSWORD_MODIFY_WIFI", 555555);
                    break;
            }
        }
    }

    /**
     * 处理修改名称的数据
     *
     * @param bleResultCode
     */
    public static void nameModify(String bleResultCode, String bleCommandParam) {
        // Uses the same 666666/555555 convention as passwordModify, here for the BLE name
        // (parameter 0) and the WiFi name (parameter 1).
        if (Integer.valueOf(bleResultCode, 16) == 0) {
            switch (Integer.valueOf(bleCommandParam, 16)) {
                case 0x00:
                    Vispect_SDK_NotifyCenter.postNotification("BLE_NAME_MODIFY_BLE", 666666);
                    break;
                case 0x01:
                    Vispect_SDK_NotifyCenter.postNotification("BLE_NAME_MODIFY_WIFI", 666666);
                    break;
            }
        } else {
            switch (Integer.valueOf(bleCommandParam, 16)) {
                case 0x00:
                    Vispect_SDK_NotifyCenter.postNotification("BLE_NAME_MODIFY_BLE", 555555);
                    break;
                case 0x01:
                    Vispect_SDK_NotifyCenter.postNotification("BLE_NAME_MODIFY_WIFI", 555555);
                    break;
            }
        }
    }

    /**
     * 处理记录仪文件的锁定结果
     *
     * @param bleResultCode
     */
    public static void carcorderLock(String bleResultCode) {
        // Posts the raw result code under "37", whatever its value.
        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(37), bleResultCode);
        if (Integer.valueOf(bleResultCode, 16) == 0) {

        }
    }

    /**
     * The WiFi callback used by wifiControl. It is static, so the most recent setLister call
     * determines which listener is used.
     */
    public static OnWifiOpenListener lister;

    public static void setLister(OnWifiOpenListener lister) {
        Vispect_SDK_CommandCenter.lister = lister;
    }

    /**
     * wifi相关控制
     *
     * @param param      返回参数
     * @param resultCode 返回码
     */

    public static void wifiControl(String param, String resultCode, String password, String name) {
        // On success, parameters 1 and 2 save the password and name in Vispect_SDK_AppConfig and
        // then call onSuccess with the name first and the password second. Parameter 0 does
        // nothing. Other parameters, and every failure, call onFail with the parameter value
        // rather than the result code.
        if (Integer.valueOf(resultCode, 16) == 0) {
            if (1 == Integer.valueOf(param, 16) || 2 == Integer.valueOf(param, 16)) {//01,02
                Vispect_SDK_AppConfig.getInstance(Vispect_SDK_AppContext.getInstance().getContext()).setWifi_paw(password);
                Vispect_SDK_AppConfig.getInstance(Vispect_SDK_AppContext.getInstance().getContext()).setWifi_name(name);
                if (lister != null) {
                    lister.onSuccess(name, password);
                }
            } else if (Integer.valueOf(param, 16) == 0) {//00
            } else {
                if (lister != null)
                    lister.onFail(Integer.valueOf(param, 16));
            }
        } else {
            if (lister != null) {
                lister.onFail(Integer.valueOf(param, 16));
            }
        }

    }

    /**
     * 处理车辆的信息
     *
     * @param bleResultCode
     */
    public static void carInfo(String bleResultCode, String resultMessage) throws DecoderException {
        // On a zero code, reads three two-byte unsigned values at hex characters 2–5, 8–11 and
        // 14–17, skipping the byte before each, as width, height and length. They are stored under
        // keys 1, 2 and 3 and posted under "33"; "00b4" gives "180". Any other code posts nothing.
        switch (Integer.valueOf(bleResultCode, 16)) {
            case 0x00:
                StringBuffer sb = new StringBuffer();
                HashMap<Integer, String> map = new HashMap<>();
                map.put(1, Long.valueOf(resultMessage.substring(2, 6), 16) + "");
                sb.append("车宽：");
                sb.append(Long.valueOf(resultMessage.substring(2, 6), 16));
                map.put(2, Long.valueOf(resultMessage.substring(8, 12), 16) + "");
                sb.append("        车高：");
                sb.append(Long.valueOf(resultMessage.substring(8, 12), 16));
                map.put(3, Long.valueOf(resultMessage.substring(14, 18), 16) + "");
                sb.append("        车长：");
                sb.append(Long.valueOf(resultMessage.substring(14, 18), 16));
                Vispect_SDK_NotifyCenter.postNotification(String.valueOf(33), map);
                break;
            default:
                break;
        }
    }

    /**
     * 处理摄像头的信息
     *
     * @param bleResultCode
     */
    public static void camerInfo(String bleResultCode, String resultMessage) throws DecoderException {
        // Uses the same offsets as carInfo to read three values, labelled in the log as height
        // above ground, distance from the vehicle centre and distance from the front, under keys
        // 4, 5 and 6. Each passes through intToBb and byteToshort before being stored as text and
        // posted under "34".
        if (Integer.valueOf(bleResultCode, 16) == 0) {
            StringBuffer sb = new StringBuffer();
            HashMap<Integer, String> map = new HashMap<>();
            sb.append("离地的高度：");
            map.put(4, Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.intToBb(Integer.parseInt(Long.valueOf(resultMessage.substring(2, 6), 16) + ""))) + "");
            sb.append(Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.intToBb(Integer.parseInt(Long.valueOf(resultMessage.substring(2, 6), 16) + ""))));
            sb.append("         离车中心的距离：");
            map.put(5, Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.intToBb(Integer.parseInt(Long.valueOf(resultMessage.substring(8, 12), 16) + ""))) + "");
            sb.append(Long.valueOf(resultMessage.substring(8, 12), 16));
            sb.append("         离车头的距离：");
            map.put(6, Vispect_SDK_CodeUtil.byteToshort(Vispect_SDK_CodeUtil.intToBb(Integer.parseInt(Long.valueOf(resultMessage.substring(14, 18), 16) + ""))) + "");
            sb.append(Long.valueOf(resultMessage.substring(14, 18), 16));
            Vispect_SDK_XuLog.e(TAG, "camerInfo:" + sb.toString());
            Vispect_SDK_NotifyCenter.postNotification(String.valueOf(34), map);
        } else {
            Vispect_SDK_XuLog.d("camerInfo RESULT FAIL");
        }
    }

    /**
     * 处理Buzzer的信息
     *
     * @param bleResultCode
     */
    public static void buzzerInfo(String bleResultCode, String resultMessage) {
        // Reads 18-byte records: tag 0 is OBD and tag 1 the buzzer, each followed by 16 bytes of
        // trimmed text. A version that is absent is saved as an empty string, replacing any
        // earlier value. The post under "35" has the form "buzzer,obd,", with an empty third part.
        if (Integer.valueOf(bleResultCode, 16) == 0) {
            StringBuffer sb = new StringBuffer();
            String obd = "";
            String buzzer = "";
            for (int i = 0; i < resultMessage.length() / 36; i++) {
                String tmep = resultMessage.substring(i * 36, i * 36 + 36);
                switch (Integer.valueOf(tmep.substring(0, 4), 16)) {
                    case 0:
                        obd = new String(Vispect_SDK_CodeUtil.stringToByte(tmep.substring(4, 36))).trim();
                        sb.append("OBD版本：" + obd);
                        break;
                    case 1:
                        buzzer = new String(Vispect_SDK_CodeUtil.stringToByte(tmep.substring(4, 36))).trim();
                        sb.append("      Buzzer版本：" + buzzer);
                        break;
                }
            }
            Vispect_SDK_AppConfig.getInstance(Vispect_SDK_AppContext.getInstance().getContext()).setOBDVersion(obd);
            Vispect_SDK_AppConfig.getInstance(Vispect_SDK_AppContext.getInstance().getContext()).setBuzzerVersion(buzzer);
            Vispect_SDK_NotifyCenter.postNotification(String.valueOf(35), buzzer + "," + obd + ",");
        }
    }

    /**
     * 处理碰撞视频文件信息列表请求
     *
     * @param bleResultCode
     */
    public static void warringVideoList(String bleResultCode, String resultMessage, String notification) {
        // A two-byte count is followed by 29-byte records: a 28-byte name and a one-byte state.
        // With count 3 the loop reads addrs bytes 0–86. A non-zero code posts null under the given
        // key.
        if (Integer.valueOf(bleResultCode, 16) == 0) {
            byte[] message = Vispect_SDK_CodeUtil.stringToByte(resultMessage);
            int count = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(message, 0, 2));
            byte[] addrs = Vispect_SDK_CodeUtil.subBytes(message, 2, message.length - 2);
            ArrayList<DVRInfo> list = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                DVRInfo carCorderInfo = new DVRInfo();
                carCorderInfo.setName(new String(Vispect_SDK_CodeUtil.subBytes(addrs, i * 29, 28)));
                carCorderInfo.setState(new String(Vispect_SDK_CodeUtil.subBytes(addrs, i * 29 + 28, 1)));
                list.add(carCorderInfo);
            }
            Vispect_SDK_NotifyCenter.postNotification(notification, list);
        } else {
            Vispect_SDK_NotifyCenter.postNotification(notification, null);
        }
    }

    /**
     * Decodes the same 16-byte record list as parameters 5 and 6 of command 0x24, without checking
     * a result code, and posts it under the given key.
     */
    public static void g2RecordVideoList(String resultMessage, String notification) {
        byte[] message = Vispect_SDK_CodeUtil.stringToByte(resultMessage);
        int count = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(message, 0, 2));
        byte[] addrs = Vispect_SDK_CodeUtil.subBytes(message, 2, message.length - 2);
        ArrayList<G2DVRInfo> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            G2DVRInfo carCorderInfo = new G2DVRInfo();
            carCorderInfo.setName(new String(Vispect_SDK_CodeUtil.subBytes(addrs, i * 16, 14)));
            carCorderInfo.setState(new String(Vispect_SDK_CodeUtil.subBytes(addrs, i * 16 + 14, 1)));
            carCorderInfo.setType(new String(Vispect_SDK_CodeUtil.subBytes(addrs, i * 16 + 15, 1)));
            list.add(carCorderInfo);
        }
        Vispect_SDK_NotifyCenter.postNotification(notification, list);
    }

    /**
     * 处理记录仪文件列表
     *
     * @param bleResultCode
     */
    public static void carcorderList(String bleResultCode, String resultMessage, String notification) {
        // The first two characters of the converted message are skipped, and 15-character records
        // follow: a 14-character file name and a one-character state. The record count is the hex
        // length divided by 30, one per 15 bytes, so a message of 2 + 15n bytes yields n files.
        if (Integer.valueOf(bleResultCode, 16) == 0) {
            String msg = Vispect_SDK_CodeUtil.codeToString(resultMessage);
            int fileCount = resultMessage.length() / 30;
            ArrayList<DVRInfo> list = new ArrayList<>();
            for (int i = 0; i < fileCount; i++) {
                String fileName = msg.substring(i * 15 + 2, i * 15 + 16);
                String state = msg.substring(i * 15 + 16, i * 15 + 17);
                DVRInfo carCorderInfo = new DVRInfo();
                carCorderInfo.setName(fileName);
                carCorderInfo.setState(state);
                list.add(carCorderInfo);
            }
            Vispect_SDK_NotifyCenter.postNotification(notification, list);
        } else {
            Vispect_SDK_NotifyCenter.postNotification(notification, null);
        }
    }

    /**
     * 读取灵敏度等级配置
     */
    private static String[] getSensitivityLeveValue() {
        // Splits the stored sensitivity string on commas. A string without a comma gives a
        // one-element array.
        String temp = Vispect_SDK_AppConfig.getInstance(Vispect_SDK_AppContext.getInstance().getContext()).getSensitivityLecel();
        String[] values = temp.split(",");
        return values;
    }


    /**
     * 转换为一位小数
     */
    public static String formatFloatNumber(float value) {
        // Zero is handled directly and returns "0.0". Other values use DecimalFormat with the
        // default locale and half-even rounding, so 1.25f gives "1.2" and -1 gives "-1.0".
        if (value != 0.00) {
            DecimalFormat df = new DecimalFormat("##0.0");
            return df.format(value);
        } else {
            return "0.0";
        }
    }

    /**
     * 转换为两位小数
     */
    public static String formatFloatNumber2(float value) {
        // Zero returns "0.00". Otherwise two decimals with half-even rounding, so 12.5f gives
        // "12.50" and 0.125f gives "0.12".
        if (value != 0.00) {
            DecimalFormat df = new DecimalFormat("##0.00");
            return df.format(value);
        } else {
            return "0.00";
        }
    }

    /**
     * Each overload wraps its payload in a new Content, attaches it to a new Command and calls
     * bulid() before returning it. This one passes true as the random flag with a byte payload.
     */
    public static Command createCommand(byte[] value, int... commondInput) {
        Command command = new Command();
        Content content = new Content();
        content.create(true, value, commondInput);
        command.setContent(content);
        command.bulid();
        return command;
    }

    /**
     * Byte payload, with the caller choosing the random flag.
     */
    public static Command createCommand(boolean addrandom, byte[] value, int... commondInput) {
        Command command = new Command();
        Content content = new Content();
        content.create(addrandom, value, commondInput);
        command.setContent(content);
        command.bulid();
        return command;
    }

    /**
     * Command values only, no payload, with the caller choosing the random flag.
     */
    public static Command createCommand(boolean addrandom, int... commondInput) {
        Command command = new Command();
        Content content = new Content();
        content.create(addrandom, commondInput);
        command.setContent(content);
        command.bulid();
        return command;
    }

    /**
     * Calls Content.create with the command values alone, passing neither a flag nor a payload.
     */
    public static Command createCommand(int... commondInput) {
        Command command = new Command();
        Content content = new Content();
        content.create(commondInput);
        command.setContent(content);
        command.bulid();
        return command;
    }

    /**
     * String payload with the random flag set to true. versionRead uses this overload with a hex
     * string.
     */
    public static Command createCommand(String inputStr, int... commondInput) {
        Command command = new Command();
        Content content = new Content();
        content.create(true, inputStr, commondInput);
        command.setContent(content);
        command.bulid();
        return command;
    }

    /**
     * String payload, with the caller choosing the random flag.
     */
    public static Command createCommand(boolean addrandom, String inputStr, int... commondInput) {
        Command command = new Command();
        Content content = new Content();
        content.create(addrandom, inputStr, commondInput);
        command.setContent(content);
        command.bulid();
        return command;
    }

    /**
     * Read by adasRead and adasReadByAngle to choose the detailed numeric labels over the headway
     * and distance label. It does not affect the beans that parseDasRecognitions posts.
     */
    public static boolean showDetails = false;
}
