/*
 * Follows the same flow as Vispect_SDK_MCUUpdataClient for a communication-board update file. The
 * constructor validates a 30-byte signature and makes up to six connection attempts to port 9002.
 * It then streams a 100-byte header and the remaining payload from gettest, all synchronously on
 * the calling thread. ProgressCallback receives error codes, percentages and a final onDone. The
 * socket in cs is shared between createConnection and gettest and is cleared once the transfer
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

public class Vispect_SDK_NETUpdataClient
{
	public Vispect_SDK_ClientSocket cs=null;

	private int port = 9002;
	//文件名
	private String fileName;
	private String type;
	private ProgressCallback updatecallback;
	
	/**
	 * With a 5 s pause before every attempt after the first, six failed connects cost at least 25
	 * s of blocking.
	 */
	private final int MAX_CONNECT_RETRY = 6;
	
	public Vispect_SDK_NETUpdataClient(String fileName, String type, ProgressCallback callback)
	{
		this.fileName = fileName;
		this.updatecallback = callback;
		this.type = type;
		try
		{
			// 读取文件前30个字节进行校验
			byte[] checkout = new byte[30];
			FileInputStream fis = new FileInputStream(fileName);			
			int checkresult = fis.read(checkout);
			// Files shorter than 30 bytes, or a short read, are rejected with 2012 and no socket
			// is opened.
			if (checkresult != 30)
			{
				callback.onErro(2012);
				return;
			}
			
			String checkoutString = Vispect_SDK_CodeUtil.bytesToString(checkout);
			
            // The prefix must match this fixed literal exactly in the form bytesToString gives it.
            if(!checkoutString.equals("56697370656374204f424420736f66747761726500000000000000000000")){
            	callback.onErro(2012);
                return;
            }
            
			for(int i = 0; i < MAX_CONNECT_RETRY; i++)
			{
				if(i > 0)
					SystemClock.sleep(5000);
				// The first connect that succeeds runs the whole upload and ends the constructor;
				// a failure just moves on to the next iteration.
				if(createConnection())
				{
					gettest();
					return;
				}
				else if(i == MAX_CONNECT_RETRY - 1)
				{
					if(updatecallback != null)
						updatecallback.onErro(1060);
					cs = null;
					Vispect_SDK_XuLog.e("Socket五次连接失败");
				}
			}
		}
		catch (Exception ex) 
		{
			ex.printStackTrace();
			if(updatecallback != null)
				updatecallback.onErro(1061);
		}
	}

	private boolean createConnection()
	{
		// Each attempt creates a new socket object on port 9002; the host depends on
		// WIFIService.isNeedClose.
		cs = new Vispect_SDK_ClientSocket(Vispect_SDK_WIFIService.isNeedClose ? "192.168.43.1" : Vispect_SDK_AppConfig.SOCKET_STREAM_SERVICE_HOST_WIFI_MODE, port);
		try 
		{	
			cs.CreateConnection();
			Vispect_SDK_XuLog.i("连接服务器成功!\n");
			return true;
		}
		catch (Exception e) 
		{

		}
		return false;
	}
	
	public long getFileLength() 
	{
		File file=new File(fileName);
		return file.length(); 
	} 
	/**
	 * MD5 of the full file, prefix included, read 1024 bytes at a time and formatted as 32
	 * lowercase hex digits; null if the path is not a regular file or reading throws.
	 */
	public String getFileMD5() {
		File file=new File(fileName);
		if (!file.isFile()) 
		{
			return null;
		}
		MessageDigest digest = null;
		FileInputStream in=null;
		byte buffer[] = new byte[1024];
		int len;
		try 
		{
			digest = MessageDigest.getInstance("MD5");
			in=new FileInputStream(file);
			while ((len=in.read(buffer, 0, 1024))!=-1) 
			{
				digest.update(buffer, 0, len);
			}
			in.close();
		} catch (Exception e) 
		{
			e.printStackTrace();
			return null;
		}
		BigInteger bigInt = new BigInteger(1, digest.digest());
		return String.format("%032x", bigInt);
	}
	private void gettest()
	{
		try
		{
			Vispect_SDK_XuLog.e("通信板升级文件传输开始!");
			long passedlen = 0;
			OutputStream os = null;
			String filePath=fileName;
			File file=new File(filePath);
			os = cs.getOutpu();
			FileInputStream fis = new FileInputStream(filePath);		
			byte[] head = new byte[100];
			// available() on the newly opened stream is taken as the file size; the 30-byte prefix
			// is subtracted to get the length in the header and the progress divisor.
			int available = fis.available() - 30;
			Vispect_SDK_XuLog.i("File size : " + available+"       obd updata file  .leng = "+file.length()); // 文件大小
			String str = String.valueOf(available);
			
			byte[] bytes = str.getBytes();
			int length = bytes.length;
			// The length text is placed so that it ends at header byte 9; a 500-byte payload puts
			// "500" in bytes 7-9 and leaves bytes 0-6 zero.
			int start = 10 - length;
			System.arraycopy(bytes, 0, head, start, length);
			
			// 计算去掉前30字节后的文件内容的MD5
			byte[] filebytes = Vispect_SDK_FileUtils.getBytes(filePath);			
			byte[] temp_filenytes = new byte[filebytes.length -30];
			System.arraycopy(filebytes, 30, temp_filenytes, 0, temp_filenytes.length);
			// The payload is copied into a temporary file that exists only for hashing and is
			// deleted right after, so the MD5 matches the bytes actually sent.
			Vispect_SDK_FileUtils.getFile(temp_filenytes,
					Vispect_SDK_AppConfig.getCarcorderDir(), "temp");
			File domTempFile = new File(Vispect_SDK_AppConfig.getCarcorderDir() + "temp");
			
			String fileMD5String = Vispect_SDK_MD5Util.getFileMD5(domTempFile);
			byte[] bytesMd5 = fileMD5String.getBytes();
			Vispect_SDK_XuLog.d("文件的MD5值：" + fileMD5String);
			// MD5 text starts at offset 10 and the type at offset 45; every unused header byte
			// stays zero.
			System.arraycopy(bytesMd5, 0, head, 10, bytesMd5.length);
			if(domTempFile.exists())
				domTempFile.delete();
			
			byte[] bytesType = type.getBytes();
			System.arraycopy(bytesType, 0, head, 45, bytesType.length);
			Vispect_SDK_XuLog.d("文件前面100个字节：" + Vispect_SDK_CodeUtil.bytesToString(head));
			os.write(head);
			// The header has already announced payload-only length, so the signature must be
			// skipped here.
			fis.skip(30);
			byte[] buf = new byte[1024];
			int read = -1;
			while ((read = fis.read(buf)) != -1)
			{
				passedlen += read;
				os.write(buf, 0, read);
				Vispect_SDK_XuLog.i("passedlen= "+passedlen+"    available=" + available);
				if(updatecallback != null)
					updatecallback.onProgressChange(100 * passedlen / available);
			}		
			if(updatecallback != null)
				updatecallback.onDone(fileName,fileMD5String);
            fis.close();
            os.close();			
			cs.shutDownConnection();
			cs = null;
			Vispect_SDK_XuLog.i(type + "文件传输完成!");
            fis.close();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			Log.e("XuLog", "文件传输错误：", e);
			// On any exception the socket is shut down, cs is cleared and 1062 is reported.
			cs.shutDownConnection();
			cs = null;
			if(updatecallback != null)
				updatecallback.onErro(1062);
		}
	}
}
