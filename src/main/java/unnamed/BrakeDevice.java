package unnamed;

/** An equipment with a brake: the player sets it to brake control before training. */
public class BrakeDevice extends DeviceHelper.Device {

    public BrakeDevice(Equipment equipment) {
        super(equipment);
    }
}
