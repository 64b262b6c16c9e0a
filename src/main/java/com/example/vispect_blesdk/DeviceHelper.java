/*
 * Routes an app's control of a connected device, over Bluetooth or Wi-Fi, through one facade
 * object. initSDK checks an app id, initializes the AppContext singleton with the Android context,
 * stores that context and builds the device-info helper, and for two of the ids also the GMCX
 * helper. Most other public methods forward to one of fourteen per-feature helper fields, creating
 * the helper from the stored context on first use, so initSDK has to succeed first. Shared runtime
 * state lives in the AppContext singleton: connection type, S/F1/G2 flags and the real-view flag.
 * Results mostly return through listener callbacks. The final section caches device version
 * strings and asks an update server, on pool threads, which newer update files exist.
 */
package com.example.vispect_blesdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;

import app.Vispect_SDK_AppConfig;
import app.Vispect_SDK_AppContext;

import bean.BLEDevice;
import bean.Command;
import bean.DVRInfo;
import bean.G2DVRInfo;
import bean.ResultData;
import bean.VispectUpdateFile;

import controller.Vispect_SDK_ADASWarringDownloadClient;
import controller.Vispect_SDK_ClientDownload;
import controller.Vispect_SDK_ClientUpdata;
import controller.Vispect_SDK_CollisionDownloadClient;
import controller.Vispect_SDK_CommandCenter;
import controller.Vispect_SDK_G2VideoDownloadClient;
import controller.Vispect_SDK_MCUUpdataClient;
import controller.Vispect_SDK_NETUpdataClient;
import controller.Vispect_SDK_OBDUpdataClient;

import interf.ADASEventListener;
import interf.BleLoginListener;
import interf.CollosionVideoOperationListener;
import interf.CorrectingCallback;
import interf.DrivingVideoOperationListener;
import interf.EntranceForkParamCallback;
import interf.ForkLiftLineParamCallback;
import interf.G2DrivingVideoOperationListener;
import interf.GetADASInfoCallback;
import interf.GetADASSensitivityCallback;
import interf.GetBleInfoVersionCallback;
import interf.GetCarInfoListener;
import interf.GetDeviceBleInfoCallback;
import interf.GetDiatanceListener;
import interf.GetDsmAlarmSensitivity;
import interf.GetDsmSensitivityLevel;
import interf.GetDsmShieldingListener;
import interf.GetDsmStartSpeed;
import interf.GetG2CameraList;
import interf.GetG2CameraType;
import interf.GetHorizontalLine;
import interf.GetIPandPortCallback;
import interf.GetMCUVersionCallback;
import interf.GetNetVersionCallback;
import interf.GetSPMSpeedSpace;
import interf.GetSideLowAlarmSpeedCB;
import interf.GetSideLowspeedAlarmCallback;
import interf.GetSystemParameterCallback;
import interf.GetUDPcamera;
import interf.GetVideosTypeListener;
import interf.GetWaringParameterCallback;
import interf.MarkMachineConnectStateListener;
import interf.OBDDebugCallback;
import interf.OBDVerificationCallback;
import interf.OnDeviceConnectionStateChange;
import interf.OnGetAdjustmentsOfS;
import interf.OnGetDeviceCameraInfoListener;
import interf.OnGetDeviceCarInfoListener;
import interf.OnGetTTCWarValveCallbakc;
import interf.OnGetWifiInfo;
import interf.OnScanDeviceLisetener;
import interf.OnWifiOpenListener;
import interf.Oninit;
import interf.PointOfAreaListener;
import interf.ProgressCallback;
import interf.RealViewCallback;
import interf.ResultCallback;
import interf.ResultListner;
import interf.SetDSMListener;
import interf.SetDeviceInfoCallback;
import interf.SetOBDCrackDataCallback;
import interf.SetPointOfArea;
import interf.UpdateDeviceForSCallback;
import interf.WarringVideoOperationListener;
import interf.onGet485StatusCallback;
import interf.onGetADASAlarmConfigurationCallback;
import interf.onGetADASVoiceTypeCallback;
import interf.onGetCameraStatusCallback;
import interf.onGetCellVoltageCallback;
import interf.onGetCollisionParameterCallback;
import interf.onGetDSMModeCallback;
import interf.onGetDVRConfigurationCallback;
import interf.onGetDrivingBehaviorConfigurtionCallback;
import interf.onGetFoundationSetCallback;
import interf.onGetGPSSensorConfigurationCallback;
import interf.onGetGPS_VCallback;
import interf.onGetHMWTimeCallback;
import interf.onGetLanguageCallback;
import interf.onGetOBDCarIdCallback;
import interf.onGetRapidAccelerationParameterCallback;
import interf.onGetRapidDecelerationParameterCallback;
import interf.onGetRapidTurnParameterCallback;
import interf.onGetRolloverParameterCallback;
import interf.onGetSenserCallback;
import interf.onGetTCardStatusCallback;
import interf.onGetTemperatureCallback;
import interf.onGetUUIDCallback;
import interf.onGetVoiceCallback;
import interf.onGetedDevicePushData;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import okhttp3.Request;

import service.Vispect_SDK_BleService;
import service.Vispect_SDK_SocketConnectService;
import service.Vispect_SDK_WIFIService;

import utils.Vispect_SDK_Log;
import utils.Vispect_SDK_XuLog;
import utils.Vispect_SDK_XuString;

/**
 * Every helper field starts null and is filled either by initSDK or on first use, and later calls
 * reuse that same instance. A listener or callback registered through one method can therefore be
 * replaced by another method that shares the helper, as initRealView and initCalibration do with
 * realTimeHelper.
 */
public class DeviceHelper {
    private static final String TAG = "DeviceHelper";
    /**
     * Set only inside an accepted initSDK branch. A helper built lazily before that gets a null
     * context, and disconnectDevice needs it to send its broadcast.
     */
    Context context;
    private ScanBleDeviceHelper scanBleDevice;
    private LoginDeviceHelper logindevicehelper;
    private RealTimeHelper realTimeHelper;
    private WarringHelper warringHelper;
    private CarInfoHelper carinfohelper;
    private DrivingVideoHelper drivingVideoHelper;
    private DeviceInfoHelper deviceInfoHelper;
    private DeviceUpdateHelper updateHelper;
    private DeviceRemoteControlHelper remoteControlHelper;
    private DecviceOBDDebugHelper obddebugerhelper;
    /**
     * Non-null only after initSDK with the first or the fourth accepted id. Its presence is what
     * allows Wi-Fi mode, the driving-event settings, push data and the UDP, TCP and download port
     * switches below.
     */
    private GMCXHelper gmcxHelper;
    /**
     * Built by openEngineeringModel and cleared by closeEngineeringModel. Every engineering-mode
     * call reports 2000 while it is null.
     */
    private EngineeringModelHelper engineeringModelHelper;
    /**
     * Built by openTestModel and cleared by closeTestModel. Every test-mode query reports 2010
     * while it is null.
     */
    private TestingHelper testingHelper;
    private DSMHelper dsmHelper;
    
    /**
     * appid must not be null, since equals is called on it. Every accepted id initializes the
     * singleton, replaces deviceInfoHelper with a fresh instance and stores the context before
     * reporting success.
     */
    public void initSDK(final Context pContext,String appid, final Oninit lister){
    	if (appid.equals("YOUR_APP_ID_1")) {
			
    		// The singleton gets the context before any helper is constructed in this branch.
    		Vispect_SDK_AppContext.getInstance().onCreate(pContext);
            if(deviceInfoHelper!=null){
                deviceInfoHelper=null;
            }
            deviceInfoHelper = new DeviceInfoHelper(pContext);
            context=pContext;
            if(gmcxHelper!=null){
                gmcxHelper=null;
            }
            // Only this branch and the fourth one rebuild the GMCX helper. The other accepted ids
            // leave gmcxHelper as it was: null, unless an earlier initSDK call with one of these
            // two ids had set it.
            gmcxHelper=new GMCXHelper(context);
            // The listener is optional; with null, success is not reported to anyone.
            if(lister!=null){lister.onSuccess();}
		}
    	else if (appid.equals("YOUR_APP_ID_2")) {
			
    		Vispect_SDK_AppContext.getInstance().onCreate(pContext);
            if(deviceInfoHelper!=null){
                deviceInfoHelper=null;
            }
            deviceInfoHelper = new DeviceInfoHelper(pContext);
            context=pContext;
            if(lister!=null){lister.onSuccess();}
			
		}
    	else if (appid.equals("YOUR_APP_ID_3")) {
			
    		Vispect_SDK_AppContext.getInstance().onCreate(pContext);
            if(deviceInfoHelper!=null){
                deviceInfoHelper=null;
            }
            deviceInfoHelper = new DeviceInfoHelper(pContext);
            context=pContext;
            if(lister!=null){lister.onSuccess();}
		}
    	else if (appid.equals("YOUR_APP_ID_4")) {
			
    		Vispect_SDK_AppContext.getInstance().onCreate(pContext);
            if(deviceInfoHelper!=null){
                deviceInfoHelper=null;
            }
            deviceInfoHelper = new DeviceInfoHelper(pContext);
            context=pContext;
            if(gmcxHelper!=null){
                gmcxHelper=null;
            }
            gmcxHelper=new GMCXHelper(context);
            if(lister!=null){lister.onSuccess();}
			
		}else if (appid.equals("YOUR_APP_ID_5")) {
			
                    Vispect_SDK_AppContext.getInstance().onCreate(pContext);
            if(deviceInfoHelper!=null){
                deviceInfoHelper=null;
            }
            deviceInfoHelper = new DeviceInfoHelper(pContext);
            context=pContext;
            if(lister!=null){lister.onSuccess();}
			
		}
    	else {
			// An unknown id changes no field at all. A context and helpers left by an earlier
			// successful call stay in place, and a non-null listener gets 1042.
			if(lister!=null){lister.onFail(1042);}
		}
        
        
    }
    
    /**
    *获取SDK版本号
    */
    public int getSDKVersionCode(){
        return 8;
    }
    /**
    *获取SDK版本描述
    */
    public String getSDKVersionName(){
        return  "vispect_sdk_v_1.0.15_beta_201904221015";
    }
    /**
    *设置设备连接状态监听
    */
    public void setDeviceConnectStateListener(OnDeviceConnectionStateChange conntionStateListener){
        Vispect_SDK_AppContext.getInstance().setConntionStateListener( conntionStateListener);
    }
    /**
    *获取当前连接的设备类型
    * 返回：1—普通设备 2—S系列设备 3-F1设备
    */
    public int getDeviceType(){
        // S is tested before F1, so a device flagged as both reports 2. A device with neither flag
        // reports 1.
        if(Vispect_SDK_AppContext.getInstance().isS()){
            return 2;
        }else if(Vispect_SDK_AppContext.getInstance().isF1()){
            return 3;
        }
        return 1;
    }
    public boolean isConnectedDevice(){
       // Reads the connection flag from the config bound to the singleton's context, not from this
       // object's context field.
       return Vispect_SDK_AppConfig.getInstance(Vispect_SDK_AppContext.getInstance().getContext()).isBleConnected();
    }
    //-----S系列设备特殊参数处理-----
    /**
    *从S系列设备获取地平线中心点及安装补偿值
    * listener 本次操作的监听器
    */
    public void getAdjustmentsDataOfS(OnGetAdjustmentsOfS listener){
        if(deviceInfoHelper!=null){
            deviceInfoHelper.getAdjustmentsDataOfS(listener);
        }else{
            // Reached only when initSDK never succeeded, because every accepted initSDK branch
            // builds this helper. The new helper then receives a null context.
            deviceInfoHelper =new DeviceInfoHelper(context);
            deviceInfoHelper.getAdjustmentsDataOfS(listener);
        }
    }

