/*
 * Keeps lists of values grouped by key, with the groups held in a circular doubly linked list
 * ordered by use. put appends a value to its key's group and links a new group at the least
 * recently used end. get moves the group to the most recently used end and pops its newest value.
 * removeLast evicts from the least recently used end and drops any empty groups it passes. Each
 * group in keyToEntry is also linked in the list, and both are updated together.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupedLinkedMap<K extends Evictable, V> {
    /**
     * Finds a key's group without walking the list, matching keys by their equals and hashCode.
     */
    public final Map<K, Entry<K, V>> keyToEntry = new HashMap();
    /**
     * Sentinel with a null key. The list is empty when head.next is head, and every walk stops on
     * reaching it.
     */
    public final Entry<K, V> head = new Entry<>(null);

    public static class Entry<K, V> {
        public final K key;
        /**
         * A new entry points at itself, so the unlink steps that put and get run before relinking
         * change nothing for it.
         */
        public Entry<K, V> next = this;
        public Entry<K, V> prev = this;
        public List<V> values;

        public Entry() {
            this(null);
        }

        public Entry(K k) {
            this.key = k;
        }

        public V removeLast() {
            int size = this.values != null ? this.values.size() : 0;
            if (size > 0) {
                return this.values.remove(size - 1);
            }
            return null;
        }
    }

    public void put(K k, V v) {
        Entry<K, V> entry = this.keyToEntry.get(k);
        if (entry == null) {
            entry = new Entry<>(k);
            // unlink, then insert just before the head (least recently used end)
            Entry<K, V> prev = entry.prev;
            prev.next = entry.next;
            entry.next.prev = prev;
            Entry<K, V> headEntry = this.head;
            entry.prev = headEntry.prev;
            entry.next = headEntry;
            headEntry.prev = entry;
            entry.prev.next = entry;
            this.keyToEntry.put(k, entry);
        } else {
            // An equal key is already stored, so the passed duplicate is released and the stored
            // key stays.
            k.release();
        }
        if (entry.values == null) {
            entry.values = new ArrayList();
        }
        entry.values.add(v);
    }

    public V removeLast() {
        for (Entry<K, V> last = this.head.prev; !last.equals(this.head); last = last.prev) {
            V value = last.removeLast();
            if (value != null) {
                return value;
            }
            // empty group: drop it from the list and the map
            Entry<K, V> prev = last.prev;
            prev.next = last.next;
            last.next.prev = prev;
            this.keyToEntry.remove(last.key);
            last.key.release();
        }
        return null;
    }

    public V get(K k) {
        Entry<K, V> entry = this.keyToEntry.get(k);
        if (entry == null) {
            entry = new Entry<>(k);
            this.keyToEntry.put(k, entry);
        } else {
            k.release();
        }
        // unlink, then insert just after the head (most recently used end)
        Entry<K, V> prev = entry.prev;
        prev.next = entry.next;
        entry.next.prev = prev;
        entry.prev = this.head;
        entry.next = this.head.next;
        entry.next.prev = entry;
        entry.prev.next = entry;
        // Returns null when the group is empty, including one just created here. That group stays
        // linked until removeLast drops it.
        return entry.removeLast();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("GroupedLinkedMap( ");
        boolean z = false;
        Entry<K, V> entry = this.head.next;
        while (!entry.equals(this.head)) {
            z = true;
            sb.append('{').append(entry.key).append(':').append(entry.values != null ? entry.values.size() : 0).append("}, ");
            entry = entry.next;
        }
        if (z) {
            // Trims the trailing comma and space, so a single group of two values prints as
            // GroupedLinkedMap( {k:2} ).
            sb.delete(sb.length() - 2, sb.length());
        }
        sb.append(" )");
        return sb.toString();
    }
}
