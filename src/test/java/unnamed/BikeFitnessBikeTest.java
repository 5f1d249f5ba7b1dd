package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A fitness bike on its machine link (ProfileManager's entry 7): the level follows the speed, or the slope. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BikeFitnessBikeTest {

    static SensorData riding(float speed) {
        SensorData data = new SensorData();
        data.speed = speed;
        data.cadence = 70;
        data.power = 120;
        return data;
    }

    @Test
    public void levelFollowsTheSpeedWithinTheBikesRangeAndTheSlopeSetsIt() throws Exception {
        EquipmentRecorder recorder = new EquipmentRecorder();
        FitnessBike bike = new FitnessBike("00:11:22:33:44:BB");
        bike.listener = recorder;
        bike.connect();
        bike.speedOutput.onMachineConnected(0, "bike");
        assertTrue(recorder.events.contains("connected"));

        // level 8 + 1.5 * speed, rounded: speed 4 gives 14
        bike.speedOutput.onMachineData(riding(4f));
        EquipmentSample sample = recorder.nextSample();
        assertEquals(4f, sample.speed, 0f);
        assertEquals(120, sample.watt);
        assertEquals(14, bike.speedOutput.lastWrittenLevel);

        // speed 12 gives 26, clamped to the bike's top level 24
        bike.speedOutput.onMachineData(riding(12f));
        assertEquals(24, bike.speedOutput.lastWrittenLevel);

        // a slope the app sets goes out as the level, its fraction dropped
        bike.setFeatureValue(Equipment.Feature2.FEATURE_SLOPE, 7.9f);
        assertEquals(7, bike.speedOutput.lastWrittenLevel);
    }
}
