/*
 * Byte helpers for assembling and reading packets: unsigned conversion, big-endian two-byte
 * decoding, single-byte encoding and array concatenation.
 */
package com.weldera.intelligentlockuser.util;

import java.util.Arrays;

public class ByteUtil {
    public int toUnsigned(byte b) {
        return b & 0xFF;
    }

    /**
     * Reads b[0] as the high byte, so {0x12, 0x34} gives 4660; the result is always 0..65535.
     */
    public int bytesToShort(byte[] b) {
        return (b[0] & 0xff) << 8 |
                (b[1] & 0xff);
    }


    /**
     * Keeps only the low 8 bits, so 0x1F5 becomes {0xF5}.
     */
    public byte[] intToByte(int b) {
        return new byte[]{(byte) (b & 0xff)};
    }

    /**
     * Null entries in rest are skipped; first must not be null.
     */
    public byte[] concat(byte[] first, byte[]... rest) {
        int totalLength = first.length;
        for (byte[] array : rest) {
            if (array != null) totalLength += array.length;
        }
        byte[] result = Arrays.copyOf(first, totalLength);
        int offset = first.length;
        for (byte[] array : rest) {
            if (array != null) {
                System.arraycopy(array, 0, result, offset, array.length);
                offset += array.length;
            }
        }
        return result;
    }

}
