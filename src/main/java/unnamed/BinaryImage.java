/*
 * Immutable value record of a loaded binary image: load address, size, name and an optional uuid,
 * with value equality, hashing and a readable string. The builder passed to the constructor is not
 * stored.
 */
package unnamed;

public final class BinaryImage extends CrashReport.Session.Event.App.Execution.Image {
    public final long baseAddress;
    public final long size;
    public final String name;
    public final String uuid;

    public BinaryImage(long baseAddress, long size, String name, String uuid, BinaryImage$Builder builder) {
        this.baseAddress = baseAddress;
        this.size = size;
        this.name = name;
        this.uuid = uuid;
    }

    @Override
    public boolean equals(Object then) {
        if (then == this) {
            return true;
        }
        if (then instanceof CrashReport.Session.Event.App.Execution.Image) {
            BinaryImage another = (BinaryImage) then;
            // name is dereferenced directly, so it must be non-null; uuid may be null, and two
            // null uuids count as equal.
            return this.baseAddress == another.baseAddress && this.size == another.size && this.name
                    .equals(another.name) && (this.uuid == null ? another.uuid == null
                    : this.uuid.equals(another.uuid));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        // Folds the 64-bit value into 32 bits by XOR of its high and low halves, as Long.hashCode
        // does; each field is mixed in after a multiply by 1000003.
        h ^= (int) ((this.baseAddress >>> 32) ^ this.baseAddress);
        h *= 1000003;
        h ^= (int) ((this.size >>> 32) ^ this.size);
        h *= 1000003;
        h ^= this.name.hashCode();
        h *= 1000003;
        // A null uuid contributes 0, which matches equals treating two null uuids as equal.
        h ^= this.uuid == null ? 0 : this.uuid.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "BinaryImage{"
                + "baseAddress=" + baseAddress
                + ", size=" + size
                + ", name=" + name
                + ", uuid=" + uuid
                + "}";
    }
}
