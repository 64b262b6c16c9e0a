/*
 * Downloads a photo or video from the device over port 9000 on a pooled background thread. The
 * constructor queues a task that tries createConnection up to five times. Each successful
 * connection immediately sends a request command naming the file and type. After a 2 s pause,
 * getMessage reads a 100-byte header (decimal length, MD5 text) and streams the body into a .jpg
 * or .mp4 file in the carcorder directory. Progress, completion and error codes go to
 * ProgressCallback, and cs is shut down and cleared when the download ends or fails.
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

public class Vispect_SDK_G2VideoDownloadClient
{
	/**
	 * 视频下载客户端
	 */
	public Vispect_SDK_ClientSocket cs=null;
	
	private static final String TAG = "Vispect_SDK_G2VideoDownloadClient";  
	
	private int port = 9000;
	
	//文件名
	private String fileName;
	/**
	 * 具体类型
	 */
	private int type = -1;
	/**
	 * Selects the request command: 0 sends 0x26,0x04 and 1 sends 0x26,0x05.
	 */
	private int videoType;
	String savePath;
	/**
	 * 照片（true）或者视频（false）
	 */
	private boolean isPic = false;
	
	public String getFileName()
	{
		return fileName;
	}

	private ProgressCallback progressCallback;

	public void setProgressCallback(ProgressCallback progressCallback)
	{
		this.progressCallback = progressCallback;
	}

	/**
	 * 构造函数：在线程池中连接服务器并下载文件
	 */
	public Vispect_SDK_G2VideoDownloadClient(int videotype,int type, String fileName,Boolean isPic, ProgressCallback callback )
	{
		Log.e(TAG, "init downlaod type:" + type + "    fileName:" + fileName);
		this.fileName = fileName;
		this.progressCallback = callback;
		this.type = type;
		this.videoType=videotype;
		this.isPic=isPic;

		try
		{
			// The constructor returns at once; connecting and downloading run on the shared cached
			// thread pool, so every callback arrives on a pool thread.
			Vispect_SDK_AppContext.getInstance().getCachedThreadPool().execute(new Runnable()
			{	
				
				@Override
				public void run() 
				{
					// Five attempts with a 1 s pause after each failure; code 1054 is reported
					// only when all of them fail.
					for(int i = 0; i < 5; i++)
					{
						if(createConnection())
						{
							try 
							{
								// Waits 2 s after the request has been sent before reading the
								// reply stream.
								Thread.sleep(2000);
							}
							catch (InterruptedException e)
							{
								e.printStackTrace();
							}
							getMessage();
							
							return;
						}
						else
						{
							try{Thread.sleep(1000);}catch(InterruptedException e){e.printStackTrace();}
						}
					}
					if(Vispect_SDK_G2VideoDownloadClient.this.progressCallback != null)
					{
						Vispect_SDK_G2VideoDownloadClient.this.progressCallback.onErro(1054);
					}	
				}
			});
		}
		catch (Exception ex) 
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * 关闭视频下载的服务
	 */
	public static void  toCloseService(){
		Vispect_SDK_XuLog.i("关闭视频下载服务!\n");
		  // Command 0x26,0x01 goes out through the static sendMessage channel rather than a
		  // download socket, and send errors are only printed.
		  int[] start = new int[]{0x26, 0x01};	
		  Command command = Vispect_SDK_CommandCenter.createCommand(start);
		  try 
			{
				Vispect_SDK_ClientSocket.sendMessage(command.toCode());				
			} catch (Exception e)
			{
				e.printStackTrace();
			}
	}
	
	
	private boolean createConnection()
	{
		cs = new Vispect_SDK_ClientSocket( Vispect_SDK_WIFIService.isNeedClose
				 							? "192.168.43.1" 
				 							: Vispect_SDK_AppConfig.SOCKET_STREAM_SERVICE_HOST_WIFI_MODE
				 							, port);
		try 
		{
			cs.CreateConnection();
			Vispect_SDK_XuLog.e(TAG, "连接服务器成功!\n");
			
			StringBuffer sb = new StringBuffer();
            // Request payload: fileName converted by str2bytes with 14, followed by type formatted
            // by intToStr with width 2.
            sb.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.str2bytes(fileName, 14)));
            sb.append(Vispect_SDK_CodeUtil.intToStr(type, 2));
            Command command = new Command();
			if(videoType == 0){
				 // A videoType other than 0 or 1 leaves the default Command in place, and it is
				 // still sent.
				 command = Vispect_SDK_CommandCenter.createCommand(sb.toString(),new int[]{0x26, 0x04});
			}else if(videoType == 1){
				command = Vispect_SDK_CommandCenter.createCommand(sb.toString(),new int[]{0x26, 0x05});
			
			}
            
			try 
			{
				
				// The request travels through the static ClientSocket.sendMessage, not cs. A send
				// failure is only printed and the method still returns true, so only connect
				// failures cause a retry.
				Vispect_SDK_ClientSocket.sendMessage(command.toCode());				
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			
			return true;
		}
		catch (Exception e) 
		{
			Vispect_SDK_XuLog.e(TAG, "连接服务器失败!\n");
		}
		return false;
	}
	
	/**
	 * Last percentage passed to onProgressChange; starting at -1 lets the first computed value,
	 * even 0, be reported.
	 */
	long lastpassdlen = -1;
	private void getMessage()
	{
		if(cs == null)
			return;
		DataInputStream inputStream = null;
		try
		{
			inputStream=cs.getMessageStream();
		}
		catch (Exception e)
		{
			Vispect_SDK_XuLog.e("接收消息缓存错误\n");
			if(cs != null)
			{
				cs.shutDownConnection();
				cs = null;
			}
			if(progressCallback != null)
			{
				progressCallback.onErro(1053);
			}
			return;
		}
		FileOutputStream fileOutputStream;
		try 
		{
			Vispect_SDK_AppConfig.getInstance(Vispect_SDK_AppContext.getInstance().getContext());
			savePath = Vispect_SDK_AppConfig.getCarcorderDir();
			File picFileDir = new File(savePath);
			Vispect_SDK_XuLog.i(TAG,"savePath:" + savePath);
		
			if(!picFileDir.exists())
				picFileDir.mkdirs();

			int FILE_BUFFER_SIZE = 8096;

			byte[] buf = new byte[FILE_BUFFER_SIZE];
			long passedlen = 0;
			long length = 0;
			String md5Str = "";
			int read = 0;
			if(type < 0&&type>3)
			{
				if(progressCallback != null)
				{
					progressCallback.onErro(1044);
				}
				Vispect_SDK_XuLog.e(TAG, "下载的类型错误：" + type);
				return ;
			}

			// savePath holds the directory until here and then becomes the full target path. If an
			// earlier step throws, the catch passes the directory to deleteFile, whose isFile
			// check leaves it alone.
			if(isPic){
				savePath=savePath+fileName+".jpg";
			}else{
				savePath=savePath+fileName+".mp4";
			}

			File file=new File(savePath);
			// A non-empty file already at the target path ends the download with code 1052 instead
			// of being overwritten.
			if(file.length()>0){
				Vispect_SDK_XuLog.e("文件已存在:\n");
				cs.shutDownConnection();
				if(progressCallback != null)
				{
					progressCallback.onErro(1052);
				}
				return;
			}

			fileOutputStream = new FileOutputStream(savePath);

			Vispect_SDK_XuLog.i("开始接收文件!\n");
			
			byte []bufHeader = new byte[100];
			boolean headerHasReadFinish = false;
			
			while (true)
			{
				if(inputStream != null)
				{
					// 100字节的头：前10字节为文件长度，其后32字节为MD5
					if(!headerHasReadFinish)
					{
						// readFully blocks until all 100 header bytes have arrived, so the length
						// and MD5 fields are never parsed from a partial header.
						inputStream.readFully(bufHeader,0, bufHeader.length);	
						byte []longBytes = new byte[10];
					    StringBuffer sb = new StringBuffer();
						for(int i = 0; i < bufHeader.length; i++)
						{
							sb.append(String.format("%02x", bufHeader[i]));
						}
						Vispect_SDK_XuLog.d(TAG, "收到的前一百个字节" + sb.toString());
						System.arraycopy(bufHeader, 0, longBytes, 0, longBytes.length);
						
						byte []md5Bytes = new byte[32];
						System.arraycopy(bufHeader, 10, md5Bytes, 0, md5Bytes.length);
						
						headerHasReadFinish = true;
						// trim() removes the zero bytes the sender pads on the left; for example,
						// six zero bytes followed by "1000" parse as 1000.
						length = Long.valueOf(new String(longBytes).trim());
						md5Str = new String(md5Bytes);
					}
					// Each body read fills at most 8096 bytes; -1 means the peer closed the stream
					// and ends the loop.
					read = inputStream.read(buf);
					if (read == -1)
					{
						Vispect_SDK_XuLog.i("read：" + read + "      cs.isConnection()" + cs.isConnection());
						break;
					}
				}
				Vispect_SDK_XuLog.i("passedlen："+passedlen+"read size:"+read);
				passedlen += read;
				fileOutputStream.write(buf, 0, read);
				if (passedlen < 0 || length < 0)
				{
					Vispect_SDK_XuLog.e(TAG, "下载出现了负数        passedlen：" + passedlen + "        length" + length);
					if(progressCallback != null)
					{
						progressCallback.onErro(1050);
					}
				}
				// Integer percentage of the announced length; with length 16192 it is 50 after one
				// full 8096-byte read and 100 after the second, which ends the loop below.
				long nowpassdlen = 100 * passedlen / (length);
				
				// Reports only when the percentage rises, so chunks that stay within the same
				// percent trigger no callback.
				if(lastpassdlen < nowpassdlen && progressCallback != null)
				{
					progressCallback.onProgressChange(nowpassdlen);
				}
				
				lastpassdlen = nowpassdlen;
				if (100 * passedlen / (length) == 100)
				{
					Vispect_SDK_XuLog.i("(100 * passedlen / (length)) == 100");
					break;
				}
			}
			
			Vispect_SDK_XuLog.i("接收完成，文件存为" + savePath + "\n");
			Vispect_SDK_XuLog.i(passedlen + "");
			Vispect_SDK_XuLog.i("md5Str" + md5Str);
		   
			if(progressCallback != null)
			{
				// md5Str is the header's MD5 text passed on as received; no hash of the saved file
				// is computed here.
				progressCallback.onDone(savePath, md5Str);
			}							
						
			fileOutputStream.close();
			cs.shutDownConnection();
			cs = null;
			   Vispect_SDK_XuLog.d("运行到关闭的地方了");
			
			
		} 
		catch (Exception e)
		{
			e.printStackTrace();
			Vispect_SDK_XuLog.e("接收消息错误\n"+e.getMessage());
			// On any exception the partial target file is removed, the socket closed and code 1051
			// reported.
			deleteFile(savePath);
			if(cs != null)
			{
				cs.shutDownConnection();
				cs=null;
			}
			if(progressCallback != null)
			{
				progressCallback.onErro(1051);
			}					
						
		}
	}

	/**
	 * 删除文件
	 * @param sPath
	 * @return
	 */
	public boolean deleteFile(String sPath) {
		// Returns true only when the path named an existing regular file and delete() was called;
		// directories and missing paths give false.
		boolean flag = false;
		try {
			File file = new File(sPath);
			// 路径为文件且存在则进行删除
			if (file.isFile() && file.exists()) {
				file.delete();
				flag = true;
			}
		}catch (Exception e){
			Vispect_SDK_XuLog.e("文件删除失败");
			e.printStackTrace();
			flag=false;
		}
		return flag;
	}
}
