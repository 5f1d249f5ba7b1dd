/*
 * Merges the list stored at a field offset of one message into the same field of another, and
 * freezes such a list in place. mergeFrom first makes the target list writable. It does this by
 * storing a new mutable list through FieldAccess when the current one is empty, unmodifiable, a
 * StringListView or a frozen ExtensibleList, and then it appends the other list. makeImmutable
 * replaces or seals the stored list, so a later merge has to copy it again.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Merges and freezes list fields that are accessed by offset.
 */
public final class ListFieldMerger3 extends FieldMerger {
    /**
     * This is the runtime class of the wrapper that Collections.unmodifiableList returns for an
     * empty list, used to recognise lists already frozen that way.
     */
    public static final Class<?> unmodifiableListClass =
            Collections.unmodifiableList(Collections.emptyList()).getClass();

    public ListFieldMerger3(SchemaContext ctx) {
        super(null);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <E> void mergeFrom(Object target, Object other, long offset) {
        List<E> otherList = (List<E>) FieldAccess.getObject(other, offset);
        int otherSize = otherList.size();
        List<E> mainList = (List<E>) FieldAccess.getObject(target, offset);
        // An empty target gets a fresh list sized for the incoming elements, and an ImmutableList2
        // target becomes a LazyStringList.
        if (mainList.isEmpty()) {
            if (mainList instanceof ImmutableList2) {
                mainList = new LazyStringList(otherSize);
            } else if (mainList instanceof ListMarker && mainList instanceof ExtensibleList) {
                mainList = ((ExtensibleList<E>) mainList).mutableCopyWithCapacity(otherSize);
            } else {
                mainList = new ArrayList<>(otherSize);
            }
            FieldAccess.putObject(target, offset, mainList);
        } else {
            if (unmodifiableListClass.isAssignableFrom(mainList.getClass())) {
                ArrayList<E> newList = (ArrayList<E>) new ArrayList<>(mainList.size() + otherSize);
                newList.addAll(mainList);
                mainList = newList;
                FieldAccess.putObject(target, offset, mainList);
            } else if (mainList instanceof StringListView) {
                LazyStringList newList = (LazyStringList) new LazyStringList(mainList.size() + otherSize);
                // newList.size() is 0 here, so the old strings are copied to the front.
                newList.addAll(newList.size(), (StringListView) mainList);
                mainList = newList;
                FieldAccess.putObject(target, offset, mainList);
            } else if (mainList instanceof ListMarker
                    && mainList instanceof ExtensibleList) {
                ExtensibleList<E> listMarkerMainList = (ExtensibleList<E>) mainList;
                // A mutable ExtensibleList is appended to in place, and only a frozen one is
                // copied.
                if (!listMarkerMainList.isMutable()) {
                    mainList = listMarkerMainList.mutableCopyWithCapacity(mainList.size() + otherSize);
                    FieldAccess.putObject(target, offset, mainList);
                }
            }
        }

        int mainSize = mainList.size();
        int size = otherList.size();
        // Elements are appended only when both lists are non-empty. If the target started empty,
        // the field is set to the other list itself rather than a copy, so both messages then hold
        // the same list.
        if (mainSize > 0 && size > 0) {
            mainList.addAll(otherList);
        }
        mainList = mainSize > 0 ? mainList : otherList;
        FieldAccess.putObject(target, offset, mainList);
    }

    @Override
    public final void makeImmutable(Object message, long offset) {
        List<?> list = (List<?>) FieldAccess.getObject(message, offset);
        List<?> immutableList;
        // An ImmutableList2 is replaced by its unmodifiable view, and an ExtensibleList is frozen
        // in place and kept. Any other list is wrapped with Collections.unmodifiableList.
        if (list instanceof ImmutableList2) {
            immutableList = ((ImmutableList2<?>) list).getUnmodifiableView();
        } else if (unmodifiableListClass.isAssignableFrom(list.getClass())) {
            return;
        } else {
            if (list instanceof ListMarker
                    && list instanceof ExtensibleList) {
                ExtensibleList<?> managedList = (ExtensibleList<?>) list;
                if (managedList.isMutable()) {
                    managedList.makeImmutable();
                }
                return;
            } else {
                immutableList = Collections.unmodifiableList(list);
            }
        }
        FieldAccess.putObject(message, offset, immutableList);
    }
}
