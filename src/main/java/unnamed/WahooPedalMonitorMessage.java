/*
 * Describes the layout of a pedal monitor FIT message once, as a shared static FitMessage. The
 * static block fills its field list in a fixed order. Two byte fields each carry twelve component
 * definitions, and the other fields have none.
 */
package unnamed;

/**
 * Creates the FitMessage for the Wahoo Pedal Monitor message.
 */
public class WahooPedalMonitorMessage extends FitMessage {
    /**
     * Passes null to FitMessage. The class is used through its static message, not through
     * instances.
     */
    protected WahooPedalMonitorMessage() {
        super(null);
    }

    /**
     * This FitMessage is built when the class loads, under the number 65283, and the static block
     * below fills in its fields before any other code can read it.
     */
    public static final FitMessage WAHOO_PEDAL_MONITOR_MESG = new FitMessage("WahooPedalMonitorMesg", 65283);
    static {
        // Short local aliases for the field types used more than once below.
        FieldType2 u8 = FieldType2.UINT8;
        FieldType2 nz = FieldType2.BYTE;
        FieldType2 u16 = FieldType2.UINT16;

        // One variable is reused for every field. Components added after fields.add still reach
        // the listed object, because the list holds the same reference.
        FieldDefinition field;
        field = new FieldDefinition("timestamp", 253, 134, 1, 0, "s", false, FieldType2.DATE_TIME);
        WAHOO_PEDAL_MONITOR_MESG.fields.add(field);
        field = new FieldDefinition("side", 1, 0, 1, 0, "", false, FieldType2.SIDE);
        WAHOO_PEDAL_MONITOR_MESG.fields.add(field);
        field = new FieldDefinition("normals", 2, 132, 7, 1, "", false, u16);
        WAHOO_PEDAL_MONITOR_MESG.fields.add(field);
        field = new FieldDefinition("normals12", 3, 13, 1, 0, "", false, nz);
        WAHOO_PEDAL_MONITOR_MESG.fields.add(field);
        // Twelve identical components are added. Their first argument, 2, matches the number given
        // to normals above.
        field.components.add(new ComponentDefinition(2, false,  4, 7, 1));
        field.components.add(new ComponentDefinition(2, false,  4, 7, 1));
        field.components.add(new ComponentDefinition(2, false,  4, 7, 1));
        field.components.add(new ComponentDefinition(2, false,  4, 7, 1));
        field.components.add(new ComponentDefinition(2, false,  4, 7, 1));
        field.components.add(new ComponentDefinition(2, false,  4, 7, 1));
        field.components.add(new ComponentDefinition(2, false,  4, 7, 1));
        field.components.add(new ComponentDefinition(2, false,  4, 7, 1));
        field.components.add(new ComponentDefinition(2, false,  4, 7, 1));
        field.components.add(new ComponentDefinition(2, false,  4, 7, 1));
        field.components.add(new ComponentDefinition(2, false,  4, 7, 1));
        field.components.add(new ComponentDefinition(2, false,  4, 7, 1));
        // An array field like normals, but of type UINT32.
        field = new FieldDefinition("tangents", 4, 134, 63, 1, "", false, FieldType2.UINT32);
        WAHOO_PEDAL_MONITOR_MESG.fields.add(field);
        field = new FieldDefinition("tangents12", 5, 13, 1, 0, "", false, nz);
        WAHOO_PEDAL_MONITOR_MESG.fields.add(field);
        // Twelve identical components are added. Their first argument, 4, matches the number given
        // to tangents.
        field.components.add(new ComponentDefinition(4, false,  8, 63, 1));
        field.components.add(new ComponentDefinition(4, false,  8, 63, 1));
        field.components.add(new ComponentDefinition(4, false,  8, 63, 1));
        field.components.add(new ComponentDefinition(4, false,  8, 63, 1));
        field.components.add(new ComponentDefinition(4, false,  8, 63, 1));
        field.components.add(new ComponentDefinition(4, false,  8, 63, 1));
        field.components.add(new ComponentDefinition(4, false,  8, 63, 1));
        field.components.add(new ComponentDefinition(4, false,  8, 63, 1));
        field.components.add(new ComponentDefinition(4, false,  8, 63, 1));
        field.components.add(new ComponentDefinition(4, false,  8, 63, 1));
        field.components.add(new ComponentDefinition(4, false,  8, 63, 1));
        field.components.add(new ComponentDefinition(4, false,  8, 63, 1));
        // Single fields with no components end the definition.
        field = new FieldDefinition("torque", 6, 132, 1, 0, "", false, u16);
        WAHOO_PEDAL_MONITOR_MESG.fields.add(field);
        field = new FieldDefinition("cadence", 7, 2, 1, 0, "", false, u8);
        WAHOO_PEDAL_MONITOR_MESG.fields.add(field);
        field = new FieldDefinition("efficiency", 8, 2, 1, 0, "", false, u8);
        WAHOO_PEDAL_MONITOR_MESG.fields.add(field);
    }
}
