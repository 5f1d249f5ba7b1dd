package unnamed;

public final class ResultHolder2 {
    public final ExtensionRegistry source;
    public int index;
    public long offset;
    public Object value;

    public ResultHolder2(ExtensionRegistry source) {
        // Rejects a null source; index, offset and value start at defaults.
        if (source == null) {
            throw new NullPointerException();
        }
        this.source = source;
    }
}
