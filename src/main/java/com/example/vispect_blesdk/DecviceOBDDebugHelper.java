/*
 * Drives OBD debugging on a device over BLE: it opens and closes two listen modes, polls for a
 * verification check, writes crack data and clears error codes, and delivers the replies to
 * callbacks. Public methods either post an int on notification 170 or send a Command directly.
 * update() receives both those posts and the device replies through the notify center. For 170 it
 * starts one of four pool runnables, each resending a command every 2 seconds until a reply on
 * notification 100 clears its static loop flag. Results for the crack-data and clear-code requests
 * go to one shared callback field, so only the latest caller is answered.
 */
package com.example.vispect_blesdk;

import android.content.Context;

import app.Vispect_SDK_AppConfig;
import app.Vispect_SDK_AppContext;

import bean.Command;

import controller.Vispect_SDK_CommandCenter;

import interf.OBDDebugCallback;
import interf.OBDVerificationCallback;
import interf.SetOBDCrackDataCallback;

import java.util.Observable;
import java.util.Observer;

import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_NotifyCenter;
import utils.Vispect_SDK_XuLog;

/**
 * <p>OBD帮助类<p/>
 */
public class DecviceOBDDebugHelper implements Observer {
    private static final String TAG = "DecviceOBDDebugHelper";

    private Context context;

