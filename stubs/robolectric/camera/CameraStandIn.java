// Stand-in for the in-vehicle camera, which these machines lack; it is not a camera. It takes the
// frames the SDK writes, in pieces, puts them together and answers each with a reply frame built
// the way bean.Command builds frames: the request's token, CMD and SUB, a result code and a
// payload that the caller sets per command (by default 0000 and none), and the one trailing byte
// a V-series device adds. The login reply (CMD 0x01) carries the session token instead. As an
// S-series device it adds no trailing byte and answers the control commands 0xD0-0xDF with
// CMD - 0x20 and a status byte where SUB stands (0xDB: 02, normal mode); it drives an upgrade
// over BLE by asking for packet 0 once ready (0xDA) and for packet i + 1 after packet i (0xDD),
// and keeps the packets. It computes nothing a
// real camera would. BleCamera puts it on the air under Robolectric, TcpCamera on loopback; both
// can push frames unasked.
package camera;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.Vispect_SDK_CodeUtil;

public class CameraStandIn {

    /**
     * One request as the stand-in read it (all hex).
     */
    public static class Request {
        public final String token;
        public final int cmd;
        public final int sub;
        public final String payload;
        /**
         * The face it came through: "ble" or "tcp".
         */
        public final String via;

        Request(byte[] content, String via) {
            this.via = via;
            token = Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.subBytes(content, 0, 4));
            cmd = content[4] & 0xff;
            sub = content[5] & 0xff;
            payload = Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.subBytes(content, 6, content.length - 6));
        }
    }

    /**
     * The token the login reply hands out.
     */
    public String sessionToken = "5a17c0de";
    /**
     * Sent as the login reply's flag byte; not 0 asks for the heartbeat.
     */
    public int deviceId = 0;
    public final boolean s;
    private final Map<Integer, String[]> answers = new HashMap<>();
    private final List<Request> received = new ArrayList<>();
    /**
     * The upgrade packets an S device was sent, in order.
     */
    public final ByteArrayOutputStream upgrade = new ByteArrayOutputStream();
    private ByteArrayOutputStream frame;

    public CameraStandIn(boolean s) {
        this.s = s;
        if (s) {
            answer(0xdb, 0x00, "02", "");
            answer(0xdc, 0x00, null, null);
        }
    }

    /**
     * What to answer to CMD/SUB: a result code (4 hex) and a payload (hex); null sends nothing.
     */
    public synchronized void answer(int cmd, int sub, String resultCode, String payload) {
        answers.put(cmd << 8 | sub, resultCode == null ? null : new String[]{resultCode, payload});
    }

    public synchronized List<Request> received() {
        return new ArrayList<>(received);
    }

    /**
     * How many CMD/SUB requests came, through the given face ("ble", "tcp") or, when null, any.
     */
    public synchronized long count(int cmd, int sub, String via) {
        return received.stream().filter(r -> r.cmd == cmd && r.sub == sub && (via == null || r.via.equals(via))).count();
    }

    /**
     * Takes written bytes; returns the reply frames of the requests they complete.
     */
    public synchronized List<byte[]> take(byte[] bytes, String via) {
        List<byte[]> replies = new ArrayList<>();
        for (byte b : bytes) {
            if (b == 0x1b) {
                frame = new ByteArrayOutputStream();
            }
            if (frame == null) {
                continue;
            }
            frame.write(b);
            if (b == 0x1e) {
                byte[] reply = reply(unescape(frame.toByteArray()), via);
                frame = null;
                if (reply != null) {
                    replies.add(reply);
                }
                if (s && received.get(received.size() - 1).cmd == 0xda) {
                    replies.add(frame(0, sessionToken + "bd00"));
                }
            }
        }
        return replies;
    }

    private byte[] reply(byte[] data, String via) {
        Request request = new Request(Vispect_SDK_CodeUtil.subBytes(data, 4, data.length - 7), via);
        received.add(request);
        String[] answer = answers.containsKey(request.cmd << 8 | request.sub)
                ? answers.get(request.cmd << 8 | request.sub) : new String[]{"0000", ""};
        if (answer == null) {
            return null;
        }
        String token = request.cmd == 0x01 ? sessionToken : request.token;
        if (s && request.cmd == 0xdd && !answers.containsKey(request.cmd << 8 | request.sub)) {
            upgrade.write(Vispect_SDK_CodeUtil.stringToByte(request.payload), 0, request.payload.length() / 2);
            return frame(0, token + String.format("bd%02x", request.sub + 1));
        }
        if (s && request.cmd >= 0xd0 && request.cmd <= 0xdf) {
            return frame(0, token + String.format("%02x", request.cmd - 0x20) + answer[0] + answer[1]);
        }
        return frame(request.cmd == 0x01 ? deviceId : 0, token + String.format("%02x%02x", request.cmd, request.sub)
                + answer[0] + answer[1] + (s ? "" : "00"));
    }

    /**
     * A frame the device sends unasked: CMD/SUB, result code and message, in the session.
     */
    public byte[] push(int cmd, int sub, String resultCode, String message) {
        return frame(0, sessionToken + String.format("%02x%02x", cmd, sub) + resultCode + message + (s ? "" : "00"));
    }

    /**
     * A frame around the content with a length field, or, for the flags 0x40 and 0x65, around
     * the bare body; the checksum counts the header and flag (unsigned on S devices).
     */
    public byte[] frame(int flag, String contentHex) {
        byte[] content = Vispect_SDK_CodeUtil.stringToByte(contentHex);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (flag != 0x40 && flag != 0x65) {
            body.write((content.length + 7) >> 8);
            body.write(content.length + 7);
        }
        body.write(content, 0, content.length);
        int sum = 0x1b + flag;
        for (byte b : body.toByteArray()) {
            sum += s ? b & 0xff : b;
        }
        body.write(sum >> 8);
        body.write(sum);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x1b);
        out.write(flag);
        for (byte b : body.toByteArray()) {
            if (b == 0x1b || b == 0x1e || b == 0x1c) {
                out.write(0x1c);
                out.write(b == 0x1b ? 1 : b == 0x1e ? 2 : 3);
            } else {
                out.write(b);
            }
        }
        out.write(0x1e);
        return out.toByteArray();
    }

    private static byte[] unescape(byte[] escaped) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < escaped.length; i++) {
            if (escaped[i] == 0x1c) {
                i++;
                out.write(escaped[i] == 0x01 ? 0x1b : escaped[i] == 0x02 ? 0x1e : 0x1c);
            } else {
                out.write(escaped[i]);
            }
        }
        return out.toByteArray();
    }
}
