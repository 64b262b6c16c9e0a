/*
 * Holds process-wide SDK state for a connected device and routes outgoing text commands over
 * Bluetooth or WIFI. onCreate stores the Context, makes this object the shared instance, binds the
 * Bluetooth service and creates the executors. The bound service and its IBle arrive later through
 * the inner ServiceConnection. send queues each message on one single-thread executor. The static
 * COMMUNICATION_TYPE, switched by initWIFIService and stopWIFIService, decides when each task runs
 * whether the message goes out in 36-character Bluetooth pieces or through the WIFI service. The
 * other fields are flags and ids read and written through plain accessors.
 */
package app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import interf.IBle;
import interf.OnDeviceConnectionStateChange;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import service.Vispect_SDK_BleService;
import service.Vispect_SDK_WIFIService;

import utils.Vispect_SDK_XuLog;

@SuppressWarnings("unused")
public class Vispect_SDK_AppContext {

    private static final String TAG = "AppContext";

    private IBle mBle;
    public String downloading_name = "";// 下载的文件名字
    public String last_addr = "";// 上一个连接成功的蓝牙地址
    public boolean updateing_s = false;// 是否升级S

    private Vispect_SDK_BleService mService;
    private Context context;
    private static Vispect_SDK_AppContext sInstance;
    private OnDeviceConnectionStateChange conntionStateListener;
    private boolean ERROR_CAMERA = false;
    ExecutorService downThreadExecutor;
    ExecutorService cachedThreadPool;
    ExecutorService fixedThreadPool;
    ExecutorService sendThreadExecutor;
    /**
     * Static, so every instance shares it, and each queued send task reads it when it runs rather
     * than when it is queued; any value other than 0 or 1 makes send drop the message.
     */
    private static int COMMUNICATION_TYPE = 0;// 0蓝牙,1WIFI

    private boolean isInReadViewMode = false;
    private boolean drawADAS = true;
    private static final long JIANGE = 100;
    private static final int MAXLENGTH = 36;

    private long deviceVersion = -1;
    private boolean isF1 = false;
    private boolean isG2 = false;

    /**
     * Must run before send or the executor getters are used, since the executors are created only
     * here; it also replaces any instance that getInstance created lazily earlier.
     */
    public void onCreate(Context context) {
        this.context = context;
        sInstance = this;
        initBleService();
        initThreadPool();
    }

