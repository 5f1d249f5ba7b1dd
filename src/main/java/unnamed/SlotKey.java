/*
 * Lookup key matched on label and type, with index compared only when both keys have an index
 * other than -1. hashCode mixes only label and type, so keys that equals treats as equal whatever
 * their index share a hash.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Objects;

public class SlotKey {

    public String label;
    public int index;
    public int type;

    public SlotKey(String label, int index, int type) {
        this.label = label;
        this.index = index;
        this.type = type;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (!(obj instanceof SlotKey))
            return false;

        SlotKey key = (SlotKey) obj;

        // An index of -1 is unknown, so it only takes part when both keys have one.
        if (index != -1 && key.index != -1) {
            // TextUtils.equals treats two null labels as equal.
            return TextUtils.equals(label, key.label) &&
                    index == key.index &&
                    type == key.type;
        }
        else {
            return TextUtils.equals(label, key.label) &&
                    type == key.type;
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(label, type);
    }
}
