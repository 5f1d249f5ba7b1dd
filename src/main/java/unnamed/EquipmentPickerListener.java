package unnamed;

/**
 * A screen where the user picks a found device: the device searches it follows.
 */
public interface EquipmentPickerListener {
    void registerSearchListener(DeviceHelper.DeviceSearchListener deviceSearchListener);

    void unregisterSearchListener(DeviceHelper.DeviceSearchListener deviceSearchListener);
}