    /**
     * 开始车道学习
     * @param callback
     */
    public void startCorrecting(CorrectingCallback callback){
        // startCorrecting, getCorrectingProgress and getCenterPoint all use this one helper.
        // Progress and centre-point queries therefore reach the same instance that started lane
        // learning.
        if(deviceInfoHelper==null){
            deviceInfoHelper =new DeviceInfoHelper(context);
        }
        deviceInfoHelper.startCorrecting(callback);
    }

    /**
     * 查询车道学习进度
     * @param callback
     */
    public void getCorrectingProgress(CorrectingCallback callback){
        if(deviceInfoHelper==null){
            deviceInfoHelper =new DeviceInfoHelper(context);
        }
        deviceInfoHelper.getCorrectingProgress(callback);
    }

    /**
     * 查询车道学习中心点
     * @param callback
     */
    public void getCenterPoint(CorrectingCallback callback){
        if(deviceInfoHelper==null){
            deviceInfoHelper =new DeviceInfoHelper(context);
        }
        deviceInfoHelper.getCenterPoint(callback);
    }

    /**
    *修改S系列设备的地平线中心点及安装补偿值
    *  listener 本次操作的监听器 
    */
    public void setAdjustmentsDataOfS(String w, String h, String l, String tx, String ty, String tz, String rx, String ry, String rz, OnGetAdjustmentsOfS listener){
        // All nine values go through as the caller's strings. This class neither parses nor
        // range-checks them.
        if(deviceInfoHelper!=null){
                deviceInfoHelper.setAdjustmentsDataOfS(w,h,l,tx,ty,tz,rx,ry,rz,listener);
        }else{
            deviceInfoHelper =new DeviceInfoHelper(context);
            deviceInfoHelper.setAdjustmentsDataOfS(w,h,l,tx,ty,tz,rx,ry,rz,listener);
        }
    }

    public void getDeviceWifiNameAndPassword(OnWifiOpenListener wifiopenlister){
      if(deviceInfoHelper!=null){
                deviceInfoHelper.getDeviceWifiNameAndPassword(wifiopenlister);
      }else{
           deviceInfoHelper =new DeviceInfoHelper(context);
           deviceInfoHelper.getDeviceWifiNameAndPassword(wifiopenlister);
      }
      
    }
    
    /**
     * Answers at once from the name and password held in the config for the stored context; it
     * does not query the device. With a null callback nothing happens.
     */
    public void getDeviceBleNameAndPassword(GetDeviceBleInfoCallback callback){
        if (callback!=null) {
            callback.onGetNameAndPassword(Vispect_SDK_AppConfig.getInstance(context).getBle_name(), Vispect_SDK_AppConfig.getInstance(context).getBle_paw());
        }
    }
    
    //-----设备连接和操作权限接口-----
    /**
    *主动断开设备连接
    */
    public void disconnectDevice(){
        // Announces the disconnect by broadcast, carrying the current device address, before
        // asking the BLE object to drop that address. This needs the context set by initSDK.
        Intent broadcast = new Intent("com.xtremeprog.sdk.ble.gatt_disconnected");
        broadcast.putExtra("ADDRESS",Vispect_SDK_BleService.getDeviceAddress());
        context.sendBroadcast(broadcast);
        Vispect_SDK_AppContext.getInstance().getmBle().disconnect(Vispect_SDK_BleService.getDeviceAddress()); 
    }
    
    /**
    *扫描蓝牙设备
    */
    public void startScanDevice(OnScanDeviceLisetener scanlister){
          // Only the first call hands its listener to the constructor. Every call, the first
          // included, also passes its own listener to starScanDevice, so the latest scan uses the
          // latest listener.
          if(scanBleDevice==null){
               scanBleDevice=new ScanBleDeviceHelper(context,scanlister);
          }
          scanBleDevice.starScanDevice(scanlister);
    }
    
    /**
    *停止扫描蓝牙设备
    */
    public void stopScanDevice(){
        // Does nothing if no scan was ever started through this object.
        if(scanBleDevice!=null){
            scanBleDevice.stopScanDevice();
        }
    }
    /**
    * 连接蓝牙
    */
    public void loginDevice(BLEDevice device,BleLoginListener listener){
        if(logindevicehelper==null){
            logindevicehelper=new LoginDeviceHelper(context);
        }
        // The returned config instance is not used. Only the call itself precedes the static
        // setter on the next line.
        Vispect_SDK_AppConfig.getInstance(Vispect_SDK_AppContext.getInstance().getContext());
        // Each login resets the stored device name to the same fixed text, before the helper
        // starts connecting.
        Vispect_SDK_AppConfig.setDEVICE_NAME("unkonwDevoce");//设置设备名称
        logindevicehelper.LoginDevice(device,listener);
    }
    
    /**
    * 手动输入密码后调用登录
    */
    public void loginDeviceByPassword(BLEDevice device,String password,BleLoginListener listener){
      // The password is written to the config before the login call, whatever that login's
      // outcome.
      Vispect_SDK_AppConfig.getInstance(context).setBle_paw(password);
      if(logindevicehelper!=null){
          logindevicehelper.LoginDevice(device,listener);
      }else{
          logindevicehelper=new LoginDeviceHelper(context);
          logindevicehelper.LoginDevice(device,listener);
      }
    }
    
    /**
     * 取消蓝牙连接事件
     */
    public void canCelLoginDevice(){
        // When no login helper exists yet, one is built just so cancelLogin still runs.
        if(logindevicehelper!=null){
            logindevicehelper.cancelLogin();
        }else{
            logindevicehelper=new LoginDeviceHelper(context);
            logindevicehelper.cancelLogin();
        }
    }

    /**
     * 当SDK返回密码错误时，调用此接口可重新进行登录
     * @param password
     */
    public void reLoginBleDevice(String password,BLEDevice device,BleLoginListener listener){
        // Unlike loginDeviceByPassword, this neither stores the password nor logs in when no login
        // helper exists, and the listener hears nothing. It acts only after an earlier login or
        // cancel call has built the helper.
        if(logindevicehelper!=null){
            Vispect_SDK_AppConfig.getInstance(context).setBle_paw(password);
            logindevicehelper.LoginDevice(device,listener);
        }
    }
    
    /**
    *释放登录蓝牙所使用的资源
    */
    public void releaseLoginBle(){
        // Leaves the helper in place, so a later login or getLanguage call reuses the released
        // instance.
        if(logindevicehelper!=null){
        logindevicehelper.release();
        }
    }
    
    //-----设备实时图像接口-----
    /**
     * 初始化设备实时的显示宿主
     */
    public void initRealView(RealViewCallback callback){
        // realTimeHelper is shared with initCalibration and with the area, horizon, distance,
        // camera and side-alarm calls. A later call with another callback swaps the callback on
        // the same instance.
        if(realTimeHelper==null){
            realTimeHelper=new RealTimeHelper(context,callback);
        }else{
            realTimeHelper.setCallback(callback);
        }
    }
  
    /**
    *开始实时播放
    */
    public void startRealView(){
        // Does nothing until some call has built realTimeHelper.
        if(realTimeHelper!=null){
            realTimeHelper.startPlay();
        }
    }
    
    /**
    *停止实时播放
    */
    public void stopRealView(){
        if(realTimeHelper!=null){
            realTimeHelper.stopPlay();
        }
    }
    
    /**
    * 开启实时图像
    */
    public void openDeviceRealViewMode(OnWifiOpenListener wifiopenlister){
        // The flag is set before the transport check. It stays set even when opening fails below,
        // until closeDeviceRealViewMode clears it.
        Vispect_SDK_AppContext.getInstance().setInReadViewMode(true);
        // Transport 0 goes through the real-time helper and transport 1 through the Wi-Fi service.
        // For any other value only the flag changes and the listener is never called.
        switch (Vispect_SDK_AppContext.getInstance().getCOMMUNICATION_TYPE()) {
        case 0:
            // While the socket connection service is running, real view is refused with 1031 to a
            // non-null listener.
            if(Vispect_SDK_SocketConnectService.running){
                if(wifiopenlister!=null){
                    wifiopenlister.onFail(1031);
                }
            }else{
                if(realTimeHelper!=null){
                    // false selects real view. openDeviceCalibrationMode runs the same call with
                    // true.
                    realTimeHelper.openDeviceRealTime(wifiopenlister,false);
                }else{
                   // Built with a null callback when no init call came first; initRealView can set
                   // the callback afterwards.
                   realTimeHelper=new RealTimeHelper(context,null);
                   realTimeHelper.openDeviceRealTime(wifiopenlister,false);
                }
            }
            break;
        case 1:
            // When the Wi-Fi service is marked as needing to close, the result is 1040. Otherwise
            // real view is started on the service, and this method calls the listener on neither
            // path.
            if (Vispect_SDK_WIFIService.isNeedClose) {
                if(wifiopenlister!=null){wifiopenlister.onFail(1040);
                    
                }
                
            } else {
                Vispect_SDK_WIFIService.startRealView();
            }
            break;
        }
        
    }
    
    /**
    *关闭实时图像
    */
    public void closeDeviceRealViewMode(){
        // The flag is cleared first. On transport 0, nothing more happens if no real-time helper
        // was ever built.
        Vispect_SDK_AppContext.getInstance().setInReadViewMode(false);
        switch (Vispect_SDK_AppContext.getInstance().getCOMMUNICATION_TYPE()) {
        case 0:
            if(realTimeHelper!=null){
                realTimeHelper.closeDeviceRealTime(false);
            }
            break;
        case 1:
            Vispect_SDK_WIFIService.stopRealView();
            break;
        default:
            break;
        }
        
    }
    
    //-----ADAS报警监听接口-----
    /**
    *监听ADAS报警事件
    */
    public void openADASEventListener(ADASEventListener listener){
        // A second call passes its new listener to start on the same WarringHelper.
        if(warringHelper==null){
            warringHelper=new WarringHelper(context);
        }
        warringHelper.start(listener);
    }
    
    /**
    *关闭ADAS报警监听
    */
    public void closeADASEventListener(){
        if(warringHelper!=null){
            warringHelper.stop();
        }
    }
    
    /**
     * 停止报警监听
     */
    public void stopWarringListenter(){
        // Has the same effect as closeADASEventListener.
        if(warringHelper!=null){
          warringHelper.stop();
        }
    }
    
    //-----设备状态信息获取-----
    /**
    *车辆状态监听
    */
    public void getCarInfoData(GetCarInfoListener listener){
        if(carinfohelper==null){
             carinfohelper=new CarInfoHelper(context);
        }
        // The device app version decides the data path. For example, 13002 goes to
        // getCarInfoDataByF1 and 12999 to getCarinfo.
        if(getDeviceAPPVersion()>=13000){
            carinfohelper.getCarInfoDataByF1(listener);
        }else{
            carinfohelper.getCarinfo(listener);
        }  
    }
    
    //-----行车记录仪接口-----
    
    /**
    *获取设备中的行车记录列表
    *pageIndex：要获取的页下标
    *pageSize：每页的项目数
    *listener：监听对象
    */
    public void getDVRLists(int pageIndex,int pageSize, DrivingVideoOperationListener listener){
        // The page index and size go to the helper unchanged.
        if(drivingVideoHelper!=null){
            drivingVideoHelper.getVideos( pageIndex, pageSize, listener);
        }else{
              drivingVideoHelper=new DrivingVideoHelper(context);
              drivingVideoHelper.getVideos( pageIndex, pageSize, listener);
        }
    }
    
    /**
    *进入下载行车记录模式
    */
    public void openDeviceDownloadDVRMode(OnWifiOpenListener listener){
        // Builds the video helper if needed, so the list, lock and download calls that follow
        // share it.
        if(drivingVideoHelper!=null){
            drivingVideoHelper.openDeviceWifi(listener);
        }else{
              drivingVideoHelper=new DrivingVideoHelper(context);
              drivingVideoHelper.openDeviceWifi(listener);
        }
    }
    
