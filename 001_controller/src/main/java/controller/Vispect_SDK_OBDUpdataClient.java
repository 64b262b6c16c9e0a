/*
 * Checks that an OBD update file starts with a fixed 30-byte signature, connects a socket to port
 * 9002, and uploads the file as a 100-byte header followed by the file contents without the
 * signature. All of this runs inside the constructor on the caller's thread, including the sleeps
 * between connection attempts, so the constructor blocks until the upload ends or fails.
 * createConnection stores the socket in cs, and gettest writes through it and then shuts it down.
 * Every outcome goes to the ProgressCallback as onErro with a code, onProgressChange with a
 * percent, or onDone.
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

/**
 * OBD升级时候 socket文件传输方式
 */
public class Vispect_SDK_OBDUpdataClient {
    public Vispect_SDK_ClientSocket cs = null;
    private String fileName;
    private ProgressCallback updatecallback;
    private int port = 9002;
    private String type;
    /**
     * Total connection attempts: the first runs at once and each later one waits 5000 ms, so there
     * can be up to 25 seconds of waiting before code 1060 is reported.
     */
    private final int MAX_CONNECT_RETRY = 6;



    public Vispect_SDK_OBDUpdataClient(String filename, String type, ProgressCallback callback) {
        this.fileName = filename;
        this.updatecallback = callback;
        this.type = type;

        try {

            //读取obd文件判断格式是否正确
            byte[] checkout = new byte[30];
            FileInputStream fis = new FileInputStream(filename);
            // A file shorter than 30 bytes, or one whose first 30 bytes do not match the fixed
            // constant below, is rejected with 2012 before any connection is tried.
            if (fis.read(checkout) == 30) {
                if (!Vispect_SDK_CodeUtil.bytesToString(checkout).equals("56697370656374204f424420736f66747761726500000000000000000000"))
                {
                    callback.onErro(2012);
                    return;
                }
            } else {
                callback.onErro(2012);
                return;
            }
            for (int i = 0; i < MAX_CONNECT_RETRY; i++) {
                if (i > 0) {
                    SystemClock.sleep(5000);
                }
                boolean isOk = createConnection();
                if (isOk) {
                    // The break ends the retries after the first successful connection, whether or
                    // not the transfer inside gettest then succeeds; gettest reports its own
                    // errors.
                    gettest();
                    break;
                }
                // 最后一次连接仍失败
                if (i == MAX_CONNECT_RETRY - 1) {
                    if (updatecallback != null) {
                        updatecallback.onErro(1060);
                    }
                    cs = null;
                    Vispect_SDK_XuLog.e("Socket五次连接失败");
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            if (updatecallback != null) {
                updatecallback.onErro(1061);
            }
        }
    }

    /**
     * Builds a new socket for each attempt. It uses a fixed host when the WIFI service's
     * isNeedClose flag is set and the configured host otherwise, and any exception from
     * CreateConnection becomes false.
     */
    private boolean createConnection() {
        cs = new Vispect_SDK_ClientSocket(
                Vispect_SDK_WIFIService.isNeedClose ? "192.168.43.1" : Vispect_SDK_AppConfig.SOCKET_STREAM_SERVICE_HOST_WIFI_MODE, port);
        try {
            cs.CreateConnection();
            Vispect_SDK_XuLog.i("连接服务器成功!\n");
            return true;
        } catch (Exception we) {
            return false;
        }
    }


    // 取得文件大小
    public long getFileLength() {
        // Length of the whole file on disk, including the 30-byte signature that gettest leaves
        // out of the header length.
        File file = new File(fileName);
        // 返回文件大小
        return file.length();
    }

    /**
     * MD5 of the whole file, signature included, as lowercase hex. It returns null when the path
     * is not a regular file or when reading fails.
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
        // %032x keeps leading zeros, so the result has 32 characters even when the first digest
        // bytes are zero.
        return String.format("%032x", bigInt);
    }

    private void gettest() {
        try {
            Vispect_SDK_XuLog.d("OBD升级文件传输开始!");
            int passedlen = 0; // 已上传的字节数

            OutputStream os = null;
            String filePath = fileName;
            File file = new File(filePath);
            os = cs.getOutpu();
            FileInputStream fis = new FileInputStream(filePath);

            // 文件头共100字节：前10个字节保存文件字节数，从第10字节起为MD5，从第45字节起为类型
            byte[] head = new byte[100];
            // 前10个字节保存文件字节数（不含30字节的校验头）
            int length = fis.available() - 30;
            Vispect_SDK_XuLog.d("File size : " + length + "       obd updata file  .leng = " + file.length());

            String le = String.valueOf(length);
            byte[] substring = le.getBytes();
            int leng = 10 - substring.length;

            // Right-aligns the ASCII decimal length in head[0..9]: 1000 becomes four bytes at
            // head[6..9], and head[0..5] stay zero bytes, which the receiver's trim() strips.
            System.arraycopy(substring, 0, head, leng, substring.length);
            // 读取文件到字节数组中
            byte[] filebytes = Vispect_SDK_FileUtils.getBytes(filePath);
            byte[] temp_filenytes = new byte[filebytes.length - 30];
            System.arraycopy(filebytes, 30, temp_filenytes, 0, temp_filenytes.length);
            // 去掉30字节校验头后写入临时文件，用于计算MD5
            Vispect_SDK_FileUtils.getFile(temp_filenytes, Vispect_SDK_AppConfig.getCarcorderDir(), "temp");
            File obdTemp = new File(Vispect_SDK_AppConfig.getCarcorderDir() + "temp");
            String fileMD5String = Vispect_SDK_MD5Util.getFileMD5(obdTemp);
            byte[] bytes1 = fileMD5String.getBytes();
            Vispect_SDK_XuLog.d("文件的MD5值：" + fileMD5String);
            // A 32-character MD5 string fills head[10..41]; DownloadTask reads 32 bytes from the
            // same offset.
            System.arraycopy(bytes1, 0, head, 10, bytes1.length);
            if (obdTemp.exists()) {
                obdTemp.delete();
            }
            byte[] bytes = type.getBytes();
            // The type string starts at head[45] and can take at most 55 bytes before running past
            // the header.
            System.arraycopy(bytes, 0, head, 45, bytes.length);

            Vispect_SDK_XuLog.d("文件前面100个字节：" + Vispect_SDK_CodeUtil.bytesToString(head));
            os.write(head);

            // 跳过30字节校验头，只传输文件内容
            fis.skip(30);
            byte[] buf = new byte[1024];
            int read = -1;
            while ((read = fis.read(buf)) != -1) {
                passedlen += read;
                os.write(buf, 0, read);
                Vispect_SDK_XuLog.d("passedlen= " + passedlen + "    length=" + substring.length);
                if (updatecallback != null) {
                    // Integer percent of the payload sent; for example, 512 of 1000 bytes gives
                    // 51.
                    updatecallback.onProgressChange(passedlen * 100 / length);
                }
            }
            if (updatecallback != null) {
                // onDone gets the original path and the MD5 of the stripped payload, which differs
                // from what getFileMD5 returns.
                updatecallback.onDone(fileName, fileMD5String);
            }
            fis.close();
            os.close();
            cs.shutDownConnection();
            cs = null;
            Vispect_SDK_XuLog.d(type + "文件传输完成!");
            fis.close();

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("XuLog", "文件传输错误：", ex);
            // On any transfer error the socket is shut down and dropped, then 1062 is reported.
            cs.shutDownConnection();
            cs = null;
            if (updatecallback != null) {
                updatecallback.onErro(1062);
            }
        }
    }

}
