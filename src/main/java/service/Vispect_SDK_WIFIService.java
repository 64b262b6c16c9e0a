/*
 * Keeps a TCP link to the device on port 9001 (host from Vispect_SDK_AppConfig) and exchanges
 * hex-encoded command frames over it. onHandleIntent resets the stop flags and runs runSocket,
 * which retries connectSocket, opens the data streams, starts the receive thread and the ADAS
 * polling loop, and reports state to the listeners. The socket, streams, receive buffer and flags
 * are static and shared by the service worker, the pool threads and the public static methods.
 * send writes a hex string as raw bytes; the receive thread reassembles 0x1b…0x1e frames and
 * dispatches them to Vispect_SDK_CommandCenter. closeSocket clears the flags that keep each loop
 * running and that permit reconnects.
 */
package service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.os.StrictMode;
import android.os.SystemClock;
import android.util.Log;

import app.Vispect_SDK_AppConfig;
import app.Vispect_SDK_AppContext;

import bean.Command;

import controller.Vispect_SDK_CommandCenter;

import interf.SocketConnectStateListener;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_NotifyCenter;
import utils.Vispect_SDK_XuLog;

/**
 * Socket服务
 */
public class Vispect_SDK_WIFIService extends IntentService {
    private static final String TAG = "Vispect_SDK_WIFIService";

    /**
     * The connect target is this port on SOCKET_STREAM_SERVICE_HOST_WIFI_MODE.
     */
    private static final int PORT = 9001;
    /**
     * Replaced by connectSocket on every attempt, including the reconnects in the polling and
     * heartbeat loops, so all readers see the latest socket.
     */
    private static Socket socket = null;
    private static DataInputStream dataInputStream;
    private static DataOutputStream dataOut = null;

    public Vispect_SDK_WIFIService() {
        super(Vispect_SDK_WIFIService.class.getSimpleName());
    }

    /**
     * Set by closeSocket and cleared by onHandleIntent; the receive thread and the heartbeat run
     * only while it is false.
     */
    public static boolean isNeedClose = false;

    /**
     * Holds the result of the most recent send from any thread; isConnect reports it.
     */
    private static boolean isSendSuccess = false;

    /**
     * With the 5 s pause, all 12 attempts take roughly 61 s when each connect waits its full 500
     * ms timeout.
     */
    private static final int MAX_CONNECT_RETRY = 12;

    private static SocketConnectStateListener listenter;

    /**
     * When false, runSocket's retry loop stops and runSocket returns before opening streams.
     */
    public static boolean canreconnect = true;

    public static void setConnectStateListener(SocketConnectStateListener connectstatelistener) {
        listenter = connectstatelistener;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Vispect_SDK_XuLog.d(TAG, "onHandleIntent  调用了");
        // Without these resets, a service started after closeSocket would skip connecting and end
        // every loop at once.
        isNeedClose = false;
        canreconnect = true;
        cantoreconnect = true;
        // This blocks the IntentService worker through the retries; the receive, polling and
        // heartbeat work runs on the shared pool, so it continues after onHandleIntent returns.
        runSocket();
    }


    private PowerManager.WakeLock mWakeLock;

