/*
 * Sends commands that control a device's live stream, lane points, horizon line, distance
 * thresholds, camera choice and low-speed alarm settings, and routes the replies back to
 * listeners. Each request method stores its listener in a field, builds a Command from an int
 * array or a hex payload, and sends it through Vispect_SDK_AppContext or
 * Vispect_SDK_SocketConnectService. Replies come back later as Vispect_SDK_NotifyCenter
 * notifications, and update matches each one by name to the stored listener. Detection, sensor and
 * speed data go to one RealViewCallback. openDeviceRealTime and closeDeviceRealTime also restart
 * or stop the TCP socket service, and startPlay and stopPlay run the UDP client.
 */
package com.example.vispect_blesdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;

import app.Vispect_SDK_AppContext;
import app.AppSettings;

import bean.Command;

import controller.CommandResponseParser;

import interf.ConnectStateListener;
import interf.GetDiatanceListener;
import interf.GetHorizontalLine;
import interf.GetSIdeAlarmCallback;
import interf.GetSPMSpeedSpace;
import interf.GetSideLowAlarmSpeedCB;
import interf.GetSideLowspeedAlarmCallback;
import interf.GetUDPcamera;
import interf.OnWifiOpenListener;
import interf.PointOfAreaListener;
import interf.RealViewCallback;
import interf.ResultListner;
import interf.SetDeviceInfoCallback;
import interf.SetPointOfArea;
import interf.SideAlarmEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import service.Vispect_SDK_SocketConnectService;
import service.Vispect_SDK_WIFIService;

import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_NotifyCenter;
import utils.Vispect_SDK_NotifyCenter.NotificationData;
import utils.Vispect_SDK_XuLog;

/**
 * Observes Vispect_SDK_NotifyCenter from construction onward. One instance holds a single listener
 * slot per request kind, so a second request of the same kind sent before the first reply replaces
 * the stored listener, and only the newest one is called.
 */
public class RealTimeHelper implements Observer {

    private static final String TAG = "RealTimeHelper";
    /**
     * May stay null. Every branch of update that uses it checks for null first, and setCallback
     * can replace it at any time.
     */
    RealViewCallback callback;
    /**
     * Created lazily by startPlay and set back to null by stopPlay, so a startPlay after stopPlay
     * builds a new client.
     */
    private UdpClientImpl udp;
    private Context context;
    /**
     * Each listener field from here on holds the one passed to the latest request of its kind.
     * update calls it when the matching reply key arrives.
     */
    private PointOfAreaListener pointListener;
    private SetPointOfArea setPointOfArea;
    private GetHorizontalLine getHorizontalLine;
    private ResultListner resultListner;
    private GetDiatanceListener getDistanceListener;
    /**
     * Same type as resultListner but a separate slot, like setSPMSpeedSpace and setUDPcamera, so
     * set requests of different kinds do not overwrite one another.
     */
    private ResultListner setDistanceListener;
    private GetSPMSpeedSpace getSPMSpeedSpace;
    private ResultListner setSPMSpeedSpace;
    private GetUDPcamera getUDPcamera;
    private ResultListner setUDPcamera;
    /**
     * Gets onFail when a GETSIDEALARMINFO notification carries null, but only if it is non-null.
     */
    private GetSIdeAlarmCallback getSideAlarm;


    /**
     * Camera type asked for by setUDPcamera and held until the switch reply. It is copied into
     * Vispect_SDK_SocketConnectService.type only when that reply reports status 0, so a failed
     * switch leaves the service's type as it was.
     */
    private int currentCameraType = 0;

    /**
     * Registers the alarm-info and low-speed keys at once, so those replies reach update before
     * any request method runs. The per-request keys are added later by each request method.
     */
    public RealTimeHelper(Context context, RealViewCallback callback) {
        this.context = context;
        // A null argument leaves the field at its default null, and setCallback can supply a
        // callback later.
        if (callback != null) {
            this.callback = callback;
        }

        Vispect_SDK_NotifyCenter.addObserver("GETSIDEALARMINFO", this);
        Vispect_SDK_NotifyCenter.addObserver("GETDSMALARMINFO", this);
        Vispect_SDK_NotifyCenter.addObserver("SETSIDECAMERASPEED", this);
        Vispect_SDK_NotifyCenter.addObserver("GETSPMLOWSPEEDALARMSTATUS", this);
        Vispect_SDK_NotifyCenter.addObserver("SETSPMLOWSPEEDALARMSTATUS", this);
        Vispect_SDK_NotifyCenter.addObserver("GETSPMLOWSPEEDALARMSPEED", this);
        Vispect_SDK_NotifyCenter.addObserver("SETSPMLOWSPEEDALARMSPEED", this);

    }

