/*
 * Checks the lock's frame codec against fixed hex frames. It covers what PacketBuilder emits for a
 * one-byte payload and which fields PacketParser reads and slices out. A wrong checksum, a frame
 * cut short, null input or a length byte past the data each leave the parser with a null payload.
 * ChecksumUtil throws on an empty array.
 */
package com.weldera.intelligentlockuser;

import com.weldera.intelligentlockuser.util.ChecksumUtil;
import com.weldera.intelligentlockuser.util.HexUtil;
import com.weldera.intelligentlockuser.util.PacketBuilder;
import com.weldera.intelligentlockuser.util.PacketParser;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The lock's frames: F5 type cmd len 5F checksum data. */
public class PacketTest {
    @Test
    public void buildsTheFrameTheLockReads() {
        // Read in order: F5, type 61, command 00, length 01, 5F, checksum EA, then the single data
        // byte 34.
        assertArrayEquals(HexUtil.hexToBytes("F56100015FEA34"), new PacketBuilder().build(0x61, 0, new byte[]{0x34}));
    }

    @Test
    public void parsesAFrameAndIgnoresBytesPastItsLength() {
        // Length 04 takes the four bytes after the checksum BD as payload, so the trailing FF is
        // dropped.
        PacketParser parser = new PacketParser(HexUtil.hexToBytes("F56010045FBD010015E0FF"));
        assertEquals(0x60, parser.getType());
        assertEquals(0x10, parser.getCommand());
        assertEquals(4, parser.getLength());
        assertArrayEquals(HexUtil.hexToBytes("010015E0"), parser.getPayload());
    }

    @Test
    public void rejectsBadChecksumShortFramesAndLengthsPastTheData() {
        // The same frame with checksum 00 keeps no fields at all, so even the type reads 0.
        PacketParser badChecksum = new PacketParser(HexUtil.hexToBytes("F56010045F00010015E0"));
        assertNull(badChecksum.getPayload());
        assertEquals(0, badChecksum.getType());
        assertNull(new PacketParser(HexUtil.hexToBytes("F56010045F")).getPayload());
        assertNull(new PacketParser(null).getPayload());
        // Length 05 asks for one byte more than the four that follow the checksum.
        assertNull(new PacketParser(HexUtil.hexToBytes("F56010055FBF010015E0")).getPayload());
    }

    @Test(expected = ArrayIndexOutOfBoundsException.class)
    public void checksumOfNothingThrows() {
        // The call throws instead of returning a checksum for empty input.
        ChecksumUtil.checksum(new byte[0]);
    }
}
