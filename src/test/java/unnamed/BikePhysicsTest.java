package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The simulated bike (TrainingActivity builds it from the profile) turns watts and slope into speed. */
public class BikePhysicsTest {

    private final BikePhysics bike = new BikePhysics(80f, 0.004f, 0.9f, 180f);

    @Test
    public void morePowerGoesFasterAndAClimbSlower() {
        float flat200 = bike.speedFor(200, 0f);
        assertTrue(bike.speedFor(300, 0f) > flat200);
        assertTrue(bike.speedFor(200, 6f) < flat200);
        // about 35 km/h for 200 W on the flat with these coefficients
        assertEquals(35f, flat200, 5f);
    }

    @Test
    public void noPowerNoSpeed() {
        assertEquals(0f, bike.speedFor(0, 0f), 0f);
        assertEquals(0f, bike.speedFor(-1, 3f), 0f);
    }
}