    /**
     * 打开设备推送流数据
     *
     * @param listener 结果监听器
     */
    public void openDeviceRealTime(OnWifiOpenListener listener, boolean getsensor) {
        // The listener is handed to CommandResponseParser before the command goes out, so it is in
        // place when the reply is parsed.
        CommandResponseParser.setWifiOpenListener(listener);
        Command command = CommandResponseParser.createCommandInts(new int[]{0x20, 1, 0, 0, 2});
        Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
        // The sensor command is sent only when getsensor is true. The same flag then reaches
        // connectOrCloseTcpSocket, which stores it in the service's static cangetsensor field.
        if (getsensor) {
            Command command1 = CommandResponseParser.createCommandInts(new int[]{0x34, 0});
            Vispect_SDK_AppContext.getInstance().sendCommand(command1.toCode());
        }
        // Restarting the TCP service is the last step of opening, after both commands have been
        // sent.
        connectOrCloseTcpSocket(true, getsensor);
    }

    /**
     * 打开udp
     */
    public void openUdpProt() {

        // Sent only when the AppContext connect mode is 1. In any other mode this method does
        // nothing, and closeUdpProt follows the same rule.
        if (Vispect_SDK_AppContext.getInstance().getConnectMode() == 1) {
            Command command = CommandResponseParser.createCommandInts(new int[]{0x33, 0});
            Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
        }
    }

    /**
     * 关闭udp
     */
    public void closeUdpProt() {
        if (Vispect_SDK_AppContext.getInstance().getConnectMode() == 1) {
            Command command = CommandResponseParser.createCommandInts(new int[]{0x33, 1});
            Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
        }
    }

    /**
     * 打开tcp
     */
    public void openTcpProt() {
        // Unlike the UDP pair, the TCP open and close commands are sent whatever the connect mode
        // is.
        Command command = CommandResponseParser.createCommandInts(new int[]{0x33, 2});
        Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
    }

    /**
     * 关闭tcp
     */
    public void closeTcpProt() {
        Command command = CommandResponseParser.createCommandInts(new int[]{0x33, 3});
        Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
    }

    /**
     * 关闭设备推送流数据
     */
    public void closeDeviceRealTime(boolean getsensor) {
        // Mirrors openDeviceRealTime in the same order: clear the listener, send the stop command,
        // send the optional sensor-off command, then stop the socket service with reconnect
        // disabled.
        CommandResponseParser.setWifiOpenListener(null);
        Command command = CommandResponseParser.createCommandInts(new int[]{0x20, 0, 0, 0, 2});
        Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
        if (getsensor) {
            Command command1 = CommandResponseParser.createCommandInts(new int[]{0x34, 1});
            Vispect_SDK_AppContext.getInstance().sendCommand(command1.toCode());
        }
        connectOrCloseTcpSocket(false, getsensor);
    }

    /**
     * 获取SPM车道点
     *
     * @param listener      获取车道点结果监听器
     * @param laneLineCount 车道数
     */
    public void getPointOfArea(PointOfAreaListener listener, byte laneLineCount) {
        // The reply arrives under key "0", where update reads a count and then that many points.
        // Registering before sending means a fast reply still finds this observer.
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(0), this);

