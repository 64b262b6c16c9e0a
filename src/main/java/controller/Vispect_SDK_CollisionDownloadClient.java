/*
 * Downloads one video or image file from a device over a socket, on a background task that the
 * constructor starts. The task retries createConnection up to five times; a successful connection
 * sends a request keyed on the file name and type. getMessage then reads a 100-byte header holding
 * the size and an MD5, streams the body into a file under the recorder directory, and reports
 * progress, completion or an error code through the callback. The socket in cs is shut down after
 * a finished download or a read error.
 */
package controller;

import android.util.Log;

import app.Vispect_SDK_AppConfig;
import app.Vispect_SDK_AppContext;

import bean.Command;

import interf.ProgressCallback;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;

import service.Vispect_SDK_WIFIService;

import utils.Vispect_SDK_ClientSocket;
import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_XuLog;

public class Vispect_SDK_CollisionDownloadClient {
	private static final String TAG = "Vispect_SDK_CollisionDownloadClient";
	public Vispect_SDK_ClientSocket cs = null;
	private int port = 9000;
	private int type = -1;
	private String fileName;
	/**
	 * Last percent reported; starting at -1 lets the first computed percent, even 0, reach the
	 * callback.
	 */
	long lastpassdlen = -1;
	ProgressCallback progressCallback;
	String savePath;

	public String getFileName() {
		return fileName;
	}

	
	public void setProgressCallback(ProgressCallback progressCallback) {
		this.progressCallback = progressCallback;
	}

