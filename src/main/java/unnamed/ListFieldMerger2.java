/*
 * Merges a list field found at offset j from one object into another. When both lists hold items,
 * the source items are appended to the target, which is first replaced by a copy sized to both
 * when it cannot be modified.
 */
package unnamed;

import java.util.List;

public final class ListFieldMerger2 extends FieldMerger {

    public ListFieldMerger2(SchemaContext context) {
        super(null);
    }

    public static <E> ExtensibleList<E> getList(Object obj, long j) {
        return (ExtensibleList) FieldAccess.getObject(obj, j);
    }

    @Override // unnamed.FieldMerger
    public final <L> void mergeList(Object obj, Object obj2, long j) {
        ExtensibleList target = getList(obj, j);
        List list = getList(obj2, j);
        int size = target.size();
        int size2 = list.size();
        if (size > 0 && size2 > 0) {
            if (!target.isModifiable()) {
                target = target.mutableCopyWithCapacity(size2 + size);
            }
            target.addAll(list);
        }
        // When the target is empty the field takes the source list object itself; for sizes 0 and
        // 3, obj then shares obj2's list.
        if (size > 0) {
            list = target;
        }
        FieldAccess.putObject(obj, j, list);
    }

    @Override // unnamed.FieldMerger
    public final void makeImmutable(Object obj, long j) {
        getList(obj, j).makeImmutable();
    }
}
