package unnamed;
import com.google.firebase.inject.Provider;

public class LazyProvider<T> implements Provider<T> {
    /**
     * A private sentinel rather than null, so a provider that returns null is still cached.
     */
    public static final Object UNINITIALIZED = new Object();
    public volatile Object value = UNINITIALIZED;
    public volatile Provider<T> provider;

    public LazyProvider(Provider<T> provider) {
        this.provider = provider;
    }

    /**
     * Gets a lazy instance of the given type.  The instance will not be created until the first
     * time {@link #get()} is invoked.  Once created the instance is cached and the same instance
     * is always returned on subsequent calls of {@link #get()}.
     *
     * @return A lazy instance of the given type.
     */
    @Override
    public T get() {
        Object localValue = value;

        //noinspection ConstantConditions
        if (localValue == UNINITIALIZED) {
            // Double-checked locking. The volatile fields let other threads see the value once it
            // is stored.
            synchronized (this) {
                localValue = value;

                if (localValue == UNINITIALIZED) {
                    localValue = provider.get();
                    value = localValue;
                    // The provider is released after the first call and is never invoked again.
                    provider = null;
                }
            }
        }

        //noinspection unchecked
        return (T) localValue;
    }
}
