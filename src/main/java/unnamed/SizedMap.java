package unnamed;

/**
 * Passes the map and size straight to the view superclass.
 */
public class SizedMap<K, V> extends ImmutableMultimapView<K, V> implements MultiValueMap<K, V> {
    public SizedMap(BackingMap map, int size) {
        super(map, size);
        // loads the shared empty instance; the value itself is not used
        ValueSet<Object> empty = ValueSet.EMPTY;
    }
}