	/**
	 * Returns at once; connecting and downloading run on the shared cached thread pool, so
	 * callbacks arrive on that worker thread.
	 */
	public Vispect_SDK_CollisionDownloadClient(int type, String fileName, final ProgressCallback progressCallback) {
		Log.e(TAG, "init downlaod type:" + type + "    fileName:" + fileName);
		this.fileName = fileName;
		this.progressCallback = progressCallback;

		this.type = type;
		try {

			Vispect_SDK_AppContext.getInstance().getCachedThreadPool().execute(new Runnable() {
				@Override
				public void run() {
					// Attempts are one second apart; after a connect the task waits two seconds
					// before reading, and 1054 is reported only when all five attempts fail.
					for (int i = 0; i < 5; i++) {
						if (createConnection()) {
							try {
								Thread.sleep(2000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							getMessage();
							return;
						}
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					if (Vispect_SDK_CollisionDownloadClient.this.progressCallback != null) {
						Vispect_SDK_CollisionDownloadClient.this.progressCallback.onErro(1054);
					}

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void toCloseService() {
		Vispect_SDK_XuLog.i("关闭视频下载服务!\n");
		Command cmd3 = Vispect_SDK_CommandCenter.createCommand(new int[] { 0x26, 0x01 });

		try {
			Vispect_SDK_ClientSocket.sendMessage(cmd3.toCode());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns true once connected, even if sending the request command throws, since that failure
	 * is only logged.
	 */
	final boolean createConnection() {
		cs = new Vispect_SDK_ClientSocket(Vispect_SDK_WIFIService.isNeedClose ? "192.168.43.1" : Vispect_SDK_AppConfig.SOCKET_STREAM_SERVICE_HOST_WIFI_MODE, port);

		try {
			cs.CreateConnection();

			Vispect_SDK_XuLog.e(TAG, "连接服务器成功!\n");
			String key = Vispect_SDK_CodeUtil.transToCode(fileName + type, 58);
			Command cmd = Vispect_SDK_CommandCenter.createCommand(key, new int[] { 0x26, 0x02 });
			try {
				Vispect_SDK_ClientSocket.sendMessage(cmd.toCode());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		} catch (Exception e) {

			Vispect_SDK_XuLog.e(TAG, "连接服务器失败!\n");
			return false;
		}
	}

	final void getMessage() {
		if (cs == null) {
			return;
		}
		DataInputStream din = null;
		try {
			din = cs.getMessageStream();
		} catch (Exception e1) {
			Vispect_SDK_XuLog.e("接收消息缓存错误\n");

			if (cs != null) {
				cs.shutDownConnection();
				cs = null;
			}
			if (progressCallback != null) {
				progressCallback.onErro(1053);
			}
			return;
		}
		FileOutputStream fout = null;
		try {
			// 创建保存文件的目录
			Vispect_SDK_AppConfig.getInstance(Vispect_SDK_AppContext.getInstance().getContext());
			savePath = Vispect_SDK_AppConfig.getCarcorderDir();
			File dir = new File(savePath);
			Vispect_SDK_XuLog.i(TAG, "savePath:" + savePath);
			if (!dir.exists()) {
				dir.mkdirs();
			}

			byte[] buffer = new byte[8096];
			long passedlen = 0;
			// Only type 0 (.mp4) and type 2 (.jpg) are accepted; any other type reports 1044
			// before anything is written.
			if (type == 0 || type == 2) {
				switch (type) {
				case 0:
					savePath += fileName + ".mp4";
					break;
				case 2:
					savePath += fileName + ".jpg";
					break;
				default:
					break;
				}
			} else {
				if (progressCallback != null) {
					progressCallback.onErro(1044);
				}
				Vispect_SDK_XuLog.e(TAG, "下载的类型错误：" + type);
				return;

			}

			File f = new File(savePath);
			String md5Str = "";

			// A non-empty file at the target path is never overwritten; the connection is closed
			// and 1052 reported instead.
			if (f.length() > 0) {
				Vispect_SDK_XuLog.e("文件已存在:\n");
				cs.shutDownConnection();
				if (progressCallback != null) {
					progressCallback.onErro(1052);
				}
				return;
			}

			fout = new FileOutputStream(savePath);
			Vispect_SDK_XuLog.i("开始接收文件!\n");
			int len = 0;
			byte[] messageBuf = new byte[100];
			long length = 0;
			while (true) {
				int read = 0;
				if (din != null) {
					// len is only a flag, so the header is read once, before the first body read.
					if (len == 0) {
						// 100-byte header: 10 bytes file size, then 32 bytes MD5
						din.readFully(messageBuf, 0, 100);
						byte[] file_size = new byte[10];
						StringBuffer stringBuffer = new StringBuffer();
						for (int s = 0; s < messageBuf.length; s++) {
							stringBuffer.append(String.format("%02x", messageBuf[s]));
						}
						Vispect_SDK_XuLog.d(TAG, "收到的前一百个字节" + stringBuffer.toString());
						System.arraycopy(messageBuf, 0, file_size, 0, 10);
						byte[] md5 = new byte[32];
						System.arraycopy(messageBuf, 10, md5, 0, 32);
						len = 1;
						// The size field is ASCII decimal text, trimmed before parsing; the MD5
						// field is kept as text for onDone.
						length = Long.valueOf(new String(file_size).trim());
						md5Str = new String(md5);

					}

					read = din.read(buffer);
					// End of stream stops the loop.
					if (read == -1) {
						Vispect_SDK_XuLog.i("read：" + read + "      cs.isConnection()" + cs.isConnection());
						break;
					}
				}
				Vispect_SDK_XuLog.i("passedlen：" + passedlen + "read size:" + read);
				passedlen += read;

				fout.write(buffer, 0, read);

				if (passedlen < 0 || length < 0) {
					Vispect_SDK_XuLog.e(TAG, "下载出现了负数        passedlen：" + passedlen + "        length" + length);
					if (progressCallback != null) {
						progressCallback.onErro(1050);
					}
				}

				// Integer percent, e.g. length 20000 and passedlen 8096 give 40; a percent no
				// higher than the last one is not reported.
				long progress = (100 * passedlen / (length));
				if (lastpassdlen < progress) {
					if (progressCallback != null) {
						progressCallback.onProgressChange(progress);
					}

				}
				lastpassdlen = progress;

				// Besides end of stream, this is the only exit from the loop.
				if ((100 * passedlen / (length)) == 100) {
					Vispect_SDK_XuLog.i("(100 * passedlen / (length)) == 100");

					break;
				}
			}
			Vispect_SDK_XuLog.i("接收完成，文件存为" + savePath + "\n");
			Vispect_SDK_XuLog.i(passedlen + "");
			Vispect_SDK_XuLog.i("md5Str" + md5Str);

			// onDone receives the MD5 text from the header, not one computed from the saved file.
			if (progressCallback != null) {
				progressCallback.onDone(savePath, md5Str);
			}

			fout.close();
			cs.shutDownConnection();
			cs = null;
			Vispect_SDK_XuLog.d("运行到关闭的地方了");

		} catch (Exception e) {
			e.printStackTrace();
			Vispect_SDK_XuLog.e("接收消息错误\n" + e.getMessage());
			deleteFile(savePath);
			if (cs != null) {
				cs.shutDownConnection();
				cs = null;
			}
			if (progressCallback != null) {
				progressCallback.onErro(1051);
			}
			return;
		}
	}

	/**
	 * Returns true when the path was an existing regular file, whatever delete itself returned.
	 */
	public boolean deleteFile(String fileName) {
		try {
			File file = new File(fileName);
			if (file.isFile() && file.exists()) {
				file.delete();
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			Vispect_SDK_XuLog.e("文件删除失败");
			e.printStackTrace();
			return false;
		}
	}

}
