/*
 * Holds a two-level map from strings to string maps, stored as passed without copying.
 */
package unnamed;

import java.util.Map;

public final class StringTableHolder {
  public final Map<String, Map<String, String>> table;

  public StringTableHolder(Map<String, Map<String, String>> table) {
    this.table = table;
  }
}
