package com.ralrevio.crux.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Data-field definitions cross to the head unit in their 32-bit form and are grouped by sensor. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CruxDefnTest {

    @Test
    public void everyDefinitionRoundTripsThrough32Bits() {
        for (CruxDefnType type : CruxDefnType.VALUES) {
            CruxDefn defn = type.getCruxDefn();
            assertEquals(type.name(), defn, CruxDefn.decode32(defn.encode32()));
        }
    }

    @Test
    public void lapAndSessionDefinitionsDiffer() {
        // SPEED_LAP_AVG is distance over the current lap's time, SPEED_AVG over the session's
        CruxDefn lap = CruxDefnType.SPEED_LAP_AVG.getCruxDefn();
        CruxDefn session = CruxDefnType.SPEED_AVG.getCruxDefn();
        assertEquals(CruxAvgType.ACCUM_OVER_TIME, lap.avgType);
        assertEquals(CruxPeriodDefn.CURRENT_LAP, lap.periodDefn);
        assertEquals(CruxPeriodDefn.CURRENT_SESSION, session.periodDefn);
        assertEquals(CruxPeriodDefn.HIGHEST_LAP,
                CruxDefn.decode32(CruxDefnType.SPEED_BEST_AVG.getCruxDefn().encode32()).periodDefn);
    }

    @Test
    public void unknownCodesDoNotDecode() {
        // data type code 0xFF is no CruxDataType
        assertNull(CruxDefn.decode32(0xFF));
        // an avg type without a period
        assertNull(CruxDefn.decode32(CruxDataType.SPEED.getCode() | (1 << 8)));
    }

    @Test
    public void categoriesFollowTheSensor() {
        assertSame(CruxDefnCategory.CADENCE, CruxDefnCategory.fromDefn(CruxDefnType.CADENCE_AVG));
        assertSame(CruxDefnCategory.HEARTRATE, CruxDefnCategory.fromDefn(CruxDefnType.HEARTRATE));
        assertSame(CruxDefnCategory.POWER, CruxDefnCategory.fromDefn(CruxDefnType.POWER_KICKR));
        assertSame(CruxDefnCategory.OTHER, CruxDefnCategory.fromDefn(CruxDefnType.SPEED));
    }
}
