package com.example.vispect_blesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import bean.Vispect_SDK_CarInfo;

import camera.BleCamera;
import camera.CameraStandIn;

import interf.GetCarInfoListener;
import interf.GetDiatanceListener;
import interf.GetDsmAlarmSensitivity;
import interf.GetDsmSensitivityLevel;
import interf.GetDsmShieldingListener;
import interf.GetDsmStartSpeed;
import interf.GetG2CameraList;
import interf.GetG2CameraType;
import interf.GetHorizontalLine;
import interf.GetSPMSpeedSpace;
import interf.GetSideLowAlarmSpeedCB;
import interf.GetSideLowspeedAlarmCallback;
import interf.GetUDPcamera;
import interf.OBDDebugCallback;
import interf.OBDVerificationCallback;
import interf.PointOfAreaListener;
import interf.ResultListner;
import interf.SetDSMListener;
import interf.SetDeviceInfoCallback;
import interf.SetLanguageCallback;
import interf.SetOBDCrackDataCallback;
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
import interf.onGetHMWTimeCallback;
import interf.onGetLanguageCallback;
import interf.onGet485StatusCallback;
import interf.onGetRapidAccelerationParameterCallback;
import interf.onGetRapidDecelerationParameterCallback;
import interf.onGetRapidTurnParameterCallback;
import interf.onGetRolloverParameterCallback;
import interf.onGetTCardStatusCallback;
import interf.onGetTemperatureCallback;
import interf.onGetUUIDCallback;
import interf.onGetVoiceCallback;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import service.Vispect_SDK_SocketConnectService;

import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_NotifyCenter;

/**
 * The settings and readings of the helpers beside DeviceInfoHelper, through the facade, each
 * against the camera stand-in over BLE.
 */
@RunWith(RobolectricTestRunner.class)
public class HelperJobsTest {
    /**
     * Shared by every callback built with set, result or calls.of; each call on one becomes a line
     * such as "hmw onSuccess 25", which next() returns in the order the calls happened.
     */
    private final Calls calls = new Calls();
    /**
     * Assigned only by connect, so each test calls connect before touching it.
     */
    private DeviceHelper sdk;
    private CameraStandIn camera;

    private void connect() throws Exception {
        sdk = Sdk.start(true);
        BleCamera ble = new BleCamera("00:11:22:33:44:55", "ADAS-CAM");
        camera = ble.core;
        Sdk.connect(sdk, ble, calls);
    }

    private SetDeviceInfoCallback set(String tag) {
        return calls.of(SetDeviceInfoCallback.class, tag);
    }

    private ResultListner result(String tag) {
        return calls.of(ResultListner.class, tag);
    }

    private String given(int cmd, int sub) {
        return Sdk.given(camera, cmd, sub);
    }

    /**
     * Number of frames received with this command and sub-command; the null third argument puts no
     * condition on the payload.
     */
    private long count(int cmd, int sub) {
        return camera.count(cmd, sub, null);
    }

    /**
     * HMW time goes out on 0x27/0x05 and is read back on 0x27/0x0a; the ADAS alarm configuration
     * goes out on 0x27/0x08 and is read on 0x27/0x09.
     */
    @Test
    public void hmwTimeAndAdasAlarmConfiguration() throws Exception {
        connect();
        sdk.setHMWTime(25, set("hmw"));
        assertEquals("hmw onSuccess", calls.next());
        camera.answer(0x27, 0x0a, "0000", given(0x27, 0x05));
        sdk.getHMWTime(calls.of(onGetHMWTimeCallback.class, "hmw"));
        assertEquals("hmw onSuccess 25", calls.next());

        sdk.openEngineeringModel();
        sdk.ADASAlarmConfiguration(2, 1, 1, 0, set("alarm"));
        assertEquals("alarm onSuccess", calls.next());
        // Each of the four values takes one byte, so 2, 1, 1, 0 become 02 01 01 00.
        assertEquals("02010100", given(0x27, 0x08));
        camera.answer(0x27, 0x09, "0000", given(0x27, 0x08));
        sdk.getADASAlarmConfiguration(calls.of(onGetADASAlarmConfigurationCallback.class, "alarm"));
        assertEquals("alarm onSuccess 2,1,1,0", calls.next());
    }

