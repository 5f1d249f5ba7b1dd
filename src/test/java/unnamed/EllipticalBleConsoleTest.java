/*
 * Drives an i-console elliptical against a simulated console through PeerLink. The first test
 * checks the start-up command sequence and how slopes map to resistance levels around the starting
 * level. It also checks that the readings preset on the console reach the recorder as one sample.
 * The second test checks that a disconnect sends the stop command and leaves auto-reconnect off.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

import simulatedequipment.SimulatedIConsole;

/** An elliptical on the i-console protocol (ProfileManager's kind 55), as the play screen drives it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EllipticalBleConsoleTest {
    static final String ADDRESS = "00:11:22:33:44:77";

    final Context context = RuntimeEnvironment.getApplication();
    final EquipmentRecorder recorder = new EquipmentRecorder();
    EllipticalBleConsole console;

    @After
    public void release() {
        if (console != null) {
            // Null when the test failed before building the console.
            console.release();
        }
    }

    @Test
    public void slopeBecomesAConsoleLevelAndTheConsoleReadingsComeBack() throws Exception {
        SimulatedIConsole machine = new SimulatedIConsole();
        // Given in tenths, so 105 must come back as a speed of 10.5.
        machine.speedTenths = 105;
        machine.cadence = 62;
        machine.power = 140;
        machine.heartRate = 130;
        console = new EllipticalBleConsole(context, ADDRESS);
        console.listener = recorder;
        console.connect();
        PeerLink.answer(context, ADDRESS, machine, 1);
        // connect, max load, start, then level 5 in the middle of the console's range
        PeerLink.await("started at level 5", () -> machine.runCommand == 2 && machine.level == 5);
        // 16 is the maximum that the slope arithmetic below scales with.
        assertEquals(16, console.maxResistance);

        // uphill scales by (16 - 5) / 10: slope 4 gives level 9
        console.setFeatureValue(Equipment.Feature2.FEATURE_SLOPE, 4f);
        // 5 plus 4 × 1.1 is 9.4, which lands on level 9.
        PeerLink.await("level 9", () -> machine.level == 9);
        // downhill below the console's range stops at its lowest level
        console.setFeatureValue(Equipment.Feature2.FEATURE_SLOPE, -20f);
        // A slope of -20 would take the level far under the range, so the wait is for level 1.
        PeerLink.await("level 1", () -> machine.level == 1);

        // Taken after the slope changes; the sample must still carry the readings set on the
        // machine before connecting.
        EquipmentSample sample = recorder.nextSample();
        assertEquals(10.5f, sample.speed, 0.001f);
        assertEquals(62, sample.rpm);
        assertEquals(140, sample.watt);
        assertEquals(130, sample.pulse);
        assertTrue(recorder.events.contains("started"));
    }

    @Test
    public void disconnectTellsTheConsoleToStop() throws Exception {
        SimulatedIConsole machine = new SimulatedIConsole();
        console = new EllipticalBleConsole(context, ADDRESS);
        console.listener = recorder;
        console.connect();
        PeerLink.answer(context, ADDRESS, machine, 1);
        PeerLink.await("started", () -> machine.runCommand == 2);

        console.disconnect();
        // runCommand 3 is the stop that follows the start, 2.
        PeerLink.await("stop sent", () -> machine.runCommand == 3);
        // the link closes half a second later, on the main looper
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        // A user disconnect must leave autoReconnect off.
        assertEquals(false, console.autoReconnect);
    }
}
