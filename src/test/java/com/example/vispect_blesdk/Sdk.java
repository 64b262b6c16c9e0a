package com.example.vispect_blesdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Looper;

import app.Vispect_SDK_AppConfig;
import app.Vispect_SDK_AppContext;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import service.Vispect_SDK_BleService;

/**
 * Starts the SDK as DeviceHelper.initSDK does once an app id has passed its check, with the
 * phone's part played here: BLE present and the service binding delivered as Android would.
 */
final class Sdk {
    static Vispect_SDK_BleService service;

    static DeviceHelper start(boolean ble) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Field config = Vispect_SDK_AppConfig.class.getDeclaredField("instance");
        config.setAccessible(true);
        config.set(null, null);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, ble);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        service = Robolectric.buildService(Vispect_SDK_BleService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, Vispect_SDK_BleService.class), service.onBind(null));
        Vispect_SDK_AppContext.getInstance().onCreate(app);
        DeviceHelper helper = new DeviceHelper();
        helper.context = app;
        return helper;
    }

    /**
     * Runs the main looper (broadcasts, the camera's air) until the condition holds.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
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