    @Test
    public void liveVehicleDataLegacyAndF1() throws Exception {
        connect();
        List<Vispect_SDK_CarInfo> got = new ArrayList<>();
        GetCarInfoListener listener = new GetCarInfoListener() {
            public void onGetCarInfoData(Vispect_SDK_CarInfo info) {
                got.add(info);
            }

            public void onErro(int er) {
            }
        };
        // Legacy frame traced field by field: 04d8 is 1240, shown as 12.40V; 0af0 is 2800rpm; 3c
        // is 60KM/H; 5a is 90℃; 0001e240 is 123456KM; the final 0040 is kept as hex for the light
        // field.
        camera.answer(0x28, 0x01, "0000", "04d8" + "0af0" + "3c" + "5a" + "0320" + "02bc" + "0001e240" + "000003e8" + "32" + "00" + "0040");
        sdk.getCarInfoData(listener);
        Sdk.await(() -> got.size() == 1);
        Vispect_SDK_CarInfo legacy = got.get(0);
        assertEquals("12.40V", legacy.getBatteryVoltage());
        assertEquals("2800rpm", legacy.getEngineSpeed());
        assertEquals("60KM/H", legacy.getVehicleSpeed());
        assertEquals("90℃", legacy.getCoolantTemperature());
        assertEquals("123456KM", legacy.getODO());
        assertEquals("0040", legacy.getLight_L_R());

        // A device whose app version joins to 13000 or more is an F1 device.
        camera.answer(0x32, 0x00, "0000", String.format("%04x", 0x1000) + Vispect_SDK_CodeUtil.transToCode("HW", 16)
                + String.format("%04x", 0x1100) + Vispect_SDK_CodeUtil.transToCode("7.1", 16)
                + String.format("%04x", 0x1200) + Vispect_SDK_CodeUtil.transToCode("1.30.00_f1_", 16));
        sdk.getDeviceVersion(calls.of(interf.GetBleInfoVersionCallback.class, "version"));
        // Drains the version callback without checking it; the reply matters only because it
        // changes the device type.
        calls.next();
        assertEquals(3, sdk.getDeviceType());
        List<Object> maps = new ArrayList<>();
        // The F1 parse posts its map of times under this key, and the observer keeps each posted
        // object so the times can be read.
        Vispect_SDK_NotifyCenter.addObserver("GETCARINFODATABYF1", (o, arg) -> maps.add(((Vispect_SDK_NotifyCenter.NotificationData) arg).getObject()));
        // Same opening fields as the legacy frame, but the battery value 04d8 is shown with one
        // decimal as 12.4V; the four 32-bit times 0a, 02, 64 and 14 become 10, 2, 100 and 20
        // minutes.
        camera.answer(0x28, 0x02, "0000", "04d8" + "0af0" + "3c" + "5a" + "0320" + "32" + "0064" + "00".repeat(8)
                + "0000000a" + "00000002" + "00000064" + "00000014" + "00".repeat(4) + "00");
        sdk.getCarInfoData(listener);
        Sdk.await(() -> got.size() == 2);
        assertEquals("12.4V", got.get(1).getBatteryVoltage());
        assertEquals("60KM/H", got.get(1).getVehicleSpeed());
        // Current drive and idle, total drive and idle times each keep their own key.
        Map<?, ?> times = (Map<?, ?>) maps.get(0);
        assertEquals("10MIN 2MIN 100MIN 20MIN", times.get(0x3f00) + " " + times.get(0x4f00) + " " + times.get(0x5f00) + " " + times.get(0x6f00));
        sdk.getCarInfoDataByF1(listener);
        Sdk.await(() -> got.size() == 3);
        // On an F1 device both getCarInfoData and getCarInfoDataByF1 ask on 0x28/0x02, so two such
        // frames are counted.
        assertEquals(2, count(0x28, 0x02));
    }

