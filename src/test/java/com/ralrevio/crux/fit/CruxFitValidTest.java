/*
 * Checks CruxFitValid's conversions of raw FIT field values: each FIT type's "no value" marker
 * gives null, and other values come back unsigned, scaled and offset as asked.
 */
package com.ralrevio.crux.fit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** FIT "no value" markers give null, other raw values are scaled. */
public class CruxFitValidTest {

    @Test
    public void invalidMarkersGiveNull() {
        assertNull(CruxFitValid.uint8(0xFF));
        // For the z types zero is the marker, not all bits set.
        assertNull(CruxFitValid.uint8z(0));
        assertNull(CruxFitValid.sint8(0x7F));
        assertNull(CruxFitValid.uint16(0xFFFF));
        assertNull(CruxFitValid.sint32(Integer.MAX_VALUE));
        // The int -1 carries the bits 0xFFFFFFFF, the uint32 marker, with or without a scale.
        assertNull(CruxFitValid.uint32(-1));
        assertNull(CruxFitValid.uint32(-1, 1000f));
    }

    @Test
    public void valuesAreUnsignedAndScaled() {
        assertEquals(Short.valueOf((short) 200), CruxFitValid.uint8(200));
        // Read unsigned, -2 becomes 4294967294, which is why a Long is returned.
        assertEquals(Long.valueOf(0xFFFFFFFEL), CruxFitValid.uint32(-2));
        // altitude: raw / 5 - 500
        assertEquals(100f, CruxFitValid.uint16(3000, 5.0, 500.0), 0.001f);
        // grade: signed hundredths
        assertEquals(-2.5f, CruxFitValid.sint16(-250, 100f), 0.001f);
        // 90500 / 1000 = 90.5.
        assertEquals(90.5f, CruxFitValid.uint32(90500, 1000f), 0.001f);
    }

    @Test
    public void onlyDatesAreValidTimes() {
        assertNull(CruxFitValid.validTime(-1));
        // below 0x10000000 the value counts seconds since the device started
        assertNull(CruxFitValid.validTime(0x0FFFFFFF));
        // The returned value keeps the raw count in its seconds field.
        assertEquals(0x10000000L, CruxFitValid.validTime(0x10000000).seconds);
    }
}
