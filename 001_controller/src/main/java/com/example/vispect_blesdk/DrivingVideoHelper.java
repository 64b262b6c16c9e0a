/*
 * Sends request commands to a connected device through the app context and hands the device's
 * replies to the caller's listeners. Each request method stores its listener in a field, builds an
 * int array starting with a leading code and a sub-code, adds any page or name payload, and sends
 * the encoded command. Replies arrive later through the notify center, which calls update with a
 * notification name; update picks the branch by that name and calls whichever listener was stored
 * last. Listener fields and the two result lists are shared between requests, so a new call
 * replaces the listener that any still-pending reply of that kind will reach. The download methods
 * only build client objects and keep the latest of each kind.
 */
package com.example.vispect_blesdk;

import android.content.Context;

import app.Vispect_SDK_AppContext;

import bean.Command;
import bean.DVRInfo;
import bean.G2DVRInfo;

import controller.Vispect_SDK_CollisionDownloadClient;
import controller.FileDownloader;
import controller.FileDownloader2;
import controller.CommandResponseParser;
import controller.G2VideoDownloadClient;

import interf.CollosionVideoOperationListener;
import interf.DrivingVideoOperationListener;
import interf.G2DrivingVideoOperationListener;
import interf.GetVideosTypeListener;
import interf.OnWifiOpenListener;
import interf.ProgressCallback;
import interf.WarringVideoOperationListener;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_NotifyCenter;
import utils.Vispect_SDK_XuLog;

public class DrivingVideoHelper  implements Observer{

	private Context context;
	/**
	 * One buffer shared by the plain, ADAS and collision list replies: each reply clears and
	 * refills it, so a list already handed to a listener changes when the next reply arrives.
	 */
	private ArrayList<DVRInfo> videos = new ArrayList<DVRInfo>();
	/**
	 * Shared in the same way by the G2 record and G2 alarm list replies.
	 */
	private ArrayList<G2DVRInfo> g2Videos = new ArrayList<G2DVRInfo>();

	/**
	 * Holds only the client from the latest downloadAVideo call; resetDownloadCallback can
	 * reattach a callback to this one alone.
	 */
	private FileDownloader2 clientDownload;
	private Vispect_SDK_CollisionDownloadClient CollisionDownloadClient;
	private FileDownloader adasWarringDownloadClient;
	private G2VideoDownloadClient g2VideoDownloadClient;
	/**
	 * Set by getVideos, lockeorunlock and lockorunlockg2 alike. Calling a lock method therefore
	 * redirects later list replies, and the "16" and "SETG2FILEPRO" notifications, to the lock
	 * caller's listener.
	 */
	private DrivingVideoOperationListener listener;
	private WarringVideoOperationListener warringlistener;
	private CollosionVideoOperationListener collisionListener;
	private GetVideosTypeListener typelistener;
	private G2DrivingVideoOperationListener getG2RecordVideo;
	private G2DrivingVideoOperationListener getG2AlarmVideo;

	private static final String TAG = "DrivingVideoHelper";
	public DrivingVideoHelper(Context c) {
		this.context = c;
		// The numeric names match the leading codes of the commands sent below, and the string
		// names are those update tests for. Each one must also be removed in finalize.
		Vispect_SDK_NotifyCenter.addObserver(String.valueOf(36), this);
		Vispect_SDK_NotifyCenter.addObserver(String.valueOf(16), this);
		Vispect_SDK_NotifyCenter.addObserver(String.valueOf(32), this);
		Vispect_SDK_NotifyCenter.addObserver(String.valueOf(37), this);
		Vispect_SDK_NotifyCenter.addObserver("GETADASWARRINGVIDEOS", this);
		Vispect_SDK_NotifyCenter.addObserver("GETCOLLISIONVIDEOS", this);
		Vispect_SDK_NotifyCenter.addObserver("GETVIEDOSTYPE", this);


		Vispect_SDK_NotifyCenter.addObserver("SETG2FILEPRO", this);
		Vispect_SDK_NotifyCenter.addObserver("GETG2VIDEOLIST", this);
		Vispect_SDK_NotifyCenter.addObserver("GETG2ALARMLIST", this);
	}
	
