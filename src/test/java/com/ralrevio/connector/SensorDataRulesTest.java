package com.ralrevio.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.connector.capabilities.BikeTorque;
import com.ralrevio.connector.conn.characteristics.BaromHelper;
import com.ralrevio.connector.conn.devices.ant.ANTDevicePowerTorqueAccumulator;
import com.ralrevio.connector.packets.dwe.DWE_Packet;
import com.ralrevio.connector.pages.antplus.muscleoxygen.ANTDataPageMoxy;
import com.ralrevio.connector.pages.antplus.muscleoxygen.ANTMoxyMeasurementPage;
import com.ralrevio.connector.pages.antplus.muscleoxygen.ANTMoxyMeasurementPage.Capability;
import com.ralrevio.connector.pages.antplus.muscleoxygen.ANTMoxyMeasurementPage.Notification;
import com.ralrevio.connector.pages.antplus.muscleoxygen.ANTMoxyMeasurementPage.ReadingState;
import com.ralrevio.connector.util.CodedValueAccumulator;

import java.util.EnumSet;

import org.junit.Test;

/** Decoding rules of sensor data: ANT+ page bit fields, rolling counters, crank torque. */
public class SensorDataRulesTest {

    /** Muscle-oxygen page 1: 12-bit total hemoglobin (0.01 g/dL), two 10-bit saturations (0.1 %), packed LSB first. */
    @Test
    public void moxyMeasurementPageUnpacksBitFieldsAndSentinels() {
        // total 1234, previous 655, current 1022 (= ambient light too high)
        byte[] payload = {0x01, 42, 0x03, 0x05, (byte) 0xd2, (byte) 0xf4, (byte) 0xa8, (byte) 0xff};
        ANTMoxyMeasurementPage page = (ANTMoxyMeasurementPage) ANTDataPageMoxy.create(payload);

        assertEquals(42, page.mEventCount);
        assertEquals(EnumSet.of(Notification.UTC_TIME_SET, Notification.UTC_TIME_REQUIRED), page.getNotifications());
        assertEquals(EnumSet.of(Capability.ANTFS, Capability.MEASUREMENT_INTERVAL_2HZ), page.mCapabilities);
        assertEquals(12.34, page.getTotalHemoglobinConcentration(), 1e-9);
        assertEquals(ReadingState.VALID, page.getTotalHemoglobinConcentrationReadingState());
        assertEquals(65.5, page.getPreviousSaturatedHemoglobinPercent(), 1e-9);
        assertEquals(ReadingState.VALID, page.getPreviousSaturatedHemoglobinPercentReadingState());
        assertEquals(ReadingState.AMBIENT_LIGHT_TOO_HIGH, page.getCurrentSaturatedHemoglobinPercentReadingState());

        // out of the valid range but not a sentinel
        assertEquals(ReadingState.INVALID, ANTMoxyMeasurementPage.toTotalHemoglobinConcentrationReadingState(4050));
        // the command page is recognised but gives no page
        assertNull(ANTDataPageMoxy.create(new byte[] {0x10, 0, 0, 0, 0, 0, 0, 0}));
    }

    /** Crank/wheel revolution counters wrap: a smaller value is a rollover, never a decrease. */
    @Test
    public void revolutionCounterAccumulatesAcrossRollover() {
        CodedValueAccumulator revs = new CodedValueAccumulator(65530, 0, CodedValueAccumulator.ROLLOVER_TWO_BYTES);
        assertTrue(revs.registerValue(65534, 1000));
        assertTrue(revs.registerValue(3, 2000)); // 65534 -> 65535 -> 0 .. 3
        assertEquals(4 + 5, revs.getAccumulatedValue());
        assertEquals(5, revs.getLastDelta());
        assertEquals(2000, revs.getAccumulationPeriodMs());
        // same count again: no change, the last change time stays
        assertTrue(!revs.registerValue(3, 3000));
        assertEquals(2000, revs.getLastChangeTimeMs());
    }

    /** ANT+ crank torque: the total grows by the latest torque once per new event, only when count and torque of one message are both in. */
    @Test
    public void crankTorqueAccumulatesPerEvent() {
        final double[] last = {-1};
        ANTDevicePowerTorqueAccumulator acc = new ANTDevicePowerTorqueAccumulator() {
            @Override
            public void onAccumTorqueNm(double accumTorqueNm, BikeTorque.TorqueSource source) {
                last[0] = accumTorqueNm;
            }
        };
        acc.addRawCtfData(100, 10);
        assertEquals(-1, last[0], 0); // torque of that message not in yet
        acc.addTorqueNm(100, 2.0);
        assertEquals(2.0, last[0], 1e-9); // first sample seeds the total
        acc.addRawCtfData(200, 13);
        acc.addTorqueNm(200, 2.5);
        assertEquals(2.0 + 3 * 2.5, last[0], 1e-9);
        acc.addRawCtfData(300, 13);
        acc.addTorqueNm(300, 9.0);
        assertEquals(9.5, last[0], 1e-9); // no new event: nothing added
    }

    /** Weather temperature: a signed 16-bit count of 0.01 degrees C. */
    @Test
    public void weatherTemperatureBelowZeroIsNegative() {
        // flags: temperature only; -500 = 0xFE0C, low byte first
        DWE_Packet packet = new DWE_Packet(new Decoder(new byte[] {0x02, 0x0C, (byte) 0xFE}));
        assertEquals(-5.0, packet.getTemperatureDegC(), 1e-9);
        assertNull(packet.getPressureNpM2());
    }

    /** A barometer reading's standard elevation is kept in metres. */
    @Test
    public void standardElevationIsInMetres() {
        assertEquals(250.0, new BaromHelper.PressureCapabilityData(0, 98357, 250.0, null, 0).getStandardElevation().asM(), 1e-9);
    }
}
