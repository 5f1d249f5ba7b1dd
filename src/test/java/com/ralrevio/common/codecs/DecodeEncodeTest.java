/*
 * Tests the static helpers of Decode, Encode and GZipHelper. They cover little-endian unsigned
 * reads and writes, bits counted from the least significant one, bit fields that span bytes and
 * the CRC-16 check value. They also cover MAC address text, UUID byte order, and gzip round trips
 * that refuse other data.
 */
package com.ralrevio.common.codecs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.junit.Test;

/** The static byte rules that packet parsers and display writers use. */
public class DecodeEncodeTest {

    @Test
    public void multiByteValuesAreLittleEndianAndUnsigned() {
        assertEquals(0xFF, Decode.uint8((byte) -1));
        // The first byte is the low one, so 0x01, 0xFE read as 0xFE01. A top byte of 0xF0 still
        // gives the positive long 0xF0000001, because uint32 returns a long.
        assertEquals(0xFE01, Decode.uint16((byte) 0x01, (byte) 0xFE));
        assertEquals(0xF0000001L, Decode.uint32((byte) 0x01, (byte) 0, (byte) 0, (byte) 0xF0));
        // -20 is 0xFFEC in 16-bit two's complement, written low byte first.
        assertArrayEquals(new byte[] {(byte) 0xEC, (byte) 0xFF}, Encode.sint16_LE(-20));
        assertArrayEquals(new byte[] {0x34, 0x12}, Encode.uint16_LE(0x1234));
    }

    @Test
    public void bitsAreCountedFromTheLeastSignificantBit() {
        // Setting bit 3 of 0 gives 1 << 3 = 8, and clearing it again gives 0.
        int flags = Encode.bit(0, 3, true);
        assertEquals(0x08, flags);
        assertTrue(Decode.bit(flags, 3));
        assertEquals(0, Encode.bit(flags, 3, false));
        // flagSet holds only when every bit of the mask is set: 0x0F covers 0x05, while 0x01 lacks
        // bit 2.
        assertTrue(Decode.flagSet(0x0F, 0x05));
        assertFalse(Decode.flagSet(0x01, 0x05));
    }

    @Test
    public void unsignedBitsSpanBytes() {
        // 12 bits of 0xABC, then 10 bits of 0x155, packed from bit 0 of byte 0 on.
        long packed = 0xABCL | (0x155L << 12);
        // packed is 0x155ABC, whose three little-endian bytes are 0xBC, 0x5A and 0x15, so the
        // second field starts half-way into byte 1.
        byte[] bytes = {(byte) packed, (byte) (packed >> 8), (byte) (packed >> 16)};
        assertEquals(0xABC, Decode.unsignedBits(bytes, 0, 12));
        assertEquals(0x155, Decode.unsignedBits(bytes, 12, 10));
    }

    @Test
    public void crc16IsCcittFalse() {
        // 0x29B1 is the CCITT-FALSE check value for the ASCII digits 1 to 9; empty input returns
        // the initial value 0xFFFF.
        assertEquals(0x29B1, Decode.crc16("123456789".getBytes(StandardCharsets.US_ASCII)));
        assertEquals(0xFFFF, Decode.crc16(new byte[0]));
    }

    @Test
    public void machAddressRoundTripsAndRejectsOtherText() {
        // Hex digits are accepted in either case and printed in upper case; a five-part address or
        // null gives null.
        byte[] bytes = Encode.machAddress("a1:B2:c3:D4:e5:F6");
        assertArrayEquals(new byte[] {(byte) 0xA1, (byte) 0xB2, (byte) 0xC3, (byte) 0xD4, (byte) 0xE5, (byte) 0xF6}, bytes);
        assertEquals("A1:B2:C3:D4:E5:F6", Decode.machAddress(bytes));
        assertNull(Encode.machAddress("A1:B2:C3:D4:E5"));
        assertNull(Encode.machAddress(null));
    }

    @Test
    public void uuidIsWrittenInTextOrder() {
        // Bytes follow the text order, most significant first: 0x00 first, 0xFF last and 0x77 at
        // index 7.
        byte[] bytes = Encode.uuid(UUID.fromString("00112233-4455-6677-8899-aabbccddeeff"));
        assertEquals(16, bytes.length);
        assertEquals(0x00, bytes[0]);
        assertEquals((byte) 0xFF, bytes[15]);
        assertEquals(0x77, bytes[7]);
    }

    @Test
    public void gzipRoundTripsAndRejectsOtherData() throws IOException {
        byte[] data = "a workout sample, a workout sample, a workout sample".getBytes(StandardCharsets.UTF_8);
        assertArrayEquals(data, GZipHelper.decompress(GZipHelper.compress(data)));
        // compress with a null second argument must behave like the one-argument form.
        assertArrayEquals(data, GZipHelper.decompress(GZipHelper.compress(data, null)));
        try {
            // Plain bytes lack the gzip header, so decompress throws IOException.
            GZipHelper.decompress(data);
            fail("plain bytes are no gzip body");
        } catch (IOException expected) {
            // BFitHelper reports DECODING_ERROR on this
        }
    }
}