    /**
    *锁定或解锁行车记录文件
    *carcorderinfo：传入已从设备获取的视频文件
    *lock：true为锁定，false为解锁
    *listener：监听对象
    */
    public void lockDVR(DVRInfo carcorderinfo, boolean lock, DrivingVideoOperationListener listener){
        if(drivingVideoHelper!=null){
            drivingVideoHelper.lockeorunlock( carcorderinfo,  lock,  listener);
        }else{
              drivingVideoHelper=new DrivingVideoHelper(context);
              drivingVideoHelper.lockeorunlock( carcorderinfo,  lock,  listener);
        }
    }
    
    /**
    *锁定或解锁G2设备的视频文件
    *g2carcorderinfo：传入已从设备获取的视频文件
    *lock：true为锁定，false为解锁
    *listener：监听对象
    */
    public void lockG2DVR(G2DVRInfo g2carcorderinfo, boolean lock, DrivingVideoOperationListener listener){
        if(drivingVideoHelper!=null){
            drivingVideoHelper.lockorunlockg2( g2carcorderinfo,  lock,  listener);
        }else{
              drivingVideoHelper=new DrivingVideoHelper(context);
              drivingVideoHelper.lockorunlockg2( g2carcorderinfo,  lock,  listener);
        }
    }
    
    /**
    * 下载指定的行车记录
    */
    public Vispect_SDK_ClientDownload downloadDVR(String fileName, ProgressCallback callback){
        // Returns null rather than building a helper. A download therefore starts only after a
        // call such as getDVRLists or openDeviceDownloadDVRMode has created the video helper,
        // whereas the collision and alarm downloads below create it themselves.
        if(drivingVideoHelper!=null){
            return  drivingVideoHelper.downloadAVideo( fileName,  callback);
        }
        return null;
    }
    
    /**
    * 下载指定的碰撞事件多媒体文件
    * callback 下载进度回调
    */
    public Vispect_SDK_CollisionDownloadClient downCollisionMultiMediaFile(int type, String fileName, ProgressCallback callback) {
        // The returned client stays with the caller as its handle on this download.
        if (drivingVideoHelper != null) {
            return drivingVideoHelper.downCollisionMultiMediaFile(type,fileName,callback);
        } else {
            drivingVideoHelper = new DrivingVideoHelper(context);
            return drivingVideoHelper.downCollisionMultiMediaFile(type,fileName,callback);
        }

    }
    
    /**
    * 下载指定的报警视频文件
    *  callback 下载进度回调
    */
    public Vispect_SDK_ADASWarringDownloadClient downADASWarringVideoFile(int type, String fileName, ProgressCallback callback) {
        if (drivingVideoHelper != null) {
            return drivingVideoHelper.downADASWarringVideoFile(type,fileName,callback);
        } else {
            drivingVideoHelper = new DrivingVideoHelper(context);
            return drivingVideoHelper.downADASWarringVideoFile(type,fileName,callback);
        }

    }

    /**
     * With no video helper, the callback gets error 1 at once, so it must not be null.
     */
    public void resetDownloadCallback(String fileName,  ProgressCallback callback){
        if(drivingVideoHelper!=null){
            drivingVideoHelper.resetDownloadCallback( fileName, callback);
        }else{
               callback.onErro(1);
        }
    }
    
    /**
    *退出下载模式
    */
    public void closeDeviceDownloadDVRMode(){
        if(drivingVideoHelper!=null){
                // Transport 1 closes the download port. Transport 0 and any other value close
                // device Wi-Fi. With no video helper nothing happens.
                switch (Vispect_SDK_AppContext.getInstance().getCOMMUNICATION_TYPE()) {
                case 0:
                    drivingVideoHelper.closeDeviceWifi();
                    break;
                case 1:
                    drivingVideoHelper.closeDownloadProt();
                    break;
                default:
                    drivingVideoHelper.closeDeviceWifi();
                    break;
                }
        }
    }
    
    //-----相机标定-----
    
    /**
     * 初始化相机标定实时画面宿主
     * @param callback
     */
    public void initCalibration(RealViewCallback callback){
        // Uses the same helper as initRealView, so whichever of the two ran last owns the
        // callback.
        if(realTimeHelper==null){
            realTimeHelper=new RealTimeHelper(context,callback);
        }else{
            realTimeHelper.setCallback(callback);
        }
    }
    
    /**
    *进入相机标定模式
    */
    public void openDeviceCalibrationMode(OnWifiOpenListener wifiopenlister){
                 Vispect_SDK_AppContext.getInstance().setInReadViewMode(true);
                 // Unlike real view, transport 1 starts calibration on the Wi-Fi service without
                 // checking whether it needs to close, and the listener is not called on that
                 // path.
                 switch (Vispect_SDK_AppContext.getInstance().getCOMMUNICATION_TYPE()) {
                 case 0:
                     if(Vispect_SDK_SocketConnectService.running){
                         // The same socket-service block as real view, with the same code 1031.
                         if(wifiopenlister!=null){wifiopenlister.onFail(1031);}
                     }else{
                         if(realTimeHelper!=null){
                             // true selects calibration on the path real view shares.
                             realTimeHelper.openDeviceRealTime(wifiopenlister,true);
                         }else{
                            realTimeHelper=new RealTimeHelper(context,null);
                            realTimeHelper.openDeviceRealTime(wifiopenlister,true);
                         }
                     }
                     break;
                 case 1:
                     Vispect_SDK_WIFIService.startCalibration();
                     break;
                 }        
        
    }
    
    /**
    *开始标定
    */
    public void startCalibration(){
        // Makes the same startPlay call as startRealView.
        if(realTimeHelper!=null){
            realTimeHelper.startPlay();
        }
    }
    
    /**
    *停止标定
    */
    public void stopCalibration(){
        if(realTimeHelper!=null){
            realTimeHelper.stopPlay();
        }
    }
    
    /**
    *退出相机标定模式
    */
    public void closeDeviceCalibrationMode(){
        // Clears the same real-view flag that openDeviceCalibrationMode set.
        Vispect_SDK_AppContext.getInstance().setInReadViewMode(false);
        switch (Vispect_SDK_AppContext.getInstance().getCOMMUNICATION_TYPE()) {
           case 0:
               if(realTimeHelper!=null){
                   // true matches the value used when calibration mode was opened.
                   realTimeHelper.closeDeviceRealTime(true);
               }
               break;
           case 1:
               Vispect_SDK_WIFIService.stopCalibration();
               break;
           default:
               break;
           }
        
    }
    
    
    
    
    //-----相机标定关键参数设置-----
    
    /**
     * 获取车辆参数
     * listener 与操作状态监听
     */
    public void getCarPara(OnGetDeviceCarInfoListener listener){
        // Like the other device-info calls, builds the helper on the spot from the stored context
        // when it is missing, then forwards.
        if(deviceInfoHelper!=null){
               deviceInfoHelper.getCarInfo( listener);
        }else{ deviceInfoHelper=new DeviceInfoHelper(context);
             deviceInfoHelper.getCarInfo( listener);
     }
    }
    
    /**
     * 获取摄像头参数
     * listener 与操作状态监听
     */
    public void getCameraPara(OnGetDeviceCameraInfoListener listener){
        if(deviceInfoHelper!=null){
              deviceInfoHelper.getCameraInfo( listener);
        }else{
         deviceInfoHelper=new DeviceInfoHelper(context);
          deviceInfoHelper.getCameraInfo( listener);
        }
      
    }
    
    /**
     * 设置车辆参数
     * 车宽、车高、车长
     * callback
     */
    public void setCarPara(int width,int hight,int length, SetDeviceInfoCallback callback){
        // Width, height and length go through as given, with no range check in this class.
        if(deviceInfoHelper!=null){
            deviceInfoHelper.setCarInfo( width, hight, length,  callback);
        
        }else{
            deviceInfoHelper=new DeviceInfoHelper(context);
            deviceInfoHelper.setCarInfo( width, hight, length,  callback);
        } 
    }
    
    /**
     * 设置摄像头参数
     */
    public void setCameraPara(int center, int hight, int front, SetDeviceInfoCallback callback){
        // Logs the three values before the helper sends them.
        Vispect_SDK_XuLog.e("center:"+center+"    hight:"+hight+"    front:"+front);
        if(deviceInfoHelper!=null){
            deviceInfoHelper.setCameraInfo(center,hight,front,callback);
        }else{
            deviceInfoHelper=new DeviceInfoHelper(context);
            deviceInfoHelper.setCameraInfo(center,hight,front,callback);
        }
        
    }
    
    
    //-----设备信息修改接口-----
    
    /**
     * 设置设备密码
     * passwrod 设备密码
     * callback 设置操作的监听对象
     */
    public void setDevicePassword(String passwrod, SetDeviceInfoCallback callback){
    	  // A missing helper is built and the call proceeds, the same as for the name and Wi-Fi
    	  // setters that follow.
    	  if(deviceInfoHelper!=null){
    		  deviceInfoHelper.setDevicePassWord(passwrod, callback);
    	  }else{
    		  deviceInfoHelper=new DeviceInfoHelper(context);
    		  deviceInfoHelper.setDevicePassWord(passwrod, callback);
    	  }
    }
    
    /**
     * 设置设备名
     * @param name 设备名称
     * callback 操作监听器
     * 
     */
    public void setDeviceName(String name, SetDeviceInfoCallback callback){
      if(deviceInfoHelper!=null){
       deviceInfoHelper.setDeviceName( name,  callback);
      }else{
       deviceInfoHelper=new DeviceInfoHelper(context);
       deviceInfoHelper.setDeviceName( name,  callback);
      }
    }
    
    /**
     * 设置设备wifi名称
     */
    public void setDeviceWifiName(String name, SetDeviceInfoCallback callback){
       if(deviceInfoHelper!=null){
           deviceInfoHelper.setDeviceWifiName( name,  callback);
       }else{
          deviceInfoHelper=new DeviceInfoHelper(context);
           deviceInfoHelper.setDeviceWifiName( name,  callback);
       }
       
    }
    
    /**
     * 设置WiFi密码
     */
   public void setDeviceWifiPassword(String passwrod, SetDeviceInfoCallback callback){
      if(deviceInfoHelper!=null){
          deviceInfoHelper.setDeviceWifiPassWord( passwrod,  callback);
      }else{
          deviceInfoHelper=new DeviceInfoHelper(context);
           deviceInfoHelper.setDeviceWifiPassWord( passwrod,  callback);
      }
     
   }
    
    
    //-----报警敏感度设置-----
       public void setADASSensitivityLevel(int ldw,int fcw,int pcw,SetDeviceInfoCallback callback){
           // On an S device nothing is sent and the callback never fires. The S variant is
           // setWaringSLAndSSForS.
           if(deviceInfoHelper!=null){
                if (!Vispect_SDK_AppContext.getInstance().isS()) {
                    deviceInfoHelper.setSensitivityLeve( ldw, fcw, pcw, callback);
                }
              }else{
               deviceInfoHelper=new DeviceInfoHelper(context);
               if (!Vispect_SDK_AppContext.getInstance().isS()) {
                   deviceInfoHelper.setSensitivityLeve( ldw, fcw, pcw, callback);
               }
             }
       }


    public void setWaringSLAndSSForS(int sl_ldw,int sl_fcw,int ss_ldw,int ss_fcw,SetDeviceInfoCallback callback){
        // Logs the four values first. The helper is called only on an S device, and on any other
        // device the callback never fires.
        Vispect_SDK_XuLog.e("设置过去的值："+sl_ldw+"   "+sl_fcw+"    "+ss_ldw+"    "+ss_fcw);
        if(deviceInfoHelper!=null){
            if (Vispect_SDK_AppContext.getInstance().isS()) {
                deviceInfoHelper.setWaringSLAndSSForS( sl_ldw, sl_fcw, ss_ldw, ss_fcw, callback);
            }
        }else{
            deviceInfoHelper=new DeviceInfoHelper(context);
            if (Vispect_SDK_AppContext.getInstance().isS()) {
                deviceInfoHelper.setWaringSLAndSSForS( sl_ldw, sl_fcw, ss_ldw, ss_fcw, callback);
            }
        }
    }

