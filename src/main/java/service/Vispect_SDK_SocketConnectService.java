/*
 * Keeps a TCP link from an Android IntentService to a device, sends it hex-encoded requests on a
 * timer and hands the framed replies it receives to the command center. onHandleIntent runs
 * runSocket, which retries connectSocket, sets up the static socket and streams, then starts
 * SocketServerReceiveThread and the polling thread from getAdasMessage on the app's shared cached
 * pool, and finally notifies the listener. All threads share the static socket, streams and flags:
 * b and isNeedClose keep the two loops running, canreconnect gates connecting, cantoreconnect
 * allows reconnecting after a failed send, and type picks the request. closeSocket, callable from
 * any thread, tears this down, and canreconnect must be set true again before the next start.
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

import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_XuLog;

/**
 * socket连接
 */

public class Vispect_SDK_SocketConnectService extends IntentService
{
    private final static String TAG = "SocketConnectService";
    //连接信息
    // A setting, so that a run can point it at another host.
    public static String HOST = "192.168.43.1";
    /**
     * Read on every connect attempt together with HOST, so a changed HOST takes effect on the next
     * attempt.
     */
    private final static int PORT = 9001;
    //socket
    private static Socket socket = null;
    /**
     * The receive thread reads this field on every byte, so a reconnect that replaces it is picked
     * up without restarting that thread.
     */
    private static DataInputStream dataInputStream;
    /**
     * Written only by send; closeSocket closes it but also nulls socket, so a later send fails its
     * socket check before reaching this stream.
     */
    private static DataOutputStream dataOut = null;

    /**
     * IntentService needs a worker-thread name, so the class's simple name is passed up.
     */
    public Vispect_SDK_SocketConnectService()
    {

        super(Vispect_SDK_SocketConnectService.class.getSimpleName());
    }

    //逻辑中的变量
    private static boolean isNeedClose = false;
    /**
     * Result of the most recent send from any thread; isConnect reports it.
     */
    private static boolean isSendSuccess = false;
    public static boolean running = false;



    /**
     * Chooses the polling request: 1 ADAS, 3 DSM, 4 or 5 left side, 6 or 7 right side. Any other
     * value sends nothing in the switch, leaving success false, which triggers a reconnect when
     * cantoreconnect is true.
     */
    public static int type = 1;    //ADAS
    /**
     * With a 5 s pause after every failed attempt but the first, running out takes 12 attempts, 11
     * pauses (55 s) and up to 12 connect timeouts of 500 ms.
     */
    private static final int MAX_CONNECT_RETRY = 12;

    //连接状态SDK使用
    private static SocketConnectStateListener listenter;


    /**
     * When true, the polling loop reconnects after a failed send. When false, the loop calls
     * stop() on every cycle.
     */
    public static void setCantoreconnect(boolean cantoreconnect)
    {
        Vispect_SDK_SocketConnectService.cantoreconnect = cantoreconnect;
    }

    /**
     * Gates runSocket's retry loop and its setup step. closeSocket clears it, so runSocket makes
     * no attempt until this is set true again.
     */
    public static void setCanreconnect(boolean canreconnect)
    {
        Vispect_SDK_SocketConnectService.canreconnect = canreconnect;
    }

    /**
     * 外部告知是否需要停止端口连接
     */
    public static boolean canreconnect = true;

    public static boolean getCanreconnect()
    {
        return canreconnect;
    }

    /**
     * A single static slot: a later call replaces the earlier listener. It gets timeout() after
     * the last failed attempt and success() once the streams and both threads are started.
     */
    public static void setConnectStateListener(SocketConnectStateListener connectstatelistener)
    {
        listenter = connectstatelistener;
    }

    /**
     * 启动socket连接
     */
    @Override
    protected void onHandleIntent(Intent intent)
    {
        Vispect_SDK_XuLog.d(TAG, "调用了");
        // Reset before connecting so the receive thread started by this run keeps looping;
        // closeSocket sets it true to end that loop.
        isNeedClose = false;
        running = true;
        runSocket();
    }