    /**
     * 关闭socket的操作
     */
    public static void closeSocket() {
        Vispect_SDK_XuLog.d(TAG, "开始关闭wifi通信的socket");

        //关闭socket
        try {
            // The stop-view command is sent first, while the socket and dataOut are still open.
            stopRealView();
            if (socket != null) {
                socket.close();
            }
            if (dataInputStream != null) {
                dataInputStream.close();
            }
            if (dataOut != null) {
                dataOut.close();
            }
            // Clearing these flags ends the receive thread, heartbeat and polling loops and
            // prevents them from reconnecting.
            socket = null;
            isNeedClose = true;
            canreconnect = false;
            cantoreconnect = false;
            isAdasPolling = false;

            //通知，自己的通讯状态发生了改变
            if (Vispect_SDK_AppContext.getInstance().getConntionStateListener() != null)
                Vispect_SDK_AppContext.getInstance().getConntionStateListener().onSocketStateChange(0);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    void runSocket() {
        Vispect_SDK_XuLog.e("wifi通信的Socket开始连接");

        // Attempts 0 and 1 run back to back; the 5 s pause follows each failed attempt from i = 1
        // on.
        for (int i = 0; i < MAX_CONNECT_RETRY; i++) {
            //如果不允许重连接了，则跳出循环
            if (!canreconnect) {
                break;
            }
            boolean isConnect = connectSocket();
            if (isConnect) {

                Vispect_SDK_XuLog.e(TAG, "wifi通信的Socket连接成功了");
                break;
            } else if (i == MAX_CONNECT_RETRY - 1) {
                if (listenter != null) {
                    listenter.timeout();
                }
                Vispect_SDK_XuLog.e(TAG, "wifi通信的Socket五次连接失败");

                if (Vispect_SDK_AppContext.getInstance().getConntionStateListener() != null)
                    Vispect_SDK_AppContext.getInstance().getConntionStateListener().onSocketStateChange(1030);
            }
            if (i > 0) {
                SystemClock.sleep(5 * 1000);
            }
        }
        try {


            // canreconnect can be cleared by closeSocket while this loop sleeps, and that case
            // returns here without opening streams.
            if (!canreconnect) {
                Vispect_SDK_XuLog.e(TAG, "wifi通信的连接被取消了");
                return;
            }
            Vispect_SDK_XuLog.e(TAG, "wifi通信的连接成功，开始通讯");
            // Both buffers are 256 KiB (262144 bytes); the same sizes are set again after every
            // reconnect.
            socket.setReceiveBufferSize(256 * 1024);
            socket.setSendBufferSize(256 * 1024);
            dataInputStream = new DataInputStream(socket.getInputStream());
            dataOut = new DataOutputStream(socket.getOutputStream());
            // Needs the service instance because the receive thread is an inner class; it reads
            // the dataInputStream assigned on the line above.
            SocketServerReceiveThread receiveThread = new SocketServerReceiveThread();
            Vispect_SDK_AppContext.getInstance().getCachedThreadPool().execute(receiveThread);

            //通知，自己的通讯状态发生了改变
            if (Vispect_SDK_AppContext.getInstance().getConntionStateListener() != null)
                Vispect_SDK_AppContext.getInstance().getConntionStateListener().onSocketStateChange(1);

            //开始定时获取ADAS信息
            getAdasMessage();

            if (listenter != null) {
                listenter.success();
            }


        } catch (IOException ex) {
            ex.printStackTrace();
            Vispect_SDK_XuLog.e("IOException in runSocket:" + ex.getMessage());
        }
    }

    /**
     * 设置StrictMode策略
     */
    public static void policyModel() {
        // The thread policy logs disk and network access on the calling thread.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads().detectDiskWrites().detectNetwork()
                .penaltyLog().build());

        // With penaltyDeath, a leaked SQLite or closable object ends the process after logging.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects().detectLeakedClosableObjects()
                .penaltyLog().penaltyDeath().build());
    }


    /**
     * 获取PowerManager.WakeLock锁
     *
     * @param context
     */
    private void acquireWakeLock(Context context) {
        // The lock is created and acquired only once per instance; later calls do nothing.
        if (mWakeLock == null) {
            PowerManager pm = (PowerManager) context.getSystemService(POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK
                    | PowerManager.ON_AFTER_RELEASE, "Vispect_SDK_WIFIService");
            if (mWakeLock != null) {
                mWakeLock.acquire();
            }
        }
    }


    /**
     * Stops the service by id-less stopSelf, ending it regardless of queued intents.
     */
    public void stop() {
        stopSelf();
    }


    /**
     * Gates every reconnect in the polling and heartbeat loops; only closeSocket clears it.
     */
    public static boolean cantoreconnect = true;

    /**
     * Read once per pass by the polling loop; while true, each pass also requests sensor data with
     * command {52, 2}.
     */
    public static boolean cangetsensor = false;

    /**
     * 开启实时影像视图
     */
    public static void startRealView() {
        // Sends {51, 0} but leaves cangetsensor unchanged, so no sensor polling starts.
        Command command = Vispect_SDK_CommandCenter.createCommand(new int[]{51, 0});
        send(command.toCode());
    }

    /**
     * 关闭实时影像视图
     */
    public static void stopRealView() {
        // Called by closeSocket as well, so every close clears cangetsensor and stops sensor
        // requests.
        Command command = Vispect_SDK_CommandCenter.createCommand(new int[]{51, 1});
        send(command.toCode());
        cangetsensor = false;
    }

