/*
 * Declares typed value lookups by int id, storing, per-id release and reset.
 */
package unnamed;

public interface ValueStore {
   <T> void setValue(T value);

   <T> T getValue(int id, Class<T> type);

   <T> T getValueOrNull(int id, Class<T> type);

   void release(int id);

   void reset();
}
