package unnamed;

import java.util.Map;

/**
 * Gives the serialized size of extension map entries and writes them out.
 */
public abstract class ExtensionEntryHandler<T extends ExtensionField<T>> {
  /**
   * Takes a raw map entry; implementations cast the key and value themselves.
   */
  public abstract int getSerializedSize(
          Map.Entry<?, ?> extension);

  public abstract void writeTo(FieldWriter proto, Map.Entry<?, ?> extension);
}
