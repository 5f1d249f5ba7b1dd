/*
 * Passes every item from the store's item source to its item handler with the argument 1, in
 * iteration order, and returns null as its result.
 */
package unnamed;

import java.util.Iterator;

public final class ItemDispatcher implements TaskRunner.ResultProvider {
    public final ItemStore itemStore;

    @Override
    public Object provide() {
        final ItemStore itemStore2 = this.itemStore;

        final Iterator<Item> it = itemStore2.itemSource.getItems().iterator();
        while (it.hasNext()) {
            itemStore2.itemHandler.handle(it.next(), 1);
        }
        return null;
    }

    public ItemDispatcher(ItemStore itemStore) {
        this.itemStore = itemStore;
    }
}
