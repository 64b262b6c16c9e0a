/*
 * Drives device upgrades by sending command arrays through the shared app context and reacting to
 * device replies that the notify center delivers to update(). The upload methods check that the
 * file exists, send a start command and return a client object for the caller to drive. The
 * S-series flow runs in order: openDeviceUpdateModeForS, a -33 reply, startUpdateForS, a -70 reply
 * that runs initUpdate, then -67 replies whose hex index is passed to the S client's senddata.
 * Progress polling runs a pool thread that sends a query until a stop method clears the shared
 * flag, and update() decodes the replies into the stored callback.
 */
package com.example.vispect_blesdk;

import android.content.Context;
import android.os.Environment;

import app.Vispect_SDK_AppContext;

import bean.Command;

import controller.Vispect_SDK_ClientUpdata;
import controller.Vispect_SDK_ClientUpdata_S;
import controller.Vispect_SDK_CommandCenter;
import controller.Vispect_SDK_MCUUpdataClient;
import controller.Vispect_SDK_NETUpdataClient;
import controller.Vispect_SDK_OBDUpdataClient;

import interf.OnWifiOpenListener;
import interf.ProgressCallback;
import interf.UpdateDeviceForSCallback;

import java.io.File;
import java.util.Observable;
import java.util.Observer;

import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_NotifyCenter;
import utils.Vispect_SDK_XuLog;

public class DeviceUpdateHelper implements Observer {

    private Context context;
    /**
     * Callback for polled progress, set by whichever start method last began polling and read by
     * update() for both the OBD and the net progress notifications.
     */
    private ProgressCallback progressCallback;
    /**
     * S-series upload client, created by startUpdateForS or, if still null, by initUpdate, and
     * used when a -67 data request arrives.
     */
    private Vispect_SDK_ClientUpdata_S updataclient = null;
    /**
     * True while a polling thread runs; OBD and net polling share this flag, so either stop method
     * ends whichever loop is running.
     */
    private boolean getProgrssable = false;
    /**
     * Callback handed to the S client that initUpdate builds, and told of error 1072 by
     * check_timeout.
     */
    private ProgressCallback progressforscallback;
    /**
     * Callback for the S-series open and ready steps; cleared after the -33 success so that step
     * is reported once.
     */
    private UpdateDeviceForSCallback updatecallback;
    /**
     * Armed by initUpdate and by each run of check_timeout, disarmed by every served -67 data
     * request.
     */
    private boolean checktimeable;


    /**
     * Fires only if no data request disarmed the flag since it was last armed: it reports 1072,
     * sends -34,0 and clears the flag, but every run ends by setting the flag again, so the next
     * run fires unless a request arrives in between.
     */
    Runnable check_timeout = new Runnable() {
        @Override
        public void run() {
            if (checktimeable) {
                if (progressforscallback != null) {
                    progressforscallback.onErro(1072);
                }
                Command command = Vispect_SDK_CommandCenter.createCommand(false, new int[]{-34, 0});
                Vispect_SDK_AppContext.getInstance().send(command.toCode());
                checktimeable = false;

            }
            checktimeable = true;
        }
    };

