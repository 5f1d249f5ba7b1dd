package unnamed;

/**
 * Indexed view over the entries array of an {@link ItemSourceProvider}.
 */
public final class ArrayItemView extends IndexedAdapterBase {

    public final ItemSourceProvider value;

    public ArrayItemView(final ItemSourceProvider owner) {
        super(owner, null);
        this.value = owner;
    }

    @Override
    public final Object elementAt(final int index) {
        return this.value.entries[index];
    }

}