    /**
     * 关闭端口连接
     */
    public static void closeSocket()
    {
        Vispect_SDK_XuLog.d(TAG, "开始关闭socket");
        try
        {
            if (socket != null)
            {
                // Closing the socket makes a blocked readByte in the receive thread throw. That
                // thread catches it and leaves its loop once it sees isNeedClose true.
                socket.close();
            }
            if (dataInputStream != null)
            {
                dataInputStream.close();
            }
            if (dataOut != null)
            {
                dataOut.close();
            }
            if (getAdas != null)
            {
                // The interrupt only wakes the polling thread from its sleep, because the loop
                // catches InterruptedException; the loop ends because b is set false below.
                Thread temp = getAdas;
                getAdas = null;
                temp.interrupt();
            }

            b = false;
            socket = null;
            isNeedClose = true;
            canreconnect = false;
        } catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 运行socket
     */
    void runSocket()
    {
        Vispect_SDK_XuLog.e("Socket开始连接");
        for (int i = 0; i < MAX_CONNECT_RETRY; i++)
        {
            // Checked before each attempt so a closeSocket call from another thread cuts the
            // retries short.
            if (canreconnect)
            {
                boolean isConnect = connectSocket();
                if (isConnect)
                {
                    Vispect_SDK_XuLog.e(TAG , "Socket连接成功了，打算跳出");
                    break;
                } else
                {
                    // Only the final failed attempt reports timeout to the listener.
                    if (i == MAX_CONNECT_RETRY - 1)
                    {
                        if (listenter != null)
                        {
                            listenter.timeout();
                        }
                        Vispect_SDK_XuLog.e(TAG , "Socket五次连接失败");
                    }
                }
                // No pause follows the first attempt. Example: i=0 fails, i=1 fails then waits 5
                // s, i=2 succeeds and breaks before sleeping, so one wait in total.
                if (i > 0)
                {
                    SystemClock.sleep(5000);
                }
            } else
            {
                break;
            }
        }


        try
        {
            if (canreconnect)
            {
                //连接成功
                Vispect_SDK_XuLog.e(TAG , "连接成功，开始通讯");
                // 2 MB buffers for this first connection; reconnects in the polling loop set 256
                // KB instead.
                socket.setReceiveBufferSize(2048 * 1024);
                socket.setSendBufferSize(2048 * 1024);
                dataInputStream = new DataInputStream(socket.getInputStream());//获取socket输入流，用来接收硬件传来的信息
                dataOut = new DataOutputStream(socket.getOutputStream());//获取socket输出流，用来向硬件发送消息
                // 启动一条子线程来读取服务器响应的数据
                SocketServerReceiveThread receiveThread = new SocketServerReceiveThread();
                // The reader is running before the polling thread sends its first request.
                Vispect_SDK_AppContext.getInstance().getCachedThreadPool().execute(receiveThread);
                getAdasMessage();


                //发给SDK使用者
                if (listenter != null)
                {
                    listenter.success();
                }
            } else
            {
                Vispect_SDK_XuLog.d(TAG, "用户按了返回，所以不允许用户进入实时路况");
            }

        } catch (IOException ex)
        {
            ex.printStackTrace();
            Vispect_SDK_XuLog.e("IOException in runSocket:" + ex.getMessage());
        }
    }

    /**
     * 设置StrictMode检测策略
     */
    public static void policyModel()
    {
        // Applies to the calling thread and the whole VM: disk and network use is only logged, but
        // a leaked SQLite or closeable object is logged and then kills the process.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectNetwork()
                .penaltyLog()
                .build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects()
                .detectLeakedClosableObjects()
                .penaltyLog()
                .penaltyDeath()
                .build());
    }

    private PowerManager.WakeLock mWakeLock;

