package utils;

import app.Vispect_SDK_AppContext;

import java.nio.charset.StandardCharsets;

/**
 * Hex, byte and number conversions of the device frame protocol. Multi-byte values are
 * big-endian (high byte first) except in intToBbLH.
 */
public final class Vispect_SDK_CodeUtil {

    private Vispect_SDK_CodeUtil() {
    }

    /**
     * Two bytes, big-endian, read as a signed 16-bit value, so ff ff gives -1.
     */
    public static int bbToInt(byte[] b) {
        // For example, 01 2c gives 300 and 80 00 gives -32768.
        return (short) (((b[0] & 0xff) << 8) | (b[1] & 0xff));
    }

    /**
     * Four bytes, big-endian, as an int.
     */
    public static int bbbbToint(byte[] b) {
        // For example, 00 00 01 2c gives 300 and ff ff ff ff gives -1.
        return ((b[0] & 0xff) << 24) | ((b[1] & 0xff) << 16) | ((b[2] & 0xff) << 8) | (b[3] & 0xff);
    }

    public static int byteArrayToInt(byte[] b) {
        return bbbbToint(b);
    }

    public static short byteToshort(byte[] b) {
        return (short) bbToInt(b);
    }

    /**
     * Two lowercase hex characters per byte, no separators.
     */
    public static String bytesToString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // A negative byte still prints as two characters, so (byte) -1 gives "ff".
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /**
     * Checks one unescaped frame: 0x1b first, 0x1e last, and the two bytes before the end equal to
     * the checksum that bean.Command writes (signed byte sum, unsigned for S devices).
     */
    public static boolean checkBleData(byte[] data, String hex) {
        int n = data.length;
        // Seven bytes is the shortest frame accepted. Callers rely on this length to read the
        // command byte at offset 1.
        if (n < 7 || data[0] != 0x1b || data[n - 1] != 0x1e) {
            return false;
        }
        boolean unsigned = Vispect_SDK_AppContext.getInstance().isS();
        int total = 0;
        // The sum covers every byte before the checksum, including the start byte. For 1b 27 00 00
        // the sum is 66, so the frame 1b 27 00 00 00 42 1e passes.
        for (int i = 0; i < n - 3; i++) {
            // The two modes differ only for bytes of 0x80 and above. For example, 0x90 adds -112
            // when signed and 144 when unsigned.
            total += unsigned ? (data[i] & 0xff) : data[i];
        }
        byte[] ck = intToBb(total);
        return ck[0] == data[n - 3] && ck[1] == data[n - 2];
    }

    /**
     * Hex to text, one character per byte, so positions in the text match byte offsets.
     */
    public static String codeToString(String hex) {
        return new String(stringToByte(hex), StandardCharsets.ISO_8859_1);
    }

    public static int getUnsignedintbyB(Byte b) {
        return b & 0xff;
    }

    /**
     * The low 16 bits as [high, low].
     */
    public static byte[] intToBb(int value) {
        // For example, 300 gives 01 2c and -1 gives ff ff. Bits above the low 16 are lost.
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    /**
     * The low 16 bits as [low, high].
     */
    public static byte[] intToBbLH(int value) {
        // For example, 300 gives 2c 01.
        return new byte[]{(byte) value, (byte) (value >> 8)};
    }

    public static byte[] intToByteArray(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    public static byte[] intToByteArray16(int value) {
        return intToBb(value);
    }

    public static byte intToOneByte(int value) {
        return (byte) value;
    }

    public static String intToOneByteStr(byte value) {
        return String.format("%02x", value);
    }

    /**
     * The value as hex, zero-padded on the left or cut to its last width characters.
     */
    public static String intToStr(int value, int width) {
        // For example, intToStr(10, 4) gives "000a", intToStr(300, 2) gives "2c" and intToStr(-1,
        // 2) gives "ff".
        String s = String.format("%0" + width + "x", value);
        return s.substring(s.length() - width);
    }

    public static byte[] longToBytes(long value) {
        byte[] b = new byte[8];
        for (int i = 0; i < 8; i++) {
            b[i] = (byte) (value >> (56 - 8 * i));
        }
        return b;
    }

    public static int oneByteToInt(byte b) {
        return b & 0xff;
    }

    /**
     * The text's bytes in a field of byteLen bytes, padded with zeros or cut.
     */
    public static byte[] str2bytes(String text, int byteLen) {
        byte[] field = new byte[byteLen];
        byte[] src = text.getBytes(StandardCharsets.UTF_8);
        // A cut can split a multi-byte UTF-8 character.
        System.arraycopy(src, 0, field, 0, Math.min(src.length, byteLen));
        return field;
    }

    /**
     * Hex text to bytes; a trailing odd character is ignored.
     */
    public static byte[] stringToByte(String hex) {
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) {
            // A non-hex pair throws NumberFormatException.
            b[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return b;
    }

    /**
     * count bytes of src from begin.
     */
    public static byte[] subBytes(byte[] src, int begin, int count) {
        byte[] b = new byte[count];
        // A range past the end of src throws IndexOutOfBoundsException.
        System.arraycopy(src, begin, b, 0, count);
        return b;
    }

    /**
     * The text as hex of a byteLen-byte field (zero-padded or cut).
     */
    public static String transToCode(String text, int byteLen) {
        return bytesToString(str2bytes(text, byteLen));
    }
}
