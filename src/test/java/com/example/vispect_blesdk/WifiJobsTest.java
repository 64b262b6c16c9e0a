package com.example.vispect_blesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.Vispect_SDK_AppConfig;

import bean.ADASAlertEvent;
import bean.DasRecognitions;
import bean.DriverEvent;
import bean.GPSSenserDatas;
import bean.OBDVehicle;

import camera.BleCamera;
import camera.CameraStandIn;
import camera.TcpCamera;

import interf.ADASEventListener;
import interf.OnDeviceConnectionStateChange;
import interf.RealViewCallback;
import interf.SetDeviceInfoCallback;
import interf.onGetedDevicePushData;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import utils.Vispect_SDK_CodeUtil;

/**
 * WiFi mode: the command socket to the camera's TCP face on this machine, its pushes and the
 * ADAS alarm events.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiJobsTest {
    private final Calls calls = new Calls();
    private DeviceHelper sdk;
    private BleCamera ble;
    private CameraStandIn camera;
    private TcpCamera tcp;

    @After
    public void tearDown() throws Exception {
        if (tcp != null) {
            tcp.close();
        }
    }

    /**
     * The device id is set before the login, so it can change what the login leads to, as the
     * heartbeat test relies on.
     */
    private void connect(int deviceId) throws Exception {
        sdk = Sdk.start(true);
        ble = new BleCamera("00:11:22:33:44:55", "ADAS-CAM");
        camera = ble.core;
        camera.deviceId = deviceId;
        tcp = new TcpCamera(camera, 9001);
        Sdk.connect(sdk, ble, calls);
        sdk.setDeviceConnectStateListener(calls.of(OnDeviceConnectionStateChange.class, "link"));
    }

    private void wifiMode() throws Exception {
        connect(0);
        // openWIFIMode only starts services; nothing connects until runStartedServices creates
        // them and runs their start commands.
        assertTrue(sdk.openWIFIMode());
        Sdk.runStartedServices();
        assertEquals("link onSocketStateChange 1", calls.next("link"));
        // The camera takes the link a little after the SDK has connected; pushes go to taken links.
        Sdk.await(() -> tcp.links() == 1);
    }

    /**
     * Counts only the requests for this CMD/SUB that came in over the TCP link, not those sent
     * over BLE.
     */
    private long overTcp(int cmd, int sub) {
        return camera.count(cmd, sub, "tcp");
    }

    private static String text(String s) {
        // The text's own length is the width, so this matches what the SDK encodes for the same
        // string.
        return Vispect_SDK_CodeUtil.transToCode(s, s.length());
    }

    @Test
    public void stationModeTheSocketTheDevicesIpAndThePorts() throws Exception {
        connect(0);
        // The name's answer comes after the password has been set; each reaches its own caller.
        camera.answer(0x20, 0x03, null, null);
        sdk.setTargetWIFIName("HOME_AP", calls.of(SetDeviceInfoCallback.class, "ssid"));
        sdk.setTargetWIFIPassword("home-pass-1", calls.of(SetDeviceInfoCallback.class, "password"));
        assertEquals("password onSuccess", calls.next());
        ble.push(camera.push(0x20, 0x03, "0000", ""));
        assertEquals("ssid onSuccess", calls.next());
        assertEquals(text("HOME_AP"), Sdk.given(camera, 0x20, 0x03));
        assertEquals(text("home-pass-1"), Sdk.given(camera, 0x20, 0x04));
        sdk.setDevicePushCallback(calls.of(onGetedDevicePushData.class, "push"));

        assertTrue(sdk.openWIFIMode());
        assertEquals(1, sdk.getCommunicationType());
        Sdk.runStartedServices();
        assertEquals("link onSocketStateChange 1", calls.next("link"));
        // The camera takes the link a little after the SDK has connected; pushes go to taken links.
        Sdk.await(() -> tcp.links() == 1);
        // The device, now on the router, reports its address; the SDK takes it and says it is connected.
        // That first 0x20/06 goes unanswered, so the answer below is the one openDeviceSocket asked for.
        camera.answer(0x20, 0x06, null, null);
        tcp.push(camera.push(0x20, 0x05, "0000", text("127.0.0.1")));
        assertEquals("push onGetIP 127.0.0.1", calls.next("push"));
        assertEquals("127.0.0.1", Vispect_SDK_AppConfig.SOCKET_STREAM_SERVICE_HOST_WIFI_MODE);
        Sdk.await(() -> overTcp(0x20, 0x06) == 1);
        camera.answer(0x20, 0x06, "0000", "");
        sdk.openDeviceSocket(calls.of(SetDeviceInfoCallback.class, "connected"));
        assertEquals("connected onSuccess", calls.next("connected"));
        // Two 0x20/06 requests: the one that followed the IP push and the one openDeviceSocket
        // sent.
        assertEquals(2, overTcp(0x20, 0x06));

        sdk.initRealView(calls.of(RealViewCallback.class, "view"));
        sdk.openUdpProt();
        sdk.closeUdpProt();
        sdk.openTcpProt();
        sdk.closeTCPProt();
        sdk.openDeviceDownloadDVRMode(null);
        sdk.openDownloadProt();
        sdk.closeDeviceDownloadDVRMode();
        // The six port calls together must put one each of 0x33/00 through 0x33/05 on the TCP
        // link. await keeps running the main looper until all six have arrived, and fails after 15
        // seconds.
        Sdk.await(() -> overTcp(0x33, 0x00) == 1 && overTcp(0x33, 0x01) == 1 && overTcp(0x33, 0x02) == 1
                && overTcp(0x33, 0x03) == 1 && overTcp(0x33, 0x04) == 1 && overTcp(0x33, 0x05) == 1);
        assertTrue(overTcp(0x27, 0x00) > 0);

        // The 0x33/01 count is taken before closing, so closing WiFi mode must add exactly one
        // more.
        long udpStops = overTcp(0x33, 0x01);
        assertTrue(sdk.closeWIFIMode());
        assertEquals("link onSocketStateChange 0", calls.next("link"));
        Sdk.await(() -> overTcp(0x33, 0x01) == udpStops + 1);
        assertEquals(0, sdk.getCommunicationType());
    }

    @Test
    public void aCameraThatCannotBeReachedGives1030() throws Exception {
        connect(0);
        // The camera's TCP side is closed before the SDK tries it, so the connection fails and the
        // link listener reports 1030 instead of 1.
        tcp.close();
        sdk.openWIFIMode();
        Sdk.runStartedServices();
        assertEquals("link onSocketStateChange 1030", calls.next("link"));
    }

    @Test
    public void theDevicesPushesReachTheApp() throws Exception {
        wifiMode();
        sdk.setDevicePushCallback(calls.of(onGetedDevicePushData.class, "push"));
        tcp.push(camera.push(0x27, 0x06, "0000", "01" + "0f" + "04b0" + "00" + "ffff" + "05dc" + "00" + "ffff" + "0019"));
        calls.next("push onADASAlert");
        ADASAlertEvent alert = calls.arg("push onADASAlert");
        // These assertions pin how the SDK parses this alert payload into the event's fields.
        assertEquals(1, alert.getM_FCWEvent());
        assertEquals(1.5f, alert.getM_HMWTime(), 0);
        assertEquals(12f, alert.getM_VDistance(), 0);
        assertEquals(-1f, alert.getM_LLDistance(), 0);
        assertEquals(2.5f, alert.getM_TTCTime(), 0);

        // What the camera recognises comes back as the answer to the SDK's 0x27/00 poll.
        camera.answer(0x27, 0x00, "0000", "0064" + "0096" + "00c8" + "012c" + "05" + "00" + "0019" + "001e" + "000f" + "0007" + "03");
        calls.next("push onGetedDasRecognitions");
        // Once the recognitions are delivered, the answer is swapped for an empty payload, so
        // later polls get that instead.
        camera.answer(0x27, 0x00, "0000", "");
        DasRecognitions seen = calls.arg("push onGetedDasRecognitions");
        assertEquals(7, seen.getmVehicle().getmObjArr()[0].getmVehicleID());
        assertEquals(250, seen.getmVehicle().getmObjArr()[0].getmYDistance());

        tcp.push(camera.push(0x28, 0x02, "0000", "04d8" + "0af0" + "3c" + "5a" + "0320" + "32" + "0064" + "00".repeat(28) + "00"));
        calls.next("push onGetedOBDVehicle");
        OBDVehicle obd = calls.arg("push onGetedOBDVehicle");
        assertEquals(60, obd.getM_Speed());
        assertEquals(12.4f, obd.getM_Valtage(), 0.001);

        tcp.push(camera.push(0x35, 0x01, "0000", "00000001" + "01dcd650" + "073df160" + "00000000" + "01" + "005a" + "3c" + "08" + "0c"));
        tcp.push(camera.push(0x34, 0x09, "0000", "0064" + "ff9c" + "03e8" + "00000001" + "00000002" + "00000003"));
        // Both the GPS push and the sensor push are sent before startGetGPSSensor. The sleep gives
        // the SDK time to read them before the combined callback is awaited.
        Thread.sleep(300);
        assertTrue(sdk.startGetGPSSensor());
        calls.next("push onGetedGPSSenserDatas");
        sdk.stopGetGPSSensor();
        GPSSenserDatas motion = calls.arg("push onGetedGPSSenserDatas");
        assertEquals(31.25, motion.getmGps()[0].getM_Latitude(), 1e-9);
        assertEquals(-100, motion.getmSenserArr()[0].getmAccelerationY());

        tcp.push(camera.push(0x27, 0x07, "0000", "00000005" + "02" + "190507090301" + "000a" + "00" + "00" + "01" + "01"
                + text("20250507090301_front.mp4") + "00".repeat(4) + "01"));
        calls.next("push onGetedDriverEvent");
        DriverEvent event = calls.arg("push onGetedDriverEvent");
        assertEquals(5, event.getmNO());
        assertEquals(2, event.getmType());
        assertTrue(event.getsAddrArr().get(0).startsWith("20250507090301_front.mp4"));
    }

    @Test
    public void adasAlarmEventsUntilTheListenerCloses() throws Exception {
        wifiMode();
        sdk.openADASEventListener(calls.of(ADASEventListener.class, "alarm"));
        tcp.push(camera.frame(0x40, "02" + "01" + "0a"));
        // A single 0x40 frame must produce three onWarring calls in this order.
        assertEquals("alarm onWarring 10", calls.next());
        assertEquals("alarm onWarring 14", calls.next());
        assertEquals("alarm onWarring 21", calls.next());
        sdk.closeADASEventListener();
        tcp.push(camera.frame(0x40, "01" + "03"));
        // After closeADASEventListener, a further 0x40 frame must produce no call within half a
        // second.
        Thread.sleep(500);
        assertTrue(calls.none());
    }

    @Test
    public void aLoginThatAsksForItStartsTheHeartbeat() throws Exception {
        connect(1);
        // With device id 1, the BLE login alone leads to 0x41/00 over TCP without openWIFIMode
        // being called. closeWIFIMode then stops it.
        Sdk.await(() -> overTcp(0x41, 0x00) >= 1);
        sdk.closeWIFIMode();
    }

    @Test
    public void splitPushesDroppedSendsAndABadFrame() throws Exception {
        wifiMode();
        sdk.setDevicePushCallback(calls.of(onGetedDevicePushData.class, "push"));
        // Nothing else is written between the two pieces: the polls go unanswered meanwhile.
        camera.answer(0x27, 0x00, null, null);
        camera.answer(0x28, 0x02, null, null);
        camera.answer(0x20, 0x06, null, null);
        Thread.sleep(300);
        byte[] ip = camera.push(0x20, 0x05, "0000", text("127.0.0.1"));
        // The push is cut after nine bytes and the rest follows 700 ms later, so onGetIP requires
        // the SDK to join the two reads into one frame.
        tcp.push(Arrays.copyOfRange(ip, 0, 9));
        Thread.sleep(700);
        tcp.push(Arrays.copyOfRange(ip, 9, ip.length));
        assertEquals("push onGetIP 127.0.0.1", calls.next("push"));
        Sdk.await(() -> overTcp(0x20, 0x06) == 1);

        // With the BLE link flagged down, WiFi-mode sends are dropped too.
        Vispect_SDK_AppConfig.getInstance(null).setBleConnected(false);
        sdk.openDeviceSocket(calls.of(SetDeviceInfoCallback.class, "connected"));
        Thread.sleep(1000);
        // The count stays at the single 0x20/06 that followed the IP, because openDeviceSocket's
        // send was dropped.
        assertEquals(1, overTcp(0x20, 0x06));
        Vispect_SDK_AppConfig.getInstance(null).setBleConnected(true);

        // A frame that fails the check is dropped: the next good push is taken.
        byte[] bad = camera.push(0x20, 0x05, "0000", text("127.0.0.2"));
        bad[new String(bad, StandardCharsets.ISO_8859_1).indexOf("127.0.0.2") + 8] = '9';
        tcp.push(bad);
        tcp.push(camera.push(0x20, 0x05, "0000", text("127.0.0.3")));
        assertEquals("push onGetIP 127.0.0.3", calls.next("push"));
    }
}
