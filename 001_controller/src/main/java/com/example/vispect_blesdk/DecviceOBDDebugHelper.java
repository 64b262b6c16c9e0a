/*
 * Runs a device's OBD debugging features: it sends commands through the SDK app context and turns
 * the notifications that come back into callback calls. Stream and CAN methods post a mode number
 * under "170", and this same object receives it in update and starts a background loop. That loop
 * resends a command every two seconds until the matching reply under "100" clears its static flag.
 * Write and clear-code results return through setOBDCrackcallback, and verification polls in its
 * own loop controlled by cantoget and newtime. Each callback field is replaced by the latest
 * caller, so only the most recent request is reported.
 */
package com.example.vispect_blesdk;

import android.content.Context;

import app.AppSettings;
import app.Vispect_SDK_AppContext;

import bean.Command;

import controller.CommandResponseParser;

import interf.OBDDebugCallback;
import interf.OBDVerificationCallback;
import interf.SetOBDCrackDataCallback;

import java.util.Observable;
import java.util.Observer;

import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_NotifyCenter;
import utils.Vispect_SDK_XuLog;

/**
 * obd调试帮手
 */
public class DecviceOBDDebugHelper implements Observer {
    private static final String TAG = "DecviceOBDDebugHelper";
    private Context context;
    /**
     * Shared by the four stream and CAN methods and by the write path, which installs its own
     * temporary callback here; replies under "100" and CAN data under "101" go to whichever was
     * set last.
     */
    private OBDDebugCallback callback;
    private OBDVerificationCallback verificationCallback;
    /**
     * Receives results from the "99", "SETOBDGBINFORM" and "CLEAROBDERRORCODE" notifications.
     */
    private SetOBDCrackDataCallback setOBDCrackcallback;


