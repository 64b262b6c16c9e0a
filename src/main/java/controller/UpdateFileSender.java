/*
 * Sends an update file to the device in 256-byte chunks over the shared app connection. The
 * constructor reads the whole file into memory and counts the chunks. The caller then calls
 * sendChunk with indexes 0 through chunkCount, and each call sends one data command. The call with
 * index chunkCount instead sends the end command, clears the updating flag and reports onDone with
 * the file's MD5. Progress, as index out of chunkCount, is reported before each send.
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

public final class UpdateFileSender {
	private String fileName;
	private int chunkCount;
	private byte[] fileBytes;
	private byte[] chunk;
	private ProgressCallback callback;

	public UpdateFileSender(String fileName, Context context,
			ProgressCallback callback) {
		this.fileName = fileName;
		this.callback = callback;
		try {
			Vispect_SDK_XuLog.e("ClientUpdata_S", "fileName:" + fileName);
			fileBytes = Vispect_SDK_FileUtils.getBytes(this.fileName);
			// Rounds up: a 600-byte file gives 600 / 256 = 2 full chunks plus one for the 88
			// leftover bytes, so chunkCount is 3.
			chunkCount = fileBytes.length / 256;

			Vispect_SDK_XuLog.e("ClientUpdata_S", "ffile_byte.length:" + fileBytes.length);
			// 不足一包的剩余数据再占一包
			if ((fileBytes.length % 256) != 0) {
				chunkCount++;
			}
			Vispect_SDK_XuLog.d("ClientUpdata_S", "初始化完成");

		} catch (Exception e) {
			// If loading fails, fileBytes stays null and every later sendChunk ends in error 1071.
			e.printStackTrace();
		}
	}

	/*
	 * 计算文件的 MD5 值
	 */
	private String computeMd5() {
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
		// %032x pads with leading zeros, so the digest is always 32 lowercase hex digits. Null is
		// returned when the path is not a regular file or reading fails.
		return String.format("%032x", bigInt);
	}

	public final void sendChunk(int index) {
		try {
			if (fileBytes == null) {
				throw new IllegalStateException("update file not loaded: " + fileName);
			}
			if (callback != null) {
				float progress = index / (float) chunkCount;
				callback.onProgressChange((int) (progress * 100));
			}
			Vispect_SDK_XuLog.d("ClientUpdata_S", "更新文件文件传输开始!" + "     index:" + index
					+ "        文件总长度：" + chunkCount);
			chunk = new byte[256];
			// An empty file gives chunkCount 0, so index 0 already takes this branch and only the
			// end command is sent.
			if (index > chunkCount - 1) {
				Vispect_SDK_XuLog.d("ClientUpdata_S", null + "没有更多数据了  发送结束指令" + "     index:"
						+ index);

				Vispect_SDK_AppContext.getInstance().setUpdateing_s(false);
				Command command2 = Vispect_SDK_CommandCenter.createCommand(false,
						new int[] { -36, 0 });
				Vispect_SDK_AppContext.getInstance().send(command2.toCode());

				if (callback != null) {
					callback.onDone(fileName, computeMd5());
				}

				return;
			} else if (index >= chunkCount - 1) {
				// 最后一包，不足部分以 0xFF 填充
				for (int i = 0; i < chunk.length; i++) {
					chunk[i] = -1;
				}
				// index << 8 is index * 256. For index 2 of the 600-byte file, this copies the
				// last 88 bytes from offset 512 and leaves the rest of the chunk as 0xFF.
				System.arraycopy(fileBytes, index << 8, chunk, 0,
						fileBytes.length - (index << 8));

				Command command2 = Vispect_SDK_CommandCenter.createCommand(false,
						chunk, new int[] { -35, index });
				Vispect_SDK_AppContext.getInstance().send(command2.toCode());
				return;
			} else {
				System.arraycopy(fileBytes, index << 8, chunk, 0, chunk.length);
				Command command2 = Vispect_SDK_CommandCenter.createCommand(false,
						chunk, new int[] { -35, index });
				Vispect_SDK_AppContext.getInstance().send(command2.toCode());
			}
			Vispect_SDK_XuLog.d("ClientUpdata_S", "传输一包数据完成!");
		} catch (Exception e) {
			e.printStackTrace();
			Vispect_SDK_XuLog.e("ClientUpdata_S", "文件传输错误：");

			if (callback != null) {
				callback.onErro(1071);
			}
		}
	}

}
