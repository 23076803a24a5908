package com.weldera.intelligentlockuser.util;

/**
 * Lowercase hex, e.g. {0xF5, 0x6C} gives "f56c"; callers compare against lowercase frame heads.
 */
public class HexUtils {
    public static byte[] hexToBytes(String hexString) {
        return HexUtil.hexToBytes(hexString);
    }

    public static String bytesToHex(byte[] b) {
        return HexUtil.bytesToHex(b).toLowerCase();
    }
}
