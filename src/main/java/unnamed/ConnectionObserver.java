package unnamed;

/**
 * What a fitness machine's link (SpeedOutput) tells the equipment driving it (DeviceBase).
 */
public interface ConnectionObserver {
    void onConnectionChanged(boolean connected);

    /** The machine named its brand; its kind is then in SpeedOutput.equipmentKind. */
    void detectEquipmentType(String brand);

    void onSensorData(SensorData sensorData);
}
