package com.example.vispect_blesdk;

import bean.BLEDevice;
import bean.DVRInfo;

import camera.BleCamera;
import camera.CameraStandIn;
import camera.FileCamera;

import interf.DrivingVideoOperationListener;
import interf.GetBleInfoVersionCallback;
import interf.OnScanDeviceLisetener;
import interf.OnWifiOpenListener;
import interf.ProgressCallback;

import java.io.File;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import utils.Vispect_SDK_CodeUtil;

/**
 * The README's start command. It plays the app's part under Robolectric: it starts the SDK behind
 * the app-id check, brings up the camera stand-in with the answers in its input file, then scans,
 * logs in, reads the versions, lists the recordings and downloads one, printing what each step
 * returned. Not one of the tests (mvn test leaves it out).
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    /**
     * One result, marked so that it stands out from the SDK's own logging.
     */
    private static void say(String line) {
        System.out.println("example | " + line);
    }

    /**
     * A four-hex-digit tag followed by the text through transToCode with 16 as its width; for
     * example, tag 0x1100 gives "1100" in front of the encoded text.
     */
    private static String version(int tag, String text) {
        return String.format("%04x", tag) + Vispect_SDK_CodeUtil.transToCode(text, 16);
    }

    @Test
    public void start() throws Exception {
        Properties in = new Properties();
        // The example.camera system property can point at another answers file; otherwise the
        // bundled resource is read.
        try (Reader reader = Files.newBufferedReader(Paths.get(System.getProperty("example.camera",
                "src/test/resources/example-camera.properties")))) {
            in.load(reader);
        }
        // Binding right after start hands the BLE service to the SDK before the first scan, the
        // same order Sdk.connect keeps.
        DeviceHelper sdk = Sdk.start(true);
        Sdk.bind();
        say("SDK " + sdk.getSDKVersionName() + " started behind the app-id check");

        BleCamera ble = new BleCamera(in.getProperty("address"), in.getProperty("name"));
        CameraStandIn camera = ble.core;
        // Only when the two passwords differ does 0x01/00 get the 0101 status. The login then
        // reports whatever outcome the SDK gives, and the example prints it and returns unless
        // that outcome was onSuccess.
        if (!in.getProperty("camera.password").equals(in.getProperty("login.password"))) {
            camera.answer(0x01, 0x00, "0101", "");
        }
        camera.answer(0x23, 0x00, "0000", version(0, in.getProperty("obd")) + version(1, in.getProperty("buzzer")));
        camera.answer(0x32, 0x00, "0000", version(0x1000, in.getProperty("hardware"))
                + version(0x1100, in.getProperty("system")) + version(0x1200, in.getProperty("app")));
        camera.answer(0x25, 0x02, "0000", in.getProperty("dvr.config"));
        Calls calls = new Calls();

        sdk.startScanDevice(calls.of(OnScanDeviceLisetener.class, "scan"));
        ble.advertise();
        calls.next("scan onFindDevice");
        sdk.stopScanDevice();
        BLEDevice found = calls.arg("scan onFindDevice");
        say("scan: found " + found.getBluetoothDevice().getName() + " at " + found.getBluetoothDevice().getAddress());

        String login = Sdk.login(sdk, found, in.getProperty("login.password"), ble, calls);
        say("login: " + (login.equals("login onSuccess") ? "logged in" : login));
        if (!login.equals("login onSuccess")) {
            return;
        }

        sdk.getDeviceVersion(calls.of(GetBleInfoVersionCallback.class, "version"));
        // The -1 limit keeps trailing empty fields, so a blank buzzer version still leaves five
        // entries to index.
        String[] v = calls.next("version").substring("version onSuccess ".length()).split(",", -1);
        say("versions: hardware " + v[0] + ", app " + v[1] + ", system " + v[2] + ", OBD " + v[3] + ", buzzer " + v[4]);

        StringBuilder list = new StringBuilder();
        String[] recordings = in.getProperty("recordings").split(",");
        for (String r : recordings) {
            // Each recordings entry is name:state, and both halves are joined before encoding with
            // width 15. A state of 1 later prints as locked.
            list.append(Vispect_SDK_CodeUtil.transToCode(r.split(":")[0] + r.split(":")[1], 15));
        }
        camera.answer(0x24, 0x00, "0000", "0000" + list);
        sdk.getDVRLists(0, recordings.length, calls.of(DrivingVideoOperationListener.class, "list"));
        calls.next("list onGetVideoList");
        ArrayList<DVRInfo> page = calls.arg("list onGetVideoList");
        StringBuilder names = new StringBuilder();
        for (DVRInfo video : page) {
            names.append(" ").append(video.getName()).append(video.getState().equals("1") ? " (locked)" : "");
        }
        say("recordings:" + names);
        // The second page gets status 0101 and no payload; the line printed next depends on
        // whether that call arrives as onLast.
        camera.answer(0x24, 0x00, "0101", "");
        sdk.getDVRLists(1, recordings.length, calls.of(DrivingVideoOperationListener.class, "list"));
        say("next page: " + (calls.next("list").equals("list onLast") ? "end of the list" : "more"));

        String name = page.get(0).getName();
        byte[] sent = new byte[Integer.parseInt(in.getProperty("recording.size"))];
        // Seeding with the name's hash makes the sent bytes the same on every run for the same
        // recording.
        new Random(name.hashCode()).nextBytes(sent);
        try (FileCamera files = new FileCamera(camera, 9000)) {
            files.files.put(name, sent);
            camera.answer(0x20, 0x01, "0000", Vispect_SDK_CodeUtil.transToCode(
                    in.getProperty("wifi.password") + in.getProperty("wifi.name"), 8 + in.getProperty("wifi.name").length()));
            sdk.openDeviceDownloadDVRMode(calls.of(OnWifiOpenListener.class, "wifi"));
            say("download mode: " + calls.next("wifi").substring("wifi ".length()));
            sdk.downloadDVR(name, calls.of(ProgressCallback.class, "download"));
            String done = calls.next("download onDone");
            String path = calls.arg("download onDone");
            byte[] saved = Files.readAllBytes(new File(path).toPath());
            // The MD5 is whatever follows the last comma in the onDone record, and Arrays.equals
            // checks the saved file against the bytes the camera served.
            say("download: " + path + ", " + saved.length + " bytes, MD5 " + done.substring(done.lastIndexOf(',') + 1)
                    + ", same bytes as the camera sent: " + Arrays.equals(sent, saved));
            sdk.closeDeviceDownloadDVRMode();
        }
    }
}
