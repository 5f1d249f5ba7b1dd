package unnamed;

import java.security.MessageDigest;

/**
 * A set of option values, each identified by its {@link Option}, that is written into a cache key digest.
 */
public final class Options implements Key {
    public final CompactMap<Option<?>, Object> values = new HashCachingCompactMap<>();

    @Override
    public void update(MessageDigest messageDigest) {
        // Each entry feeds its option's cached key bytes and its value to that option's own
        // updater, so the digest changes with every stored value.
        for (int i = 0; i < values.size; i++) {
            Option<?> key = values.keyAt(i);

            Object value = values.valueAt(i);

            Option.Updater updater = key.updater;
            // Encode the option's key string once and cache it
            if (key.keyBytes == null) {
                key.keyBytes = key.key.getBytes(Key.CHARSET);
            }
            updater.update(key.keyBytes, value, messageDigest);
        }
    }


    /**
     * Get an option value if it exists, or return the default provided by the given {@link Option}.
     *
     * @param option The {@link Option} to use.
     * @param <T>    The type of the data stored by the given {@link Option}.
     */
    public <T> T get(Option<T> option) {
        // The index check tells an absent option from one stored with null: a stored null comes
        // back as null, and the default is used only when the key is missing.
        return values.indexOfKey(option) >= 0 ? (T) values.getOrDefault(option, null) : option.defaultValue;
    }

    public void putAll(Options other) {
        values.putAllFrom(other.values);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            // Equality and hash code depend only on the stored values, so two Options with the
            // same entries match as cache keys.
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{" + "values=" + values + '}';
    }
}