    @Test
    public void sideCameraSettings() throws Exception {
        connect();
        // Area reply: a count byte 02, then each point as two 32-bit values, so 0a,14 and 1e,28
        // give (10, 20) and (30, 40).
        camera.answer(0x45, 0x00, "0000", "02" + "0000000a00000014" + "0000001e00000028");
        sdk.getPointOfArea(calls.of(PointOfAreaListener.class, "area"), (byte) 1);
        assertEquals("area onSuccess 2,[Point(10, 20), Point(30, 40)]", calls.next());
        // 000000f0 is 240, the height getHorizontal reports.
        camera.answer(0x45, 0x02, "0000", "000000f0");
        sdk.getHorizontal(calls.of(GetHorizontalLine.class, "horizon"), (byte) 1);
        assertEquals("horizon onSuccess 240", calls.next());
        sdk.setDistance(result("distance"), 1, 150, 240, 1500);
        assertEquals("distance onSuccess", calls.next());
        // Channel 01, then 0096 for 150, 00f0 for 240 and 000005dc for 1500.
        assertEquals("01009600f0000005dc", given(0x45, 0x05));
        // The getter's reply has no channel byte, so the first two hex digits of the sent payload
        // are cut before it is echoed.
        camera.answer(0x45, 0x04, "0000", given(0x45, 0x05).substring(2));
        sdk.getDistance(calls.of(GetDiatanceListener.class, "distance"), 1);
        assertEquals("distance onSuccess 150,240,1500", calls.next());
        sdk.setSPMSpeedSpace(result("speeds"), 1, 10, 60);
        assertEquals("speeds onSuccess", calls.next());
        // As with the distance, the channel byte of the 0x45/0x07 payload is cut before it becomes
        // the 0x45/0x06 reply.
        camera.answer(0x45, 0x06, "0000", given(0x45, 0x07).substring(2));
        sdk.getSPMSpeedSpace(calls.of(GetSPMSpeedSpace.class, "speeds"), 1);
        assertEquals("speeds onSuccess 10,60", calls.next());
        sdk.setSideLAlarmStatus(1, set("low alarm"));
        assertEquals("low alarm onSuccess", calls.next());
        camera.answer(0x45, 0x08, "0000", given(0x45, 0x09));
        sdk.getSideLAlarmStatus(calls.of(GetSideLowspeedAlarmCallback.class, "low alarm"));
        assertEquals("low alarm onSuccess 1", calls.next());
        sdk.setSideLAlarmSpeed(5, 30, set("low speeds"));
        assertEquals("low speeds onSuccess", calls.next());
        camera.answer(0x45, 0x0a, "0000", given(0x45, 0x0b));
        sdk.getSideLAlarmSpeed(calls.of(GetSideLowAlarmSpeedCB.class, "low speeds"));
        assertEquals("low speeds onSuccess 5,30", calls.next());
    }

    @Test
    public void g2CameraTypeListAndUdpZoom() throws Exception {
        connect();
        camera.answer(0x22, 0x0f, "0000", "03");
        sdk.getG2CameraType(calls.of(GetG2CameraType.class, "type"), 1);
        assertEquals("type onSuccess 3", calls.next());
        assertEquals("01", given(0x22, 0x0f));
        ArrayList<Point> cameras = new ArrayList<>(List.of(new Point(1, 3), new Point(2, 4)));
        sdk.setG2CameraType(result("list"), cameras);
        assertEquals("list onSuccess", calls.next());
        // The getter's reply puts a count byte 02 ahead of the list exactly as setG2CameraType
        // sent it, so both points come back in order.
        camera.answer(0x22, 0x11, "0000", "02" + given(0x22, 0x10));
        sdk.getG2CameraList(calls.of(GetG2CameraList.class, "list"));
        assertEquals("list onSuccess [Point(1, 3), Point(2, 4)]", calls.next());

        camera.answer(0x33, 0x07, "0000", "02");
        sdk.getUDPCamera(calls.of(GetUDPcamera.class, "zoom"));
        assertEquals("zoom onSuccess 2", calls.next());
        // Only the first argument goes out, as 02; the second, 4, lands in the static type field
        // of Vispect_SDK_SocketConnectService.
        sdk.setUDPCamera(result("zoom"), 2, 4);
        assertEquals("zoom onSuccess", calls.next());
        assertEquals("02", given(0x33, 0x06));
        assertEquals(4, Vispect_SDK_SocketConnectService.type);
    }

