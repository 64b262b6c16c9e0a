/*
 * Downloads one named video file from the device over a socket into the local carcorder directory,
 * and reports progress, completion or numeric errors through a ProgressCallback. The constructor
 * starts the work at once on the shared cached thread pool. createConnection opens the socket and
 * sends the 38,3 start command carrying the file name. getMessage then reads a fixed header and
 * streams the body to disk. The socket field cs is shared by both steps and is shut down when
 * getMessage finishes, stops early or fails.
 */
package controller;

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

public class Vispect_SDK_ADASWarringDownloadClient {

	String savePath;
	public Vispect_SDK_ClientSocket cs = null;
	private int port = 9000;
	private static final String TAG = "ClientDownload";
	private String fileName;
	private ProgressCallback progressCallback;
	public String getFileName() {
		return fileName;
	}
	public void setProgressCallback(ProgressCallback progressCallback) {
		this.progressCallback = progressCallback;
	}
	public Vispect_SDK_ADASWarringDownloadClient(String fileName,ProgressCallback progressCallback){
		this.fileName = fileName;
		this.progressCallback = progressCallback;
		try{
			Vispect_SDK_AppContext.getInstance().getCachedThreadPool().execute(new Runnable() {
				
				@Override
				public void run() {
					// The connection is tried up to five times, one second apart. After a success
					// the task waits two seconds before reading, and break leaves i below 5, so
					// 1054 is reported only when all five attempts fail.
					int i = 0;
					for (i = 0; i < 5; i++) {
						if (createConnection()) {
							try {
								Thread.sleep(2000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							getMessage();// 循环接收消息
							break;
						}
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					if (i == 5) {
						if(Vispect_SDK_ADASWarringDownloadClient.this.progressCallback!=null){
							Vispect_SDK_ADASWarringDownloadClient.this.progressCallback.onErro(1054);
						}
					}

				}
			});
		}
		catch(Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * This method is static and independent of any instance's cs. It only logs and sends one
	 * command, and a send failure is printed, not thrown.
	 */
	public static void toCloseService(){

		Vispect_SDK_XuLog.i("关闭视频下载服务!\n");
		//38，1 关闭下载
		Command command = Vispect_SDK_CommandCenter.createCommand(new int[] { 38, 1 });
		try {
			Vispect_SDK_ClientSocket.sendMessage(command.toCode());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * The host is chosen by Vispect_SDK_WIFIService.isNeedClose. A failure to send the start
	 * command is only printed, so true means the socket connected, not that the command was
	 * delivered.
	 */
	private boolean createConnection() {
		String sourceHost = Vispect_SDK_WIFIService.isNeedClose?"192.168.43.1":Vispect_SDK_AppConfig.SOCKET_STREAM_SERVICE_HOST_WIFI_MODE;
		cs = new Vispect_SDK_ClientSocket(sourceHost , port);

		try {
			cs.CreateConnection();
				Vispect_SDK_XuLog.i("连接服务器成功!\n");

				//38,3 开始下载
				Command command = Vispect_SDK_CommandCenter.createCommand(Vispect_SDK_CodeUtil.transToCode(fileName, 28), new int[] {
						38, 3 });
				try {
					Vispect_SDK_ClientSocket.sendMessage(command.toCode());
				} catch (Exception e) {
					e.printStackTrace();
				}
			return true;
		} catch (Exception e) {
			Vispect_SDK_XuLog.i("连接服务器失败!\n");
			return false;
		}
	}
	/**
	 * Starts at -1 so the first computed percentage, 0, is still reported. It is set only in the
	 * read loop and is never reset to -1.
	 */
	long lastpassdlen = -1;

	private void getMessage() {
		// Returns silently if no connection was made.
		if (cs == null) {
			return;
		}
		DataInputStream inputStream = null;
		try {
			inputStream = cs.getMessageStream();
		}
		catch(Exception e){
			Vispect_SDK_XuLog.e("接收消息缓存错误\n");
			
			// 关闭连接
			if (cs != null) {
				cs.shutDownConnection();
				cs = null;
			}
			// 1053 means the input stream could not be obtained.
			if(progressCallback!=null){
				progressCallback.onErro(1053);
			}
			return;
		}
		try {

			Vispect_SDK_AppConfig.getInstance(Vispect_SDK_AppContext
					.getInstance().getContext());
			savePath = Vispect_SDK_AppConfig.getCarcorderDir();
			File picFileDir = new File(savePath);
			Vispect_SDK_XuLog.i(TAG,"savePath:"+savePath);
			if (!picFileDir.exists()) {

				picFileDir.mkdirs();
			}
			int bufferSize = 8096;
			int read = 0;
			byte[] buf = new byte[bufferSize];
			long passedlen = 0;
			long len = 0;
			// The path is the directory string followed directly by fileName and ".mp4".
			savePath += fileName+".mp4";
			File file = new File(savePath);
			// An existing non-empty file is not overwritten: the connection is closed and 1052 is
			// reported.
			if(file.length()>0){

				Vispect_SDK_XuLog.e("文件已存在:\n");
				cs.shutDownConnection();

				if (progressCallback != null) {
					progressCallback.onErro(1052);
				}
				return;
			}
			
			FileOutputStream fos = new FileOutputStream(savePath);
			Vispect_SDK_XuLog.i("开始接收文件!\n");

			byte[] bufHeader = new byte[100];
			boolean headerHasReadFinish = false;
			long length = 0;
			String md5Str = "";
			while (true) {
				if(inputStream!=null){
					// The 100-byte header is read once, before the first body chunk. readFully
					// blocks until all 100 bytes arrive, or throws at end of stream.
					if (headerHasReadFinish == false) {
						// 头部：前10字节为文件长度，随后32字节为MD5
						inputStream.readFully(bufHeader, 0, 100);
							byte[] longBytes = new byte[10];

							StringBuffer sb = new StringBuffer();
							for (int i = 0; i < bufHeader.length; i++) {
							    byte item = bufHeader[i];
							    sb.append((String.format("%02x", item)));
							}
							Vispect_SDK_XuLog.d(TAG, "收到的前一百个字节"+sb.toString());
							
							System.arraycopy(bufHeader, 0, longBytes, 0, 10);

							byte[] md5Bytes = new byte[32];
							System.arraycopy(bufHeader, 10, md5Bytes, 0, 32);

							headerHasReadFinish = true;

							// The length bytes are parsed as trimmed decimal text, so "1000      "
							// gives 1000. A non-numeric value throws and ends in 1051. Header
							// bytes 42 to 99 are not used.
							length = (Long.valueOf(new String(longBytes).trim()));
							md5Str = new String(md5Bytes);

					}
					read = inputStream.read(buf);
					
					// The stream ending before the announced length has arrived is a failure.
					if (read == -1) {
						Vispect_SDK_XuLog.i("read：" + read+"      cs.isConnection()"+cs.isConnection());
						throw new EOFException("stream ended at " + passedlen + " of " + length);
					}
				}

				Vispect_SDK_XuLog.i("passedlen：" + passedlen + "read size:"
						+ read);
				passedlen += read;
				fos.write(buf, 0, read);
				if (passedlen < 0 || length < 0) {
					Vispect_SDK_XuLog.e(TAG,"下载出现了负数        passedlen：" + passedlen + "        length"
							+ length);
					if (progressCallback != null) {
						progressCallback.onErro(1050);
					}
				}
				// Progress is an integer percentage: with length 1000, a passedlen of 505 gives
				// 50. The callback fires only when this value rises above the last one.
				long nowpassdlen = 100*passedlen/(length);
				if(lastpassdlen<nowpassdlen){
					
					if (progressCallback != null) {
						progressCallback.onProgressChange(nowpassdlen);
					}
				}
				lastpassdlen = nowpassdlen;
				// The loop ends when the percentage is exactly 100, for example passedlen 1000 of
				// length 1000.
				if ((100*passedlen/(length)) == 100) {
					Vispect_SDK_XuLog.i("(100 * passedlen / (length)) == 100");
					break;
				}
			}


			Vispect_SDK_XuLog.i("接收完成，文件存为" + savePath + "\n");
			Vispect_SDK_XuLog.i(passedlen+"");
			Vispect_SDK_XuLog.i("md5Str"+md5Str);
			// onDone receives the saved path and the MD5 text exactly as it appeared in the
			// header.
			if(progressCallback!=null){
				progressCallback.onDone(savePath,md5Str);
			}

			// 关闭连接
			fos.close();
			cs.shutDownConnection();
			cs = null;
			Vispect_SDK_XuLog.d("运行到关闭的地方了");
		} catch (Exception e) {
			e.printStackTrace();

			Vispect_SDK_XuLog.e("接收消息错误\n"+e.getMessage());
			deleteFile(savePath);

			// 关闭连接
			if (cs != null) {
				cs.shutDownConnection();
				cs = null;
			}
			if(progressCallback!=null){
				progressCallback.onErro(1051);
			}
		}
	}
	/**
	 * Returns true only when sPath names an existing regular file and delete was called on it. A
	 * missing path or a directory gives false.
	 */
	public boolean deleteFile(String sPath) {
		boolean flag = false;  
	    try{
	    	File file = new File(sPath);  
		    // 路径为文件且存在则进行删除  
		    if (file.isFile() && file.exists()) {  
		        file.delete();  
		        flag = true;  
		    }  
		    return flag;  
		} catch (Exception e) {  
			Vispect_SDK_XuLog.e("文件删除失败");
			e.printStackTrace();
			return false;
	    }
	    
	    
	}
}
