/*
 * Connects an ExtendedFitnessDevice to a simulated fitness-machine trainer and checks two steps in
 * order. First, after connect() and the machine's answer, the device asks the machine for control.
 * Then a target resistance set on the device reaches the machine as its target power. The device
 * is kept in a field so the @After method can disconnect and release it.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import simulatedequipment.SimulatedFtmsTrainer;

/** A Fitness Machine Service trainer: the app takes control and sets its target power. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExtendedFitnessDeviceTest {
    static final String ADDRESS = "00:11:22:33:44:77";

    final Context context = RuntimeEnvironment.getApplication();
    ExtendedFitnessDevice trainer;

    @After
    public void release() {
        // The field is still null if the test failed before building the device, so teardown skips
        // it; the device is disconnected before it is released.
        if (trainer != null) {
            trainer.disconnect();
            trainer.release();
        }
    }

    @Test
    public void trainerIsTakenOverAndGetsTargetPower() throws Exception {
        SimulatedFtmsTrainer machine = new SimulatedFtmsTrainer();
        trainer = new ExtendedFitnessDevice(context, ADDRESS);
        trainer.listener = new EquipmentRecorder();
        trainer.connect();
        PeerLink.answer(context, ADDRESS, machine, 1);
        // This wait orders the steps: the target is only set once the machine has seen the control
        // request.
        PeerLink.await("control requested", () -> machine.controlRequested);

        trainer.setTargetResistance(300f);
        // 300 is set and 300 arrives: the resistance value is passed on as watts unchanged.
        PeerLink.await("300 W at the trainer", () -> machine.targetPower == 300);
    }
}
