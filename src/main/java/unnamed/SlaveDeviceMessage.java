/*
 * Builds, once at class load, the static slave_device message description: a manufacturer field
 * and a product field that carries one subfield.
 */
package unnamed;

public class SlaveDeviceMessage extends FitMessage {

    public static final FitMessage slaveDevice;

    static {
        slaveDevice = new FitMessage("slave_device", 106);
        FieldDefinition field = new FieldDefinition("manufacturer", 0, 132, 1, 0, "", false, FieldType2.MANUFACTURER);
        slaveDevice.fields.add(field);
        field = new FieldDefinition("product", 1, 132, 1, 0, "", false, FieldType2.UINT16);
        slaveDevice.fields.add(field);

        // fields.get(1) is product because it was added second; the three addMap calls on its
        // first subfield each pass 0, with values 1, 15 and 13.
        slaveDevice.fields.get(1).subFields.add(new FitSubField("garmin_product", 132, 1, 0, ""));
        slaveDevice.fields.get(1).subFields.get(0).addMap(0, 1L);
        slaveDevice.fields.get(1).subFields.get(0).addMap(0, 15L);
        slaveDevice.fields.get(1).subFields.get(0).addMap(0, 13L);
    }

    protected SlaveDeviceMessage() {
        super(null);
    }
}
