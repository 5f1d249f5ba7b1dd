/*
 * A simulated treadmill whose setSpeed multiplies the incoming speed by 60 before passing it on,
 * so 2.5 becomes 150.
 */
package unnamed;

public class RealisticTreadmill extends SimulatedTreadmill {
    public RealisticTreadmill() {
        deviceType = Equipment.DeviceType2.TYPE_TREADMILL;
    }

    @Override
    public void setSpeed(float speed) {
        float scaled = 60.f * speed;
        super.setSpeed(scaled);
    }
}
