/*
 * Merges a list field from one object into the same field of another, addressing the field by
 * offset through UnsafeFields, and can later freeze that field. setField makes the target list
 * writable, copying an unmodifiable one into a fresh list, then appends the source. resetField
 * swaps a writable list for an unmodifiable or copied form.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListFieldMerger extends FieldAccessor {
    /**
     * Runtime class of the JDK unmodifiable wrapper, taken from an empty list and tested with
     * isAssignableFrom to spot wrapped lists.
     */
    public static final Class<?> UNMODIFIABLE_LIST_CLASS = Collections.unmodifiableList(Collections.emptyList()).getClass();

    public ListFieldMerger(FieldAccessorMarker marker) {
        super(null);
    }

    @Override
    public final <E> void setField(Object obj, Object obj2, long j) {
        List source = (List) UnsafeFields.getObject(obj2, j);
        int size = source.size();
        List target = (List) UnsafeFields.getObject(obj, j);
        List list;
        // An empty target is replaced by a new list sized for the source, keeping the chained kind
        // when the target was a ChainedList.
        if (target.isEmpty()) {
            if (target instanceof ChainedList) {
                list = new ChainedArrayList(size);
            } else {
                list = new ArrayList(size);
            }
            UnsafeFields.putObject(obj, j, list);
        } else if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(target.getClass())) {
            List arrayList = new ArrayList(target.size() + size);
            arrayList.addAll(target);
            UnsafeFields.putObject(obj, j, arrayList);
            list = arrayList;
        } else if (target instanceof UnmodifiableChainedList) {
            List chainedList = new ChainedArrayList(target.size() + size);
            chainedList.addAll(chainedList.size(), (UnmodifiableChainedList) target);
            UnsafeFields.putObject(obj, j, chainedList);
            list = chainedList;
        } else {
            list = target;
        }
        int size2 = list.size();
        int size3 = source.size();
        if (size2 > 0 && size3 > 0) {
            list.addAll(source);
        }
        // When the target held no elements, size2 is 0 and the field ends up holding the source
        // list object itself. For example, target [] and source [a] leaves obj sharing obj2's
        // list.
        if (size2 > 0) {
            source = list;
        }
        UnsafeFields.putObject(obj, j, source);
    }

    @Override
    public final void resetField(Object obj, long j) {
        List list = (List) UnsafeFields.getObject(obj, j);
        if (list instanceof ChainedList) {
            list = ((ChainedList) list).copy();
        } else if (!UNMODIFIABLE_LIST_CLASS.isAssignableFrom(list.getClass())) {
            list = Collections.unmodifiableList(list);
        } else {
            // A list already in the JDK unmodifiable wrapper is left untouched.
            return;
        }
        UnsafeFields.putObject(obj, j, list);
    }
}
