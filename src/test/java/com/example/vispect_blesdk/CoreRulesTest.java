/*
 * Checks alone the rules the device jobs depend on: the byte order, hex widths and padding of
 * Vispect_SDK_CodeUtil; Vispect_SDK_NotifyCenter letting an observer leave during a post; and
 * AppConfig keeping stored credentials across a simulated process restart while the connected flag
 * resets.
 */
package com.example.vispect_blesdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import app.Vispect_SDK_AppConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_NotifyCenter;

/**
 * The codec, notification and settings rules the helpers' jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    @Test
    public void codecKeepsTheProtocolsByteOrderAndFieldWidths() {
        // Big-endian: 0x1234 gives high byte 0x12 first; the LH form below reverses it.
        assertArrayEquals(new byte[]{0x12, 0x34}, Vispect_SDK_CodeUtil.intToBb(0x1234));
        assertArrayEquals(new byte[]{0x34, 0x12}, Vispect_SDK_CodeUtil.intToBbLH(0x1234));
        // ff ff makes 0xffff, which the cast to short reads as -1.
        assertEquals(-1, Vispect_SDK_CodeUtil.bbToInt(new byte[]{(byte) 0xff, (byte) 0xff}));
        assertEquals(0x01020304, Vispect_SDK_CodeUtil.bbbbToint(new byte[]{1, 2, 3, 4}));
        // "%02x" of 0x1ab gives three characters, "1ab", because the format never shortens; the
        // substring keeps the last two, "ab".
        assertEquals("ab", Vispect_SDK_CodeUtil.intToStr(0x1ab, 2));
        assertEquals("0007", Vispect_SDK_CodeUtil.intToStr(7, 4));
        // "ab" is the UTF-8 bytes 61 62, padded to 4 bytes as 61620000. "abc" is cut to 2 bytes,
        // 6162.
        assertEquals("61620000", Vispect_SDK_CodeUtil.transToCode("ab", 4));
        assertEquals("6162", Vispect_SDK_CodeUtil.transToCode("abc", 2));
        // ISO-8859-1 maps each byte to one character: 0x20 a space, 0x41 "A", 0x00 NUL.
        assertEquals(" A\0", Vispect_SDK_CodeUtil.codeToString("204100"));
    }

    @Test
    public void anObserverMayLeaveWhileItIsNotified() {
        List<String> calls = new ArrayList<>();
        Observer once = new Observer() {
            @Override
            public void update(java.util.Observable o, Object arg) {
                calls.add("once " + ((Vispect_SDK_NotifyCenter.NotificationData) arg).getObject());
                // Removing itself inside update is allowed because the post iterates a
                // copy-on-write snapshot. always still gets post 1, and once gets nothing of post
                // 2.
                Vispect_SDK_NotifyCenter.removeObserver("K", this);
            }
        };
        Observer always = (o, arg) -> calls.add("always " + ((Vispect_SDK_NotifyCenter.NotificationData) arg).getObject());
        Vispect_SDK_NotifyCenter.addObserver("K", once);
        Vispect_SDK_NotifyCenter.addObserver("K", always);
        Vispect_SDK_NotifyCenter.postNotification("K", 1);
        Vispect_SDK_NotifyCenter.postNotification("K", 2);
        // No observer is registered under "other", so this post calls nothing.
        Vispect_SDK_NotifyCenter.postNotification("other", 3);
        // Leaves no observer of "K" in the static registry after the test.
        Vispect_SDK_NotifyCenter.removeObserver("K", always);
        // once comes before always because the set keeps insertion order.
        assertEquals(List.of("once 1", "always 1", "always 2"), calls);
    }

    @Test
    public void settingsOutliveTheProcessButTheLinkDoesNot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        newProcess();
        // A value set through getInstance(null) right after the reset is still read back after the
        // second restart.
        Vispect_SDK_AppConfig.getInstance(null).setBle_paw("pw");
        Vispect_SDK_AppConfig config = Vispect_SDK_AppConfig.getInstance(app);
        config.setBle_Token("0a0b0c0d");
        config.setBleConnected(true);
        // The second reset drops the instance. The new one reads back the password and token, but
        // the connected flag is false.
        newProcess();
        config = Vispect_SDK_AppConfig.getInstance(app);
        assertEquals("pw", config.getBle_paw());
        assertEquals("0a0b0c0d", config.getBle_Token());
        assertFalse(config.isBleConnected());
    }

    private static void newProcess() throws Exception {
        // Clears AppConfig's static instance field, so the next getInstance builds a new object as
        // a restarted process would.
        Sdk.reset(Vispect_SDK_AppConfig.class, "instance", null);
    }
}
