/*
 * Pushes an upgrade file to the device over a TCP socket on port 9002. The constructor does
 * everything and blocks until the transfer ends. It first checks that the first 30 bytes match a
 * fixed signature, then calls connect until it succeeds, and then calls sendFile once. sendFile
 * sends a 100-byte header of payload length, MD5 and version, followed by the file contents after
 * the 30-byte header. The result is reported as progress, onDone or an error code on the callback.
 * connect fills the socket field, and sendFile shuts it down and nulls it.
 */
package controller;

import android.os.SystemClock;
import android.util.Log;

import app.Vispect_SDK_AppConfig;

import interf.ProgressCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;

import service.Vispect_SDK_WIFIService;

import utils.Vispect_SDK_ClientSocket;
import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_FileUtils;
import utils.Vispect_SDK_MD5Util;
import utils.Vispect_SDK_XuLog;

/**
 * 通过 socket 向设备发送 OBD 升级文件
 */

public final class ObdUpgradeSender {

	private Vispect_SDK_ClientSocket socket = null;
	private int port = 9002;

	private String filePath;
	private ProgressCallback callback;

	private String version;
	
	/**
	 * @param filePath 升级文件路径
	 * @param verison 版本
	 * @param callback 进度回调
	 */
	public ObdUpgradeSender(String filePath, String verison,
			ProgressCallback callback) {
		
		this.filePath = filePath;
		this.callback = callback;
		this.version = verison;
		try {
			FileInputStream mIn = new FileInputStream(filePath);
			byte[] free = new byte[30];
			int result = mIn.read(free);
			// A file whose first read yields fewer than 30 bytes is rejected with 2012, and no
			// connection is attempted.
			if (result == 30) {
				// 校验30字节文件头
				if (!Vispect_SDK_CodeUtil.bytesToString(free).equals(
						"56697370656374204f424420736f66747761726500000000000000000000")) {
					callback.onErro(2012);
					return;
				}

				// Allows six tries in total, with a 5 s sleep before each try after the first.
				// Only after try index 5 also fails is 1060 reported.
				for (int i = 0; i < 6; i++) {
					if (i > 0) {
						// 重连前等待
						SystemClock.sleep(5 * 1000);
					}
					if (connect()) {
						sendFile();
						break;
					}
					if (i == 5) {
						if (callback != null) {
							callback.onErro(1060);
						}
						socket = null;
						Vispect_SDK_XuLog.e("Socket五次连接失败");
					}
				}
			} else {
				callback.onErro(2012);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (callback != null) {
				callback.onErro(1061);
			}
		}
	}

	/**
	 * 连接服务器，成功返回 true
	 */
	private boolean connect() {
		// Each call replaces the socket with a new object, choosing the host from the WiFi service
		// flag.
		socket = new Vispect_SDK_ClientSocket(Vispect_SDK_WIFIService.isNeedClose ? "192.168.43.1" : Vispect_SDK_AppConfig.SOCKET_STREAM_SERVICE_HOST_WIFI_MODE, port);
		try {
			socket.CreateConnection();
			
			Vispect_SDK_XuLog.i("连接服务器成功!\n");
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 发送100字节头(长度、MD5、版本)后发送去掉文件头的文件内容
	 */
	private void sendFile() {
		try {
			Vispect_SDK_XuLog.d("OBD升级文件传输开始!");
			long passedlen = 0;
			String string = filePath;

			File oldFile = new File(string);

			OutputStream os = socket.getOutpu();

			FileInputStream fis = new FileInputStream(string);

			byte[] CS = new byte[100];

			// 去掉30字节文件头后的长度
			int available = fis.available() - 30;
			Vispect_SDK_XuLog.i("File size : " + available
					+ "       obd updata file  .leng = " + oldFile.length());
			// 长度右对齐写入前10个字节
			byte[] slen = String.valueOf(available).getBytes();
			// Places the length digits at the right end of bytes 0–9. For example, 98765 occupies
			// bytes 5–9 and bytes 0–4 stay zero.
			System.arraycopy(slen, 0, CS, 10 - slen.length, slen.length);
			byte[] file = Vispect_SDK_FileUtils.getBytes(string);

			// 写出临时文件计算 MD5
			byte[] md5B = new byte[file.length - 30];
			System.arraycopy(file, 30, md5B, 0, md5B.length);
			Vispect_SDK_FileUtils.getFile(md5B, Vispect_SDK_AppConfig.getCarcorderDir(), "temp");
			File f1 = new File(Vispect_SDK_AppConfig.getCarcorderDir() + "temp");
			String md5Str = Vispect_SDK_MD5Util.getFileMD5(f1);
			// MD5 从第10个字节开始
			byte[] md5Value = md5Str.getBytes();
			Vispect_SDK_XuLog.d("文件的MD5值：" + md5Str);
			// Places the digest text from byte 10; a 32-character digest ends at byte 41.
			System.arraycopy(md5Value, 0, CS, 10, md5Value.length);
			// 删除临时文件
			if (f1.exists()) {
				f1.delete();
			}
			// 版本从第45个字节开始
			byte[] versionB = version.getBytes();
			// Places the version from byte 45. Anything over 55 bytes overruns the header array,
			// and the exception leads to error 1062.
			System.arraycopy(versionB, 0, CS, 45, versionB.length);

			Vispect_SDK_XuLog.d("文件前面100个字节："
					+ Vispect_SDK_CodeUtil.bytesToString(CS));
			os.write(CS);

			// 跳过30字节文件头
			fis.skip(30);

			byte[] buf = new byte[1024 ];

			int mark = -1;

			while ((mark = fis.read(buf)) != -1) {
				passedlen += mark;
				os.write(buf, 0, mark);

				Vispect_SDK_XuLog.i("passedlen= " + passedlen + "    available="
						+ available);

				if (callback != null) {
					// With available 4096, the 1024-byte chunks report 25, 50, 75 and then 100.
					callback.onProgressChange((100 * passedlen) / (available));
				}

			}
			
			if (callback != null) {
				
				// onDone receives the source file path and the MD5 that was sent in the header.
				callback.onDone(filePath, md5Str);
			}


			fis.close();

			os.close();
			socket.shutDownConnection();
			socket = null;
			Vispect_SDK_XuLog.d(version + "文件传输完成!");
			fis.close();
		} catch (Exception e) {
			// Any exception during the transfer shuts down the connection, clears socket and
			// reports 1062 to the callback.
			e.printStackTrace();

			Log.e("XuLog", "文件传输错误：", e);

			socket.shutDownConnection();
			socket = null;

			if (callback != null) {
				callback.onErro(1062);
			}
		}

	}
}
