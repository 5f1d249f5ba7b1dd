/*
 * Holds one ViewModelStore per UUID in a map, and instances are made through FACTORY. onCleared
 * clears every held store and then empties the map, and toString lists the keys.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

/**
 * ViewModel that stores {@link ViewModelStore}s keyed by UUID.
 */
public class NavControllerViewModel extends CloseableStore {

    /**
     * Ignores the requested class and always returns a new NavControllerViewModel, so it only
     * suits requests for this type.
     */
    public static final ViewModelProvider.Factory FACTORY =
            new ViewModelProvider.Factory() {
                @Override
                public <T extends CloseableStore> T create(Class<T> modelClass) {
                    //noinspection unchecked
                    return (T) new NavControllerViewModel();
                }
            };

    public final HashMap<UUID, ViewModelStore> viewModelStores = new HashMap<>();

    /**
     * Clears every stored {@link ViewModelStore} and then forgets them.
     */
    @Override
    public void onCleared() {
        for (ViewModelStore store : viewModelStores.values()) {
            store.clear();
        }
        viewModelStores.clear();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("NavControllerViewModel{");
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append("} ViewModelStores (");
        // Keys print in HashMap iteration order with ", " only between them; two keys give
        // NavControllerViewModel{hex} ViewModelStores (k1, k2).
        Iterator<UUID> viewModelStoreIterator = viewModelStores.keySet().iterator();
        while (viewModelStoreIterator.hasNext()) {
            sb.append(viewModelStoreIterator.next());
            if (viewModelStoreIterator.hasNext()) {
                sb.append(", ");
            }
        }
        sb.append(')');
        return sb.toString();
    }
}
