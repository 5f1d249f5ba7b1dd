/*
 * Built from a map of string keys to object values; declares no fields or other methods.
 */
package unnamed;

import java.util.Map;

public final class ParameterMap {
  public ParameterMap(Map<String, Object> paramMap) {
  }
}
