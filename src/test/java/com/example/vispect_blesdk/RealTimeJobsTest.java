package com.example.vispect_blesdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Point;

import bean.DrawShape;

import camera.BleCamera;
import camera.CameraStandIn;
import camera.TcpCamera;

import interf.OnWifiOpenListener;
import interf.RealViewCallback;
import interf.ResultListner;
import interf.SetPointOfArea;
import interf.SideAlarmEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import utils.Vispect_SDK_CodeUtil;

/**
 * The real-time view and camera calibration: the real-time socket to the camera's TCP face on
 * this machine and the picture stream over UDP through the native client's replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class RealTimeJobsTest {
    /**
     * Port the picture stream is sent to with TcpCamera.picture.
     */
    private static final int UDP_PORT = 9005;
    /**
     * Vehicle-detection reply of eleven fields; its first two bytes 0064, 100, become the first
     * shape's x0, and the bad-frame test changes it to 0065 to tell frames apart.
     */
    private static final String VEHICLE = "0064" + "0096" + "00c8" + "012c" + "05" + "01" + "0019" + "001e" + "000f" + "0007" + "03";
    private final Calls calls = new Calls();
    private DeviceHelper sdk;
    private CameraStandIn camera;
    private TcpCamera tcp;

    @After
    public void tearDown() throws Exception {
        if (sdk != null) {
            sdk.stopRealView();
        }
        if (tcp != null) {
            tcp.close();
        }
    }

    /**
     * With listening false no TCP server exists on 9001, which is how the 1030 error is produced.
     */
    private void connect(boolean listening) throws Exception {
        sdk = Sdk.start(true);
        BleCamera ble = new BleCamera("00:11:22:33:44:55", "ADAS-CAM");
        camera = ble.core;
        if (listening) {
            tcp = new TcpCamera(camera, 9001);
        }
        Sdk.connect(sdk, ble, calls);
        // Wi-Fi reply: 8-byte password then SSID, reported back as "CAM_AP,12345678".
        camera.answer(0x20, 0x01, "0000", Vispect_SDK_CodeUtil.transToCode("12345678CAM_AP", 14));
    }

    private long overTcp(int cmd, int sub) {
        return camera.count(cmd, sub, "tcp");
    }

    @Test
    public void realTimeViewShapesSpeedAndPictures() throws Exception {
        connect(true);
        camera.answer(0x27, 0x00, "0000", VEHICLE);
        camera.answer(0x28, 0x01, "0000", "04d8" + "0af0" + "3c" + "5a" + "0320" + "02bc" + "0001e240" + "000003e8" + "32" + "00" + "0000");
        sdk.initRealView(calls.of(RealViewCallback.class, "view"));
        sdk.openDeviceRealViewMode(calls.of(OnWifiOpenListener.class, "wifi"));
        assertEquals("wifi onSuccess CAM_AP,12345678", calls.next("wifi"));
        // Real-time mode is requested with payload 000002; the download mode uses 000001.
        assertEquals("000002", Sdk.given(camera, 0x20, 0x01));
        Sdk.runStartedServices();
        sdk.startRealView();
        // calls.next waits for the named callback, and calls.arg then returns its argument object.
        calls.next("view onGetADASRecInfo");
        ArrayList<DrawShape> shapes = calls.arg("view onGetADASRecInfo");
        assertEquals(100f, shapes.get(0).getX0(), 0);
        assertEquals("view onGetSpeedData 60KM/H", calls.next("view onGetSpeedData"));

        byte[] picture = {1, 2, 3, 4, 5};
        TcpCamera.picture(picture, UDP_PORT);
        calls.next("view onGetPixData");
        assertArrayEquals(picture, calls.arg("view onGetPixData"));

        sdk.openDeviceRealViewMode(calls.of(OnWifiOpenListener.class, "again"));
        // A second open while the view is still running fails with 1031.
        assertEquals("again onFail 1031", calls.next("again"));
        sdk.stopRealView();
        sdk.closeDeviceRealViewMode();
        Sdk.await(() -> camera.count(0x20, 0x00, null) > 0);
        assertEquals("000002", Sdk.given(camera, 0x20, 0x00));
    }

    @Test
    public void aCameraTypeChangeSwitchesThePollToDsmThenSideAlarms() throws Exception {
        connect(true);
        sdk.initRealView(calls.of(RealViewCallback.class, "view"));
        sdk.openDeviceRealViewMode(calls.of(OnWifiOpenListener.class, "wifi"));
        Sdk.runStartedServices();
        Sdk.await(() -> overTcp(0x27, 0x00) > 0);
        // Face reply: one-byte values 01 and 02, then two points as four-byte x,y pairs, (1,2) and
        // (3,4).
        camera.answer(0x27, 0x0e, "0000", "01" + "02" + "0000000100000002" + "0000000300000004" + "0000000000");
        sdk.setUDPCamera(calls.of(ResultListner.class, "camera"), 1, 3);
        assertEquals("camera onSuccess", calls.next("camera"));
        calls.next("view onGetDSMAlarmInfo");
        Map<Integer, List<Point>> faces = calls.arg("view onGetDSMAlarmInfo");
        assertEquals(List.of(new Point(1, 2), new Point(3, 4)), faces.get(0));

        // Side-alarm reply: distance 0320 is 800 and alarm type is 02.
        camera.answer(0x27, 0x0d, "0000", "0064" + "0096" + "00c8" + "012c" + "05" + "02" + "0320" + "001e" + "000f" + "00f0" + "03");
        sdk.setUDPCamera(calls.of(ResultListner.class, "camera"), 1, 4);
        assertEquals("camera onSuccess", calls.next("camera"));
        calls.next("view onGetSideRecInfo");
        ArrayList<SideAlarmEvent> sides = calls.arg("view onGetSideRecInfo");
        assertEquals(800, sides.get(0).getDistance());
        assertEquals(2, sides.get(0).getAlarmType());
        // The side-alarm request's first payload byte is 00.
        assertEquals("00", camera.received().stream().filter(r -> r.cmd == 0x27 && r.sub == 0x0d).findFirst().get().payload.substring(0, 2));
    }

    @Test
    public void calibrationSensorData() throws Exception {
        connect(true);
        String sensors = "0000" + "ff6a76c0" + "00" + "00000000" + "00" + "05d75c80";
        camera.answer(0x34, 0x02, "0000", sensors + "00".repeat(48 - sensors.length() / 2));
        sdk.initCalibration(calls.of(RealViewCallback.class, "calibration"));
        sdk.openDeviceCalibrationMode(calls.of(OnWifiOpenListener.class, "wifi"));
        assertEquals("wifi onSuccess CAM_AP,12345678", calls.next("wifi"));
        Sdk.runStartedServices();
        sdk.startCalibration();
        assertEquals("calibration onGetSensorData -0.98,0.0,9.8", calls.next("calibration onGetSensorData"));
        sdk.stopCalibration();
        sdk.closeDeviceCalibrationMode();
        Sdk.await(() -> camera.count(0x34, 0x01, null) > 0);
        Sdk.given(camera, 0x34, 0x00);
    }

    @Test
    public void sideAreaAndHorizonGoOverTheRealTimeSocket() throws Exception {
        connect(true);
        sdk.initRealView(calls.of(RealViewCallback.class, "view"));
        sdk.openDeviceRealViewMode(calls.of(OnWifiOpenListener.class, "wifi"));
        Sdk.runStartedServices();
        Sdk.await(() -> overTcp(0x27, 0x00) > 0);
        // Area 1 with two points goes out as 01, a count of 02, then each point as two four-byte
        // ints: 0a,14 is 10,20 and 1e,28 is 30,40.
        sdk.setPointOfArea(calls.of(SetPointOfArea.class, "area"), 1, new ArrayList<>(List.of(new Point(10, 20), new Point(30, 40))));
        assertEquals("area onSuccess", calls.next("area"));
        assertEquals(1, overTcp(0x45, 0x01));
        assertEquals("0102" + "0000000a00000014" + "0000001e00000028", Sdk.given(camera, 0x45, 0x01));
        sdk.setHorizontal(calls.of(ResultListner.class, "horizon"), 1, 240);
        assertEquals("horizon onSuccess", calls.next("horizon"));
        // The horizon takes area 01 then 240 as four bytes, 000000f0, and is sent exactly once
        // over TCP.
        assertEquals("01000000f0", Sdk.given(camera, 0x45, 0x03));
        assertEquals(1, overTcp(0x45, 0x03));
    }

    @Test
    public void noSocketGives1030AndABadFrameIsSkipped() throws Exception {
        connect(false);
        sdk.initRealView(calls.of(RealViewCallback.class, "view"));
        sdk.openDeviceRealViewMode(calls.of(OnWifiOpenListener.class, "wifi"));
        Sdk.runStartedServices();
        assertEquals("view onErro 1030", calls.next("view onErro"));

        // The camera socket is opened only now, so the retry below can reach it.
        tcp = new TcpCamera(camera, 9001);
        // Android destroys the service once its work has ended.
        Sdk.reset(service.Vispect_SDK_SocketConnectService.class, "running", false);
        sdk.closeDeviceRealViewMode();
        // Clears the queued 0x27/0x00 answer so the shapes checked below come only from the frames
        // pushed by hand.
        camera.answer(0x27, 0x00, null, null);
        sdk.openDeviceRealViewMode(calls.of(OnWifiOpenListener.class, "wifi"));
        Sdk.runStartedServices();
        sdk.startRealView();
        Sdk.await(() -> tcp.links() == 1);
        byte[] bad = camera.push(0x27, 0x00, "0000", VEHICLE);
        // Flipping one bit five bytes from the end corrupts the frame, so it must be skipped; the
        // next frame's x0 of 101 proves that the first frame to arrive was the good one.
        bad[bad.length - 5] ^= 0x01;
        tcp.push(bad);
        tcp.push(camera.push(0x27, 0x00, "0000", VEHICLE.replace("0064", "0065")));
        calls.next("view onGetADASRecInfo");
        ArrayList<DrawShape> shapes = calls.arg("view onGetADASRecInfo");
        assertEquals(101f, shapes.get(0).getX0(), 0);
    }
}