    /**
     * Reads only on an S device. Elsewhere the callback is never answered.
     */
    public void getWaringSLAndSSForS(GetWaringParameterCallback callback){
        if(deviceInfoHelper!=null){
            if (Vispect_SDK_AppContext.getInstance().isS()) {
                deviceInfoHelper.getWarParFors(callback);
            }
        }else{
            deviceInfoHelper=new DeviceInfoHelper(context);
            if (Vispect_SDK_AppContext.getInstance().isS()) {
                deviceInfoHelper.getWarParFors(callback);
            }
        }
    }

    /**
     * The non-S counterpart of getWaringSLAndSSForS; on an S device the callback never fires.
     */
    public void getADASSensitivityLevel(GetADASSensitivityCallback callback) {
        if(deviceInfoHelper!=null){
            if (!Vispect_SDK_AppContext.getInstance().isS()) {
                deviceInfoHelper.getSensitivityLeve( callback);
            }
        }else{
            deviceInfoHelper=new DeviceInfoHelper(context);
            if (!Vispect_SDK_AppContext.getInstance().isS()) {
                deviceInfoHelper.getSensitivityLeve( callback);
            }
        }
    }

    //报警触发速度设置
    public void setADASSpeedThreshold(int ldw,int fcw,int pcw,SetDeviceInfoCallback callback){
      // Sent whatever the device type, whereas GetADASSpeedThreshold below reads only on non-S
      // devices.
      if(deviceInfoHelper!=null){
       deviceInfoHelper.setStartSpeed( ldw, fcw, pcw, callback);
      }else{
       deviceInfoHelper=new DeviceInfoHelper(context);
       deviceInfoHelper.setStartSpeed( ldw, fcw, pcw, callback);
      }
    }
    
    
    /**
     * On an S device neither branch calls the helper, so the callback is never answered.
     */
    public void GetADASSpeedThreshold(GetADASInfoCallback callback){
        if(deviceInfoHelper!=null){
            if (!Vispect_SDK_AppContext.getInstance().isS()) {
                deviceInfoHelper.getStartSpeed(callback);
            }
        }else{
               deviceInfoHelper=new DeviceInfoHelper(context);
            if (!Vispect_SDK_AppContext.getInstance().isS()) {
                deviceInfoHelper.getStartSpeed(callback);
            }
        }
    }
    
    
    //-----设备信息获取------
    /**
     * 获取设备版本信息
     */
    public void getDeviceVersion(GetBleInfoVersionCallback callback){
          // S devices go to getVersionForS and others to getBleInfoVersion. Both answer through
          // the same six-argument callback that getVersionForCheckUpdate relies on.
          if(deviceInfoHelper!=null){
              if(Vispect_SDK_AppContext.getInstance().isS()){
                  deviceInfoHelper.getVersionForS(callback);
              }else{
                  deviceInfoHelper.getBleInfoVersion(callback);
              }   
          }else{
           deviceInfoHelper=new DeviceInfoHelper(context);
           if(Vispect_SDK_AppContext.getInstance().isS()){
               deviceInfoHelper.getVersionForS(callback);
           }else{
               deviceInfoHelper.getBleInfoVersion(callback);
           }   
          }
    }
    
    
    /**
     * 获取通信模组版本
     */
    public void getCommuBoardVersion(GetNetVersionCallback callback){
        // getVersionForCheckUpdate also calls this to obtain the communication-board software
        // version.
        if(deviceInfoHelper!=null){
            deviceInfoHelper.getNetVersion(callback);
        }else{
        deviceInfoHelper=new DeviceInfoHelper(context);
        deviceInfoHelper.getNetVersion(callback);
        }
    }
    
    /**
     * 获取MCU版本号
     */
	public void getMCUVersion(GetMCUVersionCallback callback){
	     if(deviceInfoHelper!=null){
	           deviceInfoHelper.getMCUVersion(callback);
	     }else{
	     deviceInfoHelper=new DeviceInfoHelper(context);
	     deviceInfoHelper.getMCUVersion(callback);
	     }	
    }
    
    
    
    //-----设备升级接口-----
    public void openDeviceUpdateMode(OnWifiOpenListener wifiopenlister){
        // Builds the update helper on first use. deviceAPKUpdate, deviceOTAUpdate and the upload
        // calls return null until some call has built it.
        if(updateHelper==null){
            updateHelper=new DeviceUpdateHelper(context);
           updateHelper.openDeviceUpdateMode(wifiopenlister);
        }else{
         updateHelper.openDeviceUpdateMode(wifiopenlister);
        } 
    }
    public void closeDeviceUpdateMode(){
        // Builds a helper even when the only goal is to close update mode.
        if(updateHelper==null){
            updateHelper=new DeviceUpdateHelper(context);
            updateHelper.closeDeviceUpdateMode();
        }else{
         updateHelper.closeDeviceUpdateMode();
        }
     
    }
    
    /**
     * 开始应用升级
     * @param fileName
     * @param callback
     */
    public Vispect_SDK_ClientUpdata deviceAPKUpdate(String fileName, ProgressCallback callback){
    	// Returns null while no update helper exists.
    	if(updateHelper!=null){
    		
    	 return	updateHelper.startSystemUpdate( fileName,  callback);
    	}
    	return null;
    }
    
    /**
     * 开始OTA升级
     * @param fileName
     * @param callback 进度回调
     */
    public Vispect_SDK_ClientUpdata deviceOTAUpdate(String fileName, ProgressCallback callback){
    	// Same null rule as deviceAPKUpdate.
    	if(updateHelper!=null){
    		
       	 return	updateHelper.startOTAUpdate( fileName,  callback);
       	}
    	return null;
    }
    
    
  //-----设备遥控器校准接口-----
    public void calibrateByKeypad(int operation){
        // The operation code goes to the helper unchanged.
        if(remoteControlHelper!=null){
            remoteControlHelper.remoteControlOperation(operation);
        }else{
        remoteControlHelper=new DeviceRemoteControlHelper(context);
        remoteControlHelper.remoteControlOperation(operation);
        }
    }
    
    
    // 系统参数设置(S系列)
    public void setSystemParmeterForS(boolean mbVideoOutl, boolean mbVideoDrawl, boolean mbRecoInfoOul, boolean mbVideoFormatl,SetDeviceInfoCallback callback){
        if(deviceInfoHelper==null){
            deviceInfoHelper=new DeviceInfoHelper(context);
        }
        // Each flag becomes 1 when true and 0 when false; for example, true, false, true, false
        // sends 1, 0, 1, 0. No device-type check happens here, unlike in getSystemParmeterForS.
        deviceInfoHelper.setSystemParmeterForS(mbVideoOutl?1:0, mbVideoDrawl?1:0, mbRecoInfoOul?1:0, mbVideoFormatl?1:0, callback);
    }
    
    // 系统参数获取(S系列)
    public void getSystemParmeterForS(GetSystemParameterCallback callback){
        int deviceType=getDeviceType();
        // Only type 2, an S device according to getDeviceType, is queried. Any other type reports
        // 1101 to a non-null callback.
        if(deviceType==2){
            if(deviceInfoHelper==null){
                deviceInfoHelper=new DeviceInfoHelper(context);
            }
            deviceInfoHelper.getSystemParmeterForS(callback);
        }else{
            if(callback!=null){
                callback.onFail(1101);
            }
        }
    }
    
    /**
     * Builds the update helper if needed, which also lets the deviceAPKUpdate and upload calls
     * proceed afterwards.
     */
    public void openDeviceUpdateModeForS(UpdateDeviceForSCallback callback){
     if(updateHelper!=null){
       updateHelper.openDeviceUpdateModeForS(callback);
     }else{
         updateHelper=new DeviceUpdateHelper(context);
         updateHelper.openDeviceUpdateModeForS(callback);
        }
    }
    public void closeDeviceUpdateModeForS(){
      // Acts only while the S update flag is set. Because the flag is cleared before sending, a
      // second call sends nothing.
      if(Vispect_SDK_AppContext.getInstance().isUpdateing_s()){
          Vispect_SDK_AppContext.getInstance().setUpdateing_s(false);
          // Builds the command from a fixed two-value payload and sends its encoded form through
          // the singleton.
          Command command = Vispect_SDK_CommandCenter.createCommand(false, new int[]{-34, 0});
          Vispect_SDK_AppContext.getInstance().send(command.toCode());
      }
       
    }
    public void startUpdateForS(String filename, ProgressCallback callback){
        // Without a helper, the callback first receives error 1. A helper is then built and the
        // update is started anyway, so the callback can get the error followed by whatever the
        // update reports.
        if(updateHelper!=null){
            updateHelper.startUpdateForS( filename,  callback);
        }else{
            if(callback!=null){
                callback.onErro(1);
             }
            updateHelper=new DeviceUpdateHelper(context);
            updateHelper.startUpdateForS( filename,  callback);
        }
    }
    
    
    
    /**
     * The result is whatever the static setter returns for this path.
     */
    public boolean setDownloadDir(String dir){//设置下载路径 返回true为设置成功，返回false为设置失败
        Vispect_SDK_AppConfig.getInstance( Vispect_SDK_AppContext.getInstance().getContext());
        return Vispect_SDK_AppConfig.setDownloadDir(dir);
    }

    /**
     * Reads the directory back through getCarcorderDir after making the same unused getInstance
     * call as setDownloadDir.
     */
    public String getDownloadDir(){
        Vispect_SDK_AppConfig.getInstance( Vispect_SDK_AppContext.getInstance().getContext());
        return Vispect_SDK_AppConfig.getCarcorderDir();
    }
    
    public void openRealtimeDataStream(OBDDebugCallback callback){//打开obd实时数据监听
        // Every OBD call builds the OBD helper on first use and reuses it, so open and close
        // requests reach the same instance.
        if(obddebugerhelper==null){
            obddebugerhelper=new DecviceOBDDebugHelper(context);
        }
        obddebugerhelper.openRealtimeDataStream(callback);
    }
    
    public void closeRealtimeDataStream(OBDDebugCallback callback){//关闭obd实时数据监听
        if(obddebugerhelper==null){
            obddebugerhelper=new DecviceOBDDebugHelper(context);
        }
        obddebugerhelper.closeRealtimeDataStream(callback);
    }
    //打开CAN数据监听
    public void openCANListener(OBDDebugCallback callback){
        if(obddebugerhelper==null){
            obddebugerhelper=new DecviceOBDDebugHelper(context);
        }
        obddebugerhelper.openCANListener(callback);
    }
    //关闭CAN数据监听
    public void closeCANListener(OBDDebugCallback callback){
        if(obddebugerhelper==null){
            obddebugerhelper=new DecviceOBDDebugHelper(context);
        }
        obddebugerhelper.closeCANListener(callback);
    }
    
    /**
     * The interval goes to the helper unchanged. stopVerification reaches the same instance.
     */
    public void startVerification(long interval,OBDVerificationCallback verificationCallback){
        if(obddebugerhelper==null){
            obddebugerhelper=new DecviceOBDDebugHelper(context);
        }
        obddebugerhelper.startVerification(interval, verificationCallback);
    }
    public void stopVerification(){
        if(obddebugerhelper==null){
            obddebugerhelper=new DecviceOBDDebugHelper(context);
        }
        obddebugerhelper.stopVerification();
    }
  
    /**
     * The value string goes to the helper as given, without a check here.
     */
    public void setOBDCrackData(String nowOBDValue,SetOBDCrackDataCallback callback){//设置OBD破解数据
        if(obddebugerhelper==null){
            obddebugerhelper=new DecviceOBDDebugHelper(context);
        }
        obddebugerhelper.setOBDCrackData(nowOBDValue, callback);
    }
    public void setG2OBDCrackData(String gbOBDValue,SetOBDCrackDataCallback callback){//G2设备设置OBD破解数据
           if(obddebugerhelper==null){
               obddebugerhelper=new DecviceOBDDebugHelper(context);
        }
          obddebugerhelper.setG2OBDCrackData(gbOBDValue, callback);
    }
    
