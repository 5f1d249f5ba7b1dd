package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import simulatedequipment.SimulatedKettlerConsole;

/** A Kettler ergometer on its serial console: connect() starts the session, which reads the ride and takes the slope. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BikeKettlerSerialTest {
    static final String ADDRESS = "00:11:22:33:44:AA";

    final EquipmentRecorder recorder = new EquipmentRecorder();
    KettlerErgometer bike;

    @After
    public void release() {
        if (bike != null) {
            bike.stop();
            bike.release();
        }
    }

    @Test
    public void ergometerReportsCadencePowerAndTheSpeedTheCadenceGives() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        SimulatedKettlerConsole console = new SimulatedKettlerConsole();
        console.rpm = 85;
        console.watts = 180;
        bike = new KettlerErgometer(ADDRESS);
        bike.listener = recorder;
        bike.connect();
        PeerLink.await("serial link", () -> bike.protocol.connectedThread != null);
        console.attach(bike.protocol.connectedThread.socket);

        PeerLink.await("handshake", () -> console.authenticated);
        PeerLink.await("ride reported", () -> {
            EquipmentSample sample = recorder.samples.poll();
            return sample != null && sample.watt == 180 && sample.rpm == 85;
        });
        EquipmentSample sample = recorder.nextSample();
        // no speed sensor: 85 rpm on the 2000 mm wheel give 85 * 2000 * 0.00006 = 10.2 km/h
        assertEquals(10.2f, sample.speed, 0.01f);
        assertTrue(recorder.events.contains("connected"));
        assertTrue(recorder.events.contains("started"));

        // the slope becomes a brake level: 5 % on -10 to 20 % is the middle of levels 1 to 5
        bike.slopeMin = -10;
        bike.slopeMax = 20;
        bike.setFeatureValue(Equipment.Feature2.FEATURE_SLOPE, 5f);
        PeerLink.await("brake level 3", () -> console.brakeLevel == 3);
    }

    /** A rower raised two levels by the rider, on a climb that asks for its top level: it stays at the top. */
    @Test
    public void rowerLevelAboveTheTopIsSentAsTheTop() {
        KettlerRowingBike rower = new KettlerRowingBike(ADDRESS);
        int[] sent = {-1};
        rower.protocol = new KettlerSerialConnection(ADDRESS, rower) {
            @Override
            public void sendIntCommand(CommandProtocol.ParameterId command, CommandProtocol.MessageType type, int level) {
                sent[0] = level;
            }
        };
        rower.slopeMin = -10;
        rower.slopeMax = 20;
        // 5 % is level 3 of 1 to 5, two steps up make 5
        rower.setFeatureValue(Equipment.Feature2.FEATURE_SLOPE, 5f);
        rower.increaseLevel();
        rower.increaseLevel();
        assertEquals(5, sent[0]);
        rower.setFeatureValue(Equipment.Feature2.FEATURE_SLOPE, 20f);
        assertEquals(5, sent[0]);
        rower.release();
    }
}
