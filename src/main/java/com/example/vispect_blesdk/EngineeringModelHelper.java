/*
 * Sends engineering-mode settings and queries to a connected device and passes the device's
 * replies back to callbacks supplied by the caller. Each public method first stores its callback
 * in a field. It then encodes its arguments as two-hex-digit byte strings, wraps them with
 * Vispect_SDK_CommandCenter.createCommand, and hands the encoded command to the shared
 * Vispect_SDK_AppContext instance. Replies arrive later as named notifications from
 * Vispect_SDK_NotifyCenter; the constructor subscribes to them and update dispatches them by name.
 * All set methods share the single resultCallback field, while each kind of query has its own
 * callback field.
 */
package com.example.vispect_blesdk;

import android.content.Context;

import app.Vispect_SDK_AppContext;

import bean.Command;

import controller.Vispect_SDK_CommandCenter;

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
import utils.Vispect_SDK_XuLog;

/**
 * 工程模式
 *
 */
public class EngineeringModelHelper implements Observer {
    /**
     * Log tag for every Vispect_SDK_XuLog call in update.
     */
    private static final String TAG = "EngineeringModelHelper";
    private Context context;
    /**
     * Receives the status of every set command (DVR, GPS/sensor, ADAS alarm, driving behaviour,
     * UUID, ADAS voice type and volume). Each set method overwrites it, so when two set calls
     * overlap, both status replies go to the callback stored last.
     */
    private SetDeviceInfoCallback resultCallback;
    /**
     * One field per kind of query, replaced by the next call of its get method. No field is ever
     * cleared, so any later notification with the same name reaches the stored callback again.
     */
    private onGetDVRConfigurationCallback getDVRConfigurationCallback;
    private onGetGPSSensorConfigurationCallback getGPSSensorConfigurationCallback;
    private onGetADASAlarmConfigurationCallback getADASAlarmConfigurationCallback;
    private onGetDrivingBehaviorConfigurtionCallback getDrivingBehaviorConfigurtionCallback;
    private onGetUUIDCallback getUUIDCallback;
    private onGetVoiceCallback getVoiceCallback;
    private onGetADASVoiceTypeCallback getADASVoiceTypeCallback;

    /**
     * 初始化协议
     *
     * @param context
     */

