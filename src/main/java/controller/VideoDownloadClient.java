/*
 * Downloads a video or image from the device over a TCP socket on port 9000. The constructor
 * stores the request and submits a ConnectRetryTask to the app's cached thread pool, so it returns
 * at once. That task calls connectAndRequest until it succeeds and then calls receiveFile.
 * connectAndRequest opens the socket and sends a command carrying the file name and download type.
 * receiveFile reads a 100-byte header with the length and MD5, then writes the rest to the
 * recorder directory. socket, savePath and lastProgress are fields shared across these steps, and
 * results are reported through callback.
 */
package controller;

import android.util.Log;

import app.Vispect_SDK_AppConfig;

import app.Vispect_SDK_AppContext;

import bean.Command;

import interf.ProgressCallback;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;

import service.Vispect_SDK_WIFIService;

import utils.Vispect_SDK_ClientSocket;
import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_XuLog;

/**
 * 通过 socket 从设备下载视频或图片文件
 */
public final class VideoDownloadClient {

	String fileName;
	// 文件保存路径
	String savePath;
	int downloadType = -1;
	// true 保存为 .jpg，否则为 .mp4
	boolean isImage = false;

	Vispect_SDK_ClientSocket socket = null;
	private int port = 9000;
	// 0 或 1，决定请求命令的子类型
	private int kind;
	/**
	 * Holds the last percent computed. Starting at -1 means the first value, even 0, is passed to
	 * onProgressChange.
	 */
	long lastProgress = -1L;

	ProgressCallback callback;

