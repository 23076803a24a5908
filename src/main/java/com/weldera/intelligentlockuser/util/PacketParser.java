/*
 * Validates and splits one received packet in the constructor, the inverse of PacketBuilder. A
 * packet must have at least six bytes, a checksum over every byte except index 5 that matches
 * index 5, and a declared length that fits after the header. Any failure is printed and leaves
 * type, command and length 0 and payload null.
 */
package com.weldera.intelligentlockuser.util;

public class PacketParser {
    private int type;
    private int command;
    private int length;
    private byte[] payload;

    public PacketParser(byte[] array) {
        if (array == null || array.length < 6) {
            System.out.println("数据长度错误: " + (array == null ? "null" : HexUtil.bytesToHex(array)));
            return;
        }
        if (ChecksumUtil.checksum(array) != (new ByteUtil().toUnsigned(array[5]))) {//校验校验码
            System.out.println("校验码错误: " + HexUtil.bytesToHex(array));
            return;
        }
        int dataLength = array[3] & 0xFF;
        if (dataLength > array.length - 6) {
            System.out.println("数据长度错误: " + HexUtil.bytesToHex(array));
            return;
        }
        this.type = array[1] & 0xFF;
        this.command = array[2] & 0xFF;
        this.length = dataLength;
        byte[] b = new byte[length];
        // Bytes beyond the declared length are ignored; F5 01 02 01 5F 68 10 parses to type 1,
        // command 2, payload {0x10}.
        System.arraycopy(array, 6, b, 0, length);
        this.payload = b;
    }

    public int getType() {
        return type;
    }

    public int getCommand() {
        return command;
    }

    public byte[] getPayload() {
        return payload;
    }

    public int getLength() {
        return length;
    }
}
