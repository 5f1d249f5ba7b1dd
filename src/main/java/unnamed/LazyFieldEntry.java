/*
 * Wraps a map entry whose values are LazyValue holders so that the entry exposes resolved values
 * instead. getValue calls initWith(null) before returning primary. setValue accepts only a
 * Configuration; it replaces primary, clears resolved and returns the old primary.
 */
package unnamed;

import java.util.Map;

public final class LazyFieldEntry<K> implements Map.Entry<K, Object> {

  public Map.Entry<K, LazyValue> entry;

  /**
   * The second argument is not stored.
   */
  public LazyFieldEntry(Map.Entry entry, LazyFieldOwner unused) {
    this.entry = entry;
  }

  @Override
  public final K getKey() {
    return this.entry.getKey();
  }

  @Override
  public final Object getValue() {
    LazyValue lazyValue = (LazyValue) this.entry.getValue();
    if (lazyValue == null) {
      return null;
    }
    lazyValue.initWith(null);
    return lazyValue.primary;
  }

  @Override
  public final Object setValue(Object value) {
    if (!(value instanceof Configuration)) {
      throw new IllegalArgumentException("LazyField now only used for MessageSet, and the value of MessageSet must be an instance of MessageLite");
    }
    LazyValue lazyValue = (LazyValue) this.entry.getValue();
    Configuration newValue = (Configuration) value;
    Configuration oldValue = lazyValue.primary;
    lazyValue.resolved = null;
    lazyValue.primary = newValue;
    return oldValue;
  }

}
