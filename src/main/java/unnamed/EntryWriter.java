package unnamed;

public class EntryWriter implements CrashlyticsController.WriteAction {
    public final String category;
    public final String action;
    public final long timestamp;

    public EntryWriter(CrashlyticsController controller, String category, String action, long timestamp) {
        this.category = category;
        this.action = action;
        this.timestamp = timestamp;
    }

    @Override
    public void apply(CodedOutput entry) {
        // The fields captured at construction are written later to whichever output is passed in.
        SessionProtoWriter.writeEntry(entry, category, action, timestamp);
    }
}
