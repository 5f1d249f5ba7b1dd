/*
 * A source that is always empty: poll returns null, isEmpty is always true, cancel and clear do
 * nothing, and offer always throws.
 */
package unnamed;

public enum EmptyQueue implements IndexedSource<Object> {
    INSTANCE, NEVER;

    @Override
    public boolean offer(Object element) {
        throw new UnsupportedOperationException("Should not be called!");
    }
    @Override
    public void cancel() { }
    @Override
    public void clear() { }
    /**
     * For example, id 7 gives 2 and id 5 gives 0.
     */
    @Override
    public int resolveIndex(int id) {
        // Only bit 2 of the requested mode is kept.
        return (id & 2);
    }
    @Override
    public boolean isEmpty() {
        return true;
    }
    @Override
    public Object poll() {
        return null;
    }
}
