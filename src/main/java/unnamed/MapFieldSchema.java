/*
 * Operations on map-valued fields passed as plain Objects: viewing them as maps, switching between
 * mutable and immutable forms, merging, and sizing per field number.
 */
package unnamed;

import java.util.Map;

public interface MapFieldSchema {
    Map<?, ?> asMap(Object map);

    Map<?, ?> asMutableMap(Object map);

    int getSerializedSize(int fieldNumber, Object map, Object defaultEntry);

    MapEntryBuilder<?, ?> getMapEntryMetadata(Object defaultEntry);

    boolean isImmutable(Object map);

    Object mergeMaps(Object destination, Object source);

    Object toImmutable(Object map);

    Object toMutable(Object map);
}
