/*
 * Maps a source sequence lazily. Each iterator draws from a fresh iterator of the source and
 * applies the transformer to every element as next() is called.
 */
package unnamed;

import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import java.util.Iterator;

public final class TransformingSequence<T, R> implements ElementIterable<R> {
    public final ElementIterable<T> sequence;
    public final Function1<T, R> transformer;

    public TransformingSequence(ElementIterable<? extends T> elementIterable, Function1<? super T, ? extends R> transformer) {
        Intrinsics.checkNotNullParameter(elementIterable, "sequence");
        Intrinsics.checkNotNullParameter(transformer, "transformer");
        // The casts only narrow the wildcard types and do not check elements. A mismatch would
        // surface inside the transformer call.
        this.sequence = (ElementIterable<T>) elementIterable;
        this.transformer = (Function1<T, R>) transformer;
    }

    public Iterator<R> iterator() {
        class TransformingIterator implements Iterator<R>, KMappedMarker {
            private final Iterator<T> source;

            TransformingIterator() {
                // Each call to iterator() starts a new pass over the source, so the sequence can
                // be walked as often as the source allows.
                this.source = TransformingSequence.this.sequence.iterator();
            }

            public boolean hasNext() {
                // Checking hasNext never invokes the transformer.
                return this.source.hasNext();
            }

            public R next() {
                // The transformer runs once per next() call and the result is not cached, so
                // walking the sequence twice transforms each element twice.
                return TransformingSequence.this.transformer.invoke(this.source.next());
            }

            public void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        }

        return new TransformingIterator();
    }
}
