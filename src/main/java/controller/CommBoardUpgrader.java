/*
 * Pushes an upgrade file to a device over a TCP socket, doing all the work inside the constructor.
 * The constructor checks the file's first 30 bytes against a fixed marker string. It then tries
 * connect() up to six times, and on success calls sendFile(), which uses the socket that connect()
 * left in clientSocket. sendFile() writes a 100-byte header (payload length, payload MD5, version)
 * and streams the file minus its 30-byte marker. Progress, completion and error codes go to the
 * ProgressCallback.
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
 * 通信板升级
 */
public final class CommBoardUpgrader {
    private String fileName;
    private String version;
    private ProgressCallback callback;
    private Vispect_SDK_ClientSocket clientSocket = null;
    private int port = 9002;

    public CommBoardUpgrader(String fileName, String version, ProgressCallback callback) {
        this.fileName = fileName;
        this.callback = callback;
        this.version = version;
        try {
            // 30 is the marker header length; sendFile subtracts and skips the same 30 bytes.
            byte[] result = new byte[30];
            // 获取升级文件
            FileInputStream fileInputStream = new FileInputStream(fileName);
            // 只读取文件头部内容,校验升级文件标识
            if (fileInputStream.read(result) == 30) {
                String str = Vispect_SDK_CodeUtil.bytesToString(result);
                if (str.equals("56697370656374204f424420736f66747761726500000000000000000000")) {
                    // Six attempts, index 0 to 5, with a 5000 ms wait before each retry, so a run
                    // of failures blocks the calling thread for about 25 seconds plus connect
                    // time.
                    for (int index = 0; index < 6; ++index) {
                        if (index > 0) SystemClock.sleep(5000L);
                        if (connect()) {
                            sendFile();
                            return;
                        } else if (index == 5) {
                            // 1060 is reported only when the last attempt (index 5) fails; earlier
                            // failures just retry.
                            if (callback != null) {
                                callback.onErro(1060);
                            }
                            clientSocket = null;
                            Vispect_SDK_XuLog.e("Socket五次连接失败");
                        }
                    }
                } else {
                    callback.onErro(2012);
                }
            } else {
                // A file shorter than 30 bytes, or a read returning fewer, ends here with 2012.
                callback.onErro(2012);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions from opening or reading the file give 1061; sendFile catches its own and
            // reports 1062 instead.
            if (this.callback != null) {
                this.callback.onErro(1061);
            }
        }
    }

    /**
     * 连接
     *
     * @return 是否成功
     */
    private boolean connect() {
        // Each attempt stores a fresh socket in clientSocket; the host depends on
        // Vispect_SDK_WIFIService.isNeedClose.
        clientSocket = new Vispect_SDK_ClientSocket(Vispect_SDK_WIFIService.isNeedClose ? "192.168.43.1" : Vispect_SDK_AppConfig.SOCKET_STREAM_SERVICE_HOST_WIFI_MODE, port);
        try {
            clientSocket.CreateConnection();
            Vispect_SDK_XuLog.i("连接服务器成功!\n");
            return true;
        } catch (Exception e) {
        }
        // Connection exceptions are swallowed, so the caller only sees false and retries.
        return false;
    }

    /**
     * 传送文件
     */
    private void sendFile() {
        try {
            Vispect_SDK_XuLog.e("通信板升级文件传输开始!");
            String filepath = fileName;
            File myFile = new File(filepath);
            long passedlen = 0;
            OutputStream os = clientSocket.getOutpu();
            FileInputStream fis = new FileInputStream(filepath);
            byte[] sendData = new byte[100];
            // The payload size excludes the 30-byte marker; it is both the length sent in the
            // header and the progress divisor.
            int available = fis.available() - 30;
            Vispect_SDK_XuLog.i("File size : " + available + "       net updata file  .leng = "
                    + myFile.length());
            String str = String.valueOf(available);
            byte[] strBytes = str.getBytes();
            // The decimal length is right-aligned in bytes 0 to 9 with leading zero bytes, e.g.
            // 123456 lands at offsets 4 to 9.
            System.arraycopy(strBytes, 0, sendData, 10 - strBytes.length, strBytes.length);
            byte[] data = Vispect_SDK_FileUtils.getBytes(filepath);

            // The MD5 covers only the payload: bytes after the header go to a temp file in the
            // carcorder directory, which is hashed and then deleted.
            byte[] data1 = new byte[data.length - 30];
            System.arraycopy(data, 30, data1, 0, data1.length);
            Vispect_SDK_FileUtils.getFile(data1, Vispect_SDK_AppConfig.getCarcorderDir(), "temp");
            File temp = new File(Vispect_SDK_AppConfig.getCarcorderDir() + "temp");
            String md5 = Vispect_SDK_MD5Util.getFileMD5(temp);
            byte[] strBytes1 = md5.getBytes();
            Vispect_SDK_XuLog.i("文件的MD5值：" + md5);
            System.arraycopy(strBytes1, 0, sendData, 10, strBytes1.length);
            if (temp.exists()) {
                temp.delete();
            }
            byte[] strBytes2 = version.getBytes();
            System.arraycopy(strBytes2, 0, sendData, 45, strBytes2.length);
            Vispect_SDK_XuLog.i("文件前面100个字节：" + Vispect_SDK_CodeUtil.bytesToString(sendData));
            os.write(sendData);
            // Skipping the header keeps the streamed bytes equal to the length and MD5 already
            // sent.
            fis.skip(30);
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = fis.read(buffer)) != -1) {
                passedlen += len;
                os.write(buffer, 0, len);
                Vispect_SDK_XuLog.i("passedlen= " + passedlen + "    available=" + available);
                if (callback != null) {
                    // Percent of the payload: with available 2048, the first 1024-byte chunk gives
                    // 1024*100/2048 = 50.
                    callback.onProgressChange((long) (passedlen * 100 / available));
                }
            }
            if (callback != null) {
                callback.onDone(fileName, md5);
            }
            fis.close();
            os.close();
            clientSocket.shutDownConnection();
            clientSocket = null;
            Vispect_SDK_XuLog.d(version + "文件传输完成!");
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("XuLog", "文件传输错误：", e);
            // A transfer failure shuts the socket down before reporting 1062.
            clientSocket.shutDownConnection();
            clientSocket = null;
            if (callback != null) {
                callback.onErro(1062);
            }
        }
    }
}
