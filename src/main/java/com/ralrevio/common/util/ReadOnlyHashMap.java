/*
 * Keeps its own HashMap built from the given map, plus a key list filled once at construction. get
 * reads that map, keys() returns the stored list, and copy() returns a new HashMap.
 */
package com.ralrevio.common.util;

import java.util.HashMap;
import java.util.Map;

public class ReadOnlyHashMap<K, V> implements ReadOnlyMap<K, V> {

    public final Map<K, V> inner;
    public ReadOnlyArray<K> keys;

    public ReadOnlyHashMap() {
        inner = new HashMap<>();
        this.keys = new ReadOnlyArray<>();
    }

    public ReadOnlyHashMap(Map<K, V> map) {
        inner = new HashMap<>(map);
        // Key order follows the iteration order of the new HashMap.
        this.keys = new ReadOnlyArray<>(inner.keySet());
    }

    @Override
    public V get(K key) {
        return inner.get(key);
    }

    @Override
    public ReadOnlyArray<K> keys() {
        return keys;
    }

    @Override
    public Map<K, V> copy() {
        return new HashMap<>(inner);
    }

}
