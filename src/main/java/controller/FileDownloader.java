/*
 * Holds the state of one file download and, from its constructor, submits a DownloadTask to the
 * app's cached thread pool. The constructor therefore returns at once, and results arrive through
 * the callback. The task uses connect to open a socket on port 9000 and request the file, and
 * deleteFile to remove a partial file after a failure.
 */
package controller;

import app.Vispect_SDK_AppConfig;
import app.Vispect_SDK_AppContext;

import bean.Command;

import interf.ProgressCallback;

import java.io.File;

import service.Vispect_SDK_WIFIService;

import utils.Vispect_SDK_ClientSocket;
import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_XuLog;

public final class FileDownloader {

    String fileName;
    private int port = 9000;
    ProgressCallback callback;
    Vispect_SDK_ClientSocket clientSocket = null;
    long lastProgress = -1;
    String savePath;

    public FileDownloader(String s, ProgressCallback callback) {
        this.fileName = s;
        this.callback = callback;
        try {
            Vispect_SDK_AppContext.getInstance().getCachedThreadPool().execute(new DownloadTask(this));
        } catch (Exception e) {
            e.printStackTrace();
        } // 启动执行类的run()函数
    }


    /**
     * Returns false only when the connection itself fails; an exception while sending the request
     * is printed and connect still returns true.
     */
    final boolean connect() {
        clientSocket = new Vispect_SDK_ClientSocket(
                Vispect_SDK_WIFIService.isNeedClose ? "192.168.43.1" : Vispect_SDK_AppConfig.SOCKET_STREAM_SERVICE_HOST_WIFI_MODE, port);
        try {
            clientSocket.CreateConnection();
            Vispect_SDK_XuLog.i("连接服务器成功!\n");
            // 发送下载该文件的请求
            Command command = Vispect_SDK_CommandCenter.createCommand(Vispect_SDK_CodeUtil.transToCode(fileName, 0x1C), new int[]{0x26, 3});
            try {
                Vispect_SDK_ClientSocket.sendMessage(command.toCode());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } catch (Exception e) {
            Vispect_SDK_XuLog.i("连接服务器失败!\n");
            return false;
        }
        return true;
    }

    /**
     * Returns true only when the path was an existing regular file and delete was called;
     * directories and missing paths give false.
     */
    static boolean deleteFile(String fileName) {
        try {
            File file = new File(fileName);
            if (file.isFile() && file.exists()) {
                file.delete();
                return true;
            }
        } catch (Exception e) {
            Vispect_SDK_XuLog.e("文件删除失败");
            e.printStackTrace();
        }

        return false;
    }
}
