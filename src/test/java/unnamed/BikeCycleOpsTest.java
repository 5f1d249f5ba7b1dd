/*
 * Robolectric test that connects a CycleOpsBike to a SimulatedCycleOps peer through PeerLink. It
 * then checks the fields the machine stores as the trainer writes to it, and the samples that
 * reach the recorder. The machine keeps the circumference in tenths of a millimetre, the weight in
 * hundredths of a kilogram and the grade in tenths of a percent. The @After disconnects and
 * releases the trainer only if the test created one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import simulatedequipment.SimulatedCycleOps;

/** A CycleOps trainer as the play screen drives it: circumference, the rider's weight and grade, power. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BikeCycleOpsTest {
    static final String ADDRESS = "00:11:22:33:44:88";

    final Context context = RuntimeEnvironment.getApplication();
    final SimulatedCycleOps machine = new SimulatedCycleOps();
    final EquipmentRecorder recorder = new EquipmentRecorder();
    CycleOpsBike trainer;

    @After
    public void release() {
        if (trainer != null) {
            trainer.disconnect();
            trainer.release();
        }
    }

    @Test
    public void trainerTakesWeightAndGradeAndReportsPower() throws Exception {
        trainer = new CycleOpsBike(context, ADDRESS);
        trainer.listener = recorder;
        // Set before connect because the weight goes out when the trainer connects: 75 kg arrives
        // as 7500.
        trainer.weight = 75f;
        trainer.connect();
        // Makes the simulated machine answer the GATT connection to this address.
        PeerLink.answer(context, ADDRESS, machine, 1);
        // on connecting: the circumference (2000 mm in tenths), then a flat grade with the weight
        PeerLink.await("circumference taken", () -> machine.circumference == 20000);
        PeerLink.await("weight and flat grade", () -> machine.weight == 7500 && machine.grade == 0);
        PeerLink.await("circumference acknowledged", () -> trainer.circumferenceSet);

        // grades go out in whole percent (4.7 sends 4), negative ones as flat
        trainer.setFeatureValue(Equipment.Feature2.FEATURE_SLOPE, 4.7f);
        // 4.7 % is sent as 4, which the machine stores in tenths as 40.
        PeerLink.await("grade at the trainer", () -> machine.grade == 40);
        trainer.setFeatureValue(Equipment.Feature2.FEATURE_SLOPE, -3f);
        PeerLink.await("flat at the trainer", () -> machine.grade == 0);

        machine.pedal(250);
        // Polls samples until one carries 250 W, which skips any sample that arrived before
        // pedal(250).
        PeerLink.await("power reported", () -> {
            EquipmentSample sample = recorder.samples.poll();
            return sample != null && sample.watt == 250;
        });
        assertTrue(recorder.events.contains("connected"));
        // After the last request of -3 %, the target slope holds the flat grade that was actually
        // sent.
        assertEquals(0f, trainer.targetSlope, 0f);
    }
}
