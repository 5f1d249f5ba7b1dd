package com.ralrevio.common.codecs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralrevio.common.datatypes.TimeInstant;
import com.ralrevio.common.datatypes.TimePeriod;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Encoder writes what Decoder reads back, in the widths and signedness the packets use. */
public class DecoderEncoderTest {

    @Test
    public void everyWidthRoundTrips() {
        byte[] bytes = new Encoder()
                .uint8(0xFE).uint16(0xBEEF).uint32(0xF00DCAFEL).sint16_latch(-300)
                .bool(true).float4(-1.5f).stringWithLen("ssid").stringWithNull("/a/b")
                .timeInstantSec32(TimeInstant.fromMs(1_600_000_000_999L))
                .timePeriodSec24(TimePeriod.fromSeconds(90_000))
                .uint16_listWithLen(Arrays.asList(1, 0xFFFF))
                .toByteArray();
        Decoder d = new Decoder(bytes);
        assertEquals(0xFE, d.uint8());
        assertEquals(0xBEEF, d.uint16());
        assertEquals(0xF00DCAFEL, d.uint32());
        assertEquals(-300, d.sint16());
        assertTrue(d.bool());
        assertEquals(-1.5f, d.float4(), 0f);
        assertEquals("ssid", d.stringWithLen());
        assertEquals("/a/b", d.stringWithNull());
        // whole seconds only
        assertEquals(1_600_000_000_000L, d.timeInstantSec32().asMs());
        assertEquals(90_000_000L, d.timePeriodSec24().asMs());
        assertEquals(Arrays.asList(1, 0xFFFF), d.uint16_listWithLen());
        assertEquals(0, d.remaining());
    }

    @Test
    public void bytesAreLittleEndian() {
        assertArrayEquals(new byte[] {0x34, 0x12, 0x78, 0x56, 0x34, 0x12, 0x56, 0x34, 0x12},
                new Encoder().uint16(0x1234).uint32(0x12345678L).uint8(0x56).uint16(0x1234).toByteArray());
        assertEquals(0x123456, new Decoder(new byte[] {0x56, 0x34, 0x12}).uint24());
    }

    @Test
    public void latchHoldsTheRangeWherePlainKeepsTheLowBits() {
        // FE-C wind speed: -200 m/s + 127 latches to 0, 200 + 127 to 255
        assertArrayEquals(new byte[] {0, (byte) 0xFF}, new Encoder().uint8_latch(-73).uint8_latch(327).toByteArray());
        assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xFF}, new Encoder().uint16_latch(70000).toByteArray());
        assertArrayEquals(new byte[] {0x00, (byte) 0x80}, new Encoder().sint16_latch(-40000).toByteArray());
        assertArrayEquals(new byte[] {0x2C}, new Encoder().uint8(300).toByteArray());
    }

    @Test
    public void flagsAndFormatBytes() {
        byte[] bytes = new Encoder().flags(true, false, true).format(1).toByteArray();
        Decoder d = new Decoder(bytes);
        boolean[] flags = d.flags();
        assertTrue(flags[0]);
        assertFalse(flags[1]);
        assertTrue(flags[2]);
        assertEquals(1, d.format(0, 1));
        boolean[] two = Decoder.flags(new byte[] {0x00, 0x01});
        assertEquals(16, two.length);
        assertTrue(two[8]);
    }

    @Test
    public void unsupportedFormatFailsAndReadsNothing() {
        Decoder d = new Decoder(new byte[] {2});
        try {
            d.format(0, 1);
            fail("format 2 is not supported");
        } catch (IllegalStateException expected) {
            assertEquals(0, d.position());
        }
    }

    @Test
    public void readingPastTheEndFailsAndKeepsThePosition() {
        Decoder d = new Decoder(new byte[] {1, 2, 3});
        d.uint8();
        try {
            d.uint32();
            fail("only 2 bytes left");
        } catch (ArrayIndexOutOfBoundsException expected) {
            assertEquals(1, d.position());
            assertEquals(2, d.remaining());
        }
        try {
            new Decoder(new byte[] {5, 'a'}).stringWithLen();
            fail("length 5 with 1 byte left");
        } catch (ArrayIndexOutOfBoundsException expected) {
            // callers return null on this
        }
        try {
            new Decoder(new byte[] {'a', 'b'}).stringWithNull();
            fail("no terminating 0");
        } catch (ArrayIndexOutOfBoundsException expected) {
            // callers return null on this
        }
    }

    @Test
    public void peeksAndRangesDoNotRead() {
        Decoder d = new Decoder(new byte[] {7, 8, 9, 0});
        d.uint8();
        assertEquals(7, d.first());
        assertEquals(0, d.last());
        assertArrayEquals(new byte[] {7, 8}, d.copyRange(0, 2));
        assertEquals(1, d.position());
        assertArrayEquals(new byte[] {8, 9, 0}, d.copyRemaining());
        d.reset(new byte[] {'h', 'i', 0});
        assertEquals("hi\0", d.utf8());
    }

    @Test
    public void tooLongStringsAreRefused() {
        char[] chars = new char[256];
        Arrays.fill(chars, 'x');
        try {
            new Encoder().stringWithLen(new String(chars));
            fail("a uint8 length holds at most 255");
        } catch (IllegalArgumentException expected) {
            // BWifiNetworkNamePacket cuts the SSID to fit first
        }
        List<Integer> none = new Decoder(new byte[0]).uint16_listNoLen(0);
        assertTrue(none.isEmpty());
    }
}
