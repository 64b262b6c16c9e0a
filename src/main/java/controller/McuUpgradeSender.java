/*
 * Checks an MCU upgrade file and uploads it to the server on port 9002, entirely inside the
 * constructor on the caller's thread. The file's first 30 bytes must match a fixed hex constant,
 * or 2012 is reported. After that, up to six connections are tried, and the first one that
 * succeeds runs sendFile. sendFile writes a 100-byte header holding the size, MD5 and version,
 * then the file content after its 30-byte header, and ends with onDone or 1062.
 */
package controller;

import android.os.SystemClock;
import android.util.Log;

import app.Vispect_SDK_AppConfig;

import interf.ProgressCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;

import service.Vispect_SDK_WIFIService;

import utils.Vispect_SDK_ClientSocket;
import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_FileUtils;
import utils.Vispect_SDK_MD5Util;
import utils.Vispect_SDK_XuLog;

/**
 * 校验升级文件头后，通过9002端口向服务器发送MCU升级文件(文件大小、MD5串、版本及文件内容)
 */
public final class McuUpgradeSender {

    private Vispect_SDK_ClientSocket clientSocket = null;

    private String filePath;// MCU文件路径
    private ProgressCallback callback;// 接口回调接口
    private int port = 9002;
    private String version;//版本

    /**
     * The constructor blocks the caller: it sleeps 5 s before each retry, so six failed attempts
     * take at least 25 s before it returns.
     */
    public McuUpgradeSender(String filePath,String version, final ProgressCallback interf) {
        this.filePath = filePath;
        this.callback = interf;
        this.version = version;
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(filePath);
            byte[] header = new byte[30];
            if (stream.read(header) == 30) {
                // bytesToString renders the 30 header bytes as hex for comparison; a file shorter
                // than 30 bytes or a mismatch reports 2012 directly on interf.
                String checkdata = Vispect_SDK_CodeUtil.bytesToString(header);
                if (!checkdata.equals("56697370656374204f424420736f66747761726500000000000000000000")) {

                    interf.onErro(2012);
                    return;
                }
                //循环连接，最多尝试六次
                for (int i = 0; i < 6; i++) {
                    if (i > 0){
                        SystemClock.sleep(5*1000);
                    }
                    if (connect()) {
                    	sendFile();
                        break;
                    }
                    // Only after the sixth attempt (i == 5) has failed is 1060 reported and the
                    // socket cleared.
                    if (i == 5) {//最后一次连接也失败后
                        if (McuUpgradeSender.this.callback != null) {
                            McuUpgradeSender.this.callback.onErro(1060);
                        }
                        McuUpgradeSender.this.clientSocket = null;
                        Vispect_SDK_XuLog.e("Socket五次连接失败");
                    }
                }
            } else {
                interf.onErro(2012);
            }
        } catch (Exception e) {
            // Errors while opening or reading the header report 1061; errors during the transfer
            // are handled inside sendFile and reported there as 1062.
            e.printStackTrace();
            if (McuUpgradeSender.this.callback != null) {
                McuUpgradeSender.this.callback.onErro(1061);
            }
        }
    }
    
    /**
     * 连接服务器
     * 
     * @return 连接成功返回true
     */
    private boolean connect() {
        // Same host choice as the download client: a fixed host when isNeedClose is true,
        // otherwise the configured wifi-mode host.
        clientSocket = new Vispect_SDK_ClientSocket(Vispect_SDK_WIFIService.isNeedClose?"192.168.43.1":Vispect_SDK_AppConfig.SOCKET_STREAM_SERVICE_HOST_WIFI_MODE, port);
        try {
            clientSocket.CreateConnection();
            // 连接服务器成功
            Vispect_SDK_XuLog.i("连接服务器成功!\n");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 发送文件
     */
    private void sendFile() {
        try {
        	Vispect_SDK_XuLog.e("MCU升级文件传输开始!");
            long passedlen = 0;
            String filename = filePath;
            File file = new File(filename);
            OutputStream out = clientSocket.getOutpu();
            FileInputStream stream = new FileInputStream(filename);
            byte[] send_buff = new byte[100];  //存储发送文件大小、MD5串和版本
            // On a freshly opened file stream, available gives the file length; removing the 30
            // header bytes leaves the payload size, for example 2030 becomes 2000.
            int available = stream.available() - 30;//30个字节的文件头不传
            Vispect_SDK_XuLog.d("File size : " + available + "       obd updata file  .leng = " + file.length());
            String strlen = String.valueOf(available);
            byte[] strlenb = strlen.getBytes();

            // The size is right-aligned as ASCII digits in bytes 0 to 9, so "2000" fills bytes 6
            // to 9 and bytes 0 to 5 stay zero; more than 10 digits would make the offset negative
            // and throw.
            System.arraycopy(strlenb, 0, send_buff, 10 - strlenb.length, strlenb.length); // 存储文件大小

            // The MD5 covers only the payload: the bytes after the header are written to a file
            // named "temp" in the carcorder directory, hashed, and then that file is deleted.
            byte[] all_availb = Vispect_SDK_FileUtils.getBytes(filename);
            byte[] availb = new byte[all_availb.length - 30];
            System.arraycopy(all_availb, 30, availb, 0, availb.length);//availb处理好的字节
            Vispect_SDK_FileUtils.getFile(availb, Vispect_SDK_AppConfig.getCarcorderDir(), "temp");
            File textfie = new File(Vispect_SDK_AppConfig.getCarcorderDir()+"temp");
            String md5 = Vispect_SDK_MD5Util.getFileMD5(textfie);
            byte[] md5b = md5.getBytes();
            Vispect_SDK_XuLog.e("文件的MD5值：" + md5);

            // The MD5 string starts at byte 10; a 32-character string fills bytes 10 to 41.
            System.arraycopy(md5b, 0, send_buff, 10, md5b.length); // 存储文件的MD5串
            
            //判断文件是否存在
            if (textfie.exists()) {
                textfie.delete();


            }
            // The version starts at byte 45, leaving bytes 42 to 44 zero; a version longer than 55
            // bytes would not fit in the buffer and would throw.
            byte[] verbyte = version.getBytes();
            System.arraycopy(verbyte, 0, send_buff, 45, verbyte.length);// 存储版本到发送文件头
            Vispect_SDK_XuLog.e("文件前面100个字节：" + Vispect_SDK_CodeUtil.bytesToString(send_buff));
            out.write(send_buff);//发送文件头

            // Skipping the header means the streamed bytes match the size and MD5 already sent.
            stream.skip(30);

            byte[] inputByte = new byte[1024];
            int len;
            while ((len = stream.read(inputByte)) != -1) {

                passedlen += len;
                out.write(inputByte, 0, len);
                Vispect_SDK_XuLog.i("passedlen= " + passedlen + "    available=" + available);
                if (callback != null) {
                    // Progress is reported after each chunk of up to 1024 bytes, for example 512
                    // of 2000 gives 25; a payload of 0 bytes never enters the loop, so the
                    // division by zero is never reached.
                    callback.onProgressChange(100 * passedlen / (available));
                }

            }

            // onDone gets the original file path, which still includes the 30-byte header,
            // together with the payload MD5.
            if (callback != null) {
                callback.onDone(filePath, md5);
            }

            stream.close();
            out.close();
            clientSocket.shutDownConnection();
            clientSocket = null;
            Vispect_SDK_XuLog.d(version+"文件传输完成!");
            stream.close();

        } catch (Exception e) {
            // A failure anywhere in the transfer shuts down the socket and reports 1062.
            e.printStackTrace();

            Log.e("XuLog", "文件传输错误：", e);
            clientSocket.shutDownConnection();
            clientSocket = null;
            if (callback != null) {
                callback.onErro(1062);
            }
        }
    }

  
}