    /**
     * 发送命令获取视频列表
     * @param currentPage 当前页，从零开始
     * @param listener
     */
	public void getVideos(int currentPage, int pageLength, DrivingVideoOperationListener listener) {
		this.listener = listener;
		// The page is converted to one-based before encoding, so currentPage 0 is sent as 1. Only
		// the first two bytes of the result go into the command.
		byte[] page_str = Vispect_SDK_CodeUtil.intToBb((currentPage + 1));
		Vispect_SDK_XuLog.d(TAG, "pageIndex:" + currentPage + "    content :"
				+ Vispect_SDK_CodeUtil.bytesToString(page_str) + "");
		
		// Layout: leading code, sub-code 0, two page bytes, then pageLength as a single value. The
		// ADAS and collision list requests differ only in the sub-code (1 and 2).
		int [] bytes = {36,
				0,
				page_str[0],
				page_str[1],
				pageLength};
		
		Command command = CommandResponseParser.createCommandInts(bytes);
		Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
	}

	/**
	 * 获取ADAS预警视频
	 * @param currentPage
     */
	public  void getADASWarringVideos(int currentPage, int pageLength, WarringVideoOperationListener warringlistener){
		this.warringlistener = warringlistener;
		byte[] page_str = Vispect_SDK_CodeUtil.intToBb((currentPage + 1));
		Vispect_SDK_XuLog.d(TAG, "pageIndex:" + currentPage + "    content :"
				+ Vispect_SDK_CodeUtil.bytesToString(page_str) + "");

		// The reply for this request is handled in update's "GETADASWARRINGVIDEOS" branch and goes
		// to warringlistener, not listener.
		int [] bytes = {36,
				1,
				page_str[0],
				page_str[1],
				pageLength};

		Command command = CommandResponseParser.createCommandInts(bytes);
		Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
	}

	/**
	 * 获取碰撞视频列表
	 */
	public  void getCollisionVideos(int currentPage, int pageLength, CollosionVideoOperationListener collisionListener){
		this.collisionListener = collisionListener;
		byte[] page_str = Vispect_SDK_CodeUtil.intToBb((currentPage + 1));
		Vispect_SDK_XuLog.d(TAG, "pageIndex:" + currentPage + "    content :"
				+ Vispect_SDK_CodeUtil.bytesToString(page_str) + "");

		// The reply reaches collisionListener through update's "GETCOLLISIONVIDEOS" branch.
		int [] bytes = {36,
				2,
				page_str[0],
				page_str[1],
				pageLength};
		Command command = CommandResponseParser.createCommandInts(bytes);
		Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
	}

	/**
	 * 打开设备wifi
	 */
	public   void  openDeviceWifi(OnWifiOpenListener  listener){
		// The listener is given to the parser rather than stored here, so the wifi-open result
		// never passes through update.
		CommandResponseParser.setWifiOpenListener(listener);  
		// Open and close send the same array except for the second value, 1 here and 0 in
		// closeDeviceWifi.
		int [] bytes = {32,
				1,0,0,1};
	  Command command = CommandResponseParser.createCommandInts(bytes);
	  Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
	}

	/**
	 * 关闭设备wifi
	 */
	public void closeDeviceWifi(){
		int [] bytes = {32,
				0,0,0,1};
	  Command command = CommandResponseParser.createCommandInts(bytes);
	  Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
	}

/**
 * 设置为图传模式
 */	
	public  void openDownloadProt(){
		// Entering and leaving this mode differ only in the second value, 4 here and 5 in
		// closeDownloadProt.
		int [] bytes = {51,
				4};
	  Command command = CommandResponseParser.createCommandInts(bytes);
	  Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
	}
/**
 * 取消图传模式
 */
	public  void closeDownloadProt(){
		int [] bytes = {51,
				5};
	  Command command = CommandResponseParser.createCommandInts(bytes);
	  Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
	}

	/**
	 * 获取可供下载的视频类型
	 */
	public  void getVideosType(GetVideosTypeListener typelistener){
		this.typelistener = typelistener;
		// The reply is read in update's "GETVIEDOSTYPE" branch, where its object is cast to
		// Integer before it reaches typelistener.
		int [] bytes = {37,
				4};
	Command command = CommandResponseParser.createCommandInts(bytes);
	Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
	}

