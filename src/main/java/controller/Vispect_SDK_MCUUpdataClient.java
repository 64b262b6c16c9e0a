/*
 * Uploads an update image to a device over a socket on port 9002, with all the work done inside
 * the constructor. The constructor checks the first 30 bytes of the file against a fixed
 * signature. It then tries to connect up to six times and hands the first live connection to
 * gettest. gettest sends a 100-byte header holding the payload size, the payload's MD5 and the
 * type tag, then streams the bytes after the signature. Outcomes reach the ProgressCallback as
 * progress, done or numeric error codes, and the shared socket field cs is cleared when a run
 * ends.
 */
package controller;

import android.os.SystemClock;
import android.util.Log;

import app.Vispect_SDK_AppConfig;

import interf.ProgressCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

import service.Vispect_SDK_WIFIService;

import utils.Vispect_SDK_ClientSocket;
import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_FileUtils;
import utils.Vispect_SDK_MD5Util;
import utils.Vispect_SDK_XuLog;

public class Vispect_SDK_MCUUpdataClient {
	/**
	 * Socket of the current attempt; each createConnection call replaces it, and it is set to null
	 * after a transfer or after the last failed attempt.
	 */
	public Vispect_SDK_ClientSocket cs = null;
	private String fileName,type;
	private int port = 9002;
	private ProgressCallback updatecallback;
	/**
	 * The loop sleeps five seconds before every attempt but the first, so six attempts wait 25
	 * seconds in total before giving up.
	 */
	private final int MAX_CONNECT_RETRY = 6;
	public Vispect_SDK_MCUUpdataClient(final String fileName, String type, ProgressCallback callback) {
		this.fileName = fileName;
		this.updatecallback = callback;
		this.type = type;
		try {
			byte[] checkout = new byte[30];
			FileInputStream fis = new FileInputStream(fileName);
			// A read that returns fewer than 30 bytes is rejected with code 2012 before any
			// connection is tried.
			if (fis.read(checkout) == 30) {
				String flag = Vispect_SDK_CodeUtil.bytesToString(checkout);
				// The 30 signature bytes, as rendered by bytesToString, must equal this text
				// exactly, or code 2012 is reported.
				String correct = "56697370656374204f424420736f66747761726500000000000000000000";
				if (!flag.equals(correct)) {
					callback.onErro(2012);
					return;
				}
				for (int i = 0; i < MAX_CONNECT_RETRY; ++i) {
					if (i > 0) {
						SystemClock.sleep(5000L);
					}
					// The loop breaks after gettest whether or not the transfer worked, because
					// gettest reports its own failures; a failed transfer is never retried.
					if (createConnection()) {
						gettest();
						break;
					} else {
						// Code 1060 is sent only after the last attempt (i == 5) has failed.
						if (i == MAX_CONNECT_RETRY - 1) {
							if (updatecallback != null) {
								updatecallback.onErro(1060);
							}
							cs = null;
							Vispect_SDK_XuLog.e("Socket五次连接失败");
						}
					}
				}
			}else{
				callback.onErro(2012);
				return;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			// An exception while opening or reading the file is reported as code 1061.
			if (updatecallback != null) {
				updatecallback.onErro(1061);
			}
		}
	}

	/**
	 * Picks the host from the WIFIService flag: a fixed literal when isNeedClose is set, otherwise
	 * the configured Wi-Fi host. Any connection exception gives false, so the caller can retry.
	 */
	private boolean createConnection() {
		boolean needUseWifiService = Vispect_SDK_WIFIService.isNeedClose;
		cs = new Vispect_SDK_ClientSocket(needUseWifiService ? "192.168.43.1" : Vispect_SDK_AppConfig.SOCKET_STREAM_SERVICE_HOST_WIFI_MODE, port);
		try {
			cs.CreateConnection();
			Vispect_SDK_XuLog.i("连接服务器成功!\n");
			return true;
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * 获取文件的长度
     */
	public long getFileLength(){
		File file = new File(fileName);
		return file.length();
	}

	/**
	 * 获取文件的md5
	 */
	public String getFileMD5(){
		// Hashes the whole file, signature included, so the result differs from the MD5 that
		// gettest sends for the payload alone. Returns null when the path is not a regular file or
		// a read fails.
		File file = new File(fileName);
		String str_return;
		if (!file.isFile()) {
			return null;
		}
		MessageDigest digest = null;
		FileInputStream in = null;
		byte buffer[] = new byte[1024];
		int len;
		try {
			digest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);
			while ((len = in.read(buffer, 0, 1024)) != -1) {
				digest.update(buffer, 0, len);
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		BigInteger bigInt = new BigInteger(1, digest.digest());
		// %032x zero-pads, so a digest whose leading bytes are zero still gives 32 hex digits.
		str_return = String.format("%032x", bigInt);
		return str_return;
	}

	private void gettest() {
		try {
			Vispect_SDK_XuLog.e("MCU升级文件传输开始!");
			long passedlen=0;
			OutputStream os = null;
			String filePath = fileName;
			File file = new File(filePath);
			os = cs.getOutpu();
			// 3.告诉服务器文件大小的信息（文件大小）
			FileInputStream fis = new FileInputStream(filePath);
			byte[] head = new byte[100];
			// The signature is excluded from the size: a 10030-byte file gives 10000.
			int available = fis.available() - 30;
			
			Vispect_SDK_XuLog.d("File size : " + available + "       obd updata file  .leng = " + file.length());
			String size = String.valueOf(available);
			byte[] lenb = size.getBytes();
			int leng = lenb.length;
			// The decimal size is right-aligned in head[0..9]; "10000" fills offsets 5..9 and
			// leaves 0..4 as zero bytes.
			int num = 10 - leng;
			//将文件大小复制给字节数组
			System.arraycopy(lenb, 0, head, num, leng);
			//待升级文件数组
			byte[] filebytes = Vispect_SDK_FileUtils.getBytes(filePath);
			//检验升级文件数组
			byte[] temp_filenytes = new byte[filebytes.length-30];
			System.arraycopy(filebytes, 30, temp_filenytes, 0, temp_filenytes.length);
			Vispect_SDK_FileUtils.getFile(temp_filenytes, Vispect_SDK_AppConfig.getCarcorderDir(), "temp");
			File obdTemp = new File(Vispect_SDK_AppConfig.getCarcorderDir()+"temp");
			String fileMD5String = Vispect_SDK_MD5Util.getFileMD5(obdTemp);
			byte[] bytesMd5 = fileMD5String.getBytes();
			Vispect_SDK_XuLog.e("文件的MD5值："+fileMD5String);
			System.arraycopy(bytesMd5, 0, head, 10, bytesMd5.length);
			if (obdTemp.exists()) {
				obdTemp.delete();
			}
			//升级文件标识
			System.arraycopy(type.getBytes(), 0, head, 45, type.getBytes().length);
			Vispect_SDK_XuLog.e("文件前面100个字节："+ Vispect_SDK_CodeUtil.bytesToString(head));
			os.write(head);
			// Skipping the signature makes the bytes that follow the header match the size and MD5
			// it carries.
			fis.skip(30L);
			//4.发送文件
			byte[] bys = new byte[1024];
			int line = -1;
			while ((line = fis.read(bys)) != -1) {
				passedlen += line;
				os.write(bys, 0, line);
				Vispect_SDK_XuLog.i("passedlen= " + passedlen + "    available=" + available);
				if (updatecallback != null) {
					// Integer percent of the payload sent; after the first 1024 bytes of a
					// 10000-byte payload this is 10.
					updatecallback.onProgressChange(passedlen * 100 / available);
				}
			}
			
			
			
			if (updatecallback != null) {
				updatecallback.onDone(fileName, fileMD5String);
			}
			fis.close();
			os.close();
			cs.shutDownConnection();
			cs = null;
			Vispect_SDK_XuLog.d(type + "文件传输完成!");
			fis.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.e("XuLog", "文件传输错误：", ex);
			// A failure during hashing or sending shuts the socket and reports code 1062.
			cs.shutDownConnection();
			cs = null;
			if (updatecallback != null) {
				updatecallback.onErro(1062);
			}
		}
	}
}
