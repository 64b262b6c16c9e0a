/*
 * Downloads one recording from the device over a socket and saves it as fileName plus .mp4 in the
 * carcorder directory. The constructor hands itself to DownloadRetryRunnable on the app's cached
 * thread pool, which calls connectServer and, on success, receiveFile. connectServer opens the
 * socket and asks for the file by name. receiveFile reads a 100-byte header, streams the body to
 * disk and reports progress, completion or an error code through schedule. cs is shared between
 * the two calls and is cleared once the transfer ends.
 */
package controller;

import app.Vispect_SDK_AppConfig;

import app.Vispect_SDK_AppContext;

import bean.Command;

import interf.ProgressCallback;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import service.Vispect_SDK_WIFIService;

import utils.Vispect_SDK_ClientSocket;
import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_XuLog;

/**
 * 接收服务器传来的文件，保存为 mp4
 *
 */
public final class Vispect_SDK_ClientDownload {
    Vispect_SDK_ClientSocket cs = null;
    String fileName;
    String savePath;
    private int port = 9000;
    /**
     * Receives progress, completion and error codes. It may be null, in which case every report is
     * skipped.
     */
    ProgressCallback schedule;
    /**
     * Holds the last progress percent. It starts at -1, so the first value, even 0, is reported.
     */
    long old = -1;

    public final String getFileName() {

        return fileName;
    }

    public final void setProgressCallback(ProgressCallback schedule) {
        this.schedule = schedule;
    }

