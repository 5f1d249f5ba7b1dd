/*
 * Callback contract that pairs a coroutine context with a method receiving an untyped result.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public interface ContextCallback<T> {
   CoroutineContext getContext();

   void deliver(Object result);
}