    public boolean getCameraStatus(){
      // Inverts the camera error flag: true means the singleton reports no camera error.
      return  !Vispect_SDK_AppContext.getInstance().isERROR_CAMERA();
    }
    
    public boolean openWIFIMode(){
            // Wi-Fi mode is allowed only when initSDK created the GMCX helper. The return value
            // says whether initWIFIService was called.
            if (gmcxHelper!=null) {
                Vispect_SDK_AppContext.getInstance().initWIFIService();
                return true;
            }else {
                    return false;
            }
    }
    
    public boolean closeWIFIMode(){
          // Returns false, without touching the Wi-Fi service, when the GMCX helper is absent.
          if (gmcxHelper!=null) {
              Vispect_SDK_AppContext.getInstance().stopWIFIService();
              return true;
           }else {
               return false;
         }
    }
    public void setHMWTime(int HMWtime,SetDeviceInfoCallback callback){
        
        // Without the GMCX helper, a non-null callback receives 1041. The same rule applies to
        // every driving-event setter down to collisionSet.
        if (gmcxHelper!=null) {
            gmcxHelper.setHMWTime(HMWtime, callback);
       }else{
           if (callback!=null) {
               callback.onFail(1041);
        }
      }
    }
    public void foundationSet(int sensorSamplingFrequency, int gpsSamplingFrequency,boolean uploadGPSAndSensor, SetDeviceInfoCallback callback ){
        if (gmcxHelper!=null) {
            // Both frequencies and the upload flag go through unchanged.
            gmcxHelper.foundationSet(sensorSamplingFrequency, gpsSamplingFrequency, uploadGPSAndSensor, callback);
        }else{
            if (callback!=null) {
                callback.onFail(1041);
            }
        }
    }
    
    public void rapidAccelerationSet(int cacheTime,int triggerSpeed,int triggerTime,int wayOfGetSpeed, SetDeviceInfoCallback callback){
        if (gmcxHelper!=null) {
            gmcxHelper.rapidAccelerationSet(cacheTime, triggerSpeed, triggerTime, wayOfGetSpeed, callback);
     }else{
         if (callback!=null) {
          callback.onFail(1041);
        }
       }
    }
    
    public void rapidDecelerationSet(int cacheTime,int triggerSpeed,int triggerTime, int wayOfGetSpeed, SetDeviceInfoCallback callback){
        if (gmcxHelper!=null) {
         gmcxHelper.rapidDecelerationSet(cacheTime, triggerSpeed, triggerTime, wayOfGetSpeed, callback);
        }else{
            if (callback!=null) {
            callback.onFail(1041);
            }
         }
    }
       public void rapidTurnSet(int triggerAngularVelocity,int cacheTimeOfBefore,int cacheTimeOfLast, int lapseTime, SetDeviceInfoCallback callback ){
        if (gmcxHelper!=null) {
         gmcxHelper.rapidTurnSet(triggerAngularVelocity, cacheTimeOfBefore, cacheTimeOfLast, lapseTime, callback);
      }else{
          if (callback!=null) {
              callback.onFail(1041);
      }
    }}
    public void rolloverSet( int triggerAngularVelocity, int cacheTimeOfBefore, int cacheTimeOfLast, int lapseTime, SetDeviceInfoCallback callback){
           if (gmcxHelper!=null) {
            gmcxHelper.rolloverSet(triggerAngularVelocity, cacheTimeOfBefore, cacheTimeOfLast, lapseTime, callback);
          }else{
          if (callback!=null) {
            callback.onFail(1041);
        }  
      }
     }

    public void collisionSet(int thresholdOFAccelerationX, int thresholdOFAccelerationY, int thresholdOFAccelerationZ, int cacheTimeOfBefore, int cacheTimeOfLast, int uploadImage, SetDeviceInfoCallback callback){    
           if (gmcxHelper!=null) {
             gmcxHelper.collisionSet(thresholdOFAccelerationX, thresholdOFAccelerationY, thresholdOFAccelerationZ, cacheTimeOfBefore, cacheTimeOfLast, uploadImage, callback);
        }else{
        if (callback!=null) {
                callback.onFail(1041);
        }  
      }
    }

    public void setTargetWIFIName(String ssid,SetDeviceInfoCallback callback){
           if (gmcxHelper!=null) {
                // An UnsupportedEncodingException from the helper is printed and reported as
                // failure 2. A missing helper reports 1041.
                try {gmcxHelper.setTargetWIFIName(ssid, callback);
                } catch (UnsupportedEncodingException e) {e.printStackTrace();
                 if (callback!=null) {callback.onFail(2);
                }
            }      
        }else{if (callback!=null) {callback.onFail(1041);}}
    }

    public void setTargetWIFIPassword(String password, SetDeviceInfoCallback callback){
        if (gmcxHelper!=null) {
            try {
            // Same exception handling as setTargetWIFIName.
            gmcxHelper.setTargetWIFIPassword(password, callback);
        } catch (UnsupportedEncodingException e) {e.printStackTrace();if (callback!=null) {callback.onFail(2);}}
        }else{if (callback!=null) {callback.onFail(1041);}}
    }

    public boolean setDevicePushCallback(onGetedDevicePushData devicePushCallback){
        // Returns false, and registers nothing, when the GMCX helper is absent.
        if (gmcxHelper!=null){
            gmcxHelper.setDevicePushCallback(devicePushCallback);
            return true;
        }
         return false;
      }

    public boolean startGetGPSSensor(){
      // The return value says whether the GMCX helper was there to start the stream.
      if (gmcxHelper!=null){
          gmcxHelper.startGetGPSSensor();
          return true;
       }
        return false;
    }

    public void stopGetGPSSensor(){
            if (gmcxHelper!=null){
              gmcxHelper.stopGetGPSSensor();
            }
    }
    public void openEngineeringModel(){
        // Only creates the helper. Calling it again keeps the existing instance.
        if(engineeringModelHelper==null){
            engineeringModelHelper=new EngineeringModelHelper(context);
        }
    }
    public void closeEngineeringModel(){
        try {
         // finalize is invoked directly before the reference is dropped. If finalize throws, the
         // exception is printed and the field keeps the old helper.
         if(engineeringModelHelper!=null){
           engineeringModelHelper.finalize();
           engineeringModelHelper=null;
        }
        }catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        
    }

    //-----工程模式功能接口
    public void DVRConfiguration( boolean drawADAS, int condenseLevel, int ldw, int hmw, int fcw, int pdw,SetDeviceInfoCallback callback){
        // With engineering mode closed, the callback is told 2000 without a null check, so callers
        // must pass one. The same holds for every engineering-mode call below.
        if(engineeringModelHelper!=null){
            engineeringModelHelper.DVRConfiguration(drawADAS,  condenseLevel, ldw, hmw, fcw, pdw, callback);
        }else {
                 callback.onFail(2000);
         }
    }
    
    public void getDVRConfiguration(onGetDVRConfigurationCallback callback){
        if(engineeringModelHelper!=null){
            engineeringModelHelper.getDVRConfiguration(callback);
        }else {
                 callback.onFail(2000);
         }
    }

    public void GPSSensorConfiguration(int sensorSamplingFrequency,int gpsSamplingFrequency,int gpsUploadInterva,int sensorUploadInterva, SetDeviceInfoCallback callback){
        if(engineeringModelHelper!=null){
            engineeringModelHelper.GPSSensorConfiguration(sensorSamplingFrequency, gpsSamplingFrequency, gpsUploadInterva, sensorUploadInterva, callback);
        }else {
                 callback.onFail(2000);
         }
    }

    public void getGPSSensorConfiguration(onGetGPSSensorConfigurationCallback callback){
        if(engineeringModelHelper!=null){
            engineeringModelHelper.getGPSSensorConfiguration(callback);
        }else {
                 callback.onFail(2000);
         }
    }

    public void ADASAlarmConfiguration(int CarSlideBackLevel,int beforeCarStartUpLevel,int HMWModel,int leftCarModel,SetDeviceInfoCallback callback ){
        if(engineeringModelHelper!=null){
            // Forwards to the helper's ASAS-named method with the same four levels.
            engineeringModelHelper.ASASAlarmConfiguration( CarSlideBackLevel, beforeCarStartUpLevel, HMWModel, leftCarModel, callback);
        }else {
                 callback.onFail(2000);
         }
    }

    public void getADASAlarmConfiguration(onGetADASAlarmConfigurationCallback callback){
        if(engineeringModelHelper!=null){
            engineeringModelHelper.getASASAlarmConfiguration(callback);
        }else {
                 callback.onFail(2000);
         }
    }

    public void drivingBehaviorConfigurtion(int eventInputModel, int sensorInputModel, SetDeviceInfoCallback callback){
        if(engineeringModelHelper!=null){
            engineeringModelHelper.drivingBehaviorConfigurtion( eventInputModel, sensorInputModel, callback);
        }else {
                 callback.onFail(2000);
         }
    }

    public void getDrivingBehaviorConfigurtion(onGetDrivingBehaviorConfigurtionCallback callback){
        if(engineeringModelHelper!=null){
            engineeringModelHelper.getDrivingBehaviorConfigurtion(callback);
        }else {
                 callback.onFail(2000);
         }
    }

    public void setUUID(int uuid, SetDeviceInfoCallback callback){
        if(engineeringModelHelper!=null){
            engineeringModelHelper.setUUID(uuid, callback);
        }else {
                 callback.onFail(2000);
         }
    }

    public void getUUID(onGetUUIDCallback callback){
        if(engineeringModelHelper!=null){
            engineeringModelHelper.getUUID(callback);
        }else {
                 callback.onFail(2000);
         }
    }

    public void getHMWTime(onGetHMWTimeCallback callback){
          // Unlike the GMCX setters, these getters do nothing at all without the GMCX helper, so
          // their callbacks are never answered.
          if (gmcxHelper!=null) {   gmcxHelper.getHMWTime( callback);}
    }

    public void getFoundationSet(onGetFoundationSetCallback callback){
       if (gmcxHelper!=null) {   gmcxHelper.getFoundationSet( callback);}
    }

    public void getRapidAccelerationParameter(onGetRapidAccelerationParameterCallback callback){
        if (gmcxHelper!=null) {   gmcxHelper.getRapidAccelerationParameter( callback);}
    }

    public void getRapidDecelerationParameter(onGetRapidDecelerationParameterCallback callback){
        if (gmcxHelper!=null) {   gmcxHelper.getRapidDecelerationParameter( callback);}
    }

    public void getRapidTurnParameter(onGetRapidTurnParameterCallback callback){
        if (gmcxHelper!=null) {   gmcxHelper.getRapidTurnParameter( callback);}
    }

    public void getRolloverParameter(onGetRolloverParameterCallback callback){
        if (gmcxHelper!=null) {   gmcxHelper.getRolloverParameter( callback);}
    }

    public void getCollisionParameter(onGetCollisionParameterCallback callback){
        if (gmcxHelper!=null) {   gmcxHelper.getCollisionParameter( callback);}
    }

    //-----测试模式功能接口-----
    
    public void openTestModel(){
        // Only creates the helper; a second call keeps it.
        if(testingHelper==null){
            testingHelper=new TestingHelper(context);
        }
    }
    
