/*
 * Connects a StrideSensorDevice to a foot pod answered by PeerLink and waits for strides. The pod
 * resends a stride on every poll until the recorder holds a sample. The first sample's speed is
 * then checked, along with the "started" event. The pod is disconnected and released after the
 * test.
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

import simulatedequipment.SimulatedFootPod;

/** A running foot pod (ProfileManager's kinds 22, 23): the run starts with the first strides and reports their speed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StrideSensorDeviceTest {
    static final String ADDRESS = "00:11:22:33:44:BB";

    final Context context = RuntimeEnvironment.getApplication();
    final EquipmentRecorder recorder = new EquipmentRecorder();
    StrideSensorDevice pod;

    @After
    public void release() {
        if (pod != null) {
            pod.disconnect();
            pod.release();
        }
    }

    @Test
    public void footPodStartsTheRunAndReportsItsSpeed() throws Exception {
        SimulatedFootPod machine = new SimulatedFootPod();
        pod = new StrideSensorDevice(context, ADDRESS);
        pod.listener = recorder;
        pod.connect();
        PeerLink.answer(context, ADDRESS, machine, 1);
        PeerLink.await("connected", () -> pod.connected);

        // 3 m/s (768/256) at 170 steps a minute
        PeerLink.await("stride reported", () -> {
            machine.stride(768, 170);
            return !recorder.samples.isEmpty();
        });
        // 768 / 256 = 3 m/s, and 3 × 3.6 = 10.8 km/h.
        assertEquals(10.8f, recorder.nextSample().speed, 0.01f);
        assertTrue(recorder.events.contains("started"));
    }
}
