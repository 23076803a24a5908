/*
 * Converts between byte arrays and uppercase hex strings, two characters per byte.
 */
package com.weldera.intelligentlockuser.util;

public class HexUtil {
    public static String bytesToHex(byte[] b) {
        String digits = "0123456789ABCDEF";
        String hex = "";
        // Masking with 0xf0 before shifting drops sign extension, so byte 0xA3 (-93) gives high 10
        // → 'A' and low 3 → '3', producing "A3".
        for (byte aByte : b) {
            //16进制两个数为一byte
            String high = digits.charAt((aByte & 0xf0) >> 4) + "";
            String low = digits.charAt(aByte & 0x0f) + "";
            hex += high + low;
        }
        return hex;
    }


    public static byte[] hexToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) return null;
        // Whitespace is removed and letters are uppercased before decoding. An odd trailing digit
        // is dropped because length is rounded down. An all-whitespace input yields an empty array
        // rather than null.
        hexString = hexString.trim().replaceAll("\\s*", "").toUpperCase();
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        String digits = "0123456789ABCDEF";
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) (digits.indexOf(hexChars[pos]) << 4 | digits.indexOf(hexChars[pos + 1]));
        }
        return d;
    }
}
