/*
 * Keeps one TCP connection to the device at AppSettings.ipAddress on port 9001, set up from an
 * IntentService worker. onHandleIntent resets the control flags and runSocket tries to connect up
 * to twelve times; on success it opens the streams, starts the frame receiver on the shared
 * executor, reports state 1 and starts a 150 ms request poller. The socket, streams, receive
 * buffer and flags are all static, so the receiver, the poller, the static send helpers and
 * closeSocket work on the same connection. Any code that reconnects replaces that shared socket,
 * and closeSocket sets the flags that end every loop.
 */
package service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.os.StrictMode;
import android.os.SystemClock;
import android.util.Log;

import app.AppSettings;
import app.Vispect_SDK_AppContext;

import bean.Command;

import controller.CommandResponseParser;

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

public class Vispect_SDK_WIFIService extends IntentService {
    private static final String TAG = "Vispect_SDK_WIFIService";
    private static final int PORT = 9001;
    static Socket socket = null;
    static DataInputStream dataInputStream;
    static DataOutputStream dataOut = null;
    /**
     * Both the receive loop and the heartbeat loop run until this becomes true; onHandleIntent
     * clears it and closeSocket sets it.
     */
    public static boolean isNeedClose = false;//不主动去断开
    /**
     * Holds the result of the most recent send call, and isConnect reports it, so it reflects the
     * last write rather than the live socket state.
     */
    private static boolean isSendSuccess = false; // socket是否发送成功
    private static final int MAX_CONNECT_RETRY = 12;
    private WakeLock mWakeLock;
    private static SocketConnectStateListener  listenter ;
    public Vispect_SDK_WIFIService() {
        super(Vispect_SDK_WIFIService.class.getSimpleName());
    }

    /**
     * The listener is static and shared, so it stays in place across service instances until it is
     * replaced.
     */
    public static void setConnectStateListener(SocketConnectStateListener listenter){
        Vispect_SDK_WIFIService.listenter = listenter;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Runs on the IntentService worker thread, so the whole connect-and-retry sequence in
        // runSocket blocks only that thread.
        Vispect_SDK_XuLog.d(TAG, "onHandleIntent" + "  调用了");
        // The flags must be reset because closeSocket leaves them false; without this, a second
        // start would skip the retry loop and return at the canreconnect check.
        isNeedClose = false;
        canreconnect = true;
        cantoreconnect = true;
        runSocket();
    }

    /**
     * Read as the retry loop's condition, so clearing it from closeSocket stops pending connection
     * attempts between tries.
     */
    public static boolean canreconnect = true;//是否需要断开后重连 （未主动结束，异常中断则true,主动结束关闭socket则false）
    /**
     * Each reconnect attempt made after a failed send is guarded by this flag.
     */
    public static boolean cantoreconnect = true;//是否允许重连
    /**
     * When true, the polling loop takes the sensor branch and requests sensor data before the ADAS
     * request.
     */
    public static boolean cangetsensor = false;//是否开始请求传感器数据
    /**
     * Serves as both the loop condition of the polling runnable and a guard against starting a
     * second poller.
     */
    public static boolean isAdasPolling = false;//是否开始请求ADAS信息数据

