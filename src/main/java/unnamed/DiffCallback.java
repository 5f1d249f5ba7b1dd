/*
 * Compares an old and a new list of ListItem for a list diff. Headers match on id alone in both
 * checks; entries are the same item when data and kind match, and have the same contents when
 * state matches too. Any other pairing never matches.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.util.List;

public final class DiffCallback extends TaskRunner.Callback {
    public final List<ListItem> oldList;
    public final List<ListItem> newList;

    public DiffCallback(List<? extends ListItem> oldItems, List<? extends ListItem> newItems) {
        Intrinsics.checkParameterIsNotNull(oldItems, "oldItems");
        Intrinsics.checkParameterIsNotNull(newItems, "newItems");
        // The given lists are kept as they are, not copied.
        this.oldList = (List<ListItem>) oldItems;
        this.newList = (List<ListItem>) newItems;
    }

    @Override
    public int getNewListSize() {
        return this.newList.size();
    }

    @Override
    public int getOldListSize() {
        return this.oldList.size();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        ListItem oldItem = this.oldList.get(oldItemPosition);
        ListItem newItem = this.newList.get(newItemPosition);
        if (oldItem instanceof ListItem.Header && newItem instanceof ListItem.Header) {
            return ((ListItem.Header) oldItem).id == ((ListItem.Header) newItem).id;
        } else if (!(oldItem instanceof ListItem.Entry) || !(newItem instanceof ListItem.Entry)) {
            return false;
        } else {
            // Intrinsics.areEqual compares data with equals and treats two nulls as equal.
            return Intrinsics.areEqual(((ListItem.Entry) oldItem).data, ((ListItem.Entry) newItem).data) && ((ListItem.Entry) oldItem).kind == ((ListItem.Entry) newItem).kind && ((ListItem.Entry) oldItem).state == ((ListItem.Entry) newItem).state;
        }
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        ListItem oldItem = this.oldList.get(oldItemPosition);
        ListItem newItem = this.newList.get(newItemPosition);
        if (oldItem instanceof ListItem.Header && newItem instanceof ListItem.Header) {
            return ((ListItem.Header) oldItem).id == ((ListItem.Header) newItem).id;
        } else if (!(oldItem instanceof ListItem.Entry) || !(newItem instanceof ListItem.Entry)) {
            return false;
        } else {
            // State is left out here, so an entry whose state changes while data and kind stay the
            // same counts as the same item with changed contents.
            return Intrinsics.areEqual(((ListItem.Entry) oldItem).data, ((ListItem.Entry) newItem).data) && ((ListItem.Entry) oldItem).kind == ((ListItem.Entry) newItem).kind;
        }
    }
}
