package com.example.vispect_blesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import app.Vispect_SDK_AppConfig;

import bean.BLEDevice;

import camera.BleCamera;
import camera.CameraStandIn;

import interf.BleLoginListener;
import interf.OnDeviceConnectionStateChange;
import interf.OnScanDeviceLisetener;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import utils.Vispect_SDK_CodeUtil;

/**
 * Scan, log in and disconnect over BLE against the camera stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BleJobsTest {
    private static final String ADDRESS = "00:11:22:33:44:55";
    /**
     * A copy-on-write list, so listener calls and the test's reads can share it without locking.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final List<BLEDevice> found = new CopyOnWriteArrayList<>();
    private DeviceHelper sdk;
    private BleCamera camera;

    /**
     * Success is not recorded, failures become "scan <reason>", and found devices are collected.
     */
    private final OnScanDeviceLisetener scan = new OnScanDeviceLisetener() {
        public void onSuccess() {
        }

        public void onFail(int reason) {
            events.add("scan " + reason);
        }

        public void onFindDevice(BLEDevice device) {
            found.add(device);
        }
    };

    /**
     * Each login outcome is recorded as its own string, so a test can tell a wrong password from
     * other failures.
     */
    private final BleLoginListener login = new BleLoginListener() {
        public void onSuccess() {
            events.add("login");
        }

        public void onFail(int erro) {
            events.add("login " + erro);
        }

        public void onNotService() {
            events.add("no service");
        }

        public void onPassworderro() {
            events.add("password");
        }
    };

    @Before
    public void setUp() throws Exception {
        // Each test gets a newly started helper and binds it before any call. The second half of
        // scanReportsBluetoothOffNoBleAndNoService shows what a scan does before the bind.
        sdk = Sdk.start(true);
        Sdk.bind();
        // The camera advertises under this name, which login stores as the device name.
        camera = new BleCamera(ADDRESS, "ADAS-CAM");
        // Link changes are recorded as "state <status>": 1 after login and 0 after disconnect in
        // these tests. Socket changes are ignored.
        sdk.setDeviceConnectStateListener(new OnDeviceConnectionStateChange() {
            public void onConnectionStateChange(int status) {
                events.add("state " + status);
            }

            public void onSocketStateChange(int result) {
            }
        });
    }

    @Test
    public void scanFindsTheCamera() {
        sdk.startScanDevice(scan);
        camera.advertise();
        // Lets pending work run, so the advertisement reaches the scan listener before the
        // assertions.
        Sdk.idle();
        sdk.stopScanDevice();
        assertEquals(1, found.size());
        assertEquals(ADDRESS, found.get(0).getBluetoothDevice().getAddress());
        // An empty list means no "scan n" failure was reported, since success is not recorded.
        assertTrue(events.isEmpty());
    }

    @Test
    public void scanReportsBluetoothOffNoBleAndNoService() throws Exception {
        // With the shadow adapter disabled, the scan fails with 1010, already recorded when
        // stopScanDevice returns.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        sdk.startScanDevice(scan);
        sdk.stopScanDevice();
        assertEquals(List.of("scan 1010"), events);

        events.clear();
        // A second helper, started with false, is scanned before binding. It reports 1013 at once,
        // and the bind then adds 1011, in that order.
        sdk = Sdk.start(false);
        sdk.startScanDevice(scan); // before the service is bound
        Sdk.bind();
        assertEquals(List.of("scan 1013", "scan 1011"), events);
    }

    @Test
    public void loginByPasswordSucceedsStoresTheTokenAndAsksForVersions() throws Exception {
        sdk.loginDeviceByPassword(device(), "12345678", login);
        // Waits until 0x25 SUB 0x02 has reached the camera, by which time login has completed.
        Sdk.await(() -> sent(0x25, 0x02));
        assertEquals(List.of("login", "state 1"), events);
        // The login is cmd 0x01 and carries the default token, since no session token exists yet.
        // Its payload starts with the password as an 8-byte field, "12345678" giving
        // "3132333435363738".
        CameraStandIn.Request first = camera.core.received().get(0);
        assertEquals(0x01, first.cmd);
        assertEquals(Vispect_SDK_AppConfig.DEFAULT_TOKEN, first.token);
        assertTrue(first.payload.startsWith(Vispect_SDK_CodeUtil.transToCode("12345678", 8)));
        // After login the settings hold the password, the camera's session token, the connected
        // flag and the advertised name.
        Vispect_SDK_AppConfig config = Vispect_SDK_AppConfig.getInstance(null);
        assertEquals("12345678", config.getBle_paw());
        assertEquals(camera.core.sessionToken, config.getBle_Token());
        assertTrue(config.isBleConnected());
        assertEquals("ADAS-CAM", config.getBle_name());
        // Every request after the login carries the camera's session token instead of the default
        // one.
        for (CameraStandIn.Request r : camera.core.received().subList(1, camera.core.received().size())) {
            assertEquals(camera.core.sessionToken, r.token);
        }
        assertTrue(sent(0x23, 0x00) && sent(0x32, 0x00));
    }

    @Test
    public void aWrongPasswordIsReported() throws Exception {
        camera.core.answer(0x01, 0x00, "0101", "");
        sdk.loginDevice(device(), login);
        Sdk.await(() -> events.contains("password"));
        assertFalse(events.contains("login"));
        assertFalse(Vispect_SDK_AppConfig.getInstance(null).isBleConnected());
    }

    @Test
    public void theLoginIsResentUntilAnswered() throws Exception {
        camera.core.answer(0x01, 0x00, null, null);
        sdk.loginDevice(device(), login);
        Sdk.await(() -> camera.core.received().size() == 1);
        // Five virtual seconds on the main looper bring one resend, making two received requests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Sdk.await(() -> camera.core.received().size() == 2);
        camera.core.answer(0x01, 0x00, "0000", "");
        // Three more virtual seconds bring a third login, which gets the scripted "0000" answer,
        // so three cmd 0x01 requests are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Sdk.await(() -> events.contains("login"));
        assertEquals(3, camera.core.received().stream().filter(r -> r.cmd == 0x01).count());
    }

    @Test
    public void disconnectDropsTheLink() throws Exception {
        sdk.loginDevice(device(), login);
        // Waits for the state change itself, not only the login callback, before disconnecting.
        Sdk.await(() -> events.contains("state 1"));
        sdk.disconnectDevice();
        Sdk.idle();
        assertTrue(events.contains("state 0"));
        assertFalse(Vispect_SDK_AppConfig.getInstance(null).isBleConnected());
        // Every GATT the shadow device handed out must be closed, not just disconnected.
        assertTrue(shadowOf(camera.device).getBluetoothGatts().stream().allMatch(g -> shadowOf(g).isClosed()));
    }

    private BLEDevice device() {
        BLEDevice device = new BLEDevice();
        device.setBluetoothDevice(camera.device);
        return device;
    }

    /**
     * True once camera.core.count reports at least one request with this cmd and sub.
     */
    private boolean sent(int cmd, int sub) {
        return camera.core.count(cmd, sub, null) > 0;
    }
}