    /**
     * The streams are closed after the socket, and then the flags are cleared so the receiver,
     * poller and heartbeat loops exit on their next check. The listener receives state 0 only if
     * one is registered.
     */
    public static void closeSocket() {
        Vispect_SDK_XuLog.d(TAG,"开始关闭wifi通信的socket");
        try {
            if (null != socket) {
                socket.close();
            }
            if (null != dataInputStream) {
                dataInputStream.close();
            }
            if (null != dataOut) {
                dataOut.close();
            }
            socket = null;
            isNeedClose = true;
            canreconnect = false;
            cantoreconnect = false;
            isAdasPolling = false;
            // Also clears cangetsensor, so a later poller starts in the ADAS branch.
            stopRealView();
            if(Vispect_SDK_AppContext.getInstance().getSocketStateListener()==null){
                return;
            }
            Vispect_SDK_AppContext.getInstance().getSocketStateListener().onSocketStateChange(0);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Frame assembly buffer, shared and static, written only by the receive thread; a frame longer
     * than 4096 bytes is discarded.
     */
    static byte[] bytes = new byte[4096];
    static byte byteRead;
    static int bytesIndex = 0;

    /**
     * Connects, and if that succeeds, wires up the streams and background work. Both listeners
     * hear about success or failure.
     */
    void runSocket(){
        Vispect_SDK_XuLog.e("wifi通信的Socket开始连接");
        // The sleep only happens after attempts with i greater than 0, so the first two tries run
        // back to back. The worst case is twelve 500 ms connect timeouts plus eleven 5 s waits,
        // about 61 s in total.
        for (int i = 0; i < MAX_CONNECT_RETRY && canreconnect; i++) {//循环重连
            boolean result = connectSocket();
            if (result) {
                Vispect_SDK_XuLog.e(TAG,"wifi通信的Socket连接成功了");
                break;
            }
            // Only the last attempt's failure reports a timeout and state 1030. The loop still
            // sleeps once more before it ends.
            if(i==MAX_CONNECT_RETRY-1) {//放弃重连
                if(listenter!=null) {
                    listenter.timeout();
                }
                Vispect_SDK_XuLog.e(TAG,"wifi通信的Socket五次连接失败");
                if(Vispect_SDK_AppContext.getInstance().getSocketStateListener()!=null) {
                    Vispect_SDK_AppContext.getInstance().getSocketStateListener().onSocketStateChange(1030);
                }
            }
            if (i > 0) SystemClock.sleep(5000);
        }
        try {
            // closeSocket may have run during the retries, and then nothing further is set up.
            if (!canreconnect) {
                Vispect_SDK_XuLog.e(TAG,"wifi通信的连接被取消了");
                return;
            }
            Vispect_SDK_XuLog.e(TAG,"wifi通信的连接成功，开始通讯");
            // 256 * 1024 = 262144 bytes for each direction.
            socket.setReceiveBufferSize(256 * 1024);
            socket.setSendBufferSize(256 * 1024);
            dataInputStream = new DataInputStream(socket.getInputStream());
            dataOut = new DataOutputStream(socket.getOutputStream());
            // Although it extends Thread, it is handed to the executor as a Runnable and never
            // started on its own.
            SocketServerReceiveThread socketServerReceiveThread = new SocketServerReceiveThread(this);
            Vispect_SDK_AppContext.getInstance().getExecutor().execute(socketServerReceiveThread);
            if(Vispect_SDK_AppContext.getInstance().getSocketStateListener()!=null) {
                //设置连接成功
                Vispect_SDK_AppContext.getInstance().getSocketStateListener().onSocketStateChange(1);
            }

            // Returns at once if a poller is already running, so reconnecting does not start a
            // second one.
            getAdasMessage();//开始轮询adas的发送
            if(listenter==null) {
                return;
            }
            listenter.success();
        } catch (IOException e) {
            e.printStackTrace();
            Vispect_SDK_XuLog.e("IOException in runSocket:" + e.getMessage());
        }
    }

    //开启StrictMode检测
    public static void policyModel() {
        // Thread violations (disk or network on the calling thread) are only logged. The VM
        // policy's penaltyDeath ends the process when a leaked closable or SQLite object is
        // detected.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectNetwork()   // or .detectAll() for all detectable problems
                .penaltyLog() //在Log中打印violation
                .build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects()
                .detectLeakedClosableObjects()
                .penaltyLog()
                .penaltyDeath()
                .build());
    }

    //持有休眠锁
    private void acquireWakeLock(final Context context) {
        // The null guard means the lock is created and acquired once per service instance;
        // PARTIAL_WAKE_LOCK keeps the CPU awake but not the screen.
        if (null == mWakeLock) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
                    TAG);
            if (null != mWakeLock) {
                mWakeLock.acquire();
            }
        }
    }

    public void stop() {
        stopSelf();
    }

    /**
     * Sends the command with bytes 0x33 0x00; stopRealView and stopCalibration send 0x33 0x01.
     */
    public static void startRealView() {
        Command factory = CommandResponseParser.buildCommand(new int[]{0x33, 0x00});
        String code = factory.toCode();
        send(code);
    }

    public static void stopRealView() {
        Command factory = CommandResponseParser.buildCommand(new int[]{0x33, 0x01});
        String code = factory.toCode();
        send(code);
        //停止传感器数据传输
        cangetsensor = false;
    }
    public static void stopCalibration() {
        Command factory = CommandResponseParser.buildCommand(new int[]{0x33, 0x01});
        String code = factory.toCode();
        send(code);
        //停止传感器数据传输
        cangetsensor = false;
    }
    /**
     * Runs on the executor so the 10 ms pause does not block the caller. Setting cangetsensor
     * first switches the running poller to its sensor branch before the start and save commands go
     * out.
     */
    public static void startCalibration() {//开始校准的时候 发送传感器就好了
        Vispect_SDK_AppContext.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                //开始传感器数据传输
                cangetsensor = true;
                Command factory = CommandResponseParser.buildCommand(new int[]{0x33, 0x00});
                String code = factory.toCode();
                send(code);
                //传感器保存指令延迟10ms
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                //发送保存传感器数据指令
                factory = CommandResponseParser.buildCommand(new int[]{0x34, 0x00});
                code = factory.toCode();
                send(code);
            }
        });

    }

    /**
     * Each pass of the loop sends one request and then sleeps 150 ms. The loop ends only when
     * isAdasPolling is cleared, which closeSocket does.
     */
    public static void getAdasMessage() {//发送adas数据
        if (isAdasPolling) {
            return;
        }
        isAdasPolling = true;
        Vispect_SDK_AppContext.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Counts passes so that 0x28 0x02 is sent occasionally. Starting from 0, it fires
                // on pass 12 (num reaches 11), then resets to 1 and fires again every 11 passes,
                // about every 1.65 s at 150 ms per pass.
                int num = 0;
                //isAdasPolling 控制是否继续轮询
                while (isAdasPolling) {
                    if (cangetsensor)
                    {//是获取传感器的数据而不是adas
                        Vispect_SDK_XuLog.e(TAG,"请求sensor数据中");
                        Command factory = CommandResponseParser.buildCommand(new int[]{0x34, 0x02});
                        boolean issend = send(factory.toCode());
                        // A failed sensor request triggers an immediate reconnect before the ADAS
                        // request, so the next send uses the fresh socket.
                        if(!issend&&cantoreconnect) {
                            Vispect_SDK_XuLog.e("发现发送失败且正在看实时路况，重连Socket");
                            try{
                                if(connectSocket()) {
                                    socket.setReceiveBufferSize(256 * 1024);
                                    socket.setSendBufferSize(256 * 1024);
                                    dataInputStream = new DataInputStream(socket.getInputStream());
                                    dataOut = new DataOutputStream(socket.getOutputStream());
                                }
                            }catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        factory = CommandResponseParser.buildCommand(new int[]{0x27, 0x00});
                        issend = send(factory.toCode());

                        Vispect_SDK_XuLog.e(TAG,"请求ADAS信息中");

                        // issend is overwritten here, so the reconnect check below reacts only to
                        // whichever send ran last in this pass.
                        if (num >= 11) {
                            num = 0;
                            factory = CommandResponseParser.buildCommand(new int[]{0x28, 0x02});
                            issend = send(factory.toCode());
                        }
                        num++;
                        if(!issend&&cantoreconnect) {
                            Vispect_SDK_XuLog.e("发现发送失败且正在看实时路况，重连Socket");
                            try{
                                if(connectSocket()) {
                                    socket.setReceiveBufferSize(256 * 1024);
                                    socket.setSendBufferSize(256 * 1024);
                                    dataInputStream = new DataInputStream(socket.getInputStream());
                                    dataOut = new DataOutputStream(socket.getOutputStream());
                                }
                            }catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    else
                    {
                        // In the ADAS-only branch, every pass sends 0x27 0x00, with the same
                        // periodic 0x28 0x02 request and the same reconnect on failure.
                        Command factory = CommandResponseParser.buildCommand(new int[]{0x27, 0x00});
                        boolean issend = send(factory.toCode());

                        if (num >= 11) {
                            num = 0;
                            factory = CommandResponseParser.buildCommand(new int[]{0x28, 0x02});
                            issend = send(factory.toCode());
                        }
                        num++;
                        if(!issend&&cantoreconnect) {
                            Vispect_SDK_XuLog.e("发现发送失败且正在看实时路况，重连Socket");
                            try{
                                if(connectSocket()) {
                                    socket.setReceiveBufferSize(256 * 1024);
                                    socket.setSendBufferSize(256 * 1024);
                                    dataInputStream = new DataInputStream(socket.getInputStream());
                                    dataOut = new DataOutputStream(socket.getOutputStream());
                                }
                            }catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    try {
                        Thread.sleep(150);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Same reconnect-and-rewire steps that the poller and heartbeat repeat inline: new socket, 256
     * KiB buffers, fresh streams.
     */
    private void reconnectSocket() throws IOException {
        if (connectSocket()) {
            socket.setReceiveBufferSize(256 * 1024);
            socket.setSendBufferSize(256 * 1024);
            dataInputStream = new DataInputStream(socket.getInputStream());
            dataOut = new DataOutputStream(socket.getOutputStream());
        }
    }

    /**
     * Every call closes and replaces the static socket. The 500 ms timeout
     * applies to both connect and each read.
     */
    static boolean connectSocket() {
        // Any failure, including a connect timeout or an unresolved address, is logged and turned
        // into false instead of being thrown.
        try {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            socket = new Socket();
            socket.setSoTimeout(500);
            socket.connect(new InetSocketAddress(AppSettings.ipAddress, PORT), 500);
            // After connect returns without throwing, this is true.
            return socket.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
            Vispect_SDK_XuLog.e("Socket connect error: " + e.getMessage());
            return false;
        }
    }

    /**
     * Converts a hex string to bytes, two characters per byte; for example "1b41" becomes {0x1b,
     * 0x41}. With an odd length the last character is dropped, and a non-hex pair throws inside
     * the try and gives false.
     */
    public static boolean send(String msg) {
        try {
            // Returns false without touching the streams when no connected socket exists, such as
            // after closeSocket has nulled it.
            if (null == socket || !socket.isConnected()) {
                isSendSuccess = false;
                return isSendSuccess;
            }
            if (!socket.isOutputShutdown()) {
                byte[] writedData = new byte[msg.length() / 2];
                for (int index = 0; index < msg.length() / 2; index++) {
                    writedData[index] = Integer.valueOf(msg.substring(index << 1, (index << 1) + 2), 16).byteValue();
                }
                dataOut.write(writedData);
                Log.e(TAG, "通过socket发送出去的数据:"+msg);
            }
            isSendSuccess = true;
        } catch (Exception e) {
            isSendSuccess = false;
            e.printStackTrace();
        }
        return isSendSuccess;
    }


    /**
     * Reads one byte at a time into the shared buffer, cuts frames on 0x1b (start) and 0x1e (end),
     * unescapes them into a hex string, checks them and passes them to CommandResponseParser.
     */
    class SocketServerReceiveThread extends Thread {
        SocketServerReceiveThread(Vispect_SDK_WIFIService service) {
        }

        @Override
        public void run() {
            try {
                // Both loops check the same flag, so they end together after closeSocket.
                while (!isNeedClose) {
                    while (!isNeedClose) {
                        try {
                            // The 500 ms socket timeout makes readByte throw regularly when no
                            // data arrives. The throw is swallowed so the loop can recheck
                            // isNeedClose. Other failures, such as a closed stream, wait one
                            // read timeout before retrying.
                            byteRead = dataInputStream.readByte();
                        } catch (SocketTimeoutException e) {
                            continue;//空数据
                        } catch (Exception e) {
                            SystemClock.sleep(500);
                            continue;
                        }
                        // A start byte restarts assembly at index 0 and drops any partial frame.
                        if ((byteRead & 0xFF) == 0x1b) {//开头
                            bytesIndex = 0;
                        }
                        // Overflow resets the index, so bytes up to the next 0x1b are written from
                        // the start of the buffer.
                        if (bytesIndex >= bytes.length) {//超出缓冲区，丢弃本帧
                            bytesIndex = 0;
                            continue;
                        }
                        bytes[bytesIndex] = byteRead;
                        bytesIndex++;
                        // Decoding starts at bytes[0] and stops at the first raw 0x1e. Escaped
                        // bytes never appear as a raw 0x1e, so that is the frame's end.
                        if (bytesIndex > 0 && (byteRead & 0xFF) == 0x1e) {//结尾
                            StringBuilder stringBuilder = new StringBuilder();
                            for (int i = 0; ; i++) {
                                if (i < bytes.length) {
                                    if (i == 0) {
                                        stringBuilder = new StringBuilder();
                                    }
                                    // A 0x1c escape takes up two bytes: 1c 01, 1c 02 and 1c 03
                                    // become "1b", "1e" and "1c". For example, 1b 41 1c 02 1e
                                    // decodes to "1b411e1e". If the following byte is anything
                                    // else, both bytes are skipped. A 0x1c in the last buffer slot
                                    // is copied as is.
                                    if (bytes[i] == 0x1c && i + 1 < bytes.length) {//替换掉
                                        if (bytes[i + 1] == (byte) 0x01) {//替换..1b
                                            stringBuilder.append("1b");
                                        }
                                        if (bytes[i + 1] == (byte) 0x02) {//替换..1e
                                            stringBuilder.append("1e");
                                        }
                                        if (bytes[i + 1] == (byte) 0x03) {//替换..1c
                                            stringBuilder.append("1c");
                                        }
                                        i++;
                                        continue;
                                    }
                                    stringBuilder.append(String.format("%02x", bytes[i]));
                                    if (bytes[i] != (byte) 0x1e) {
                                        continue;
                                    }
                                }
                                //读到结尾或缓冲区末尾后解析
                                try {
                                    byte[] sortO = Vispect_SDK_CodeUtil.stringToByte(stringBuilder.toString());
                                    //判断是否是正确的流水
                                    boolean isGoodCode = Vispect_SDK_CodeUtil.checkBleData(sortO, stringBuilder.toString());
                                    if (!isGoodCode) {
                                        // A frame that fails the check is dropped and reading
                                        // continues with the next frame.
                                        break;//流水不正确
                                    }
                                    //判断是数据还是通信协议
                                    int  command = Integer.valueOf(stringBuilder.toString().substring(2, 4), 16);
                                    // The comparison is with decimal 40, so 0x27 (39) goes to the
                                    // business-layer parser with mode 1.
                                    if (command > 40) {//通信层协议
                                        switch (command) {
                                            case 0x40:
                                                CommandResponseParser.parseSetResponse(stringBuilder.toString());
                                                break;
                                            case 0x41:
                                                CommandResponseParser.parseResponse(stringBuilder.toString(), sortO, 0);
                                                break;
                                            case 0x65:
                                                String enhotspotWFcommand = stringBuilder.toString();
                                                // Posts under key "101" the frame text with its
                                                // first 6 and last 6 hex characters removed, which
                                                // means three bytes from each end.
                                                Vispect_SDK_NotifyCenter.postNotification(String.valueOf(101), enhotspotWFcommand.substring(6, enhotspotWFcommand.length() - 6));
                                                break;
                                            default:
                                                break;
                                        }
                                    } else {//业务层协议
                                        CommandResponseParser.parseResponse(stringBuilder.toString(), sortO, 1);
                                    }
                                    stringBuilder.setLength(0);
                                } catch (Exception e) {
                                    //解析失败，丢弃本帧
                                }
                                // Every parsed or rejected frame ends decoding here, and the outer
                                // loop goes back to reading; bytesIndex stays as it is until the
                                // next 0x1b.
                                break;
                            }
                        }
                    }
                }
            } catch (Exception re) {
                Log.e(TAG, "", re);
            }

        }
    }
    //发送心跳包
    class SenHeartbeatThread extends Thread {
        /**
         * Sends 0x41 0x00 every 3 s and reconnects on a failed send while cantoreconnect allows.
         * Any exception is logged and the loop continues.
         */
        private SenHeartbeatThread(Vispect_SDK_WIFIService service) {
        }

        @Override
        public void run() {
            while (!isNeedClose) {
                try {
                    boolean issend = send(CommandResponseParser.buildCommand(new int[]{0x41, 0x00}).toCode());
                    if(!issend&&cantoreconnect) {
                        Vispect_SDK_XuLog.e("发现发送失败且正在看实时路况，重连Socket");
                        if(connectSocket()) {
                            socket.setReceiveBufferSize(256 * 1024);
                            socket.setSendBufferSize(256 * 1024);
                            dataInputStream = new DataInputStream(socket.getInputStream());
                            dataOut = new DataOutputStream(socket.getOutputStream());
                        }
                    }
                    Thread.sleep(3000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Null socket means false; otherwise the outcome of the last send is returned.
     */
    public static boolean isConnect() {
        if (null == socket) {
            return false;
        } else {
            return isSendSuccess;
        }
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
