/*
 * Builds and sends a time-sync command over the app connection. The payload joins three parts,
 * each as UTF-8 bytes turned into text: the current epoch milliseconds, the default zone's short
 * display name passed through fullbyte with length 9, and the zone ID. The payload is sent under
 * command type {1, 2}.
 */
package controller;

import app.Vispect_SDK_AppContext;

import bean.Command;

import java.util.TimeZone;

import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_DataTypeChangeHelper;

final class TimeSyncTask implements Runnable {
	TimeSyncTask() {
	}

	@Override
	public final void run() {
		try {
			StringBuffer sBuffer = new StringBuffer();
			sBuffer.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.longToBytes(System.currentTimeMillis())));
			// getDisplayName(false, 0) asks for the short style (0 is TimeZone.SHORT) of the
			// standard-time name, ignoring daylight saving.
			byte[] bytes = Vispect_SDK_DataTypeChangeHelper.fullbyte(TimeZone.getDefault().getDisplayName(false, 0).getBytes("UTF-8"), 9);
			sBuffer.append(Vispect_SDK_CodeUtil.bytesToString(bytes));
			sBuffer.append(Vispect_SDK_CodeUtil.bytesToString(TimeZone.getDefault().getID().getBytes("UTF-8")));
			Command command = Vispect_SDK_CommandCenter.createCommand(sBuffer.toString(), new int[]{1, 2});
			Vispect_SDK_AppContext.getInstance().send(command.toCode());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