    public DecviceOBDDebugHelper(Context context){
        this.context = context;

        // Registers on seven notification names; update() dispatches on the name. finalize() removes
        // all seven registrations.
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(100), this);
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(99), this);
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(170), this);
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(101), this);
        Vispect_SDK_NotifyCenter.addObserver("OBDCRACKVALUEPOST",this);
        Vispect_SDK_NotifyCenter.addObserver("SETOBDGBINFORM",this);
        Vispect_SDK_NotifyCenter.addObserver("CLEAROBDERRORCODE",this);
    }


    /**
     * Holds the most recent OBDDebugCallback passed to any open or close method, and each later
     * call replaces it. update() reports the replies on notification 100 to it, and also the CAN
     * frames on notification 101. The crack-data flows end by calling
     * openRealtimeDataStream(null), which clears it.
     */
    private OBDDebugCallback callback;

    /**
     * The posted 3 makes update() run openLisentFosDevice, which keeps sending until a reply with
     * action "03" arrives.
     */
    public void openRealtimeDataStream(OBDDebugCallback callback){
        this.callback = callback;
        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(170), 3);
    }

    /**
     * The posted 2 makes update() run closeLisentFosDevice, which is answered by action "02".
     */
    public void closeRealtimeDataStream(OBDDebugCallback callback){
        this.callback = callback;
        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(170), 2);
    }


    /**
     * update() runs openLisentForOBD when the posted int is 1 and closeLisentForOBD when it is 0,
     * and these are answered by actions "01" and "00".
     */
    public void openCANListener(OBDDebugCallback callback){
        this.callback = callback;
        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(170), Vispect_SDK_CodeUtil.oneByteToInt((byte) 1));
    }

    public void closeCANListener(OBDDebugCallback callback){
        this.callback = callback;
        Vispect_SDK_NotifyCenter.postNotification(String.valueOf(170), Vispect_SDK_CodeUtil.oneByteToInt((byte) 0));
    }




    private OBDVerificationCallback verificationCallback;
    /**
     * Gates two things: whether the polling loop below keeps running, and whether update()
     * forwards OBDCRACKVALUEPOST events to verificationCallback.
     */
    private boolean cantoget = false; //true 能
    private long newtime = 0;
    /**
     * timeInterval is the sleep in milliseconds between two sends. Results do not come from the
     * polled command. They come as OBDCRACKVALUEPOST events routed through update().
     */
    public void startVerification(final long timeInterval, final OBDVerificationCallback callback){
        verificationCallback = callback;

        // This is set before the isS() check, so update() forwards events even when no polling
        // thread is started.
        cantoget = true;
        if (Vispect_SDK_AppContext.getInstance().isS()){
            return;
        }

        // newtime keeps this value until the next startVerification call, and the task compares
        // its own clock reading against it.
        newtime = System.currentTimeMillis();

        Vispect_SDK_AppContext.getInstance().getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                long time = System.currentTimeMillis();
                // The loop re-reads cantoget on each pass, so stopVerification() ends it after the
                // current sleep.
                while (cantoget && newtime - time <= 10L){
                    // Picks the command by firmware version. For example, a version of 12999 sends
                    // (40, 1), and 13000 or higher sends (40, 2).
                    if (Vispect_SDK_AppContext.getInstance().getDeviceVersion() >= 13000L){
                        Command command = Vispect_SDK_CommandCenter.createCommand(40, 2);
                        Vispect_SDK_XuLog.e("DeviceDebugHelper已发出2802");
                        Vispect_SDK_AppContext.getInstance().send(command.toCode());
                    }else {
                        Command command = Vispect_SDK_CommandCenter.createCommand(40, 1);
                        Vispect_SDK_AppContext.getInstance().send(command.toCode());
                    }

                    // An interrupt is only logged, and the loop carries on with its next pass.
                    try {
                        Thread.sleep(timeInterval);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });



    }

    /**
     * Clears the flag before the callback, so the polling loop stops and later verification events
     * are dropped.
     */
    public void stopVerification(){
        cantoget = false;
        if (verificationCallback != null){
            verificationCallback = null;
        }
    }



    /**
     * These flags are static, so every instance shares them. Each open runnable clears the
     * opposite close flag, which also ends a close loop that is running.
     */
    public static boolean cantoopen = true; //能
    public static boolean cantClose = false; //不能
    /**
     * If BLE is disconnected at start, it returns at once and leaves both flags unchanged.
     * Otherwise it resends (100, 3) every 2 seconds until update() sees action "03".
     */
    Runnable openLisentFosDevice = new Runnable() {
        @Override
        public void run() {
            if (!Vispect_SDK_AppConfig.getInstance(Vispect_SDK_AppContext.getInstance().getContext()).isBleConnected()){
                return;
            }

            cantoopen = true;
            cantClose = false;
            // cantoopen is only cleared here by the action "03" reply or by closeLisentFosDevice
            // starting.
            while (cantoopen){
                Command command = Vispect_SDK_CommandCenter.createCommand(100, 3);
                Vispect_SDK_AppContext.getInstance().send(command.toCode());
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * This mirrors the open runnable. It sends (100, 2) until action "02" clears cantClose.
     */
    Runnable closeLisentFosDevice = new Runnable() {
        @Override
        public void run() {
            if (!Vispect_SDK_AppConfig.getInstance(Vispect_SDK_AppContext.getInstance().getContext()).isBleConnected()){
                return;
            }

            cantoopen = false;
            cantClose = true;
            while (cantClose){
                Command command = Vispect_SDK_CommandCenter.createCommand(100, 2);
                Vispect_SDK_AppContext.getInstance().send(command.toCode());
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };


    /**
     * Both flags start as true. Each runnable sets its own flag on start, so the starting values
     * only matter before the first run.
     */
    public static boolean cantoopenForOBD = true; //能
    public static boolean cantCloseForOBD = true;
    /**
     * Resends (100, 1) every 2 seconds until action "01" clears cantoopenForOBD.
     */
    Runnable openLisentForOBD = new Runnable() {
        @Override
        public void run() {
            if (!Vispect_SDK_AppConfig.getInstance(Vispect_SDK_AppContext.getInstance().getContext()).isBleConnected()){
                return;
            }

            cantoopenForOBD = true;
            cantCloseForOBD = false;
            while (cantoopenForOBD){
                Command command = Vispect_SDK_CommandCenter.createCommand(100, 1);
                Vispect_SDK_AppContext.getInstance().send(command.toCode());
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Resends (100, 0) until action "00" clears cantCloseForOBD.
     */
    Runnable closeLisentForOBD = new Runnable() {
        @Override
        public void run() {
            if (!Vispect_SDK_AppConfig.getInstance(Vispect_SDK_AppContext.getInstance().getContext()).isBleConnected()){
                return;
            }

            cantoopenForOBD = false;
            cantCloseForOBD = true;
            while (cantCloseForOBD){
                Command command = Vispect_SDK_CommandCenter.createCommand(100, 0);
                Vispect_SDK_AppContext.getInstance().send(command.toCode());
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };


    //上报突破数据
    public void setOBDCrackData(final String nowOBDValue, final SetOBDCrackDataCallback callback){
        // Runs this sequence on a pool thread. It closes the realtime stream, then waits 1 s and
        // sends the value as command (99, 0), then waits 1 s and reopens the stream. The write's
        // outcome comes later, through notification 99 or another reply name, to
        // setOBDCrackcallback.
        setOBDCrackcallback = callback;
        Vispect_SDK_AppContext.getInstance().getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                closeRealtimeDataStream(new OBDDebugCallback() {
                    @Override
                    public void onGetResult(boolean result) {
                        // result is the close reply. A result other than "0000" on action "02"
                        // skips the write and reports 1090 instead.
                        if (result){
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            Command command = Vispect_SDK_CommandCenter.createCommand(nowOBDValue, 99, 0);
                            Vispect_SDK_AppContext.getInstance().send(command.toCode());
                        }else {
                            if (callback != null){
                                callback.onFail(1090);
                            }
                        }


                        //然后再打开
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Passing null replaces the callback field, so the replies to this reopen
                        // reach no callback.
                        openRealtimeDataStream(null);
                    }

                    @Override
                    public void onGetCANData(byte[] id, byte[] value) {

                    }
                });
            }
        });

    }
    /**
     * This is the same sequence as setOBDCrackData, except the value is sent as command (99, 4).
     */
    public void setG2OBDCrackData(final String nowOBDValue, final SetOBDCrackDataCallback callback){
        setOBDCrackcallback = callback;
        Vispect_SDK_AppContext.getInstance().getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                closeRealtimeDataStream(new OBDDebugCallback() {
                    @Override
                    public void onGetResult(boolean result) {
                        if (result){
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            Command command = Vispect_SDK_CommandCenter.createCommand(nowOBDValue, 99, 4);
                            Vispect_SDK_AppContext.getInstance().send(command.toCode());
                        }else {
                            if (callback != null){
                                callback.onFail(1090);
                            }
                        }


                        //然后再打开
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        openRealtimeDataStream(null);
                    }

                    @Override
                    public void onGetCANData(byte[] id, byte[] value) {

                    }
                });
            }
        });

    }

    //清除故障码
    public void clearOBDErrorcode(SetOBDCrackDataCallback callback){
        // Sends at once without closing the stream. Whichever of 99, SETOBDGBINFORM or
        // CLEAROBDERRORCODE arrives next goes to this callback.
        setOBDCrackcallback = callback;
        Command command = Vispect_SDK_CommandCenter.createCommand(99, 5);
        Vispect_SDK_AppContext.getInstance().send(command.toCode());
    }



    /**
     * Shared by all three write and clear methods. Each call overwrites it.
     */
    private SetOBDCrackDataCallback setOBDCrackcallback;

    @Override
    public void update(Observable o, Object arg) {
        Vispect_SDK_NotifyCenter.NotificationData data = (Vispect_SDK_NotifyCenter.NotificationData)arg;
        if (String.valueOf(100).equalsIgnoreCase(data.getName())){
            String msg = (String) data.getObject();
            // The payload has the form "action;result". For example, "02;0000" gives action "02"
            // and result "0000", so onGetResult(true) is called. A payload without ';' throws at
            // value[1].
            String[] value = msg.split(";");
            String action = value[0];
            String result = value[1];
            if (action.equals("02")){
                cantClose = false;
                if (result.equals("0000")){
                    if (callback != null){
                        callback.onGetResult(true);
                    }
                }else {
                    if (callback != null){
                        callback.onGetResult(false);
                    }
                }
                return;
            }
            // There is no return in this branch. After it, the "01" and "00" checks fail and the
            // method reaches the return at the end of the 100 block.
            if (action.equals("03")){
                cantoopen = false;
                if (result.equals("0000")){
                    if (callback != null){
                        callback.onGetResult(true);
                    }
                }else {
                    if (callback != null){
                        callback.onGetResult(false);
                    }
                }
            }

            if (action.equals("01")){
                cantoopenForOBD = false;
                if (result.equals("0000")){
                    if (callback != null){
                        callback.onGetResult(true);
                    }
                }else {
                    if (callback != null){
                        callback.onGetResult(false);
                    }
                }
                return;
            }
            if (action.equals("00")){
                cantCloseForOBD = false;
                if (result.equals("0000")){
                    if (callback != null){
                        callback.onGetResult(true);
                    }
                }else {
                    if (callback != null){
                        callback.onGetResult(false);
                    }
                }
                return;
            }
            return;
        }
        if (String.valueOf(170).equalsIgnoreCase(data.getName())){
            // The object must be a boxed Integer. Values other than 0 to 3 are logged and ignored.
            int opt = (int)data.getObject();
            Vispect_SDK_XuLog.e(TAG, "收到操作指令：" + opt);
            switch (opt){
                case 0:
                    Vispect_SDK_AppContext.getInstance().getCachedThreadPool().execute(closeLisentForOBD);
                    break;
                case 1:
                    Vispect_SDK_AppContext.getInstance().getCachedThreadPool().execute(openLisentForOBD);
                    break;
                case 2:
                    Vispect_SDK_AppContext.getInstance().getCachedThreadPool().execute(closeLisentFosDevice);
                    break;
                case 3:
                    Vispect_SDK_AppContext.getInstance().getCachedThreadPool().execute(openLisentFosDevice);
                    break;
            }
            return;
        }
        if (String.valueOf(101).equalsIgnoreCase(data.getName())){

            String strInput = (String) data.getObject();
            // The hex-style string becomes bytes. Its first part is the CAN id and the next part
            // is the value, each cut out by subBytes with the bounds shown.
            byte[] content = Vispect_SDK_CodeUtil.stringToByte(strInput);
            byte[] id = Vispect_SDK_CodeUtil.subBytes(content, 0, 4);
            byte[] value = Vispect_SDK_CodeUtil.subBytes(content, 4, 8);
            if (callback != null){
                callback.onGetCANData(id, value);
            }
            return;
        }

        if ("OBDCRACKVALUEPOST".equalsIgnoreCase(data.getName())){
            String type = (String) data.getObject();
            // While verification is off, these events are dropped. Types other than the four
            // listed are dropped too.
            if (cantoget){
                if (type.equals("LIGHTRIGHT")){
                    if (verificationCallback != null){
                        verificationCallback.onHasOperation("LIGHTRIGHT");
                    }
                    return;
                }
                if (type.equals("LIGHTLEFT")){
                    if (verificationCallback != null){
                        verificationCallback.onHasOperation("LIGHTLEFT");
                    }
                    return;
                }
                if (type.equals("WIPER")){
                    if (verificationCallback != null){
                        verificationCallback.onHasOperation("WIPER");
                    }
                    return;
                }
                if (type.equals("BRAKE")){
                    if (verificationCallback != null){
                        verificationCallback.onHasOperation("BRAKE");
                    }
                    return;
                }
            }
            return;
        }


        if (String.valueOf(99).equalsIgnoreCase(data.getName())){
            String msg = (String) data.getObject();
            // Only "0000" counts as success. Any other reply reports a fixed 1091.
            if (msg.equals("0000")){
                if (setOBDCrackcallback != null){
                    setOBDCrackcallback.onSuccess();
                }
            }else {
                if (setOBDCrackcallback != null){
                    setOBDCrackcallback.onFail(1091);
                }
            }
            return;
        }

        // From here on the name is matched case-sensitively, unlike the earlier branches.
        if (data.getName().equals("SETOBDGBINFORM")){
            if (setOBDCrackcallback != null){
                // The payload is parsed as hex. For example, "00" calls onSuccess and "1A" calls
                // onFail(26). A non-hex payload throws NumberFormatException.
                int result = Integer.valueOf((String)data.getObject(),16);
                if (result == 0) {
                    setOBDCrackcallback.onSuccess();
                } else {
                    setOBDCrackcallback.onFail(result);
                }
            }
            return;
        }

        if (data.getName().equals("CLEAROBDERRORCODE")){
            if (setOBDCrackcallback != null){
                // This uses the same hex rule as SETOBDGBINFORM. A zero result calls onSuccess,
                // and any other value is passed to onFail as its code.
                int result = Integer.valueOf((String)data.getObject(),16);
                if (result == 0) {
                    setOBDCrackcallback.onSuccess();
                } else {
                    setOBDCrackcallback.onFail(result);
                }
            }
            return;
        }





    }


    @Override
    protected void finalize() throws Throwable {
        // Runs only when the garbage collector finalizes this object. Until then, update() keeps
        // receiving all seven notifications.
        Vispect_SDK_NotifyCenter.removeObserver("SETOBDGBINFORM",this);
        Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(100), this);
        Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(99), this);
        Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(170), this);
        Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(101), this);
        Vispect_SDK_NotifyCenter.removeObserver("OBDCRACKVALUEPOST",this);
        Vispect_SDK_NotifyCenter.removeObserver("CLEAROBDERRORCODE",this);
        super.finalize();
    }


}
