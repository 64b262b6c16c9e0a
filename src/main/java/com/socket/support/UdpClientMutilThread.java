/*
 * Java wrapper for a native UDP client loaded from the "UdpMutilThreadClient" library. Its
 * lifecycle-named methods forward to native init, start, stop and release, and the target ip is
 * passed to init.
 */
package com.socket.support;

import utils.Vispect_SDK_XuLog;

public class UdpClientMutilThread {
	
	static {
		System.loadLibrary("UdpMutilThreadClient");
	}
	
	public void onCreate(String ip) {
		Vispect_SDK_XuLog.e("abc", "udp ip : " + ip);
		init(ip);
	}

	public void onResume() {
		start();
	}

	public void onPause() {
		stop();
	}

	public void onDestory() {
		release();
	}

	protected void callBack(byte[] buf, int size) {
		
	}
	private native void init(String ip);

	private native void start();
	
	private native void stop();

	private native void release();
}
