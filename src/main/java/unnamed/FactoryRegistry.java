/*
 * Holds a map from data classes to holder factories, plus a fallback factory that wraps any object
 * in a ValueHolder.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class FactoryRegistry {

    public static final Holder.Factory<?> DEFAULT_FACTORY = new Holder.Factory<Object>() {
        @Override
        public Class<Object> dataClass() {
            // The fallback serves every type, so it names no data class, and asking for one fails.
            throw new UnsupportedOperationException("Not implemented");
        }

        @Override
        public Holder<Object> create(Object object) {
            return new ValueHolder(object);
        }
    };

    public final Map<Class<?>, Holder.Factory<?>> factories = new HashMap<>();

    public static final class ValueHolder implements Holder<Object> {
        public final Object value;

        public ValueHolder(Object value) {
            this.value = value;
        }

        @Override
        public void release() {
        }

        @Override
        public Object getValue() {
            return this.value;
        }
    }
}
