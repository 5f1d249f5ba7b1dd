/*
 * Drives a vendor-console treadmill against a simulated console reached through PeerLink, and
 * separately checks the power a bike derives from its slope coefficients. The first test connects
 * and waits on the main looper for the connected event. It then sends one slope change, checks the
 * console's incline and the last frame it received, and has the console send a paused state frame.
 * The second test sets a speed and calls the data loop directly, with no connection at all.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import simulatedequipment.SimulatedDyacoConsole;

/** A treadmill on the console vendor's Bluetooth service (ProfileManager's kind 56), as the play screen drives it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DyacoEquipmentTest {
    static final String ADDRESS = "00:11:22:33:44:56";

    final Context context = RuntimeEnvironment.getApplication();
    final EquipmentRecorder recorder = new EquipmentRecorder();
    DyacoEquipment treadmill;

    @After
    public void release() {
        // Null when the test failed before building the equipment.
        if (treadmill != null) {
            treadmill.disconnect();
            treadmill.release();
            // shutdownNow stops the equipment's executor so its tasks do not run on after the
            // test.
            treadmill.executor.shutdownNow();
        }
        // The service is a static instance that each test sets, so it is cleared here.
        BluetoothService.instance = null;
    }

    @Test
    public void slopeStepsTheConsoleInclineAndTheConsolePauseReachesThePlayer() throws Exception {
        // the service as the equipment discovery leaves it
        BluetoothService.instance = new BluetoothService(context, 1, false, false);
        SimulatedDyacoConsole machine = new SimulatedDyacoConsole();
        treadmill = new DyacoEquipment(context, ADDRESS);
        treadmill.deviceType = Equipment.DeviceType2.TYPE_TREADMILL;
        ((Equipment) treadmill).listener = recorder;
        treadmill.connect();
        // Has the simulated console answer the connection at this address.
        PeerLink.answer(context, ADDRESS, machine, 1);
        awaitOnMain("connected", () -> recorder.events.contains("connected"));

        // one incline step a call, toward the video's slope
        treadmill.setFeatureValue(Equipment.Feature2.FEATURE_SLOPE, 2f);
        PeerLink.await("one step up", () -> machine.incline == 1);
        // The last frame the console received is the one sent for this single step.
        assertArrayEquals(new byte[] {(byte) 0xF1, 0x04}, machine.received.get(machine.received.size() - 1));

        // the console's state frame: command 3, state 6 (paused)
        machine.send(SimulatedDyacoConsole.NOTIFY, new byte[] {0x5B, 0x02, 0x03, 0x06, 0x5D});
        // The pause must show both as the listener event and as a cleared running flag.
        awaitOnMain("paused", () -> recorder.events.contains("paused") && !treadmill.running);
    }

    @Test
    public void aBikeWithSlopeCoefficientsReportsPowerFromItsSpeed() {
        BluetoothService.instance = new BluetoothService(context, 1, false, false);
        treadmill = new DyacoEquipment(context, ADDRESS);
        treadmill.deviceType = Equipment.DeviceType2.TYPE_BIKE;
        treadmill.setSlopeCoefficients(java.util.Collections.singletonList(new SlopeCoefficient(0.1f, 5f, 0f, 1, 0f, 0f, "L1")));
        treadmill.speed = 20f;
        // Runs one pass of the data loop by hand, turning the set speed into power through the
        // single coefficient.
        treadmill.onDataLoop();
        // 0.1 * 20^2 + 5 * 20
        assertEquals(140, treadmill.power);
    }

    /**
     * The main looper runs its pending tasks before each check, so callbacks posted from other
     * threads can satisfy the condition.
     */
    static void awaitOnMain(String what, BooleanSupplier condition) throws InterruptedException {
        PeerLink.await(what, () -> {
            shadowOf(Looper.getMainLooper()).idle();
            return condition.getAsBoolean();
        });
    }
}
