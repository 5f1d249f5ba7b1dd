/*
 * Immutable keyed, typed value with label, timestamp and payload.
 */
package unnamed;

public final class NamedValue
{
    public final String key;
    public final String label;
    public final String kind;
    public final long timestamp;
    public final Object payload;

    public NamedValue(String key, String label, String kind, long timestamp, Object payload) {
        // Key and kind must be non-empty and payload non-null, or the constructor throws; label
        // and timestamp are not checked, so label may be null.
        com.google.android.gms.common.internal.Preconditions.checkNotEmpty(key);
        com.google.android.gms.common.internal.Preconditions.checkNotEmpty(kind);
        com.google.android.gms.common.internal.Preconditions.checkNotNull(payload);
        this.key = key;
        this.label = label;
        this.kind = kind;
        this.timestamp = timestamp;
        this.payload = payload;
    }
}
