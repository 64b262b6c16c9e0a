/*
 * Runs device upgrade flows over commands built by CommandResponseParser. Each upload method first
 * checks that the file exists. If it does, it sends a start command and returns a sender built for
 * that file. If not, it reports 1070 and returns null. The "ForS" flow instead stores callbacks
 * and advances through update(), which the constructor registers for six notification names.
 * Progress polling loops on the j() executor while getProgrssable is true, and the OBD and NET
 * polls share that flag and progressCallback, so only one poll can run at a time.
 */
package com.example.vispect_blesdk;

import android.content.Context;
import android.os.Environment;

import app.Vispect_SDK_AppContext;

import bean.Command;

import controller.CommandResponseParser;
import controller.FileUploader;
import controller.McuUpgradeSender;
import controller.NetUpgradeSender;
import controller.ObdUpgradeSender;
import controller.UpdateFileSender;

import interf.OnWifiOpenListener;
import interf.ProgressCallback;
import interf.UpdateDeviceForSCallback;

import java.io.File;
import java.util.Observable;
import java.util.Observer;

import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_NotifyCenter;
import utils.Vispect_SDK_XuLog;

/**
 * 该类用于设备升级功能
 */
public class DeviceUpdateHelper implements Observer {
	private Context context;
	private UpdateDeviceForSCallback updatecallback;
	/**
	 * Set by startUpdateForS, or lazily by initUpdate if still null; chunk requests in update()
	 * are ignored while it is null.
	 */
	UpdateFileSender updataclient = null;
	private ProgressCallback progressCallback;// 获取升级进度回调
	/**
	 * Shared by the OBD and NET polling loops; either stop method clears it, and a start call made
	 * while it is true fails with 2014.
	 */
	boolean getProgrssable = false;
	/**
	 * Read by check_timeout and by initUpdate when it builds a sender.
	 */
	ProgressCallback progressforscallback;
	/**
	 * Set true by initUpdate and cleared each time a chunk is sent for a -67 request, so it means
	 * "armed, no chunk sent since".
	 */
	boolean checktimeable;

	// 升级超时检查：超时则回调错误并发送结束命令
	Runnable check_timeout = new Runnable() {

		@Override
		public void run() {
			// Reports 1072 and sends the end command only if no chunk went out since the flag was
			// last armed.
			if (checktimeable) {
				if (progressforscallback != null) {
					progressforscallback.onErro(1072);
				}
				Command command = CommandResponseParser.createCommandFlag(false, new int[] { -34, 0 });
				Vispect_SDK_AppContext.c().b(command.toCode());
				checktimeable = false;
			}
			// Runs after the branch too, so each run leaves the check armed; only a chunk sent
			// before the next run prevents another report.
			checktimeable = true;
		}
	};

	/**
	 * Registers for six notification names that update() dispatches on; finalize removes the same
	 * six.
	 */
	public DeviceUpdateHelper(Context context) {
		super();
		this.context = context;
		Vispect_SDK_NotifyCenter.addObserver(String.valueOf(39), this);
		Vispect_SDK_NotifyCenter.addObserver(String.valueOf(-33), this);
		Vispect_SDK_NotifyCenter.addObserver(String.valueOf(-67), this);
		Vispect_SDK_NotifyCenter.addObserver(String.valueOf(-70), this);
		Vispect_SDK_NotifyCenter.addObserver("GETOBDUPDATAPROGRESS", this);
		Vispect_SDK_NotifyCenter.addObserver("GETNETUPDATAPROGRESS", this);
	}

	/**
	 * 开启设备的升级模式
	 * 
	 * @param listener
	 */
	public void openDeviceUpdateMode(OnWifiOpenListener listener) {
		// 设置wifi开启的事件监听器
		CommandResponseParser.setWifiOpenListener(listener);
		// 发送升级模式数据
		Command data = CommandResponseParser.createCommandInts(new int[] { 0x20, 0x01, 0x00, 0x00, 0x03 });
		Vispect_SDK_AppContext.c().b(data.toCode());
	}

	/***
	 * 退出设备的升级模式
	 */
	public void closeDeviceUpdateMode() {
		// 9002 is split by intToBb, and its first two bytes fill the third and fourth slots of the
		// command.
		byte[] a = Vispect_SDK_CodeUtil.intToBb(9002);
		Command command = CommandResponseParser.createCommandInts(new int[] { 0x20, 0x00, a[0], a[1], 0x03 });
		Vispect_SDK_AppContext.c().b(command.toCode());
	}

