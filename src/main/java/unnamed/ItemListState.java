/*
 * Holds its own copy of a za3 list together with a number and a flag; equality and hashing use
 * only the items and the flag.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ItemListState {
    public final List<za3> items;
    public final int number;
    public final boolean flagged;

    public ItemListState(List<za3> list, int number, boolean flagged) {
        this.items = new ArrayList(list);
        this.number = number;
        this.flagged = flagged;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof ItemListState)) {
            return false;
        }
        ItemListState itemListState = (ItemListState) obj;
        // number is ignored, so two states that differ only in number are equal, and hashCode also
        // leaves number out to stay consistent with equals.
        if (!this.items.equals(itemListState.items) || this.flagged != itemListState.flagged) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return this.items.hashCode() ^ Boolean.valueOf(this.flagged).hashCode();
    }

    public String toString() {
        return "{ " + this.items + " }";
    }
}
