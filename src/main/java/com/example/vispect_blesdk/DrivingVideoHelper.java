/*
 * Sends paging, lock, Wi-Fi, download-port and type-query commands to a dashcam device and routes
 * the replies, which arrive later, back to the caller's listeners. Each request method stores its
 * listener in a field, builds a Command from an int code array (sometimes with a text payload),
 * and sends its encoded form through the shared app context. Replies come back as notifications
 * from Vispect_SDK_NotifyCenter; update matches them by name and forwards each one to whichever
 * listener is stored at that moment. Because each listener is a single field, a second request of
 * the same kind made before the first reply arrives sends that reply to the newer listener. The
 * download methods construct and return client objects and send no command from this class.
 */
package com.example.vispect_blesdk;

import android.content.Context;

import app.Vispect_SDK_AppContext;

import bean.Command;
import bean.DVRInfo;
import bean.G2DVRInfo;

import controller.Vispect_SDK_ADASWarringDownloadClient;
import controller.Vispect_SDK_ClientDownload;
import controller.Vispect_SDK_CollisionDownloadClient;
import controller.Vispect_SDK_CommandCenter;
import controller.Vispect_SDK_G2VideoDownloadClient;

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

public class DrivingVideoHelper implements Observer {
	private static final String TAG = "DrivingVideoHelper";
	private Context context;
	/**
	 * Shared by getVideos, lockeorunlock and lockorunlockg2, so it receives list pages,
	 * end-of-list signals and both kinds of lock results for whichever of those methods was called
	 * last.
	 */
	private DrivingVideoOperationListener listener;
	private WarringVideoOperationListener warringlistener;
	private CollosionVideoOperationListener collisionListener;
	/**
	 * Record-list and alarm-list listeners are kept apart so that "GETG2VIDEOLIST" and
	 * "GETG2ALARMLIST" replies each reach their own requester.
	 */
	private G2DrivingVideoOperationListener getG2RecordVideo;
	private G2DrivingVideoOperationListener getG2AlarmVideo;

	private GetVideosTypeListener typelistener;

	/**
	 * Reused for plain, ADAS-warning and collision list replies: each reply clears and refills it,
	 * and listeners receive this same object, so a list a listener keeps changes when the next
	 * reply arrives.
	 */
	private ArrayList<DVRInfo> videos = new ArrayList<DVRInfo>();
	/**
	 * Follows the same reuse rule, shared by G2 record and alarm list replies.
	 */
	private ArrayList<G2DVRInfo> g2Videos = new ArrayList<G2DVRInfo>();
	/**
	 * Each download method overwrites its field with the newest client; resetDownloadCallback
	 * works from clientDownload alone, so only the most recent plain download can have its
	 * callback replaced.
	 */
	private Vispect_SDK_ClientDownload clientDownload;
	private Vispect_SDK_CollisionDownloadClient CollisionDownloadClient;
	private Vispect_SDK_ADASWarringDownloadClient adasWarringDownloadClient;
	private Vispect_SDK_G2VideoDownloadClient g2VideoDownloadClient;

	/**
	 * Subscribes this helper under ten names, and update dispatches on those names; the
	 * subscriptions last until finalize removes them.
	 */
	public DrivingVideoHelper(Context context) {
		this.context = context;
		Vispect_SDK_NotifyCenter.addObserver(String
				.valueOf(36), this);

		Vispect_SDK_NotifyCenter.addObserver(String
				.valueOf(16),
				this);

		Vispect_SDK_NotifyCenter.addObserver(String
				.valueOf(32), this);

		Vispect_SDK_NotifyCenter
				.addObserver(String
						.valueOf(37),
						this);
		Vispect_SDK_NotifyCenter.addObserver("GETADASWARRINGVIDEOS",
				this);
		Vispect_SDK_NotifyCenter.addObserver("GETCOLLISIONVIDEOS",
				this);
		Vispect_SDK_NotifyCenter.addObserver("GETVIEDOSTYPE",
				this);
		Vispect_SDK_NotifyCenter.addObserver("SETG2FILEPRO",
				this);
		Vispect_SDK_NotifyCenter.addObserver("GETG2VIDEOLIST",
				this);
		Vispect_SDK_NotifyCenter.addObserver("GETG2ALARMLIST",
				this);
	}



