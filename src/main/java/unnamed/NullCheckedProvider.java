/*
 * Provider that returns a fresh ProvidedValue from each get call after a non-null check.
 * InstanceHolder creates one shared provider the first time it is accessed.
 */
package unnamed;

public final class NullCheckedProvider implements Provider {
    public static final class InstanceHolder {
        public static final NullCheckedProvider instance;

        static {
            instance = new NullCheckedProvider();
        }
    }

    @Override
    public Object get() {
        ProvidedValue instance = new ProvidedValue();
        Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
        return instance;
    }
}
