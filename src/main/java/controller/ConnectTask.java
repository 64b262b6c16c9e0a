/*
 * Runs on a pool thread to drive one download: it calls connectAndSend up to five times, one
 * second apart, and on the first success waits two seconds and hands the client to receiveFile; if
 * all five attempts fail it reports 1054 through the client's callback.
 */
package controller;

/**
 * 连接服务器并接收文件的任务
 */
final class ConnectTask implements Runnable {

    private G2VideoDownloadClient downloadClient;

    ConnectTask(G2VideoDownloadClient client) {
        this.downloadClient = client;
    }

    /**
     * 最多尝试连接5次，连接成功后等待2秒再接收文件，全部失败则回调错误
     */
    @Override
    public final void run() {

        boolean connect = false;
        for (int i = 0; i < 5; i++) {
            connect = downloadClient.connectAndSend();

            if (connect) {
                try {
                    // An interrupt during either sleep is only printed, so the loop carries on as
                    // if the sleep had finished.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                G2VideoDownloadClient.receiveFile(downloadClient);
                return;
            } else {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        if (downloadClient.callback != null) {
            downloadClient.callback.onErro(1054);
        }
    }
}