    public EngineeringModelHelper(Context context) {
        // Subscribes to fourteen notification names, a set and a get name for each of the seven
        // setting groups. Any name added here needs a matching branch in update and a matching
        // removal in finalize.
        this.context = context;
        Vispect_SDK_NotifyCenter.addObserver("SETUUIDRESULT", this);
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
     * Holds the drawADAS flag of the latest DVRConfiguration call as 1 or 0. The
     * SETDVRCONFIGURTION branch of update needs it, because that notification carries only a
     * status code and not the flag that was sent.
     */
    private int lastdrawAdas = 0;

    /**
     * 设置行车记录仪参数配置
     *
     * @param drawADAS        画框开关
     * @param condenseLevel   压缩等级
     * @param ldw             LDW模式 1：开  0：关
     * @param hmw             HMW模式 1：开  0：关
     * @param fcw             FCW模式 1：开  0：关
     * @param pdw             PDW模式 1：开  0：关
     * @param callback        回调方法
     */
    public void DVRConfiguration(boolean drawADAS, int condenseLevel, int ldw, int hmw, int fcw, int pdw,
                                 SetDeviceInfoCallback callback) {
        // The callback is stored before sending, so the reply can find it when update handles it
        // later.
        resultCallback = callback;
        lastdrawAdas = drawADAS ? 1 : 0;
        StringBuffer sb = new StringBuffer();
        // The payload is six bytes in argument order, each written as two lowercase hex digits.
        sb.append(drawADAS ? "01" : "00");
        // Casting to byte keeps the low eight bits, and %02x prints them unsigned: 3 gives "03",
        // 300 gives "2c" and -1 gives "ff".
        sb.append(String.format("%02x", (byte) condenseLevel));
        sb.append(String.format("%02x", (byte) ldw));
        sb.append(String.format("%02x", (byte) hmw));
        sb.append(String.format("%02x", (byte) fcw));
        sb.append(String.format("%02x", (byte) pdw));

        Command command = Vispect_SDK_CommandCenter.createCommand(sb.toString(), 0x25, 0x01);
        // The call returns right after sending; success or failure is known only when update later
        // calls resultCallback.
        Vispect_SDK_AppContext.getInstance().send(command.toCode());
    }

    /**
     * 行车记录仪参数配置
     *
     * @param callback
     */
    public void getDVRConfiguration(onGetDVRConfigurationCallback callback) {
        // The query carries no payload; update decodes the GETDVRCONFIGURTION bytes in the same
        // order that DVRConfiguration writes them.
        getDVRConfigurationCallback = callback;
        Command command = Vispect_SDK_CommandCenter.createCommand(0x25, 0x02);
        Vispect_SDK_AppContext.getInstance().send(command.toCode());
    }

    /**
     * 设置GPS与小车传感器数据采集参数配置
     *
     * @param sensorSamplingFrequency 传感器采集频率
     * @param gpsSamplingFrequency    GPS采集频率
     * @param gpsUploadInterva        GPS上传间隔
     * @param sensorUploadInterva     传感器上传间隔
     * @param callback                回调方法
     */
    public void GPSSensorConfiguration(int sensorSamplingFrequency, int gpsSamplingFrequency, int gpsUploadInterva, int sensorUploadInterva, SetDeviceInfoCallback callback) {
        // Shares resultCallback with every other set method, so starting another set call before
        // this reply arrives sends the result to the newer callback.
        resultCallback = callback;

        StringBuffer sb = new StringBuffer();
        // The two frequencies are one byte each, truncated as in DVRConfiguration, while the two
        // intervals go through intToBb. The GETGPSSENSERCONFIGURTIONRESULT branch of update reads
        // each interval back from two bytes.
        sb.append(String.format("%02x", (byte) sensorSamplingFrequency));
        sb.append(String.format("%02x", (byte) gpsSamplingFrequency));
        sb.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToBb(gpsUploadInterva)));
        sb.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToBb(sensorUploadInterva)));
        Command command = Vispect_SDK_CommandCenter.createCommand(sb.toString(), 0x34, 0x0a);
        Vispect_SDK_AppContext.getInstance().send(command.toCode());
    }


    /**
     * GPS与小车传感器数据采集参数配置
     *
     * @param callback
     */
    public void getGPSSensorConfiguration(onGetGPSSensorConfigurationCallback callback) {
        // Only the GPS/sensor query callback is replaced; a pending set callback is left as it is.
        getGPSSensorConfigurationCallback = callback;
        Command command = Vispect_SDK_CommandCenter.createCommand(0x34, 0x0c);
        Vispect_SDK_AppContext.getInstance().send(command.toCode());
    }

    /**
     * ADAS报警扩展参数配置
     *
     * @param CarSlideBackLevel       溜车提醒等级
     * @param beforeCarStartUpLevel   前车启动提醒等级
     * @param HMWModel                HMW模式
     * @param leftCarModel            左侧车辆模式
     * @param callback                回调方法
     */
    public void ASASAlarmConfiguration(int CarSlideBackLevel,int beforeCarStartUpLevel,int HMWModel,int leftCarModel,SetDeviceInfoCallback callback){
        // Four one-byte fields in parameter order: slide-back level, start-up level, HMW mode and
        // left-car mode. The GETADASALARMRESULT branch reads them back in the same order.
        resultCallback=callback;

        StringBuffer sb=new StringBuffer();
        sb.append(String.format("%02x",(byte)CarSlideBackLevel));
        sb.append(String.format("%02x",(byte)beforeCarStartUpLevel));
        sb.append(String.format("%02x",(byte)HMWModel));
        sb.append(String.format("%02x",(byte)leftCarModel));
        Command command=Vispect_SDK_CommandCenter.createCommand(sb.toString(),0x27,0x08);
        Vispect_SDK_AppContext.getInstance().send(command.toCode());
    }

    /**
     * ADAS报警扩展参数配置
     *
     * @param callback
     */
    public void getASASAlarmConfiguration(onGetADASAlarmConfigurationCallback callback){
        // Sends no payload; the four returned values arrive through update.
        getADASAlarmConfigurationCallback=callback;
        Command command = Vispect_SDK_CommandCenter.createCommand(0x27, 0x09);
        Vispect_SDK_AppContext.getInstance().send(command.toCode());

    }

    /**
     * 驾驶行为相关参数配置
     * @param eventInputModel       产生事件的模式
     * @param sensorInputModel      传感器数据获取模式
     * @param callback              回调方法
     */
    public void drivingBehaviorConfigurtion(int eventInputModel,int sensorInputModel,SetDeviceInfoCallback callback){
        resultCallback=callback;

        // Two-byte payload: the event input mode, then the sensor input mode, each as two hex
        // digits.
        StringBuffer sb=new StringBuffer();
        sb.append(String.format("%02x",(byte)eventInputModel));
        sb.append(String.format("%02x",(byte)sensorInputModel));
        Command command=Vispect_SDK_CommandCenter.createCommand(sb.toString(),0x34,0x0b);
        Vispect_SDK_AppContext.getInstance().send(command.toCode());
    }

    /**
     * 驾驶行为相关参数配置
     * @param callback
     */
    public void getDrivingBehaviorConfigurtion(onGetDrivingBehaviorConfigurtionCallback callback){
        // The first two bytes of the reply are returned as the two modes, in the order
        // drivingBehaviorConfigurtion sends them.
        getDrivingBehaviorConfigurtionCallback=callback;
        Command command=Vispect_SDK_CommandCenter.createCommand(0x34,0x0d);
        Vispect_SDK_AppContext.getInstance().send(command.toCode());
    }

    /** 设置设备UUID
     * @param uuid           UUID
     * @param callback        回调方法
     */
    public void setUUID(int uuid,SetDeviceInfoCallback callback){
        // The status is reported through the shared resultCallback when update handles
        // SETUUIDRESULT.
        resultCallback = callback;
        /**
         * 指令：UUID
         */
        StringBuffer sb = new StringBuffer();
        // The int is serialised by intToByteArray and written as a hex string. The GETUUIDRESULT
        // branch turns the reply back into an int with stringToByte and bbbbToint.
        sb.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray(uuid)));
        Command command = Vispect_SDK_CommandCenter.createCommand(sb.toString(), 0x22, 0x05);
        Vispect_SDK_AppContext.getInstance().send(command.toCode());
    }

    /**
     * 获取设备UUID
     * @param callback        回调方法
     */
    public void getUUID(onGetUUIDCallback callback) {
        // update only ever calls onSuccess on this callback, with the UUID as decimal text.
        getUUIDCallback = callback;
        /**
         * 指令：获取UUID
         */
        Command command = Vispect_SDK_CommandCenter.createCommand(0x22, 0x06);
        Vispect_SDK_AppContext.getInstance().send(command.toCode());
    }

    /**
     * 获取ADAS语音参数配置
     * @param callback
     */
    public void getADASVoiceParam(onGetADASVoiceTypeCallback callback){
        // The reply bytes are read as the LDW, HMW, FCW and PDW voice types, the same order
        // setADASVoice sends.
        getADASVoiceTypeCallback = callback;
        /**
         * 指令：获取ADAS语音参数配置
         */
        Command command = Vispect_SDK_CommandCenter.createCommand(0x39, 0x00);
        Vispect_SDK_AppContext.getInstance().send(command.toCode());
    }

    /**
     * 设置ADAS语音提示参数配置
     * @param ldwt 车道偏移报警语音提示类型
     * @param hmwt 车距提醒语音提示类型
     * @param fcwt 前车碰撞提醒语音提示类型
     * @param pdwt 行人碰撞提醒语音提示类型
     * @param callback
     */
    public void setADASVoice(int ldwt,int hmwt,int fcwt,int pdwt,SetDeviceInfoCallback callback) {
        resultCallback = callback;
        /**
         * 指令：设置ADAS语音参数配置
         */
        StringBuffer sb=new StringBuffer();
        // Four one-byte types in LDW, HMW, FCW, PDW order; a value outside 0..255 keeps only its
        // low eight bits.
        sb.append(String.format("%02x",(byte)ldwt));
        sb.append(String.format("%02x",(byte)hmwt));
        sb.append(String.format("%02x",(byte)fcwt));
        sb.append(String.format("%02x",(byte)pdwt));
        Command command=Vispect_SDK_CommandCenter.createCommand(sb.toString(),0x39,0x01);
        Vispect_SDK_AppContext.getInstance().send(command.toCode());
    }

    /**
     * 获取语音音量
     * @param callback
     */
    public void getVoice(onGetVoiceCallback callback) {
        // Of the query callbacks, only this one can receive onFail, with code 2011 when the reply
        // object is null.
        getVoiceCallback=callback;
        /**
         * 指令：获取语音音量
         */
        Command command=Vispect_SDK_CommandCenter.createCommand(0x39,0x06);
        Vispect_SDK_AppContext.getInstance().send(command.toCode());
    }

    /**
     * 设置语音音量
     * @param volume
     * @param callback
     */
    public void setVoice(int volume,SetDeviceInfoCallback callback){
        resultCallback=callback;
        /**
         * 指令：设置语音音量
         */
        StringBuffer sb=new StringBuffer();
        // The volume is sent as a single byte: 10 becomes "0a" and 255 becomes "ff".
        sb.append(String.format("%02x",(byte)volume));
        Command command=Vispect_SDK_CommandCenter.createCommand(sb.toString(),0x39,0x07);
        Vispect_SDK_AppContext.getInstance().send(command.toCode());
    }


    @Override
    public void update(Observable o, Object arg) {
        // The cast assumes every notification delivered here is a NotificationData. Names are
        // compared in turn, and a name with no branch is ignored.
        Vispect_SDK_NotifyCenter.NotificationData datas = (Vispect_SDK_NotifyCenter.NotificationData) arg;
        if (datas.getName().equals("SETUUIDRESULT")) {
            Vispect_SDK_XuLog.d(TAG, "设置UUID的结果：" + (String) datas.getObject());
            if (resultCallback != null) {
                // Set replies carry a hex status string: "00" gives 0 and onSuccess, while "05"
                // gives onFail(5). A null or non-hex string makes Integer.valueOf throw
                // NumberFormatException.
                int result = Integer.valueOf((String) datas.getObject(), 16);
                if (result == 0) {
                    resultCallback.onSuccess();
                } else {
                    resultCallback.onFail(result);
                }
            }
        } else if (datas.getName().equals("GETUUIDRESULT")) {
            Vispect_SDK_XuLog.d(TAG, "获取UUID的结果：" + (String) datas.getObject());
            if (getUUIDCallback != null) {
                byte[] uuid = Vispect_SDK_CodeUtil.stringToByte((String) datas.getObject());
                // Appending an empty string turns the int into decimal text, so 1234 becomes
                // "1234".
                getUUIDCallback.onSuccess(Vispect_SDK_CodeUtil.bbbbToint(uuid) + "");
            }

        }else  if (datas.getName().equals("SETDVRCONFIGURTION")) {
            Vispect_SDK_XuLog.d(TAG,"设置行车记录参数配置的结果："+(String)datas.getObject());
            if(resultCallback!=null){
                int result= Integer.valueOf((String)datas.getObject(),16);
                if(result==0){
                    resultCallback.onSuccess();
                    // The app context is updated only after a zero status; on failure it keeps its
                    // previous value.
                    Vispect_SDK_AppContext.getInstance().setDrawADAS(lastdrawAdas!=1);
                }else{
                    resultCallback.onFail(result);
                }
            }
        }else  if (datas.getName().equals("GETDVRCONFIGURTION")) {
            Vispect_SDK_XuLog.d(TAG,"获取行车记录参数配置的结果："+(String)datas.getObject());
            if(getDVRConfigurationCallback!=null){
                // At least six bytes are needed; a shorter reply throws
                // ArrayIndexOutOfBoundsException.
                byte[] result=Vispect_SDK_CodeUtil.stringToByte((String)datas.getObject());
                // drawADAS is true for any nonzero byte, but each mode flag is true only for
                // exactly 1. A reply byte of 2 therefore reads as true for drawADAS and false for
                // LDW.
                boolean  drawADAS=result[0]==0?false:true;
                // Java bytes are signed, so a level byte of 0xc8 arrives as -56; values up to 0x7f
                // come through unchanged.
                int condenseLevel=result[1];
                boolean  LDWModel=result[2]==1?true:false;
                boolean  HMWModel=result[3]==1?true:false;
                boolean  FCWModel=result[4]==1?true:false;
                boolean  PDWModel=result[5]==1?true:false;
                getDVRConfigurationCallback.onSuccess(drawADAS,condenseLevel,LDWModel,HMWModel,FCWModel,PDWModel);
            }
        }else  if (datas.getName().equals("SETDRIVINGBEHAVIORCONFIGURTION")) {
            Vispect_SDK_XuLog.d(TAG,"设置驾驶行为参数配置的结果："+(String)datas.getObject());
            if(resultCallback!=null){
                // Same status decoding as the other set replies, reported to the shared
                // resultCallback.
                int result= Integer.valueOf((String)datas.getObject(),16);
                if(result==0){
                    resultCallback.onSuccess();
                }else{
                    resultCallback.onFail(result);
                }
            }
        }else  if (datas.getName().equals("GETDRIVINGBEHAVIORCONFIGURTION")) {
            Vispect_SDK_XuLog.d(TAG,"获取驾驶行为参数配置的结果："+(String)datas.getObject());
            if(getDrivingBehaviorConfigurtionCallback!=null){
                byte[] result=Vispect_SDK_CodeUtil.stringToByte((String)datas.getObject());
                // Both modes are taken as signed single bytes; the rest of the reply is ignored.
                int  eventInputModel=result[0];
                int sensorInputModel=result[1];
                getDrivingBehaviorConfigurtionCallback.onSuccess(eventInputModel,sensorInputModel);
            }
        }else  if (datas.getName().equals("SETADASALARMRESULT")){
            Vispect_SDK_XuLog.d(TAG,"设置ADAS报警参数配置的结果："+(String)datas.getObject());
            if(resultCallback!=null){
                int result= Integer.valueOf((String)datas.getObject(),16);
                if(result==0){
                    resultCallback.onSuccess();
                }else{
                    resultCallback.onFail(result);
                }
            }
        }else  if (datas.getName().equals("GETADASALARMRESULT")) {
            Vispect_SDK_XuLog.d(TAG, "获取ADAS报警参数配置的结果：" + (String) datas.getObject());
            if (getADASAlarmConfigurationCallback != null) {
                byte[] result = Vispect_SDK_CodeUtil.stringToByte((String) datas.getObject());
                // Four bytes in the order ASASAlarmConfiguration sends them, each sign-extended to
                // int.
                int CarSlideBackLevel = result[0];
                int beforeCarStartUpLevel = result[1];
                int HMWModel = result[2];
                int leftCarModel = result[3];
                getADASAlarmConfigurationCallback.onSuccess(CarSlideBackLevel, beforeCarStartUpLevel, HMWModel, leftCarModel);
            }
        }else  if (datas.getName().equals("SETGPSSENSERCONFIGURTIONRESULT")) {
            Vispect_SDK_XuLog.d(TAG,"设置GPS和传感器参数配置的结果："+(String)datas.getObject());
            if(resultCallback!=null){
                int result= Integer.valueOf((String)datas.getObject(),16);
                if(result==0){
                    resultCallback.onSuccess();
                }else{
                    resultCallback.onFail(result);
                }
            }
        }else  if (datas.getName().equals("GETGPSSENSERCONFIGURTIONRESULT")) {
            Vispect_SDK_XuLog.d(TAG,"设置GPS和传感器参数配置的结果："+(String)datas.getObject());
            if(getGPSSensorConfigurationCallback!=null){
                byte[] result=Vispect_SDK_CodeUtil.stringToByte((String)datas.getObject());
                int sensorSamplingFrequency=result[0];
                int GPSSamplingFrequenc=result[1];
                // Each interval is rebuilt from two consecutive bytes by bbToInt, so the reply
                // must hold at least six bytes.
                int GPSUploadInterval=Vispect_SDK_CodeUtil.bbToInt(new byte[]{result[2],result[3]});
                int sensorUploadInterval=Vispect_SDK_CodeUtil.bbToInt(new byte[]{result[4],result[5]});
                getGPSSensorConfigurationCallback.onSuccess(sensorSamplingFrequency,GPSSamplingFrequenc,GPSUploadInterval,sensorUploadInterval);
            }
        }else  if (datas.getName().equals("SETVOLUMN")) {
            Vispect_SDK_XuLog.e(TAG,"设置语音音量的结果："+(String)datas.getObject());
            if(resultCallback!=null){
                int result= Integer.valueOf((String)datas.getObject(),16);
                if(result==0){
                    resultCallback.onSuccess();
                }else{
                    resultCallback.onFail(result);
                }
            }
        } else  if (datas.getName().equals("GETVOLUMN")) {
            if(getVoiceCallback!=null){
                Vispect_SDK_XuLog.e(TAG,"获取语音音量的结果："+(String)datas.getObject());
                // A null reply object is reported as onFail(2011), and the early return skips
                // decoding.
                if(datas.getObject()==null){
                    getVoiceCallback.onFail(2011);
                    return;
                }
                byte[] result= Vispect_SDK_CodeUtil.stringToByte((String)datas.getObject());
                // Only the first byte is used as the volume, signed like the other fields.
                int volumn=result[0];
                getVoiceCallback.onSuccess(volumn);
            }
        } else  if (datas.getName().equals("SETVOICETYPE")) {
            Vispect_SDK_XuLog.e(TAG,"设置ADAS语音类型的结果："+(String)datas.getObject());
            if(resultCallback!=null){
                int result= Integer.valueOf((String)datas.getObject(),16);
                if(result==0){
                    resultCallback.onSuccess();
                }else{
                    resultCallback.onFail(result);
                }
            }
        } else  if (datas.getName().equals("GETVOICETYPE")) {
            Vispect_SDK_XuLog.e(TAG,"获取ADAS语音类型的结果："+(String)datas.getObject());
            if(getADASVoiceTypeCallback!=null){
                byte[] result=Vispect_SDK_CodeUtil.stringToByte((String)datas.getObject());
                // The order matches setADASVoice: LDW, HMW, FCW, then PDW.
                int LDWType=result[0];
                int HMWType=result[1];
                int FCWType=result[2];
                int PDWType=result[3];
                getADASVoiceTypeCallback.onSuccess(LDWType,HMWType,FCWType,PDWType);
            }
        }

    }

    @Override
    protected void finalize() throws Throwable {
        // Removes the same fourteen names the constructor registered. This runs only if and when
        // the garbage collector finalizes the object, and nothing else in the class unsubscribes.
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
        // The superclass finalizer is called only after every name has been removed.
        super.finalize();
    }
}
