/*
 * Multimap over a FrozenMap of FrozenCollection values, which backingMap returns unchanged; the
 * field is transient, so default Java serialization leaves it out.
 */
package unnamed;

import java.io.Serializable;
import java.util.Map;

public class ImmutableMultimapView<K, V> extends MultimapBase<K, V> implements Serializable
{

    public final transient FrozenMap<K, ? extends FrozenCollection<V>> map;

    public ImmutableMultimapView(FrozenMap<K, ? extends FrozenCollection<V>> map,
                          int size)
    {
        this.map = map;
    }

    @Override
    public final Map backingMap()
    {
        return map;
    }
}
