package com.ralrevio.common.util;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import unnamed.StringHelpers;

/**
 * A simple java.util ArrayList&lt;T&gt; with a few fixes and enhancements.
 */
public class Array<T> extends ArrayList<T> {

    /**
     * Array is a drop-in ArrayList whose out-of-range reads and removes return null or false
     * instead of throwing; only getOrThrow throws.
     */
    public static final long serialVersionUID = 1L;

    public Array() {

    }

    public Array(Collection<T> collection) {
        super(collection);
    }

    /**
     * Consumes the iterator, which is exhausted afterwards.
     */
    public Array(Iterator<T> iterator) {
        while (iterator.hasNext()) {
            add(iterator.next());
        }
    }

    public Array(SparseArray<T> sparseArray) {
        addAll(sparseArray);
    }

    public Array(T[] array) {
        addAll(array);
    }

    @Override
    public void add(int location, T object) {
        // Falls back to appending when the location is out of range.
        try {
            super.add(location, object);
        } catch (Exception e) {
            add(object);
        }
    }

    public Array<T> addAll(T[] array) {
        for (T object : array) {
            add(object);
        }
        return this;
    }

    /**
     * Only the values are copied, in SparseArray index order (ascending key); the keys are
     * dropped.
     */
    public Array<T> addAll(SparseArray<T> sparseArray) {
        final int size = sparseArray.size();

        for (int i = 0; i < size; i++) {
            add(sparseArray.valueAt(i));
        }

        return this;
    }

    /**
     * Uses contains(), so equality is equals() and the check is a linear scan. Returns true only
     * when the object was actually added.
     */
    public boolean addUnique(T object) {
        if (!contains(object)) {
            add(object);
            return true;
        }

        return false;
    }

    @Override
    public T get(int location) {
        // Null comes back both for an out-of-range location and for a stored null, so callers
        // cannot tell the two apart.
        return (location >= 0) && (location < size()) ? super.get(location) : null;
    }

    public T getFirst() {
        return size() > 0 ? get(0) : null;
    }

    public T getLast() {
        return getLast(0);
    }

    public T getLastNonNull() {
        for (int i = size() - 1; i >= 0; i--) {
            final T object = get(i);
            if (object != null) {
                return object;
            }
        }
        return null;
    }

    /**
     * Same as get(location); returns null when location is out of range.
     *
     * @param location which to get.
     * @return the T at location or null
     * @see Array#get(int)
     * @see Array#getOrThrow(int)
     */
    public T getNonNull(int location) {
        return get(location);
    }

    /**
     * Use this where an out-of-range location is a bug that should surface.
     */
    public T getOrThrow(int location) {
        if ((location < 0) || (location >= size())) {
            throw new ArrayIndexOutOfBoundsException(StringHelpers.concat("Index ", location));
        }

        return super.get(location);
    }

    /**
     * fromEnd counts back from the last element: with size 5, fromEnd 0 gives index 4 and fromEnd
     * 1 gives index 3. Null when fromEnd >= size.
     */
    public T getLast(int fromEnd) {
        final int size = size();

        if (size > fromEnd) {
            return get(size - fromEnd - 1);
        } else {
            return null;
        }
    }

    public boolean hasElements() {
        return !isEmpty();
    }

    public boolean isNotEmpty() {
        return !isEmpty();
    }

    /**
     * Null when empty. Removing index 0 shifts every remaining element down.
     */
    public T popFirst() {
        if (isNotEmpty()) {
            return remove(0);
        } else {
            return null;
        }
    }

    public T popLast() {
        if (isNotEmpty()) {
            return remove(size() - 1);
        } else {
            return null;
        }
    }

    /**
     * Overrides java.util method so that out of range indices can be handled.
     *
     * @param location which to remove.
     * @return removed object or null on error.
     * @see Array#remove(int)
     * @see Array#remove(Object)
     * @see Array#get(int)
     */
    @Override
    public T remove(int location) {
        // Returns null instead of throwing for an out-of-range location.
        try {
            return super.remove(location);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Removes every occurrence of object.
     *
     * @param object to be removed.
     * @return number of occurrences of object that were removed.
     * @see Array#remove(int)
     * @see Array#remove(Object)
     * @see Array#get(int)
     */
    public int removeAll(T object) {
        // Each pass removes the first remaining occurrence and rescans, so the count equals the
        // number of equal elements that were present.
        int count = 0;

        while (contains(object)) {
            remove(object);
            ++count;
        }

        return count;
    }

    /**
     * Overrides java.util method so that errors return false instead of throwing.
     *
     * @param object which to remove.
     * @see Array#remove(int)
     * @see Array#remove(Object)
     * @see Array#get(int)
     */
    @Override
    public boolean remove(Object object) {
        try {
            return super.remove(object);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Sorts the list. Modifies the list.
     *
     * @param comparator to sort with.
     */
    public void sortKeepDups(Comparator<T> comparator) {
        Collections.sort(this, comparator);
    }

    /**
     * Sorts the list then remove duplicates. Modifies the list.
     *
     * @param comparator to sort with.
     */
    public void sortRemoveDups(Comparator<T> comparator) {
        // Duplicate removal relies on the sort putting comparator-equal elements next to each
        // other. The first element of each equal run is kept.
        Collections.sort(this, comparator);
        // remove dups.
        T prev = null;
        Iterator<T> iterator = iterator();
        while (iterator.hasNext()) {
            T t = iterator.next();
            if ((prev != null) && (comparator.compare(prev, t) == 0)) {
                iterator.remove();
            } else {
                prev = t;
            }
        }
    }

}