    /**
     * Each set goes out on 0x34 with sub-commands 03 to 08 and each get reads 0x34 with 0e to 13;
     * echoing the sent payload checks that encoding and decoding agree field by field.
     */
    @Test
    public void drivingBehaviourDetectionSettings() throws Exception {
        connect();
        sdk.foundationSet(10, 1, true, set("foundation"));
        assertEquals("foundation onSuccess", calls.next());
        camera.answer(0x34, 0x0e, "0000", given(0x34, 0x03));
        sdk.getFoundationSet(calls.of(onGetFoundationSetCallback.class, "foundation"));
        // The true flag goes out in the payload and comes back as true from the echoed reply.
        assertEquals("foundation onSuccess 10,1,true", calls.next());
        sdk.rapidAccelerationSet(5, 30, 2, 1, set("accelerate"));
        assertEquals("accelerate onSuccess", calls.next());
        camera.answer(0x34, 0x0f, "0000", given(0x34, 0x04));
        sdk.getRapidAccelerationParameter(calls.of(onGetRapidAccelerationParameterCallback.class, "accelerate"));
        assertEquals("accelerate onSuccess 5,30,2,1", calls.next());
        sdk.rapidDecelerationSet(4, 40, 3, 0, set("brake"));
        assertEquals("brake onSuccess", calls.next());
        camera.answer(0x34, 0x10, "0000", given(0x34, 0x05));
        sdk.getRapidDecelerationParameter(calls.of(onGetRapidDecelerationParameterCallback.class, "brake"));
        assertEquals("brake onSuccess 4,40,3,0", calls.next());
        sdk.rapidTurnSet(300, 5, 6, 10, set("turn"));
        assertEquals("turn onSuccess", calls.next());
        camera.answer(0x34, 0x11, "0000", given(0x34, 0x06));
        sdk.getRapidTurnParameter(calls.of(onGetRapidTurnParameterCallback.class, "turn"));
        assertEquals("turn onSuccess 300,5,6,10", calls.next());
        sdk.rolloverSet(450, 3, 4, 20, set("rollover"));
        assertEquals("rollover onSuccess", calls.next());
        camera.answer(0x34, 0x12, "0000", given(0x34, 0x07));
        sdk.getRolloverParameter(calls.of(onGetRolloverParameterCallback.class, "rollover"));
        assertEquals("rollover onSuccess 450,3,4,20", calls.next());
        // The negative -1500 comes back intact, so this field is carried as a signed value.
        sdk.collisionSet(1500, -1500, 2000, 5, 5, 1, set("collision"));
        assertEquals("collision onSuccess", calls.next());
        camera.answer(0x34, 0x13, "0000", given(0x34, 0x08));
        sdk.getCollisionParameter(calls.of(onGetCollisionParameterCallback.class, "collision"));
        assertEquals("collision onSuccess 1500,-1500,2000,5,5,1", calls.next());
    }

