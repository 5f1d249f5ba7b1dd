/*
 * Implements MapFieldHelper for map fields stored as FrozenMap, a LinkedHashMap subtype with a
 * mutable flag. The conversion methods only flip that flag and return the same object, and the
 * data accessors return the map itself.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MapFieldSchema2 implements MapFieldHelper {

    public final Object toImmutable(Object mapField) {
        ((FrozenMap) mapField).mutable = false;
        return mapField;
    }

    public final Object toMutable(Object mapField) {
        ((FrozenMap) mapField).mutable = true;
        return mapField;
    }

    public final boolean isMutable(Object mapField) {
        return ((FrozenMap) mapField).mutable;
    }

    /**
     * An empty source returns the destination unchanged. A frozen destination is replaced by a new
     * FrozenMap, built from it when non-empty, before source entries are added; source values
     * replace destination values under equal keys.
     */
    public final Object mergeFrom(Object destination, Object source) {
        FrozenMap target = (FrozenMap) destination;
        LinkedHashMap other = (FrozenMap) source;
        if (!other.isEmpty()) {
            if (!target.mutable) {
                if (target.isEmpty()) {
                    target = new FrozenMap<>();
                } else {
                    target = new FrozenMap<>(target);
                }
            }
            target.checkMutable();
            if (!other.isEmpty())
                target.putAll(other);
        }
        return target;
    }

    public final MapEntryMetadata<?, ?> getMapMetadata(Object metadata) {
        throw new NoSuchMethodError();
    }

    /**
     * Returns 0 for an empty map; a non-empty map ends in NoSuchMethodError, as getMapMetadata
     * always does.
     */
    public final int getSerializedSize(int number, Object mapField, Object defaultEntry) {
        FrozenMap map = (FrozenMap) mapField;
        if (map.isEmpty())
            return 0;
        Iterator iterator = map.entrySet().iterator();
        if (!iterator.hasNext())
            return 0;
        Map.Entry entry = (Map.Entry) iterator.next();
        entry.getKey();
        entry.getValue();
        throw new NoSuchMethodError();
    }

    public final Map<?, ?> getMapData(Object mapField) {
        return (FrozenMap) mapField;
    }

    public final Map<?, ?> getMapDataReadOnly(Object mapField) {
        return (FrozenMap) mapField;
    }
}
