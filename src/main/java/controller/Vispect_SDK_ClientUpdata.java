/*
 * Uploads a local file to the device over a socket on port 9002. The constructor does all the work
 * on the caller's thread. It makes up to six connection attempts, five seconds apart, then runs
 * uploadFile, which writes a 100-byte header followed by the file body. Progress, completion or an
 * error code is reported through callback.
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
import utils.Vispect_SDK_MD5Util;
import utils.Vispect_SDK_XuLog;

/**
 *
 * 通过Socket推送文件到服务端
 *
 */
public final class Vispect_SDK_ClientUpdata {
	private int port = 9002;
	private ProgressCallback callback;
	private String filePath;
	private String tag;
	private Vispect_SDK_ClientSocket cs = null;

	public Vispect_SDK_ClientUpdata(String filePath, String tag,
			ProgressCallback callback) {
		this.filePath = filePath;
		this.tag = tag;
		this.callback = callback;

		try {
			// After the sixth failure (i == 5), error 1060 is reported and the loop ends. The
			// pauses between tries mean the constructor can block for up to 25 seconds.
			int i = 0;
			while (i < 6) {
				if (i > 0) {
					SystemClock.sleep(5000);
				}

				if (connectServer()) {// 成功后上传并返回
					uploadFile();
					return;
				}

				if (i == 5) {
					if (callback != null) {
						callback
								.onErro(1060);
					}

					cs = null;
					Vispect_SDK_XuLog.e("Socket五次连接失败");
				}

				i++;
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (callback != null) {
				callback.onErro(1061);
			}
		}
	}

	private boolean connectServer() {
		String ip = null;
		if(Vispect_SDK_WIFIService.isNeedClose) ip = "192.168.43.1";
		else ip = Vispect_SDK_AppConfig.SOCKET_STREAM_SERVICE_HOST_WIFI_MODE;
		cs = new Vispect_SDK_ClientSocket(ip, port);

		try {
			cs.CreateConnection();
			Vispect_SDK_XuLog.i("连接服务器成功!\n");
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	private void uploadFile() {
		Vispect_SDK_XuLog.d(tag + "文件传输开始!");
		String md5Str = "";
		try {
			String filepath = filePath;
			File file_byte = new File(this.filePath);
			// 获得输出流对象
			OutputStream out = cs.getOutpu();
			FileInputStream fileInputStream = new FileInputStream(filepath);

			// 初始化存放文件相关信息的字符数组的大小为100个字节
			byte[] head_message = new byte[100];

			// 获得文件所占的字节数，将这个值的字符串字节右对齐存入字符数组的前10个字节
			long length = fileInputStream.available();
			Vispect_SDK_XuLog.i("File size(available) : " + length + "       文件长度："
					+ file_byte.length());
// 转换为字符串，然后再转换为字节
			byte[] lenth_byte = String.valueOf(length).getBytes();

			// The length is decimal text right-aligned in bytes 0 to 9, with zero bytes in front:
			// a length of 12345 fills bytes 5 to 9. A length over 10 digits, or a tag over 55
			// bytes, makes arraycopy throw, which ends in 1062.
			System.arraycopy(lenth_byte, 0, head_message, 10 - lenth_byte.length, lenth_byte.length);

			// 获得文件的MD5值，将其字节从字符数组的第10个字节起存入
			md5Str = Vispect_SDK_MD5Util.getFileMD5(file_byte);
			byte[] md5_byte = md5Str.getBytes();
			Vispect_SDK_XuLog.d("文件的MD5值：" + md5Str);
			System.arraycopy(md5_byte, 0, head_message, 10, md5_byte.length);

			// 将tag的字节从字符数组的第45个字节起存入（后55个字节）
			byte[] tag_byte = tag.getBytes();
			System.arraycopy(tag_byte, 0, head_message, 45, tag_byte.length);
			Vispect_SDK_XuLog.d("文件前面100个字节：" + Vispect_SDK_CodeUtil.bytesToString(head_message));

			// 向输出流中写入字节数组
			out.write(head_message);

			// 开始向输出流中写入文件
			byte[] bytes = new byte[1024];
			long passedlen = 0;
			int read = 0;
			while ((read = fileInputStream.read(bytes)) != -1) {
				Vispect_SDK_XuLog.i("SDK", "================read：" + read);
				passedlen += read;
				out.write(bytes, 0, read);

				Vispect_SDK_XuLog.i("passedlen=" + passedlen + " available:" + length);
				// The percent is computed from available(), which is read once before sending.
				// With 1024-byte reads, a 3000-byte file reports 34, 68 and 100.
				long tmp = (100 * passedlen / (length));
				Vispect_SDK_XuLog.i("SDK获取的更新进度",
						"========================" + tmp);

				if (callback != null) {
					callback.onProgressChange(tmp);
				}
			}
			// onDone is called before the streams and the socket are closed, so a failure while
			// closing still reports 1062 afterwards.
			if(callback != null){
				callback.onDone(filePath,md5Str);
			}
			fileInputStream.close();
			out.close();
			cs.shutDownConnection();
			cs = null;
			Vispect_SDK_XuLog.d(tag + "文件传输完成!");
			fileInputStream.close();
			if (callback != null) {
				long tmp = (100 * passedlen / (length));
				// tmp % 2 == 0 holds for even percentages, so the extra log line is written only
				// for those. The final progress is reported either way.
				boolean isOddNumber = tmp % 2 == 0;

				if (isOddNumber) {
					Vispect_SDK_XuLog.i("SDK获取的更新进度",
							"文件传输完成后读到的========================" + tmp);
				}
				callback.onProgressChange(tmp);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("SDK更新代理", "文件传输错误：", e);
			cs.shutDownConnection();
			cs = null;
			if (callback != null) {
				callback.onErro(1062);
			}
		}
	}
}
