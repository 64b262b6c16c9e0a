/*
 * Downloads one file from the server on port 9000 into the carcorder directory. The constructor
 * stores the request and submits a ConnectTask to the app's cached thread pool, so it returns
 * before any network work starts. ConnectTask calls connectAndSend, which opens clientSocket and
 * sends the download command, and then receiveFile, which reads a 100-byte header carrying the
 * size and MD5 and streams the rest to disk. clientSocket, savePath and progress are shared
 * between these steps, and results come back only through the ProgressCallback.
 */
package controller;

import android.util.Log;

import app.Vispect_SDK_AppConfig;

import app.Vispect_SDK_AppContext;

import bean.Command;

import interf.ProgressCallback;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;

import service.Vispect_SDK_WIFIService;

import utils.Vispect_SDK_ClientSocket;
import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_XuLog;

/**
 * 通过9000端口连接服务器，请求下载文件并保存到本地
 */
public final class G2VideoDownloadClient {

	/**
	 * Replaced by connectAndSend on every attempt, read by receiveFile, and set to null once the
	 * connection is shut down.
	 */
	Vispect_SDK_ClientSocket clientSocket = null;
	private int port = 9000;

	String fileName;
	ProgressCallback callback;
	String savePath;//保存的路径


	/**
	 * Holds the last percentage seen; starting at -1 means the first computed value, even 0,
	 * passes the greater-than test and is reported.
	 */
	long progress = -1;//控制回调接口的频繁执行
	private int mode = 0;//0或1，决定发送的下载命令

	int fileType = -1;
	/**
	 * Picks the extension of the saved file: true gives .jpg, false gives .mp4.
	 */
	boolean isPhoto = false;


