/*
 * Array-backed list where size counts the used slots and any array slots past size are spare
 * capacity. Both add methods grow the array when it is full. Every mutating method first calls
 * ensureIsMutable and then bumps modCount. The shared EMPTY instance has isMutable cleared in the
 * static block.
 */
package unnamed;

import java.util.Arrays;
import java.util.RandomAccess;

public final class GrowableList<E> extends ProtoListBase<E> implements RandomAccess {
    public static final GrowableList<Object> EMPTY = new GrowableList<>(new Object[0], 0);

    public E[] array;
    public int size;

    static {
        EMPTY.isMutable = false; // immutable
    }

    public GrowableList(E[] array, int size) {
        this.array = array;
        this.size = size;
    }

    public final void checkIndex(int index) {
        if (index < 0 || index >= this.size) {
            throw new IndexOutOfBoundsException(this.makeOutOfBoundsMessage(index));
        }
    }

    @Override
    public final void add(int index, E element) {
        this.ensureIsMutable();
        // Unlike checkIndex, index == size is allowed here, which appends at the end.
        if (index < 0 || index > this.size) {
            throw new IndexOutOfBoundsException(this.makeOutOfBoundsMessage(index));
        }
        int n = this.size;
        if (n < this.array.length) {
            // There is room: shift the tail right by one to open a gap at index.
            System.arraycopy(this.array, index, this.array, index + 1, n - index);
        } else {
            // The array is full, so a larger one is allocated with its length from
            // CommonHelpers.scaleDivideOffsetInt(n, 3, 2, 1). The elements before and after index
            // are copied into it in one pass, leaving the gap at index.
            Object[] newArray = new Object[CommonHelpers.scaleDivideOffsetInt(n, 3, 2, 1)];
            System.arraycopy(this.array, 0, newArray, 0, index);
            System.arraycopy(this.array, index, newArray, index + 1, this.size - index);
            this.array = (E[]) newArray;
        }
        this.array[index] = element;
        ++this.size;
        ++this.modCount;
    }

    @Override
    public final boolean add(E element) {
        this.ensureIsMutable();
        if (this.size == this.array.length) {
            // Example: a full array of length 4 grows to 4*3/2+1 = 7. The +1 lets a zero-length
            // array, as in EMPTY, grow to length 1.
            this.array = Arrays.copyOf(this.array, this.size * 3 / 2 + 1);
        }
        this.array[this.size++] = element;
        ++this.modCount;
        return true;
    }

    @Override
    public final E get(int index) {
        this.checkIndex(index);
        return this.array[index];
    }

    @Override
    public final E remove(int index) {
        this.ensureIsMutable();
        this.checkIndex(index);
        E e = this.array[index];
        // No shift is needed when the last element is removed. The vacated slot past size is left
        // as it is.
        if (index < this.size - 1) {
            System.arraycopy(this.array, index + 1, this.array, index, this.size - index - 1);
        }
        --this.size;
        ++this.modCount;
        return e;
    }

    @Override
    public final E set(int index, E element) {
        this.ensureIsMutable();
        this.checkIndex(index);
        E e = this.array[index];
        this.array[index] = element;
        ++this.modCount;
        return e;
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final ExtensibleList mutableCopyWithCapacity(int capacity) {
        // The requested capacity must hold the current elements. Arrays.copyOf pads the extra
        // slots with null, and the copy keeps the same size.
        if (capacity < this.size) {
            throw new IllegalArgumentException();
        }
        return new GrowableList(Arrays.copyOf(this.array, capacity), this.size);
    }

    public final String makeOutOfBoundsMessage(int index) {
        return "Index:" + index + ", Size:" + this.size;
    }
}
