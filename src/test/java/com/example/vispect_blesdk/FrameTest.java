package com.example.vispect_blesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import bean.Command;
import bean.Content;

import controller.Vispect_SDK_CommandCenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_NotifyCenter;

/**
 * The frame rule every job rests on, both ways.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameTest {
    /**
     * UUID of the characteristic whose notifications carry device replies; feed() posts every
     * piece under it.
     */
    private static final String C101 = "0000c101-0000-1000-8000-00805f9b34fb";
    private final List<Object> posted = new ArrayList<>();
    /**
     * Records only the payload object of each notification, so the asserts compare the decoded
     * content, not the frame.
     */
    private final Observer observer = (o, arg) -> posted.add(((Vispect_SDK_NotifyCenter.NotificationData) arg).getObject());

    @Before
    public void setUp() throws Exception {
        Sdk.start(true);
        Sdk.bind();
        // Observes key "103" only; tearDown removes the same observer so later tests start with
        // none attached.
        Vispect_SDK_NotifyCenter.addObserver("103", observer);
    }

    @After
    public void tearDown() {
        Vispect_SDK_NotifyCenter.removeObserver("103", observer);
    }

    @Test
    public void commandsAreFramedWithLengthChecksumAndEscapes() {
        // The length field 0x0d is the 13 bytes of the whole frame, from the 1b start byte to the
        // 1e end byte.
        assertEquals("1b00000d000000002300004b1e",
                Vispect_SDK_CommandCenter.createCommand(false, new int[]{0x23, 0x00}).toCode());
        // 1b 1e 1c in the payload are escaped after the checksum is taken over the raw bytes.
        assertEquals("1b00001300000000200100000" + "11c011c021c0300a51e",
                Vispect_SDK_CommandCenter.createCommand(false, "0000011b1e1c", new int[]{0x20, 0x01}).toCode());
        // Bytes of 0x80 and above count as negative in a V device's checksum.
        assertEquals("1b00000f000000002701ff80ffd11e",
                Vispect_SDK_CommandCenter.createCommand(false, "ff80", new int[]{0x27, 0x01}).toCode());
        // The plain overload adds one random byte to the content, so the length field says 7 + 7.
        assertTrue(Vispect_SDK_CommandCenter.createCommand(new int[]{0x23, 0x00}).toCode().startsWith("1b00000e000000002300"));
    }

    @Test
    public void aReplySplitOverNotificationsReachesItsObserver() {
        // The content holds 1b, 1e and 1c, so the wire frame carries escapes that the receiver
        // must undo before posting "1b1e1c41".
        byte[] frame = reply("00000000670000001b1e1c4100");
        feed(new byte[]{0x55}); // noise before a frame is ignored
        // Five-byte pieces make the frame arrive over several notifications, so the receiver has
        // to keep partial bytes between calls.
        for (int i = 0; i < frame.length; i += 5) {
            feed(Arrays.copyOfRange(frame, i, Math.min(frame.length, i + 5)));
        }
        assertEquals(List.of("1b1e1c41"), posted);
    }

    @Test
    public void aFrameWithAWrongChecksumIsDropped() {
        byte[] frame = reply("000000006700000001020300");
        // The byte before the trailing 1e is the checksum, as in the frames above; flipping its
        // low bit must make the whole frame be dropped.
        frame[frame.length - 2] ^= 1;
        feed(frame);
        assertTrue(posted.isEmpty());
    }

    /**
     * Builds a frame through Command.bulid, with length, checksum and escapes, the same shape the
     * device sends back.
     */
    private static byte[] reply(String contentHex) {
        Command command = new Command();
        command.setContent(new Content(Vispect_SDK_CodeUtil.stringToByte(contentHex)));
        command.bulid();
        return command.getBytearray();
    }

    private static void feed(byte[] piece) {
        // Delivered as if the BLE stack had reported a change on C101 from this address.
        Sdk.service.bleCharacteristicChanged("00:11:22:33:44:55", C101, piece);
    }
}
