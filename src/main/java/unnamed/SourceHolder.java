/*
 * Wraps a ValueSource that is passed through Checks.checkNotNull, plus a timestamp that starts at
 * 0.
 */
package unnamed;

public final class SourceHolder {
    public final ValueSource value;
    public long timestamp;

    public SourceHolder(ValueSource value) {
        Checks.checkNotNull(value);
        this.value = value;
    }
}
