/*
 * Tests that AvgMinMax, fed samples of time in ms and a value, reduces them in the way each
 * CruxAvgType asks. It also tests that has reports which reductions a sample set supports, and
 * that every type's code stays below 20 and maps back through fromCode.
 */
package com.ralrevio.common.avg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralrevio.crux.track.CruxAvgType;

import org.junit.Test;

/** Each CruxAvgType reduces the samples (x in ms) its own way. */
public class AvgMinMaxTest {

    @Test
    public void eachAvgTypeReducesTheSamples() {
        AvgMinMax amm = new AvgMinMax();
        // distance in m over time in ms
        amm.add(0, 100).add(5000, 130).add(10000, 150);

        // The values are 100, 130 and 150. Their mean is 380/3 = 126.67, and the range and the
        // accumulated change are both 150 - 100 = 50.
        assertEquals(126.67, amm.get(CruxAvgType.AVG), 0.01);
        assertEquals(150, amm.get(CruxAvgType.MAX), 0);
        assertEquals(100, amm.get(CruxAvgType.MIN), 0);
        assertEquals(50, amm.get(CruxAvgType.RANGE), 0);
        assertEquals(50, amm.get(CruxAvgType.ACCUM), 0);
        // The 50 gained over the 10000 ms span gives 5.0 per second, so the span is counted in
        // seconds here.
        assertEquals(5.0, amm.get(CruxAvgType.ACCUM_OVER_TIME), 0);
        assertEquals(150, amm.get(CruxAvgType.LAST), 0);
        assertEquals(100, amm.get(CruxAvgType.FIRST), 0);
        assertEquals(60, amm.get(CruxAvgType.ACCUM_PLUS_TIME), 0);
    }

    @Test
    public void accumOverTimeNeedsATimeSpan() {
        // A single sample has a value but no time span, so an average exists while ACCUM_OVER_TIME
        // does not, and get returns the -1 default. An empty AvgMinMax has no LAST.
        AvgMinMax amm = new AvgMinMax(1000, 42);
        assertTrue(amm.has(CruxAvgType.AVG));
        assertFalse(amm.has(CruxAvgType.ACCUM_OVER_TIME));
        assertEquals(-1, amm.get(CruxAvgType.ACCUM_OVER_TIME, -1), 0);
        assertFalse(new AvgMinMax().has(CruxAvgType.LAST));
    }

    @Test
    public void codesFitTheWorkoutDataRequestId() {
        // BWorkoutHelper packs workoutNum * 1000 + dataType * 20 + avgType into one request id.
        for (CruxAvgType type : CruxAvgType.values()) {
            // Codes 0 to 19 keep avgType out of the dataType*20 part of the packed id. For
            // example, workout 2, dataType 3 and avgType 5 pack to 2065.
            assertTrue(type.getCode() >= 0 && type.getCode() < 20);
            assertEquals(type, CruxAvgType.fromCode(type.getCode()));
        }
    }
}
