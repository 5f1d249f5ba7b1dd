/*
 * Wraps an Array and offers only read calls plus copy(), which returns a new Array holding the
 * same elements. Index reads go through Array's bounds-checked get, so an out-of-range index
 * yields null rather than throwing.
 */
package com.ralrevio.common.util;

import java.util.Collection;

public class ReadOnlyArray<T> {

    public final Array<T> inner = new Array<>();

    public ReadOnlyArray() {
    }

    /**
     * The object is added even when null, giving a size of 1.
     */
    public ReadOnlyArray(T object) {
        inner.add(object);
    }

    public ReadOnlyArray(Collection<T> collection) {
        inner.addAll(collection);
    }

    public T get(int fromStart) {
        return inner.get(fromStart);
    }

    public T getFirst() {
        return inner.getFirst();
    }

    public T getLast() {
        return inner.getLast();
    }

    /**
     * Calls the same bounds-checked get as get(int), so it also returns null for an out-of-range
     * location.
     */
    public T getNonNull(int location) {
        return inner.get(location);
    }

    public Array<T> copy() {
        return new Array<>(inner);
    }

    public int indexOf(T object) {
        return inner.indexOf(object);
    }

    public boolean isEmpty() {
        return inner.isEmpty();
    }

    public int size() {
        return inner.size();
    }

}
