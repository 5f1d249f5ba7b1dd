/*
 * Drives three machine classes through a recording link object (SpeedOutput) rather than real
 * Bluetooth. Each test calls the link's callbacks itself (connected, data, disconnect). It then
 * checks what the machine wrote back to the link (currentSpeed, lastWrittenLevel) or what reached
 * the shared EquipmentRecorder. The last test only checks that a slope is held by a bike that has
 * no console yet.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The fitness machines DeviceTypeDetector recognizes, driven over their link as the play screen
 * drives them: connect, speed and slope out, readings back, the link dropping.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FitnessMachineLinkTest {
    /**
     * JUnit builds a new test instance for each test method, so recorded events and samples never
     * carry over between tests.
     */
    final EquipmentRecorder recorder = new EquipmentRecorder();

    @Test
    public void treadmillTakesSpeedAndReportsTheRunInKilometres() throws Exception {
        SpeedOutput link = new SpeedOutput("AA:BB");
        FitnessTreadmill treadmill = new FitnessTreadmill("AA:BB", link);
        treadmill.listener = recorder;
        treadmill.imperialUnits = true;
        treadmill.connect();
        // The link's connected callback, not connect() alone, marks the treadmill connected and
        // emits the "connected" event.
        link.onMachineConnected(2, "brand");
        assertTrue(treadmill.connected);
        assertTrue(recorder.events.contains("connected"));

        treadmill.setFeatureValue(Equipment.Feature2.FEATURE_SPEED, 9f);
        assertEquals(9.0, link.currentSpeed, 0.0);
        // the treadmill goes no faster than 15
        treadmill.setFeatureValue(Equipment.Feature2.FEATURE_SPEED, 22f);
        assertEquals(15.0, link.currentSpeed, 0.0);

        SensorData data = new SensorData();
        data.speed = 9f;
        data.heartRate = 130;
        data.distance = 1f;
        link.onMachineData(data);
        EquipmentSample sample = recorder.nextSample();
        assertEquals(9f, sample.speed, 0f);
        assertEquals(130, sample.pulse);
        // With imperialUnits set, only the distance is converted: 1 becomes 1.609 (within 0.001),
        // while speed 9 and pulse 130 pass through unchanged.
        assertEquals(1.609f, sample.distance, 0.001f);

        // A drop from the link's side clears connected and reports "disconnected".
        link.disconnect();
        assertFalse(treadmill.connected);
        assertTrue(recorder.events.contains("disconnected"));
    }

    @Test
    public void ellipticalTakesTheSlopeAsItsLevel() {
        SpeedOutput link = new SpeedOutput("CC:DD");
        FitnessElliptical elliptical = new FitnessElliptical("CC:DD", link);
        elliptical.listener = recorder;
        // The elliptical is never connect()ed; the link's connected callback is enough for it to
        // accept levels.
        link.onMachineConnected(1, "brand");

        elliptical.setFeatureValue(Equipment.Feature2.FEATURE_SLOPE, 6f);
        // A slope of 6 is written one to one as level 6.
        assertEquals(6, link.lastWrittenLevel);
        // speed is not the elliptical's to set: the level stays
        elliptical.setFeatureValue(Equipment.Feature2.FEATURE_SPEED, 12f);
        assertEquals(6, link.lastWrittenLevel);
    }

    @Test
    public void slopeBikeKeepsASlopeSetBeforeItsConsoleIsAttached() {
        SlopeBike bike = new SlopeBike(RuntimeEnvironment.getApplication(), "EE:FF");
        bike.setFeatureValue(Equipment.Feature2.FEATURE_SLOPE, 4f);
        // With no console attached, the slope is only kept in targetSlope.
        assertEquals(4f, bike.targetSlope, 0f);
    }
}
