package com.example.vispect_blesdk;

import app.Vispect_SDK_AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: plays the app's part under Robolectric, starts the SDK behind the
 * app-id check and prints what it bound. Not one of the tests (mvn test leaves it out).
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        DeviceHelper sdk = Sdk.start(true);
        Sdk.bind();
        System.out.println("SDK " + sdk.getSDKVersionName() + " started");
        System.out.println("BLE service bound: " + Vispect_SDK_AppContext.getInstance().getmService().getClass().getName()
                + ", BLE " + Vispect_SDK_AppContext.getInstance().getmBle().getClass().getName()
                + ", adapter enabled " + Vispect_SDK_AppContext.getInstance().getmBle().adapterEnabled());
    }
}
