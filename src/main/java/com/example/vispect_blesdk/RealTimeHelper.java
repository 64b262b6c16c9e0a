/*
 * Drives a device's live view and side-camera calibration. It sends framed commands through the
 * SDK's shared senders and turns replies, which arrive as Vispect_SDK_NotifyCenter notifications,
 * into listener callbacks. Most request methods store their listener in a field, register this
 * object for a reply name (a decimal string such as "4", or a fixed tag), then send. update()
 * later matches that name, parses the hex payload and calls the stored listener.
 * openDeviceRealTime and closeDeviceRealTime start or stop the TCP socket service, while startPlay
 * and stopPlay own a UDP client whose frames go to the RealViewCallback.
 */
package com.example.vispect_blesdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;

import app.Vispect_SDK_AppConfig;
import app.Vispect_SDK_AppContext;

import bean.Command;
import bean.DrawShape;

import com.socket.support.UdpClientMutilThread;

import controller.Vispect_SDK_CommandCenter;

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
import interf.SocketConnectStateListener;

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
 * Implements Observer so that Vispect_SDK_NotifyCenter can deliver replies to update(). Each
 * listener field holds only the latest request of its kind, so a reply always goes to whichever
 * listener was stored last.
 */
public class RealTimeHelper implements Observer {
	private static final String TAG = "RealTimeHelper";
	/**
	 * Created lazily by startPlay and set back to null by stopPlay, so it is non-null only between
	 * those calls.
	 */
	private UdpClientImpl udp;
	private Context context;
	private PointOfAreaListener pointListener;
	private SetPointOfArea setPointOfArea;
	private GetHorizontalLine getHorizontalLine;
	private ResultListner resultListner;
	private GetDiatanceListener getDistanceListener;
	private ResultListner setDistanceListener;
	private GetSPMSpeedSpace getSPMSpeedSpace;
	private ResultListner setSPMSpeedSpace;
	private GetUDPcamera getUDPcamera;
	private GetSIdeAlarmCallback getSideAlarm;
	private ResultListner setUDPcamera;
	/**
	 * Shared by setSPMLowAlarmStatus and setSPMLowAlarmSpeed; the later call overwrites the
	 * earlier, and both reply names in update() report to this one field.
	 */
	private SetDeviceInfoCallback resultCallback;
	private GetSideLowspeedAlarmCallback getSpmLowspeedAlarmStatus;
	private GetSideLowAlarmSpeedCB getSPMLASpeed;
	/**
	 * Remembered by setUDPcamera, but copied to Vispect_SDK_SocketConnectService.type only when
	 * the reply under name "6" carries code 0.
	 */
	private int currentCameraType = 0;

	/**
	 * A null callback leaves the field unset; every use of it is null-checked. The seven fixed
	 * names registered here let side-alarm, DSM and low-speed replies arrive without a per-request
	 * registration.
	 */
	public RealTimeHelper(Context context,RealViewCallback c) {
		this.context = context;
		if (c != null) {
			this.callback = c;
		}
		Vispect_SDK_NotifyCenter.addObserver("GETSIDEALARMINFO", this);// 侧边预警分析报警信息
		Vispect_SDK_NotifyCenter.addObserver("GETDSMALARMINFO", this);
		Vispect_SDK_NotifyCenter.addObserver("SETSIDECAMERASPEED", this);

		Vispect_SDK_NotifyCenter.addObserver("GETSPMLOWSPEEDALARMSTATUS", this);
		Vispect_SDK_NotifyCenter.addObserver("SETSPMLOWSPEEDALARMSTATUS", this);
		Vispect_SDK_NotifyCenter.addObserver("GETSPMLOWSPEEDALARMSPEED", this);
		Vispect_SDK_NotifyCenter.addObserver("SETSPMLOWSPEEDALARMSPEED", this);

	}

