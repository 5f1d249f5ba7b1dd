/*
 * A read-only List whose behaviour is built on the subclass's get and size methods. Every mutator
 * throws. The factories and subList hand out the shared ArrayImmutableList.EMPTY for size 0 and
 * otherwise build an ArrayImmutableList or an ImmutableSubList view. Iteration goes through
 * ImmutableListIterator, or through the shared EMPTY iterator when the list is empty.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public abstract class ImmutableList<E> extends ImmutableCollection<E> implements List<E>, RandomAccess {
    public static final ReadOnlyListIterator<Object> EMPTY = new ImmutableListIterator(ArrayImmutableList.EMPTY, 0);

    public static <E> ImmutableList<E> of(E element) {
        Object[] elements1 = {element};
        for (int i = 0; i < elements1.length; i++) {
            // Rejects null, which lets indexOf, lastIndexOf and hashCode assume non-null elements.
            Suppliers.checkElementNotNull(elements1[i], i);
        }
        return construct(elements1, 1);
    }

    public static <E> ImmutableList<E> asList(Object[] elements) {
        return construct(elements, elements.length);
    }

    public static <E> ImmutableList<E> construct(Object[] elements, int size) {
        if (size == 0) {
            return (ImmutableList<E>) ArrayImmutableList.EMPTY;
        }
        return new ArrayImmutableList<E>(elements, size);
    }

    @Override
    public int copyIntoArray(Object[] dst, int offset) {
        int size = this.size();
        for (int i = 0; i < size; i++) {
            // Returns the next free offset: offset 2 with size 3 fills dst[2..4] and returns 5.
            // dst must have room for all of them.
            dst[offset + i] = this.get(i);
        }
        return offset + size;
    }

    @Override
    @Deprecated
    public final void add(int index, E element) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean addAll(int index, Collection<? extends E> newElements) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final ReadOnlyIterator<E> immutableListIterator() {
        return (ReadOnlyListIterator) this.listIterator();
    }

    @Override
    public boolean contains(@NullableDecl Object object) {
        return this.indexOf(object) >= 0;
    }

    @Override
    public boolean equals(@NullableDecl Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof List) {
            List<?> that = (List<?>) obj;
            int size = this.size();
            if (size != that.size()) {
                return false;
            }
            // RandomAccess lists are compared by index. Other lists are walked with an iterator,
            // and they must end exactly when this list does.
            if (that instanceof RandomAccess) {
                for (int i = 0; i < size; i++) {
                    if (!Suppliers.equal(this.get(i), that.get(i))) {
                        return false;
                    }
                }
                return true;
            }
            Iterator<?> iterator = that.iterator();
            int i = 0;
            while (i < size) {
                if (!iterator.hasNext()) {
                    return false;
                }
                E element = this.get(i);
                i++;
                if (!Suppliers.equal(element, iterator.next())) {
                    return false;
                }
            }
            return !iterator.hasNext();
        }
        return false;
    }

    @Override
    public int hashCode() {
        int size = this.size();
        int hashCode = 1;
        for (int i = 0; i < size; i++) {
            // Same recurrence as List.hashCode; the double complement leaves the value unchanged.
            hashCode = 31 * hashCode + this.get(i).hashCode();
            hashCode = ~(~hashCode);
        }
        return hashCode;
    }

    @Override
    public int indexOf(@NullableDecl Object object) {
        // With no null elements stored, null can never be found.
        if (object == null) {
            return -1;
        }
        int n = this.size();
        for (int i = 0; i < n; i++) {
            if (!object.equals(this.get(i))) continue;
            return i;
        }
        return -1;
    }

    @Override
    public Iterator<E> iterator() {
        return this.immutableListIterator();
    }

    @Override
    public int lastIndexOf(@NullableDecl Object object) {
        if (object == null) {
            return -1;
        }
        for (int i = this.size() - 1; i >= 0; --i) {
            if (!object.equals(this.get(i))) continue;
            return i;
        }
        return -1;
    }

    @Override
    public ListIterator listIterator() {
        return (ReadOnlyListIterator) this.listIterator(0);
    }

    @Override
    public ListIterator listIterator(int index) {
        // index may range from 0 to size inclusive.
        Suppliers.checkPositionIndex(index, this.size());
        if (this.isEmpty()) {
            return EMPTY;
        }
        return new ImmutableListIterator(this, index);
    }

    @Override
    @Deprecated
    public final E remove(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final E set(int index, E element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<E> subList(int fromIndex, int toIndex) {
        return this.subListUnchecked(fromIndex, toIndex);
    }

    public ImmutableList<E> subListUnchecked(int fromIndex, int toIndex) {
        Suppliers.checkPositionIndexes(fromIndex, toIndex, this.size());
        int length = toIndex - fromIndex;
        // A full range returns this list and an empty range returns EMPTY. For example, subList(1,
        // 4) on 5 elements builds a 3-element view.
        if (length == this.size()) {
            return this;
        }
        switch (length) {
            case 0: {
                return (ImmutableList<E>) ArrayImmutableList.EMPTY;
            }
        }
        return new ImmutableSubList(this, fromIndex, length);
    }
}
