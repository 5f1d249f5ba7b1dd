package unnamed;

import java.util.Collection;
import java.util.Map;

public interface MultiValueMap<K, V> {
   /**
    * Each key maps to the collection of all its values.
    */
   Map<K, Collection<V>> asMap();
}
