package utils;

public class Vispect_SDK_DataTypeChangeHelper {

    /**
     * src in exactly len bytes, padded with zeros or cut.
     */
    public static byte[] fullbyte(byte[] src, int len) {
        byte[] b = new byte[len];
        // E.g. {1,2,3} with len 5 gives {1,2,3,0,0}; with len 2 it gives {1,2}.
        System.arraycopy(src, 0, b, 0, Math.min(src.length, len));
        return b;
    }
}
