package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The ANT+ heart rate strap ProfileManager adds to a profile (entry id 25). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AntPlusHeartrateEquipmentTest {

    @Test
    public void withoutTheAntServiceTheStrapStaysAwayAndIsNotRetried() {
        EquipmentRecorder recorder = new EquipmentRecorder();
        AntPlusHeartrateEquipment strap = new AntPlusHeartrateEquipment(RuntimeEnvironment.getApplication(), 12345);
        strap.listener = recorder;
        strap.connect();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(strap.connected);
        // a failure would make ProfileManager connect the strap again and again
        assertEquals(1, recorder.events.size());
        assertEquals("disconnected", recorder.events.get(0));
    }
}
