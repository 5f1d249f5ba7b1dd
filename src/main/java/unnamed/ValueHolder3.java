package unnamed;

/**
 * Mutable holder for a type, a timestamp and a value.
 */
public final class ValueHolder3 {
    /**
     * Fields stay 0, null and 0 until set, and nothing here keeps them consistent.
     */
    public long timestamp;
    public Object payload;
    public int type;
}
