/*
 * Adds an int-to-int index resolution to a disposable queue source.
 */
package unnamed;

public interface IndexedSource<T> extends RxDisposable, QueueSource {
    int resolveIndex(int index);
}