    /**
     * 发送命令锁定或者解锁文件
     * @param dvrInfo
     * @param lock true为锁定，false为，解锁
     */
	public void lockeorunlock(DVRInfo dvrInfo, boolean lock,DrivingVideoOperationListener listener) {
		this.listener = listener;
		// Both branches build the same payload, the name encoded by transToCode with width 28
		// followed by a two-character flag. Only the flag differs: "00" when unlocking, "01" when
		// locking.
		if (lock == false) {
			StringBuffer sb = new StringBuffer();
			// dvrInfo and its name must be non-null, or this line throws before anything is sent.
			String content = Vispect_SDK_CodeUtil.transToCode(dvrInfo.getName().toString(), 28);
			sb.append(content);
			sb.append("00");
			int [] bytes = {
					37,
					0};
			Command command = CommandResponseParser.createStringCommand(sb.toString(),bytes);
			Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
		} else {
			StringBuffer sb = new StringBuffer();
			String content = Vispect_SDK_CodeUtil.transToCode(dvrInfo.getName().toString(), 28);
			sb.append(content);
			sb.append("01");
			int [] bytes = {37,
					0};
	      Command command = CommandResponseParser.createStringCommand(sb.toString(),bytes);
		  Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
		}
	}

	/**
	 * 锁定或者解锁G2文件
	 */
	public void  lockorunlockg2(G2DVRInfo dvrInfo, boolean lock,DrivingVideoOperationListener listener){
		// Same payload as lockeorunlock, sent with sub-code 3 instead of 0; the result reaches the
		// shared listener field.
		this.listener = listener;
		if (lock == false) {
			StringBuffer sb = new StringBuffer();
			String content = Vispect_SDK_CodeUtil.transToCode(dvrInfo.getName().toString(), 28);
			sb.append(content);
			sb.append("00");
			int [] bytes = {
					37,
					3};
			Command command = CommandResponseParser.createStringCommand(sb.toString(),bytes);
			Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
		} else {
			StringBuffer sb = new StringBuffer();
			String content = Vispect_SDK_CodeUtil.transToCode(dvrInfo.getName().toString(), 28);
			sb.append(content);
			sb.append("01");
			int [] bytes = {37,
					3};
	      Command command = CommandResponseParser.createStringCommand(sb.toString(),bytes);
		  Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
		}
	}

	/**
	 * 下载单个文件，UI的逻辑处理是在点击了一个下载按钮后，调用此方法，然后，在UI上显示下载进度
	 * @param fileName 文件名
	 * @param callback
	 */
	public FileDownloader2 downloadAVideo(String fileName, ProgressCallback callback) {
		// Replaces any earlier client, so only the newest single-file download can be found again
		// by name.
		clientDownload = new FileDownloader2(fileName, callback);
		return clientDownload;
	}

	/**
	 * 下载碰撞视频文件
	 * @param videoType
	 * @param fileName
	 * @param callback
     */
	public Vispect_SDK_CollisionDownloadClient downCollisionMultiMediaFile(int videoType,String fileName, ProgressCallback callback) {
		// Like the other download methods, this only builds and returns the client.
		CollisionDownloadClient = new Vispect_SDK_CollisionDownloadClient(videoType, fileName, callback);
		return CollisionDownloadClient;
	}

	/**
	 * 下载ADAS预警视频文件
	 */
	public FileDownloader downADASWarringVideoFile(int videoType,String fileName, ProgressCallback callback){
		adasWarringDownloadClient = new FileDownloader(fileName, callback);
		return adasWarringDownloadClient;
	}


	/**
	 * UI上，可能需要重新加载下载文件的进度信息，此时，应该从内存中取出相应的Client，然后，给Client重新设置一个相应的回调
	 * @param fileName 文件名
	 * @param callback
	 */
	public void resetDownloadCallback(String fileName, ProgressCallback callback) {
		// The match needs an exact file name. If nothing has been downloaded yet or the name
		// differs, the callback gets error 1056 at once, so callback must not be null.
		if (clientDownload != null && clientDownload.getFileName().equals(fileName)) {
			clientDownload.setCallback(callback);
		}else {
			callback.onErro(1056);
		}
	}

	// ----------------------------------------------------------------------------
	// g2下载
	// ----------------------------------------------------------------------------