    @Test
    public void engineeringModeConfiguration() throws Exception {
        connect();
        sdk.openEngineeringModel();
        // One byte per value: true, 2, 1, 1, 0, 1 become 010201010001, and the getter reports the
        // 1 and 0 flags as true and false.
        sdk.DVRConfiguration(true, 2, 1, 1, 0, 1, set("dvr"));
        assertEquals("dvr onSuccess", calls.next());
        assertEquals("010201010001", given(0x25, 0x01));
        camera.answer(0x25, 0x02, "0000", given(0x25, 0x01));
        sdk.getDVRConfiguration(calls.of(onGetDVRConfigurationCallback.class, "dvr"));
        assertEquals("dvr onSuccess true,2,true,true,false,true", calls.next());
        // The camera draws the ADAS marks into its recording, so the app is told not to.
        assertFalse(sdk.DrawADASable());
        sdk.GPSSensorConfiguration(10, 1, 5, 2, set("gps"));
        assertEquals("gps onSuccess", calls.next());
        camera.answer(0x34, 0x0c, "0000", given(0x34, 0x0a));
        sdk.getGPSSensorConfiguration(calls.of(onGetGPSSensorConfigurationCallback.class, "gps"));
        assertEquals("gps onSuccess 10,1,5,2", calls.next());
        sdk.drivingBehaviorConfigurtion(1, 2, set("behaviour"));
        assertEquals("behaviour onSuccess", calls.next());
        camera.answer(0x34, 0x0d, "0000", given(0x34, 0x0b));
        sdk.getDrivingBehaviorConfigurtion(calls.of(onGetDrivingBehaviorConfigurtionCallback.class, "behaviour"));
        assertEquals("behaviour onSuccess 1,2", calls.next());
        // 0x12345678 comes back in decimal as 305419896.
        sdk.setUUID(0x12345678, set("uuid"));
        assertEquals("uuid onSuccess", calls.next());
        camera.answer(0x22, 0x06, "0000", given(0x22, 0x05));
        sdk.getUUID(calls.of(onGetUUIDCallback.class, "uuid"));
        assertEquals("uuid onSuccess 305419896", calls.next());
    }

    @Test
    public void voiceVolumeAndLanguage() throws Exception {
        connect();
        sdk.openEngineeringModel();
        sdk.setVoice(6, set("volume"));
        assertEquals("volume onSuccess", calls.next());
        camera.answer(0x39, 0x06, "0000", given(0x39, 0x07));
        sdk.getVoice(calls.of(onGetVoiceCallback.class, "volume"));
        assertEquals("volume onSuccess 6", calls.next());
        sdk.setADASVoice(1, 2, 1, 0, set("voice"));
        assertEquals("voice onSuccess", calls.next());
        camera.answer(0x39, 0x00, "0000", given(0x39, 0x01));
        sdk.getADASVoiceParam(calls.of(onGetADASVoiceTypeCallback.class, "voice"));
        assertEquals("voice onSuccess 1,2,1,0", calls.next());

        // setLanguage is not on the facade; the test reaches the LoginDeviceHelper in the facade's
        // private logindevicehelper field by reflection.
        Field login = DeviceHelper.class.getDeclaredField("logindevicehelper");
        login.setAccessible(true);
        ((LoginDeviceHelper) login.get(sdk)).setLanguage(2, calls.of(SetLanguageCallback.class, "language"));
        assertEquals("language onSuccess", calls.next());
        camera.answer(0x39, 0x04, "0000", given(0x39, 0x05));
        sdk.getLanguage(calls.of(onGetLanguageCallback.class, "language"));
        assertEquals("language onSuccess 2", calls.next());
    }

