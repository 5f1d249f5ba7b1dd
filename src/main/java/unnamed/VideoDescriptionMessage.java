/*
 * Builds the FIT message named video_description, number 186, once in a static block. It has three
 * fields: message_index (field 254), message_count (field 0) and text (field 1), each with scale 1
 * and offset 0.
 */
package unnamed;

public class VideoDescriptionMessage extends FitMessage {
    public static final FitMessage VIDEO_DESCRIPTION;

    static {
        VIDEO_DESCRIPTION = new FitMessage("video_description", 186);
        VIDEO_DESCRIPTION.fields.add(new FieldDefinition("message_index", 254, 132, 1.0d, 0.0d, "", false, FieldType2.MESSAGE_INDEX));
        VIDEO_DESCRIPTION.fields.add(new FieldDefinition("message_count", 0, 132, 1.0d, 0.0d, "", false, FieldType2.UINT16));
        VIDEO_DESCRIPTION.fields.add(new FieldDefinition("text", 1, 7, 1.0d, 0.0d, "", false, FieldType2.STRING));

    }

    protected VideoDescriptionMessage() {
        super(null);
    }
}