    /**
     * With null arguments the connect callback skips its binder branch and the disconnect callback
     * clears mService, so the old service reference is dropped before binding. mService and mBle
     * are set only once the system delivers the binder.
     */
    public void initBleService() {
        serviceconnection.onServiceConnected(null, null);
        serviceconnection.onServiceDisconnected(null);
        Intent bindIntent = new Intent(context, Vispect_SDK_BleService.class);
        context.bindService(bindIntent, serviceconnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Switches later sends to WIFI before the service starts, using the Context stored on the
     * shared instance.
     */
    public void initWIFIService() {
        COMMUNICATION_TYPE = 1;
        Intent mIntent = new Intent(getInstance().getContext(), Vispect_SDK_WIFIService.class);
        getInstance().getContext().startService(mIntent);
    }

    /**
     * Switches sends back to Bluetooth and closes the WIFI socket; tasks already queued read the
     * type when they run, so they also go by Bluetooth.
     */
    public void stopWIFIService() {
        COMMUNICATION_TYPE = 0;
        Vispect_SDK_WIFIService.closeSocket();
    }

    /**
     * Every executor except cachedThreadPool runs one task at a time in submission order.
     */
    private void initThreadPool() {
        downThreadExecutor = Executors.newSingleThreadExecutor();
        cachedThreadPool = Executors.newCachedThreadPool();
        fixedThreadPool = Executors.newSingleThreadExecutor();
        sendThreadExecutor = Executors.newSingleThreadExecutor();
    }

    public ExecutorService getFixedThreadPool() {
        return fixedThreadPool;
    }

    public Vispect_SDK_BleService getmService() {
        return mService;
    }

    public void setmService(Vispect_SDK_BleService mService) {
        this.mService = mService;
    }

    /**
     * An instance created here has no Context, no executors and no bound service until onCreate is
     * called on it.
     */
    public static Vispect_SDK_AppContext getInstance() {
        if (sInstance == null) {
            sInstance = new Vispect_SDK_AppContext();
        }
        return sInstance;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    private boolean tosenHeartbeat = false;

    public void setTosenHeartbeat(boolean tosenHeartbeat) {
        this.tosenHeartbeat = tosenHeartbeat;
    }

    public boolean getTosenHeartbeat() {
        return tosenHeartbeat;
    }

    public boolean isInReadViewMode() {
        return isInReadViewMode;
    }

    public void setInReadViewMode(boolean isReadViewMode) {
        this.isInReadViewMode = isReadViewMode;
    }

    private int device_id = 0;

    public int getDevice_id() {
        return device_id;
    }

    public void setDevice_id(int device_id) {
        this.device_id = device_id;
    }

    public String getDownloading_name() {
        return downloading_name;
    }

    public void setDownloading_name(String downloading_name) {
        Vispect_SDK_XuLog.d("DrivingVideosActivity", "downloading_name:" + downloading_name);
        this.downloading_name = downloading_name;
    }

    public IBle getmBle() {
        return mBle;
    }

    public void setmBle(IBle mBle) {
        this.mBle = mBle;
    }

    private boolean isS = false;

    public boolean isS() {
        return isS;
    }

    public void setIsS(boolean isS) {
        this.isS = isS;
    }

    boolean needclosetcp = false;

    public boolean isNeedclosetcp() {
        return needclosetcp;
    }

    public void setNeedclosetcp(boolean needclosetcp) {
        this.needclosetcp = needclosetcp;
    }

    public String getLast_addr() {
        return last_addr;
    }

    public void setLast_addr(String last_addr) {
        this.last_addr = last_addr;
    }

    public boolean isUpdateing_s() {
        return updateing_s;
    }

    public void setUpdateing_s(boolean updateing_s) {
        this.updateing_s = updateing_s;
    }

    public void senHeartbeat() {
        Vispect_SDK_WIFIService.startHeartbeat();
    }

    /**
     * Splits the message into MAXLENGTH-character pieces and hands each one to the BLE service,
     * pausing after every piece for 100 ms when isS is set and 500 ms otherwise. For 80
     * characters, 80 / 36 = 2 with remainder 8, so leng becomes 3 and the pieces are characters
     * 0-35, 36-71 and 72-79. Any other exception abandons the rest of the message and is logged.
     */
    private static void sendBle(String msg) {
        try {
            Vispect_SDK_XuLog.d("写出的数据：", "AppContext send:" + msg);
            if (msg.length() > MAXLENGTH) {
                int leng = msg.length() / MAXLENGTH;
                int yu = msg.length() % MAXLENGTH;
                if (yu != 0) {
                    leng++;
                }
                for (int j = 0; j < leng; j++) {
                    if (j == leng - 1) {
                        Vispect_SDK_BleService.sendOthersByBLE(msg.substring(j * MAXLENGTH));
                    } else {
                        Vispect_SDK_BleService.sendOthersByBLE(msg.substring(j * MAXLENGTH, j * MAXLENGTH + MAXLENGTH));
                    }
                    // An interrupt only cuts this pause short, and the loop goes on with the next
                    // piece.
                    try {
                        if (Vispect_SDK_AppContext.getInstance().isS()) {
                            Thread.sleep(100);
                        } else {
                            Thread.sleep(500);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // A message of 36 characters or fewer goes out whole, followed by the same pause,
                // which delays the next queued message.
                Vispect_SDK_BleService.sendOthersByBLE(msg);
                try {
                    if (Vispect_SDK_AppContext.getInstance().isS()) {
                        Thread.sleep(100);
                    } else {
                        Thread.sleep(500);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "", e);
        }
    }

    /**
     * Drops the message, with a log line, while the config's isBleConnected flag is false.
     */
    private static void sendWIFI(String msg) {
        if (!Vispect_SDK_AppConfig.getInstance(getInstance().context).isBleConnected()) {
            Vispect_SDK_XuLog.d("设备未连接");
            return;
        }
        Vispect_SDK_WIFIService.send(msg);
    }

    /**
     * Returns at once. Because the executor has a single thread, messages go out one after another
     * in call order, each with its pauses. Before onCreate the executor is null and this throws
     * NullPointerException.
     */
    public synchronized void send(final String msg) {
        sendThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                switch (COMMUNICATION_TYPE) {
                    case 0:
                        sendBle(msg);
                        break;
                    case 1:
                        sendWIFI(msg);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public ExecutorService getDownThreadExecutor() {
        return downThreadExecutor;
    }

    public ExecutorService getCachedThreadPool() {
        return cachedThreadPool;
    }

    public OnDeviceConnectionStateChange getConntionStateListener() {
        return conntionStateListener;
    }

    public void setConntionStateListener(OnDeviceConnectionStateChange conntionStateListener) {
        this.conntionStateListener = conntionStateListener;
    }

    public boolean isERROR_CAMERA() {
        return ERROR_CAMERA;
    }

    public void setERROR_CAMERA(boolean eRROR_CAMERA) {
        ERROR_CAMERA = eRROR_CAMERA;
    }

    public static int getCOMMUNICATION_TYPE() {
        return COMMUNICATION_TYPE;
    }

    public static void setCOMMUNICATION_TYPE(int cOMMUNICATION_TYPE) {
        COMMUNICATION_TYPE = cOMMUNICATION_TYPE;
    }

    public long getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(long deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public boolean isDrawADAS() {
        return drawADAS;
    }

    public void setDrawADAS(boolean drawADAS) {
        this.drawADAS = drawADAS;
    }

    public boolean isF1() {
        return isF1;
    }

    public void setF1(boolean isF1) {
        this.isF1 = isF1;
    }

    public boolean isG2() {
        return isG2;
    }

    public void setG2(boolean isG2) {
        this.isG2 = isG2;
    }

    public class XuServiceConnection implements ServiceConnection {

        /**
         * Casts the binder to the BLE service's LocalBinder, stores the service and its IBle, and
         * calls adapterEnabled on the IBle. A null binder, as initBleService passes, leaves both
         * fields unchanged.
         */
        @Override
        public void onServiceConnected(ComponentName className, IBinder rawBinder) {
            // 服务启动的时候会走到这：
            if (rawBinder != null) {
                mService = ((Vispect_SDK_BleService.LocalBinder) rawBinder).getService();
                mBle = mService.getBle();
                if (null != mBle) {
                    mBle.adapterEnabled();
                }
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }

    }

    private XuServiceConnection serviceconnection = new XuServiceConnection();

    int span = 60 * 1000;
}
