/*
 * Connects a SlopeTrainer to a peer answered by PeerLink and checks the main paths. Target power
 * and slope must reach the machine, and the machine's ride and pedal output must come back as
 * samples on the recorder. A connection dropped by the machine must be reopened, but not one the
 * rider disconnected. Each trainer is disconnected and released after its test, and its data timer
 * is cancelled.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import simulatedequipment.SimulatedFecTrainer;

/** A smart trainer as the play screen drives it: connect, target power, slope, readings, drop-outs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SlopeTrainerTest {
    static final String ADDRESS = "00:11:22:33:44:55";

    final Context context = RuntimeEnvironment.getApplication();
    final SimulatedFecTrainer machine = new SimulatedFecTrainer();
    final EquipmentRecorder recorder = new EquipmentRecorder();
    SlopeTrainer trainer;

    /**
     * Stops the link and the data timer so no task or connection from one test runs into the next.
     */
    @After
    public void release() {
        if (trainer != null) {
            trainer.disconnect();
            trainer.dataTimer.cancel();
            trainer.release();
        }
    }

    @Test
    public void trainerTakesTargetPowerAndSlopeAndReportsTheRide() throws Exception {
        trainer = new SlopeTrainer(context, ADDRESS);
        trainer.listener = recorder;
        trainer.connect();
        PeerLink.answer(context, ADDRESS, machine, 1);
        PeerLink.await("connected", () -> trainer.connected);
        assertTrue(recorder.events.contains("connected"));

        trainer.setTargetResistance(240f);
        PeerLink.await("target power at the trainer", () -> machine.targetPower == 240f);
        trainer.setFeatureValue(Equipment.Feature2.FEATURE_SLOPE, 4.5f);
        // The check allows about a hundredth of a percent between the 4.5 % sent and the grade the
        // machine holds.
        PeerLink.await("slope at the trainer", () -> Math.abs(machine.grade - 4.5f) < 0.011f);

        // 25 / 3.6 ≈ 6.94 m/s should come back as 25 km/h.
        machine.ride(25f / 3.6f);
        assertEquals(25f, recorder.nextSample().speed, 0.01f);
        machine.pedal();
        EquipmentSample sample = recorder.nextSample();
        // The pedalling sample carries 90 rpm and the 240 W target set above, while the speed
        // stays at 25 km/h.
        assertEquals(90, sample.rpm);
        assertEquals(240, sample.watt);
        assertEquals(25f, sample.speed, 0.01f);
    }

    @Test
    public void droppedTrainerIsReconnectedUntilTheRiderDisconnects() throws Exception {
        trainer = new SlopeTrainer(context, ADDRESS);
        trainer.listener = recorder;
        trainer.connect();
        PeerLink.answer(context, ADDRESS, machine, 1);
        PeerLink.await("connected", () -> trainer.connected);

        machine.powerOff();
        PeerLink.await("dropped", () -> !trainer.connected);
        // The second answer, attempt 2, is the trainer's own reconnection after the drop.
        BluetoothGatt second = PeerLink.answer(context, ADDRESS, machine, 2);
        PeerLink.await("reconnected", () -> trainer.connected);
        // Timer.purge returns how many cancelled tasks it removed. A count of 1 shows the first
        // connection's data task was cancelled.
        PeerLink.await("the first connection's data loop ended", () -> trainer.dataTimer.purge() == 1);

        trainer.disconnect();
        // The rider's disconnect closes the live, second connection.
        assertTrue(shadowOf(second).isClosed());
        machine.powerOff();
        PeerLink.await("disconnected", () -> !trainer.connected);
        // The 1.5 s pause gives any reconnect attempt time to happen; there must still be only the
        // two connections.
        Thread.sleep(1500);
        assertEquals("no new attempt after the rider disconnected", 2, PeerLink.gatts(context, ADDRESS).size());
        assertFalse(trainer.connected);
        // released with its profile: the data loop's timer ends
        trainer.release();
        // Timer.schedule throws IllegalStateException once the timer is cancelled, which shows
        // release cancelled it.
        assertThrows(IllegalStateException.class, () -> trainer.dataTimer.schedule(new DataLoopTask(trainer), 1000L));
    }
}