        this.pointListener = listener;
        // The byte is widened to int as the third array element, so a negative byte such as (byte)
        // 0x80 is sent as -128.
        Command command = CommandResponseParser.createCommandInts(new int[]{0x45, 0, laneLineCount});
        Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());

    }

    /**
     * 设置车道点
     *
     * @param setPointOfArea SPM设置车道点结果监听器
     * @param areaNumber     车道数
     * @param pointOfAreas   车道点坐标数组
     */
    public void setPointOfArea(SetPointOfArea setPointOfArea, int areaNumber, ArrayList<Point> pointOfAreas) {

        // Reply key "1" carries a hex status: 0 calls setPointOfArea.onSuccess, and any other
        // value is passed to onFail.
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(1), this);
        this.setPointOfArea = setPointOfArea;
        // The payload is areaNumber, then the point count, then x followed by y for each point,
        // with each coordinate converted by intToByteArray and bytesToString. An empty list sends
        // only the two leading fields.
        StringBuffer sb = new StringBuffer();
        sb.append(Vispect_SDK_CodeUtil.intToStr(areaNumber, 2));
        sb.append(Vispect_SDK_CodeUtil.intToStr(pointOfAreas.size(), 2));
        for (Point pointOfArea : pointOfAreas) {
            sb.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray(pointOfArea.x)));
            sb.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray(pointOfArea.y)));
        }
        Command command = CommandResponseParser.createStringCommand(sb.toString(), new int[]{0x45, 1});
        // Sent straight through Vispect_SDK_SocketConnectService.send rather than
        // AppContext.sendCommand, as setHorizontalLine also does.
        Vispect_SDK_SocketConnectService.send(command.toCode());
    }

    /**
     * 获取SPM灭点线高度
     *
     * @param getHorizontalLine 灭点线高度结果监听器
     * @param areaType          灭点线车道数
     */
    public void getHorizontalLine(GetHorizontalLine getHorizontalLine, int areaType) {
        // Reply key "2" is read as one hex integer with Integer.parseInt. A null payload calls
        // onFail instead.
        this.getHorizontalLine = getHorizontalLine;
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(2), this);

        Command command = CommandResponseParser.createCommandInts(new int[]{0x45, 2, areaType});
        Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
    }

    /**
     * 设置SPM灭点线高度
     *
     * @param resultListner 设置效果监听器
     * @param areaType      灭点线车道数
     * @param areaHeight    灭点线高度
     */
    public void setHorizontalLine(ResultListner resultListner, int areaType, int areaHeight) {
        // Reply key "3" carries a hex status, and 0 means success.
        this.resultListner = resultListner;
        StringBuffer sb = new StringBuffer();
        sb.append(Vispect_SDK_CodeUtil.intToStr(areaType, 2));
        sb.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray(areaHeight)));

        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(3), this);
        Command command = CommandResponseParser.createStringCommand(sb.toString(), new int[]{0x45, 3});
        Vispect_SDK_SocketConnectService.send(command.toCode());
    }

    /**
     * 获取SPM距离车道宽度阈值
     *
     * @param getDistanceListener 获取距离宽度阈值参数结果监听器
     * @param areaType            距离宽度车道数
     */
    public void getDiatance(GetDiatanceListener getDistanceListener, int areaType) {
        // Reply key "4" is split into three hex fields at characters 0-4, 4-8 and 8-16.
        this.getDistanceListener = getDistanceListener;
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(4), this);

        // Unlike getHorizontalLine, areaType goes into the string payload through intToStr instead
        // of being a third int in the command array.
        Command command = CommandResponseParser.createStringCommand(Vispect_SDK_CodeUtil.intToStr(areaType, 2), new int[]{0x45, 4});
        Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
    }

    /**
     * 设置SPM距离车宽度阈值设置
     *
     * @param setDistanceListener 获取距离宽度阈值参数结果监听器
     * @param areaNumber          距离宽度车道数
     * @param threshold           阈值
     * @param carWidth            车宽
     * @param areaType            类型
     */
    public void setDistance(ResultListner setDistanceListener, int areaNumber, int threshold, int carWidth, int areaType) {
        this.setDistanceListener = setDistanceListener;
        StringBuffer sb = new StringBuffer();
        sb.append(Vispect_SDK_CodeUtil.intToStr(areaNumber, 2));
        // threshold and carWidth go through intToByteArray16, while areaType uses intToByteArray,
        // so each field has the width its helper produces.
        sb.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray16(threshold)));
        sb.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray16(carWidth)));
        sb.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray(areaType)));
        // Reply key "5" routes the status to setDistanceListener.
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(5), this);
        Command command = CommandResponseParser.createStringCommand(sb.toString(), new int[]{0x45, 5});
        Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
    }

    /**
     * 获取前向车辆距离的基准速度与基准空间
     *
     * @param getSPMSpeedSpace 获取 结果
     * @param areaType         车道
     */
    public void getSPMSpeedSpace(GetSPMSpeedSpace getSPMSpeedSpace, int areaType) {
        this.getSPMSpeedSpace = getSPMSpeedSpace;
        // The reply is observed under key "22", not a key equal to the array value 6, because key
        // "6" belongs to the camera-switch reply.
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(22), this);
        Command command = CommandResponseParser.createStringCommand(Vispect_SDK_CodeUtil.intToStr(areaType, 2), new int[]{0x45, 6});
        Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
    }

    /**
     * 设置前向车辆距离的基准速度与基准空间
     */
    public void setSPMSPeedSpace(ResultListner setSPMSpeedSpace, int areaNumber, int baseSpeed, int baseSapce) {
        // Registers no key itself. Its result comes under SETSIDECAMERASPEED, which the
        // constructor already observes, and update skips that result while this field is null.
        this.setSPMSpeedSpace = setSPMSpeedSpace;
        StringBuffer sb = new StringBuffer();
        // areaNumber, baseSpeed and baseSapce are each passed through intToStr with width 2, in
        // that order.
        sb.append(Vispect_SDK_CodeUtil.intToStr(areaNumber, 2));
        sb.append(Vispect_SDK_CodeUtil.intToStr(baseSpeed, 2));
        sb.append(Vispect_SDK_CodeUtil.intToStr(baseSapce, 2));
        Command command = CommandResponseParser.createStringCommand(sb.toString(), new int[]{0x45, 7});
        Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
    }

    /**
     * 获取 当前 摄像头 信息
     */
    public void getUDPcamera(GetUDPcamera getUDPcamera) {
        this.getUDPcamera = getUDPcamera;
        // Reply key "7" is one hex integer passed to onSuccess. A null payload calls onFail.
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(7), this);
        Command command = CommandResponseParser.createCommandInts(new int[]{0x33, 7});
        Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
    }

    /**
     * 切换摄像头
     *
     * @param cameraType 切换成功后记录的摄像头类型
     */
    public void setUDPcamera(ResultListner setUDPcamera, int areaType, int cameraType) {
        this.setUDPcamera = setUDPcamera;
        // The requested type is stored now but applied only on a successful reply in update's key
        // "6" branch.
        this.currentCameraType = cameraType;
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(6), this);
        Command command = CommandResponseParser.createStringCommand(Vispect_SDK_CodeUtil.intToStr(areaType, 2), new int[]{0x33, 6});
        Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
    }

    /**
     * 开始播放
     */
    public void startPlay() {

        // An existing client is reused, but onCreate and onResume run on every call either way.
        if (udp == null) {
            udp = new UdpClientImpl();
        }
        // Uses a fixed host literal when Vispect_SDK_WIFIService.isNeedClose is true, and
        // AppSettings.deviceIp otherwise.
        udp.onCreate(Vispect_SDK_WIFIService.isNeedClose ? "192.168.43.1" : AppSettings.deviceIp);
        udp.onResume();
        // stopPlay removes these same four keys, so a key added here must also be removed there.
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(39169), this);
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(39), this);
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(52), this);
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(40), this);
    }

    /**
     * 停止播放
     */
    public void stopPlay() {

        // The null check makes stopPlay skip the client when startPlay never ran or stopPlay
        // already ran.
        if (udp != null) {
            udp.onDestory();
            udp = null;
        }
        Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(39169), this);
        Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(39), this);
        Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(52), this);
        Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(40), this);

    }

    /**
     * Set by getSPMLowAlarmStatus. update gives it onFail(2011) for a null payload and otherwise
     * the first byte decoded from the payload.
     */
    private GetSideLowspeedAlarmCallback getSideLowspeedAlarmStatus;

    /**
     * 后去SPM低速模式报警状态
     */
    public void getSPMLowAlarmStatus(GetSideLowspeedAlarmCallback getSideLowspeedAlarmStatus) {
        this.getSideLowspeedAlarmStatus = getSideLowspeedAlarmStatus;
        // No key is registered here because the constructor already observes
        // GETSPMLOWSPEEDALARMSTATUS.
        Command command = CommandResponseParser.createCommandInts(new int[]{0x45, 8});
        Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
    }

    /**
     * Shared by setSPMLowAlarmStatus and setSPMLowAlarmSpeed. Whichever of the two ran last
     * receives both the status reply and the speed-range reply.
     */
    private SetDeviceInfoCallback resultCallback;

    /**
     * 设置SPM低速报警模式
     */
    public void setSPMLowAlarmStatus(int spm_low_alarm_status, SetDeviceInfoCallback resultCallback) {
        this.resultCallback = resultCallback;
        StringBuffer sb = new StringBuffer();
        // The (byte) cast keeps the low eight bits, and %02x prints them as two hex digits: 1
        // gives "01", 255 gives "ff" and 256 gives "00".
        sb.append(String.format("%02x", (byte) spm_low_alarm_status));
        Command command = CommandResponseParser.createStringCommand(sb.toString(), new int[]{0x45, 9});
        Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
    }

    /**
     * Set by getSPMLowAlarmSpeed. The reply's first two hex digits become start and the next two
     * become end.
     */
    private GetSideLowAlarmSpeedCB getSideLASpeed;


    /**
     * The reply comes under GETSPMLOWSPEEDALARMSPEED, which the constructor registered, so this
     * method only stores the callback and sends.
     */
    public void getSPMLowAlarmSpeed(GetSideLowAlarmSpeedCB getSideLASpeed) {
        this.getSideLASpeed = getSideLASpeed;
        Command command = CommandResponseParser.createCommandInts(new int[]{0x45, 10});
        Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
    }

    /**
     * Sends startSpeed then endSpeed, each through intToStr with width 2. The result returns under
     * SETSPMLOWSPEEDALARMSPEED to the shared resultCallback.
     */
    public void setSPMLowAlarmSpeed(int startSpeed,int endSpeed, SetDeviceInfoCallback resultCallback) {
        this.resultCallback = resultCallback;
        StringBuffer sb = new StringBuffer();
        sb.append(Vispect_SDK_CodeUtil.intToStr(startSpeed, 2));
        sb.append(Vispect_SDK_CodeUtil.intToStr(endSpeed, 2));
        Command command = CommandResponseParser.createStringCommand(sb.toString(), new int[]{0x45, 11});
        Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
    }

    /**
     * 用于打开或者关闭TCP服务
     */
    void connectOrCloseTcpSocket(boolean isOpen, boolean getsensor) {

        // Both branches close the current socket first, so opening always begins from a closed
        // socket. The reconnect flag is set last, after startorstopService has written the service
        // flags.
        if (isOpen) {
            //开启连接
            Vispect_SDK_SocketConnectService.closeSocket();
            startorstopService(true, getsensor);
            Vispect_SDK_SocketConnectService.setCanreconnect(true);
        } else {
            Vispect_SDK_SocketConnectService.closeSocket();
            startorstopService(false, getsensor);
            Vispect_SDK_SocketConnectService.setCanreconnect(false);
        }

    }

    /**
     * Writes the two static flags before any start, so they already hold the new values when
     * startService runs. With false, only the flags change and no start or stop call is made.
     */
    void startorstopService(boolean cantoreconnect, boolean cangetsensor) {
        Vispect_SDK_XuLog.e("SocketConnectService", "开始启动或者关闭tcp服务：" + cantoreconnect);
        Intent intent = new Intent(Vispect_SDK_AppContext.getInstance().getContext(), Vispect_SDK_SocketConnectService.class);

        Vispect_SDK_SocketConnectService.cantoreconnect = cantoreconnect;
        Vispect_SDK_SocketConnectService.cangetsensor = cangetsensor;
        if (cantoreconnect) {
            Vispect_SDK_AppContext.getInstance().getContext().startService(intent);
            // A listener whose onConnect does nothing is installed each time the service is
            // started.
            Vispect_SDK_SocketConnectService.setConnectStateListener(new ConnectStateListener() {

                @Override
                public void onConnect(boolean isConnect) {

                }
            });
            Vispect_SDK_XuLog.d("开始在启动了");
        }
    }

    /**
     * Dispatches on the notification name. The first if-chain handles the key "39169" draw list
     * and the DSM face points. The second handles every request reply plus the side-alarm, sensor
     * and speed data. No name matches a branch in both chains, so at most one branch runs.
     */
    @Override
    public void update(Observable observable, Object data) {
        NotificationData uint = (NotificationData) data;

        if (String.valueOf(39169).equalsIgnoreCase(uint.getName())) {
            // The list of byte lists is passed to onGetADASRecInfo unchanged. Its size is logged
            // even when no callback is set.
            ArrayList<ArrayList<Byte>> drawList = (ArrayList<ArrayList<Byte>>) uint.getObject();
            Vispect_SDK_XuLog.e(TAG, "收到消息了   drawList.size=" + drawList.size());
            if (callback != null) {
                callback.onGetADASRecInfo(drawList);
            }
        } else if ("GETDSMALARMINFO".equalsIgnoreCase(uint.getName())) {
            String result = (String) uint.getObject();
            // A payload shorter than two characters cannot hold the face count, so it is only
            // logged.
            if (result != null && result.length() >= 2) {
                Map<Integer, List<Point>> alarmInfoMap = new HashMap<>();
                List<Point> points = new ArrayList<>();
                Vispect_SDK_XuLog.e(TAG, "GET_DSM_ALARM_INFO result: " + result);
                // Layout: two hex digits for the face count, then for each face two digits of
                // point count, 16 digits per point (8 for x, 8 for y) and 10 trailing characters.
                // For example, "01", then "02", then 32 digits, then 10 characters yields face 0
                // with two points.
                int faceCount = Integer.valueOf(result.substring(0, 2), 16);
                Vispect_SDK_XuLog.e(TAG, "GET_DSM_ALARM_INFO faceCount: " + faceCount);
                int beginIndex = 2;
                // The loop stops once fewer than two characters remain, so a face count larger
                // than the data yields fewer map entries.
                for (int i = 0; i < faceCount && beginIndex + 2 <= result.length(); i++) {
                    int pointCounts = Integer.valueOf(result.substring(beginIndex, beginIndex + 2), 16);
                    Vispect_SDK_XuLog.e(TAG, "GET_DSM_ALARM_INFO pointCounts: " + pointCounts);
                    beginIndex += 2;
                    // Caps the count at the whole points that fit in what is left. With 40
                    // characters remaining and 5 declared, only 40/16 = 2 points are read.
                    pointCounts = Math.min(pointCounts, (result.length() - beginIndex) / 16);

                    for (int j = 0; j < pointCounts; j++) {
                        Point point = new Point();
                        int pointIndex = beginIndex + j * 16;
                        try {
                            // Parsing as long and then casting accepts eight-digit values above
                            // 7fffffff: "ffffffff" becomes -1.
                            point.x = (int) Long.parseLong(result.substring(pointIndex, pointIndex + 8), 16);
                            point.y = (int) Long.parseLong(result.substring(pointIndex + 8, pointIndex + 16), 16);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Vispect_SDK_XuLog.e(TAG, "has exception x: " + result.substring(pointIndex, pointIndex + 8) + " y : " + result.substring(pointIndex + 8, pointIndex + 16));
                        }
                        Vispect_SDK_XuLog.e(TAG, "GET_DSM_ALARM_INFO x: " + point.x + " y : " + point.y);
                        points.add(point);
                    }
                    Vispect_SDK_XuLog.e(TAG, "GET_DSM_ALARM_INFO points.size(): " + points.size());
                    beginIndex += pointCounts * 16;
                    alarmInfoMap.put(i, points);
                    // A fresh list for the next face keeps it from appending to the list just
                    // stored in the map.
                    points = new ArrayList<>();
                    // skip the 10 characters that follow each face's points
                    beginIndex += 10;
                }

                // This branch calls the callback only when one is set.
                if (callback != null) {
                    callback.onGetDSMAlarmInfo(alarmInfoMap);
                }

            } else {
                Vispect_SDK_XuLog.e(TAG, "on get DSM alarm info failed");
            }
        }
        // Key "0" payload: two hex digits of point count, then 16 digits per point (8 for x, 8 for
        // y). For example, "01" followed by "00000064000000c8" gives the point (100, 200). A null
        // payload, or one shorter than two characters, calls onFail(0).
        if (String.valueOf(0).equalsIgnoreCase(uint.getName())) {
            if (uint.getObject() == null) {
                pointListener.onFail(0);
                return;
            }
            ArrayList<Point> points = new ArrayList<>();
            // Concatenating with "" turns the object into its string form.
            String result = uint.getObject() + "";
            if (result.length() < 2) {
                pointListener.onFail(0);
                return;
            }
            int number = Integer.valueOf(result.substring(0, 2), 16);
            result = result.substring(2, result.length());
            // The count is capped at the whole 16-digit groups present: "03" with 32 digits yields
            // 2 points, and onSuccess receives the capped count.
            number = Math.min(number, result.length() / 16);
            for (int i = 0; i < number; i++) {
                Point pt = new Point();
                pt.x = Integer.valueOf(result.substring(0, 8), 16);
                pt.y = Integer.valueOf(result.substring(8, 16), 16);
                // The consumed prefix is dropped each round, so every point is read from index 0.
                result = result.substring(16, result.length());
                points.add(pt);
            }
            pointListener.onSuccess(number, points);

        } else if (String.valueOf(1).equalsIgnoreCase(uint.getName())) {
            String result = (String) uint.getObject();
            // "00" calls onSuccess and "0a" calls onFail(10). The other status replies below
            // follow this same rule.
            int status = Integer.valueOf(result, 16);
            if (status == 0) {
                setPointOfArea.onSuccess();
            } else {
                setPointOfArea.onFail(status);
            }
        } else if (String.valueOf(7).equalsIgnoreCase(uint.getName())) {//获取摄像头的信息返回
            String result = (String) uint.getObject();
            if (result != null) {
                int getresult = Integer.valueOf(result, 16);
                getUDPcamera.onSuccess(getresult);
            } else {
                getUDPcamera.onFail();
            }

        } else if (String.valueOf(6).equalsIgnoreCase(uint.getName())) {//切换摄像头的信息返回
            String result = (String) uint.getObject();
            int status = Integer.valueOf(result, 16);
            if (status == 0) {
                // The pending camera type becomes the service's type only in this success path.
                Vispect_SDK_SocketConnectService.type = currentCameraType;
                setUDPcamera.onSuccess();
            } else {
                setUDPcamera.onFail(status);
            }
        } else if (String.valueOf(2).equalsIgnoreCase(uint.getName())) {//获取灭点线高度的返回结果
            String result = (String) uint.getObject();
            if (result != null) {
                int getresult = Integer.parseInt(result, 16);
                getHorizontalLine.onSuccess(getresult);
            } else {
                getHorizontalLine.onFail();
            }

        } else if (String.valueOf(3).equalsIgnoreCase(uint.getName())) {//设置灭点线高度的返回结果
            String result = (String) uint.getObject();
            int status = Integer.valueOf(result, 16);
            if (status == 0) {
                resultListner.onSuccess();
            } else {
                resultListner.onFail(status);
            }
        } else if (String.valueOf(4).equalsIgnoreCase(uint.getName())) {
            String result = (String) uint.getObject();

            if (result != null) {
                // Example: "0064", "00c8", "0000012c" gives 100, 200 and 300.
                int getresult = Integer.valueOf(result.substring(0, 4), 16);
                int getresult2 = Integer.valueOf(result.substring(4, 8), 16);
                int getresult3 = Integer.valueOf(result.substring(8, 16), 16);

                getDistanceListener.onSuccess(getresult, getresult2, getresult3);
            } else {
                getDistanceListener.onFail(0);
            }

        } else if (String.valueOf(5).equalsIgnoreCase(uint.getName())) {
            String result = (String) uint.getObject();
            int status = Integer.valueOf(result, 16);
            if (status == 0) {
                setDistanceListener.onSuccess();
            } else {
                setDistanceListener.onFail(status);
            }
        } else if (String.valueOf(22).equalsIgnoreCase(uint.getName())) {
            String result = (String) uint.getObject();
            if (result != null) {
                // Two two-digit hex fields: "3c14" gives 60 and 20.
                int getresult = Integer.valueOf(result.substring(0, 2), 16);
                int getresult2 = Integer.valueOf(result.substring(2, 4), 16);
                getSPMSpeedSpace.onSuccess(getresult, getresult2);
            } else {
                getSPMSpeedSpace.onFail(0);
            }

        } else if (uint.getName().equals("SETSIDECAMERASPEED")) {
            Vispect_SDK_XuLog.e(TAG, "设置侧边镜头的结果：" + (String) uint.getObject());
            // This is the reply to setSPMSPeedSpace, and it is ignored while no setter listener is
            // stored.
            if (setSPMSpeedSpace != null) {
                String result = (String) uint.getObject();
                int status = Integer.valueOf(result, 16);
                if (status == 0) {
                    setSPMSpeedSpace.onSuccess();
                } else {
                    setSPMSpeedSpace.onFail(status);
                }
            }

        } else if ("GETSIDEALARMINFO".equalsIgnoreCase(uint.getName())) {
            String result = (String) uint.getObject();

            if (result == null) {
                if (getSideAlarm != null) {
                    getSideAlarm.onFail();
                }
                return;
            }
            int length = result.length();
            ArrayList<SideAlarmEvent> listEvent = new ArrayList<>();
            Vispect_SDK_XuLog.e(TAG, "收到消息了   KEY_ACT_GET_ALARM result =  " + result);
            // Each side-alarm record is 38 hex characters, and a trailing partial record is
            // dropped: 80 characters give 2 records.
            int count = length / 38;
            for (int i = 0; i < count; i++) {
                SideAlarmEvent alarmTarget = new SideAlarmEvent();
                Point ptLeft = new Point(), ptRight = new Point();
                // Offsets within a record: 0-16 hold the two box corners at four digits per
                // coordinate, then target at 16, alarm type at 18, distance at 20, ttc at 24,
                // headway at 28, horizontal at 32, and at 36 the value that picks the color.
                ptLeft.x = Integer.valueOf(result.substring(i * 38, i * 38 + 4), 16);
                ptLeft.y = Integer.valueOf(result.substring(i * 38 + 4, i * 38 + 8), 16);
                ptRight.x = Integer.valueOf(result.substring(i * 38 + 8, i * 38 + 12), 16);
                ptRight.y = Integer.valueOf(result.substring(i * 38 + 12, i * 38 + 16), 16);
                alarmTarget.setLeftTop(ptLeft);
                alarmTarget.setRightBtm(ptRight);
                alarmTarget.setTarget(Integer.valueOf(result.substring(i * 38 + 16, i * 38 + 18), 16));
                alarmTarget.setAlarmType(Integer.valueOf(result.substring(i * 38 + 18, i * 38 + 20), 16));
                alarmTarget.setDistance(Integer.valueOf(result.substring(i * 38 + 20, i * 38 + 24), 16));
                alarmTarget.setTtc(Integer.valueOf(result.substring(i * 38 + 24, i * 38 + 28), 16));
                alarmTarget.setHeadway(Integer.valueOf(result.substring(i * 38 + 28, i * 38 + 32), 16));
                alarmTarget.setHorizontal(Integer.valueOf(result.substring(i * 38 + 32, i * 38 + 36), 16));

                alarmTarget.setIsFont(Integer.valueOf(result.substring(i * 38 + 36, i * 38 + 38), 16));
                // A value of 3 colors the box red, and any other value green.
                alarmTarget.setColor(alarmTarget.getIsFont() == 3 ? Color.RED : Color.GREEN);
                listEvent.add(alarmTarget);
            }
            // When no whole record fits, for example in a 37-character payload, one transparent
            // box at (0,0)-(0,0) is sent, so the callback gets a one-element list instead of an
            // empty one.
            if (listEvent.size() <= 0) {
                SideAlarmEvent alarmTarget = new SideAlarmEvent();
                alarmTarget.setColor(Color.TRANSPARENT);
                Point ptLeft = new Point();
                ptLeft.x = 0;
                ptLeft.y = 0;
                Point ptRight = new Point();
                ptRight.x = 0;
                ptRight.y = 0;
                alarmTarget.setLeftTop(ptLeft);
                alarmTarget.setRightBtm(ptRight);
                listEvent.add(alarmTarget);
            }

            if (callback != null) {
                callback.onGetSideRecInfo(listEvent);
            }
        } else if (String.valueOf(52).equalsIgnoreCase(uint.getName())) {

            @SuppressWarnings("unchecked")
            HashMap<Integer, Float> sensorData = (HashMap<Integer, Float>) uint.getObject();

            // Map keys 1, 2 and 3 become x, y and z, each unboxed to float.
            float x = sensorData.get(1);
            float y = sensorData.get(2);
            float z = sensorData.get(3);
            if (callback != null) {
                callback.onGetSensorData(x, y, z);
            }
        } else if (String.valueOf(40).equalsIgnoreCase(uint.getName())) {
            @SuppressWarnings("unchecked")
            HashMap<Integer, String> gpsData = (HashMap<Integer, String>) uint.getObject();
            // The speed is the string stored under key 0x0900 in the GPS map, passed on as text.
            String speed = gpsData.get(0x0900);

            if (callback != null) {
                callback.onGetSpeedData(speed);
            }
        } else if (uint.getName().equals("GETSPMLOWSPEEDALARMSTATUS")) {
            Vispect_SDK_XuLog.e(TAG, "获取SPM低速报警模式的状态:" + (String) uint.getObject());
            if (getSideLowspeedAlarmStatus != null) {
                if (uint.getObject() == null) {
                    getSideLowspeedAlarmStatus.onFail(2011);
                    return;
                }
                // Only the first decoded byte is reported.
                byte b = Vispect_SDK_CodeUtil.stringToByte((String) uint.getObject())[0];
                getSideLowspeedAlarmStatus.onSuccess(b);
            }

        } else if (uint.getName().equals("SETSPMLOWSPEEDALARMSTATUS")) {
            Vispect_SDK_XuLog.e(TAG, "设置SPM低速报警模式的结果:" + (String) uint.getObject());
            if (resultCallback != null) {
                // Goes to the resultCallback shared with setSPMLowAlarmSpeed.
                int status = Integer.valueOf((String) uint.getObject(), 16);
                if (status == 0) {
                    resultCallback.onSuccess();
                } else {
                    resultCallback.onFail(status);
                }
            }

        } else if (uint.getName().equals("GETSPMLOWSPEEDALARMSPEED")) {
            String result =(String) uint.getObject();
            Vispect_SDK_XuLog.e(TAG,"result:"+(String) uint.getObject());
            if (result != null) {
                // Two two-digit hex fields: "1e50" gives a start of 30 and an end of 80.
                int start = Integer.valueOf(result.substring(0, 2), 16);
                int end = Integer.valueOf(result.substring(2, 4), 16);
                getSideLASpeed.onSuccess(start,end);
            } else {
                getSideLASpeed.onFail(0);
            }

        } else if (uint.getName().equals("SETSPMLOWSPEEDALARMSPEED")) {
            Vispect_SDK_XuLog.e(TAG, "设置SPM低速报警模式车速区间的结果:" + (String) uint.getObject());
            if (resultCallback != null) {
                // Goes to the resultCallback shared with setSPMLowAlarmStatus.
                int status = Integer.valueOf((String) uint.getObject(), 16);
                if (status == 0) {
                    resultCallback.onSuccess();
                } else {
                    resultCallback.onFail(status);
                }
            }

        }
    }

    /**
     * Replaces the callback given to the constructor, and null is accepted because every use
     * checks for it.
     */
    public void setCallback(RealViewCallback callback) {
        this.callback = callback;
    }

    /**
     * Removes five of the constructor's registrations when the collector finalizes the object. The
     * stream keys are removed by stopPlay.
     */
    @Override
    protected void finalize() throws Throwable {
        Vispect_SDK_NotifyCenter.removeObserver("SETSIDECAMERASPEED", this);
        Vispect_SDK_NotifyCenter.removeObserver("GETSPMLOWSPEEDALARMSTATUS", this);
        Vispect_SDK_NotifyCenter.removeObserver("SETSPMLOWSPEEDALARMSTATUS", this);
        Vispect_SDK_NotifyCenter.removeObserver("GETSPMLOWSPEEDALARMSPEED", this);
        Vispect_SDK_NotifyCenter.removeObserver("SETSPMLOWSPEEDALARMSPEED", this);
        super.finalize();
    }
}
