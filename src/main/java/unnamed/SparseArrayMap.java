/*
 * Map from int keys to FieldValue entries kept in two parallel arrays, where only the first size
 * slots are live. The constructor rounds the requested capacity up, clone deep-copies the live
 * entries, and equals and hashCode walk the slots in order, so two maps with the same entries in a
 * different slot order are not equal.
 */
package unnamed;

import java.util.ArrayList;

public final class SparseArrayMap implements Cloneable {
    public int[] keys;
    public int size;
    public FieldValue[] values;

    static {
        new ArrayList<>();
    }

    public SparseArrayMap() {
        this(10);
    }

    public SparseArrayMap(int i) {
        int i2;
        // Rounds the request so that 4 * capacity + 12 is a power of two: n = 10 gives 40, the
        // first fit is 64 - 12 = 52, so 13 slots; n = 0 gives 4 and 1 slot.
        int i3 = i << 2;
        for (int i4 = 4; i4 < 32; i4++) {
            int i5 = (1 << i4) - 12;
            if (i3 <= i5) {
                i3 = i5;
                break;
            }
        }
        i2 = i3 / 4;
        keys = new int[i2];
        values = new FieldValue[i2];
        size = 0;
    }

    public boolean isEmpty() {
        return size == 0;
    }

    @Override
    public Object clone() {
        int size = this.size;
        // Sizing the copy by size always gives at least size slots, so the arraycopy fits; null
        // values stay null and the rest are cloned.
        SparseArrayMap o = new SparseArrayMap(size);
        System.arraycopy(keys, 0, o.keys, 0, size);
        for (int i = 0; i < size; i++) {
            if (values[i] != null) {
                o.values[i] = (FieldValue) values[i].clone();
            }
        }
        o.size = size;
        return o;
    }

    @Override
    public int hashCode() {
        int hash = 17;
        // Expects every slot below size to hold a non-null value.
        for (int i = 0; i < size; i++) {
            hash = hash * 31 + keys[i];
            hash = hash * 31 + values[i].hashCode();
        }
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SparseArrayMap)) {
            return false;
        }
        SparseArrayMap other = (SparseArrayMap) obj;
        if (size != other.size) {
            return false;
        }
        int[] keys1 = this.keys;
        int[] keys2 = other.keys;
        boolean equalKeys = true;
        // Only the live prefix is compared; slots past size are ignored.
        for (int i = 0; i < size; i++) {
            if (keys1[i] != keys2[i]) {
                equalKeys = false;
                break;
            }
        }

        if (equalKeys) {
            FieldValue[] array1 = values;
            FieldValue[] array2 = other.values;
            boolean equalValues = true;
            for (int i = 0; i < size; i++) {
                if (!array1[i].equals(array2[i])) {
                    equalValues = false;
                    break;
                }
            }
            if (equalValues) {
                return true;
            }
        }

        return false;
    }
}
