/*
 * Loads a whole file into memory at construction and sends it as numbered 256-byte packets, one
 * per senddata call, with the caller choosing the packet index. The constructor sets leng to the
 * packet count. senddata uses leng to pick between a plain packet, a padded last packet or the
 * finish step, and to report percent progress. Past the last index it sends an end command, clears
 * the shared updating flag and passes the path and its MD5 to the callback.
 */
package controller;

import android.content.Context;

import app.Vispect_SDK_AppContext;

import bean.Command;

import interf.ProgressCallback;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

import utils.Vispect_SDK_FileUtils;
import utils.Vispect_SDK_XuLog;

public class Vispect_SDK_ClientUpdata_S {
	private static final String TAG = "ClientUpdata_S";

	byte[] send_temp;
	byte[] file_byte;
	private final int MAXCOUNT = 256;
	private String fileName;

	private Context context;

	private String type;

	private ProgressCallback progressCallback;

	/**
	 * Packet count: a 600-byte file gives 600/256 = 2, plus one for the 88-byte remainder, so 3;
	 * it stays 0 if reading the file throws.
	 */
	int leng = 0;

	public int getLeng() {
		return leng;
	}

	public Vispect_SDK_ClientUpdata_S(String fileName, Context context, ProgressCallback progressCallback) {
		this.fileName = fileName;
		this.context = context;
		this.progressCallback = progressCallback;
		try {
			Vispect_SDK_XuLog.e(TAG, "fileName:" + fileName);
			String filePath = fileName;
			file_byte = Vispect_SDK_FileUtils.getBytes(filePath);
			leng = file_byte.length / MAXCOUNT;
			Vispect_SDK_XuLog.e(TAG, "ffile_byte.length:" + file_byte.length);
			// a partial last packet still needs its own slot
			if ((file_byte.length % MAXCOUNT) != 0) {
				leng++;
			}
			Vispect_SDK_XuLog.d(TAG, "初始化完成");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public long getFileLength() {
		File file = new File(fileName);
		return file.length();
	}

	/**
	 * Reads the file in 1024-byte chunks through MD5 and returns 32 hex digits, zero-padded by the
	 * format; returns null when the path is not a regular file or reading fails.
	 */
	public String getFileMD5() {
		File file = new File(fileName);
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
		return String.format("%032x", bigInt);
	}

	public void senddata(int index) {
		try {
			if (file_byte == null) {
				throw new IllegalStateException("file data not loaded: " + fileName);
			}
			if (progressCallback != null) {
				// Percent from the 0-based index, so packet 0 reports 0 and, with leng 3, index 2
				// reports 66.
				progressCallback.onProgressChange((int) ((index / (float) leng) * 100.0f));
			}
			Vispect_SDK_XuLog.d(TAG, "更新文件文件传输开始!     index:" + index + "        文件总长度：" + leng);
			send_temp = new byte[MAXCOUNT];

			// With leng 3, index 3 lands here and sends no file data.
			if (index > leng - 1) {
				Vispect_SDK_XuLog.d(TAG, type + "没有更多数据了" + "  发送结束指令" + "     index:" + index);
				Vispect_SDK_AppContext.getInstance().setUpdateing_s(false);
				Command cmd1 = Vispect_SDK_CommandCenter.createCommand(false, new int[] { (byte) 0xdc, 0x00 });
				Vispect_SDK_AppContext.getInstance().send(cmd1.toCode());
				if (progressCallback != null) {
					progressCallback.onDone(fileName, getFileMD5());
				}
				return;
			} else if (index >= leng - 1) {
				// last packet: pad the unused tail with 0xff
				for (int i = 0; i < send_temp.length; i++) {
					send_temp[i] = (byte) 0xff;
				}
				// Copies only the remaining bytes, e.g. 600 - 2*256 = 88 for index 2, leaving the
				// other 168 at 0xff.
				System.arraycopy(file_byte, index * MAXCOUNT, send_temp, 0, file_byte.length - index * MAXCOUNT);
				Command cmd1 = Vispect_SDK_CommandCenter.createCommand(false, send_temp, new int[] { (byte) 0xdd, index });
				Vispect_SDK_AppContext.getInstance().send(cmd1.toCode());
				return;
			} else {
				System.arraycopy(file_byte, index * MAXCOUNT, send_temp, 0, send_temp.length);
				Command cmd1 = Vispect_SDK_CommandCenter.createCommand(false, send_temp, new int[] { (byte) 0xdd, index });
				Vispect_SDK_AppContext.getInstance().send(cmd1.toCode());
				Vispect_SDK_XuLog.d(TAG, "传输一包数据完成!");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Vispect_SDK_XuLog.e(TAG, "文件传输错误：");
			if (progressCallback != null) {
				progressCallback.onErro(1071);
			}
		}
	}

}