	/**
	 *
	 * @param mode 模式 0或1，决定发送的下载命令
	 * @param fileType 文件类型
	 * @param fileName 文件名字，编码为14个字节发送
	 * @param isPhoto 是否为图片，图片保存为jpg，否则保存为mp4
	 * @param interf 进度回调
	 */
	public G2VideoDownloadClient(int mode ,int fileType, String fileName,Boolean isPhoto, ProgressCallback interf) {
		Log.e("Vispect_SDK_G2VideoDownloadClient","init downlaod type:" + fileType + "    fileName:"+fileName);
		this.fileName = fileName;
		this.callback = interf;
		this.fileType =fileType;
		this.mode = mode;
		this.isPhoto = isPhoto;
		try {
			ConnectTask runnable = new ConnectTask(this);
			// Any result, success or failure, arrives later on a pool thread through callback.
			Vispect_SDK_AppContext.getInstance().getCachedThreadPool().execute(runnable);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 连接服务器并发送下载文件请求消息
	 * 
	 * @return 连接成功返回true
	 */
	boolean connectAndSend() {

		// Each attempt builds a new socket, using a fixed host when WIFIService.isNeedClose is
		// true and the configured wifi-mode host otherwise.
		clientSocket = new Vispect_SDK_ClientSocket(Vispect_SDK_WIFIService.isNeedClose?"192.168.43.1":Vispect_SDK_AppConfig.SOCKET_STREAM_SERVICE_HOST_WIFI_MODE, port);
		try {
			clientSocket.CreateConnection();

			// 连接服务器成功
			Vispect_SDK_XuLog.e("Vispect_SDK_G2VideoDownloadClient","连接服务器成功!\n");

			//对下载视频的文件名进行编码
			StringBuffer sb = new StringBuffer();
			//发送文件名字
			sb.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.str2bytes(fileName, 14)));

			//发送要下载的文件的类型
			sb.append(Vispect_SDK_CodeUtil.intToStr(fileType, 2));
			// The payload is the name made into 14 bytes by str2bytes and rendered by
			// bytesToString, followed by fileType from intToStr with width 2. Mode 0 sends code
			// pair 0x26,0x4 and mode 1 sends 0x26,0x5; any other mode sends the empty Command
			// created here.
			Command command = new Command();
			if (mode==0){
				command = Vispect_SDK_CommandCenter.createCommand(sb.toString(), new int[] { 0x26, 0x4 });
			}else if (mode ==1){
				command = Vispect_SDK_CommandCenter.createCommand(sb.toString(), new int[] { 0x26, 0x5 });
			}
			// A failed send is only printed and the method still returns true, so ConnectTask goes
			// on to receiveFile.
			try {
				Vispect_SDK_ClientSocket.sendMessage(command.toCode());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		} catch (Exception e) {
			// 连接服务器失败
			Vispect_SDK_XuLog.e("Vispect_SDK_G2VideoDownloadClient","连接服务器失败!\n");
			return false;

		}
	}

	/**
	 * 接收服务器发来的文件并保存到本地
	 */
	static void receiveFile(G2VideoDownloadClient downloadClient) {
		// With no socket nothing is received and no callback is made.
		if (downloadClient.clientSocket != null) {// 如果服务存活

			String md5Str = "";
			// 获取文件到本地
			DataInputStream diStream = null;
			try {
				diStream = downloadClient.clientSocket.getMessageStream();

			} catch (Exception e) {
				// If the input stream cannot be obtained, the socket is shut down and cleared
				// before 1053 is reported.
				Vispect_SDK_XuLog.e ("接收消息缓存错误\n");

				if (downloadClient.clientSocket != null) {
					downloadClient.clientSocket.shutDownConnection();
					downloadClient.clientSocket = null;
				}

				if (downloadClient.callback != null) {
					downloadClient.callback.onErro(1053);
				}

				return;
			}

			FileOutputStream fos = null;
			try {
				//开始接受文件
				Vispect_SDK_AppConfig.getInstance(Vispect_SDK_AppContext.getInstance().getContext());
				// savePath holds only the directory at this point; the file name and extension are
				// appended straight onto this string further down.
				downloadClient.savePath = Vispect_SDK_AppConfig.getCarcorderDir();
				File f = new File(downloadClient.savePath);
				Vispect_SDK_XuLog.i("Vispect_SDK_G2VideoDownloadClient","savePath:" + downloadClient.savePath);
				if (!f.exists()){
					f.mkdirs();

				}
				// Each read fills at most 8096 bytes of this buffer, and only the count returned
				// by read is written to the file.
				byte[] inputByte = new byte[8096];
				//获取文件的文件大小
				long length = 0;

				long passedlen = 0;

				if (downloadClient.fileType<0&&downloadClient.fileType>3){
					if (downloadClient.callback != null) {
						downloadClient.callback.onErro(1044);
					}
					Vispect_SDK_XuLog.e("Vispect_SDK_G2VideoDownloadClient","下载的类型错误："+downloadClient.fileType);
					return;
				}
				if (downloadClient.isPhoto){
					downloadClient.savePath = downloadClient.savePath+downloadClient.fileName + ".jpg";
				}else {
					downloadClient.savePath = downloadClient.savePath + downloadClient.fileName + ".mp4";

				}
				// A non-empty file already at the target path ends the download with 1052 and
				// leaves that file untouched; a missing or empty file is written afresh.
				File f1 = new File(downloadClient.savePath);
				if (f1.length()>0 ){
					Vispect_SDK_XuLog.e("文件已存在:\n");
					downloadClient.clientSocket.shutDownConnection();
					if (downloadClient.callback != null) {
						downloadClient.callback.onErro(1052);
					}
					return;
				}
				fos = new FileOutputStream(downloadClient.savePath);
				Vispect_SDK_XuLog.i("开始接收文件!\n");
				int len = 0;

				boolean flag = true;
				String lengToString = null;
				while (true) {
					if (diStream != null) {
						// The header is read once with readFully, which blocks until all 100 bytes
						// arrive. Bytes 0 to 9 hold the size as ASCII decimal, so "   1048576"
						// trims and parses to 1048576; bytes 10 to 41 hold the 32-character MD5
						// string. A size that fails to parse throws and ends in the 1051 handler.
						if(flag){//接收100个字节，包含文件大小和MD5值
							byte[] temp  =  new byte[100];//接收文件大小跟MD5值
							diStream.readFully(temp, 0, 100); //源数据存放到temp数组中
							byte[] filesize = new byte[10];
							StringBuffer sBuffer = new StringBuffer();
							for (int i = 0; i < temp.length; i++) {
								sBuffer.append(String.format("%02x", temp[i]));//转为16进制显示
							}
							Vispect_SDK_XuLog.d("Vispect_SDK_G2VideoDownloadClient","收到的前一百个字节" + sBuffer.toString() );
							System.arraycopy(temp, 0, filesize, 0, 10);//存储接收到得文件大小
							byte[] md5 = new byte[32];//存储接收到得文件MD5串
							System.arraycopy(temp, 10, md5, 0, 32);//存储接收到得文件MD5值
							flag = false;
							lengToString = new String(filesize);//文件大小转成字符串
							length = Long.valueOf(lengToString.trim()); //除去字符串两端多余的空格，将此值转换成Long型
							md5Str = new String (md5);
						}
						// read can return fewer bytes than the buffer holds; -1 means the server
						// closed the stream.
						len = diStream.read(inputByte);//读完文件结束
						if(len == -1){
							Vispect_SDK_XuLog.i("read：" + len + "      cs.isConnection()" + downloadClient.clientSocket.isConnection());
							break;
						}
					}
					Vispect_SDK_XuLog.i("passedlen："+ passedlen +"read size:"+len);
					passedlen += len;
					fos.write(inputByte, 0, len);
					if (passedlen < 0 || length < 0) {
						Vispect_SDK_XuLog.e("Vispect_SDK_G2VideoDownloadClient","下载出现了负数        passedlen："+ passedlen +"        length" + length);
						if (downloadClient.callback != null) {
							downloadClient.callback.onErro(1050);
						}
					}
					// The percentage comes from bytes written so far, for example 250000 of
					// 1000000 gives 25. A header size of 0 makes this division throw, which leads
					// to 1051.
					long s = 100 * passedlen / (length);
					if (downloadClient.progress < s) {

						if (downloadClient.callback != null) {
							downloadClient.callback.onProgressChange(s);
						}
					}
					downloadClient.progress = s;

					// Integer division gives 100 once passedlen reaches length, so the loop stops
					// there without waiting for the server to close the stream.
					if ((100 * passedlen / (length)) == 100) {
						Vispect_SDK_XuLog.i("(100 * passedlen / (length)) == 100");
						break;
					}
					
				}
				Vispect_SDK_XuLog.i("接收完成，文件存为" + downloadClient.savePath + "\n");
				Vispect_SDK_XuLog.i(""+passedlen);
				Vispect_SDK_XuLog.i("md5Str" + md5Str);

				// onDone receives the saved path and the MD5 string from the header; no hash of
				// the saved file is computed here.
				if (downloadClient.callback != null) {
					downloadClient.callback.onDone(downloadClient.savePath, md5Str);
				}

				fos.close();
				downloadClient.clientSocket.shutDownConnection();
				downloadClient.clientSocket = null;

				Vispect_SDK_XuLog.d("运行到关闭的地方了");

			} catch (Exception e1) {
				// Any failure while receiving deletes the file at savePath, shuts down the socket
				// and reports 1051. If the failure comes before the extension is appended,
				// savePath still names the directory, and deleteFile leaves it alone because it is
				// not a regular file.
				e1.printStackTrace();
				Vispect_SDK_XuLog.e ("接收消息错误\n"+e1.getMessage());
				G2VideoDownloadClient.deleteFile(downloadClient.savePath);
				if (downloadClient.clientSocket != null) {
					downloadClient.clientSocket.shutDownConnection();
					downloadClient.clientSocket = null;
				}
				if (downloadClient.callback != null) {
					downloadClient.callback.onErro(1051);
				}

			}


		}
	}

	/**
	 * Returns true when the path names an existing regular file, in which case delete is called;
	 * for anything else it returns false.
	 */
	static boolean deleteFile(String path) {
		boolean flag = false;
		try {
			File file = new File(path);
			if (file.isFile() && file.exists()) {
				file.delete();
				flag = true;
			}
		} catch (Exception e) {

			Vispect_SDK_XuLog.e("文件删除失败");
			e.printStackTrace();
		}

		return flag;
	}
}