    @Test
    public void driverMonitoringSettings() throws Exception {
        connect();
        // Nine values go out on 0x42/0x01 and are echoed as the 0x42/0x00 reply.
        sdk.setDSMShieldingTime(result("shield"), 1, 2, 3, 4, 5, 6, 7, 8, 9);
        assertEquals("shield onSuccess", calls.next());
        camera.answer(0x42, 0x00, "0000", given(0x42, 0x01));
        sdk.getDSMShieldingTime(calls.of(GetDsmShieldingListener.class, "shield"));
        assertEquals("shield onSuccess 1,2,3,4,5,6,7,8,9", calls.next());
        // Its reply is posted as "17", which DeviceInfoHelper also hears and cannot read.
        sdk.setDSMStartSpeed(calls.of(SetDSMListener.class, "speed"), 10, 20, 30, 40, 50, 60, 70, 80, 90);
        assertEquals("speed onSuccess", calls.next());
        camera.answer(0x42, 0x10, "0000", given(0x42, 0x11));
        sdk.getDSMStartSpeed(calls.of(GetDsmStartSpeed.class, "speed"));
        assertEquals("speed onSuccess 10,20,30,40,50,60,70,80,90", calls.next());
        // The first value, 300, does not fit in a byte yet comes back intact, so this field is
        // wider than one byte.
        sdk.setDsmAlarmSensitivity(result("alarm"), 300, 2, 3, 4, 5, 6, 7, 8, 9);
        assertEquals("alarm onSuccess", calls.next());
        camera.answer(0x42, 0x12, "0000", given(0x42, 0x13));
        sdk.getDsmAlarmSensitivity(calls.of(GetDsmAlarmSensitivity.class, "alarm"));
        assertEquals("alarm onSuccess 300,2,3,4,5,6,7,8,9", calls.next());
        sdk.setDSMSensitivityLevel(3, 2, 1, 0, result("level"));
        assertEquals("level onSuccess", calls.next());
        camera.answer(0x42, 0x02, "0000", given(0x42, 0x03));
        sdk.getDSMSensitivityLevel(calls.of(GetDsmSensitivityLevel.class, "level"));
        assertEquals("level onSuccess 3,2,1,0", calls.next());
        sdk.setDSMMode(1, set("mode"));
        assertEquals("mode onSuccess", calls.next());
        camera.answer(0x42, 0x14, "0000", given(0x42, 0x15));
        sdk.getDSMMode(calls.of(onGetDSMModeCallback.class, "mode"));
        assertEquals("mode onSuccess 1", calls.next());
    }

    @Test
    public void factoryTestReadings() throws Exception {
        connect();
        // The factory readings below are asked after openTestModel.
        sdk.openTestModel();
        // The status replies 0001, 0e10, 0001 and 0000 are reported as 1, 3600, 1 and 0.
        camera.answer(0x22, 0x07, "0000", "0001");
        sdk.getTCardStatus(calls.of(onGetTCardStatusCallback.class, "card"));
        assertEquals("card onSuccess 1", calls.next());
        camera.answer(0x22, 0x08, "0000", "0e10");
        sdk.getCellVoltage(calls.of(onGetCellVoltageCallback.class, "cell"));
        assertEquals("cell onSuccess 3600", calls.next());
        camera.answer(0x22, 0x09, "0000", "0001");
        sdk.getCameraStatus(calls.of(onGetCameraStatusCallback.class, "camera"));
        assertEquals("camera onSuccess 1", calls.next());
        camera.answer(0x22, 0x0a, "0000", "0000");
        sdk.get485Status(calls.of(onGet485StatusCallback.class, "485"));
        assertEquals("485 onSuccess 0", calls.next());
        // Temperatures come as 32-bit tenths: 0e42 is 3650, reported as 36.5, and fffffe0c is -500
        // read as signed, reported as -5.0.
        camera.answer(0x21, 0x02, "0000", "00000e42");
        sdk.getCPUTemperature(calls.of(onGetTemperatureCallback.class, "cpu"));
        assertEquals("cpu onSuccess 36.5", calls.next());
        camera.answer(0x21, 0x03, "0000", "fffffe0c");
        sdk.getBatteryTemperature(calls.of(onGetTemperatureCallback.class, "battery"));
        assertEquals("battery onSuccess -5.0", calls.next());
    }

