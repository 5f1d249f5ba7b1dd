package unnamed;

/**
 * Kettler cross trainer on the Kettler serial protocol (ProfileManager's entry 35, the console's
 * KETTLER_ELLIPTICAL): the ergometer's readings and brake level on an elliptical.
 */
public class KettlerCrossTrainer extends KettlerErgometer implements KettlerInteractiveBike {

    public KettlerCrossTrainer(String name) {
        super(name);
        this.deviceType = Equipment.DeviceType2.TYPE_ELLIPTICAL;
    }
}
