/*
 * Implements MapFieldSchema on LinkedMap, casting its map arguments to LinkedMap and switching
 * their mutable flag in place. asMap and asMutableMap return the same object without copying it.
 * mergeMaps returns the first map unchanged when the second is empty. Otherwise it puts the second
 * map's entries into the first, or into a new map when the first is frozen.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

final public class MutableMapHelper implements MapFieldSchema{

    @Override
    public final MapEntryBuilder<?, ?> getMapEntryMetadata(final Object mapEntry){
        MapEntryHolder mapEntry_ = (MapEntryHolder) mapEntry;
        throw new NoSuchMethodError();
    }

    @Override
    public final Object toImmutable(final Object o){
        ((LinkedMap) o).mutable = false;
        return o;
    }

    @Override
    public final Map<?,?> asMap(final Object linkedMap){
        return (LinkedMap) linkedMap;
    }

    @Override
    public final Map<?, ?> asMutableMap(final Object o) {
        return (LinkedMap) o;
    }

    @Override
    public final boolean isImmutable(final Object linkedMap){
        // Reads the flag directly, so a mutable map reports false.
        return !((LinkedMap) linkedMap).mutable;
    }

    @Override
    public final Object toMutable(final Object linkedMap){
        ((LinkedMap) linkedMap).mutable = true;
        return linkedMap;
    }

    @Override
    public final Object mergeMaps(final Object o, final Object o2){
        final LinkedMap linkedMap = (LinkedMap) o;
        LinkedMap linkedMap2 = (LinkedMap) o2;
        LinkedMap linkedMap3 = linkedMap;
        // An empty source returns the first map as it is, even when that map is frozen.
        if(!linkedMap2.isEmpty()) {
            // A frozen target is not written to: an empty one is replaced by a new map and a
            // filled one by a copy built from it, so the original keeps its contents.
            if(!linkedMap.mutable){
                if(linkedMap.isEmpty()) {
                    linkedMap3 = new LinkedMap();
                }else{
                    linkedMap3 = new LinkedMap(linkedMap);
                }
            }
            // checkMutable is called on whichever map is about to receive the entries.
            linkedMap3.checkMutable();
            if(!linkedMap2.isEmpty()){
                // Keys found in both maps end up with the second map's value; {a=1} merged with
                // {a=2, b=3} gives {a=2, b=3}.
                linkedMap3.putAll(linkedMap2);
            }
        }
        return linkedMap3;
    }

    @Override
    public final int getSerializedSize(final int i, final Object o, final Object o2){
        final LinkedMap linkedMap = (LinkedMap) o;
        final MapEntryHolder mapEntryLite = (MapEntryHolder) o2;
        // An empty map has a serialized size of 0.
        if(linkedMap.isEmpty()){
            return 0;
        }
        final Iterator<Map.Entry<Object, Object>> iterator = linkedMap.entrySet().iterator();
        if(iterator.hasNext()){
            final Map.Entry<Object, Object> entry = iterator.next();
            entry.getKey();
            entry.getValue();
            throw new NoSuchMethodError();
        }
        return 0;
    }
}