	public VideoDownloadClient(int kind, int Type, String fileName,
			Boolean isImage, ProgressCallback callback) {
		Log.e("Vispect_SDK_G2VideoDownloadClient", "init downlaod type:" + Type
				+ "    fileName:" + fileName);
		this.fileName = fileName;
		this.callback = callback;
		this.downloadType = Type;
		this.kind = kind;
		this.isImage = isImage;

		try {
			// If submitting the task throws, the exception is only printed and no callback fires.
			Vispect_SDK_AppContext.getInstance().getCachedThreadPool().execute(new ConnectRetryTask(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 连接服务器并发送下载请求
	 */
	final boolean connectAndRequest() {

		socket = new Vispect_SDK_ClientSocket(Vispect_SDK_WIFIService.isNeedClose ? "192.168.43.1" : Vispect_SDK_AppConfig.SOCKET_STREAM_SERVICE_HOST_WIFI_MODE, port);
		try {
			socket.CreateConnection();

			Vispect_SDK_XuLog.e("Vispect_SDK_G2VideoDownloadClient", "连接服务器成功!\n");

			// 文件名(14字节)
			StringBuffer sbFile = new StringBuffer();
			// Builds the request body: the file name fitted to a 14-byte field, then the download
			// type formatted by intToStr with width 2.
			sbFile.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil
					.str2bytes(fileName, 14)));

			// 下载类型
			sbFile.append(Vispect_SDK_CodeUtil.intToStr(downloadType, 2));

			Command msg = new Command();

			// kind 0 sends code {38, 4} and kind 1 sends {38, 5}. Any other kind sends the empty
			// Command created above.
			if (kind == 0) {
				msg = Vispect_SDK_CommandCenter.createCommand(
						sbFile.toString(), new int[] { 38, 4 });
			} else if (kind == 1) {
				msg = Vispect_SDK_CommandCenter.createCommand(
						sbFile.toString(), new int[] { 38, 5 });
			}

			// A failed send is only printed; the method still returns true, so the retry task goes
			// on to receiveFile.
			try {
				Vispect_SDK_ClientSocket.sendMessage(msg.toCode());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		} catch (Exception e) {
			Vispect_SDK_XuLog.e("Vispect_SDK_G2VideoDownloadClient", "连接服务器失败!\n");
			return false;
		}
	}

	/**
	 * 删除文件
	 */
	static boolean deleteFile(String filePath) {
		// Deletes only a path that is a regular file and returns true once delete is called. A
		// missing path or a directory returns false.
		try {
			File file = new File(filePath);
			if (file.isFile()) {
				if (file.exists()) {
					file.delete();
					return true;
				}
			}
		} catch (Exception e) {
			Vispect_SDK_XuLog.e("文件删除失败");
			e.printStackTrace();
			return false;
		}
		return false;
	}

	/**
	 * 接收100字节头(长度、MD5)及文件内容并保存
	 */
	void receiveFile() {
		if (socket == null) {
			return;
		}
		DataInputStream disStream = null;
		try {
			disStream = socket.getMessageStream();
		} catch (Exception e1) {
			Vispect_SDK_XuLog.e("接收消息缓存错误\n");
			if (socket != null) {
				socket.shutDownConnection();
				socket = null;
			}
			if (callback != null) {
				callback.onErro(1053);
			}
			return;
		}
		try {

			// 默认存储路径
			Vispect_SDK_AppConfig.getInstance(Vispect_SDK_AppContext.getInstance()
					.getContext());

			FileOutputStream savefile = null;

			savePath = Vispect_SDK_AppConfig.getCarcorderDir();
			File file = new File(savePath);

			Vispect_SDK_XuLog.i("Vispect_SDK_G2VideoDownloadClient", "savePath:"
					+ savePath);
			if (!file.exists()) {
				file.mkdirs();
			}
			byte[] inputByte = new byte[8096];
			long passedlen = 0;

			long length = 0;

			boolean fist = false;

			// Only download types 0–3 are accepted; any other type reports 1044 and returns before
			// any file is created.
			if (downloadType < 0 || downloadType > 3) {

				if (callback != null) {
					callback.onErro(1044);
				}
				Vispect_SDK_XuLog.e("Vispect_SDK_G2VideoDownloadClient",
						"下载的类型错误：" + downloadType);
				return;
			}

			if (isImage) {

				savePath = savePath + fileName + ".jpg";

			} else {
				savePath = savePath + fileName + ".mp4";
			}

			File filer = new File(savePath);
			// A non-empty file at the target path is treated as already downloaded: the connection
			// is closed and 1052 is reported. An empty file left at the path is overwritten.
			if (filer.length() > 0) {

				Vispect_SDK_XuLog.e("文件已存在:\n");

				socket.shutDownConnection();

				if (callback != null) {
					callback.onErro(1052);
				}
				return;
			}

			savefile = new FileOutputStream(savePath);

			Vispect_SDK_XuLog.i("开始接收文件!\n");

			String md5Str = "";
			byte[] data = new byte[100];
			while (true) {
				int bufferLen = 0;
				if (disStream != null) {

					if (!fist) {

						// Reads the header once, on the first pass. readFully blocks until all 100
						// bytes arrive, or throws if the stream ends first, which leads to 1051.
						disStream.readFully(data, 0, 100);

						// 前10个字节为文件长度
						byte[] fileSize = new byte[10];
						StringBuffer just = new StringBuffer();
						for (int i = 0; i < data.length; i++) {
							just.append(String.format("%02x",
									Byte.valueOf(data[i])));
						}

						Vispect_SDK_XuLog.d("Vispect_SDK_G2VideoDownloadClient",
								"收到的前一百个字节" + just.toString());

						System.arraycopy(data, 0, fileSize, 0, 10);
						// 接下来32个字节为 MD5
						byte[] Cs = new byte[32];
						System.arraycopy(data, 10, Cs, 0, 32);

						fist = true;
						// trim() removes the zero bytes that pad the right-aligned length written
						// by the senders above; for example, zeros followed by the digits 20000
						// parse to 20000. Bytes 10–41 are kept as the MD5 text.
						length = Long.valueOf(new String(fileSize).trim());
						md5Str = new String(Cs);
					}

					bufferLen = disStream.read(inputByte);

					// End of stream before the announced length arrives is treated as a failed
					// transfer.
					if (bufferLen == -1) {

						Vispect_SDK_XuLog.i("read：" + bufferLen
								+ "      cs.isConnection()" + socket.isConnection());
						if (passedlen < length) {
							throw new EOFException("passedlen " + passedlen + " < length " + length);
						}
						break;
					}
				}

				Vispect_SDK_XuLog.i("passedlen：" + passedlen + "read size:"
						+ bufferLen);

				// Each chunk is written as soon as it is read, so the file grows while progress is
				// computed.
				passedlen += bufferLen;
				savefile.write(inputByte, 0, bufferLen);

				if (passedlen < 0 || length < 0) {

					Vispect_SDK_XuLog.e("Vispect_SDK_G2VideoDownloadClient",
							"下载出现了负数        passedlen："
									+ passedlen + "        length" +
									length);

					if (callback != null) {
						callback.onErro(1050);
					}
				}

				final long lastProgressT = lastProgress;

				// Computes an integer percent of the announced length; with length 20000 and full
				// 8096-byte reads, this gives 40, 80 and then 100. A length of 0 makes this
				// division throw, which ends in the 1051 path.
				final long currentProgress = (100 * passedlen) / (length);

				// Calls back only when the percent rises, so repeated values are not reported
				// again.
				if (lastProgressT < currentProgress) {
					if (callback != null) {
						callback.onProgressChange(currentProgress);
					}

				}

				lastProgress = currentProgress;

				// Stops as soon as the percent equals exactly 100, without waiting for end of
				// stream. For length 20000, this happens at any total from 20000 to 20199 bytes.
				if ((100 * passedlen) / (length) == 100) {

					Vispect_SDK_XuLog
							.i("(100 * passedlen / (length)) == 100");
					break;

				}

			}

			Vispect_SDK_XuLog.i("接收完成，文件存为" + savePath + "\n");
			Vispect_SDK_XuLog.i(passedlen + "");
			Vispect_SDK_XuLog.i("md5Str" + md5Str);
			if (callback != null) {

				// onDone receives the saved path and the MD5 text from the header; the output file
				// is closed only after this call.
				callback.onDone(savePath, md5Str);

			}

			savefile.close();

			socket.shutDownConnection();
			socket = null;

			Vispect_SDK_XuLog.d("运行到关闭的地方了");

		} catch (Exception e) {

			// Any failure, including a short stream or a bad length field, deletes the file at
			// savePath, closes the connection and reports 1051.
			e.printStackTrace();
			Vispect_SDK_XuLog.e("接收消息错误\n" + e.getMessage());
			VideoDownloadClient.deleteFile(savePath);
			if (socket != null) {
				socket.shutDownConnection();
				socket = null;
			}
			if (callback != null) {
				callback.onErro(1051);
			}

		}

	}

}
