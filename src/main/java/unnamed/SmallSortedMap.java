/*
 * Sorted map that keeps the entries with the smallest keys, up to maxArraySize of them, in a
 * sorted ArrayList searched by binarySearch, and every further entry in a TreeMap overflow. Two
 * rules hold: every array key is smaller than every overflow key, and overflow holds entries only
 * while the array is full. They hold because put evicts the array's last entry into overflow when
 * the array is full, and removeArrayEntryAt pulls the smallest overflow entry back. Both stores
 * start as shared empty collections that the first write replaces. After makeImmutable, every
 * mutator fails in checkMutable with UnsupportedOperationException.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class SmallSortedMap<K extends Comparable<K>, V> extends AbstractMap<K, V> {
    public boolean immutable;
    public volatile EntrySetView lazyEntrySetView;
    public final int maxArraySize;
    public List<MapEntry> entryList = Collections.emptyList();
    public Map<K, V> overflowEntries = Collections.emptyMap();
    public Map<K, V> descendingOverflowEntries = Collections.emptyMap();

    public SmallSortedMap(int maxArraySize, FieldSortedMap fieldSortedMap) {
        this.maxArraySize = maxArraySize;
    }

    public static <FieldDescriptorType extends Ordered<FieldDescriptorType>> SmallSortedMap<FieldDescriptorType, Object> newFieldMap(int arraySize) {
        return new FieldSortedMap(arraySize);
    }

    public static <K extends Comparable<K>, V> void assertMutable(SmallSortedMap<K, V> smallSortedMap) {
        smallSortedMap.checkMutable();
    }

    public void makeImmutable() {
        if (this.immutable) {
            return;
        }
        // Empty maps become the shared empty map and others become read-only views, so writes
        // through these fields fail.
        this.overflowEntries = this.overflowEntries.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(this.overflowEntries);
        this.descendingOverflowEntries = this.descendingOverflowEntries.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(this.descendingOverflowEntries);
        this.immutable = true;
    }

    public final V putAllowingOverwrite(K k, V v) {
        checkMutable();
        int binarySearch = binarySearch(k);
        if (binarySearch >= 0) {
            MapEntry entry = this.entryList.get(binarySearch);
            // Overwriting an existing key also obeys the immutable flag, checked on the map that
            // owns the entry.
            entry.owner.checkMutable();
            Object oldValue = entry.value;
            entry.value = v;
            return (V) oldValue;
        }
        checkMutable();
        if (this.entryList.isEmpty() && !(this.entryList instanceof ArrayList)) {
            this.entryList = new ArrayList(this.maxArraySize);
        }
        // Turns the search result into an insertion point. With maxArraySize 3 and keys 2, 5, 8,
        // putting 4 gives -2, so i is 1; the array is full, so 8 moves to overflow and the array
        // becomes 2, 4, 5. Putting 9 instead gives -4, so i is 3 and the entry goes straight to
        // overflow.
        int i = -(binarySearch + 1);
        // A key already in overflow lands here as well, because it is larger than every array key
        // and the array is full, so the TreeMap put replaces it and returns the old value.
        if (i >= this.maxArraySize) {
            return getOverflowEntriesMutable().put(k, v);
        }
        int size = this.entryList.size();
        int i2 = this.maxArraySize;
        if (size == i2) {
            MapEntry remove = this.entryList.remove(i2 - 1);
            getOverflowEntriesMutable().put((K) remove.key, (V) remove.value);
        }
        this.entryList.add(i, new MapEntry(this, k, v));
        return null;
    }

    public final int getArraySize() {
        return this.entryList.size();
    }

    public final Map.Entry<K, V> getArrayEntryAt(int i) {
        return this.entryList.get(i);
    }

    public final Iterable<Map.Entry<K, V>> getOverflowEntries() {
        return this.overflowEntries.isEmpty() ? (Iterable<Map.Entry<K, V>>) (Iterable) EmptyIterators.EMPTY_ITERABLE : this.overflowEntries.entrySet();
    }

    public final SortedMap<K, V> getOverflowEntriesMutable() {
        checkMutable();
        // The TreeMap and its descending view are created together so that both fields describe
        // the same entries.
        if (this.overflowEntries.isEmpty() && !(this.overflowEntries instanceof TreeMap)) {
            TreeMap treeMap = new TreeMap();
            this.overflowEntries = treeMap;
            this.descendingOverflowEntries = treeMap.descendingMap();
        }
        return (SortedMap) this.overflowEntries;
    }

    @Override
    public int size() {
        return this.entryList.size() + this.overflowEntries.size();
    }

    @Override
    public boolean containsKey(Object obj) {
        // Keys that are not Comparable fail with ClassCastException; the array is searched before
        // the overflow.
        Comparable comparable = (Comparable) obj;
        return binarySearch((K) comparable) >= 0 || this.overflowEntries.containsKey(comparable);
    }

    @Override
    public V get(Object obj) {
        Comparable comparable = (Comparable) obj;
        int binarySearch = binarySearch((K) comparable);
        return binarySearch >= 0 ? (V) this.entryList.get(binarySearch).value : this.overflowEntries.get(comparable);
    }

    @Override
    public V put(K k, V v) {
        return putAllowingOverwrite(k, v);
    }

    @Override
    public void clear() {
        checkMutable();
        if (!this.entryList.isEmpty()) {
            this.entryList.clear();
        }
        if (this.overflowEntries.isEmpty()) {
            return;
        }
        this.overflowEntries.clear();
    }

    @Override
    public V remove(Object obj) {
        checkMutable();
        Comparable comparable = (Comparable) obj;
        int binarySearch = binarySearch((K) comparable);
        if (binarySearch >= 0) {
            return (V) removeArrayEntryAt(binarySearch);
        }
        if (this.overflowEntries.isEmpty()) {
            return null;
        }
        return this.overflowEntries.remove(comparable);
    }

    public final V removeArrayEntryAt(int i) {
        checkMutable();
        Object value = this.entryList.remove(i).value;
        if (!this.overflowEntries.isEmpty()) {
            // Move the first overflow entry into the array
            Iterator<Map.Entry<K, V>> it = getOverflowEntriesMutable().entrySet().iterator();
            // The first TreeMap entry has the smallest overflow key, which is larger than every
            // array key, so appending it keeps the array sorted and full.
            this.entryList.add(new MapEntry(this, it.next()));
            it.remove();
        }
        return (V) value;
    }

    public final int binarySearch(K k) {
        // size holds the last index. Comparing with the last key first makes ascending appends
        // cost one comparison: with 3 entries, a larger key returns -4, meaning insertion at index
        // 3.
        int size = this.entryList.size() - 1;
        if (size >= 0) {
            int compareTo = k.compareTo((K) this.entryList.get(size).key);
            if (compareTo > 0) {
                return -(size + 2);
            }
            if (compareTo == 0) {
                return size;
            }
        }
        int i2 = 0;
        while (i2 <= size) {
            int i3 = (i2 + size) / 2;
            int compareTo2 = k.compareTo((K) this.entryList.get(i3).key);
            if (compareTo2 < 0) {
                size = i3 - 1;
            } else if (compareTo2 <= 0) {
                return i3;
            } else {
                i2 = i3 + 1;
            }
        }
        // When the key is not found, the method returns minus the insertion point minus one, which
        // is always negative; putAllowingOverwrite turns it back into the insertion point.
        return -(i2 + 1);
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        // The view is created lazily without locking, so concurrent first calls may each build
        // one.
        if (this.lazyEntrySetView == null) {
            this.lazyEntrySetView = new EntrySetView(this, null);
        }
        return this.lazyEntrySetView;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SmallSortedMap)) {
            return super.equals(obj);
        }
        SmallSortedMap smallSortedMap = (SmallSortedMap) obj;
        int size = size();
        if (size != smallSortedMap.size()) {
            return false;
        }
        int arraySize = getArraySize();
        // Maps with different array sizes, for example from different maxArraySize values, are
        // compared entry by entry through their entry sets.
        if (arraySize != smallSortedMap.getArraySize()) {
            return entrySet().equals(smallSortedMap.entrySet());
        }
        for (int i = 0; i < arraySize; i++) {
            if (!getArrayEntryAt(i).equals(smallSortedMap.getArrayEntryAt(i))) {
                return false;
            }
        }
        // Equal array sizes let entries be compared by position, since both arrays are sorted;
        // overflow is compared only when it holds entries.
        return arraySize != size ? this.overflowEntries.equals(smallSortedMap.overflowEntries) : true;
    }

    @Override
    public int hashCode() {
        int arraySize = getArraySize();
        int i = 0;
        for (int i2 = 0; i2 < arraySize; i2++) {
            i += this.entryList.get(i2).hashCode();
        }
        // Sums the array entry hashes and adds the overflow map's hash only when overflow is
        // non-empty.
        return this.overflowEntries.size() > 0 ? i + this.overflowEntries.hashCode() : i;
    }

    public final void checkMutable() {
        if (this.immutable) {
            throw new UnsupportedOperationException();
        }
    }
}