    /**
     * Returns without waiting; connection and transfer happen on a pool thread.
     */
    public Vispect_SDK_ClientDownload(String fileName, ProgressCallback schedule) {
        this.fileName = fileName;
        this.schedule = schedule;

        try {
            // 在线程池中连接服务器并接收文件，最多重试5次
            Vispect_SDK_AppContext.getInstance().getCachedThreadPool().execute(new DownloadRetryRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    boolean connectServer() {
        cs = new Vispect_SDK_ClientSocket(Vispect_SDK_WIFIService.isNeedClose ? "192.168.43.1" : Vispect_SDK_AppConfig.SOCKET_STREAM_SERVICE_HOST_WIFI_MODE,
                port);
        try {
            cs.CreateConnection();
            Vispect_SDK_XuLog.i("连接服务器成功!\n");
            // 服务器连接成功后发送指定的文件传输开始指令
            Command fileTransStartCmdBean = Vispect_SDK_CommandCenter.createCommand(
                    Vispect_SDK_CodeUtil.transToCode(fileName,28),
                    new int[] { 38, 0 });

            // The start command carries the file name, encoded by transToCode at width 28, under
            // type {38, 0}. If sending fails, the error is only printed and true is still
            // returned.
            try {
                Vispect_SDK_ClientSocket.sendMessage(fileTransStartCmdBean.toCode());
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
     * Returns true when a regular file was found and delete was called, whatever delete itself
     * returned. An exception gives false.
     */
    private static boolean deleteFile(String args) {
        File file;
        boolean bool = false;
        try {
            file = new File(args);
            if (file.isFile() && file.exists()) {
                file.delete();
                bool = true;
            }
            return bool;
        } catch (Exception e) {
            Vispect_SDK_XuLog.e("文件删除失败");
            e.printStackTrace();
            bool = false;
            return bool;
        }

    }

    /**
     * Does nothing unless connectServer has left a socket in cs.
     */
    void receiveFile() {
        if (cs == null) {
            return;
        }
        DataInputStream message = null;
        try {
            message = cs.getMessageStream();
        } catch (Exception e) {
            Vispect_SDK_XuLog.e("接收消息缓存错误\n");
            if (cs != null) {
                cs.shutDownConnection();
                cs = null;
            }
            if (schedule != null) {
                schedule.onErro(1053);
            }
            return;
        }

        try {
            Vispect_SDK_AppConfig.getInstance(Vispect_SDK_AppContext.getInstance().getContext());
            savePath = Vispect_SDK_AppConfig.getCarcorderDir();

            File path_file = new File(savePath);
            Vispect_SDK_XuLog.i("ClientDownload", "savePath:" + savePath);
            if (!path_file.exists()) {
                path_file.mkdirs();
            }
            // The directory and the name are joined directly, so getCarcorderDir must already end
            // with a separator.
            savePath = savePath + fileName + ".mp4";

            File file = new File(savePath);
            // An existing non-empty file is kept: the connection closes and 1052 is reported
            // instead of overwriting it.
            if (file.length() > 0) {
            	Vispect_SDK_XuLog.e("文件已存在:\n");
                cs.shutDownConnection();
                if (schedule != null) {
                    schedule.onErro(1052);
                }
                return;
            }

            FileOutputStream out = new FileOutputStream(savePath);
            Vispect_SDK_XuLog.i("开始接收文件!\n");
            byte[] bytes = new byte[8096];
            long passedlen = 0;
            long length = 0;
            String md5Str = "";

            long tmp = -1;
            int read = 0;
            boolean beginDownload = false;

            while (true) {
                if (message != null) {
                    if (!beginDownload) {
                        // 前100个字节为文件头：前10个字节为文件长度，随后32个字节为MD5
                        byte[] byte_message = new byte[100];
                        // readFully blocks until all 100 header bytes arrive, or throws
                        // EOFException, which ends in error 1051.
                        message.readFully(byte_message, 0, 100);
                        byte[] lengthbyte = new byte[10];

                        StringBuffer sb = new StringBuffer();
                        for (int j = 0; j < byte_message.length; j++) {
                            String hex = String.format("%02x", byte_message[j]);
                            sb.append(hex);
                        }

                        Vispect_SDK_XuLog.d("ClientDownload", "收到的前一百个字节" + sb.toString());

                        System.arraycopy(byte_message, 0, lengthbyte, 0, 10);

                        byte[] md5 = new byte[32];
                        System.arraycopy(byte_message, 10, md5, 0, 32);

                        beginDownload = true;
                        // The 10 length bytes are decimal text, and trim drops the whitespace
                        // around them. Non-numeric text throws and ends in 1051. Rejecting a zero
                        // or negative length also keeps the percentage below from dividing by
                        // zero.
                        length = Long.valueOf((new String(lengthbyte)).trim());
                        md5Str = new String(md5);
                        if (length <= 0) {
                            throw new IOException("文件长度无效:" + length);
                        }


                    }

                    read = message.read(bytes);
                    if (read == -1) {
                        Vispect_SDK_XuLog.i("read：" + read + "      cs.isConnection()" + cs.isConnection() );
                        // 连接在收完文件前关闭
                        throw new IOException("文件未接收完整:" + passedlen + "/" + length);
                    }

                    if (read == length) {

                        Vispect_SDK_XuLog.i("read：" + read + "      cs.isConnection()" + cs.isConnection() );

                    }

                    // Clamps the last read to the bytes still owed, so bytes after the file are
                    // not written and passedlen never exceeds length.
                    if (read > length - passedlen) {
                        read = (int) (length - passedlen);
                    }

                }


                Vispect_SDK_XuLog.i("passedlen：" + passedlen + "read size:" + read);
                passedlen += read;
                out.write(bytes, 0, read);

                if (passedlen < 0 || length < 0) {
                    Vispect_SDK_XuLog.e("ClientDownload", "下载出现了负数" + "        passedlen：" + passedlen + "        length" + length);
                    if (schedule != null) {
                        schedule.onErro(1050);
                    }
                }
                // Integer percent: for a 20000-byte file, reads of 8096, 8096 and 3808 give 40, 80
                // and 100.
                tmp = (100 * passedlen / (length));

                if (old < tmp) {
                    if (schedule != null) {
                        schedule.onProgressChange(tmp);
                    }

                }

                old = tmp;

                // Because reads are clamped, this is 100 exactly when passedlen reaches length,
                // which ends the loop.
                if ((100 * passedlen / (length)) == 100) {

                    Vispect_SDK_XuLog.i("(100 * passedlen / (length)) == 100" );
                    break;
                }
            }
            Vispect_SDK_XuLog.i("接收完成，文件存为" + savePath + "\n");
            Vispect_SDK_XuLog.i(passedlen + "");
            Vispect_SDK_XuLog.i("md5Str" + md5Str);

            // onDone gets the saved path and the MD5 text from the header before the stream and
            // the socket are closed.
            if (schedule != null) {
                schedule.onDone(savePath,md5Str);
            }

            out.close();
            cs.shutDownConnection();

            cs = null;
            Vispect_SDK_XuLog.d("运行到关闭的地方了");
        } catch (Exception e) {
            e.printStackTrace();
            Vispect_SDK_XuLog.e("接收消息错误\n" + e.getMessage());
            // Any failure removes savePath if it is a regular file, closes the socket and reports
            // 1051.
            deleteFile(savePath);

            if (cs != null) {
                cs.shutDownConnection();
                cs = null;
            }
            if (schedule != null) {
                schedule.onErro(1051);
            }
            return;
        }

    }
}
