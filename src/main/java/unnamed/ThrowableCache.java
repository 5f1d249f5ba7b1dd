/*
 * Pairs a concurrent map from ThrowableReference keys to lists of throwables with a ReferenceQueue
 * of throwables; both are created empty with the object.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class ThrowableCache {
  public final ConcurrentHashMap<ThrowableReference, List<Throwable>> throwableMap = new ConcurrentHashMap(
      /*initialCapacity=*/ 16,
      /*loadFactor=*/ 0.75f,
      /*concurrencyLevel=*/ 10);

  public final ReferenceQueue<Throwable> referenceQueue = new ReferenceQueue();

}