    /**
     * 停止采集数据
     */
    public static void stopCalibration() {
        Command command = Vispect_SDK_CommandCenter.createCommand(new int[]{51, 1});
        send(command.toCode());
        cangetsensor = false;
    }


    /**
     * 开始采集数据
     */
    public static void startCalibration() {
        Vispect_SDK_AppContext.getInstance().getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // Setting the flag before sending lets the polling loop begin sensor requests as
                // soon as it next runs.
                cangetsensor = true;
                Command command = Vispect_SDK_CommandCenter.createCommand(new int[]{51, 0});
                send(command.toCode());
                try {
                    // The 10 ms pause spaces {51, 0} and {52, 0} so they go out as two separate
                    // writes.
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                command = Vispect_SDK_CommandCenter.createCommand(new int[]{52, 0});
                send(command.toCode());

            }
        });


    }


    /**
     * Cleared by closeSocket, which ends the polling loop after its current pass.
     */
    public static boolean isAdasPolling = false;

    /**
     * 获取当前ADAS的信息
     */
    public static void getAdasMessage() {
        isAdasPolling = true;
        Vispect_SDK_AppContext.getInstance().getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                Command command = null;
                boolean success = true;
                int counti = 0;
                while (isAdasPolling) {
                    // Copied once per pass so the sensor request and the log below agree even if
                    // another thread changes cangetsensor mid-pass.
                    boolean sensorRequested = cangetsensor;
                    if (sensorRequested) {
                        Vispect_SDK_XuLog.e(TAG, "请求sensor数据中");
                        command = Vispect_SDK_CommandCenter.createCommand(new int[]{52, 2});
                        boolean getsensor = send(command.toCode());
                        // A reconnect needs cantoreconnect. closeSocket clears it, and also ends
                        // this loop.
                        if (!getsensor && cantoreconnect) {
                            Vispect_SDK_XuLog.e("发现发送失败且正在看实时路况，重连Socket");
                            try {
                                // Locking on the class keeps polling and heartbeat from replacing
                                // socket and the streams at the same time.
                                synchronized (Vispect_SDK_WIFIService.class) {
                                    if (connectSocket()) {
                                        socket.setReceiveBufferSize(256 * 1024);
                                        socket.setSendBufferSize(256 * 1024);
                                        dataInputStream = new DataInputStream(socket.getInputStream());
                                        dataOut = new DataOutputStream(socket.getOutputStream());
                                    }
                                }
                            } catch (IOException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                    // {39, 0} goes out on every pass, about every 150 ms plus send time.
                    command = Vispect_SDK_CommandCenter.createCommand(new int[]{39, 0});
                    success = send(command.toCode());
                    if (sensorRequested) {
                        Vispect_SDK_XuLog.e(TAG, "请求ADAS信息中");
                    }
                    // counti reaches 11 first on pass 12 and then every 11 passes, so {40, 2} goes
                    // out about every 1.65 s. Its result overwrites success, so a reconnect below
                    // depends only on the last send of the pass.
                    if (counti >= 11) {
                        counti = 0;
                        command = Vispect_SDK_CommandCenter.createCommand(new int[]{40, 2});
                        success = send(command.toCode());
                    }
                    counti++;
                    if (!success && cantoreconnect) {
                        Vispect_SDK_XuLog.e("发现发送失败且正在看实时路况，重连Socket");
                        try {
                            synchronized (Vispect_SDK_WIFIService.class) {
                                if (connectSocket()) {
                                    socket.setReceiveBufferSize(256 * 1024);
                                    socket.setSendBufferSize(256 * 1024);
                                    dataInputStream = new DataInputStream(socket.getInputStream());
                                    dataOut = new DataOutputStream(socket.getOutputStream());
                                }
                            }
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                    try {
                        // This 150 ms sleep sets the polling rate.
                        Thread.sleep(150);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }


    /**
     * Starts the heartbeat on the pool; AppContext.senHeartbeat calls it once a login asks for one.
     */
    public static void startHeartbeat() {
        Vispect_SDK_AppContext.getInstance().getCachedThreadPool().execute(new SenHeartbeatThread());
    }

    /**
     * 每隔3秒的线程，发送心跳
     */
    private static class SenHeartbeatThread extends Thread {

        @Override
        public void run() {
            // This heartbeat runs every 3 s until isNeedClose is set or the link no longer asks for
            // it (a disconnect or a device-0 login clears the flag), and it reconnects on failure
            // like the polling loop.
            while (!isNeedClose && Vispect_SDK_AppContext.getInstance().getTosenHeartbeat()) {
                try {
                    // {65, 0} is the heartbeat command; each pass sends one.
                    Command command = Vispect_SDK_CommandCenter.createCommand(new int[]{65, 0});
                    boolean success = send(command.toCode());
                    if (!success && cantoreconnect) {
                        Vispect_SDK_XuLog.e("发现发送失败且正在看实时路况，重连Socket");
                        // Shares the class lock with the polling loop so only one thread at a time
                        // reconnects.
                        synchronized (Vispect_SDK_WIFIService.class) {
                            if (connectSocket()) {
                                socket.setReceiveBufferSize(256 * 1024);
                                socket.setSendBufferSize(256 * 1024);
                                dataInputStream = new DataInputStream(socket.getInputStream());
                                dataOut = new DataOutputStream(socket.getOutputStream());
                            }
                        }
                    }

                    // Any exception thrown above skips this sleep, so the next heartbeat follows
                    // at once.
                    Thread.sleep(3000);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Same steps as the inline reconnect blocks: streams are rebuilt only when connectSocket
     * succeeds.
     */
    private void reconnectSocket() throws IOException {
        if (connectSocket()) {
            socket.setReceiveBufferSize(256 * 1024);
            socket.setSendBufferSize(256 * 1024);
            dataInputStream = new DataInputStream(socket.getInputStream());
            dataOut = new DataOutputStream(socket.getOutputStream());
        }

    }

    private static boolean connectSocket() {
        try {
            // The new socket is stored before connect, so after a failed attempt send sees an
            // unconnected socket and returns false.
            socket = new Socket();
            // 500 ms read timeout; the receive thread treats each expiry as an immediate retry.
            socket.setSoTimeout(500);
            socket.connect(new InetSocketAddress(Vispect_SDK_AppConfig.SOCKET_STREAM_SERVICE_HOST_WIFI_MODE
                    , PORT), 500);

            // After connect returns without an exception this is true; any failure returns false
            // through the catch.
            return socket.isConnected();
        } catch (Exception ex) {
            ex.printStackTrace();
            Vispect_SDK_XuLog.e("Socket connect error: " + ex.getMessage());
            return false;
        }
    }

    public static boolean send(String msg) {

        try {
            // A Java socket stays isConnected() after it is closed; a write to a closed socket
            // throws and the catch returns false.
            if (socket == null || !socket.isConnected()) {

                isSendSuccess = false;

            } else {
                if (!socket.isOutputShutdown()) {
                    // Two hex characters make one byte, so an odd trailing character is ignored;
                    // "1b2701" becomes {0x1b, 0x27, 0x01}.
                    byte[] array = new byte[msg.length() / 2];
                    for (int i = 0; i < msg.length() / 2; i++) {
                        // Parsed as an int and narrowed, so "ff" becomes 255 and then byte -1.
                        array[i] = Integer.valueOf(msg.substring(i * 2, i * 2 + 2), 16).byteValue();
                    }
                    dataOut.write(array);
                    Log.e(TAG, "通过socket发送出去的数据:" + msg);
                }
                // True once the socket is connected, even when the output is shut down and nothing
                // was written.
                isSendSuccess = true;
            }

        } catch (Exception e) {
            isSendSuccess = false;
            e.printStackTrace();
        }

        return isSendSuccess;
    }

    /**
     * One 4096-byte frame buffer and its index are static, so they hold the partial frame across
     * iterations.
     */
    static byte[] bytes = new byte[4096];
    static byte byteRead;
    static int bytesIndex = 0;

    /**
     * 接收消息的线程，持续接收
     */
    private class SocketServerReceiveThread extends Thread {


        @Override
        public void run() {
            StringBuilder sb = null;
            try {

                while (!isNeedClose) {
                    while (true) {
                        if (isNeedClose) {
                            return;
                        }
                        try {
                            // The 500 ms timeouts set in connectSocket are retried right away;
                            // other read errors, such as EOF, wait 500 ms before the retry. Only
                            // isNeedClose ends this loop.
                            byteRead = dataInputStream.readByte();
                        } catch (SocketTimeoutException e) {
                            continue;
                        } catch (Exception e) {
                            SystemClock.sleep(500);
                            continue;
                        }

                        // 0x1b starts a frame, so any partial bytes collected before it are
                        // discarded.
                        if (byteRead == 0x1b) {
                            bytesIndex = 0;
                        }

                        // A frame longer than 4096 bytes is dropped; collection restarts at index
                        // 0 and the byte is skipped.
                        if (bytesIndex >= bytes.length) {
                            //数据包超出缓冲区长度，丢弃当前数据
                            bytesIndex = 0;
                            continue;
                        }

                        bytes[bytesIndex] = byteRead;
                        bytesIndex++;
                        // 0x1e ends the frame; bytes[0..bytesIndex) then holds one frame from its
                        // 0x1b to this byte.
                        if (bytesIndex > 0 && byteRead == 0x1e) {
                            //收到结束符0x1e，这就是一个完整的数据包了，解析并分发
                            sb = new StringBuilder();
                            for (int i = 0; i < bytesIndex; i++) {
                                if (i == 0) {
                                    sb = new StringBuilder();
                                }

                                if (bytes[i] == 0x1c) {
                                    // 0x1c escapes a marker byte inside the payload: 1c 01, 1c 02
                                    // and 1c 03 decode to 1b, 1e and 1c. Any other byte after 0x1c
                                    // appends nothing.
                                    if (bytes[i + 1] == 0x01) {
                                        sb.append("1b");
                                    }
                                    if (bytes[i + 1] == 0x02) {
                                        sb.append("1e");
                                    }
                                    if (bytes[i + 1] == 0x03) {
                                        sb.append("1c");
                                    }
                                    //跳过转义字节，指标加2（循环本身再加1）
                                    i++;
                                    continue;
                                }

                                // %02x on a byte yields two lowercase digits even for negative
                                // values, so byte -1 becomes "ff".
                                sb.append(String.format("%02x", bytes[i]));
                                if (bytes[i] == 0x1e) {
                                    break;
                                }
                            }
                            try {

                                //转换为字节数组
                                byte[] data = Vispect_SDK_CodeUtil.stringToByte(sb.toString());

                                // Breaking here drops only this frame, and reading continues
                                // with the next one.
                                if (!Vispect_SDK_CodeUtil.checkBleData(data, sb.toString())) {
                                    //check失败，不执行命令
                                    break;
                                }

                                // Characters 2–4 are the byte after 0x1b; for "1b28…" that is 0x28
                                // = 40, which goes to parseData with mode 1.
                                String bleCommandStr = sb.toString().substring(2, 4);
                                int bleCommand = Integer.valueOf(bleCommandStr, 16);
                                // Commands 41–63 and any value other than 64, 65 and 101 fall
                                // through the switch and are ignored.
                                if (bleCommand <= 40) {
                                    Vispect_SDK_CommandCenter.parseData(sb.toString(), data, 1);
                                } else {
                                    switch (bleCommand) {
                                        case 64:
                                            Vispect_SDK_CommandCenter.parseAdasData(sb.toString());
                                            break;
                                        case 65:
                                            Vispect_SDK_CommandCenter.parseData(sb.toString(), data, 0);
                                            break;
                                        case 101:
                                            // Removes 3 bytes from each end: "1b6501aabbccddee1e"
                                            // posts "aabbcc" under key "101".
                                            String strInput = sb.toString();

                                            //去掉前6位和最后6位，只保留数据部分
                                            Vispect_SDK_NotifyCenter.postNotification(String.valueOf(101), strInput.substring(6, strInput.length() - 6));

                                            break;
                                    }
                                }
                                sb.setLength(0);
                                // This break ends only the inner loop; the outer loop re-enters it
                                // while isNeedClose is false, so reading continues with the next
                                // frame.
                                break;


                            } catch (Exception e) {

                                // A parse exception drops only this frame, in the same way as a
                                // failed check.
                                break;
                            }

                        }
                    }

                }
            } catch (Exception e) {
                Log.e(TAG, "", e);
            }
        }
    }


    /**
     * Reports the result of the last send rather than the socket's state, so it stays true until a
     * send fails.
     */
    public static boolean isConnect() {
        if (socket == null) {
            return false;
        }
        return isSendSuccess;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        Vispect_SDK_XuLog.e("wifi通信的服务创建了！");
    }


    @Override
    public void onDestroy() {
        Vispect_SDK_XuLog.e(TAG, "wifi通信的服务被销毁了");

        super.onDestroy();
    }
}
