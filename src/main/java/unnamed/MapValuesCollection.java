/*
 * Live view of an ItemSourceProvider's values. size and clear go straight to the provider, and
 * iteration uses the delegate map's values when delegate() returns one, otherwise an ArrayItemView
 * over the provider.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.Map;

public final class MapValuesCollection extends AbstractCollection {
    public final ItemSourceProvider map;
    public MapValuesCollection(ItemSourceProvider map) {
        this.map = map;
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final Iterator iterator() {
        ItemSourceProvider map = this.map;
        Map m = map.delegate();

        return m != null ? m.values().iterator() : new ArrayItemView(map);
    }

    @Override
    public final int size() {
        return this.map.size();
    }

}
