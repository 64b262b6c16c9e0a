/*
 * Tests the upgrade paths of DeviceHelper against a CameraStandIn over BLE, with a FileCamera on
 * port 9002 taking uploads and a local UpdateServer answering update checks. Each upload is
 * checked by the header the FileCamera recorded (length, MD5 and tag) and by its body bytes, while
 * its callbacks are read per tag with calls.next(tag). The update-check tests point
 * DeviceUpdateHelper.URL_BASE at the local server and script the version replies. They then wait
 * in awaitChecks until the expected number of checks has been served before reading getHasUpdate.
 */
package com.example.vispect_blesdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.Vispect_SDK_AppContext;

import bean.ResultData;
import bean.VispectUpdateFile;

import camera.BleCamera;
import camera.CameraStandIn;
import camera.FileCamera;

import controller.OkHttpHelper;

import interf.OnWifiOpenListener;
import interf.ProgressCallback;
import interf.ResultCallback;
import interf.UpdateDeviceForSCallback;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import update.UpdateServer;

import utils.Vispect_SDK_CodeUtil;

/**
 * Upgrades: device software, OBD, comm-board and MCU firmware over the upload socket, an S device
 * over BLE, and the update check against the update server's replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeJobsTest {
    /**
     * Leading bytes a firmware file must carry; firmware() places them ahead of the payload.
     */
    private static final String MARKER = "56697370656374204f424420736f66747761726500000000000000000000";
    private final Calls calls = new Calls();
    private DeviceHelper sdk;
    private CameraStandIn camera;
    private FileCamera upload;
    private UpdateServer server;

    /**
     * Closes the upload socket and update server if the test opened them, so the next test can
     * open them again.
     */
    @After
    public void tearDown() throws Exception {
        if (upload != null) {
            upload.close();
        }
        if (server != null) {
            server.close();
        }
    }

    private void connect(boolean s) throws Exception {
        sdk = Sdk.start(true);
        BleCamera ble = new BleCamera("00:11:22:33:44:55", "ADAS-CAM", s);
        camera = ble.core;
        upload = new FileCamera(camera, 9002);
        Sdk.connect(sdk, ble, calls);
    }

    /**
     * Waits until the update server has had this many checks and every answer has been handled.
     */
    private void awaitChecks(int count) throws Exception {
        // OkHttpHelper keeps its client private; reading it by reflection lets the wait also
        // require that no HTTP call is still running.
        Field client = OkHttpHelper.class.getDeclaredField("client");
        client.setAccessible(true);
        OkHttpClient http = (OkHttpClient) client.get(OkHttpHelper.getInstance());
        Sdk.await(() -> server.checks.size() == count && http.dispatcher().runningCallsCount() == 0);
        // An answer may still be on its way to the SDK after its call ends, so the wait pauses and
        // then runs Sdk.idle before results are read.
        Thread.sleep(200);
        Sdk.idle();
    }

    /**
     * Writes the bytes under the app's files directory and returns the path handed to the SDK.
     */
    private static String file(String name, byte[] data) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Files.write(file.toPath(), data);
        return file.getPath();
    }

    /**
     * Seeded, so each file's content is the same on every run.
     */
    private static byte[] data(int length, int seed) {
        byte[] data = new byte[length];
        new Random(seed).nextBytes(data);
        return data;
    }

    /**
     * The marker fills bytes 0 to 29 and the payload starts at byte 30, so a 3000-byte payload
     * makes a 3030-byte file.
     */
    private static byte[] firmware(byte[] payload) {
        byte[] file = Arrays.copyOf(Vispect_SDK_CodeUtil.stringToByte(MARKER), 30 + payload.length);
        System.arraycopy(payload, 0, file, 30, payload.length);
        return file;
    }

    /**
     * Checks the latest upload against the given bytes; for firmware these are the payload alone,
     * so the SDK must have stripped the 30 marker bytes.
     */
    private void uploaded(String tag, byte[] body) {
        String[] header = upload.uploads.get(upload.uploads.size() - 1);
        assertEquals(String.valueOf(body.length), header[0]);
        assertEquals(FileCamera.md5(body), header[1]);
        assertEquals(tag, header[2]);
        assertArrayEquals(body, upload.bodies.get(upload.bodies.size() - 1));
    }

    /**
     * Reads this tag's callbacks up to its onDone, fails if onProgressChange 100 was never seen on
     * the way, and returns the onDone line.
     */
    private String done(String tag) throws InterruptedException {
        boolean whole = false;
        String call = calls.next(tag);
        for (; !call.startsWith(tag + " onDone"); call = calls.next(tag)) {
            whole |= call.equals(tag + " onProgressChange 100");
        }
        assertTrue(whole);
        return call;
    }

    @Test
    public void deviceSoftwareApkAndOta() throws Exception {
        connect(false);
        // The listener reports the text after the first eight characters, then those eight.
        camera.answer(0x20, 0x01, "0000", Vispect_SDK_CodeUtil.transToCode("12345678CAM_AP", 14));
        sdk.openDeviceUpdateMode(calls.of(OnWifiOpenListener.class, "wifi"));
        assertEquals("wifi onSuccess CAM_AP,12345678", calls.next());
        assertEquals("000003", Sdk.given(camera, 0x20, 0x01));

        byte[] apk = data(5000, 1);
        String path = file("app.apk", apk);
        sdk.deviceAPKUpdate(path, calls.of(ProgressCallback.class, "apk"));
        assertEquals("apk onDone " + path + "," + FileCamera.md5(apk), done("apk"));
        Sdk.await(() -> upload.uploads.size() == 1);
        uploaded("apk", apk);
        byte[] ota = data(7000, 2);
        sdk.deviceOTAUpdate(file("update.zip", ota), calls.of(ProgressCallback.class, "ota"));
        done("ota");
        Sdk.await(() -> upload.uploads.size() == 2);
        uploaded("ota", ota);
        // A missing file makes deviceAPKUpdate return null at once and report 1070.
        assertNull(sdk.deviceAPKUpdate(path + ".missing", calls.of(ProgressCallback.class, "none")));
        assertEquals("none onErro 1070", calls.next("none"));
        // Waits for two 0x29/0x01 frames after the apk and ota uploads.
        Sdk.await(() -> camera.count(0x29, 0x01, null) == 2);

        sdk.closeDeviceUpdateMode();
        Sdk.await(() -> camera.count(0x20, 0x00, null) > 0);
        // Closing update mode sends 232a03 on 0x20/0x00.
        assertEquals("232a03", Sdk.given(camera, 0x20, 0x00));
    }

    @Test
    public void obdCommBoardAndMcuFirmwareWithTheirProgress() throws Exception {
        connect(false);
        sdk.openDeviceUpdateMode(calls.of(OnWifiOpenListener.class, "wifi"));
        byte[] obd = data(3000, 3);
        sdk.uploadOBDUpdataFile(file("obd.bin", firmware(obd)), calls.of(ProgressCallback.class, "obd"));
        // onDone ends with the MD5 of the payload alone, not of the marked file.
        assertTrue(done("obd").endsWith("," + FileCamera.md5(obd)));
        Sdk.await(() -> upload.uploads.size() == 1);
        uploaded("obd", obd);

        // Progress reply 000032 gives 50 percent.
        camera.answer(0x22, 0x0b, "0000", "000032");
        sdk.startGetOBDUpdataProgress(calls.of(ProgressCallback.class, "obd progress"), 1000);
        assertEquals("obd progress onProgressChange 50", calls.next("obd progress"));
        // A second OBD progress poll while one runs is refused with 2014.
        sdk.startGetOBDUpdataProgress(calls.of(ProgressCallback.class, "twice"), 1000);
        assertEquals("twice onErro 2014", calls.next("twice"));
        // 060164 ends the poll with an onDone whose path and MD5 are empty.
        camera.answer(0x22, 0x0b, "0000", "060164");
        assertEquals("obd progress onDone ,", calls.next("obd progress onDone"));
        sdk.stopGetOBDUpdataProgress();

        byte[] net = data(4000, 4);
        sdk.uploadNETUpdataFile(file("net.bin", firmware(net)), calls.of(ProgressCallback.class, "net"));
        done("net");
        Sdk.await(() -> upload.uploads.size() == 2);
        uploaded("net", net);
        Thread.sleep(1100);
        // Reply 000201 makes the net progress poll report 2018.
        camera.answer(0x22, 0x16, "0000", "000201");
        sdk.startGetNetUpdateProgress(calls.of(ProgressCallback.class, "net progress"), 1000);
        assertEquals("net progress onErro 2018", calls.next("net progress"));
        sdk.stopGetNetUpdataProgress();

        byte[] mcu = data(2500, 5);
        sdk.uploadMCUUpdateFIle(file("mcu.bin", firmware(mcu)), calls.of(ProgressCallback.class, "mcu"));
        done("mcu");
        Sdk.await(() -> upload.uploads.size() == 3);
        uploaded("mcu", mcu);
        // The obd, net and mcu uploads each bring a 0x29 frame with its own sub-command, three
        // distinct ones in all.
        Sdk.await(() -> camera.received().stream().filter(r -> r.cmd == 0x29).map(r -> r.sub).distinct().count() == 3);
    }

    @Test
    public void firmwareRulesAndNoCamera() throws Exception {
        connect(false);
        sdk.openDeviceUpdateMode(calls.of(OnWifiOpenListener.class, "wifi"));
        // A file without the marker is refused with 2012.
        sdk.uploadOBDUpdataFile(file("plain.bin", data(3000, 6)), calls.of(ProgressCallback.class, "marker"));
        assertEquals("marker onErro 2012", calls.next("marker"));
        // A 500 ms poll interval is refused with 2013, where 1000 was accepted.
        sdk.startGetNetUpdateProgress(calls.of(ProgressCallback.class, "fast"), 500);
        assertEquals("fast onErro 2013", calls.next("fast"));
        // With the upload socket closed, the MCU upload reports 1060 and nothing is recorded.
        upload.close();
        sdk.uploadMCUUpdateFIle(file("mcu.bin", firmware(data(100, 7))), calls.of(ProgressCallback.class, "none"));
        assertEquals("none onErro 1060", calls.next("none"));
        assertTrue(upload.uploads.isEmpty());
    }

    @Test
    public void anSDeviceIsUpgradedOverBle() throws Exception {
        connect(true);
        // Entering S update mode sets the isUpdateing_s flag, and closing it clears the flag
        // again.
        sdk.openDeviceUpdateModeForS(calls.of(UpdateDeviceForSCallback.class, "mode"));
        assertEquals("mode onSuccess", calls.next());
        assertTrue(Vispect_SDK_AppContext.getInstance().isUpdateing_s());
        byte[] image = data(600, 15); // its MD5 begins with 0
        String path = file("s.bin", image);
        sdk.startUpdateForS(path, calls.of(ProgressCallback.class, "s"));
        assertEquals("s onDone " + path + "," + FileCamera.md5(image), calls.next("s onDone"));
        byte[] sent = camera.upgrade.toByteArray();
        // The image goes out in 256-byte blocks: 600 bytes fill three blocks, 768 bytes, and the
        // last 168 are padded with 0xff.
        assertEquals(3 * 256, sent.length);
        assertArrayEquals(image, Arrays.copyOf(sent, 600));
        for (int i = 600; i < sent.length; i++) {
            assertEquals((byte) 0xff, sent[i]);
        }
        Sdk.await(() -> camera.received().stream().anyMatch(r -> r.cmd == 0xdc));
        sdk.closeDeviceUpdateModeForS();
        assertTrue(!Vispect_SDK_AppContext.getInstance().isUpdateing_s());

        // Its update check compares its software version with the S software file.
        server = new UpdateServer();
        DeviceUpdateHelper.URL_BASE = server.base();
        // The S software version read here is 201906, so the type 5 offer 201907 is newer.
        camera.answer(0xa1, 0x00, "0000", "000000201906");
        server.offer(2, "3.2.16", 3216, "app.apk", data(10, 2));
        server.offer(5, "201907", 201907, "s-201907.bin", data(10, 6));
        sdk.getVersionForCheckUpdate();
        awaitChecks(5);
        assertEquals("s-201907.bin", sdk.getHasUpdate(5).getFilename());
        assertNull(sdk.getHasUpdate(2));
    }

    @Test
    public void theUpdateCheckFindsNewerFilesAndReportsAServerThatIsDown() throws Exception {
        server = new UpdateServer();
        DeviceUpdateHelper.URL_BASE = server.base();
        connect(false);
        // Comm-board versions come on 0x32/0x01, OBD versions on 0x23/0x00 and device versions on
        // 0x32/0x00; each offer below is newer than its matching reply.
        camera.answer(0x32, 0x01, "0000", String.format("%04x", 0x1400) + Vispect_SDK_CodeUtil.transToCode("NET-HW2", 16)
                + String.format("%04x", 0x1500) + Vispect_SDK_CodeUtil.transToCode("C1.0.7", 16));
        camera.answer(0x23, 0x00, "0000", "0000" + Vispect_SDK_CodeUtil.transToCode("01.023.4", 16)
                + "0001" + Vispect_SDK_CodeUtil.transToCode("02.015.1", 16));
        camera.answer(0x32, 0x00, "0000", String.format("%04x", 0x1000) + Vispect_SDK_CodeUtil.transToCode("hw-a3", 16)
                + String.format("%04x", 0x1100) + Vispect_SDK_CodeUtil.transToCode("7.1.2", 16)
                + String.format("%04x", 0x1200) + Vispect_SDK_CodeUtil.transToCode("3.2.15", 16));
        server.offer(1, "HW-A4", 4, "hw.bin", data(10, 1));
        server.offer(2, "3.2.16", 3216, "app.apk", data(10, 2));
        server.offer(9, "01.011.0", 11, "obd.bin", data(10, 3));
        server.offer(13, "C1.0.8", 108, "net.bin", data(10, 4));

        sdk.getVersionForCheckUpdate();
        awaitChecks(5);
        assertEquals("0", server.checks.get(0).get("limitingcondition"));
        assertEquals("234", server.checks.stream().filter(c -> c.get("type").equals("1")).findFirst().get().get("obdversion"));
        assertEquals("HW-A4", sdk.getHasUpdate(1).getVersionname());
        assertEquals("app.apk", sdk.getHasUpdate(2).getFilename());
        // No offer exists for type 3, so it has no update.
        assertNull(sdk.getHasUpdate(3));
        assertEquals(11, sdk.getHasUpdate(9).getVersioncode());
        assertEquals(108, sdk.getHasUpdate(13).getVersioncode());
        // 3.3.0 is newer than 3.2.15, though its digits joined make a smaller number.
        server.offer(2, "3.3.0", 330, "app-3.3.0.apk", data(10, 5));
        // Checking type 2 alone adds one check, the sixth.
        sdk.checkHasUpdate(2, 0, 0, 0);
        awaitChecks(6);
        assertEquals("app-3.3.0.apk", sdk.getHasUpdate(2).getFilename());

        server.close();
        // With the server closed the request fails, and only onFailure runs.
        DeviceUpdateHelper.checkUpdateOnline(2, 0, 0, 0, new ResultCallback<ResultData<VispectUpdateFile>>() {
            public void onFailure(Request request, Exception e) {
                calls.of(Runnable.class, "server down").run();
            }

            public void onResponse(ResultData<VispectUpdateFile> response) {
                calls.of(Runnable.class, "server answered").run();
            }
        });
        assertEquals("server down run", calls.next("server"));
    }
}
