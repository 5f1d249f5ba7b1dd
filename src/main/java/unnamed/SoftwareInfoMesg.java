/*
 * Defines the profile for the FIT "software" message, global number 35, as a static FitMessage
 * built once at class load with three fields: message_index, version and part_number.
 */
package unnamed;

public class SoftwareInfoMesg extends FitMessage {
    public static final FitMessage SOFTWARE_INFO = new FitMessage("software", 35);
    static {
        FitMessage message = SOFTWARE_INFO;
        FieldDefinition field = new FieldDefinition(
                "message_index",
                254,
                132,
                1.0,
                0.0,
                "",
                false,
                FieldType2.MESSAGE_INDEX);
        message.fields.add(field);
        // Scale 100.0 follows the FIT rule value = stored / scale, so a stored 250 reads as
        // version 2.5.
        field = new FieldDefinition(
                "version",
                3,
                132,
                100.0,
                0.0,
                "",
                false,
                FieldType2.UINT16);
        message.fields.add(field);
        field = new FieldDefinition(
                "part_number",
                5,
                7,
                1.0,
                0.0,
                "",
                false,
                FieldType2.STRING);
        message.fields.add(field);
    }


    /**
     * Protected. Passing null starts the instance as an empty message named "unknown".
     */
    protected SoftwareInfoMesg() {
        super(null);
    }
}
