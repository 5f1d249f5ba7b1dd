/*
 * Singleton comparator that uses each element's own compareTo, so elements must be Comparable or a
 * ClassCastException is thrown. reversed gives Collections.reverseOrder, the matching descending
 * order.
 */
package unnamed;

import java.util.Comparator;

public final class NaturalOrderComparator implements Comparator {
    public static final NaturalOrderComparator INSTANCE;

    @Override
    public int compare(Object e1, Object e2) {
        return ((Comparable) e1).compareTo((Comparable) e2);
    }

    @Override
    public final Comparator<Comparable<Object>> reversed() {
        return (Comparator<Comparable<Object>>) (Comparator) java.util.Collections.reverseOrder();
    }

    static {
        INSTANCE = new NaturalOrderComparator();
    }
}
