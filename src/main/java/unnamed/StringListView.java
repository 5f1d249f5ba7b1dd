/*
 * A read-only List of Strings over an ox1 delegate: get and size pass through, casting each
 * element to String, while both zzb methods forward unchanged.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class StringListView extends AbstractList<String> implements ox1, RandomAccess {

    /**
     * get, size and both zzb methods read from this delegate; the view keeps no elements of its
     * own.
     */
    public final ox1 delegate;

    public StringListView(ox1 delegate) {
        this.delegate = delegate;
    }

    // Read-only view: adding is not supported.
    @Override
    public final void K(vv1 value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final String get(int index) {
        // Elements are cast to String, so a delegate entry of another type throws
        // ClassCastException here.
        return (String) delegate.get(index);
    }

    @Override
    public final Iterator<String> iterator() {
        return new mz1(this);
    }

    @Override
    public final ListIterator<String> listIterator(int i) {
        return new nz1(this,i) ;
    }

    @Override
    public final int size() {
        return delegate.size();
    }

    @Override
    public final Object zzb(int index) {
        return this.delegate.zzb(index);
    }

    @Override
    public final List<?> zzb() {
        return this.delegate.zzb();
    }


    @Override
    public final ox1 H() {
        // Returns this view itself rather than a copy.
        return this;
    }
}
