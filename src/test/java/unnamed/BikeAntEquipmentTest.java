/*
 * Robolectric tests that drive three ANT+ devices without a radio, by calling their plugin
 * callbacks and timeout checker directly and reading what reaches a shared EquipmentRecorder. The
 * FE-C test runs the main looper so the missing-service message posted during connect arrives. The
 * power meter test moves the last pedal event back instead of waiting. The cadence sensor test
 * sets one level's coefficients so the power it derives from cadence can be checked by hand. JUnit
 * builds a fresh instance for each test, so the fields start empty each time.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.dsi.ant.plugins.antplus.pcc.AntPlusBikePowerPcc;
import com.dsi.ant.plugins.antplus.pcc.defines.EventFlag;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.EnumSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * ANT+ bike equipment: an FE-C trainer on a phone without the ANT+ plugin service, and the power
 * meter and cadence sensor's readings as the plugin hands them to the app's receivers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BikeAntEquipmentTest {
    final Context context = RuntimeEnvironment.getApplication();
    /**
     * Collects the listener's events as strings and its samples in a queue; nextSample takes the
     * oldest one.
     */
    final EquipmentRecorder recorder = new EquipmentRecorder();
    /**
     * An empty flag set, passed to every plugin callback below.
     */
    final EnumSet<EventFlag> flags = EnumSet.noneOf(EventFlag.class);

    @Test
    public void feTrainerWithoutThePluginServiceTellsWhatIsMissing() {
        FecEquipment trainer = new FecEquipment(context, 4321);
        trainer.listener = recorder;
        trainer.connect();
        // Runs the work connect posted to the main looper, which is where the message about the
        // missing service is delivered.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(recorder.events.contains("message ANT+ Plugins Service"));
        assertFalse(trainer.connected);
        trainer.disconnect();
    }

    @Test
    public void powerMeterReportsCadenceAndPowerAndZeroesThemWhenPedallingStops() throws Exception {
        AntPlusBikePowerEquipment meter = new AntPlusBikePowerEquipment(context, 4321);
        meter.listener = recorder;
        // Cadence alone already produces a sample, carrying rpm 85.
        new CadenceReceiver(meter).onNewInstantaneousCadence(0, flags, AntPlusBikePowerPcc.DataSource.POWER_ONLY_DATA, 85);
        assertEquals(85, recorder.nextSample().rpm);
        // 212.6 W arrives as 212 with the fraction dropped. The same sample still carries the
        // cadence of 85 from the call before.
        new CalculatedPowerReceiver(meter).onNewCalculatedPower(0, flags, AntPlusBikePowerPcc.DataSource.POWER_ONLY_DATA, new BigDecimal("212.6"));
        EquipmentSample sample = recorder.nextSample();
        assertEquals(212, sample.watt);
        assertEquals(85, sample.rpm);
        assertTrue(meter.running);

        // a new power page is a pedal event; 2 s without one report zero cadence and power
        new RawPowerOnlyDataReceiver(meter).onNewRawPowerOnlyData(0, flags, 7, 212, 1000);
        // Right after a raw power page the last pedal event is recent, so the checker queues no
        // sample.
        meter.timeoutChecker.run();
        assertTrue("pedalling: nothing to report", recorder.samples.isEmpty());
        // Moves the last pedal event 2.5 s into the past instead of sleeping, which puts it beyond
        // the 2 s limit.
        meter.lastPedalEventTime -= 2500;
        meter.timeoutChecker.run();
        sample = recorder.nextSample();
        assertEquals(0, sample.rpm);
        assertEquals(0, sample.watt);
        // Removes any run of the checker still pending on the meter's handler, so it does not
        // outlive the test.
        meter.handler.removeCallbacks(meter.timeoutChecker);
    }

    @Test
    public void cadenceSensorPowerComesFromTheLevelsCoefficients() throws Exception {
        BikeCadenceSpeedEquipment sensor = new BikeCadenceSpeedEquipment(context, 4321, false, false);
        sensor.listener = recorder;
        // A single level whose first three values act as A, B and C in the cubic checked below.
        sensor.setSlopeCoefficients(Collections.singletonList(new SlopeCoefficient(0.001f, 0.01f, 1f, 1, 0f, 0f, "L1")));
        new CalculatedCadenceListener(sensor).onNewCalculatedCadence(0, flags, new BigDecimal(90));
        // A*c^3 + B*c^2 + C*c at 90 rpm: 729 + 81 + 90
        assertEquals(900, recorder.nextSample().watt);
        // A reading with power leaves the sensor fresh.
        assertFalse(sensor.stale);

        // Zero cadence makes each term of the cubic zero, so the power is 0.
        new CalculatedCadenceListener(sensor).onNewCalculatedCadence(0, flags, BigDecimal.ZERO);
        assertEquals(0, recorder.nextSample().watt);
        assertTrue("no power: the rider has stopped", sensor.stale);
    }
}
