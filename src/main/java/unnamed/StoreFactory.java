package unnamed;

/**
 * Classes implementing {@link StoreFactory} provide new instances of {@link Cache2}s.
 */
public interface StoreFactory {
    /**
     * Creates a new {@link Cache2}.
     *
     * @param adapter the converter from the type of reference to bytes
     * @param <T> the type of reference
     * @return the new {@link Cache2}
     */
    <T> Cache2<T> create(String type, Class<T> clazz, Encoding encoding, Converter2<T, byte[]> adapter);

}
