/*
 * Sends DSM configuration queries and settings through the SDK app context and turns the replies
 * into listener calls. Each public method stores its listener, registers this object with the
 * notify center under the name its reply will carry, builds a command in group 66 with its own
 * subcommand, and sends it. Replies arrive later in update, which picks a branch by notification
 * name, decodes fixed-width hex fields or a hex status code, and calls the stored listener. Each
 * setter takes its parameters in the same order as the matching query callback's arguments.
 */
package com.example.vispect_blesdk;

import android.content.Context;

import app.Vispect_SDK_AppContext;

import bean.Command;

import controller.CommandBuilder;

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
     * Each request kind keeps its own listener field, and each call overwrites it. With two
     * requests of the same kind outstanding, only the later listener hears either reply.
     */
    private GetDsmShieldingListener getDsmShieldingListener;
    private ResultListner setDsmShielding;
    private GetDsmStartSpeed getDsmStartSpeed;
    private SetDSMListener setDsmStartSpeed;
    private GetDsmAlarmSensitivity getDsmAlarmSensitivity;
    private ResultListner setDsmAlarmSensitivity;
    private GetDsmSensitivityLevel getdsmSensitivityLevel;
    private ResultListner setdsmSensitivityLevel;

    private onGetDSMModeCallback getDSMModeCallback;
    private SetDeviceInfoCallback resultCallback;

    /**
     * Only the two demo-mode names are registered here, once per instance. The numbered reply
     * names are registered by each request method instead.
     */
    public DSMHelper(Context context) {
        this.context = context;
        Vispect_SDK_NotifyCenter.addObserver("GETDSMMODE", this);
        Vispect_SDK_NotifyCenter.addObserver("SETDSMMODE", this);
    }


    /**
     * 查询DSM屏蔽时间
     *
     * @param getDsmShieldingListener
     */
    public void getDsmShieldingTime(final GetDsmShieldingListener getDsmShieldingListener) {
        // The reply name "0" matches subcommand 0, and update decodes it as nine two-character hex
        // fields.
        this.getDsmShieldingListener = getDsmShieldingListener;
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(0), this);
        Command cmd = CommandBuilder
                .buildCommand(new int[]{66, 0});
        Vispect_SDK_AppContext.getInstance().sendCommand(cmd.toCode());
    }

    /**
     * 设置DSM屏蔽时间
     *
     * @param berforeNoon1   上午第一段开始时间
     * @param afterNoon1     上午第一段结束时间
     * @param berforeNoon2   上午第二段开始时间
     * @param afterNoon2     上午第二段结束时间
     * @param afternoon1     下午第一段开始时间
     * @param noon1          下午第一段结束时间
     * @param afternoon2     下午第二段开始时间
     * @param afterNoon      下午第二段结束时间
     * @param setDsmShielding 回调
     */
    public void setDsmShieldingTime(ResultListner setDsmShielding, int berforeNoon1, int afterNoon1,
                                    int berforeNoon2, int afterNoon2, int afternoon1, int noon1, int afternoon2, int afterNoon,
                                    int setEnable) {
        this.setDsmShielding = setDsmShielding;
        // Nine values go into the payload in parameter order, each through intToStr with width 2.
        // update reads the query reply back in this same order.
        StringBuffer buffer = new StringBuffer();
        buffer.append(Vispect_SDK_CodeUtil.intToStr(berforeNoon1, 2));
        buffer.append(Vispect_SDK_CodeUtil.intToStr(afterNoon1, 2));
        buffer.append(Vispect_SDK_CodeUtil.intToStr(berforeNoon2, 2));
        buffer.append(Vispect_SDK_CodeUtil.intToStr(afterNoon2, 2));
        buffer.append(Vispect_SDK_CodeUtil.intToStr(afternoon1, 2));
        buffer.append(Vispect_SDK_CodeUtil.intToStr(noon1, 2));
        buffer.append(Vispect_SDK_CodeUtil.intToStr(afternoon2, 2));
        buffer.append(Vispect_SDK_CodeUtil.intToStr(afterNoon, 2));
        buffer.append(Vispect_SDK_CodeUtil.intToStr(setEnable, 2));
        // The observer is registered before the command is sent, so the reply has a receiver as
        // soon as it is posted.
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(1), this);
        Command cmd = CommandBuilder.buildCommandWithData(buffer.toString(), new int[]{66, 1});
        Vispect_SDK_AppContext.getInstance().sendCommand(cmd.toCode());
    }

    /**
     * 查询DSM报警车速阈值
     *
     * @param getDsmStartSpeed
     */
    public void getDsmStartSpeed(GetDsmStartSpeed getDsmStartSpeed) {
        // The reply is posted as "16", the same number as the subcommand.
        this.getDsmStartSpeed = getDsmStartSpeed;
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(16), this);
        Command cmd = CommandBuilder
                .buildCommand(new int[]{66, 16});
        Vispect_SDK_AppContext.getInstance().sendCommand(cmd.toCode());
    }

    /**
     * 设置DSM报警车速阈值
     *
     * @param startSpeed
     * @param appearTime
     */
    public void setDsmStartSpeed(SetDSMListener setDsmStartSpeed, int startSpeed, int appearTime, int vol, int phoneRemiderTime,
                                 int lightRemider, int lightvol, int autophoneRemiderTime, int startVoiceRemider, int maximumVol) {
        this.setDsmStartSpeed = setDsmStartSpeed;
        // Nine width-2 fields in parameter order, the same order in which update decodes the
        // subcommand 16 reply.
        StringBuffer buffer = new StringBuffer();
        buffer.append(Vispect_SDK_CodeUtil.intToStr(startSpeed, 2));
        buffer.append(Vispect_SDK_CodeUtil.intToStr(appearTime, 2));
        buffer.append(Vispect_SDK_CodeUtil.intToStr(vol, 2));
        buffer.append(Vispect_SDK_CodeUtil.intToStr(phoneRemiderTime, 2));
        buffer.append(Vispect_SDK_CodeUtil.intToStr(lightRemider, 2));
        buffer.append(Vispect_SDK_CodeUtil.intToStr(lightvol, 2));
        buffer.append(Vispect_SDK_CodeUtil.intToStr(autophoneRemiderTime, 2));
        buffer.append(Vispect_SDK_CodeUtil.intToStr(startVoiceRemider, 2));
        buffer.append(Vispect_SDK_CodeUtil.intToStr(maximumVol, 2));

        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(17), this);
        Command cmd = CommandBuilder.buildCommandWithData(buffer.toString(), new int[]{66, 17});
        Vispect_SDK_AppContext.getInstance().sendCommand(cmd.toCode());
    }

    /**
     * 查询DSM报警敏感度阈值
     *
     * @param getDsmAlarmSensitivity
     */
    public void getDsmAlarmSensitivity(GetDsmAlarmSensitivity getDsmAlarmSensitivity) {
        this.getDsmAlarmSensitivity = getDsmAlarmSensitivity;
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(18), this);
        Command cmd = CommandBuilder
                .buildCommand(new int[]{66, 18});
        Vispect_SDK_AppContext.getInstance().sendCommand(cmd.toCode());
    }

    /**
     * 设置DSM报警敏感度阈值
     *
     * @param transPrepareSleep
     * @param singlePrepareSleep
     * @param lackOfAnswerStart
     * @param lackOfAnswerEnd
     * @param transStatePrepareSleep
     * @param dangerStatePrepareSleep
     * @param heaWarnPrepareSleep
     * @param phoneTimeOutPrepareSleep
     * @param leftTimeOut
     */
    public void setDsmAlarmSensitivity(ResultListner setDsmAlarmSensitivity, int transPrepareSleep, int singlePrepareSleep,
                                       int lackOfAnswerStart, int lackOfAnswerEnd, int transStatePrepareSleep, int dangerStatePrepareSleep,
                                       int heaWarnPrepareSleep, int phoneTimeOutPrepareSleep, int leftTimeOut) {
        // Unlike the other setters, each value here is turned into a 16-bit byte array and then
        // into a string. The query reply for subcommand 18 is read back as nine four-character hex
        // fields.
        this.setDsmAlarmSensitivity = setDsmAlarmSensitivity;
        StringBuffer buffer = new StringBuffer();
        buffer.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray16(transPrepareSleep)));
        buffer.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray16(singlePrepareSleep)));
        buffer.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray16(lackOfAnswerStart)));
        buffer.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray16(lackOfAnswerEnd)));
        buffer.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray16(transStatePrepareSleep)));
        buffer.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray16(dangerStatePrepareSleep)));
        buffer.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray16(heaWarnPrepareSleep)));
        buffer.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray16(phoneTimeOutPrepareSleep)));
        buffer.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray16(leftTimeOut)));

        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(19), this);
        Command cmd = CommandBuilder.buildCommandWithData(buffer.toString(), new int[]{66, 19});
        Vispect_SDK_AppContext.getInstance().sendCommand(cmd.toCode());
    }

    /**
     * 查询DSM敏感度等级
     *
     * @param getdsmSensitivityLevel
     */
    public void getDSMSensitivityLevel(GetDsmSensitivityLevel getdsmSensitivityLevel) {
        // The reply comes back under the name "2", and update decodes it as four two-character hex
        // fields.
        this.getdsmSensitivityLevel = getdsmSensitivityLevel;
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(2), this);
        Command cmd = CommandBuilder
                .buildCommand(new int[]{66, 2});
        Vispect_SDK_AppContext.getInstance().sendCommand(cmd.toCode());
    }

    /**
     * 设置DSM敏感度等级
     *
     * @param noticePressight
     * @param phoneRemider
     * @param transStatus
     * @param dangerDrivingRemider
     * @param setdsmSensitivityLevel
     */
    public void setDSMSensitivityLevel(int noticePressight, int phoneRemider, int transStatus, int dangerDrivingRemider,
                                       ResultListner setdsmSensitivityLevel) {
        this.setdsmSensitivityLevel = setdsmSensitivityLevel;
        // Four width-2 fields in parameter order. The reply name "3" is registered just before
        // sending.
        StringBuffer buffer = new StringBuffer();
        buffer.append(Vispect_SDK_CodeUtil.intToStr(noticePressight, 2));
        buffer.append(Vispect_SDK_CodeUtil.intToStr(phoneRemider, 2));
        buffer.append(Vispect_SDK_CodeUtil.intToStr(transStatus, 2));
        buffer.append(Vispect_SDK_CodeUtil.intToStr(dangerDrivingRemider, 2));
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(3), this);
        Command cmd = CommandBuilder.buildCommandWithData(buffer.toString(), new int[]{66, 3});
        Vispect_SDK_AppContext.getInstance().sendCommand(cmd.toCode());
    }

    /**
     * 查询DSM当前演示模式
     *
     * @param getDSMModeCallback
     */
    public void getDSMDemoMode(final onGetDSMModeCallback getDSMModeCallback) {
        // No observer is added here, because the constructor has already registered "GETDSMMODE"
        // for the life of the instance.
        this.getDSMModeCallback = getDSMModeCallback;
        Command cmd = CommandBuilder
                .buildCommand(new int[]{66,
                        20});
        Vispect_SDK_AppContext.getInstance().sendCommand(cmd.toCode());
    }

    /**
     * 切换DSM演示模式
     *
     * @param mode 演示模式
     *             resultcallback
     */
    public void setDSMMode(int mode, final SetDeviceInfoCallback resultcallback) {
        // update only reports the "SETDSMMODE" result when this callback is non-null.
        this.resultCallback = resultcallback;
        StringBuffer buffer = new StringBuffer();
        // The mode is cast to byte first and written as two hex digits. For example, 5 gives "05",
        // 300 becomes byte 44 and gives "2c", and -1 gives "ff".
        buffer.append(String.format(
                "%02x", (byte) mode));
        Command cmd = CommandBuilder.buildCommandWithData(buffer.toString(),
                new int[]{66,
                        21});
        Vispect_SDK_AppContext.getInstance().sendCommand(cmd.toCode());
    }

    @Override
    public void update(Observable observable, Object data) {
        // Numbered replies are matched case-insensitively against the decimal subcommand, and the
        // two demo-mode names use exact equals. A name that matches no branch is ignored.
        Vispect_SDK_NotifyCenter.NotificationData callbackData = (Vispect_SDK_NotifyCenter.NotificationData) data;
        if (String.valueOf(0).equalsIgnoreCase(callbackData.getName())) {
            String callbackString = (String) callbackData.getObject();
            // A null reply calls onFail with no code. Otherwise the reply needs at least 18
            // characters, or substring throws. For example, a reply starting "081E" yields 8 for
            // the first value and 30 for the second.
            if (callbackString != null) {
                int berforeNoon1 = Integer.valueOf(callbackString.substring(0, 2), 16);
                int afterNoon1 = Integer.valueOf(callbackString.substring(2, 4), 16);
                int berforeNoon2 = Integer.valueOf(callbackString.substring(4, 6), 16);
                int afterNoon2 = Integer.valueOf(callbackString.substring(6, 8), 16);
                int afternoon1 = Integer.valueOf(callbackString.substring(8, 10), 16);
                int noon1 = Integer.valueOf(callbackString.substring(10, 12), 16);
                int afternoon2 = Integer.valueOf(callbackString.substring(12, 14), 16);
                int afterNoon = Integer.valueOf(callbackString.substring(14, 16), 16);
                int setEnable = Integer.valueOf(callbackString.substring(16, 18), 16);
                getDsmShieldingListener.onSuccess(berforeNoon1, afterNoon1, berforeNoon2, afterNoon2,
                        afternoon1, noon1, afternoon2, afterNoon, setEnable);
            } else {
                getDsmShieldingListener.onFail();
            }
        } else if (String.valueOf(1).equalsIgnoreCase(callbackData.getName())) {
            String response = (String) callbackData.getObject();
            // Setter replies are a hex status where 0 means success and any other value is passed
            // to onFail; a null reply reports failure with code 2011.
            int n = response == null ? 2011 : Integer.valueOf(response, 16);
            if (n == 0) {
                setDsmShielding.onSuccess();
            } else {
                setDsmShielding.onFail(n);
            }
        } else if (String.valueOf(16).equalsIgnoreCase(callbackData.getName())) {
            // Same layout as the shielding reply: nine two-character hex fields at offsets 0 to
            // 16, passed to onSuccess in that order.
            String callbackString = (String) callbackData.getObject();
            if (callbackString != null) {
                int startSpeed = Integer.valueOf(callbackString.substring(0, 2), 16);
                int appearTime = Integer.valueOf(callbackString.substring(2, 4), 16);
                int vol = Integer.valueOf(callbackString.substring(4, 6), 16);
                int phoneRemiderTime = Integer.valueOf(callbackString.substring(6, 8), 16);
                int lightRemider = Integer.valueOf(callbackString.substring(8, 10), 16);
                int lightvol = Integer.valueOf(callbackString.substring(10, 12), 16);
                int autophoneRemiderTime = Integer.valueOf(callbackString.substring(12, 14), 16);
                int startVoiceRemider = Integer.valueOf(callbackString.substring(14, 16), 16);
                int maximumVol = Integer.valueOf(callbackString.substring(16, 18), 16);
                getDsmStartSpeed.onSuccess(startSpeed, appearTime, vol, phoneRemiderTime, lightRemider, lightvol, autophoneRemiderTime, startVoiceRemider, maximumVol);
            } else {
                getDsmStartSpeed.onFail();
            }
        } else if (String.valueOf(17).equalsIgnoreCase(callbackData.getName())) {
            String response = (String) callbackData.getObject();
            // For example, a reply of "00" parses to 0 and calls onSuccess, while "0A" parses to
            // 10 and calls onFail(10).
            int n = response == null ? 2011 : Integer.valueOf(response, 16);
            if (n == 0) {
                setDsmStartSpeed.onSuccess();
            } else {
                setDsmStartSpeed.onFail(n);
            }
        } else if (String.valueOf(18).equalsIgnoreCase(callbackData.getName())) {
            String callbackString = (String) callbackData.getObject();
            // Fields are four hex characters wide here, so the reply must hold at least 36
            // characters. For example, "012C" at offset 0 gives 300 for the first value.
            if (callbackString != null) {
                int transPrepareSleep = Integer.valueOf(callbackString.substring(0, 4), 16);
                int singlePrepareSleep = Integer.valueOf(callbackString.substring(4, 8), 16);
                int lackOfAnswerStart = Integer.valueOf(callbackString.substring(8, 12), 16);
                int lackOfAnswerEnd = Integer.valueOf(callbackString.substring(12, 16), 16);
                int transStatePrepareSleep = Integer.valueOf(callbackString.substring(16, 20), 16);
                int dangerStatePrepareSleep = Integer.valueOf(callbackString.substring(20, 24), 16);
                int heaWarnPrepareSleep = Integer.valueOf(callbackString.substring(24, 28), 16);
                int phoneTimeOutPrepareSleep = Integer.valueOf(callbackString.substring(28, 32), 16);
                int leftTimeOut = Integer.valueOf(callbackString.substring(32, 36), 16);
                getDsmAlarmSensitivity.onSuccess(transPrepareSleep, singlePrepareSleep, lackOfAnswerStart, lackOfAnswerEnd, transStatePrepareSleep, dangerStatePrepareSleep, heaWarnPrepareSleep, phoneTimeOutPrepareSleep, leftTimeOut);
            } else {
                getDsmAlarmSensitivity.onFail();
            }
        } else if (String.valueOf(19).equalsIgnoreCase(callbackData.getName())) {
            String response = (String) callbackData.getObject();
            int n = response == null ? 2011 : Integer.valueOf(response, 16);
            if (n == 0) {
                setDsmAlarmSensitivity.onSuccess();
            } else {
                setDsmAlarmSensitivity.onFail(n);
            }
        } else if (String.valueOf(2).equalsIgnoreCase(callbackData.getName())) {
            String callbackString = (String) callbackData.getObject();
            // Four two-character hex fields, so at least 8 characters are needed; a null reply
            // calls onFail.
            if (callbackString != null) {
                int noticePressight = Integer.valueOf(callbackString.substring(0, 2), 16);
                int phoneRemider = Integer.valueOf(callbackString.substring(2, 4), 16);
                int transStatus = Integer.valueOf(callbackString.substring(4, 6), 16);
                int dangerDrivingRemider = Integer.valueOf(callbackString.substring(6, 8), 16);
                getdsmSensitivityLevel.onSuccess(noticePressight, phoneRemider, transStatus, dangerDrivingRemider);
            } else {
                getdsmSensitivityLevel.onFail();
            }
        } else if (String.valueOf(3).equalsIgnoreCase(callbackData.getName())) {
            String response = (String) callbackData.getObject();
            int n = response == null ? 2011 : Integer.valueOf(response, 16);
            if (n == 0) {
                setdsmSensitivityLevel.onSuccess();
            } else {
                setdsmSensitivityLevel.onFail(n);
            }
        } else if (callbackData.getName().equals("GETDSMMODE")) {
            // The raw reply is logged before the callback check, so it is logged even when no
            // callback is set.
            Vispect_SDK_XuLog.e("SDK-DSMHelper", "查询DSM演示模式的结果：" + ((String) callbackData.getObject()));
            byte mode;
            if (getDSMModeCallback != null) {
                // A null reply gives onFail(2011). Otherwise the mode is the first element of the
                // array that stringToByte returns.
                if (callbackData.getObject() == null) {
                    getDSMModeCallback.onFail(2011);
                } else {
                    byte[] data2 = Vispect_SDK_CodeUtil.stringToByte((String) callbackData.getObject());
                    mode = data2[0];
                    getDSMModeCallback.onSuccess(mode);
                }
            }
        } else if (callbackData.getName().equals("SETDSMMODE")) {
            Vispect_SDK_XuLog.e("SDK-DSMHelper", "设置DSM演示模式的结果:" + (String) callbackData.getObject());
            // Without a stored callback the reply is only logged.
            if (resultCallback != null) {
                String callback = (String) callbackData.getObject();
                // A non-hex reply throws NumberFormatException before either callback runs; a
                // null reply reports failure with code 2011.
                int n = callback == null ? 2011 : Integer.valueOf(callback, 16);
                if (n == 0) {
                    resultCallback.onSuccess();
                } else {
                    resultCallback.onFail(n);
                }
            }
        }
    }

    @Override
    protected void finalize() throws Throwable {
        Vispect_SDK_NotifyCenter.removeObserver("GETDSMMODE", this);
        Vispect_SDK_NotifyCenter.removeObserver("SETDSMMODE", this);
        super.finalize();
    }

}