	/**
	 * 打开设备的实时数据传输
	 * 
	 * @param wifiopenlister
	 *            打开设备成功时的callback
	 */
	public void openDeviceRealTime(OnWifiOpenListener wifiopenlister, boolean iscalibration) {

		// The listener is handed to the command center before the command is sent, so it is
		// already in place when a reply comes back.
		Vispect_SDK_CommandCenter.setLister(wifiopenlister);
		// Differs from the close command only in its second element (1 here, 0 in
		// closeDeviceRealTime).
		Command cmd = Vispect_SDK_CommandCenter.createCommand(new int[]{32, 1, 0, 0, 2});
		Vispect_SDK_AppContext.getInstance().send(cmd.toCode());
		if(iscalibration){
			
			// Sent only in calibration mode; closeDeviceRealTime sends the matching {52, 1}. The
			// same flag also sets the service's cangetsensor flag further down.
			Command gsCmd = Vispect_SDK_CommandCenter.createCommand(new int[]{52, 0});
			Vispect_SDK_AppContext.getInstance().send(gsCmd.toCode());
		}
		
		
		// 打开TCP的连接,传输数据
		connectOrCloseTcpSocket(true,iscalibration);
	}
	/**
	 * 打开UDP 端口，只在通信类型为1时发送
	 */
	public void openUdpProt(){
		// With any other communication type this method sends nothing.
		if(Vispect_SDK_AppContext.getInstance().getCOMMUNICATION_TYPE()==1){
			Command btcmd = Vispect_SDK_CommandCenter.createCommand(new int[]{51, 0});
			Vispect_SDK_AppContext.getInstance().send(btcmd.toCode());
		}

	}
	/**
	 * 关闭UDP 端口，只在通信类型为1时发送
	 */
	public void closeUdpProt(){
		if(Vispect_SDK_AppContext.getInstance().getCOMMUNICATION_TYPE()==1){
			Command btcmd = Vispect_SDK_CommandCenter.createCommand(new int[]{51, 1});
			Vispect_SDK_AppContext.getInstance().send(btcmd.toCode());
		}
	
	}
	/**
	 * 打开TCP 端口
	 */
	public void openTcpProt(){
		// Sent regardless of communication type, unlike the UDP variants; the second element 2
		// opens and 3 closes.
		Command btcmd = Vispect_SDK_CommandCenter.createCommand(new int[]{51, 2});
		Vispect_SDK_AppContext.getInstance().send(btcmd.toCode());
		
		
	}
	/**
	 * 关闭TCP 端口
	 */
	public void closeTcpProt(){
		Command btcmd = Vispect_SDK_CommandCenter.createCommand(new int[]{51, 3});
		Vispect_SDK_AppContext.getInstance().send(btcmd.toCode());
	}

	/**
	 * 关闭设备的实时数据传输
	 */
	public void closeDeviceRealTime(boolean iscalibration) {
		
		// Clearing the listener first means no open listener is called after the device is told to
		// stop.
		Vispect_SDK_CommandCenter.setLister(null);
		Command cmd = Vispect_SDK_CommandCenter.createCommand(new int[]{32, 0, 0, 0, 2});
		Vispect_SDK_AppContext.getInstance().send(cmd.toCode());
		
		if(iscalibration){
			
			Command gsCmd = Vispect_SDK_CommandCenter.createCommand(new int[]{52, 1});
			Vispect_SDK_AppContext.getInstance().send(gsCmd.toCode());
		}
		
		// 关闭TCP的连接,传输数据
		connectOrCloseTcpSocket(false,iscalibration);
	}

	/**
	 * 获取侧边安装标定线的点信息
	 * @param listener
	 * @param total
	 */
	public void getPointOfArea(PointOfAreaListener listener,
			byte total) {

		// The reply is parsed in update() under name "0". Because total is a byte, values above
		// 127 are sign-extended to negative ints when placed in the array.
		Vispect_SDK_NotifyCenter.addObserver(String.valueOf(0), this);
		pointListener = listener;
		Command cmd = Vispect_SDK_CommandCenter.createCommand(new int[]{69, 0, total});
		Vispect_SDK_AppContext.getInstance().send(cmd.toCode());

	}

