/*
 * Defines a FIT message named video, number 184, and registers three fields in the static block:
 * url and hosting_provider as strings, numbers 0 and 1, and duration in ms as UINT32, number 2.
 */
package unnamed;

public class VideoDescriptor extends FitMessage {
    public static final FitMessage VIDEO = new FitMessage("video", 184);

    static {
        FieldDefinition url = new FieldDefinition("url", 0, 7, 1.0, 0.0, "", false, FieldType2.STRING);
        VIDEO.fields.add(url);

        FieldDefinition hostingProvider = new FieldDefinition(
                "hosting_provider", 1, 7, 1.0, 0.0, "", false, FieldType2.STRING);
        VIDEO.fields.add(hostingProvider);

        FieldDefinition duration = new FieldDefinition(
                "duration", 2, 134, 1.0, 0.0, "ms", false, FieldType2.UINT32);
        VIDEO.fields.add(duration);
    }

    protected VideoDescriptor() {
        super(null);
    }
}
