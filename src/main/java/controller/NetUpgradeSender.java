/*
 * Uploads a communication board upgrade file to the server on port 9002, following the same steps
 * as the MCU sender. Everything runs inside the constructor and blocks the caller: it validates
 * the 30-byte header, makes up to six connection attempts spaced five seconds apart, and on the
 * first success calls sendFile, which writes the 100-byte size/MD5/version header and then the
 * payload. Outcomes are reported as 2012, 1060, 1061 or 1062, or through progress and onDone
 * callbacks.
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
 * 校验升级文件头后，通过9002端口向服务器发送通信板升级文件(文件大小、MD5串、版本及文件内容)
 */
public final class NetUpgradeSender {

	private Vispect_SDK_ClientSocket clientSocket = null;

	private String filePath;// 升级文件路径
	private ProgressCallback callback;// 接口回调接口
	private int port = 9002;
	private String version;//版本

	/**
	 * The verion argument is stored as version and written into the header at byte 45.
	 */
	public NetUpgradeSender(String filePath,String verion, final ProgressCallback interf) {

		this.filePath = filePath;

		this.callback = interf;
		this.version = verion;
		FileInputStream stream = null;

			try {
				stream = new FileInputStream(filePath);
				byte[] header = new byte[30];
				if (stream.read(header) == 30) {
					// The header's hex form must equal the fixed constant exactly; otherwise, or
					// if fewer than 30 bytes can be read, 2012 goes straight to interf.
					String checkdata = Vispect_SDK_CodeUtil.bytesToString(header);
					if (!checkdata.equals("56697370656374204f424420736f66747761726500000000000000000000")) {
						interf.onErro(2012);
						return;
					}
					// The first attempt runs immediately and each later one waits 5 s; if the
					// sixth (i == 5) also fails, 1060 is reported.
					for (int i = 0; i < 6; i++) {
						if (i > 0){
							SystemClock.sleep(5*1000);
						}
						if (connect()) {
							sendFile();
							break;
						}
						if (i == 5) {
							if (NetUpgradeSender.this.callback != null) {
								NetUpgradeSender.this.callback.onErro(1060);
							}
							NetUpgradeSender.this.clientSocket = null;

							Vispect_SDK_XuLog.e("Socket五次连接失败");
						}
					}
				} else {
					interf.onErro(2012);
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (NetUpgradeSender.this.callback != null) {
					NetUpgradeSender.this.callback.onErro(1061);
				}
			}

	}

	/**
	 * 连接服务器
	 * 
	 * @return 连接成功返回true
	 */
	private boolean connect() {
		clientSocket = new Vispect_SDK_ClientSocket(Vispect_SDK_WIFIService.isNeedClose?"192.168.43.1":Vispect_SDK_AppConfig.SOCKET_STREAM_SERVICE_HOST_WIFI_MODE, port);
		try {
			clientSocket.CreateConnection();
			// 连接服务器成功
			Vispect_SDK_XuLog.i("连接服务器成功!\n");
			return true;
		} catch (Exception e) {
			return false;
		}

	}

	/**
	 * 发送文件
	 */
	private void sendFile() {

		try {
			Vispect_SDK_XuLog.e("通信板升级文件传输开始!");
			long passedlen = 0;// 传输文件大小
			String filename = filePath; // 需要传送的文件
			File file = new File(filename);
			OutputStream out = clientSocket.getOutpu();// 文件发送
			FileInputStream stream = new FileInputStream(filename);// 要发送的文件名字
			byte[] send_buff = new byte[100];// 存储发送文件大小、MD5串和版本
			// For a 5030-byte file this gives a payload of 5000, which is the value used for the
			// size field and as the progress divisor.
			int available = stream.available() - 30;// 文件大小-30个标志位字节
			Vispect_SDK_XuLog.i("File size : " + available + "       net updata file  .leng = " + file.length());
			String strlen = String.valueOf(available);// 文件大小 转为字符串
			byte[] strlenb = strlen.getBytes(); // 文件大小，以 字节形式存储数组中

			// The digits are right-aligned to end at byte 9; for example "5000" occupies bytes 6
			// to 9.
			System.arraycopy(strlenb, 0, send_buff, 10 - strlenb.length, strlenb.length); // 存储文件大小

			// The payload without its header is written to a temporary file in the carcorder
			// directory so getFileMD5 can hash it, and the file is removed afterwards.
			byte[] all_availb = Vispect_SDK_FileUtils.getBytes(filename);
			byte[] availb  = new byte[all_availb.length - 30];
			System.arraycopy(all_availb, 30, availb , 0, availb.length);//availb处理好的字节
			Vispect_SDK_FileUtils.getFile(availb, Vispect_SDK_AppConfig.getCarcorderDir(), "temp");
			File textfie = new File(Vispect_SDK_AppConfig.getCarcorderDir()+"temp");

			String md5 = Vispect_SDK_MD5Util.getFileMD5(textfie);  // 获得MD5串

			byte[] md5b = md5.getBytes();
			Vispect_SDK_XuLog.i("文件的MD5值：" + md5);

			System.arraycopy(md5b, 0, send_buff, 10, md5b.length); // 存储文件的MD5串

			if (textfie.exists()) {

				textfie.delete();
			}

			// Bytes 42 to 44 are left zero between the MD5 and the version.
			byte[] verbyte = version.getBytes();
			System.arraycopy(verbyte, 0, send_buff, 45, verbyte.length);// 存储版本到发送文件头

			Vispect_SDK_XuLog.i("文件前面100个字节：" + Vispect_SDK_CodeUtil.bytesToString(send_buff));
			out.write(send_buff);


			// After skipping 30 bytes, the stream sends exactly the payload bytes that were
			// counted and hashed above.
			stream.skip(30);// 跳过30个起始标志字节

			byte[] inputByte = new byte[1024];
			int len;
			while ((len = stream.read(inputByte)) != -1) {

				passedlen += len;

				out.write(inputByte, 0, len);
				Vispect_SDK_XuLog.i("passedlen= " + passedlen + "    available=" + available);
				if (callback != null) {
					// The percentage is computed per chunk, for example 2560 of 5000 gives 51.
					callback.onProgressChange(100 * passedlen / (available));
				}

			}

			if (callback != null) {
				callback.onDone(filePath, md5);
			}

			stream.close();
			out.close();
			clientSocket.shutDownConnection();
			clientSocket = null;
			Vispect_SDK_XuLog.d(version+"文件传输完成!");
			stream.close();

		} catch (Exception e) {
			// Any exception, including a failed header copy or a write error, shuts down the
			// socket and reports 1062.
			e.printStackTrace();

			Log.e("XuLog", "文件传输错误：", e);
			clientSocket.shutDownConnection();
			clientSocket = null;
			if (callback != null) {
				callback.onErro(1062);
			}
		}
	}

}
