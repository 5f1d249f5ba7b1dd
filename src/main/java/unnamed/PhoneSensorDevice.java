package unnamed;

/** The phone itself as a sensor, laid on the equipment. */
public class PhoneSensorDevice extends DeviceHelper.Device {

    public PhoneSensorDevice(Equipment equipment) {
        super(equipment);
        placedOnEquipment = false;
    }

    public void release() {
        equipment.release();
    }
}
