package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * A context made of elements, each registered under a key.
 */
public interface CoroutineContext {
    /**
     * Returns the element with the given key from this context or {@code null}.
     */
    <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key);

    /**
     * Accumulates the elements of this context, starting with {@code initial} and applying {@code operation}.
     */
    <R> R fold(R initial, BinaryFunction<? super R, ? super CoroutineContext.Element, ? extends R> operation);

    /**
     * Returns a context containing elements from this context and elements from {@code context}.
     */
    CoroutineContext plus(CoroutineContext context);

    /**
     * Returns a context containing elements from this context, but without an element with
     * the specified key.
     */
    CoroutineContext minusKey(CoroutineContext.Key<?> key);

    /**
     * Key for the elements of a context; {@code E} is the type of element with this key.
     */
    interface Key<E extends CoroutineContext.Element> {
    }

    /**
     * An element of a context; an element is a context by itself.
     */
    interface Element extends CoroutineContext {
        /**
         * The key of this element.
         */
        CoroutineContext.Key<?> getKey();

        @Override
        <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key);

        /**
         * Default implementations of the context operations for a single element.
         */
        final class ElementDefaults {
            /**
             * A single element folds by applying the operation once, with itself as the element.
             */
            public static <R> R fold(CoroutineContext.Element self, R initial, BinaryFunction<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
                Intrinsics.checkNotNullParameter(operation, "operation");
                return operation.apply(initial, self);
            }

            /**
             * Returns this element only when its key equals the given key, otherwise null. The
             * cast is unchecked.
             */
            public static <E extends CoroutineContext.Element> E get(CoroutineContext.Element self, CoroutineContext.Key<E> key) {
                Intrinsics.checkNotNullParameter(key, "key");
                return !Intrinsics.areEqual(self.getKey(), key) ? null : (E) self;
            }

            /**
             * Removing its own key leaves SchedulerHolder.EMPTY; any other key returns the element
             * unchanged.
             */
            public static CoroutineContext minusKey(CoroutineContext.Element self, CoroutineContext.Key<?> key) {
                Intrinsics.checkNotNullParameter(key, "key");
                return Intrinsics.areEqual(self.getKey(), key) ? SchedulerHolder.EMPTY : self;
            }

            /**
             * Adding EMPTY returns this element. Otherwise the other context's elements are folded
             * onto this one by ContextPlusOperation.
             */
            public static CoroutineContext plus(CoroutineContext.Element self, CoroutineContext context) {
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(context, "context");
                return context != SchedulerHolder.EMPTY ? context.fold(self, ContextPlusOperation.INSTANCE) : self;
            }
        }
    }
}