	/**
	 * 获取录像视频列表
	 * 
	 * @param pageIndex
	 *            : 起始页
	 * @param pageSize
	 *            ： 每页大小
	 * @param listener
	 *            : 获取结果回调
	 */
	public void getVideos(int pageIndex, int pageSize,
			DrivingVideoOperationListener listener) {
		this.listener = listener;
		// The page is sent one-based, so pageIndex 0 goes out as 1. Only the first two bytes of
		// intToBb's result are placed in the command, after the codes 36 and 0 and before
		// pageSize.
		byte[] temp = Vispect_SDK_CodeUtil.intToBb(pageIndex + 1);
		Vispect_SDK_XuLog.d(TAG, "pageIndex:" + pageIndex + "    content :"
				+ Vispect_SDK_CodeUtil.bytesToString(temp));
		Command command = Vispect_SDK_CommandCenter.createCommand(new int[] {
				36, 0, temp[0], temp[1], pageSize });
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}

	/**
	 * Uses the same paging encoding as getVideos, with 1 as the second code; update reports to
	 * warringlistener from "GETADASWARRINGVIDEOS" notifications, where a null list becomes onLast.
	 */
	public void getADASWarringVideos(int pageIndex, int pageSize,
			WarringVideoOperationListener listener) {
		warringlistener = listener;
		byte[] temp = Vispect_SDK_CodeUtil.intToBb(pageIndex + 1);
		Vispect_SDK_XuLog.d(TAG, "pageIndex:" + pageIndex + "    content :"
				+ Vispect_SDK_CodeUtil.bytesToString(temp));
		Command command = Vispect_SDK_CommandCenter.createCommand(new int[] {
				36, 1, temp[0], temp[1], pageSize });
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}

	/**
	 * Same as getVideos but with 2 as the second code; collisionListener gets "GETCOLLISIONVIDEOS"
	 * results, and a null list there is reported as onLast.
	 */
	public void getCollisionVideos(int pageIndex, int pageSize,
			CollosionVideoOperationListener listener) {
		collisionListener = listener;
		byte[] temp = Vispect_SDK_CodeUtil.intToBb(pageIndex + 1);
		Vispect_SDK_XuLog.d(TAG, "pageIndex:" + pageIndex + "    content :"
				+ Vispect_SDK_CodeUtil.bytesToString(temp));
		Command command = Vispect_SDK_CommandCenter.createCommand(new int[] {
				36, 2, temp[0], temp[1], pageSize });
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}

	/**
	 * 打开wifi使能
	 * 
	 * @param listener
	 *            : wifi打开成功或失败的结果回调
	 */
	public void openDeviceWifi(OnWifiOpenListener listener) {
		// The Wi-Fi result listener is handed to the command center rather than kept here, so
		// update plays no part in reporting it.
		Vispect_SDK_CommandCenter.setLister(listener);
		// closeDeviceWifi sends the same array with 0 in place of this 1.
		Command command = Vispect_SDK_CommandCenter.createCommand(new int[] {
				32, 1, 0, 0, 1 });
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}

	/**
	 * 打开数据下载端口
	 */

	public void openDownloadProt() {
		// Sent with no payload; closeDownloadProt sends the same first code with 5.
		Command command = Vispect_SDK_CommandCenter.createCommand(new int[] {
				51, 4 });
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}

	/**
	 * 关闭数据下载端口
	 */
	public void closeDownloadProt() {
		Command command = Vispect_SDK_CommandCenter.createCommand(new int[] {
				51, 5 });
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}

	/**
	 * 获取视频文件类型
	 */
	public void getVideosType(GetVideosTypeListener listener) {
		// The reply is parsed from hex in update's "GETVIEDOSTYPE" branch before onSuccess is
		// called.
		typelistener = listener;
		Command command = Vispect_SDK_CommandCenter.createCommand(new int[] {
				37, 4 });
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}

	/**
	 * 加锁或解锁
	 * 
	 * @param carcorderinfo
	 *            : 操作的行车记录仪视频文件信息
	 * @param lock
	 *            : true表示加锁，false表示解锁
	 * @param listener
	 *            : 操作的结果回调
	 */
	public void lockeorunlock(DVRInfo carcorderinfo, boolean lock,
			DrivingVideoOperationListener listener) {
		this.listener = listener;

		// Both branches build the same payload: the file name passed through transToCode with 28,
		// then an attribute written as "01" to lock or "00" to unlock, sent with codes 37 and 0.
		// carcorderinfo and its name must be non-null, or getName().toString() throws.
		if (!lock) {
			StringBuffer stringBuffer = new StringBuffer();
			stringBuffer.append(Vispect_SDK_CodeUtil.transToCode(carcorderinfo.getName()
					.toString(), 28));// 文件名
			stringBuffer.append("00");// 文件属性
			Command command = Vispect_SDK_CommandCenter.createCommand(stringBuffer
					.toString(), new int[] {
					37, 0});
			Vispect_SDK_AppContext.getInstance().send(command.toCode());
		} else {
			StringBuffer stringBuffer = new StringBuffer();
			stringBuffer.append(Vispect_SDK_CodeUtil.transToCode(carcorderinfo.getName()
					.toString(), 28));// 文件名
			stringBuffer.append("01");// 文件属性
			Command command = Vispect_SDK_CommandCenter.createCommand(stringBuffer
					.toString(), new int[]{
					37, 0});
			Vispect_SDK_AppContext.getInstance().send(command.toCode());
		}
	}