	/**
	 * 获取g2录像文件
	 * @param startNum
	 * @param pageNum
	 */
	public void getG2RecordVideo(int startNum, int pageNum, int sortFlag, G2DrivingVideoOperationListener listener) {
		this.getG2RecordVideo = listener;
		StringBuffer bb = new StringBuffer();
		// Payload order is start number encoded as 16 bits and turned into a string, then pageNum
		// and sortFlag each converted with intToStr using width 2. It is sent with leading code 36
		// and sub-code 5.
		String startNumStr = Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray16(startNum));
		bb.append(startNumStr);
		String pageNumStr = Vispect_SDK_CodeUtil.intToStr(pageNum,2);
		bb.append(pageNumStr);
		String sortFlagStr = Vispect_SDK_CodeUtil.intToStr(sortFlag,2);
		bb.append(sortFlagStr);
		int [] bytes = {36,
				5};
	Command command = CommandResponseParser.createStringCommand(bb.toString(),bytes);
	Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
	}
	/**
	 * 获取g2碰撞文件
	 * @param startNum
	 * @param pageNum
	 */
	public void getG2AlarmVideo(int startNum, int pageNum, int sortFlag, G2DrivingVideoOperationListener listener) {
		this.getG2AlarmVideo = listener;
		StringBuffer bb = new StringBuffer();
		String startNumStr = Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray16(startNum));
		bb.append(startNumStr);
		String pageNumStr = Vispect_SDK_CodeUtil.intToStr(pageNum,2);
		bb.append(pageNumStr);
		String sortFlagStr = Vispect_SDK_CodeUtil.intToStr(sortFlag,2);
		bb.append(sortFlagStr);
		Vispect_SDK_NotifyCenter.addObserver(String.valueOf(6),this);
		// Same payload layout as the record request, with sub-code 6. The reply is handled in
		// update's "GETG2ALARMLIST" branch.
		int [] bytes = {36,
				6};
	Command command = CommandResponseParser.createStringCommand(bb.toString(),bytes);
	Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
	}
	/**
	 * 获取g2单线程下载下载客户端
	 * @param type
	 * @param speed
	 * @param fileName
	 * @param isVideos
	 * @param callback
	 * @return
	 */
	public G2VideoDownloadClient getG2VideoDownloadClient(int type,int speed,String fileName, Boolean isVideos, ProgressCallback callback) {
		// Replaces the previously kept G2 client. isVideos is a boxed Boolean passed through
		// unchanged.
		g2VideoDownloadClient = new G2VideoDownloadClient(type,speed,fileName, isVideos, callback);
		return g2VideoDownloadClient;
	}



	@Override
	protected void finalize() throws Throwable {
		// Removes exactly the ten names registered in the constructor, and only when the object is
		// finalized.
		Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(36), this);
		Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(16), this);
		Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(32), this);
		Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(37), this);
		Vispect_SDK_NotifyCenter.removeObserver("GETADASWARRINGVIDEOS", this);
		Vispect_SDK_NotifyCenter.removeObserver("GETCOLLISIONVIDEOS", this);
		Vispect_SDK_NotifyCenter.removeObserver("GETVIEDOSTYPE", this);

		Vispect_SDK_NotifyCenter.removeObserver("SETG2FILEPRO", this);
		Vispect_SDK_NotifyCenter.removeObserver("GETG2VIDEOLIST", this);
		Vispect_SDK_NotifyCenter.removeObserver("GETG2ALARMLIST", this);
		super.finalize();
	}

	// ****************************************************************************
	// Observer Operation
	// ****************************************************************************

	@Override
	public void update(Observable arg0, Object arg1) {
		// Every notification is expected to carry a NotificationData; any other argument makes
		// this cast throw.
		Vispect_SDK_NotifyCenter.NotificationData data = (Vispect_SDK_NotifyCenter.NotificationData) arg1;
		// The numeric and most string names are compared ignoring case. The two G2 list names use
		// equals, so they must match case exactly.
		if (String.valueOf(36).equalsIgnoreCase(data.getName())) {
			ArrayList<DVRInfo> fileList = (ArrayList<DVRInfo>) data.getObject();

			// A null list means there are no more pages: the listener gets onLast instead of an
			// empty list, and the shared buffer keeps its old contents.
			if (fileList == null) {
				if (listener != null) {
					listener.onLast();
				}
				return;
			}
			
			videos.clear();
			videos.addAll(fileList);
			
			Vispect_SDK_XuLog.d(TAG, "get video list:" + videos.size());
			if (listener != null) {
				listener.onGetVideoList(videos);
			}
		} else if (data.getName().equals("GETG2VIDEOLIST")) {//获取g2录像文件回调
			// With no G2 record listener stored, the reply is dropped. A null object is reported
			// as onFail(2011), not onLast as in the non-G2 branches.
			if (getG2RecordVideo != null)
			{
				if (data.getObject() == null)
				{
					getG2RecordVideo.onFail(2011);
					return;
				}
				ArrayList<G2DVRInfo> fileList = (ArrayList<G2DVRInfo>) data.getObject();
				// Refills the buffer shared with the alarm branch, so whichever G2 reply arrives
				// last decides what both listeners' list objects hold.
				g2Videos.clear();
				g2Videos.addAll(fileList);
				Vispect_SDK_XuLog.e(TAG, "get G2 video list:" + g2Videos.size());
				getG2RecordVideo.onGetVideoList(g2Videos);
			}

		} else if (data.getName().equals("GETG2ALARMLIST")) {//获取g2碰撞文件回调
			if (getG2AlarmVideo != null)
			{
				if (data.getObject() == null) {
					getG2AlarmVideo.onFail(2011);
					return;
				}
				ArrayList<G2DVRInfo> fileList = (ArrayList<G2DVRInfo>) data.getObject();
				g2Videos.clear();
				g2Videos.addAll(fileList);
				Vispect_SDK_XuLog.e(TAG, "get G2 alarm video list:" + g2Videos.size());
				getG2AlarmVideo.onGetVideoList(g2Videos);
			}
		} else if (String.valueOf(37).equalsIgnoreCase(data.getName())) {//锁定或者解决文件
			String byte_data = (String) data.getObject();
			// The object is a hex string: "00" parses to 0 and means success. Any other value
			// reports false, and a non-hex string throws NumberFormatException.
			int result = Integer.valueOf(byte_data, 16);
			if (result == 0) {
				if (listener != null) {
					listener.onLockOrUnlockResult(true);
				}
			} else {
				if (listener != null) {
					listener.onLockOrUnlockResult(false);
				}
			}
		} else if (String.valueOf(16).equalsIgnoreCase(data.getName())) {
			// This name carries no data and is only passed on as an end-of-list signal to the
			// shared listener.
			if (listener != null) {
				listener.onLast();
			}
		} else if ("GETADASWARRINGVIDEOS".equalsIgnoreCase(data.getName())) {//获取ADAS预警视频列表
			if (data.getObject() == null) {
				if (warringlistener != null) {
					warringlistener.onLast();
				}
				return;
			}

			ArrayList<DVRInfo> fileList = (ArrayList<DVRInfo>) data.getObject();

			videos.clear();
			videos.addAll(fileList);

			Vispect_SDK_XuLog.d(TAG, "get video list:" + videos.size());
			if (warringlistener != null) {
				warringlistener.onGetVideoList(videos);
			}
		}else if ("GETVIEDOSTYPE".equalsIgnoreCase(data.getName())) {//获取最新的视频类型
			if (typelistener != null) {
				typelistener.onSuccess((Integer) data.getObject());
			}
		}else if ("GETCOLLISIONVIDEOS".equalsIgnoreCase(data.getName())){
			// Same null handling as the plain list: null ends paging with onLast and leaves the
			// buffer unchanged.
			if (data.getObject() == null) {
				if (collisionListener != null) {
					collisionListener.onLast();
				}
				return;
			}
			ArrayList<DVRInfo> fileList = (ArrayList<DVRInfo>) data.getObject();

			videos.clear();
			videos.addAll(fileList);

			Vispect_SDK_XuLog.d(TAG, "get video list:" + videos.size());
			if (collisionListener != null) {
				collisionListener.onGetVideoList(videos);
			}
		}else if ("SETG2FILEPRO".equalsIgnoreCase(data.getName())) {//设置文件是否被保护
			String byte_data = (String) data.getObject();
			// Parsed the same way as the "37" reply. Both report to the shared listener field, so
			// a G2 lock result reaches whoever called getVideos or a lock method last.
			int result = Integer.valueOf(byte_data, 16);
			if (result == 0) {
				if (listener != null) {
					listener.onLockOrUnlockResult(true);
				}
			} else {
				if (listener != null) {
					listener.onLockOrUnlockResult(false);
				}
			}
		}
	}


}
