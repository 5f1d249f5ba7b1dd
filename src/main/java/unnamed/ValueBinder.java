/*
 * Coroutine context element that binds a value into a context and reads the bound value back.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public interface ValueBinder<S> extends CoroutineContext.Element {
    void bind(CoroutineContext coroutineContext, S value);

    S getValue(CoroutineContext coroutineContext);
}
