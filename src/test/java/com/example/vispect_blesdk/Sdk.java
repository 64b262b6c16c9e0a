package com.example.vispect_blesdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import app.Vispect_SDK_AppConfig;
import app.Vispect_SDK_AppContext;

import bean.BLEDevice;

import camera.BleCamera;
import camera.CameraStandIn;

import interf.BleLoginListener;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import service.Vispect_SDK_BleService;
import service.Vispect_SDK_SocketConnectService;
import service.Vispect_SDK_WIFIService;

import utils.Vispect_SDK_NotifyCenter;

/**
 * Starts the SDK as DeviceHelper.initSDK does once an app id has passed its check, with the
 * phone's part played here: BLE present and the service binding delivered as Android would.
 */
final class Sdk {
    static Vispect_SDK_BleService service;
    private static ServiceController<Vispect_SDK_BleService> controller;

    /**
     * The ble flag decides whether the package manager reports the BLE feature.
     */
    static DeviceHelper start(boolean ble) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A new process: the last run's threads end and the SDK's static state starts empty.
        Vispect_SDK_WIFIService.isAdasPolling = false;
        Vispect_SDK_WIFIService.closeSocket();
        Vispect_SDK_SocketConnectService.closeSocket();
        // Executors left by the last run are stopped and waited for (up to 10 s each), so their
        // jobs cannot call into this run's listeners.
        for (Field f : Vispect_SDK_AppContext.class.getDeclaredFields()) {
            f.setAccessible(true);
            if (f.getType() == ExecutorService.class && f.get(Vispect_SDK_AppContext.getInstance()) != null) {
                ExecutorService executor = (ExecutorService) f.get(Vispect_SDK_AppContext.getInstance());
                executor.shutdownNow();
                executor.awaitTermination(10, TimeUnit.SECONDS);
            }
        }
        Vispect_SDK_WIFIService.isNeedClose = false;
        Vispect_SDK_WIFIService.canreconnect = true;
        Vispect_SDK_WIFIService.cantoreconnect = true;
        Vispect_SDK_SocketConnectService.type = 1;
        Vispect_SDK_SocketConnectService.running = false;
        // Runs reach the camera on this machine.
        Vispect_SDK_SocketConnectService.HOST = "127.0.0.1";
        Vispect_SDK_AppConfig.SOCKET_STREAM_SERVICE_HOST_WIFI_MODE = "127.0.0.1";
        // The singletons are cleared only after the executor loop, which read them from the old
        // instance, so the next getInstance builds fresh ones.
        reset(Vispect_SDK_AppContext.class, "sInstance", null);
        reset(Vispect_SDK_AppContext.class, "COMMUNICATION_TYPE", 0);
        reset(Vispect_SDK_AppConfig.class, "instance", null);
        reset(ScanBleDeviceHelper.class, "scaning", false);
        Field observers = Vispect_SDK_NotifyCenter.class.getDeclaredField("observers");
        observers.setAccessible(true);
        ((Map<?, ?>) observers.get(null)).clear();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, ble);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        controller = Robolectric.buildService(Vispect_SDK_BleService.class);
        service = controller.get();
        // This is registered before onCreate, so a bind made from there gets this service's
        // binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, Vispect_SDK_BleService.class), service.onBind(null));
        Vispect_SDK_AppContext.getInstance().onCreate(app);
        DeviceHelper helper = new DeviceHelper();
        // These are the fields initSDK would fill, set directly because initSDK is not run here.
        helper.context = app;
        set(helper, "deviceInfoHelper", new DeviceInfoHelper(app));
        set(helper, "gmcxHelper", new GMCXHelper(app));
        return helper;
    }

    /**
     * Binds the service and logs in to the camera, as an app does before its other jobs.
     */
    static void connect(DeviceHelper sdk, BleCamera camera, Calls calls) throws Exception {
        bind();
        BLEDevice device = new BLEDevice();
        device.setBluetoothDevice(camera.device);
        String outcome = login(sdk, device, null, camera, calls);
        // Any other outcome fails the test, with the outcome as its message.
        if (!"login onSuccess".equals(outcome)) {
            throw new AssertionError(outcome);
        }
    }

    /**
     * Logs in (by password when one is given) and, once in, lets the queries the SDK makes after
     * a login be answered before the app's own; returns how the login ended.
     */
    static String login(DeviceHelper sdk, BLEDevice device, String password, BleCamera camera, Calls calls) throws Exception {
        BleLoginListener listener = calls.of(BleLoginListener.class, "login");
        if (password == null) {
            sdk.loginDevice(device, listener);
        } else {
            sdk.loginDeviceByPassword(device, password, listener);
        }
        String outcome = calls.next("login");
        if (outcome.equals("login onSuccess")) {
            // An S camera's post-login queries end with 0xa4 and the others end with 0x25. After
            // that request the test waits 600 ms and idles so its answer is handled.
            int last = camera.core.s ? 0xa4 : 0x25;
            await(() -> camera.core.received().stream().anyMatch(r -> r.cmd == last));
            Thread.sleep(600);
            idle();
        }
        return outcome;
    }

    /**
     * The payload the camera got with its last CMD/SUB, without the random byte a V command ends with.
     */
    static String given(CameraStandIn camera, int cmd, int sub) {
        List<CameraStandIn.Request> got = camera.received();
        // The search runs from the end, so the latest matching request wins.
        for (int i = got.size() - 1; i >= 0; i--) {
            CameraStandIn.Request r = got.get(i);
            if (r.cmd == cmd && r.sub == sub) {
                // For non-S cameras the last two hex characters (one byte) are dropped, while S
                // payloads are returned whole.
                return camera.s ? r.payload : r.payload.substring(0, r.payload.length() - 2);
            }
        }
        throw new AssertionError(String.format("the camera got no %02x/%02x", cmd, sub));
    }

    /**
     * set writes an instance field, whereas reset below writes a static one.
     */
    static void set(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /**
     * Android's turn: it creates the service and hands the binder over.
     */
    static void bind() {
        controller.create();
        idle();
    }

    /**
     * Android's turn: it runs the services the SDK started.
     */
    static void runStartedServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This drains the services started so far in order, and each is built, created and started
        // fresh.
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            run(Class.forName(i.getComponent().getClassName()).asSubclass(Service.class), i);
        }
    }

    private static <T extends Service> void run(Class<T> type, Intent intent) {
        Robolectric.buildService(type, intent).create().startCommand(0, 1);
    }

    static void reset(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Runs the main looper (broadcasts, the camera's air) until the condition holds.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // After 15 s the wait fails. Each round idles the main looper so posted work runs, then
        // sleeps to let other threads move.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
