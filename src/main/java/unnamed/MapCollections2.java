/*
 * Supplies Set and Collection views over a map whose entries are stored at integer positions,
 * built entirely on the abstract col methods a subclass implements. Each view reads and removes
 * through those methods, where column 0 means the key and column 1 the value, so a change made
 * through a view changes the backing storage directly. The iterators walk positions by index and
 * adjust their counters on removal, because removal shifts later entries down. Adding is supported
 * only through the entry set's addAll; every other add method throws.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

public abstract class MapCollections2<K, V> {
    /**
     * One field per view type; nothing in this class fills them in.
     */
    public MapCollections2<K, V>.EntrySetView entrySetView;
    public MapCollections2<K, V>.KeySetView keySetView;
    public MapCollections2<K, V>.ValuesCollection valuesView;

    public abstract void colClear();

    /**
     * Returns the key for offset 0 or the value for offset 1 at the given position.
     */
    public abstract Object colGetEntry(int index, int offset);

    public abstract Map<K, V> colGetMap();

    public abstract int colGetSize();

    /**
     * Returns a negative number when the key is absent; callers only test index < 0.
     */
    public abstract int colIndexOfKey(Object key);

    /**
     * Same rule as colIndexOfKey: a negative result means no entry holds the value.
     */
    public abstract int colIndexOfValue(Object value);

    public abstract void colPut(K key, V value);

    /**
     * Callers assume that later entries move down one position after a removal, as the index
     * adjustments in the iterators and in removeAll show.
     */
    public abstract void colRemoveAt(int index);

    /**
     * Its result is returned as the previous value by the entry iterator's setValue.
     */
    public abstract V colSetValue(int index, V value);

    /**
     * Set of Map.Entry objects whose iterator yields one reused entry object. Entries can be added
     * in bulk, but single removal, removeAll, retainAll and toArray throw.
     */
    public final class EntrySetView implements Set {
        @Override // java.util.Set, java.util.Collection
        public final boolean add(Object obj) {
            throw new UnsupportedOperationException();
        }

        @Override // java.util.Set, java.util.Collection
        public final boolean addAll(Collection collection) {
            // Returns whether the size changed, so putting only existing keys, even with new
            // values, returns false. For example, size 2 plus one existing key and one new key
            // gives size 3 and returns true.
            int oldSize = MapCollections2.this.colGetSize();
            for (Map.Entry<K, V> entry : (Collection<Map.Entry<K, V>>) collection) {
                MapCollections2.this.colPut(entry.getKey(), entry.getValue());
            }
            return oldSize != MapCollections2.this.colGetSize();
        }

        @Override // java.util.Set, java.util.Collection
        public final void clear() {
            MapCollections2.this.colClear();
        }

        @Override // java.util.Set, java.util.Collection
        public final boolean contains(Object obj) {
            // A non-entry is never a member. For an entry, the key is looked up first and the
            // stored value is then compared with Objects.equals, so a null value matches a stored
            // null.
            if (!(obj instanceof Map.Entry)) {
                return false;
            }
            Map.Entry entry = (Map.Entry) obj;
            int index = MapCollections2.this.colIndexOfKey(entry.getKey());
            if (index < 0) {
                return false;
            }
            return java.util.Objects.equals(MapCollections2.this.colGetEntry(index, 1), entry.getValue());
        }

        @Override // java.util.Set, java.util.Collection
        public final boolean containsAll(Collection collection) {
            Iterator it = collection.iterator();
            while (it.hasNext()) {
                if (!contains(it.next())) {
                    return false;
                }
            }
            return true;
        }

        @Override // java.util.Set, java.util.Collection
        public final boolean equals(Object obj) {
            return MapCollections2.equalsSetImpl(this, obj);
        }

        @Override // java.util.Set, java.util.Collection
        public final int hashCode() {
            int result = 0;
            // Each entry adds key hash XOR value hash, with 0 for null, matching the Map.Entry
            // hash rule. Summing these gives a set hash that does not depend on order.
            for (int index = MapCollections2.this.colGetSize() - 1; index >= 0; index--) {
                Object key = MapCollections2.this.colGetEntry(index, 0);
                Object value = MapCollections2.this.colGetEntry(index, 1);
                result += (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
            }
            return result;
        }

        @Override // java.util.Set, java.util.Collection
        public final boolean isEmpty() {
            return MapCollections2.this.colGetSize() == 0;
        }

        @Override // java.util.Set, java.util.Collection, java.lang.Iterable
        public final Iterator<Map.Entry<K, V>> iterator() {
            // The iterator doubles as the entry it returns.
            return new EntryIterator();
        }

        @Override // java.util.Set, java.util.Collection
        public final boolean remove(Object obj) {
            throw new UnsupportedOperationException();
        }

        @Override // java.util.Set, java.util.Collection
        public final boolean removeAll(Collection collection) {
            throw new UnsupportedOperationException();
        }

        @Override // java.util.Set, java.util.Collection
        public final boolean retainAll(Collection collection) {
            throw new UnsupportedOperationException();
        }

        @Override // java.util.Set, java.util.Collection
        public final int size() {
            return MapCollections2.this.colGetSize();
        }

        @Override // java.util.Set, java.util.Collection
        public final Object[] toArray() {
            throw new UnsupportedOperationException();
        }

        @Override // java.util.Set, java.util.Collection
        public final Object[] toArray(Object[] array) {
            throw new UnsupportedOperationException();
        }
    }

    public final class KeySetView implements Set<K> {
        @Override // java.util.Set, java.util.Collection
        public final boolean add(K k) {
            throw new UnsupportedOperationException();
        }

        @Override // java.util.Set, java.util.Collection
        public final boolean addAll(Collection<? extends K> collection) {
            throw new UnsupportedOperationException();
        }

        @Override // java.util.Set, java.util.Collection
        public final void clear() {
            MapCollections2.this.colClear();
        }

        @Override // java.util.Set, java.util.Collection
        public final boolean contains(Object obj) {
            return MapCollections2.this.colIndexOfKey(obj) >= 0;
        }

        @Override // java.util.Set, java.util.Collection
        public final boolean containsAll(Collection<?> collection) {
            // Membership here goes through the backing Map rather than through colIndexOfKey.
            Map<K, V> map = MapCollections2.this.colGetMap();
            Iterator<?> it = collection.iterator();
            while (it.hasNext()) {
                if (!map.containsKey(it.next())) {
                    return false;
                }
            }
            return true;
        }

        @Override // java.util.Set, java.util.Collection
        public final boolean equals(Object obj) {
            return MapCollections2.equalsSetImpl(this, obj);
        }

        @Override // java.util.Set, java.util.Collection
        public final int hashCode() {
            int result = 0;
            for (int index = MapCollections2.this.colGetSize() - 1; index >= 0; index--) {
                Object key = MapCollections2.this.colGetEntry(index, 0);
                result += key == null ? 0 : key.hashCode();
            }
            return result;
        }

        @Override // java.util.Set, java.util.Collection
        public final boolean isEmpty() {
            return MapCollections2.this.colGetSize() == 0;
        }

        @Override // java.util.Set, java.util.Collection, java.lang.Iterable
        public final Iterator<K> iterator() {
            return new ColumnIterator(0);
        }

        @Override // java.util.Set, java.util.Collection
        public final boolean remove(Object obj) {
            int index = MapCollections2.this.colIndexOfKey(obj);
            if (index < 0) {
                return false;
            }
            MapCollections2.this.colRemoveAt(index);
            return true;
        }

        @Override // java.util.Set, java.util.Collection
        public final boolean removeAll(Collection<?> collection) {
            // Returns true if removing the given keys through the map changed its size; keys that
            // are absent are ignored.
            Map<K, V> map = MapCollections2.this.colGetMap();
            int size = map.size();
            Iterator<?> it = collection.iterator();
            while (it.hasNext()) {
                map.remove(it.next());
            }
            return size != map.size();
        }

        @Override // java.util.Set, java.util.Collection
        public final boolean retainAll(Collection<?> collection) {
            return MapCollections2.retainAllKeysImpl(MapCollections2.this.colGetMap(), collection);
        }

        @Override // java.util.Set, java.util.Collection
        public final int size() {
            return MapCollections2.this.colGetSize();
        }

        @Override // java.util.Set, java.util.Collection
        public final Object[] toArray() {
            // Column 0 selects keys; ValuesCollection passes 1 for values.
            return MapCollections2.this.toArrayImpl(0);
        }

        @Override // java.util.Set, java.util.Collection
        public final <T> T[] toArray(T[] array) {
            return (T[]) MapCollections2.this.toArrayTypedImpl(array, 0);
        }
    }

    public final class ValuesCollection implements Collection<V> {
        @Override // java.util.Collection
        public final boolean add(V v) {
            throw new UnsupportedOperationException();
        }

        @Override // java.util.Collection
        public final boolean addAll(Collection<? extends V> collection) {
            throw new UnsupportedOperationException();
        }

        @Override // java.util.Collection
        public final void clear() {
            MapCollections2.this.colClear();
        }

        @Override // java.util.Collection
        public final boolean contains(Object obj) {
            // Looks up by value, so a value counts as contained if any entry holds it.
            return MapCollections2.this.colIndexOfValue(obj) >= 0;
        }

        @Override // java.util.Collection
        public final boolean containsAll(Collection<?> collection) {
            Iterator<?> it = collection.iterator();
            while (it.hasNext()) {
                if (!contains(it.next())) {
                    return false;
                }
            }
            return true;
        }

        @Override // java.util.Collection
        public final boolean isEmpty() {
            return MapCollections2.this.colGetSize() == 0;
        }

        @Override // java.util.Collection, java.lang.Iterable
        public final Iterator<V> iterator() {
            return new ColumnIterator(1);
        }

        @Override // java.util.Collection
        public final boolean remove(Object obj) {
            // Removes only the entry found by colIndexOfValue, so one match is removed even when
            // several entries hold the value.
            int index = MapCollections2.this.colIndexOfValue(obj);
            if (index < 0) {
                return false;
            }
            MapCollections2.this.colRemoveAt(index);
            return true;
        }

        @Override // java.util.Collection
        public final boolean removeAll(Collection<?> collection) {
            int size = MapCollections2.this.colGetSize();
            boolean changed = false;
            int i = 0;
            // After a removal, i steps back and size shrinks so the entry that shifted into slot i
            // is checked next. For example, values [a, a, b] minus {a} removes slot 0 twice, keeps
            // b and returns true.
            while (i < size) {
                if (collection.contains(MapCollections2.this.colGetEntry(i, 1))) {
                    MapCollections2.this.colRemoveAt(i);
                    i--;
                    size--;
                    changed = true;
                }
                i++;
            }
            return changed;
        }

        @Override // java.util.Collection
        public final boolean retainAll(Collection<?> collection) {
            int size = MapCollections2.this.colGetSize();
            boolean changed = false;
            int i = 0;
            while (i < size) {
                // Same walk as removeAll with the test inverted: entries whose value is not in the
                // collection are removed.
                if (!collection.contains(MapCollections2.this.colGetEntry(i, 1))) {
                    MapCollections2.this.colRemoveAt(i);
                    i--;
                    size--;
                    changed = true;
                }
                i++;
            }
            return changed;
        }

        @Override // java.util.Collection
        public final int size() {
            return MapCollections2.this.colGetSize();
        }

        @Override // java.util.Collection
        public final Object[] toArray() {
            return MapCollections2.this.toArrayImpl(1);
        }

        @Override // java.util.Collection
        public final <T> T[] toArray(T[] array) {
            return (T[]) MapCollections2.this.toArrayTypedImpl(array, 1);
        }
    }

    /**
     * Returns itself as the current Map.Entry, so a returned entry always reads whatever position
     * the iterator is at. entryValid is false before the first next and after remove, and the
     * Map.Entry methods throw in that state.
     */
    public final class EntryIterator implements Iterator, Map.Entry<K, V> {
        /**
         * index starts just before the first entry and lastIndex at the last one, fixed at
         * creation. For example, size 3 gives lastIndex 2, and next moves index to 0, 1, then 2.
         */
        public int index = -1;
        public int lastIndex = MapCollections2.this.colGetSize() - 1;
        public boolean entryValid = false;

        @Override // java.util.Map.Entry
        public final boolean equals(Object obj) {
            if (this.entryValid) {
                if (!(obj instanceof Map.Entry)) {
                    return false;
                }
                Map.Entry entry = (Map.Entry) obj;
                // Equal to another entry only if both key and value match by Objects.equals.
                if (!java.util.Objects.equals(entry.getKey(), MapCollections2.this.colGetEntry(this.index, 0)) || !java.util.Objects.equals(entry.getValue(), MapCollections2.this.colGetEntry(this.index, 1))) {
                    return false;
                }
                return true;
            }
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }

        @Override // java.util.Map.Entry
        public final K getKey() {
            if (this.entryValid) {
                return (K) MapCollections2.this.colGetEntry(this.index, 0);
            }
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }

        @Override // java.util.Map.Entry
        public final V getValue() {
            if (this.entryValid) {
                return (V) MapCollections2.this.colGetEntry(this.index, 1);
            }
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }

        @Override // java.util.Iterator
        public final boolean hasNext() {
            return this.index < this.lastIndex;
        }

        @Override // java.util.Map.Entry
        public final int hashCode() {
            if (this.entryValid) {
                Object key = MapCollections2.this.colGetEntry(this.index, 0);
                Object value = MapCollections2.this.colGetEntry(this.index, 1);
                return (key == null ? 0 : key.hashCode()) ^ (value != null ? value.hashCode() : 0);
            }
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }

        @Override // java.util.Iterator
        public final Object next() {
            if (hasNext()) {
                this.index++;
                this.entryValid = true;
                return this;
            }
            throw new NoSuchElementException();
        }

        @Override // java.util.Iterator
        public final void remove() {
            if (this.entryValid) {
                // Removes the current position, then steps index and lastIndex back one so the
                // next call lands on the entry that shifted into this slot. A second remove
                // without a call to next throws.
                MapCollections2.this.colRemoveAt(this.index);
                this.index--;
                this.lastIndex--;
                this.entryValid = false;
                return;
            }
            throw new IllegalStateException();
        }

        @Override // java.util.Map.Entry
        public final V setValue(V value) {
            if (this.entryValid) {
                // Writes through to the backing storage at the current position.
                return MapCollections2.this.colSetValue(this.index, value);
            }
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }

        @Override
        public final String toString() {
            // Throws like getKey when no entry is current.
            return getKey() + "=" + getValue();
        }
    }

    /**
     * Iterates one column, 0 for keys or 1 for values, using the size taken when the iterator is
     * created.
     */
    public final class ColumnIterator<T> implements Iterator<T> {
        public final int column;
        public boolean canRemove = false;
        public int index = 0;
        public int size = MapCollections2.this.colGetSize();

        public ColumnIterator(int column) {
            this.column = column;
        }

        @Override // java.util.Iterator
        public final boolean hasNext() {
            return this.index < this.size;
        }

        @Override // java.util.Iterator
        public final T next() {
            if (hasNext()) {
                Object entry = MapCollections2.this.colGetEntry(this.index, this.column);
                this.index++;
                this.canRemove = true;
                return (T) entry;
            }
            throw new NoSuchElementException();
        }

        @Override // java.util.Iterator
        public final void remove() {
            if (this.canRemove) {
                // next has already advanced index, so stepping back one finds the element just
                // returned. After next returns position 2, index is 3, removal targets 2, and size
                // drops so hasNext stays correct.
                this.index--;
                this.size--;
                this.canRemove = false;
                MapCollections2.this.colRemoveAt(this.index);
                return;
            }
            throw new IllegalStateException();
        }
    }

    /**
     * Removes each map key not found in the collection, using the key set's iterator, and reports
     * whether the size changed.
     */
    public static <K, V> boolean retainAllKeysImpl(Map<K, V> map, Collection<?> collection) {
        int size = map.size();
        Iterator<K> it = map.keySet().iterator();
        while (it.hasNext()) {
            if (!collection.contains(it.next())) {
                it.remove();
            }
        }
        return size != map.size();
    }

    /**
     * Two sets are equal when they have the same size and this set contains every element of the
     * other. A NullPointerException or ClassCastException from a contains check counts as not
     * equal.
     */
    public static <T> boolean equalsSetImpl(Set<T> set, Object obj) {
        if (set == obj) {
            return true;
        }
        if (!(obj instanceof Set)) {
            return false;
        }
        Set otherSet = (Set) obj;
        try {
            if (set.size() != otherSet.size() || !set.containsAll(otherSet)) {
                return false;
            }
            return true;
        } catch (NullPointerException | ClassCastException ignored) {
            return false;
        }
    }

    /**
     * Copies one column, keys for 0 or values for 1, into a new array in position order.
     */
    public Object[] toArrayImpl(int offset) {
        int size = colGetSize();
        Object[] array = new Object[size];
        for (int index = 0; index < size; index++) {
            array[index] = colGetEntry(index, offset);
        }
        return array;
    }

    public <T> T[] toArrayTypedImpl(T[] array, int offset) {
        int size = colGetSize();
        // A too-small array is replaced by a new array of the same component type with length
        // exactly size.
        if (array.length < size) {
            array = (T[]) ((Object[]) Array.newInstance(array.getClass().getComponentType(), size));
        }
        for (int index = 0; index < size; index++) {
            array[index] = (T) colGetEntry(index, offset);
        }
        // When the given array has room left, the slot just after the last copied element is set
        // to null. For example, length 5 and size 3 nulls index 3 and leaves index 4 untouched.
        if (array.length > size) {
            array[size] = null;
        }
        return array;
    }
}