	/**
	 * 设置侧边安装标定线点信息,用于绘制标叼线
	 * 
	 * @param pointList
	 *            点坐标信息
	 * @param total
	 */
	public void setPointOfArea(
			SetPointOfArea listener, int total,
			ArrayList<Point> pointList) {
		Vispect_SDK_NotifyCenter.addObserver(String.valueOf(1), this);
		setPointOfArea = listener;
		// Payload layout: total and the point count, each via intToStr with width 2, then each
		// point's x and y as bytes from intToByteArray.
		StringBuffer sb = new StringBuffer();
		sb.append(Vispect_SDK_CodeUtil.intToStr(total, 2));
		sb.append(Vispect_SDK_CodeUtil.intToStr(pointList.size(), 2));
		for(Point p:pointList){
			int x=p.x; 
			int y=p.y;
			sb.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray(x)));
			sb.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray(y)));
		}

		Command cmd = Vispect_SDK_CommandCenter.createCommand(sb.toString(), new int[]{69, 1});
		// Sent through Vispect_SDK_SocketConnectService.send instead of the AppContext sender used
		// by most requests; setHorizontalLine does the same.
		Vispect_SDK_SocketConnectService.send(cmd.toCode());
	}

	/**
	 * 获取侧边安装水平线y坐标
	 * @param listener
	 * @param workMode
	 */
	public void getHorizontalLine(
			GetHorizontalLine listener, int workMode) {
		getHorizontalLine = listener;
		Vispect_SDK_NotifyCenter.addObserver(String.valueOf(2), this);
		// workMode travels as the third int element here, while getDiatance sends it as a hex
		// payload string.
		Command cmd = Vispect_SDK_CommandCenter.createCommand(new int[]{69, 2, workMode});
		Vispect_SDK_AppContext.getInstance().send(cmd.toCode());
	}

	/**
	 * 设置侧边安装水平线
	 * @param listener
	 * @param workMode
	 * @param h
	 *            水平线y坐标，从上到下的像素位置数字
	 * 
	 */
	public void setHorizontalLine(ResultListner listener,
							 int workMode, int h) {
		resultListner = listener;
		StringBuffer sb = new StringBuffer();
		// Payload is workMode with width 2, followed by h as bytes from intToByteArray; the reply
		// comes back under name "3".
		sb.append(Vispect_SDK_CodeUtil.intToStr(workMode, 2));
		sb.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray(h)));
		Vispect_SDK_NotifyCenter.addObserver(String.valueOf(3), this);
		Command cmd = Vispect_SDK_CommandCenter.createCommand(sb.toString(),
				new int[]{69, 3});
		Vispect_SDK_SocketConnectService.send(cmd.toCode());
	}
	/**
	 * 获取侧边安装标定后的数据
	 * @param listener
	 * @param workMode
	 */
	public void getDiatance(GetDiatanceListener listener,
						   int workMode) {
		getDistanceListener = listener;
		Vispect_SDK_NotifyCenter.addObserver(String.valueOf(4), this);
		Command cmd = Vispect_SDK_CommandCenter.createCommand(
				Vispect_SDK_CodeUtil.intToStr(workMode, 2), new int[]{69, 4});
		Vispect_SDK_AppContext.getInstance().send(cmd.toCode());
	}

	/**
	 * 设置侧边安装标定线的标定距离
	 * 
	 * @param workMode
	 * @param leveled
	 *            安装高度
	 * @param distancey
	 *            标定距离Y的坐标
	 * @param distance
	 *            标定距离值数据
	 */
	public void setDistance(
			ResultListner listener, int workMode, int leveled,
			int distancey, int distance) {
		setDistanceListener = listener;
		StringBuffer sb = new StringBuffer();
		sb.append(Vispect_SDK_CodeUtil.intToStr(workMode, 2));
		// leveled and distancey use the 16-bit conversion and distance the full-width one. The get
		// reply under name "4" reads its three values as 4, 4 and 8 hex digits.
		sb.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray16(leveled)));
		sb.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray16(distancey)));
		sb.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray(distance)));
		Vispect_SDK_NotifyCenter.addObserver(String.valueOf(5), this);
		Command cmd = Vispect_SDK_CommandCenter.createCommand(sb.toString(), new int[]{69, 5});
		Vispect_SDK_AppContext.getInstance().send(cmd.toCode());
	}

	/**
	 * 获取SPM速度预警区间
	 * @param listener
	 * @param mode1
	 */
	public void getSPMSpeedSpace(GetSPMSpeedSpace listener,
			int mode1) {
		getSPMSpeedSpace = listener;
		// The reply name "22" is registered here even though the command's second element is 6.
		Vispect_SDK_NotifyCenter.addObserver(String.valueOf(22), this);
		Command cmd = Vispect_SDK_CommandCenter.createCommand(
				Vispect_SDK_CodeUtil.intToStr(mode1, 2),
				new int[]{69, 6});
		Vispect_SDK_AppContext.getInstance().send(cmd.toCode());
	}

	/**
	 * 设置SPM速度预警区间
	 * @param listener
	 * @param mode1
	 * @param mode2 最低车速
	 * @param space 最高车速
	 */
	public void setSPMSPeedSpace(
			ResultListner listener, int mode1, int mode2,
			int space) {
		// No name is registered here; the reply arrives as "SETSIDECAMERASPEED", which the
		// constructor registers, and update() uses this listener only if it is set.
		setSPMSpeedSpace = listener;
		StringBuffer sb = new StringBuffer();
		sb.append(Vispect_SDK_CodeUtil.intToStr(mode1, 2));
		sb.append(Vispect_SDK_CodeUtil.intToStr(mode2, 2));
		sb.append(Vispect_SDK_CodeUtil.intToStr(space, 2));
		Command cmd = Vispect_SDK_CommandCenter.createCommand(sb.toString(),
				new int[]{69, 7});
		Vispect_SDK_AppContext.getInstance().send(cmd.toCode());

	}

	/**
	 * 获取 udp 传输的摄像头信息
	 */
	public void getUDPcamera(GetUDPcamera listener) {
		getUDPcamera = listener;
		// Reply arrives under name "7" and is parsed as one hex integer.
		Vispect_SDK_NotifyCenter.addObserver(String.valueOf(7), this);
		Command cmd = Vispect_SDK_CommandCenter.createCommand(new int[]{51, 7});
		Vispect_SDK_AppContext.getInstance().send(cmd.toCode());
	}

	/**
	 * 设置 udp传输的摄像头信息
	 * @param listener
	 * @param czoom
	 * @param cameraType 设置成功后保存的相机类型
	 */
	public void setUDPcamera(ResultListner listener,int czoom,int cameraType){
		setUDPcamera = listener;
		// Stored before sending so that the success branch in update() can commit it.
		currentCameraType = cameraType;
		
		Vispect_SDK_NotifyCenter.addObserver(String.valueOf(6), this);
		
		Command cmd = Vispect_SDK_CommandCenter.createCommand(
				Vispect_SDK_CodeUtil.intToStr(czoom, 2),
				new int[]{51, 6});
		Vispect_SDK_AppContext.getInstance().send(cmd.toCode());
		
	}
	
	public void startPlay() {
		// A repeated startPlay reuses the existing client, yet still calls onCreate and onResume
		// on it again.
		if(udp==null)
		 udp = new UdpClientImpl();

		// The host depends on Vispect_SDK_WIFIService.isNeedClose: a fixed literal when true,
		// otherwise the configured Wi-Fi-mode host.
		udp.onCreate(Vispect_SDK_WIFIService.isNeedClose ? "192.168.43.1" : Vispect_SDK_AppConfig.SOCKET_STREAM_SERVICE_HOST_WIFI_MODE);
		udp.onResume();
		// These four names (drawing shapes, sensor and speed data) are observed only while
		// playing; stopPlay removes the same four.
		Vispect_SDK_NotifyCenter.addObserver(String.valueOf(39169), this);
		Vispect_SDK_NotifyCenter.addObserver(String.valueOf(39), this);
		Vispect_SDK_NotifyCenter.addObserver(String.valueOf(52), this);
		Vispect_SDK_NotifyCenter.addObserver(String.valueOf(40), this);

	}

	//断开图片流连接
	public void stopPlay() {
		// Destroying and dropping the client makes the next startPlay build a new one.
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
	 * Receives stream data from the UDP client and forwards it to the shared callback.
	 */
	private class UdpClientImpl extends UdpClientMutilThread {

		@Override
		public void callBack(byte[] buf, int size) {
			Vispect_SDK_XuLog.d(TAG, "get pix data");

			try {
				byte[] DataBuf = new byte[size];
				// Copies exactly size bytes, so the callback gets an array of that length that is
				// separate from buf.
				System.arraycopy(buf, 0, DataBuf, 0, size);
				if (callback != null) {
					callback.onGetPixData(DataBuf, size);
				}
			} catch (Exception e) {
				// Any exception, including one thrown by the callback, is printed here and does
				// not leave callBack.
				e.printStackTrace();
			}
		}

	}
	
	/**
	 * 获取SPM低速预警模式
	 * @param callback
	 */
	public void getSPMLowAlarmStatus(GetSideLowspeedAlarmCallback callback){
		// The reply comes under "GETSPMLOWSPEEDALARMSTATUS", registered in the constructor.
		getSpmLowspeedAlarmStatus = callback;
		Command cmd = Vispect_SDK_CommandCenter.createCommand(new int[]{69, 8});
		Vispect_SDK_AppContext.getInstance().send(cmd.toCode());
		
	}
	
	/**
	 * 设置侧边SPM低速预警模式
	 * @param mode
	 * @param callback
	 */
	public void setSPMLowAlarmStatus(int mode,SetDeviceInfoCallback callback){
		resultCallback = callback;
		StringBuffer sb = new StringBuffer();
		// Narrowed to a byte and printed as two hex digits: mode 1 gives "01", 300 gives "2c", and
		// -1 gives "ff".
		sb.append(String.format("%02x", (byte)mode));
		Command cmd = Vispect_SDK_CommandCenter.createCommand(sb.toString(), new int[]{69, 9});
		Vispect_SDK_AppContext.getInstance().send(cmd.toCode());
	}
	
	/**
	 * 获取SPM低速报警模式的车速区间
	 * @param callback
	 */
	public void getSPMLowAlarmSpeed(GetSideLowAlarmSpeedCB callback){
		getSPMLASpeed = callback;
		
		Command cmd = Vispect_SDK_CommandCenter.createCommand(new int[]{69, 10});
		Vispect_SDK_AppContext.getInstance().send(cmd.toCode());
	}
	
	
	/**
	 * 设置侧边SPM低速报警模式的车速区间
	 * @param callback
	 */
	
	public void setSPMLowAlarmSpeed(int lowspeed,int highspeed,SetDeviceInfoCallback callback){
		
		resultCallback = callback;
		StringBuffer sb = new StringBuffer();
		// Low and high speed are each written with width 2; the result returns under
		// "SETSPMLOWSPEEDALARMSPEED".
		sb.append(Vispect_SDK_CodeUtil.intToStr(lowspeed, 2));
		sb.append(Vispect_SDK_CodeUtil.intToStr(highspeed, 2));
		Command cmd = Vispect_SDK_CommandCenter.createCommand(sb.toString(),
				new int[]{69, 11});
		Vispect_SDK_AppContext.getInstance().send(cmd.toCode());
		
	}
	/**
	 * 建立或断开连接
	 * @param istrue 是否连接
	 */
	void connectOrCloseTcpSocket(boolean istrue,boolean iscalibration){

		// Both branches close any existing socket first, so opening always starts from a fresh
		// connection. The reconnect permission is set last, after the service flags.
		if (istrue) {// 这里开始tcp连接

			Vispect_SDK_SocketConnectService.closeSocket();
			startorstopService(true,iscalibration);
			Vispect_SDK_SocketConnectService.setCanreconnect(true);
		} else {//这里是结束socket连接
			
			Vispect_SDK_SocketConnectService.closeSocket();
			startorstopService(false,iscalibration);
			Vispect_SDK_SocketConnectService.setCanreconnect(false);
		}
	}
	
	
	/**
	 * 启动service，停止时只更新标志
	 * @param isstart true 为启动，false 为停止
	 */
	void startorstopService(boolean isstart,boolean iscalibration){
		// The static flags cantoreconnect and cangetsensor are written on both start and stop.
		// Only a start launches the service and installs the connect-state listener; a stop issues
		// no stopService call here.
		Vispect_SDK_XuLog.e("SocketConnectService","开始启动或者关闭tcp服务："+isstart);
		Intent mIntent = new Intent(Vispect_SDK_AppContext.getInstance().getContext(),
				Vispect_SDK_SocketConnectService.class);
		Vispect_SDK_SocketConnectService.cantoreconnect=isstart;
		Vispect_SDK_SocketConnectService.cangetsensor=iscalibration;
		if (isstart) {
			Vispect_SDK_AppContext.getInstance().getContext().startService(mIntent);
			Vispect_SDK_SocketConnectService
			.setConnectStateListener(new SocketConnectStateListener() {

				@Override
				public void success() {

				}

				@Override
				public void timeout() {
					// Reads callback when the timeout fires, so a callback set later with
					// setCallback still receives error 1030.
					if(callback!=null)
						callback.onErro(1030);

				}
			});
			Vispect_SDK_XuLog.d("开始在启动了");
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		if (String.valueOf(39169).equalsIgnoreCase(((NotificationData) data).getName())) {
			// Unchecked cast: the payload under this name is taken to be a list of DrawShape.
			ArrayList<DrawShape> drawList = (ArrayList<DrawShape>) ((NotificationData) data).getObject();
			Vispect_SDK_XuLog.e(TAG, "收到消息了   drawList.size=" + drawList.size());
			if (callback != null)
				callback.onGetADASRecInfo(drawList);
		} else if ("GETDSMALARMINFO".equalsIgnoreCase(((NotificationData) data).getName())) {
			String result = (String) ((NotificationData) data).getObject();
			if (result != null) {
                Map<Integer,List<Point>> map = new HashMap<>();
				Vispect_SDK_XuLog.e(TAG, "GET_DSM_ALARM_INFO result: " + result);
				// DSM payload in hex: 2 digits for the face count, then for each face 2 digits of
				// point count, 16 digits per point (8 for x, 8 for y) and 10 trailing digits that
				// are skipped. With "01", "02", 32 point digits and 10 more, K goes 2, 4, 36, 46.
				int faceCount = result.length() >= 2 ? Integer.valueOf(result.substring(0, 2), 16) : 0;
				Vispect_SDK_XuLog.e(TAG, "GET_DSM_ALARM_INFO faceCount: " + faceCount);
                int K = 2;
                // Stops when too few characters remain for a point count, so a truncated reply
                // yields fewer faces instead of an exception.
                for(int i = 0;i < faceCount && K + 2 <= result.length();i ++) {
                    List<Point> points = new ArrayList<>();
                    int pointCounts = Integer.valueOf(result.substring(K, K + 2), 16);
                    Vispect_SDK_XuLog.e(TAG, "GET_DSM_ALARM_INFO pointCounts: " + pointCounts);
                    K = K + 2;
                    int k = 0;
                    // The bound keeps the full 16 digits of point j inside the string.
                    for(int j = 0;j < pointCounts && K + (j + 1) * 16 <= result.length();j ++) {
                        Point point = new Point();
                        k = K + j*16;
                        try {
                            // Parsing as long and casting lets values from 80000000 to ffffffff
                            // become negative ints; "ffffffff" gives -1. If parsing fails the
                            // point keeps its zero coordinates and is still added.
                            point.x = (int) Long.parseLong(result.substring(k, k + 8), 16);
                            point.y = (int) Long.parseLong(result.substring(k + 8, k + 16), 16);
                        } catch (Exception e) {
                            e.printStackTrace();
							Vispect_SDK_XuLog.e(TAG, "has exception x: " + result.substring(k, k + 8) + " y : " + result.substring(k + 8, k + 16));
                        }
                        Vispect_SDK_XuLog.e(TAG, "GET_DSM_ALARM_INFO x: " + point.x + " y : " + point.y);
                        points.add(point);
                    }
                    Vispect_SDK_XuLog.e(TAG, "GET_DSM_ALARM_INFO points.size(): " + points.size());
					// Advances by the declared point count even when the inner loop read fewer
					// points.
					K = K + pointCounts*16;
                    map.put(i,points);
                    //map结束符
					K = K + 10;
				}
				if (callback != null)
					callback.onGetDSMAlarmInfo(map);
			} else {
				Vispect_SDK_XuLog.e(TAG, "on get DSM alarm info failed");
			}

		}
		
		// Name "0" payload: 2 hex digits of count, then 16 digits per point. "01" "00000010"
		// "00000020" yields one point (16, 32). Integer.valueOf rejects values above 7fffffff,
		// unlike the DSM branch. The reported num is the declared count even if fewer points were
		// parsed.
		if(String.valueOf(0).equalsIgnoreCase(((NotificationData) data).getName())){
			if(((NotificationData) data).getObject()!=null){
				ArrayList<Point> list = new ArrayList<Point>();
				// Concatenating with "" turns any payload object into its string form.
				String sds =((NotificationData) data).getObject()+"";
				int num =sds.length() >= 2 ? Integer.valueOf(sds.substring(0, 2), 16) : 0;
				sds =sds.length() >= 2 ? sds.substring(2, sds.length()) : "";
				for (int i = 0; i < num && sds.length() >= 16; i++) {
					Point point = new Point();
					String x = sds.substring(0, 8);
					point.x=Integer.valueOf(x, 16);
					String y = sds.substring(8, 16);
					point.y=Integer.valueOf(y, 16);
					sds =sds.substring(16, sds.length());
					list.add(point);
				}
				//获取侧边安装标定线的成功了
				pointListener.onSuccess(num, list);
				
			}else {
				//获取侧边安装标定线的失败了
				pointListener.onFail(0);
			}
			
		}else if (String.valueOf(1).equalsIgnoreCase(((NotificationData) data).getName())) {
			// 设置了侧边安装标定线了
			String code = (String) ((NotificationData) data).getObject();
			// Reply codes are hex; zero means success and any other value is passed on as the
			// failure code.
			if(Integer.valueOf(code, 16)==0){
				setPointOfArea.onSuccess();
			}else {
				setPointOfArea.onFail(Integer.parseInt(code, 16));
			}
		}else if (String.valueOf(7).equalsIgnoreCase(((NotificationData) data).getName())) {
			// 获取到了 UDP传输的信息
			String code = (String) ((NotificationData) data).getObject();
			if(code!=null){
				int m = Integer.valueOf(code, 16);
				getUDPcamera.onSuccess(m);
			}else {
				getUDPcamera.onFail();
			}
		}else if (String.valueOf(6).equalsIgnoreCase(((NotificationData) data).getName())) {
			// 设置了 UDP传输的信息
			String code = (String) ((NotificationData) data).getObject();
			if(Integer.valueOf(code, 16)==0){
				// The camera type chosen in setUDPcamera reaches the socket service only on
				// success.
				Vispect_SDK_SocketConnectService.type = currentCameraType;
				setUDPcamera.onSuccess();
			}else {
				setUDPcamera.onFail(Integer.parseInt(code, 16));
			}
		}else if (String.valueOf(2).equalsIgnoreCase(((NotificationData) data).getName())) {
			// 获取侧边安装水平线y坐标信息
			String code = (String) ((NotificationData) data).getObject();
			if(code!=null){
				int m = Integer.parseInt(code, 16);
				getHorizontalLine.onSuccess(m);
			}else {
				getHorizontalLine.onFail();
			}
			
		}else if (String.valueOf(3).equalsIgnoreCase(((NotificationData) data).getName())) {
			String code = (String) ((NotificationData) data).getObject();
			if(Integer.valueOf(code, 16)==0){
				resultListner.onSuccess();
			}else {
				resultListner.onFail(Integer.parseInt(code, 16));
			}
			
		}else if (String.valueOf(4).equalsIgnoreCase(((NotificationData) data).getName())) {
			//获取侧边安装标定后的数据信息
			String code = (String) ((NotificationData) data).getObject();
			if(code!=null){
				// Three values read as 4, 4 and 8 hex digits: "00c8", "01f4", "000003e8" give 200,
				// 500 and 1000.
				int one = Integer.valueOf(code.substring(0, 4), 16);
				int two = Integer.valueOf(code.substring(4, 8), 16);
				int three = Integer.valueOf(code.substring(8, 16), 16);
				getDistanceListener.onSuccess(one, two, three);
			}else{
				getDistanceListener.onFail(0);
			}
		}else if (String.valueOf(5).equalsIgnoreCase(((NotificationData) data).getName())) {
			// 设置了侧边安装标定线的 标定距离值了
			String code = (String) ((NotificationData) data).getObject();
			
			if(Integer.valueOf(code, 16)==0){
				//成功
				setDistanceListener.onSuccess();
			}else {
				setDistanceListener.onFail(Integer.parseInt(code, 16));
			}
			
		}else if (String.valueOf(22).equalsIgnoreCase(((NotificationData) data).getName())) {
			//获取SPM速度预警区间
			String result =(String) ((NotificationData) data).getObject();
			if(result !=null){
				// Two 2-digit hex values; "0a3c" gives a=10 and b=60.
				int a =Integer.valueOf(result.substring(0,2),16);
				int b =Integer.valueOf(result.substring(2,4), 16);
				getSPMSpeedSpace.onSuccess(a, b);
			}else {
				getSPMSpeedSpace.onFail(0);
			}
			
		}else if (((NotificationData) data).getName().equals("SETSIDECAMERASPEED")) {
			Vispect_SDK_XuLog.e(TAG, "设置侧边镜头的结果：" + (String) ((NotificationData) data).getObject());
			if (setSPMSpeedSpace != null) {
				// Replies with no stored setSPMSPeedSpace listener are only logged.
				int result = Integer.valueOf((String) ((NotificationData) data).getObject(), 16);
				if(result == 0){
					setSPMSpeedSpace.onSuccess();
				}else {
					setSPMSpeedSpace.onFail(result);
				}
			}
		}else if("GETSIDEALARMINFO".equalsIgnoreCase(((NotificationData) data).getName())){
			String result = (String) ((NotificationData) data).getObject();
			if(result != null){
				int lenth = result.length();
				ArrayList<SideAlarmEvent> alarms = new ArrayList<SideAlarmEvent>();
				Vispect_SDK_XuLog.e(TAG,"收到消息了   KEY_ACT_GET_ALARM result =  "+result);
				// Side-alarm records are 38 hex digits each: 4 digits apiece for the box corners
				// (left-top x, y and right-bottom x, y), 2 for target, 2 for alarm type, 4 each
				// for distance, ttc, headway and horizontal, and 2 for isFont. A 76- or
				// 80-character payload gives 2 records; any remainder is ignored.
				for (int i = 0; i < lenth/38; i++) {
					SideAlarmEvent event = new SideAlarmEvent();
					Point x = new Point();
					x.x =Integer.valueOf(result.substring(i*38+0,i*38+4),16);
					x.y = Integer.valueOf(result.substring(i*38+4, i*38+8),16);
					Point y = new Point();
					y.x = Integer.valueOf(result.substring(i*38+8, i*38+12),16);
					y.y = Integer.valueOf(result.substring(i*38+12, i*38+16),16);
					event.setLeftTop(x);
					event.setRightBtm(y);
					event.setTarget(Integer.valueOf(result.substring(i*38+16, i*38+18),16));
					event.setAlarmType(Integer.valueOf(result.substring(i*38+18, i*38+20),16));
					event.setDistance(Integer.valueOf(result.substring(i*38+20, i*38+24),16));
					event.setTtc(Integer.valueOf(result.substring(i*38+24, i*38+28),16));
					event.setHeadway(Integer.valueOf(result.substring(i*38+28, i*38+32),16));
					event.setHorizontal(Integer.valueOf(result.substring(i*38+32, i*38+36),16));
					// An isFont value of 3 colours the event red; every other value colours it
					// green.
					event.setIsFont(Integer.valueOf(result.substring(i*38+36, i*38+38),16));
					//将颜色设置为红色或者绿色
					event.setColor(event.getIsFont() == 3 ?
							Color.RED : Color.GREEN);
					alarms.add(event);
				}
				// With no complete record, one transparent event with a zero box is sent, so the
				// callback still receives a one-entry list.
				if (alarms.size() <= 0){
					SideAlarmEvent temp = new SideAlarmEvent();
					temp.setColor(Color.TRANSPARENT);
					Point x = new Point();
					x.x = 0;
					x.y = 0;
					Point y = new Point();
					y.x = 0;
					y.y = 0;
					temp.setLeftTop(x);
					temp.setRightBtm(y);
					alarms.add(temp);
				}
				if (callback != null)
					callback.onGetSideRecInfo(alarms);
			}else if (getSideAlarm != null) {
				// A null payload is reported as a failure only when getSideAlarm is set.
				getSideAlarm.onFail();
			}
		}else if (String.valueOf(52).equalsIgnoreCase(((NotificationData) data).getName())){
			// Sensor values are keyed 1, 2 and 3 for x, y and z and auto-unboxed from Float.
			HashMap<Integer, Float> gs = (HashMap<Integer, Float>) ((NotificationData) data).getObject();
			float x = gs.get(1);
			float y = gs.get(2);
			float z = gs.get(3);
			if(callback != null)
			callback.onGetSensorData(x,y,z);
		}else if (String.valueOf(40).equalsIgnoreCase(((NotificationData) data).getName())){
			HashMap<Integer, String> map = (HashMap<Integer, String>) ((NotificationData) data).getObject();
			// The speed string is looked up under key 0x0900 (2304).
			if(callback != null)
			callback.onGetSpeedData(map.get(0x0900));
		}else if(((NotificationData) data).getName().equals("GETSPMLOWSPEEDALARMSTATUS")){
			Vispect_SDK_XuLog.e(TAG, "获取SPM低速报警模式的状态:" + (String) ((NotificationData) data).getObject());
	
			if (getSpmLowspeedAlarmStatus != null) {
				if(((NotificationData) data).getObject()==null){
					// Without a payload, the stored listener is told 2011.
					getSpmLowspeedAlarmStatus.onFail(2011);
				}else{
					// The first byte of the converted payload, as a signed value, becomes the mode
					// status.
					byte[] result = Vispect_SDK_CodeUtil.stringToByte((String) ((NotificationData) data).getObject());
					int modeStatus = result[0];
					getSpmLowspeedAlarmStatus.onSuccess(modeStatus);
				}
			}
		
		}else if(((NotificationData) data).getName().equals("SETSPMLOWSPEEDALARMSTATUS")){
			Vispect_SDK_XuLog.e(TAG, "设置SPM低速报警模式的结果:" + (String) ((NotificationData) data).getObject());
			
			if (resultCallback != null) {
				// Handled exactly like the speed-interval reply below, through the shared
				// resultCallback.
				int result = Integer.valueOf((String) ((NotificationData) data).getObject(), 16);
				if(result==0){
					resultCallback.onSuccess();
				}else {
					resultCallback.onFail(result);
				}
			}
		}else if(((NotificationData) data).getName().equals("GETSPMLOWSPEEDALARMSPEED")){
			String result =(String) ((NotificationData)data).getObject();
			Vispect_SDK_XuLog.e(TAG, "result:" + (String) ((NotificationData) data).getObject());
			
			if(result != null){
				// Two 2-digit hex speeds; "1e50" gives 30 and 80.
				int lowSpeed = Integer.valueOf(result.substring(0, 2), 16);
				int highSpeed = Integer.valueOf(result.substring(2, 4), 16);
				getSPMLASpeed.onSuccess(lowSpeed, highSpeed);
			}else {
				getSPMLASpeed.onFail(0);
			}
		}else if (((NotificationData) data).getName().equals("SETSPMLOWSPEEDALARMSPEED")) {
		Vispect_SDK_XuLog.e(TAG, "设置SPM低速报警模式车速区间的结果:" + (String) ((NotificationData) data).getObject());
		
		if (resultCallback != null) {
			// Zero is success; any other hex value is passed to onFail, for whichever set call
			// stored resultCallback last.
			int result = Integer.valueOf((String) ((NotificationData) data).getObject(), 16);
			if(result==0){
				resultCallback.onSuccess();
			}else {
				resultCallback.onFail(result);
			}
		}
	}
	}

	/**
	 * Set by the constructor or setCallback, and read by the UDP client, the timeout listener and
	 * update(); every read is null-checked.
	 */
	private RealViewCallback callback;

	/**
	 * Passing null stops frames, sensor data and alarms from being forwarded.
	 */
	public void setCallback(RealViewCallback callback) {
		this.callback = callback;
	}
	
	
	@Override
	protected void finalize() throws Throwable {
		// Runs only when the object is finalized; the four stream names are removed separately by
		// stopPlay.
		Vispect_SDK_NotifyCenter.removeObserver("SETSIDECAMERASPEED", this);
		Vispect_SDK_NotifyCenter.removeObserver("GETSPMLOWSPEEDALARMSTATUS", this);
		Vispect_SDK_NotifyCenter.removeObserver("SETSPMLOWSPEEDALARMSTATUS", this);
		Vispect_SDK_NotifyCenter.removeObserver("GETSPMLOWSPEEDALARMSPEED", this);
		Vispect_SDK_NotifyCenter.removeObserver("SETSPMLOWSPEEDALARMSPEED", this);
		super.finalize();
	}

}
