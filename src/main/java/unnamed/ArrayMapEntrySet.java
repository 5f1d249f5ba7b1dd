/*
 * Presents an ImmutableMap's entries as a read-only set backed by an array and a count. Iteration
 * and copying to arrays both go through asList(), whose list createAsList builds as an
 * EntrySetListView over this set. Membership is checked against the map itself rather than the
 * array.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class ArrayMapEntrySet<K, V> extends FrozenSet<Map.Entry<K, V>> {
    public final transient Object[] entries;
    /**
     * Number of live entries in the array; size() reports this, not entries.length.
     */
    public final transient int entryCount;
    public final transient ImmutableMap<K, V> map;

    public ArrayMapEntrySet(ImmutableMap map, Object[] entries, int entryCount) {
        this.map = map;
        this.entries = entries;
        this.entryCount = entryCount;
    }

    @Override
    public final int copyIntoArray(Object[] dst, int offset) {
        return asList().copyIntoArray(dst, offset);
    }

    @Override
    public final UnmodifiableIterator<Map.Entry<K, V>> c() {
        return asList().c();
    }

    @Override
    public final boolean contains(Object obj) {
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) obj;
        Object key = entry.getKey();
        Object value = entry.getValue();
        // An entry counts as present only when its value is non-null and equals the map's value
        // for its key. An entry with a null value is therefore never contained.
        if (value == null || !value.equals(this.map.get(key))) {
            return false;
        }
        return true;
    }

    @Override
    public final Iterator iterator() {
        return c();
    }

    @Override
    public final int size() {
        return this.entryCount;
    }

    @Override
    public final ImmutableList<Map.Entry<K, V>> createAsList() {
        // Built when asList() first needs a list, which is the path for both iteration and
        // copyIntoArray.
        return new EntrySetListView(this);
    }

    @Override
    public final boolean isPartialView() {
        // Reports the set as a view over data held for the map.
        return true;
    }
}