    /**
     * The instance gets replies only for the names registered here, so it must be constructed
     * before any command is sent.
     */
    public DecviceOBDDebugHelper(Context context) {
        this.context = context;
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(100), this);
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(99), this);
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(170), this);
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(101), this);
        Vispect_SDK_NotifyCenter.addObserver("OBDCRACKVALUEPOST", this);
        Vispect_SDK_NotifyCenter.addObserver("SETOBDGBINFORM", this);
        Vispect_SDK_NotifyCenter.addObserver("CLEAROBDERRORCODE", this);
    }

    /**
     * 打开OBD实时串流
     * @param callback
     */
    public void openRealtimeDataStream(final OBDDebugCallback callback) {
        this.callback = callback;
       // Mode 3 makes update start openLisentFosDevice, which keeps sending {100, 3} until a "03"
       // reply clears cantoopen.
       Vispect_SDK_NotifyCenter.postNotification(String.valueOf(170), 3);
    }

    /**
     * 关闭OBD实时串流
     * @param callback
     */
    public void closeRealtimeDataStream(final OBDDebugCallback callback) {
        this.callback = callback;
        // Mode 2 starts closeLisentFosDevice, which repeats {100, 2} until a "02" reply clears
        // cantClose.
        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(170), 2);
    }

    /**
     * 打开CAN总线监听
     * @param callback
     */
    public void openCANListener(final OBDDebugCallback callback) {
        this.callback = callback;
        // update dispatches on this int; case 1 starts openLisentForOBD, which repeats {100, 1}
        // until a "01" reply arrives.
        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(170), Vispect_SDK_CodeUtil.oneByteToInt((byte) 1));
    }

    /**
     * 关闭CAN总线监听
     * @param callback
     */
    public void closeCANListener(final OBDDebugCallback callback) {
        this.callback = callback;
        // Case 0 in update starts closeLisentForOBD, ended by a "00" reply.
        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(170), Vispect_SDK_CodeUtil.oneByteToInt((byte) 0));
    }

    /**
     * 开始设备校验
     * @param time                 校验间隔时间（毫秒）
     * @param verificationCallback 校验回调
     */
    public void startVerification(final long time, final OBDVerificationCallback verificationCallback) {
        this.verificationCallback = verificationCallback;
        // Set before the busy check, so even when no loop starts, OBDCRACKVALUEPOST operations are
        // still forwarded to the new callback until stopVerification.
        cantoget = true;
        if (Vispect_SDK_AppContext.getInstance().isBusy()) {
            return;
        }
        // A later call overwrites newtime and ends the older loop: if that loop read oldtime =
        // 1000 and a new call sets newtime = 5000, then 5000 - 1000 = 4000 > 10 and the old loop
        // exits at its next check.
        newtime = System.currentTimeMillis();
        Vispect_SDK_AppContext.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                long oldtime = System.currentTimeMillis();
                while (cantoget && newtime - oldtime <= 10) {
                    // Once the app context reports at least 13000 ms elapsed, the loop sends {40,
                    // 2} and logs it; before that it sends {40, 1}.
                    if (Vispect_SDK_AppContext.getInstance().getElapsedTime() >= 13 * 1000) {
                        Command command = CommandResponseParser.createCommandInts(new int[]{40, 2});
                        Vispect_SDK_XuLog.e("DeviceDebugHelper已发出2802");
                        Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
                    } else {
                        Command command = CommandResponseParser.createCommandInts(new int[]{40, 1});
                        Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
                    }
                    try {
                        // Waits the caller's interval in milliseconds between sends; an interrupt
                        // is only printed and the loop goes on.
                        Thread.sleep(time);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 停止设备校验
     */
    public void stopVerification() {
        // The loop sees this only after its current sleep, so one more command can still go out.
        cantoget = false;
        if (verificationCallback != null) {
            verificationCallback = null;
        }
    }

    /**
     * 写入工程OBD值   先停止数据流，然后写入，再重新打开数据流
     * @param nowOBDValue
     * @param callback
     */
    public void setOBDCrackData(final String nowOBDValue, final SetOBDCrackDataCallback callback) {
        this.setOBDCrackcallback = callback;
        Vispect_SDK_AppContext.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Replaces the shared callback with this one, so the "02" reply to the close
                // request is handled below.
                closeRealtimeDataStream(new OBDDebugCallback() {
                    @Override
                    public void onGetResult(boolean result) {
                        if (result) {
                            try {
                                // These sleeps run inside the callback, on whatever thread
                                // delivers the reply, and hold it for about two seconds in total.
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // The value is sent as a string command with {99, 0}; its answer comes
                            // back under "99" and is reported by update as onSuccess or
                            // onFail(1091).
                            Command command = CommandResponseParser.createStringCommand(nowOBDValue, new int[]{99, 0});
                            Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());

                        } else {
                            if (callback != null) {
                                // Error 1090 means the stream did not close; the stream is still
                                // reopened below.
                                callback.onFail(1090);
                            }
                        }
                        //数据流已经关闭，无论收到的是什么，再次打开以下
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Passing null also clears the shared callback, so the reopen result is
                        // not reported to anyone.
                        openRealtimeDataStream(null);
                    }

                    @Override
                    public void onGetCANData(byte[] hightData, byte[] lowData) {

                    }
                });
            }
        });
    }

    /**
     * G2 写入工程OBD值   先停止数据流，然后写入，再重新打开数据流
     * @param nowOBDValue
     * @param callback
     */
    public void setG2OBDCrackData(final String nowOBDValue, final SetOBDCrackDataCallback callback) {
        this.setOBDCrackcallback = callback;
        Vispect_SDK_AppContext.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                closeRealtimeDataStream(new OBDDebugCallback() {
                    @Override
                    public void onGetResult(boolean result) {
                        if (result) {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // Same sequence as setOBDCrackData, but the value is written with {99,
                            // 4}.
                            Command command = CommandResponseParser.createStringCommand(nowOBDValue, new int[]{99, 4});
                            Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());

                        } else {
                            if (callback != null) {
                                callback.onFail(1090);
                            }
                        }
                        //数据流已经关闭，无论收到的是什么，再次打开以下
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        openRealtimeDataStream(null);
                    }

                    @Override
                    public void onGetCANData(byte[] hightData, byte[] lowData) {

                    }
                });
            }
        });
    }

    /**
     * 清除故障码
     * @param callback
     */
    public void clearOBDErrorcode(final SetOBDCrackDataCallback callback) {
        this.setOBDCrackcallback = callback;
        // Sent directly without touching the stream; the answer arrives under "CLEAROBDERRORCODE".
        Command command = CommandResponseParser.createCommandInts(new int[]{99, 5});
        Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
    }

    @Override
    public void update(Observable o, Object arg) {
        // Every registered name delivers a NotificationData, and each branch below casts its
        // payload to the type that name carries.
        Vispect_SDK_NotifyCenter.NotificationData notificationData = (Vispect_SDK_NotifyCenter.NotificationData) arg;
        if (String.valueOf(100).equalsIgnoreCase(notificationData.getName())) {
            String data = (String) notificationData.getObject();
            // The payload must hold "command;errorCode", e.g. "02;0000" gives command "02", clears
            // cantClose and reports true.
            String[] splits = data.split(";");
            String command = splits[0];
            String errorCode = splits[1];
            if (command.equals("02")) {
                cantClose = false;
                if (errorCode.equals("0000")) {
                    if (callback != null) {
                        callback.onGetResult(true);
                    }
                } else {
                    if (callback != null) {
                        callback.onGetResult(false);
                    }
                }
                return;
            }
            if (command.equals("03")) {
                // This branch does not return, but the "01" and "00" checks below cannot match
                // "03", so nothing more happens.
                cantoopen = false;
                if (errorCode.equals("0000")) {
                    if (callback != null) {
                        callback.onGetResult(true);
                    }
                } else {
                    if (callback != null) {
                        callback.onGetResult(false);
                    }
                }
            }
            if (command.equals("01")) {
                // "01" and "00" answer the CAN listener loops and clear their flags the same way.
                cantoopenForOBD = false;
                if (errorCode.equals("0000")) {
                    if (callback != null) {
                        callback.onGetResult(true);
                    }
                } else {
                    if (callback != null) {
                        callback.onGetResult(false);
                    }
                }
                return;
            }
            if (command.equals("00")) {
                cantCloseForOBD = false;
                if (errorCode.equals("0000")) {
                    if (callback != null) {
                        callback.onGetResult(true);
                    }
                } else {
                    if (callback != null) {
                        callback.onGetResult(false);
                    }
                }
            }
        } else if (String.valueOf(170).equalsIgnoreCase(notificationData.getName())) {
            // The payload is an int mode posted by one of the four stream or CAN methods.
            int mode = (int) notificationData.getObject();
            Vispect_SDK_XuLog.e(TAG, "收到操作指令：" + mode);
            // Any other mode is ignored and starts no loop.
            switch (mode) {
                case 3:
                    Vispect_SDK_AppContext.getInstance().getExecutor().execute(openLisentFosDevice);
                    break;
                case 2:
                    Vispect_SDK_AppContext.getInstance().getExecutor().execute(closeLisentFosDevice);
                    break;
                case 0:
                    Vispect_SDK_AppContext.getInstance().getExecutor().execute(closeLisentForOBD);
                    break;
                case 1:
                    Vispect_SDK_AppContext.getInstance().getExecutor().execute(openLisentForOBD);
                    break;
            }
        } else if (String.valueOf(101).equalsIgnoreCase(notificationData.getName())) {
            String data = (String) notificationData.getObject();
            // The decoded bytes are split into two slices that are passed as the high and low
            // parts of one CAN frame.
            byte[] modelarry = Vispect_SDK_CodeUtil.stringToByte(data);
            byte[] highBytes = Vispect_SDK_CodeUtil.subBytes(modelarry, 0, 4);
            byte[] lowBytes = Vispect_SDK_CodeUtil.subBytes(modelarry, 4, 8);
            if (callback != null) {
                callback.onGetCANData(highBytes, lowBytes);
            }

        } else if ("OBDCRACKVALUEPOST".equalsIgnoreCase(notificationData.getName())) {
            String data = (String) notificationData.getObject();
            //判断可否开启数据获取
            if (cantoget) {
                if (data.equals("LIGHTRIGHT")) {
                    if (verificationCallback != null) {
                        verificationCallback.onHasOperation("LIGHTRIGHT");
                    }
                } else if (data.equals("LIGHTLEFT")) {
                    if (verificationCallback != null) {
                        verificationCallback.onHasOperation("LIGHTLEFT");
                    }
                } else if (data.equals("WIPER")) {
                    if (verificationCallback != null) {
                        verificationCallback.onHasOperation("WIPER");
                    }
                } else if (data.equals("BRAKE")) {
                    if (verificationCallback != null) {
                        verificationCallback.onHasOperation("BRAKE");
                    }
                }
            }
        } else if (String.valueOf(99).equalsIgnoreCase(notificationData.getName())) {
            String data = (String) notificationData.getObject();
            // "0000" means the write succeeded; anything else is reported as 1091.
            if (data.equals("0000")) {
                if (setOBDCrackcallback != null) {
                    setOBDCrackcallback.onSuccess();
                }
            } else {
                if (setOBDCrackcallback != null) {
                    setOBDCrackcallback.onFail(1091);
                }
            }
        } else if (notificationData.getName().equals("SETOBDGBINFORM")) {
            if (setOBDCrackcallback != null) {
                String data = (String) notificationData.getObject();
                // The payload is hex, e.g. "00" gives 0 and success while "1A" gives onFail(26);
                // non-hex text makes Integer.valueOf throw.
                int failReason = Integer.valueOf(data, 16);
                if (failReason == 0) {
                    setOBDCrackcallback.onSuccess();
                } else {
                    setOBDCrackcallback.onFail(failReason);
                }
            }
        } else if (notificationData.getName().equals("CLEAROBDERRORCODE")) {
            if (setOBDCrackcallback != null) {
                String data = (String) notificationData.getObject();
                // Same hex rule as above, for the clear-fault-code reply.
                int failReason = Integer.valueOf(data, 16);
                if (failReason == 0) {
                    setOBDCrackcallback.onSuccess();
                } else {
                    setOBDCrackcallback.onFail(failReason);
                }
            }
        }

    }

    /**
     * Started by mode 3; returns at once when AppSettings is disabled, leaving the flags unchanged
     * and sending nothing.
     */
    Runnable openLisentFosDevice = new Runnable() {
        @Override
        public void run() {
            if (!AppSettings.get(Vispect_SDK_AppContext.getInstance().getContext()).isEnabled()) {
                return;
            }
            cantoopen = true;
            // Clearing the opposite flag ends a running close loop at its next check, so open and
            // close never keep repeating together.
            cantClose = false;
            while (cantoopen) {
                Command command = CommandResponseParser.createCommandInts(new int[]{100, 3});
                Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
                try {
                    Thread.sleep(2 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    Runnable closeLisentFosDevice = new Runnable() {
        @Override
        public void run() {
            if (!AppSettings.get(Vispect_SDK_AppContext.getInstance().getContext()).isEnabled()) {
                return;
            }
            // Clears cantoopen, which stops any open loop, then repeats {100, 2} until the "02"
            // reply.
            cantoopen = false;
            cantClose = true;
            while (cantClose) {
                Command command = CommandResponseParser.createCommandInts(new int[]{100, 2});
                Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
                try {
                    Thread.sleep(2 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    Runnable openLisentForOBD = new Runnable() {
        @Override
        public void run() {
            if (!AppSettings.get(Vispect_SDK_AppContext.getInstance().getContext()).isEnabled()) {
                return;
            }
            // Same pattern for the CAN listener: stops a close loop and repeats {100, 1} until the
            // "01" reply.
            cantoopenForOBD = true;
            cantCloseForOBD = false;
            while (cantoopenForOBD) {
                Command command = CommandResponseParser.createCommandInts(new int[]{100, 1});
                Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());
                try {
                    Thread.sleep(2 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    Runnable closeLisentForOBD = new Runnable() {
        @Override
        public void run() {
            if (!AppSettings.get(Vispect_SDK_AppContext.getInstance().getContext()).isEnabled()) {
                return;
            }
            // Stops an open loop and repeats {100, 0} until the "00" reply clears cantCloseForOBD.
            cantoopenForOBD = false;
            cantCloseForOBD = true;
            while (cantCloseForOBD) {
                Command command = CommandResponseParser.createCommandInts(new int[]{100, 0});
                Vispect_SDK_AppContext.getInstance().sendCommand(command.toCode());

                try {
                    Thread.sleep(2 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * These four flags are static, so loops started by any instance share them, and a reply to one
     * instance stops loops started by another.
     */
    public static boolean cantoopen = true;
    public static boolean cantClose = false;
    public static boolean cantoopenForOBD = true;
    public static boolean cantCloseForOBD = true;
    /**
     * True from startVerification until stopVerification; it gates both the polling loop and
     * operation forwarding.
     */
    boolean cantoget = false;
    /**
     * Start time of the latest startVerification call, compared against each loop's own start
     * time.
     */
    long newtime = 0;

    @Override
    protected void finalize() throws Throwable {
        Vispect_SDK_NotifyCenter.removeObserver("SETOBDGBINFORM", this);
        Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(100), this);
        super.finalize();
    }
}