    /**
     * G2设备视频文件加锁或解锁
     * @param g2carcorderinfo
     * @param lock
     * @param listener
     */
    public void lockorunlockg2(G2DVRInfo g2carcorderinfo, boolean lock, DrivingVideoOperationListener listener) {
        this.listener = listener;

        // Builds the same payload as lockeorunlock but with codes 37 and 3; the outcome also
        // reaches the shared listener through onLockOrUnlockResult.
        if (!lock) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(Vispect_SDK_CodeUtil.transToCode(g2carcorderinfo.getName()
                    .toString(), 28));// 文件名
            stringBuffer.append("00");// 文件属性
            Command command = Vispect_SDK_CommandCenter.createCommand(stringBuffer
                    .toString(), new int[] {
                    37, 3});
            Vispect_SDK_AppContext.getInstance().send(command.toCode());
        } else {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(Vispect_SDK_CodeUtil.transToCode(g2carcorderinfo.getName()
                    .toString(), 28));// 文件名
            stringBuffer.append("01");// 文件属性
            Command command = Vispect_SDK_CommandCenter.createCommand(stringBuffer
                    .toString(), new int[]{
                    37, 3});
            Vispect_SDK_AppContext.getInstance().send(command.toCode());
        }
    }


	/**
	 * 下载视频文件
	 * 
	 * @param fileName
	 *            : 要下载的文件名
	 * @param callback
	 *            : 进度回调
	 * @return 文件下载对象
	 */
	public Vispect_SDK_ClientDownload downloadAVideo(String fileName, ProgressCallback callback) {
		// Creates a new client on each call; an earlier client stays with whoever holds it but can
		// no longer be reached by resetDownloadCallback.
		clientDownload = new Vispect_SDK_ClientDownload(fileName, callback);
		return clientDownload;
	}

	public Vispect_SDK_CollisionDownloadClient downCollisionMultiMediaFile(int type,
			String fileName, ProgressCallback callback) {
		CollisionDownloadClient = new Vispect_SDK_CollisionDownloadClient(type, fileName,
				callback);
		return CollisionDownloadClient;
	}

	public Vispect_SDK_ADASWarringDownloadClient downADASWarringVideoFile(int type,
			String fileName, ProgressCallback callback) {
		adasWarringDownloadClient = new Vispect_SDK_ADASWarringDownloadClient(fileName,
				callback);
		return adasWarringDownloadClient;
	}

	/**
	 * 重设下载进度回调
	 * 
	 * @param fileName
	 *            ： 文件名
	 * @param callback
	 *            ： 回调
	 */
	public void resetDownloadCallback(String fileName, ProgressCallback callback) {
		// Matches the file name exactly and case-sensitively against the most recent
		// downloadAVideo client. With no client yet, or with a different name (including null),
		// the new callback gets onErro(1056) instead, so callback must be non-null.
		if (clientDownload != null
				&& clientDownload.getFileName().equals(fileName)) {
			clientDownload.setProgressCallback(callback);
		} else {
			callback.onErro(1056);
		}
	}

	/**
	 * 关闭WIFI
	 */
	public void closeDeviceWifi() {
		Command command = Vispect_SDK_CommandCenter.createCommand(new int[] {
				32, 0, 0, 0, 1 });
		Vispect_SDK_AppContext.getInstance().send(command.toCode());
	}

    public void getG2RecordVideo(int pageIndex, int pageSize,int type, G2DrivingVideoOperationListener listener) {
        this.getG2RecordVideo = listener;

        StringBuffer stringBuffer = new StringBuffer();
        // Unlike getVideos, the page index is sent as given, with no one added. It is turned into
        // bytes by intToByteArray16 and then into text, and pageSize and type are appended, each
        // through intToStr with 2.
        stringBuffer.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray16(pageIndex)));
        stringBuffer.append(Vispect_SDK_CodeUtil.intToStr(pageSize,2));
        stringBuffer.append(Vispect_SDK_CodeUtil.intToStr(type,2));

        // Codes 36 and 5 carry the text payload; replies reach getG2RecordVideo through
        // "GETG2VIDEOLIST", and a null object there is reported as onFail(2011).
        Command command = Vispect_SDK_CommandCenter.createCommand(stringBuffer.toString(),new int[] {
                36, 5});
        Vispect_SDK_AppContext.getInstance().send(command.toCode());
    }

    /**
     * Builds the same payload as getG2RecordVideo but sends codes 36 and 6; update passes the
     * results to getG2AlarmVideo through "GETG2ALARMLIST".
     */
    public void getG2AlarmVideo(int pageIndex, int pageSize,int type, G2DrivingVideoOperationListener listener) {
        this.getG2AlarmVideo = listener;
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray16(pageIndex)));
        stringBuffer.append(Vispect_SDK_CodeUtil.intToStr(pageSize,2));
        stringBuffer.append(Vispect_SDK_CodeUtil.intToStr(type,2));

        Vispect_SDK_NotifyCenter.addObserver(String
                .valueOf(6), this);
        Command command = Vispect_SDK_CommandCenter.createCommand(stringBuffer.toString(),new int[] {
                36, 6});
        Vispect_SDK_AppContext.getInstance().send(command.toCode());
    }

	/**
	 * Passes all five arguments to the new client; the helper keeps only the latest one.
	 */
	public Vispect_SDK_G2VideoDownloadClient getG2VideoDownloadClient(int videoType,int type, String fileName,Boolean isPic,
																 ProgressCallback callback) {
		g2VideoDownloadClient = new Vispect_SDK_G2VideoDownloadClient(videoType,type, fileName, isPic, callback);
		return g2VideoDownloadClient;
	}

	/**
	 * Unsubscribes the ten names registered in the constructor. This runs only when the garbage
	 * collector finalizes the object, because no other method here removes the subscriptions.
	 */
	protected void finalize() throws Throwable {
		Vispect_SDK_NotifyCenter
				.removeObserver(
						String.valueOf(36),
						this);
		Vispect_SDK_NotifyCenter.removeObserver(String
				.valueOf(16),
				this);
		Vispect_SDK_NotifyCenter.removeObserver(String
				.valueOf(32), this);
		Vispect_SDK_NotifyCenter.removeObserver(String
				.valueOf(37),
				this);
		Vispect_SDK_NotifyCenter
				.removeObserver("GETADASWARRINGVIDEOS", this);
		Vispect_SDK_NotifyCenter
				.removeObserver("GETCOLLISIONVIDEOS", this);
		Vispect_SDK_NotifyCenter.removeObserver("GETVIEDOSTYPE", this);
		Vispect_SDK_NotifyCenter
				.removeObserver("SETG2FILEPRO", this);
		Vispect_SDK_NotifyCenter
				.removeObserver("GETG2VIDEOLIST", this);
        Vispect_SDK_NotifyCenter
                .removeObserver("GETG2ALARMLIST", this);
		super.finalize();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void update(Observable observable, Object object) {
		// Every notification this helper receives is cast to NotificationData. The branches below
		// are tried by name in order, and most of them return once they match.
		Vispect_SDK_NotifyCenter.NotificationData listData = (Vispect_SDK_NotifyCenter.NotificationData) object;

		if (String.valueOf(36)
				.equalsIgnoreCase(listData.getName())) {
			//设备开始返回行车记录视频列表
			ArrayList<DVRInfo> carCorderInfoAdd = (ArrayList<DVRInfo>) listData
					.getObject();
			// A null list under "36" marks the end of paging: listener gets onLast, the same
			// signal "16" gives, and videos keeps its previous contents.
			if (carCorderInfoAdd == null) {
				if (listener != null) {
					listener.onLast();
				}
				return;
			}
			// Because of clear followed by addAll, videos holds only the latest reply; after two
			// replies of 10 items each it has 10 items, not 20.
			videos.clear();
			videos.addAll(carCorderInfoAdd);
			Vispect_SDK_XuLog.d(TAG, "get video list:" + videos.size());
			if (listener != null) {
				listener.onGetVideoList(videos);
			}
			return;
		}
        if (listData.getName().equals("GETG2VIDEOLIST")) {
            // The G2 branches do nothing when their listener is unset; otherwise a null object
            // becomes onFail(2011), not onLast as in the older list branches.
            if (getG2RecordVideo != null ){
                if (listData.getObject() == null){
                    getG2RecordVideo.onFail(2011);
                }else{
                    ArrayList<G2DVRInfo> carCorderInfoAdd = (ArrayList<G2DVRInfo>) listData
                            .getObject();
                    g2Videos.clear();
                    g2Videos.addAll(carCorderInfoAdd);
                    Vispect_SDK_XuLog.e(TAG, "get G2 video list:" + g2Videos.size());
                    getG2RecordVideo.onGetVideoList(g2Videos);
                }
            }
            return;
        }else if (listData.getName().equals("GETG2ALARMLIST")) {
            if (getG2AlarmVideo != null ){
                if (listData.getObject() == null){
                    getG2AlarmVideo.onFail(2011);
                }else{
                    ArrayList<G2DVRInfo> carCorderInfoAdd = (ArrayList<G2DVRInfo>) listData
                            .getObject();
                    g2Videos.clear();
                    g2Videos.addAll(carCorderInfoAdd);
                    Vispect_SDK_XuLog.e(TAG, "get G2 alarm video list:" + g2Videos.size());
                    getG2AlarmVideo.onGetVideoList(g2Videos);
                }
            }
        }

		if (String.valueOf(37)
				.equalsIgnoreCase(listData.getName())) {
			String result = (String) listData.getObject();
			// The result must be hex text: "00" parses to 0 and reports true, any other value such
			// as "01" reports false, and null or non-hex text throws NumberFormatException.
			if (Integer.valueOf(result, 16) == 0) {// 操作成功
				if (listener != null) {
					listener.onLockOrUnlockResult(true);
				}
			} else {
				if (listener != null) {
					listener.onLockOrUnlockResult(false);
				}
			}
			return;
		}

		// "16" only ends the plain list; its object is not read, and only listener is told.
		if (String.valueOf(16)
				.equalsIgnoreCase(listData.getName())) {// 设备结束返回行车记录视频列表
			if (listener != null) {
				listener.onLast();
			}
			return;
		}
		if ("GETADASWARRINGVIDEOS".equalsIgnoreCase(listData
				.getName())) {
			// Follows the same null-means-last rule as "36" but reports to warringlistener.
			if (listData.getObject() == null) {
				if (warringlistener != null) {
					warringlistener.onLast();
				}
				return;
			}
			ArrayList<DVRInfo> carCorderInfoAdd = (ArrayList<DVRInfo>) listData
					.getObject();
			videos.clear();
			videos.addAll(carCorderInfoAdd);
			Vispect_SDK_XuLog.d(TAG, "get video list:" + videos.size());
			if (warringlistener != null) {
				warringlistener.onGetVideoList(videos);
			}
			return;
		}
		// This branch does not return, and a type reply arriving before getVideosType has been
		// called is ignored.
		if ("GETVIEDOSTYPE".equalsIgnoreCase(listData.getName())) {
			// The type comes as the reply's message, in hex.
			if (typelistener != null) {
				typelistener.onSuccess(Integer.parseInt((String) listData.getObject(), 16));
			}
		}
		if ("GETCOLLISIONVIDEOS".equalsIgnoreCase(listData
				.getName())) {
			// The collision list follows the same rule, reporting to collisionListener and
			// refilling the shared videos list.
			if (listData.getObject() == null) {
				if (collisionListener != null) {
					collisionListener.onLast();
				}
				return;
			}
			ArrayList<DVRInfo> carCorderInfoAdd = (ArrayList<DVRInfo>) listData
					.getObject();
			videos.clear();
			videos.addAll(carCorderInfoAdd);
			Vispect_SDK_XuLog.d(TAG, "get video list:" + videos.size());
			if (collisionListener != null) {
				collisionListener.onGetVideoList(videos);
			}
			return;
		}
		if ("SETG2FILEPRO".equalsIgnoreCase(listData.getName())) {
			String result = (String) listData.getObject();
			// Parsed exactly like the "37" result and reported to the same shared listener, so
			// lock results from either device family look the same to the caller.
			if (Integer.valueOf(result, 16) == 0) {// 操作成功
				if (listener != null) {
					listener.onLockOrUnlockResult(true);
				}
			} else {
				if (listener != null) {
					listener.onLockOrUnlockResult(false);
				}
			}
			return;
		}

	}
}
