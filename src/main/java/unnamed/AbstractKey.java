/*
 * Defines a coroutine-context key that also records a cast function for elements and the root key
 * of its hierarchy. If baseKey is itself an AbstractKey, the constructor reuses that key's already
 * resolved topKey, so a chain of any depth points at its first non-AbstractKey key.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractKey<B extends kotlin.coroutines.CoroutineContext.Element, E extends B> implements kotlin.coroutines.CoroutineContext.Key<E> {
    public final Function1<kotlin.coroutines.CoroutineContext.Element, E> safeCast;
    public final kotlin.coroutines.CoroutineContext.Key<?> topKey;

    public AbstractKey(kotlin.coroutines.CoroutineContext.Key<B> baseKey, Function1<? super kotlin.coroutines.CoroutineContext.Element, ? extends E> safeCast) {
        Intrinsics.checkNotNullParameter(baseKey, "baseKey");
        Intrinsics.checkNotNullParameter(safeCast, "safeCast");

        this.safeCast = (Function1<kotlin.coroutines.CoroutineContext.Element, E>) (Function1) safeCast;
        if(baseKey instanceof AbstractKey) {
            this.topKey = ((AbstractKey<?,?>)baseKey).topKey;
        } else {
            this.topKey = baseKey;
        }
    }
}
