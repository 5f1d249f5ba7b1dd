package unnamed;

public interface Transformer<T, Y> {
    /**
     * Returns a loader from T to Y, built with the given factory.
     */
    ModelLoader<T, Y> transform(MultiModelLoaderFactory multiFactory);
}