	/**
	 * 上传系统文件升级
	 * filePath:升级文件路径
	 * progress:上传进度回调
	 */
	public FileUploader startSystemUpdate(String filePath, ProgressCallback progress) {
		File file = new File(filePath);
		if (!file.exists()) {
			if (progress != null) {
				progress.onErro(1070);
			}
			return null;
		}
		// System and OTA uploads send the same 0x29 0x01 start command and differ only in the type
		// string given to FileUploader.
		Command command = CommandResponseParser.createCommandInts(new int[] { 0x29, 0x01 });// 开始升级系统
		Vispect_SDK_AppContext.c().b(command.toCode());
		FileUploader uploader = new FileUploader(filePath, "apk", progress);
		return uploader;
	}

	/**
	 * 上传OTA信息升级
	 * filePath:升级包路径
	 * progress：升级进度回调
	 */
	public FileUploader startOTAUpdate(String filePath, ProgressCallback progress) {
		File file = new File(filePath);
		if (!file.exists()) {
			if (progress != null) {
				progress.onErro(1070);
			}
			return null;
		}
		Command command = CommandResponseParser.createCommandInts(new int[] { 0x29, 0x01 });// 开始升级系统
		Vispect_SDK_AppContext.c().b(command.toCode());
		FileUploader uploader = new FileUploader(filePath, "ota", progress);
		return uploader;
	}

	/**
	 * 上传OBD信息升级
	 * 
	 * @param filePath
	 *            ：OBD升级包路径
	 */
	public ObdUpgradeSender uploadOBDUpdataFile(String filePath, ProgressCallback progress) {
		File file = new File(filePath);
		if (!file.exists()) {
			if (progress != null) {
				progress.onErro(1070);
			}
			return null;
		}
		// The start command goes out before the sender is built; on a missing file nothing is
		// sent.
		Command command = CommandResponseParser.createCommandInts(new int[] { 0x29, 0x04 });// 开始升级OBD
		Vispect_SDK_AppContext.c().b(command.toCode());
		ObdUpgradeSender uploader = new ObdUpgradeSender(filePath, "obd", progress);
		return uploader;
	}