    /**
     * Creates and acquires a partial wake lock only if none is held, so repeated calls do nothing.
     * The CPU stays on until releaseWakeLock.
     */
    private void acquireWakeLock(Context context)
    {
        if (mWakeLock == null)
        {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, TAG);
            if (mWakeLock != null)
            {
                mWakeLock.acquire();
            }
        }
    }

    /**
     * Clearing the field lets a later acquireWakeLock create a fresh lock.
     */
    private void releaseWakeLock()
    {
        if (mWakeLock != null)
        {
            mWakeLock.release();
            mWakeLock = null;
        }
    }

    /**
     * Called from the polling thread on each cycle while cantoreconnect is false.
     */
    public void stop()
    {
        stopSelf();
    }


    /**
     * The polling task, kept so closeSocket and onDestroy can interrupt it.
     */
    private static Thread getAdas;
    public static boolean cantoreconnect = false;
    /**
     * When true, each polling cycle first sends a sensor request before the type-specific one.
     */
    public static boolean cangetsensor = false;

    /**
     * 是否继续请求获取ADAS数据
     */
    public static boolean b = false;
    /**
     * Shared by the sensor, ADAS and status requests; cases 3 to 7 build local commands instead.
     */
    Command command = null;
    /**
     * Instance field, so the count carries over if getAdasMessage runs again on this service.
     */
    int counti = 0;

    /**
     * 采集ADAS事件
     */
    void getAdasMessage()
    {
        // Set before the task is submitted so its loop runs at once; closeSocket clears it.
        b = true;
        getAdas = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                while (b)
                {
                    //每次采集判断是否请求SensorData
                    if (cangetsensor)
                    {
                        Vispect_SDK_XuLog.e(TAG , "请求sensor数据中");
                        command = Vispect_SDK_CommandCenter.createCommand(new int[]{0x34, 0x2});
                        boolean getsensor = send(command.toCode());
                        //当在看实时视频的时候需要判断发送有没有成功
                        if (!getsensor && cantoreconnect)
                        {
                            Vispect_SDK_XuLog.e("发现发送失败且正在看实时路况，重连Socket");
                            try
                            {
                                // On success the streams are rebuilt, so send and the receive
                                // thread move to the new link.
                                boolean isConnect = connectSocket();
                                if (isConnect)
                                {
                                    //连接成功
                                    socket.setReceiveBufferSize(256 * 1024);
                                    socket.setSendBufferSize(256 * 1024);
                                    dataInputStream = new DataInputStream(socket.getInputStream());//获取socket输入流，用来接收硬件传来的信息
                                    dataOut = new DataOutputStream(socket.getOutputStream());//获取socket输出流，用来向硬件发送消息
                                }
                            } catch (IOException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }


                    //采集ADAS数据
                    boolean success = false;
                    switch (type)
                    {
                        case 1://获取ADAS信息
                            command = Vispect_SDK_CommandCenter.createCommand(new int[]{0x27, 0x00});
                            success = send(command.toCode());
                            Vispect_SDK_XuLog.e(TAG , "请求ADAS信息中");
                            break;
                        case 3://获取DSM 信息。
                            Command command = Vispect_SDK_CommandCenter.createCommand(new int[]{0x27, 0x0E});

                            success = send(command.toCode());
                            Vispect_SDK_XuLog.e(TAG , "请求DSM报警信息" +
                                    success+"   isNeedClose:"+isNeedClose);
                            break;
                        case 4://获取左road数据
                        case 5:
                            // Side requests carry a parameter built by intToStr from 0 for left or
                            // 1 for right, with length 2. Cases 4 and 5 send the same request, as
                            // do 6 and 7.
                            StringBuffer sb = new StringBuffer();
                            sb.append(Vispect_SDK_CodeUtil.intToStr(0, 2));
                            Command command1 = Vispect_SDK_CommandCenter.createCommand(sb.toString(), new int[]{0x27, 0x0D});

                            success = send(command1.toCode());
                            Vispect_SDK_XuLog.e(TAG , "请求侧边(左)报警信息");
                            break;

                        case 6://获取右road数据
                        case 7:
                            StringBuffer sbf = new StringBuffer();
                            sbf.append(Vispect_SDK_CodeUtil.intToStr(1, 2));
                            Command command2 = Vispect_SDK_CommandCenter.createCommand(sbf.toString(), new int[]{0x27, 0x0D});

                            success = send(command2.toCode());
                            Vispect_SDK_XuLog.e(TAG , "请求侧边(右)报警信息");
                            break;
                    }

                    // Traced from 0: cycles 1 to 11 only count up, cycle 12 sees 11, sends the
                    // status request and resets. The increment below makes it 1, so the next send
                    // is at cycle 23, then every 11 cycles.
                    if (counti >= 11)
                    {
                        counti = 0;

                        // The result overwrites the type request's success, so on these cycles the
                        // reconnect check below reflects this send only.
                        if (Vispect_SDK_AppContext.getInstance().getDeviceVersion() >= 13000)
                        {
                            command = Vispect_SDK_CommandCenter.createCommand(new int[]{0x28, 0x02});
                            success = send(command.toCode());
                        }
                        else
                        {
                            command = Vispect_SDK_CommandCenter.createCommand(new int[]{0x28, 0x01});
                            success = send(command.toCode());
                        }


                    }
                    counti++;

                    //当在看实时视频的时候需要判断发送有没有成功
                    if (!success && cantoreconnect)
                    {
                        Vispect_SDK_XuLog.e("发现发送失败且正在看实时路况，重连Socket");
                        try
                        {
                            boolean isConnect = connectSocket();
                            if (isConnect)
                            {
                                //连接成功
                                socket.setReceiveBufferSize(256 * 1024);
                                socket.setSendBufferSize(256 * 1024);
                                dataInputStream = new DataInputStream(socket.getInputStream());//获取socket输入流，用来接收硬件传来的信息
                                dataOut = new DataOutputStream(socket.getOutputStream());//获取socket输出流，用来向硬件发送消息
                            }
                        } catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                    }

                    //如果用户点了实时路况返回键，则停止服务
                    if (!cantoreconnect)
                    {
                        // stop() repeats every cycle while cantoreconnect is false; the loop
                        // itself keeps running until b is false.
                        stop();
                    }

                    try
                    {
                        // The interval is fetched from config on each cycle, so a change applies
                        // at the next sleep. An interrupt ends only the sleep.
                        Thread.sleep(Vispect_SDK_AppConfig.getInstance(Vispect_SDK_SocketConnectService.this).getInterval_ADAS());
                    } catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Runs on the shared cached pool.
        Vispect_SDK_AppContext.getInstance().getCachedThreadPool().execute(getAdas);
    }

    /**
     * 连接端口
     */
    boolean connectSocket()
    {
        boolean success = false;
        try
        {
            // The field is replaced before connecting. After a failure it holds an unconnected
            // socket, so send sees isConnected false and returns false.
            socket = new Socket();
            // 500 ms read timeout: readByte throws after 500 ms of silence. The receive loop
            // catches this and resumes, keeping the static frame buffer.
            socket.setSoTimeout(500);
            socket.connect(new InetSocketAddress(HOST, PORT), 500);
            Vispect_SDK_XuLog.d(TAG, "连接成功");
            success = true;
        } catch (Exception ex)
        {
            ex.printStackTrace();
            Vispect_SDK_XuLog.e("Socket connect error: " + ex.getMessage());
        }
        return success;
    }

    /**
     * 发送消息
     */
    public static boolean send(String msg)
    {
        try
        {
            // msg is hex, two characters per byte: "1b0a" becomes 0x1b, 0x0a. With integer
            // division an odd trailing character is dropped.
            if ((socket != null) && socket.isConnected())
            {
                if (!socket.isOutputShutdown())
                {
                    //十六进制字符串转字节发送
                    byte[] array = new byte[msg.length() / 2];
                    for (int i = 0; i < msg.length() / 2; i++)
                    {
                        array[i] = Integer.valueOf(msg.substring(i * 2, i * 2 + 2), 16).byteValue();

                    }

                    dataOut.write(array);
                }
                isSendSuccess = true;
            } else
            {
                isSendSuccess = false;
            }
        } catch (Exception e)
        {
            // Any failure reports false here, including a non-hex pair rejected by
            // Integer.valueOf.
            isSendSuccess = false;
            e.printStackTrace();
        }
        return isSendSuccess;
    }

    /**
     * Static frame buffer. A frame that doesn't end before 4096 bytes is dropped, and reading
     * restarts at index 0.
     */
    static byte[] bytes = new byte[4096];
    static byte byteRead;
    static int bufferIndex = 0;

    /**
     * 接收消息线程
     */
    private class SocketServerReceiveThread extends Thread
    {
        @Override
        public void run()
        {
            // Restarts reading after any exception, including the read timeout, and exits only
            // once isNeedClose is true.
            while (!isNeedClose)
            {
                SystemClock.sleep(1);
                try
                {
                    StringBuilder sb = new StringBuilder();
                    while (true)
                    {
                        byteRead = dataInputStream.readByte();
                        // A start byte restarts the frame at index 0, discarding any partial one.
                        if (byteRead == 27)//0x1b 起始位
                        {
                            bufferIndex = 0;
                        }
                        if (bufferIndex >= bytes.length)
                        {
                            //帧过长，丢弃已缓存内容
                            bufferIndex = 0;
                            continue;
                        }
                        bytes[bufferIndex] = byteRead;
                        bufferIndex++;
                        if (bufferIndex > 0 && byteRead == 30)//0x1e 结束位
                        {
                            // Scans from index 0 and stops at the first end byte, rebuilding the
                            // frame as hex text.
                            for (int i = 0; i < bytes.length; i++)
                            {
                                if (i == 0)
                                {
                                    sb = new StringBuilder();
                                }
                                //0x1c 转义：0x1c 0x01 -> 1b, 0x1c 0x02 -> 1e, 0x1c 0x03 -> 1c
                                if (bytes[i] == 28)
                                {
                                    if (i + 1 >= bytes.length)
                                    {
                                        break;
                                    }
                                    if (bytes[i + 1] == 1)
                                    {
                                        sb.append("1b");
                                    }
                                    if (bytes[i + 1] == 2)
                                    {
                                        sb.append("1e");
                                    }
                                    if (bytes[i + 1] == 3)
                                    {
                                        sb.append("1c");
                                    }
                                    i++;
                                    continue;
                                }
                                // Any other byte becomes two lowercase hex characters, end byte
                                // included. Example: 1b 05 1c 02 1e decodes to "1b051e1e".
                                sb.append(String.format("%02x", bytes[i]));
                                if (bytes[i] == 30)
                                {
                                    break;
                                }
                            }
                            try
                            {
                                Vispect_SDK_XuLog.e(TAG , "stringToByte :"  + sb.toString());
                                byte[] data = Vispect_SDK_CodeUtil.stringToByte(sb.toString());
                                // Only frames that pass checkBleData reach parseData. Frames that
                                // fail or throw are dropped, and reading goes on.
                                if (Vispect_SDK_CodeUtil.checkBleData(data ,sb.toString()))
                                {
                                    Vispect_SDK_XuLog.e(TAG , "TCP出来的数据 :" + sb.toString());
                                    Vispect_SDK_CommandCenter.parseData(sb.toString(), data, 1);
                                    sb.setLength(0);
                                }
                            } catch (Exception e)
                            {
                                e.printStackTrace();
                                Log.e(TAG, "SocketServerReceiveThread has exception:", e);
                            }
                        }
                    }
                } catch (Exception e)
                {
                    Log.e(TAG, "SocketServerReceiveThread:", e);
                }
            }
        }
    }

    /**
     * 是否已连接：socket存在且最近一次发送成功
     *
     * @return true 代表已连接
     */
    public static boolean isConnect()
    {
        // A dropped link shows only after a send fails, so this can stay true until the next poll.
        if (socket == null)
        {
            return false;
        }
        return isSendSuccess;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        Vispect_SDK_XuLog.e("创建了！");
    }

    @Override
    public void onDestroy()
    {
        // Only the flag and the polling interrupt are handled here; the socket stays open and the
        // receive thread keeps reading until closeSocket is called.
        running = false;
        if (getAdas != null)
        {
            Thread moribund = getAdas;
            getAdas = null;
            moribund.interrupt();
        }
        Vispect_SDK_XuLog.e(TAG , "服务被销毁了");
        super.onDestroy();
    }
}