    @Test
    public void obdDebuggingStreamsCrackDataVerificationAndFaultCodes() throws Exception {
        connect();
        // The stream command is resent every 2 s until the device answers it.
        camera.answer(0x64, 0x03, null, null);
        sdk.openRealtimeDataStream(calls.of(OBDDebugCallback.class, "stream"));
        Sdk.await(() -> count(0x64, 0x03) == 2);
        camera.answer(0x64, 0x03, "0000", "");
        assertEquals("stream onGetResult true", calls.next());
        sdk.closeRealtimeDataStream(calls.of(OBDDebugCallback.class, "stream"));
        assertEquals("stream onGetResult true", calls.next());
        sdk.openCANListener(calls.of(OBDDebugCallback.class, "can"));
        assertEquals("can onGetResult true", calls.next());
        sdk.closeCANListener(calls.of(OBDDebugCallback.class, "can"));
        assertEquals("can onGetResult true", calls.next());

        sdk.setOBDCrackData("0a0b", calls.of(SetOBDCrackDataCallback.class, "crack"));
        assertEquals("crack onSuccess", calls.next());
        // The crack data goes out unchanged as the 0x63/0x00 payload.
        assertEquals("0a0b", given(0x63, 0x00));
        // Waits until the 0x64/0x03 frame has been received four times in all before going on.
        Sdk.await(() -> count(0x64, 0x03) == 4);

        // Feeds the same legacy car data frame as the live data test, from which the verification
        // reports its operation.
        camera.answer(0x28, 0x01, "0000", "04d8" + "0af0" + "3c" + "5a" + "0320" + "02bc" + "0001e240" + "000003e8" + "32" + "00" + "0040");
        sdk.startVerification(500, calls.of(OBDVerificationCallback.class, "verify"));
        // Verification polls every 500 ms; stopVerification ends the polling, but reports already
        // on their way may still arrive.
        assertEquals("verify onHasOperation WIPER", calls.next());
        sdk.stopVerification();

        sdk.clearOBDErrorcode(calls.of(SetOBDCrackDataCallback.class, "clear"));
        String next;
        // Skips any verify lines that came in after stopVerification so the clear result can be
        // found.
        do {
            next = calls.next();
        } while (next.startsWith("verify"));
        assertEquals("clear onSuccess", next);
        // The fault-code clear goes out on 0x63/0x05 exactly once.
        assertTrue(count(0x63, 0x05) == 1);
    }

    @Test
    public void remoteKeypadCalibrationIsSentAndNotAnswered() throws Exception {
        connect();
        int before = camera.received().size();
        // Keys 0 to 8 each send one frame.
        for (int key = 0; key <= 8; key++) {
            sdk.calibrateByKeypad(key);
        }
        Sdk.await(() -> camera.received().size() == before + 9);
        assertEquals("9c04 9c08 9c01 9b01 9b02 9c84 9c88 9c44 9c48", camera.received().subList(before, before + 9).stream()
                .map(r -> String.format("%02x%02x%s", r.cmd, r.sub, r.payload)).collect(Collectors.joining(" ")));
        assertTrue(calls.none());
    }

    @Test
    public void aResultCodeOtherThan0000IsReportedAsAFailure() throws Exception {
        connect();
        // A result code other than 0000 becomes onFail. For 0104 and 0103 the code is read as a
        // hex number, giving 260 and 259, while the T card reply 0202 is reported as 2011.
        camera.answer(0x27, 0x05, "0104", "");
        sdk.setHMWTime(25, set("hmw"));
        assertEquals("hmw onFail 260", calls.next());
        sdk.openTestModel();
        camera.answer(0x22, 0x07, "0202", "");
        sdk.getTCardStatus(calls.of(onGetTCardStatusCallback.class, "card"));
        assertEquals("card onFail 2011", calls.next());
        camera.answer(0x42, 0x15, "0103", "");
        sdk.setDSMMode(1, set("mode"));
        assertEquals("mode onFail 259", calls.next());
        // OBD debug results carry only a flag, so a 0101 result arrives as onGetResult false.
        camera.answer(0x64, 0x01, "0101", "");
        sdk.openCANListener(calls.of(OBDDebugCallback.class, "can"));
        assertEquals("can onGetResult false", calls.next());
    }
}
