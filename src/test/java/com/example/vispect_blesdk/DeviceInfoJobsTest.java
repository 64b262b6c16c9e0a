package com.example.vispect_blesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.Vispect_SDK_AppConfig;

import camera.BleCamera;
import camera.CameraStandIn;

import interf.CorrectingCallback;
import interf.EntranceForkParamCallback;
import interf.ForkLiftLineParamCallback;
import interf.GetADASInfoCallback;
import interf.GetADASSensitivityCallback;
import interf.GetBleInfoVersionCallback;
import interf.GetDeviceBleInfoCallback;
import interf.GetIPandPortCallback;
import interf.GetMCUVersionCallback;
import interf.GetNetVersionCallback;
import interf.GetSystemParameterCallback;
import interf.GetWaringParameterCallback;
import interf.MarkMachineConnectStateListener;
import interf.OnGetAdjustmentsOfS;
import interf.OnGetDeviceCameraInfoListener;
import interf.OnGetDeviceCarInfoListener;
import interf.OnGetTTCWarValveCallbakc;
import interf.OnGetWifiInfo;
import interf.OnWifiOpenListener;
import interf.SetDeviceInfoCallback;
import interf.onGetGPS_VCallback;
import interf.onGetOBDCarIdCallback;
import interf.onGetSenserCallback;

import java.nio.charset.Charset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import bean.GPSData_V;

import utils.Vispect_SDK_CodeUtil;