    public void closeTestModel() {
        if(testingHelper!=null){
            try {
                // Unlike closeEngineeringModel, the field is cleared even when finalize throws.
                testingHelper.finalize();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            testingHelper=null;
        }
    }

    public void getTCardStatus(onGetTCardStatusCallback callback){
        if(testingHelper!=null){
            testingHelper.getTCardStatus(callback);
        }else
        {
            // Test-mode queries report 2010 while test mode is closed and call the callback
            // without a null check.
            callback.onFail(2010);
        }
    }
    

    public void getCellVoltage(onGetCellVoltageCallback callback){
        if(testingHelper!=null){
            testingHelper.getCellVoltage(callback);
        }else
        {
            callback.onFail(2010);
        }
    }
   
    public void getCameraStatus(onGetCameraStatusCallback callback){
        if(testingHelper!=null){
            testingHelper.getCameraStatus(callback);
        }else
        {
            callback.onFail(2010);
        }
    }
    
    public void get485Status(onGet485StatusCallback callback){
        if(testingHelper!=null){
            testingHelper.get485Status(callback);
     }else{
            callback.onFail(2010);
        }
    }
   
    public void getCPUTemperature(onGetTemperatureCallback callback){
        if(testingHelper!=null){
            testingHelper.getCPUTemperature(callback);
      }else{
          callback.onFail(2010);
      }
    }

    public void getBatteryTemperature(onGetTemperatureCallback callback){
        if(testingHelper!=null){
            testingHelper.getBatteryTemperature(callback);
        }else{
            callback.onFail(2010);
        }
    }

    public void getGPSData(onGetGPS_VCallback callback){
        // Needs the device-info helper, which any accepted initSDK creates. Without it the call is
        // silently dropped, and the same holds for the sensor calls below.
        if(deviceInfoHelper!=null){
            deviceInfoHelper.getGPSData(callback);
      }
    }

    public void getSenserData(onGetSenserCallback callback){
        if(deviceInfoHelper!=null){
            deviceInfoHelper.getSenserData(callback);
        }
    }

    public void openSenser(){
        if(deviceInfoHelper!=null){
            deviceInfoHelper.openSenser();
        }
    }
    
    public void closeSenser(){
        if(deviceInfoHelper!=null){
            deviceInfoHelper.closeSenser();
        }
    }

    public long getDeviceAPPVersion(){
        // getCarInfoData compares this value with 13000 to pick its data path.
        return Vispect_SDK_AppContext.getInstance().getDeviceVersion();
    }
    
    public void getADASWarringVideos(int pageIndex, int pageSize, WarringVideoOperationListener listener){
        // Same lazy creation as getDVRLists, so alarm and driving lists share one helper.
        if(drivingVideoHelper!=null){
            drivingVideoHelper.getADASWarringVideos(pageIndex, pageSize, listener);
        }else{
              drivingVideoHelper=new DrivingVideoHelper(context);
              drivingVideoHelper.getADASWarringVideos(pageIndex, pageSize, listener);
        }
    }
    
    public void getCollisionVideos(int pageIndex, int pageSize, CollosionVideoOperationListener listener){
        if(drivingVideoHelper!=null){
            drivingVideoHelper.getCollisionVideos(pageIndex, pageSize, listener);
        }else{
              drivingVideoHelper=new DrivingVideoHelper(context);
              drivingVideoHelper.getCollisionVideos(pageIndex, pageSize, listener);
        }
    }
    
    public void openDeviceSocket(SetDeviceInfoCallback callback){
        // Does nothing, and leaves the callback unanswered, when the GMCX helper is absent.
        if (gmcxHelper!=null) {
            gmcxHelper.sendConnected(callback);
     }
    }
    /**
     * 获取当前通信方式
     * @return
     */
    public int getCommunicationType(){
        return Vispect_SDK_AppContext.getInstance().getCOMMUNICATION_TYPE();
    }

    public boolean DrawADASable(){
        return Vispect_SDK_AppContext.getInstance().isDrawADAS();
    }

    public void openUdpProt(){
        // The UDP, TCP and download ports are switched only when both the GMCX helper and the
        // matching real-time or video helper exist; otherwise the call is ignored.
        if (gmcxHelper!=null&&realTimeHelper!=null) {
            realTimeHelper.openUdpProt();
        }
    }
    public void closeUdpProt(){
        if (gmcxHelper!=null&&realTimeHelper!=null) {
            realTimeHelper.closeUdpProt();
        }
    }

    public void openTcpProt(){
        if (gmcxHelper!=null&&realTimeHelper!=null) {
            realTimeHelper.openTcpProt();
        }
    }
    public void closeTCPProt(){
        if (gmcxHelper!=null&&realTimeHelper!=null) {
            realTimeHelper.closeTcpProt();
        }
    }
    public void openDownloadProt(){
        if (gmcxHelper!=null&&drivingVideoHelper!=null) {
           drivingVideoHelper.openDownloadProt();
      }
    }
    public void closeDownloadProt(){
      if (gmcxHelper!=null&&drivingVideoHelper!=null) {
            drivingVideoHelper.closeDownloadProt();
      }
    }
    public void setOBDCarId(int id,SetDeviceInfoCallback callback){
        // Silently dropped without the device-info helper, like the reset, TTC, IP and fork calls
        // below.
        if(deviceInfoHelper!=null){
            deviceInfoHelper.setOBDCarId(id ,callback);
        }
    }
    public void getOBDCarId(onGetOBDCarIdCallback callback){
       if(deviceInfoHelper!=null){
           deviceInfoHelper.getOBDCarId( callback);
       }
     }
    public void getCarInfoDataByF1(GetCarInfoListener listener){
        // Always takes the F1 path, skipping the version test getCarInfoData applies.
        if(carinfohelper==null){
            carinfohelper=new CarInfoHelper(context);
       }      
        carinfohelper.getCarInfoDataByF1(listener);
    }

    public Vispect_SDK_OBDUpdataClient uploadOBDUpdataFile(String fileName,ProgressCallback callback){
         // Returns null when no update helper exists yet, for example before openDeviceUpdateMode.
         if(updateHelper==null){
         return null;
           }
         return   updateHelper.uploadOBDUpdataFile( fileName, callback);
    }

    public Vispect_SDK_NETUpdataClient uploadNETUpdataFile(String fileName,ProgressCallback callback){
        if(updateHelper==null){
               return null;
        }
        return   updateHelper.uploadNETUpdataFile( fileName, callback);
    }

	public Vispect_SDK_MCUUpdataClient uploadMCUUpdateFIle(String fileName,ProgressCallback callback) {
            if(updateHelper==null)
                {
                return null;
                }
                return updateHelper.uploadMCUUpdateFile(fileName, callback);
     }
    
    public void startGetOBDUpdataProgress(ProgressCallback callback,long intervalTime){
        // With no update helper, the callback gets 1040 without a null check. Otherwise
        // intervalTime goes to the helper unchanged.
        if(updateHelper==null){
      	  	callback.onErro(1040);
        }else{
            updateHelper.startGetOBDUpdataProgress(callback,intervalTime);
         }
    }

    public void stopGetOBDUpdataProgress(){
    		if(updateHelper!=null){
    			updateHelper.stopGetOBDUpdataProgress();
    		}
    }


    public void startGetNetUpdateProgress(ProgressCallback callback,long intervalTime){
        if(updateHelper==null){
            callback.onErro(1040);
        }else{
            updateHelper.startGetNetUpdateProgress(callback,intervalTime);
        }
    }

    public void stopGetNetUpdataProgress(){
        if(updateHelper!=null){
            updateHelper.stopGetNETUpdateProgress();
        }
    } 
    
    public void setADASInfoshowDetailsType(int type){
        // 1 turns detail output on, and 0 or any other value turns it off. The flag is a static
        // field of the command centre, so it is shared beyond this object.
        switch (type) {
        case 0:
            Vispect_SDK_CommandCenter.showDetails=false;
            break;
        case 1:
            Vispect_SDK_CommandCenter.showDetails=true;
            break;
        default:
            Vispect_SDK_CommandCenter.showDetails=false;
            break;
        }
    }

    public void resetDeviceData(SetDeviceInfoCallback callback){
       if(deviceInfoHelper!=null){
            deviceInfoHelper.resetDeviceData( callback);
        }
    }

    public void resetBootDevice (SetDeviceInfoCallback callback){
        if(deviceInfoHelper!=null){
            deviceInfoHelper.resetBootDevice( callback);
        }
    }


    public void setCameraCenter(int centerPointX, int centerPointY, SetDeviceInfoCallback mCallback){
        if(deviceInfoHelper!=null){
            deviceInfoHelper.setCameraCenter( centerPointX,  centerPointY, mCallback);
        }
    
    }


    /**
     * The threshold goes through as a float, unchanged.
     */
    public void setTTCValve(float ttcvalve,SetDeviceInfoCallback callback){
       if(deviceInfoHelper!=null){
           deviceInfoHelper.setTTCValve( ttcvalve,callback);
        }
    }

    public void getTTCValve(OnGetTTCWarValveCallbakc getTTCWarValveCallbakCallback){
        if(deviceInfoHelper!=null){
            deviceInfoHelper.getTTCValve( getTTCWarValveCallbakCallback);
        }
    }

    public void startCameraCorrectOnLow(int speed,SetDeviceInfoCallback callback){
      if(deviceInfoHelper!=null){
         deviceInfoHelper.startCameraCorrectOnLow(speed, callback);
      }
    }

    public void startSpeedCalibration(SetDeviceInfoCallback callback){
        if(deviceInfoHelper!=null){
          deviceInfoHelper.startSpeedCalibration(callback);
        }
    }
    public void getIPandPort(GetIPandPortCallback callback){
        if(deviceInfoHelper!=null){
            deviceInfoHelper.getIPandPort(callback);
        }
    }

    /**
     * The IP and port both stay strings here; this class does no parsing.
     */
    public void setIPandPort(String ip,String port,SetDeviceInfoCallback callback){
        if(deviceInfoHelper!=null){
            deviceInfoHelper.setIPandPort(ip,port,callback);
        }
    }


    public void getMarkMachineSSIDAndPasswrod(OnGetWifiInfo callback){
      if(deviceInfoHelper!=null){
         deviceInfoHelper.getMarkMachineSSIDAndPasswrod(callback);
      }
    }

    public void setMarkMachineSSIDAndPasswrod(String ssid,String password,SetDeviceInfoCallback callback){
        if(deviceInfoHelper!=null){
            deviceInfoHelper.setMarkMachineSSIDAndPasswrod(ssid,password,callback);
       }
    }


   public void getMarkMachineConnectState(MarkMachineConnectStateListener callback){
        if(deviceInfoHelper!=null){
           deviceInfoHelper.getMarkMachineConnectState(callback);
        }
   }

    public void getDevicesIp(GetIPandPortCallback callback){
       if(deviceInfoHelper!=null){
          deviceInfoHelper.getDevicesIp(callback);
      }
    }

    public void getEntranceForkParam(EntranceForkParamCallback callback){
       if(deviceInfoHelper!=null){
          deviceInfoHelper.getEntranceForkParam(callback);
        }
    }


    public void setEntranceForkParam(int camHigh, int distCam2ImgCtr, int armLen, int armWidth, int armGap,SetDeviceInfoCallback callback){
        if(deviceInfoHelper!=null){
            deviceInfoHelper.setEntranceForkParam( camHigh, distCam2ImgCtr, armLen,  armWidth,  armGap, callback);
        }
    }


   public void getForkLiftLineParam(ForkLiftLineParamCallback callback){
        if(deviceInfoHelper!=null){
           deviceInfoHelper.getForkLiftLineParam( callback);
       }
   }

    public void setForkLiftLineParam(int camHigh, int distCam2ImgCtr, int carWidth,SetDeviceInfoCallback callback){
        if(deviceInfoHelper!=null){
            deviceInfoHelper.setForkLiftLineParam( camHigh, distCam2ImgCtr,  carWidth, callback);
        }
    }

    public void getVidesType(GetVideosTypeListener listener){
       if(drivingVideoHelper==null){
             drivingVideoHelper=new DrivingVideoHelper(context);
       }
         drivingVideoHelper.getVideosType(listener);
 }
    /**
     * The id here is a byte, while setPointOfArea takes an int. Both use the shared real-time
     * helper, built with a null callback when missing.
     */
    public void getPointOfArea(PointOfAreaListener listener, byte id){//获取预警区域
       if (realTimeHelper==null){
           realTimeHelper =new RealTimeHelper(context,null);
       }
       realTimeHelper.getPointOfArea(listener,id);
    }

    public void setPointOfArea(SetPointOfArea listener,int id,ArrayList<Point> points){
        if (realTimeHelper==null){
            realTimeHelper =new RealTimeHelper(context,null);
        }
        // The point list goes to the helper as given.
        realTimeHelper.setPointOfArea(listener,id,points);
    }

    public void getHorizontal(GetHorizontalLine listener,byte id){//获取水平线
       if (realTimeHelper==null){
          realTimeHelper =new RealTimeHelper(context,null);
       }
        realTimeHelper.getHorizontalLine(listener,id);
    }

    public void setHorizontal(ResultListner listener, int cammeraID, int horizontalY){
         if (realTimeHelper==null){
           realTimeHelper =new RealTimeHelper(context,null);
        }
        // The camera id and y value go to the helper unchanged.
        realTimeHelper.setHorizontalLine(listener,cammeraID,horizontalY);
    }

    public void getDistance(GetDiatanceListener listener,int cammeraID){
        if (realTimeHelper==null){
            realTimeHelper =new RealTimeHelper(context,null);
        }
        realTimeHelper.getDiatance(listener,cammeraID);
    }

    public void setDistance(ResultListner listener, int cammeraID, int fixedHeight, int calibrationDistanceYInPixel, int calibrationDistance){
        if (realTimeHelper==null){
            realTimeHelper =new RealTimeHelper(context,null);
        }
        // The height, pixel row and distance go through in this order.
        realTimeHelper.setDistance(listener,cammeraID,fixedHeight,calibrationDistanceYInPixel,calibrationDistance);
    }

    public void getSPMSpeedSpace(GetSPMSpeedSpace listener,int sideID){
        if (realTimeHelper==null){
            realTimeHelper =new RealTimeHelper(context,null);
        }
        realTimeHelper.getSPMSpeedSpace(listener,sideID);
    }

    public void setSPMSpeedSpace(ResultListner listener, int sideID, int minSpeed, int maxSpeed){
        if (realTimeHelper==null){
            realTimeHelper =new RealTimeHelper(context,null);
        }
        // The minimum and maximum speeds go through without an order check here.
        realTimeHelper.setSPMSPeedSpace(listener,sideID,minSpeed,maxSpeed);
    }

    public void getDSMShieldingTime(GetDsmShieldingListener listener){
        if(dsmHelper==null){
            dsmHelper=new DSMHelper(context);
        }
        // All DSM calls share one lazily built DSMHelper.
        dsmHelper.getDsmShieldingTime(listener);
    }

    public void setDSMShieldingTime(ResultListner listener, int distraction, int dangerousDriving, int getCall,
                                    int smooking, int lookAround, int yawn, int leave,int occlusion,int drinking){
       if(dsmHelper==null){
            dsmHelper=new DSMHelper(context);
       }
       // The nine behaviour values go through in this fixed order, from distraction to drinking;
       // the start-speed and sensitivity setters use the same order.
       dsmHelper.setDsmShieldingTime(listener,distraction,dangerousDriving,getCall,smooking,lookAround,yawn,leave,occlusion, drinking);
    }

    public void getDSMStartSpeed(GetDsmStartSpeed listener){
        if(dsmHelper==null){
            dsmHelper=new DSMHelper(context);
        }
        dsmHelper.getDsmStartSpeed(listener);
    }

    public void setDSMStartSpeed(SetDSMListener listener, int distraction, int dangerousDriving, int getCall,
                                int smooking, int lookAround, int yawn, int leave,int occlusion,int drinking){
       if(dsmHelper==null){
            dsmHelper=new DSMHelper(context);
       }
        // Unlike the other DSM setters, this one reports through a SetDSMListener.
        dsmHelper.setDsmStartSpeed(listener,distraction,dangerousDriving,getCall,smooking,lookAround,yawn,leave,occlusion, drinking);
    }

    public void getDsmAlarmSensitivity(GetDsmAlarmSensitivity listener){
     if(dsmHelper==null){
            dsmHelper=new DSMHelper(context);
      }
        dsmHelper.getDsmAlarmSensitivity(listener);
    }

    public void setDsmAlarmSensitivity(ResultListner listener, int distraction, int dangerousDriving, int getCall,
                                       int smooking, int lookAround, int yawn, int leave,int occlusion,int drinking){
       if(dsmHelper==null){
            dsmHelper=new DSMHelper(context);
        }
       dsmHelper.setDsmAlarmSensitivity(listener,distraction,dangerousDriving,getCall,smooking,lookAround,yawn,leave,occlusion, drinking);
    }

    public void getG2CameraType(GetG2CameraType listener,int cameraID){
        if(deviceInfoHelper==null){
            deviceInfoHelper = new DeviceInfoHelper(context);
        }
        // The argument order is swapped when forwarding: the camera id goes first.
        deviceInfoHelper.getCameraType(cameraID,listener);
    }

    public void setG2CameraType(ResultListner listener, ArrayList<Point> cameras){
       if(deviceInfoHelper==null){
                    deviceInfoHelper = new DeviceInfoHelper(context);
       }
       // The camera list goes to the helper as given.
       deviceInfoHelper.setCameraType(listener,cameras);
    }

    public void getG2CameraList(GetG2CameraList listener){
        if(deviceInfoHelper==null){
            deviceInfoHelper = new DeviceInfoHelper(context);
        }
        deviceInfoHelper.getCameraList(listener);
    }

    public void getUDPCamera(GetUDPcamera listener){
        if (realTimeHelper==null){
            realTimeHelper =new RealTimeHelper(context,null);
        }
        realTimeHelper.getUDPcamera(listener);
    }

    public void setUDPCamera(ResultListner listener, int cameraID, int cameraType){
       if (realTimeHelper==null){
           realTimeHelper =new RealTimeHelper(context,null);
        }
        realTimeHelper.setUDPcamera(listener,cameraID,cameraType);
    }

    public Boolean isG2(){
        // Returns the singleton's G2 flag, boxed as a Boolean.
        return Vispect_SDK_AppContext.getInstance().isG2();
    }

    public void setDSMSensitivityLevel(int distracting, int dagerous, int yawn, int lookaway,ResultListner listener){
        if(dsmHelper==null){
            dsmHelper=new DSMHelper(context);
        }
        // The four levels go through in the order distracting, dangerous, yawn, look-away.
        dsmHelper.setDSMSensitivityLevel(distracting, dagerous, yawn, lookaway, listener);
    }

    public void getDSMSensitivityLevel(GetDsmSensitivityLevel listener){
        if(dsmHelper==null){
            dsmHelper=new DSMHelper(context);
        }
        dsmHelper.getDSMSensitivityLevel(listener);
    }

    
    public void getG2RecordVideoList(int pageIndex,int pageSize,int type,G2DrivingVideoOperationListener listener) {
        if(drivingVideoHelper==null){
            drivingVideoHelper = new DrivingVideoHelper(context);
        }
        // type goes to the helper unchanged alongside the paging values.
        drivingVideoHelper.getG2RecordVideo(pageIndex,pageSize,type,listener);
    }

    public void getG2AlarmVideoList(int pageIndex,int pageSize,int type,G2DrivingVideoOperationListener listener){
        if(drivingVideoHelper==null){
            drivingVideoHelper = new DrivingVideoHelper(context);
          }
        drivingVideoHelper.getG2AlarmVideo(pageIndex,pageSize,type,listener);
    }

    public Vispect_SDK_G2VideoDownloadClient downG2MultiMediaFile(int typeVideo,int type, String fileName,Boolean isPic,ProgressCallback callback){
            if (drivingVideoHelper!=null){
                // Builds the video helper when missing, like the collision and alarm downloads,
                // and hands back the client.
                return    drivingVideoHelper.getG2VideoDownloadClient(typeVideo,type,fileName,isPic,callback);
                }else{
                    drivingVideoHelper =new DrivingVideoHelper(context);
                    return  drivingVideoHelper.getG2VideoDownloadClient(typeVideo,type,fileName,isPic,callback);
                }
    
    }

    public void setVoice(int volume, SetDeviceInfoCallback callback){
        // Volume is an engineering-mode setting: it reports 2000 when that mode is closed.
        if(engineeringModelHelper!=null){
            engineeringModelHelper.setVoice(volume,callback);
        }else{
                callback.onFail(2000);
        }
    }
    public void getVoice(onGetVoiceCallback callback){
        if(engineeringModelHelper!=null){
            engineeringModelHelper.getVoice(callback);

        }else{
                callback.onFail(2000);
        }
    }


    public void setADASVoice(int ldwt,int hmwt,int fcwt,int pdwt,SetDeviceInfoCallback callback){
         if(engineeringModelHelper!=null){
             // The four warning voice types go through in the order LDW, HMW, FCW, PDW.
             engineeringModelHelper.setADASVoice( ldwt, hmwt, fcwt, pdwt, callback);
        }else{
                 callback.onFail(2000);
         }
    
    }
    public void getADASVoiceParam(onGetADASVoiceTypeCallback callback){
        if(engineeringModelHelper!=null){
                engineeringModelHelper.getADASVoiceParam(callback);
        }else{
                      callback.onFail(2000);
         }
    }
    
    public void getLanguage(onGetLanguageCallback callback){
        // Answers only once the login helper exists; otherwise the callback is never called.
        if (logindevicehelper!=null) {
            logindevicehelper.getLanguage(callback);
        }
    }
    
    public void clearOBDErrorcode(SetOBDCrackDataCallback callback){
        if(obddebugerhelper==null){
            obddebugerhelper=new DecviceOBDDebugHelper(context);
       }
        obddebugerhelper.clearOBDErrorcode( callback);
    }

    public void getDSMMode(onGetDSMModeCallback callback){
        if(dsmHelper==null){
            dsmHelper=new DSMHelper(context);
         }
        // Forwards to the helper's demo-mode query.
        dsmHelper.getDSMDemoMode(callback);
    }

    public void setDSMMode(int modeStatus,SetDeviceInfoCallback callback){
        if(dsmHelper==null){
           dsmHelper=new DSMHelper(context);
        }
        dsmHelper.setDSMMode(modeStatus,callback);
    }

    public void getSideLAlarmStatus(GetSideLowspeedAlarmCallback callback){
        if(realTimeHelper==null){
           realTimeHelper= new RealTimeHelper(context,null);
        }
        // Side low-speed alarm calls use the real-time helper's SPM methods, built with a null
        // callback when missing.
        realTimeHelper.getSPMLowAlarmStatus(callback);
    }


    public void setSideLAlarmStatus(int modeStatus,SetDeviceInfoCallback callback){
        if(realTimeHelper==null){
            realTimeHelper= new RealTimeHelper(context,null);
        }
        realTimeHelper.setSPMLowAlarmStatus(modeStatus,callback);
    }

    public void getSideLAlarmSpeed(GetSideLowAlarmSpeedCB callback){
        if(realTimeHelper==null){
            realTimeHelper= new RealTimeHelper(context,null);
        }
        realTimeHelper.getSPMLowAlarmSpeed(callback);
    }

    public void setSideLAlarmSpeed(int lowspeed,int highspeed ,SetDeviceInfoCallback callback){
        if(realTimeHelper==null){
            realTimeHelper= new RealTimeHelper(context,null);
         }
        // The low and high speeds go through unchanged.
        realTimeHelper.setSPMLowAlarmSpeed(lowspeed,highspeed,callback);
    }




    /**
     * Each field holds the server file that the latest success response of its type found newer
     * than the device. They start null and nothing here clears them, so a file found once keeps
     * being reported by getHasUpdate.
     */
    private VispectUpdateFile newUpdaFile_firmware = null;  //固件升级文件
	private VispectUpdateFile newUpdaFile_system = null; //Andiord系统升级文件
	private VispectUpdateFile newUpdaFile_software = null; //软件升级文件
    private VispectUpdateFile newUpdaFile_s = null; //s软件升级文件
    private VispectUpdateFile newUpdaFile_obd = null; //obd升级文件
    private VispectUpdateFile new_Update_File_net = null; //通信板升级文件
    /**
     * Written by getVersionForCheckUpdate's version callback and read by checkHasUpdate's
     * responses. They stay null until a reply with a non-empty software version arrives.
     */
    String device_firmware = null; //设备硬件版本
    String device_software = null; //设备软件版本号
    String device_system = null; //设备系统版本号
    String device_software_s = null; //S款设备软件版本号
    /**
     * -1 means no usable OBD version, and the type 9 check then never stores a file.
     */
    int device_obd = -1; //OBD版本号
    /**
     * Stays 0 until a communication-board version is parsed.
     */
    int device_net;
    String softversion;

    /**
     * Compares dot-separated parts as numbers and counts a missing part as 0. For example, 7.0
     * against 7.0.1 compares 0 with 1 at the third place and gives -1, while 7.10 against 7.9
     * gives 1. A non-numeric part makes Long.parseLong throw NumberFormatException.
     */
    private static int compareVersionParts(String[] device, String[] server) {
        for (int i = 0; i < Math.max(device.length, server.length); i++) {
            long dv = i < device.length ? Long.parseLong(device[i]) : 0;
            long sv = i < server.length ? Long.parseLong(server[i]) : 0;
            if (dv != sv) {
                return dv < sv ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * 获取三大基本信息；并检测是否有可升级版本
     */
    public void getVersionForCheckUpdate() {
        // The two version queries are issued one after the other and answer through separate
        // callbacks.
        getCommuBoardVersion(new GetNetVersionCallback() {
            @Override
            public void onSuccess(String nethardver, String netsoftver) {
                Vispect_SDK_Log.i(TAG, "通信板硬件版本：" + nethardver + " 软件：" + netsoftver);
                // Removes every C and every dot, then parses the remainder. For example, C01.02.03
                // becomes 010203, which sets device_net to 10203.
                softversion = netsoftver.replace("C", "").replace("^(0+)", "").replace(".", "");
                // Any non-digit left after the removals makes Integer.valueOf throw inside this
                // callback.
                device_net = Integer.valueOf(softversion);
            }

            @Override
            public void onFail(int errocode) {
                Vispect_SDK_Log.e(TAG, "通信板版本获取失败:" + errocode);
            }
        });
        getDeviceVersion(new GetBleInfoVersionCallback() {
            @Override
            public void onSuccess(String deviceHWver, String deviceAPKver, String deviceSystemver, String obdver, String buzzerver, String GPS) {
                Vispect_SDK_Log.i(TAG, "主要设备版本信息：" + deviceHWver + " " + deviceAPKver + " " + deviceSystemver + " " + obdver + " " + buzzerver + " " + GPS);
                // An empty software version ends the callback early. The cached versions and
                // update files stay untouched and no check starts.
                if (Vispect_SDK_XuString.isEmpty(deviceAPKver)) {return;}
                device_firmware = deviceHWver;
                device_software = deviceAPKver;
                device_system = deviceSystemver;
                // An S device reports its software version in the third place.
                if (Vispect_SDK_AppContext.getInstance().isS()) {device_software_s = deviceSystemver;}
                // An S device reports a missing OBD or buzzer as a space.
                obdver = obdver.trim();
                buzzerver = buzzerver.trim();

                int obdversion = -1;
                int buzzerversion = -1;
                String[] str_temp_arrays = null;
                String str_stemp = "";
                // 01.001.1 is treated like an empty OBD version, so device_obd becomes -1 and
                // obdversion stays -1.
                if(obdver.isEmpty()||obdver.equals("01.001.1")){
                    device_obd = -1;
                }else{
                    // After the dots are removed, characters 3 to 5 give obdversion, and
                    // characters 0 to 2 give device_obd unless the text contains upv, which forces
                    // 1. For example, 02.015.3 joins to 020153, giving obdversion 153 and
                    // device_obd 20. The joined text needs at least six characters.
                    str_temp_arrays = obdver.split("\\.");
                    for (String temp : str_temp_arrays) {str_stemp += temp;}
                     obdversion = Integer.parseInt(str_stemp.substring(3,6));
                    
                    if(obdver.contains("upv")) {
                    	device_obd=1;
                    }else {
                    	device_obd=Integer.parseInt(str_stemp.substring(0,3));
					}
                }
                // The buzzer version is sliced the same way. For example, 03.021.0 joins to
                // 030210, and characters 3 to 5 give 210.
                if( !buzzerver.isEmpty()){
                    str_temp_arrays = buzzerver.split("\\.");
                    str_stemp = "";
                    for (String temp : str_temp_arrays) {str_stemp += temp;}
                    buzzerversion = Integer.parseInt(str_stemp.substring(3,6));
                }
                // The tests run in order and a later match overwrites an earlier one. Both
                // placeholder versions give 1. A real OBD version with an empty or placeholder
                // buzzer gives 2. An empty or placeholder OBD with a real buzzer gives 3. Both
                // empty, both real, or a placeholder OBD with an empty buzzer leave 0.
                int hasLimitingCondition = 0;
                if ((obdver.isEmpty() && buzzerver.isEmpty()) || (obdver.equals("01.001.1") && buzzerver.equals("01.001.1"))){
                    hasLimitingCondition=0;
                }
                if (!obdver.isEmpty()&&!buzzerver.isEmpty()&&(obdver.equals("01.001.1") && buzzerver.equals("01.001.1"))){
                    hasLimitingCondition=1;
                }
                if (!obdver.isEmpty()&&!obdver.equals("01.001.1")&&(buzzerver.isEmpty() || buzzerver.equals("01.001.1"))){
                    hasLimitingCondition=2;
                }
                if ((obdver.isEmpty() ||obdver.equals("01.001.1")) &&!buzzerver.isEmpty()&& !buzzerver.equals("01.001.1")){
                    hasLimitingCondition=3;
                }
                // Only the firmware check and the main software check carry the OBD and buzzer
                // limits; the system, OBD and communication-board checks send zeros.
                checkHasUpdate(1, hasLimitingCondition, obdversion, buzzerversion);
                // isS is read at this moment, the same test that decided above whether
                // device_software_s was set.
                checkHasUpdate(Vispect_SDK_AppContext.getInstance().isS() ? 5 : 2, hasLimitingCondition, obdversion, buzzerversion);
                checkHasUpdate(3, 0,0,0);
                checkHasUpdate(9, 0,0,0);
                checkHasUpdate(13, 0,0,0);
                
            }

            @Override
            public void onFail(int errocode) {
                Vispect_SDK_Log.e(TAG, "版本获取失败:" + errocode);
            }
        });
    }
    /**
     * 向升级服务器检测
     */
    public void checkHasUpdate(final int updatetype,final int hasLimitingCondition,final int obdversion,final int buzzersion) {
    	// Returns at once. The server query runs on the singleton's cached thread pool, and its
    	// response only updates the cached update-file fields that getHasUpdate returns.
    	Vispect_SDK_Log.i(TAG, "进入checkhasupdate了");
        Vispect_SDK_AppContext.getInstance().getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                DeviceUpdateHelper.checkUpdateOnline(updatetype,  hasLimitingCondition,  obdversion,  buzzersion, new ResultCallback<ResultData<VispectUpdateFile>>() {
					@Override
                    public void onFailure(Request request, Exception e) {
                        Vispect_SDK_Log.e(TAG, "检查更新失败：" + e.getMessage());
                    }

					@Override
                    public void onResponse(ResultData<VispectUpdateFile> response) {
                        // Only result 0 is acted on. A different result or a failed request just
                        // leaves the earlier findings in place; a failure is logged.
                        if (response.getResult() == 0) {
                            Vispect_SDK_Log.i(TAG, "检查更新成功：" + response.getResult() +"     msg:" + response.getMsg().toString());
                            VispectUpdateFile updaFileForNet = response.getMsg();
                            switch (updatetype) {
                                case 1://固件
                                    // Firmware, system and S software versions are compared as
                                    // whole strings with compareTo, character by character, and a
                                    // larger server string counts as newer.
                                    if (response.getMsg().getVersionname().compareTo(device_firmware) > 0) {
                                        Vispect_SDK_Log.d("有更新的设备固件版本");
                                        newUpdaFile_firmware = updaFileForNet;
                                    }
                                    break;
                                case 2://软件 要兼容7.0.0和7.0.0_relase
                                	Vispect_SDK_Log.i("device software"+device_software);
                                    // The suffix after "_" is dropped and the dot-separated parts
                                    // are compared numerically one by one. For example
                                    // "7.0.0_release" against a server "7.1.0" compares 7,0,0
                                    // with 7,1,0.
                                    String[] d_version_strs = device_software.split("_")[0].split("\\.");
                                    String[] s_version_strs = response.getMsg().getVersionname().split("_")[0].split("\\.");
                                    // Only a strictly older device keeps the file. Equal parts, as
                                    // with 7.0.0_release against 7.0.0, give 0 and no update.
                                    if (compareVersionParts(d_version_strs, s_version_strs) < 0) {
                                        Vispect_SDK_Log.i("有更新的设备软件版本"+updaFileForNet.getFilename());
                                            newUpdaFile_software = updaFileForNet;
                                    }
                                    break;
                                case 3: //安卓系统
                                    if (response.getMsg().getVersionname().compareTo(device_system) > 0) {
                                        Vispect_SDK_Log.d("有更新的设备操作系统版本");
                                            newUpdaFile_system = updaFileForNet;
                                    }
                                    break;
                                case 5://s设备软件
                                    // device_software_s is set by getVersionForCheckUpdate on an S
                                    // device, which checks type 5 in place of type 2.
                                    if (response.getMsg().getVersionname().compareTo(device_software_s) > 0) {
                                        Vispect_SDK_Log.d("有更新的S款软件版本");
                                            newUpdaFile_s = updaFileForNet;
                                    }
                                    break;
                                case 9: //OBD版本
                                	// Compares the OBD number parsed from the version prefix with
                                	// the server's numeric version code. For example, a device_obd
                                	// of 20 against code 21 stores the file.
                                	if (device_obd<response.getMsg().getVersioncode()&&device_obd!=-1) {
                                		Vispect_SDK_Log.d("有更新的OBD版本");
                                		newUpdaFile_obd = updaFileForNet;
                                	}
                                    break;
                                case 13: //通信板
                                	// The parsed board version, for example 10203, is compared as
                                	// an integer with the server's version code.
                                	if (device_net<response.getMsg().getVersioncode()) {
                                		Vispect_SDK_Log.d("device_net:"+device_net);
                                		Vispect_SDK_Log.e("有更新的通信板版本"); 
                                		new_Update_File_net = updaFileForNet;
									}
                                    break;
                            }
                        }
                    }
                });
            }
        });
    }
    
	/**
     * 获取是否有更新版本
     * @param type 1:固件 2:软件 3:安卓系统 5:S款软件 9:OBD 13:通信板
     * @return 对应的升级文件，没有时为null
     */
    public VispectUpdateFile getHasUpdate(int type){
    	// Starts a new version check and then returns at once with what earlier checks cached. The
    	// check started here fills the fields later, from callback and pool threads.
    	getVersionForCheckUpdate();
    	switch (type) {

    	case 1: //固件
    		return newUpdaFile_firmware;

    	case 2: //软件 要兼容7.0.0和7.0.0_relase
    		return newUpdaFile_software;
    	case 3: //安卓系统
    		return newUpdaFile_system;
    	case 5:
    		return newUpdaFile_s;

    	case 9: //OBD版本
    		return newUpdaFile_obd;

		case 13: //通信板
			// For type 13 only, whether a file is cached is also logged before it is returned.
			if(new_Update_File_net!=null){
				Vispect_SDK_Log.i(TAG, "SDK获取的通信板升级文件信息："+new_Update_File_net.toString());
			}else{
				Vispect_SDK_Log.e(TAG, "没有通信板升级文件");
			}

    		return new_Update_File_net;
    	}
        // Any type not listed in the switch, such as 4, gets null.
        return null;
    }
    
           
    
}
