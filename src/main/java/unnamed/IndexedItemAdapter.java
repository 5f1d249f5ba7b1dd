/*
 * Creates each item on request as an IndexedItem bound to the same source and the requested index.
 */
package unnamed;

public final class IndexedItemAdapter extends IndexedAdapterBase {

    public final ItemSourceProvider source;

    public IndexedItemAdapter(ItemSourceProvider source) {
        super(source, null);
        this.source = source;
    }

    @Override
    public final Object createItem(int i) {
        return new IndexedItem(this.source, i);
    }
}
