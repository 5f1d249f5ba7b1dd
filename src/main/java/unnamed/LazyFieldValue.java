/*
 * Keeps a message value and its serialized bytes and fills in whichever is missing on demand.
 * getByteString serializes the value once and caches the result; getOrSetValue installs a given
 * default when no value is held. Both use double-checked locking on this object over volatile
 * fields, so concurrent callers end up reading a single stored result.
 */
package unnamed;

/**
 * Holds a message value lazily together with its serialized bytes.
 */
public class LazyFieldValue {
    public volatile ProtoMessage value;
    public volatile ByteSequence bytes;

    static {
        ExtensionRegistryProvider.getEmptyRegistry();
    }

    /** Get the size of the field value */
    public final int getSerializedSize() {
        // Cached bytes take precedence, so when both are set the size is the byte length. With
        // neither set, the size is 0.
        if (bytes != null) {
            return bytes.size();
        }
        if (value != null) {
            return value.getSerializedSize();
        }
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof LazyFieldValue)) return false;
        LazyFieldValue other = (LazyFieldValue) obj;
        ConnectionStatus value2 = value;
        ConnectionStatus value3 = other.value;
        if (value2 == null && value3 == null) {
            return this.getByteString().equals(other.getByteString());
        } else if (value2 != null && value3 != null) {
            return value2.equals(value3);
        } else if (value2 != null) {
            return value2.equals(other.getOrSetValue(value2.getState()));
        } else {
            return getOrSetValue(value3.getState()).equals(value3);
        }
    }

    /**
     * When no value is held, stores defaultValue and sets the bytes to empty. A later
     * getByteString then returns ByteSequence.EMPTY rather than serializing the default.
     */
    public final ProtoMessage getOrSetValue(ProtoMessage defaultValue) {
        if (value == null) {
            synchronized (this) {
                // Checked again under the lock, because another thread may have set the value
                // while this one waited.
                if (value == null) {
                    try {
                        if (false) {
                            throw (InvalidMessageException) null;
                        }
                        value = defaultValue;
                        bytes = ByteSequence.EMPTY;
                    } catch (InvalidMessageException e) {
                        value = defaultValue;
                        bytes = ByteSequence.EMPTY;
                    }
                }
            }
        }
        return value;
    }

    public final ByteSequence getByteString() {
        if (bytes != null) {
            return bytes;
        }
        synchronized (this) {
            if (bytes != null) {
                return bytes;
            }
            // With no value the cache becomes EMPTY, so every later call returns that same empty
            // sequence.
            bytes = (value == null) ? ByteSequence.EMPTY : value.toByteString();
            return bytes;
        }
    }
    @Override
    public int hashCode() {
        // Every instance hashes to 1, so instances that compare equal always share a hash.
        return 1;
    }
}
