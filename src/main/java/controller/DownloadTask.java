/*
 * Runs one download on a pool thread. It asks the FileDownloader to connect and send its request,
 * then reads a 100-byte header and writes the following bytes to a file named after the requested
 * name plus .mp4 in the carcorder directory. Up to five connection attempts are made; after the
 * first one that connects, run returns whatever the transfer result is, and five failures end with
 * 1054. All state (socket, save path, last progress, callback) lives in the FileDownloader and is
 * read and written directly here.
 */
package controller;

import app.Vispect_SDK_AppConfig;
import app.Vispect_SDK_AppContext;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import utils.Vispect_SDK_XuLog;

public final class DownloadTask implements java.lang.Runnable {
    DownloadTask(FileDownloader downloader) {
        this.downloader = downloader;
    }

    private FileDownloader downloader;

    @Override
    public final void run() {
        for (int i = 0; i < 5; i++) {
            // connect() returns true once the socket is up, even if sending the request failed. A
            // failed attempt waits 1000 ms before the next one, and a successful one waits 2000 ms
            // before reading.
            if (downloader.connect()) {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            } else {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                continue;
            }
            if (downloader.clientSocket == null) {
                return;
            }
            DataInputStream messageStream = null;
            try {
                // Without an input stream the socket is shut down and 1053 is reported, and no
                // further attempts are made.
                messageStream = downloader.clientSocket.getMessageStream();
            } catch (Exception e2) {
                Vispect_SDK_XuLog.e("接收消息缓存错误\n");
                if (downloader.clientSocket != null) {
                    downloader.clientSocket.shutDownConnection();
                    downloader.clientSocket = null;
                }
                if (downloader.callback != null) {
                    downloader.callback.onErro(1053);
                }
                return;
            }
            try {
                File file = null;
                // Called for its side effect; the returned instance is not used.
                Vispect_SDK_AppConfig.getInstance(Vispect_SDK_AppContext.getInstance().getContext());
                downloader.savePath = Vispect_SDK_AppConfig.getCarcorderDir();
                file = new File(downloader.savePath);
                String dwon = "ClientDownload";
                Vispect_SDK_XuLog.i(dwon, "savePath:" + downloader.savePath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // 传送的字节数目
                long passedlen = 0;
                byte[] buf = new byte[8096];
                int read = -1;
                int ii = 0;
                // savePath first holds only the directory so it can be created, then becomes the
                // full target path.
                downloader.savePath = downloader.savePath + downloader.fileName + ".mp4";
                File fi = new File(downloader.savePath);
                // A non-empty file with the same name is not overwritten; the download stops with
                // 1052.
                if (fi.length() > 0) {
                    Vispect_SDK_XuLog.e("文件已存在:\n");
                    downloader.clientSocket.shutDownConnection();
                    if (downloader.callback != null) {
                        downloader.callback.onErro(1052);
                    }
                    return;
                }
                FileOutputStream fos = new FileOutputStream(downloader.savePath);
                Vispect_SDK_XuLog.i("开始接收文件!\n");

                long length = 0;
                // 读取文件字节长度 和MD5
                byte[] md5 = new byte[100];
                String md5Str = "";
                // 接收并写入文件
                while (true) {
                    read = 0;
                    if (messageStream != null) {
                        if (ii == 0) {
                            // The header is read only on the first pass, after which ii flips to
                            // 1. readFully throws if the stream ends before 100 bytes arrive,
                            // which leads to 1051.
                            messageStream.readFully(md5, 0, 100);
                            byte[] bleng = new byte[10]; // 读取文件长度
                            StringBuffer sb = new StringBuffer();
                            for (int iii = 0; iii < md5.length; iii++) {
                                sb.append(String.format("%02x", md5[iii])); // 让所有字节以2位显示
                            }
                            Vispect_SDK_XuLog.d(dwon, "收到的前一百个字节" + sb.toString());
                            System.arraycopy(md5, 0, bleng, 0, 10);
                            byte[] bmd5 = new byte[32];
                            System.arraycopy(md5, 10, bmd5, 0, 32);
                            ii = 1;
                            // The length is ASCII decimal in bytes 0-9. trim() drops the leading
                            // zero-byte padding, so zero bytes then "1000" parse as 1000, and
                            // non-numeric text throws NumberFormatException.
                            length = Long.valueOf(new String(bleng).trim());
                            // Rejecting zero or negative lengths keeps the percent division below
                            // from dividing by zero.
                            if (length <= 0) {
                                throw new IOException("invalid file length: " + length);
                            }
                            // The 32-byte MD5 text is only handed to onDone for the caller.
                            md5Str = new String(bmd5);
                        }
                        read = messageStream.read(buf);
                        if (read == -1) {
                            Vispect_SDK_XuLog.i("read：" + read + "      cs.isConnection()" + downloader.clientSocket.isConnection());
                            break;
                        }
                    }
                    Vispect_SDK_XuLog.i("passedlen：" + passedlen + "read size:" + read);
                    passedlen += read;

                    fos.write(buf, 0, read);
                    if (passedlen < 0 || length < 0) {
                        Vispect_SDK_XuLog.e(dwon, "下载出现了负数" + "        passedlen：" + passedlen + "        length" + length);
                        if (downloader.callback != null) {
                            downloader.callback.onErro(1050);
                        }
                    }
                    long progress = (passedlen * 100 / (length));
                    // lastProgress starts at -1, so the first chunk is always reported; after that
                    // a report is made only when the integer percent rises.
                    if (downloader.lastProgress < progress) {
                        if (downloader.callback != null) {
                            downloader.callback.onProgressChange(progress);
                        }
                    }
                    downloader.lastProgress = progress;
                    // The loop ends when the integer percent is exactly 100, for example 1000 or
                    // 1005 of 1000 bytes; otherwise it ends only when read returns -1.
                    if (100 * passedlen / (length) == 100) {
                        Vispect_SDK_XuLog.i("(100 * passedlen / (length)) == 100");
                        break;
                    }
                }
                Vispect_SDK_XuLog.i("接收完成，文件存为" + downloader.savePath + "\n");
                Vispect_SDK_XuLog.i(passedlen + "");
                Vispect_SDK_XuLog.i("md5Str" + md5Str);
                if (downloader.callback != null) {
                    downloader.callback.onDone(downloader.savePath, md5Str);
                }
                fos.close();
                downloader.clientSocket.shutDownConnection();
                downloader.clientSocket = null;
                Vispect_SDK_XuLog.d("运行到关闭的地方了");

            } catch (Exception ex) {
                ex.printStackTrace();
                Vispect_SDK_XuLog.e("接收消息错误\n" + ex.getMessage());
                FileDownloader.deleteFile(downloader.savePath);

                if (downloader.clientSocket != null) {
                    downloader.clientSocket.shutDownConnection();
                    downloader.clientSocket = null;
                }
                if (downloader.callback != null) {
                    downloader.callback.onErro(1051);
                }
            }
            // Only one connected attempt is ever processed.
            return;
        }
        if (downloader.callback != null) {
            downloader.callback.onErro(1054);
        }
    }
}
