/*
 * Checks that a local update file begins with a fixed 30-byte signature, then connects to the
 * device on port 9002 and sends the rest of the file. Everything runs inside the constructor on
 * the caller's thread. The constructor validates the prefix and retries createConnection, and on
 * the first success it calls gettest. gettest sends a 100-byte header (payload length, payload
 * MD5, type), then the payload, reporting percentages to ProgressCallback. The public field cs
 * holds the socket until gettest shuts it down and clears it.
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

public class Vispect_SDK_MCUUpdataClient
{
	/**
	 * Socket for the current attempt; a new one is created on each createConnection call, and it
	 * is set to null after the transfer ends or fails, or after the last failed attempt.
	 */
	public Vispect_SDK_ClientSocket cs=null;

	private int port = 9002;
	//文件名
	private String fileName;
	private String type;
	private ProgressCallback updatecallback;

	/**
	 * Six attempts with a 5 s sleep before each retry, so if every connect fails the caller is
	 * blocked for at least 25 s.
	 */
	private final int MAX_CONNECT_RETRY = 6;

	public Vispect_SDK_MCUUpdataClient(String fileName, String type, ProgressCallback callback)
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
			// A single read can return fewer than 30 bytes, or -1 for an empty file; any count
			// other than 30 rejects the file with code 2012 before any network work.
			if (checkresult != 30)
			{
				callback.onErro(2012);
				return;
			}
			String checkoutString = Vispect_SDK_CodeUtil.bytesToString(checkout);
			
            // The string form of the first 30 bytes must equal this fixed literal, otherwise no
            // connection is attempted.
            if(!checkoutString.equals("56697370656374204f424420736f66747761726500000000000000000000")){
            	callback.onErro(2012);
                return;
            }

			for(int i = 0; i < MAX_CONNECT_RETRY; i++)
			{
				if(i > 0)
					SystemClock.sleep(5000);
				if(createConnection())
				{
					gettest();
					return;
				}
				else if(i == MAX_CONNECT_RETRY - 1)
				{
					if(updatecallback != null)
					{
						updatecallback.onErro(1060);
					}  
					cs = null;
					Vispect_SDK_XuLog.e("Socket五次连接失败");
				}
			}
		}
		catch (Exception ex) 
		{
			ex.printStackTrace();
			if(updatecallback != null)
			{
				updatecallback.onErro(1061);
			}
		}
	}

	private boolean createConnection()
	{
		// A fixed literal host is used when WIFIService.isNeedClose is set, otherwise the
		// configured WiFi-mode host.
		cs = new Vispect_SDK_ClientSocket( Vispect_SDK_WIFIService.isNeedClose 
				? "192.168.43.1" 
				: Vispect_SDK_AppConfig.SOCKET_STREAM_SERVICE_HOST_WIFI_MODE
				, port);
		try 
		{
			cs.CreateConnection();
			Vispect_SDK_XuLog.i("连接服务器成功!\n");
			return true;
		}
		catch (Exception e) 
		{
		}
		// Connect exceptions are swallowed and surface only as false, leaving the retry decision
		// to the constructor loop.
		return false;
	}
	
	public long getFileLength() 
	{
		File file=new File(fileName);
		return file.length(); 
	} 
	/**
	 * Hashes the whole file, signature prefix included, in 1024-byte chunks; %032x pads with
	 * leading zeros, so the result is always 32 hex digits. Returns null for a non-file path or a
	 * read error.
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
			Vispect_SDK_XuLog.e("MCU升级文件传输开始!");
			long passedlen = 0;
			OutputStream os = null;

			String filePath=fileName;
			File file=new File(filePath);
			os = cs.getOutpu();
			FileInputStream fis = new FileInputStream(filePath);
			byte[] head = new byte[100];
			int available = fis.available() - 30;
			Vispect_SDK_XuLog.d("File size : " + available+"       obd updata file  .leng = "+file.length()); // 文件大小
			
			String str = String.valueOf(available);
			
			byte[] bytes = str.getBytes();
			int length = bytes.length;
			// Right-aligns the decimal payload length in header bytes 0-9 and leaves the leading
			// bytes zero. For example, a 1030-byte file gives available 1000, and "1000" fills
			// bytes 6-9.
			int start = 10 - length;
			System.arraycopy(bytes, 0, head, start, length);
			
			// 计算去掉前30字节后的文件内容的MD5
			byte[] filebytes = Vispect_SDK_FileUtils.getBytes(filePath);
			
			byte[] temp_filenytes = new byte[filebytes.length -30];
			System.arraycopy(filebytes, 30, temp_filenytes, 0, temp_filenytes.length);
			// The payload without its 30-byte prefix is written to a file named temp only so
			// MD5Util can hash it, so the digest covers exactly the bytes sent after the header.
			Vispect_SDK_FileUtils.getFile(temp_filenytes,
					Vispect_SDK_AppConfig.getCarcorderDir(), "temp");
			File domTempFile = new File(Vispect_SDK_AppConfig.getCarcorderDir() + "temp");
			
			String fileMD5String = Vispect_SDK_MD5Util.getFileMD5(domTempFile);
			byte[] bytesMd5 = fileMD5String.getBytes();
			Vispect_SDK_XuLog.e("文件的MD5值：" + fileMD5String);
			System.arraycopy(bytesMd5, 0, head, 10, bytesMd5.length);
			if(domTempFile.exists())
			{
				domTempFile.delete();
			}
			
			byte[] bytesType = type.getBytes();
			System.arraycopy(bytesType, 0, head, 45, bytesType.length);
			Vispect_SDK_XuLog.e("文件前面100个字节：" + Vispect_SDK_CodeUtil.bytesToString(head));
			os.write(head);
			// Skipping the signature makes the bytes sent match the length announced in the
			// header.
			fis.skip(30);
			byte[] buf = new byte[1024];
			int read = -1;
			while ((read = fis.read(buf)) != -1)
			{
				passedlen += read;
				os.write(buf, 0, read);
				Vispect_SDK_XuLog.d("passedlen= "+passedlen+"    length=" + length);
				
				if(updatecallback != null)
				{
					// Integer percent of the payload sent; for example, with available 2048 it is
					// 50 after the first 1024-byte chunk and 100 after the second.
					updatecallback.onProgressChange(100 * passedlen / available);
				}
			}
			
			if(updatecallback != null)
			{
				updatecallback.onDone(fileName,fileMD5String);
			}
            fis.close();
            os.close();			
			cs.shutDownConnection();
			cs = null;
            
			Vispect_SDK_XuLog.d(type + "文件传输完成!");
            fis.close();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			Log.e("XuLog", "文件传输错误：", e);
			// Any failure after connecting closes the socket, clears cs and reports code 1062.
			cs.shutDownConnection();
			cs = null;
			if(updatecallback != null)
			{
				updatecallback.onErro(1062);
			}
		}
	}
}
