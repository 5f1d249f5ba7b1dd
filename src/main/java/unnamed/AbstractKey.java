package unnamed;

import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractKey<B extends ElementContext.Element, E extends B> implements ElementContext.Key<E> {
    public final Transformer3<ElementContext.Element, E> safeCast;
    public final ElementContext.Key<?> topKey;

    public AbstractKey(ElementContext.Key<B> baseKey, Transformer3<? super ElementContext.Element, ? extends E> safeCast) {
        Intrinsics.checkNotNullParameter(baseKey, "baseKey");
        Intrinsics.checkNotNullParameter(safeCast, "safeCast");

        this.safeCast = (Transformer3<ElementContext.Element, E>) (Transformer3) safeCast;
        // Keys share one root. A key built on another AbstractKey copies its topKey, so chains of
        // any depth point at the first key that is not an AbstractKey.
        if(baseKey instanceof AbstractKey) {
            this.topKey = ((AbstractKey<?,?>)baseKey).topKey;
        } else {
            this.topKey = baseKey;
        }
    }
}
