/*
 * Checks start-up from two sides. A started and bound SDK must hold the very service that Android
 * created, along with that service's BLE object, in its shared app context. An initSDK call with
 * an app id the check does not know must report failure code 1042 once, must never report success,
 * and must bind no service.
 */
package com.example.vispect_blesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import app.Vispect_SDK_AppContext;

import interf.Oninit;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startBindsTheBleServiceAndTakesItsBle() throws Exception {
        Sdk.start(true);
        Sdk.bind();
        assertNotNull(Sdk.service.getBle());
        // assertSame requires the same objects, not just equal ones, so the context must keep the
        // service's own references.
        assertSame(Sdk.service.getBle(), Vispect_SDK_AppContext.getInstance().getmBle());
        assertSame(Sdk.service, Vispect_SDK_AppContext.getInstance().getmService());
    }

    @Test
    public void initSdkRefusesAnUnknownAppIdAndStartsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        final List<Integer> fails = new ArrayList<>();
        new DeviceHelper().initSDK(app, "unknown-app", new Oninit() {
            @Override
            public void onSuccess() {
                fails.add(0);
            }

            @Override
            public void onFail(int code) {
                fails.add(code);
            }
        });
        // A success would record 0, so this list also proves onSuccess never ran.
        assertEquals(List.of(1042), fails);
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }
}
