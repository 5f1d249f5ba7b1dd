package unnamed;

public final class DecoderRegisters {
    public final ExtensionRegistry source;
    public int index;
    public long offset;
    public Object value;

    public DecoderRegisters(ExtensionRegistry source) {
        // Rejects a null source; index, offset and value start at defaults.
        if (source == null) {
            throw new NullPointerException();
        }
        this.source = source;
    }
}
