/*
 * Works on an opaque map-field object: switching between mutable and immutable forms, reading its
 * map, merging two of them, and sizing the serialized form.
 */
package unnamed;

import java.util.Map;

public interface MapFieldHelper {
  MapEntryMetadata<?, ?> getMapMetadata(Object object);

  Object toImmutable(Object object);

  Object toMutable(Object object);

  int getSerializedSize(int fieldNumber, Object entry, Object data);

  boolean isMutable(Object object);

  Map<?, ?> getMapData(Object object);

  Map<?, ?> getMapDataReadOnly(Object object);

  Object mergeFrom(Object destMapField, Object srcMapField);
}
