package com.example.vispect_blesdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import bean.DVRInfo;
import bean.G2DVRInfo;

import camera.BleCamera;
import camera.CameraStandIn;
import camera.FileCamera;

import interf.CollosionVideoOperationListener;
import interf.DrivingVideoOperationListener;
import interf.G2DrivingVideoOperationListener;
import interf.GetVideosTypeListener;
import interf.OnWifiOpenListener;
import interf.ProgressCallback;
import interf.WarringVideoOperationListener;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import utils.Vispect_SDK_CodeUtil;

/**
 * Recordings: listed and locked over BLE, downloaded from the camera's file socket on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordingsJobsTest {
    /**
     * Collects every tagged callback in firing order for calls.next and calls.arg.
     */
    private final Calls calls = new Calls();
    private DeviceHelper sdk;
    private CameraStandIn camera;
    private FileCamera files;

    @After
    public void tearDown() throws Exception {
        if (files != null) {
            files.close();
        }
    }

    /**
     * The file server is up before the link, so every test in this class can download at once.
     */
    private void connect() throws Exception {
        sdk = Sdk.start(true);
        BleCamera ble = new BleCamera("00:11:22:33:44:55", "ADAS-CAM");
        camera = ble.core;
        files = new FileCamera(camera, 9000);
        Sdk.connect(sdk, ble, calls);
    }

    private static String text(String s) {
        // Hex of s with no padding, its length set to its own character count.
        return Vispect_SDK_CodeUtil.transToCode(s, s.length());
    }

    /**
     * Renders a list as "name:state" pairs separated by spaces, with names trimmed, so lists
     * compare as one string.
     */
    private static String names(ArrayList<? extends DVRInfo> list) {
        return list.stream().map(v -> v.getName().trim() + ":" + v.getState()).collect(Collectors.joining(" "));
    }

    /**
     * A file bigger than one read of the clients (8096 bytes).
     */
    private static byte[] recording(int seed) {
        // The extra seed bytes give each recording a different length, and the seeded Random makes
        // recording(1) return the same bytes on every call.
        byte[] data = new byte[20000 + seed];
        new Random(seed).nextBytes(data);
        return data;
    }

    /**
     * Reads callbacks under tag until onDone and requires an onProgressChange 100 on the way. It
     * then checks the saved file's bytes against sent and the MD5 after the last comma of onDone
     * against theirs. It returns the saved path.
     */
    private String download(String tag, byte[] sent) throws Exception {
        boolean whole = false;
        String done = calls.next(tag);
        for (; !done.startsWith(tag + " onDone"); done = calls.next(tag)) {
            whole |= done.equals(tag + " onProgressChange 100");
        }
        assertTrue(whole);
        String path = calls.arg(tag + " onDone");
        assertArrayEquals(sent, Files.readAllBytes(new File(path).toPath()));
        assertEquals(FileCamera.md5(sent), done.substring(done.lastIndexOf(',') + 1));
        assertEquals(FileCamera.md5(sent), FileCamera.md5(Files.readAllBytes(new File(path).toPath())));
        return path;
    }

    @Test
    public void listEveryKindToTheEndOfItsPages() throws Exception {
        connect();
        // List reply: a two-byte count, then each entry as a 14-character name and a one-character
        // state.
        camera.answer(0x24, 0x00, "0000", "0002" + text("20250507090301" + "0" + "20250507091301" + "1"));
        sdk.getDVRLists(0, 2, calls.of(DrivingVideoOperationListener.class, "dvr"));
        calls.next("dvr onGetVideoList");
        assertEquals("20250507090301:0 20250507091301:1", names(calls.arg("dvr onGetVideoList")));
        assertTrue(Sdk.given(camera, 0x24, 0x00).startsWith("000102"));
        // Result code "0101" on a later page ends the listing with onLast.
        camera.answer(0x24, 0x00, "0101", "");
        sdk.getDVRLists(1, 2, calls.of(DrivingVideoOperationListener.class, "dvr"));
        assertEquals("dvr onLast", calls.next());

        camera.answer(0x24, 0x01, "0000", "0001" + text("20250507090307" + "0"));
        sdk.getADASWarringVideos(0, 10, calls.of(WarringVideoOperationListener.class, "adas"));
        calls.next("adas onGetVideoList");
        assertEquals("20250507090307:0", names(calls.arg("adas onGetVideoList")));
        // Collision names sit in a 28-byte zero-padded field, which is why the check strips NUL
        // characters.
        camera.answer(0x24, 0x02, "0000", "0001" + Vispect_SDK_CodeUtil.transToCode("collision_20250507090309", 28) + text("1"));
        sdk.getCollisionVideos(0, 10, calls.of(CollosionVideoOperationListener.class, "collision"));
        calls.next("collision onGetVideoList");
        assertEquals("collision_20250507090309:1", names(calls.arg("collision onGetVideoList")).replace("\0", ""));

        // G2 entries add one more character after the state, the type, here 2.
        camera.answer(0x24, 0x05, "0000", "0001" + text("20250507090301" + "0" + "2"));
        sdk.getG2RecordVideoList(0, 10, 2, calls.of(G2DrivingVideoOperationListener.class, "g2"));
        calls.next("g2 onGetVideoList");
        ArrayList<G2DVRInfo> g2 = calls.arg("g2 onGetVideoList");
        assertEquals("20250507090301:0 2", names(g2) + " " + g2.get(0).getType());
        camera.answer(0x24, 0x06, "0104", "");
        sdk.getG2AlarmVideoList(0, 10, 1, calls.of(G2DrivingVideoOperationListener.class, "g2 alarm"));
        // A G2 alarm list refused with "0104" fails with 2011.
        assertEquals("g2 alarm onFail 2011", calls.next());

        camera.answer(0x25, 0x04, "0000", "02");
        sdk.getVidesType(calls.of(GetVideosTypeListener.class, "type"));
        assertEquals("type onSuccess 2", calls.next());
    }

    @Test
    public void lockAndUnlock() throws Exception {
        connect();
        DVRInfo video = new DVRInfo();
        video.setName("20250507090301");
        sdk.lockDVR(video, true, calls.of(DrivingVideoOperationListener.class, "lock"));
        assertEquals("lock onLockOrUnlockResult true", calls.next());
        // Locking sends the name in a 28-byte field followed by 01; unlocking sends 00.
        assertEquals(Vispect_SDK_CodeUtil.transToCode("20250507090301", 28) + "01", Sdk.given(camera, 0x25, 0x00));
        // With result code "0101" the G2 unlock reports false instead of failing.
        camera.answer(0x25, 0x03, "0101", "");
        G2DVRInfo g2 = new G2DVRInfo();
        g2.setName("20250507091301");
        sdk.lockG2DVR(g2, false, calls.of(DrivingVideoOperationListener.class, "g2 lock"));
        assertEquals("g2 lock onLockOrUnlockResult false", calls.next());
        assertEquals(Vispect_SDK_CodeUtil.transToCode("20250507091301", 28) + "00", Sdk.given(camera, 0x25, 0x03));
    }

    @Test
    public void downloadADrivingRecording() throws Exception {
        connect();
        byte[] sent = recording(1);
        files.files.put("20250507090301", sent);
        // A refused open with result code "0203" reports onFail 1.
        camera.answer(0x20, 0x01, "0203", "");
        sdk.openDeviceDownloadDVRMode(calls.of(OnWifiOpenListener.class, "refused"));
        assertEquals("refused onFail 1", calls.next());
        camera.answer(0x20, 0x01, "0000", text("12345678" + "CAM_AP"));
        sdk.openDeviceDownloadDVRMode(calls.of(OnWifiOpenListener.class, "wifi"));
        assertEquals("wifi onSuccess CAM_AP,12345678", calls.next());
        assertEquals("000001", Sdk.given(camera, 0x20, 0x01));

        sdk.downloadDVR("20250507090301", calls.of(ProgressCallback.class, "first"));
        // Hands the running download of that name to a new listener, so its progress is read under
        // "download" and nothing more under "first".
        sdk.resetDownloadCallback("20250507090301", calls.of(ProgressCallback.class, "download"));
        String path = download("download", sent);
        assertTrue(path.endsWith("/carcorder/20250507090301.mp4"));
        sdk.resetDownloadCallback("another", calls.of(ProgressCallback.class, "other"));
        // Resetting the listener of a name that is not downloading fails with 1056.
        assertEquals("other onErro 1056", calls.next("other"));
        assertEquals(Vispect_SDK_CodeUtil.transToCode("20250507090301", 28), Sdk.given(camera, 0x26, 0x00));
        // A short recording arrives in one read, which is written whole.
        byte[] shortOne = Arrays.copyOf(sent, 2000);
        files.files.put("20250507090302", shortOne);
        sdk.downloadDVR("20250507090302", calls.of(ProgressCallback.class, "short"));
        download("short", shortOne);

        sdk.closeDeviceDownloadDVRMode();
        Sdk.await(() -> camera.count(0x20, 0x00, null) > 0);
        assertEquals("000001", Sdk.given(camera, 0x20, 0x00));
    }

    @Test
    public void downloadAlarmCollisionAndG2Media() throws Exception {
        connect();
        byte[] alarm = recording(2);
        byte[] picture = recording(3);
        byte[] g2 = recording(4);
        files.files.put("20250507090307", alarm);
        files.files.put("collision_20250507090309", picture);
        files.files.put("20250507091301", g2);
        sdk.downADASWarringVideoFile(0, "20250507090307", calls.of(ProgressCallback.class, "alarm"));
        assertTrue(download("alarm", alarm).endsWith("/20250507090307.mp4"));
        sdk.downCollisionMultiMediaFile(2, "collision_20250507090309", calls.of(ProgressCallback.class, "collision"));
        assertTrue(download("collision", picture).endsWith("/collision_20250507090309.jpg"));
        // Collision media asks for the name plus the type digit in a 58-byte field; type 2 saves
        // as .jpg.
        assertEquals(Vispect_SDK_CodeUtil.transToCode("collision_20250507090309" + "2", 58), Sdk.given(camera, 0x26, 0x02));
        sdk.downG2MultiMediaFile(1, 1, "20250507091301", true, calls.of(ProgressCallback.class, "g2"));
        assertTrue(download("g2", g2).endsWith("/20250507091301.jpg"));
        // The G2 request is the bare name followed by 01, and this download is saved as .jpg.
        assertEquals(text("20250507091301") + "01", Sdk.given(camera, 0x26, 0x05));
    }

    @Test
    public void noCameraABadHeaderAndAFileAlreadyThere() throws Exception {
        connect();
        sdk.openDeviceDownloadDVRMode(calls.of(OnWifiOpenListener.class, "wifi"));
        files.files.put("20250507090301", recording(1));
        sdk.downloadDVR("20250507090301", calls.of(ProgressCallback.class, "download"));
        download("download", recording(1));
        // Downloading a name whose file was already saved fails with 1052.
        sdk.downloadDVR("20250507090301", calls.of(ProgressCallback.class, "again"));
        assertEquals("again onErro 1052", calls.next("again onErro"));

        // A header whose length field is not a number makes the download fail with 1051.
        files.lengthField = "garbage";
        files.files.put("20250507090399", recording(5));
        sdk.downADASWarringVideoFile(0, "20250507090399", calls.of(ProgressCallback.class, "bad"));
        assertEquals("bad onErro 1051", calls.next("bad onErro"));

        // With the file server closed, nothing answers on port 9000 and the download fails with
        // 1054.
        files.close();
        sdk.downCollisionMultiMediaFile(0, "20250507090309", calls.of(ProgressCallback.class, "none"));
        assertEquals("none onErro 1054", calls.next("none onErro"));
    }
}
