package unnamed;

/** The camera that reads the movement of any equipment (BitGym). */
public class BitGymDevice extends DeviceHelper.Device {

    public BitGymDevice(Equipment equipment) {
        super(equipment);
    }
}