/**
 * DeviceInfoHelper's jobs through the facade, each against the camera stand-in over BLE.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoJobsTest {
    /**
     * Shared recorder: every callback made by calls.of writes into it, and calls.next hands the
     * entries back in the order they fired.
     */
    private final Calls calls = new Calls();
    private DeviceHelper sdk;
    private CameraStandIn camera;

    /**
     * The flag is passed to BleCamera as its third argument; every test here passes false except
     * the S-series test, which builds its own camera.
     */
    private void connect(boolean s) throws Exception {
        sdk = Sdk.start(true);
        BleCamera ble = new BleCamera("00:11:22:33:44:55", "ADAS-CAM", s);
        camera = ble.core;
        Sdk.connect(sdk, ble, calls);
    }

    /**
     * Wraps the SetDeviceInfoCallback that nearly every setter takes, so its onSuccess or onFail
     * shows up in calls under the given tag.
     */
    private SetDeviceInfoCallback set(String tag) {
        return calls.of(SetDeviceInfoCallback.class, tag);
    }

    private String given(int cmd, int sub) {
        return Sdk.given(camera, cmd, sub);
    }

    /**
     * Encodes s as hex padded or cut to length bytes, so fixed-width text fields can be compared
     * with what the SDK sends.
     */
    private static String text(String s, int length) {
        return Vispect_SDK_CodeUtil.transToCode(s, length);
    }

    /**
     * One version record in a reply: a two-byte tag as four hex digits, followed by 16 bytes of
     * text.
     */
    private static String version(int tag, String s) {
        return String.format("%04x", tag) + text(s, 16);
    }

    @Test
    public void versionsOfTheDeviceItsCommBoardAndMcu() throws Exception {
        connect(false);
        camera.answer(0x23, 0x00, "0000", version(0, "OBD-2.1") + version(1, "BZ-1.4"));
        // Hardware tag 0x1000 with "hw-a3", plus app version 3.2.15_G2_ under tag 0x1200, which is
        // what isG2 and getDeviceAPPVersion are checked against below.
        camera.answer(0x32, 0x00, "0000", version(0x1000, "hw-a3") + version(0x1100, "7.1.2") + version(0x1200, "3.2.15_G2_"));
        camera.answer(0x32, 0x01, "0000", version(0x1400, "NET-HW2") + version(0x1500, "NET-1.0.7"));
        camera.answer(0x32, 0x02, "0000", version(0x1600, "MCU-P3") + version(0x1700, "MCU-2.2"));
        sdk.getDeviceVersion(calls.of(GetBleInfoVersionCallback.class, "version"));
        // The joined result is the upper-cased hardware name, the 0x1200 version, the 0x1100
        // version, then the two 0x23 records, each followed by a comma.
        assertEquals("version onSuccess HW-A3,3.2.15_G2_,7.1.2,OBD-2.1,BZ-1.4,", calls.next());
        assertTrue(sdk.isG2());
        // 3215 is the app version 3.2.15_G2_ with only its digits kept.
        assertEquals(3215, sdk.getDeviceAPPVersion());
        sdk.getCommuBoardVersion(calls.of(GetNetVersionCallback.class, "net"));
        assertEquals("net onSuccess NET-HW2,NET-1.0.7", calls.next());
        sdk.getMCUVersion(calls.of(GetMCUVersionCallback.class, "mcu"));
        assertEquals("mcu onSuccess MCU-P3,MCU-2.2", calls.next());
        // With result code "0101" the MCU job reports 101, the code's digits read as a decimal
        // number.
        camera.answer(0x32, 0x02, "0101", "");
        sdk.getMCUVersion(calls.of(GetMCUVersionCallback.class, "mcu"));
        assertEquals("mcu onFail 101", calls.next());
    }

    @Test
    public void vehicleAndCameraMountingValues() throws Exception {
        connect(false);
        sdk.setCarPara(180, 300, 1200, set("car"));
        assertEquals("car onSuccess", calls.next());
        // Each value goes out as a one-byte tag and a two-byte value: 01 00b4 is 180, 02 012c is
        // 300 and 03 04b0 is 1200.
        assertEquals("0100b402012c0304b0", given(0x21, 0x01));
        // Echoing the set payload back as the get reply proves the getter decodes exactly what the
        // setter encodes.
        camera.answer(0x21, 0x00, "0000", given(0x21, 0x01));
        sdk.getCarPara(calls.of(OnGetDeviceCarInfoListener.class, "car"));
        assertEquals("car onSuccess 180,300,1200", calls.next());

        sdk.setCameraPara(-25, 130, 40, set("camera"));
        assertEquals("camera onSuccess", calls.next());
        // Tags run 04, 05, 06 with values 130, -25 and 40, so the order differs from the argument
        // order; -25 goes out in two's complement as ffe7.
        assertEquals("04008205ffe7060028", given(0x22, 0x01));
        camera.answer(0x22, 0x00, "0000", given(0x22, 0x01));
        sdk.getCameraPara(calls.of(OnGetDeviceCameraInfoListener.class, "camera"));
        assertEquals("camera onSuccess -25,130,40", calls.next());

        camera.answer(0x22, 0x0c, "0000", "00");
        sdk.setCameraCenter(640, 360, set("center"));
        assertEquals("center onSuccess", calls.next());
        // Each coordinate takes four bytes: 640 is 0x280 and 360 is 0x168.
        assertEquals("0000028000000168", given(0x22, 0x0c));
    }

    @Test
    public void laneLearningAndSpeedCalibration() throws Exception {
        connect(false);
        sdk.startCorrecting(calls.of(CorrectingCallback.class, "learn"));
        assertEquals("learn onGetOperationResult true", calls.next());
        camera.answer(0x22, 0x03, "0000", "32");
        sdk.getCorrectingProgress(calls.of(CorrectingCallback.class, "learn"));
        assertEquals("learn onGetProgress 50", calls.next());
        // The centre point reply uses the same 4+4 byte layout that setCameraCenter sends.
        camera.answer(0x22, 0x04, "0000", "0000028000000168");
        sdk.getCenterPoint(calls.of(CorrectingCallback.class, "learn"));
        assertEquals("learn onGetCenterPoint PointF(640.0, 360.0)", calls.next());
        camera.answer(0x22, 0x0d, "0000", "0000");
        sdk.startCameraCorrectOnLow(30, set("low speed"));
        assertEquals("low speed onSuccess", calls.next());
        // The low-speed threshold is one byte, 30 as 1e; this is why 256 is refused in the range
        // test.
        assertEquals("1e", given(0x22, 0x0d));
        camera.answer(0x22, 0x0e, "0000", "00");
        sdk.startSpeedCalibration(set("speed"));
        assertEquals("speed onSuccess", calls.next());
    }

    @Test
    public void adasAlarmSettings() throws Exception {
        connect(false);
        sdk.setADASSensitivityLevel(1, 2, 0, set("level"));
        assertEquals("level onSuccess", calls.next());
        // Pairs of one-byte tag and one-byte level: 01 then 1, 03 then 2, 05 then 0.
        assertEquals("010103020500", given(0x27, 0x01));
        // The get reply widens each tag and value pair to four bytes with two trailing zero bytes,
        // which the getter must skip.
        camera.answer(0x27, 0x03, "0000", "01010000" + "03020000" + "05000000");
        sdk.getADASSensitivityLevel(calls.of(GetADASSensitivityCallback.class, "level"));
        assertEquals("level OnSuccess 1,2,0", calls.next());

        sdk.setADASSpeedThreshold(50, 60, 30, set("speed"));
        assertEquals("speed onSuccess", calls.next());
        // Speeds 50, 60 and 30 travel as 32, 3c and 1e behind tags 01, 03 and 05.
        assertEquals("0132033c051e", given(0x27, 0x02));
        camera.answer(0x27, 0x04, "0000", "01320000" + "033c0000" + "051e0000");
        sdk.GetADASSpeedThreshold(calls.of(GetADASInfoCallback.class, "speed"));
        assertEquals("speed OnSuccess 50,60,30", calls.next());

        sdk.setTTCValve(2.5f, set("ttc"));
        assertEquals("ttc onSuccess", calls.next());
        // The TTC getter is fed back what setTTCValve sent on 0x27/0x0b, so 2.5 must survive the
        // round trip.
        camera.answer(0x27, 0x0c, "0000", given(0x27, 0x0b));
        sdk.getTTCValve(calls.of(OnGetTTCWarValveCallbakc.class, "ttc"));
        assertEquals("ttc onSuccess 2.5", calls.next());
    }

    @Test
    public void namesPasswordsAndTheDevicesWifi() throws Exception {
        connect(false);
        sdk.setDevicePassword("87654321", set("password"));
        assertEquals("password onSuccess", calls.next());
        // The BLE password is a fixed 8-byte field and the Wi-Fi password a fixed 16-byte one.
        assertEquals(text("87654321", 8), given(0x30, 0x00));
        sdk.setDeviceWifiPassword("cam-wifi-2024", set("wifi password"));
        assertEquals("wifi password onSuccess", calls.next());
        assertEquals(text("cam-wifi-2024", 16), given(0x30, 0x01));
        sdk.setDeviceName("车载ADAS", set("name"));
        assertEquals("name onSuccess", calls.next());
        // The name is sent as raw bytes in a non-UTF-8 encoding: two bytes for each Chinese
        // character, then one for each ASCII letter, eight bytes in all.
        assertEquals("b3b5d4d841444153", given(0x31, 0x00));
        // No reply is queued for this call, and it reports the name and password the setters above
        // stored.
        sdk.getDeviceBleNameAndPassword(calls.of(GetDeviceBleInfoCallback.class, "cached"));
        assertEquals("cached onGetNameAndPassword 车载ADAS,87654321", calls.next());
        sdk.setDeviceWifiName("CAM_AP", set("wifi name"));
        assertEquals("wifi name onSuccess", calls.next());
        assertEquals(text("CAM_AP", 6), given(0x31, 0x01));

        // The Wi-Fi reply holds the 8-byte password first and the SSID after it, and the callback
        // gives them back as SSID then password.
        camera.answer(0x20, 0x02, "0000", text("12345678CAM_AP", 14));
        sdk.getDeviceWifiNameAndPassword(calls.of(OnWifiOpenListener.class, "wifi"));
        assertEquals("wifi onSuccess CAM_AP,12345678", calls.next());
    }

    @Test
    public void gpsAndMotionSensorReadings() throws Exception {
        connect(false);
        GPSData_V[] fix = new GPSData_V[1];
        // Big-endian fields. 0a is the load of 10 and 003c the speed of 60. Longitude 073df160 is
        // 121500000, which ÷1e6 gives 121.5. Latitude 01dcd650 is 31.25 the same way. Altitude
        // 00003b92 is 15250, which ÷1000 gives 15.25. One satellite follows, with azimuth
        // 000011a8, 4520, which ÷100 gives 45.2.
        camera.answer(0x35, 0x00, "0000", "01010a" + "003c" + "000001931f2e4c80" + "073df160" + "01dcd650" + "00003b92"
                + "01" + "010101" + "000011a8" + "00000bb8" + "00001004" + "00000007");
        sdk.getGPSData(new onGetGPS_VCallback() {
            public void onSuccess(GPSData_V info) {
                fix[0] = info;
            }

            public void onFail(int erro) {
            }
        });
        // getGPSData answers on another thread, so the test polls until the callback has stored
        // the fix.
        Sdk.await(() -> fix[0] != null);
        assertEquals(10, fix[0].getLoaded());
        assertEquals(60, fix[0].getSpeed());
        assertEquals(121.5f, fix[0].getLongitude(), 0);
        assertEquals(31.25f, fix[0].getLatitude(), 0);
        assertEquals(15.25f, fix[0].getAltitude(), 0);
        assertEquals(1, fix[0].getSatellites().size());
        assertEquals(45.2f, fix[0].getSatellites().get(0).getAzimuth(), 0.001);

        sdk.openSenser();
        // Axis readings are signed four-byte values divided by 1e7: ff6a76c0 is -9800000, giving
        // -0.98, and 05d75c80 is 98000000, giving 9.8.
        String sensors = "0000" + "ff6a76c0" + "00" + "00000000" + "00" + "05d75c80";
        // The reply is zero-padded to 48 bytes, the length the sensor reply is given here.
        camera.answer(0x34, 0x02, "0000", sensors + "00".repeat(48 - sensors.length() / 2));
        sdk.getSenserData(calls.of(onGetSenserCallback.class, "sensor"));
        assertEquals("sensor onSuccess -0.98,0.0,9.8", calls.next());
        sdk.closeSenser();
        // closeSenser takes no callback, so the test waits for the camera to see 0x34/0x01 before
        // checking 0x34/0x00 with given.
        Sdk.await(() -> camera.count(0x34, 0x01, null) > 0);
        given(0x34, 0x00);
    }

    @Test
    public void resetDataAndReboot() throws Exception {
        connect(false);
        sdk.resetDeviceData(set("reset"));
        assertEquals("reset onSuccess", calls.next());
        sdk.resetBootDevice(set("reboot"));
        assertEquals("reboot onSuccess", calls.next());
        given(0x66, 0x00);
        given(0x66, 0x01);
    }

    @Test
    public void markingMachineWifiServerAndTheDevicesIp() throws Exception {
        connect(false);
        sdk.setIPandPort("192.0.2.7", "9100", set("server"));
        assertEquals("server onSuccess", calls.next());
        // Server address and port each go out as a one-byte length (09, 04) followed by that many
        // text bytes.
        assertEquals("09" + text("192.0.2.7", 9) + "04" + text("9100", 4), given(0x67, 0x01));
        camera.answer(0x67, 0x00, "0000", given(0x67, 0x01));
        sdk.getIPandPort(calls.of(GetIPandPortCallback.class, "server"));
        assertEquals("server onRequest true,192.0.2.7,9100", calls.next());

        sdk.setMarkMachineSSIDAndPasswrod("MARK_AP", "mark-pass", set("mark wifi"));
        assertEquals("mark wifi onSuccess", calls.next());
        camera.answer(0x67, 0x02, "0000", given(0x67, 0x03));
        sdk.getMarkMachineSSIDAndPasswrod(calls.of(OnGetWifiInfo.class, "mark wifi"));
        assertEquals("mark wifi onSuccess MARK_AP,mark-pass", calls.next());

        camera.answer(0x67, 0x04, "0000", "010002");
        sdk.getMarkMachineConnectState(calls.of(MarkMachineConnectStateListener.class, "mark"));
        assertEquals("mark onGetConnectState 1,0,2", calls.next());
        camera.answer(0x67, 0x05, "0000", "09" + text("192.0.2.9", 9));
        sdk.getDevicesIp(calls.of(GetIPandPortCallback.class, "ip"));
        // The device IP reply carries only an address, so the port slot in the callback is null.
        assertEquals("ip onRequest true,192.0.2.9,null", calls.next());
    }

    @Test
    public void forkliftParameters() throws Exception {
        connect(false);
        sdk.setEntranceForkParam(1500, -20, 1100, 120, 300, set("fork"));
        assertEquals("fork onSuccess", calls.next());
        // Five signed two-byte values: 05dc is 1500, ffec is -20, 044c is 1100, 0078 is 120 and
        // 012c is 300.
        assertEquals("05dcffec044c0078012c", given(0x37, 0x01));
        camera.answer(0x37, 0x00, "0000", given(0x37, 0x01));
        sdk.getEntranceForkParam(calls.of(EntranceForkParamCallback.class, "fork"));
        assertEquals("fork onSuccess 1500,-20,1100,120,300", calls.next());

        sdk.setForkLiftLineParam(1500, 200, 1800, set("line"));
        assertEquals("line onSuccess", calls.next());
        camera.answer(0x38, 0x00, "0000", given(0x38, 0x01));
        sdk.getForkLiftLineParam(calls.of(ForkLiftLineParamCallback.class, "line"));
        assertEquals("line onSuccess 1500,200,1800", calls.next());
    }

    @Test
    public void obdCarId() throws Exception {
        connect(false);
        camera.answer(0x63, 0x01, "0000", "00");
        sdk.setOBDCarId(1234, set("car id"));
        assertEquals("car id onSuccess", calls.next());
        // The car id goes out as four bytes (1234 as 000004d2), while the get reply below carries
        // it in two.
        assertEquals("000004d2", given(0x63, 0x01));
        camera.answer(0x63, 0x02, "0000", "04d2");
        sdk.getOBDCarId(calls.of(onGetOBDCarIdCallback.class, "car id"));
        assertEquals("car id onSuccess 1234", calls.next());
    }

    @Test
    public void aResultCodeOtherThan0000IsReportedAsAFailure() throws Exception {
        // Each job turns a non-"0000" result code into its own failure number. The password job
        // gives 555555, the sensitivity job gives 260 (0x0104), and the centre, TTC and fork jobs
        // give 2.
        connect(false);
        camera.answer(0x30, 0x00, "0101", "");
        sdk.setDevicePassword("87654321", set("password"));
        assertEquals("password onFail 555555", calls.next());
        // A failed password change leaves the stored BLE password empty, so a setter stores only
        // on success.
        assertEquals("", Vispect_SDK_AppConfig.getInstance(null).getBle_paw());
        camera.answer(0x27, 0x01, "0104", "");
        sdk.setADASSensitivityLevel(1, 2, 0, set("level"));
        assertEquals("level onFail 260", calls.next());
        camera.answer(0x22, 0x0c, "0104", "");
        sdk.setCameraCenter(640, 360, set("center"));
        assertEquals("center onFail 2", calls.next());
        camera.answer(0x27, 0x0c, "0202", "");
        sdk.getTTCValve(calls.of(OnGetTTCWarValveCallbakc.class, "ttc"));
        assertEquals("ttc onFail 2", calls.next());
        camera.answer(0x37, 0x00, "0104", "");
        sdk.getEntranceForkParam(calls.of(EntranceForkParamCallback.class, "fork"));
        assertEquals("fork onFail 2", calls.next());
    }

    @Test
    public void valuesOutOfRangeOrNoLinkAreRefusedBeforeSending() throws Exception {
        // Without connect there is no link: the first call fails with 2020 before anything is
        // sent, and after the flag is forced on, out-of-range values fail with 2021 instead.
        sdk = Sdk.start(true);
        Sdk.bind();
        sdk.setCameraCenter(640, 360, set("center"));
        assertEquals("center onFail 2020", calls.next());
        Vispect_SDK_AppConfig.getInstance(null).setBleConnected(true);
        sdk.setCameraCenter(-1, 360, set("center"));
        assertEquals("center onFail 2021", calls.next());
        sdk.setTTCValve(5.5f, set("ttc"));
        assertEquals("ttc onFail 2021", calls.next());
        sdk.startCameraCorrectOnLow(256, set("low speed"));
        assertEquals("low speed onFail 2021", calls.next());
    }

    @Test
    public void sSeriesVersionsAndParameters() throws Exception {
        camera = null;
        sdk = Sdk.start(true);
        // An S-series camera; its type query 0xa4 must be answered before Sdk.connect, because
        // connecting asks for it and sets getDeviceType to 2.
        BleCamera ble = new BleCamera("00:11:22:33:44:66", "ADAS-S", true);
        camera = ble.core;
        camera.answer(0xa4, 0x00, "", "0100" + text("BZ-1.0  ", 8) + "0100" + text("OBD-3.1 ", 8) + "0000" + text("", 8));
        Sdk.connect(sdk, ble, calls);
        assertEquals(2, sdk.getDeviceType());

        camera.answer(0xa1, 0x00, "0000", "000000201906");
        sdk.getDeviceVersion(calls.of(GetBleInfoVersionCallback.class, "version"));
        // S devices report "unknow" for the two fields the other version path fills, then the 0xa1
        // payload's tail 201906 and the 0xa4 text blocks, untrimmed.
        assertEquals("version onSuccess unknow,unknow,201906,OBD-3.1 ,BZ-1.0  , ", calls.next());

        // For S-series setters the result code "0100" counts as success, unlike "0000" elsewhere.
        camera.answer(0x60, 0x00, "0100", "");
        sdk.setSystemParmeterForS(true, false, true, false, set("system"));
        assertEquals("system onSuccess", calls.next());
        // Each boolean is one byte, 01 for true and 00 for false.
        assertEquals("01000100", given(0x60, 0x00));
        camera.answer(0x68, 0x00, "", given(0x60, 0x00));
        sdk.getSystemParmeterForS(calls.of(GetSystemParameterCallback.class, "system"));
        assertEquals("system onSuccess true,false,true,false", calls.next());

        camera.answer(0x61, 0x00, "0100", "");
        sdk.setWaringSLAndSSForS(3, 1, 50, 30, set("warning"));
        assertEquals("warning onSuccess", calls.next());
        // S values are two-byte little-endian, so 3200 is 50 and 3c00 is 60; the setter writes
        // both 0x62 and 0x61, which are echoed back for the getter.
        assertEquals("030003003200320032003c00", given(0x62, 0x00));
        camera.answer(0x6a, 0x00, "", given(0x62, 0x00));
        camera.answer(0x69, 0x00, "", given(0x61, 0x00));
        sdk.getWaringSLAndSSForS(calls.of(GetWaringParameterCallback.class, "warning"));
        assertEquals("warning OnSuccess 3,1,50,30", calls.next());

        // Nine little-endian two-byte signed values. d007 is 2000 and ecff is -20. The last three
        // are divided by 100: d121 is 8657, giving 86.57, 9cff is -100, giving -1.0, and d8dc is
        // -9000, giving -90.0.
        camera.answer(0x11, 0x00, "", "d007" + "2c01" + "b004" + "ecff" + "0cfe" + "30f8" + "d121" + "9cff" + "d8dc");
        sdk.getAdjustmentsDataOfS(calls.of(OnGetAdjustmentsOfS.class, "adjust"));
        assertEquals("adjust onGetAdjustmentsData 2000,300,1200,-20,-500,-2000,86.57,-1.0,-90.0", calls.next());
        camera.answer(0x16, 0x00, "0100", "");
        sdk.setAdjustmentsDataOfS("2000", "300", "1200", "-20", "-500", "-2000", "86.57", "-1", "-90",
                calls.of(OnGetAdjustmentsOfS.class, "adjust"));
        assertEquals("adjust onSaveResult true", calls.next());
        // Saving re-encodes the nine decimal strings into exactly the bytes the getter read.
        assertEquals("d0072c01b004ecff0cfe30f8d1219cffd8dc", given(0x16, 0x00));
    }
}
