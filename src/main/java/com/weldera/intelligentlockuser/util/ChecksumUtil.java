/*
 * Computes one-byte additive checksums by masking the running sum of signed bytes to 0..255. This
 * equals the unsigned sum mod 256; for example 0xF5 + 0x5F gives -11 + 95 = 84, and 340 mod 256 =
 * 84.
 */
package com.weldera.intelligentlockuser.util;

public class ChecksumUtil {

    public static int checksum(byte[] data) {
        int sum = 0;
        if (data.length == 0) throw new ArrayIndexOutOfBoundsException("[检验校验码]检验数据不能为空");
        for (int i = 0; i < data.length; i++) {
            // Index 5 is skipped because it holds the checksum byte itself; an empty array throws
            // instead of returning 0.
            if (i == 5) continue;
            sum += data[i];
        }
        return sum & 0xFF;
    }


    /**
     * Sums both arrays as one, so PacketBuilder can checksum header and data without joining them
     * first.
     */
    public static int checksum(byte[] data1, byte[] data2) {
        int sum = 0;
        for (byte i : data1) sum += i;
        for (byte i : data2) sum += i;
        return sum & 0xFF;
    }
}