	/**
	 * 获取OBD升级进度
	 * 
	 * @param progressCallback
	 *            ：OBD升级进度回调
	 */
	public void startGetOBDUpdataProgress(final ProgressCallback progressCallback, final long intervalTime) {
		// An interval under 1000 ms is rejected with 2013 before any state changes, so the stored
		// callback and the flag stay as they were.
		if (!getProgrssable) {
			if (intervalTime < 1000) {
				progressCallback.onErro(2013);
				return;
			}
			this.progressCallback = progressCallback;
			getProgrssable = true;
			// The loop sends a 0x22 0x0B request every intervalTime ms until the flag is cleared;
			// update() passes GETOBDUPDATAPROGRESS notifications to the callback stored above.
			Vispect_SDK_AppContext.c().j().execute(new Runnable() {

				@Override
				public void run() {
					while (getProgrssable) {
						Command command = CommandResponseParser.createCommandInts(new int[] { 0x22, 0x0B });
						Vispect_SDK_AppContext.c().b(command.toCode());
						try {
							// An interrupt is only logged and the loop goes on; stopping takes
							// effect after the current sleep, so a request may be sent once more.
							Thread.sleep(intervalTime);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			});
		} else {
			progressCallback.onErro(2014);
		}

	}

	/**
	 * 获取NET升级进度
	 * 
	 * @param progressCallback
	 *            ：NET升级进度回调
	 */
	public void startGetNetUpdateProgress(final ProgressCallback progressCallback, final long intervalTime) {
		if (!getProgrssable) {
			if (intervalTime < 1000) {
				progressCallback.onErro(2013);
				return;
			}
			this.progressCallback = progressCallback;
			getProgrssable = true;
			Vispect_SDK_AppContext.c().j().execute(new Runnable() {

				@Override
				public void run() {
					while (getProgrssable) {
						// Same loop as the OBD poll, but requesting with 0x22 0x16; it shares the
						// flag and the callback field.
						Command command = CommandResponseParser.createCommandInts(new int[] { 0x22, 0x16 });
						Vispect_SDK_AppContext.c().b(command.toCode());
						try {
							Thread.sleep(intervalTime);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			});
		} else {
			progressCallback.onErro(2014);
		}

	}

	/***
	 * 停止OBD获取升级进度
	 */
	public void stopGetOBDUpdataProgress() {
		// Clears the shared flag, so it ends a NET poll as well.
		getProgrssable = false;
	}

	/**
	 * 停止NET获取升级进度
	 */
	public void stopGetNETUpdateProgress() {
		getProgrssable = false;
	}

	/**
	 * 开启设备的升级模式
	 * 
	 * @param updatecallback
	 */
	public void openDeviceUpdateModeForS(UpdateDeviceForSCallback updatecallback) {
		// 设置升级模式的回调
		this.updatecallback = updatecallback;
		// 发送升级模式数据
		Command data = CommandResponseParser.createCommandFlag(false, new int[] { -33, 0x00 });
		// The stored callback gets onSuccess when a -33 notification arrives and is then cleared,
		// so later -33 notifications do not repeat it.
		Vispect_SDK_AppContext.c().b(data.toCode());
	}

	/**
	 * 设备升级
	 */
	public void startUpdateForS(String filePath, ProgressCallback progressforscallback) {
		// With a missing file and a null callback the method does nothing. Otherwise the sender is
		// created before the -38 command, so chunk requests that follow can find it.
		File file = new File(filePath);
		if (!file.exists()) {
			if (progressforscallback != null) {
				progressforscallback.onErro(1070);
				return;
			}
		} else {
			updataclient = new UpdateFileSender(filePath, context, progressforscallback);
			Command command = CommandResponseParser.createCommandFlag(false, new int[] { -38, 0x00 }); // 发送升级模式数据;
			Vispect_SDK_AppContext.c().b(command.toCode());
		}

	}

	private void initUpdate() {
		// Looks for updata.bin at the external storage root. An existing sender is kept rather
		// than replaced, and the timeout check is armed. With no file, onFail(1070) is called if a
		// callback is set.
		String path = Environment.getExternalStorageDirectory().getPath();
		try {
			File file = new File(path + "/updata.bin");
			if (file.exists()) {
				if (updataclient == null) {
					updataclient = new UpdateFileSender(path + "/updata.bin", context, progressforscallback);
				}
				checktimeable = true;
				return;
			}
			if (updatecallback == null) {
				return;
			} else {
				updatecallback.onFail(1070);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	};

	@Override
	public void update(Observable observable, Object data) {
		// The branches below are separate ifs checked against the notification name, and the -33,
		// -70 and -67 names are compared as strings.
		final Vispect_SDK_NotifyCenter.NotificationData receivedata = (Vispect_SDK_NotifyCenter.NotificationData) data;
		if (String.valueOf(-33).equalsIgnoreCase(receivedata.getName())) {
			Vispect_SDK_AppContext.c().d(true);
			if (updatecallback != null) {
				updatecallback.onSuccess();
				updatecallback = null;
			}
		}

		if (String.valueOf(-70).equalsIgnoreCase(receivedata.getName())) {
			Vispect_SDK_XuLog.d("ClientUpdata_S", "收到准备好升级的命令");
			// Unlike the -33 branch, this branch leaves updatecallback set after calling
			// onSuccess.
			initUpdate();
			if (updatecallback != null) {
				updatecallback.onSuccess();
			}
		}

		if (String.valueOf(-67).equalsIgnoreCase(receivedata.getName())) {
			Vispect_SDK_XuLog.d("ClientUpdata_S", "收到请求数据的包");
			// Parsing and sending run on the executor, off the notifying thread.
			Vispect_SDK_AppContext.c().j().execute(new Runnable() {

				@Override
				public void run() {
					String str = (String) receivedata.getObject();
					// The payload is the chunk position in hex, for example "1A" gives 26.
					int position = Integer.valueOf(str, 16);
					if (updataclient != null) {
						updataclient.sendChunk(position);
						checktimeable = false;
					}

				}
			});

		}

		// 获取OBD升级进度
		if ("GETOBDUPDATAPROGRESS".equals(receivedata.getName())) {
			if (progressCallback == null) {
				return;
			}
			// Byte 0 is checked first, and only 0x01 (error 2015), 0x03 (error 2016) and 0x06
			// (done) end handling there.
			byte[] parms = Vispect_SDK_CodeUtil.stringToByte((String) receivedata.getObject());
			// 升级出错或完成
			if (parms[0] == 0x01 || parms[0] == 0x03 || parms[0] == 0x06) {
				switch (parms[0]) {
				case 0x00:
					break;
				case 0x02:
					break;
				case 0x01:
					progressCallback.onErro(2015);
					break;
				case 0x03:
					progressCallback.onErro(2016);
					break;
				case 0x04:

					break;
				case 0x05:

					break;
				case 0x06:
					progressCallback.onDone("", "");
					break;
				case (byte) 0xFF:

					break;
				}
				return;
			}
			// Otherwise, when byte 1 is 0x00 or 0xFF, byte 2 is passed as progress; for example
			// 0x32 gives 50. Byte 1 of 0x01 means done, 0x02 gives 2018 and 0x03 gives 2019.
			if (parms[1] == 0x00 || parms[1] == (byte) 0xFF) {
				// 正在升级
				progressCallback.onProgressChange((int) parms[2]);
			} else {
				switch (parms[1]) {
				// 升级完成
				case 0x01:
					progressCallback.onDone("", "");
					break;
				case 0x02:
					progressCallback.onErro(2018);
					break;
				case 0x03:
					progressCallback.onErro(2019);
					break;
				case (byte) 0xFF:
					return;
				}
			}
		}

		// 获取NET升级进度
		if ("GETNETUPDATAPROGRESS".equals(receivedata.getName())) {
			if (progressCallback == null) {
				return;
			}
			// Handled the same way as OBD progress and reported to the same progressCallback.
			byte[] parms = Vispect_SDK_CodeUtil.stringToByte((String) receivedata.getObject());
			// 升级出错或完成
			if (parms[0] == 0x01 || parms[0] == 0x03 || parms[0] == 0x06) {
				switch (parms[0]) {
				case 0x00:
					break;
				case 0x02:
					break;
				case 0x01:
					progressCallback.onErro(2015);
					break;
				case 0x03:
					progressCallback.onErro(2016);
					break;
				case 0x04:

					break;
				case 0x05:

					break;
				case 0x06:
					progressCallback.onDone("", "");
					break;
				case (byte) 0xFF:

					break;
				}
				return;
			}
			if (parms[1] == 0x00 || parms[1] == (byte) 0xFF) {
				// 正在升级
				progressCallback.onProgressChange((int) parms[2]);
			} else {
				switch (parms[1]) {
				// 升级完成
				case 0x01:
					progressCallback.onDone("", "");
					break;
				case 0x02:
					progressCallback.onErro(2018);
					break;
				case 0x03:
					progressCallback.onErro(2019);
					break;
				case (byte) 0xFF:
					return;
				}
			}
		}

	}

	/**
	 * 上传NET升级文件
	 * filePath：升级包路径
	 * progress：进度回调
	 */
	public NetUpgradeSender uploadNETUpdataFile(String filePath, ProgressCallback progress) {
		File file = new File(filePath);
		if (!file.exists()) {
			if (progress != null) {
				progress.onErro(1070);
			}
			return null;
		}
		// Starts a NET upgrade with 0x29 0x05; otherwise it follows the same pattern as the other
		// uploads.
		Command command = CommandResponseParser.createCommandInts(new int[] { 0x29, 0x05 });// 开始升级NET
		Vispect_SDK_AppContext.c().b(command.toCode());
		NetUpgradeSender uploader = new NetUpgradeSender(filePath, "net", progress);
		return uploader;
	}

	/**
	 * 上传MCU升级文件
	 * filePath:升级包路径
	 * progress:进度回调
	 */
	public McuUpgradeSender uploadMCUUpdateFile(String filePath, ProgressCallback progress) {
		File file = new File(filePath);
		if (!file.exists()) {
			if (progress != null) {
				progress.onErro(1070);
			}
			return null;
		}
		// Starts an MCU upgrade with 0x29 0x06 and builds an McuUpgradeSender tagged "mcu".
		Command command = CommandResponseParser.createCommandInts(new int[] { 0x29, 0x06 });// 开始升级MCU
		Vispect_SDK_AppContext.c().b(command.toCode());
		McuUpgradeSender uploader = new McuUpgradeSender(filePath, "mcu", progress);
		return uploader;
	}

	@Override
	protected void finalize() throws Throwable {
		// Removes the same six observer registrations that the constructor added.
		Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(39), this);
		Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(-33), this);
		Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(-67), this);
		Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(-70), this);
		Vispect_SDK_NotifyCenter.removeObserver("GETOBDUPDATAPROGRESS", this);
		Vispect_SDK_NotifyCenter.removeObserver("GETNETUPDATAPROGRESS", this);
		super.finalize();
	}

}
