package com.ralrevio.common.util;

import java.util.Map;

/**
 * A map that can be read but not changed.
 */
public interface ReadOnlyMap<K, V> {

    V get(K key);

    ReadOnlyArray<K> keys();

    /** A changeable copy. */
    Map<K, V> copy();
}