    /**
     * Numeric names are String.valueOf of ints, so the keys are "39", "-33", "-67" and "-70";
     * finalize removes these same six subscriptions.
     */
    public DeviceUpdateHelper(Context context) {
        this.context = context;
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(39), this);
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(-33), this);
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(-67), this);
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(-70), this);
        Vispect_SDK_NotifyCenter.addObserver("GETOBDUPDATAPROGRESS", this);
        Vispect_SDK_NotifyCenter.addObserver("GETNETUPDATAPROGRESS", this);
    }

    //开启升级模式
    public void openDeviceUpdateMode(OnWifiOpenListener wifiopenlister) {
        // The listener is handed to the command center before the command goes out, so it is in
        // place when the reply arrives.
        Vispect_SDK_CommandCenter.setLister(wifiopenlister);
        // '\3' is char code 3 stored as the last int of the array.
        Command command = Vispect_SDK_CommandCenter.createCommand(new int[]{32, 1, 0, 0, '\3'});
        Vispect_SDK_AppContext.getInstance().send(command.toCode());

    }

    //关闭升级模式
    public void closeDeviceUpdateMode() {
        // 9002 is turned into bytes by intToBb, and its first two bytes fill the slots that
        // openDeviceUpdateMode sends as 0, 0.
        byte[] prot = Vispect_SDK_CodeUtil.intToBb(9002);
        Command commands = Vispect_SDK_CommandCenter.createCommand(new int[]{32, 0, prot[0], prot[1], '\3'});
        Vispect_SDK_AppContext.getInstance().send(commands.toCode());
    }

    //开启系统升级
    public Vispect_SDK_ClientUpdata startSystemUpdate(String fileName, ProgressCallback progressCallback) {
        File file = new File(fileName);
        if (!file.exists()) {
            if (progressCallback != null) {
                progressCallback.onErro(1070);
            }
            return null;
        }
        Command command = Vispect_SDK_CommandCenter.createCommand(new int[]{41, 1});
        Vispect_SDK_AppContext.getInstance().send(command.toCode());
        Vispect_SDK_ClientUpdata updateclient = new Vispect_SDK_ClientUpdata(fileName, "apk", progressCallback);

        return updateclient;
    }

    //ota升级
    public Vispect_SDK_ClientUpdata startOTAUpdate(String fileName, ProgressCallback progressCallback) {
        File file = new File(fileName);
        if (!file.exists()) {
            if (progressCallback != null) {
                progressCallback.onErro(1070);
            }
            return null;
        }
        Command command = Vispect_SDK_CommandCenter.createCommand(new int[]{41, 1});
        Vispect_SDK_AppContext.getInstance().send(command.toCode());
        Vispect_SDK_ClientUpdata updateclient = new Vispect_SDK_ClientUpdata(fileName, "ota", progressCallback);
        return updateclient;
    }

    //上传OBD升级包
    public Vispect_SDK_OBDUpdataClient uploadOBDUpdataFile(String fileName, ProgressCallback progressCallback) {
        File file = new File(fileName);
        if (!file.exists()) {
            if (progressCallback != null) {
                progressCallback.onErro(1070);
            }
            return null;
        }
        Command command = Vispect_SDK_CommandCenter.createCommand(new int[]{41, 4});
        Vispect_SDK_AppContext.getInstance().send(command.toCode());
        Vispect_SDK_OBDUpdataClient updateclient = new Vispect_SDK_OBDUpdataClient(fileName, "obd", progressCallback);
        return updateclient;
    }


    //定时获取obd升级进度
    public void startGetOBDUpdataProgress(final ProgressCallback progressCallback, final long intervalTime) {

        if (!getProgrssable) {
            if (intervalTime < 1000) {
                progressCallback.onErro(2013);
                return;
            }
            this.progressCallback = progressCallback;
            getProgrssable = true;
            Vispect_SDK_AppContext.getInstance().getCachedThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    // The flag is re-read each round and the send comes before the sleep, so a
                    // stop during the sleep sends no further query; an interrupt is printed and
                    // the loop carries on.
                    while (getProgrssable) {
                        Command command = Vispect_SDK_CommandCenter.createCommand(new int[]{34, 11});
                        Vispect_SDK_AppContext.getInstance().send(command.toCode());
                        try {
                            Thread.sleep(intervalTime);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            progressCallback.onErro(2014);
        }

    }

    //定时获取net升级进度
    public void startGetNetUpdateProgress(final ProgressCallback progressCallback, final long intervalTime) {

        if (!getProgrssable) {
            if (intervalTime < 1000) {
                progressCallback.onErro(2013);
                return;
            }
            this.progressCallback = progressCallback;
            getProgrssable = true;
            Vispect_SDK_AppContext.getInstance().getCachedThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    while (getProgrssable) {
                        Command command = Vispect_SDK_CommandCenter.createCommand(new int[]{34, 22});
                        Vispect_SDK_AppContext.getInstance().send(command.toCode());
                        try {
                            Thread.sleep(intervalTime);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            progressCallback.onErro(2014);
        }

    }




    //停止获取obd升级进度
    public void stopGetOBDUpdataProgress() {
        getProgrssable = false;
    }
    //停止获取net升级进度
    public void stopGetNETUpdateProgress() {
        getProgrssable = false;
    }

    //开启S系列升级模式   成功会有回调   然后可以调用startUpdateForS
    public void openDeviceUpdateModeForS(UpdateDeviceForSCallback updateCallback) {
        // Kept for the -33 reply, which calls onSuccess once and then drops it.
        updatecallback = updateCallback;
        Command command = Vispect_SDK_CommandCenter.createCommand(false, new int[]{-33, 0});
        Vispect_SDK_AppContext.getInstance().send(command.toCode());
    }

    //开启S系列升级
    public void startUpdateForS(String filepath, ProgressCallback progressCallback) {
        File file = new File(filepath);
        if (!file.exists()) {
            if (progressCallback != null) {
                progressCallback.onErro(1070);
            }
        } else {
            updataclient = new Vispect_SDK_ClientUpdata_S(filepath, context, progressCallback);
            Command command = Vispect_SDK_CommandCenter.createCommand(false, new int[]{-38, 0});
            Vispect_SDK_AppContext.getInstance().send(command.toCode());
        }
    }

    /**
     * Looks for updata.bin at the external storage root; an existing client, such as one from
     * startUpdateForS, is kept, else one is built from this file, and the timeout flag is armed.
     */
    private void initUpdate() {
        String ROOT = Environment.getExternalStorageDirectory().getPath();
        File f = null;
        try {
            f = new File(ROOT + "/" + "updata.bin");
            if (f.exists()) {
                if (updataclient == null) {
                    updataclient = new Vispect_SDK_ClientUpdata_S(ROOT + "/" + "updata.bin", context, progressforscallback);
                }

                checktimeable = true;
            } else {
                if (updatecallback != null) {
                    // No file at the fixed path is reported as 1070 to the open/ready callback, if
                    // one is still set.
                    updatecallback.onFail(1070);
                }
            }
        } catch (Exception e) {
            // Storage errors are printed and swallowed, so no callback hears of them.
            e.printStackTrace();
        }
    }


    @Override
    public void update(Observable arg0, Object arg1) {
        // Every subscribed notification is cast to NotificationData; the name checks below are
        // separate ifs, each tested in turn.
        final Vispect_SDK_NotifyCenter.NotificationData notificationData = (Vispect_SDK_NotifyCenter.NotificationData) arg1;

        if (String.valueOf(-33).equalsIgnoreCase(notificationData.getName())) {//开启升级模式成功
            // The global updating flag is set before the caller is told that upgrade mode is open.
            Vispect_SDK_AppContext.getInstance().setUpdateing_s(true);
            if (updatecallback != null) {
                updatecallback.onSuccess();
                updatecallback = null;
            }

        }

        if (String.valueOf(-70).equalsIgnoreCase(notificationData.getName())) {//设备准备好升级
            Vispect_SDK_XuLog.d("ClientUpdata_S", "\u6536\u5230\u51c6\u5907\u597d\u5347\u7ea7\u7684\u547d\u4ee4");
            // initUpdate runs first so the S client exists before the caller reacts; after the -33
            // step cleared the callback, onSuccess here only reaches one set again.
            initUpdate();
            if (updatecallback != null) {
                updatecallback.onSuccess();
            }

        }


        if (String.valueOf(-67).equalsIgnoreCase(notificationData.getName())) {
            Vispect_SDK_XuLog.d("ClientUpdata_S", "\u6536\u5230\u8bf7\u6c42\u6570\u636e\u7684\u5305");

            Vispect_SDK_AppContext.getInstance().getCachedThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    // The payload is a hex string, e.g. "1A" gives index 26 for senddata; the work
                    // runs on the pool thread so the notifier is not held up.
                    String result = (String) notificationData.getObject();
                    int index = Integer.valueOf(result, 16);
                    if (updataclient != null) {
                        updataclient.senddata(index);
                        // Serving a request disarms check_timeout; with no client the request is
                        // ignored and the flag stays as it was.
                        checktimeable = false;
                    }
                }
            });

        }

        if ("GETOBDUPDATAPROGRESS".equals(notificationData.getName()) && progressCallback != null) {
            // Byte 0 is checked first: 1 gives 2015, 3 gives 2016, 6 gives done, and each returns;
            // otherwise byte 1 decides, where 0 or -1 reports byte 2 as progress (bytes 0,0,45
            // give 45), 2 gives 2018, 3 gives 2019, 1 gives done, and other values do nothing.
            byte[] reusltCode = Vispect_SDK_CodeUtil.stringToByte((String) notificationData.getObject());
            if (reusltCode[0] == 1 || reusltCode[0] == 3 || reusltCode[0] == 6) {
                switch (reusltCode[0]) {
                    case 1:
                        progressCallback.onErro(2015);
                        break;
                    case 3:
                        progressCallback.onErro(2016);
                        break;
                    case 6:
                        progressCallback.onDone("", "");
                        break;

                    default:
                        break;
                }
                return;
            }

            if (reusltCode[1] == 0 || reusltCode[1] == -1) {
                progressCallback.onProgressChange(reusltCode[2]);
            } else {
                switch (reusltCode[1]) {
                    case 2:
                        progressCallback.onErro(2018);
                        break;
                    case 3:
                        progressCallback.onErro(2019);
                        break;
                    case 1:
                        progressCallback.onDone("", "");
                        break;
                    default:
                        break;
                }
            }
        }

        if ("GETNETUPDATAPROGRESS".equals(notificationData.getName()) && progressCallback != null) {
            // Decoded exactly as the OBD progress reply above.
            byte[] reusltCode = Vispect_SDK_CodeUtil.stringToByte((String) notificationData.getObject());
            if (reusltCode[0] == 1 || reusltCode[0] == 3 || reusltCode[0] == 6) {
                switch (reusltCode[0]) {
                    case 1:
                        progressCallback.onErro(2015);
                        break;
                    case 3:
                        progressCallback.onErro(2016);
                        break;
                    case 6:
                        progressCallback.onDone("", "");
                        break;

                    default:
                        break;
                }
                return;
            }

            if (reusltCode[1] == 0 || reusltCode[1] == -1) {
                progressCallback.onProgressChange(reusltCode[2]);
            } else {
                switch (reusltCode[1]) {
                    case 2:
                        progressCallback.onErro(2018);
                        break;
                    case 3:
                        progressCallback.onErro(2019);
                        break;
                    case 1:
                        progressCallback.onDone("", "");
                        break;
                    default:
                        break;
                }
            }
        }


    }

    //上传net升级包
    public Vispect_SDK_NETUpdataClient uploadNETUpdataFile(String fileName, ProgressCallback progressCallback) {
        // Missing file gives 1070 and null; otherwise it sends 41,5 and returns a "net" client.
        File file = new File(fileName);
        if (!file.exists()) {
            if (progressCallback != null) {
                progressCallback.onErro(1070);
            }
            return null;
        }
        Command command = Vispect_SDK_CommandCenter.createCommand(new int[]{41, 5});
        Vispect_SDK_AppContext.getInstance().send(command.toCode());
        Vispect_SDK_NETUpdataClient updateclient = new Vispect_SDK_NETUpdataClient(fileName, "net", progressCallback);
        return updateclient;
    }

    //上传mcu升级包
    public Vispect_SDK_MCUUpdataClient uploadMCUUpdateFile(String fileName, ProgressCallback progressCallback) {
        // Missing file gives 1070 and null; otherwise it sends 41,6 and returns an "mcu" client.
        File file = new File(fileName);
        if (!file.exists()) {
            if (progressCallback != null) {
                progressCallback.onErro(1070);
            }
            return null;
        }
        Command command = Vispect_SDK_CommandCenter.createCommand(new int[]{41, 6});
        Vispect_SDK_AppContext.getInstance().send(command.toCode());
        Vispect_SDK_MCUUpdataClient updateclient = new Vispect_SDK_MCUUpdataClient(fileName, "mcu", progressCallback);
        return updateclient;
    }


    @Override
    protected void finalize() throws Throwable {

        // Undoes the constructor's six registrations when the object is finalized.
        Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(39), this);
        Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(-33), this);
        Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(-67), this);
        Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(-70), this);
        Vispect_SDK_NotifyCenter.removeObserver("GETOBDUPDATAPROGRESS", this);
        Vispect_SDK_NotifyCenter.removeObserver("GETNETUPDATAPROGRESS", this);
        super.finalize();
    }

}
