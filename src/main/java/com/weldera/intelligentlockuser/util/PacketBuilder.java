/*
 * Builds a packet in the layout commented below. data must not be null, and only the low byte of
 * its length is written.
 */
package com.weldera.intelligentlockuser.util;

public class PacketBuilder {
    // Packet layout: 0xF5, type, command, data length, 0x5F, checksum, data
    public byte[] build(int type, int command, byte[] data) {
        ByteUtil byteUtil = new ByteUtil();
        byte[] byteList = byteUtil.concat(
                byteUtil.intToByte(0xf5),
                byteUtil.intToByte(type),
                byteUtil.intToByte(command),
                byteUtil.intToByte(data.length),
                byteUtil.intToByte(0x5f)
        );
        // The checksum covers header and data. For type 1, command 2 and data {0x10}:
        // 245+1+2+1+95+16 = 360, masked to 0x68, giving F5 01 02 01 5F 68 10.
        byteList = byteUtil.concat(byteList, byteUtil.intToByte(ChecksumUtil.checksum(byteList, data)), data);

        return byteList;
    }
}
