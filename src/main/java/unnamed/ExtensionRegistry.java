/*
 * Holds protobuf-lite extensions in a map keyed by ObjectIntKey, which pairs an object, compared
 * by identity, with a field number. When instance is null, getInstance sets it to the shared EMPTY
 * registry, whose map is immutable.
 */
package unnamed;
import com.google.protobuf.GeneratedMessageLite;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Registry of extensions keyed by an object and a field number. */
public class ExtensionRegistry {

    // The empty registry (i.e. the one that contains no extensions).
    public static final ExtensionRegistry EMPTY = new ExtensionRegistry(true);

    /**
     * Both hashCode and equals use object identity, so two equal but distinct objects with the
     * same field give different keys.
     */
    public static final class ObjectIntKey {
        public ObjectIntKey(Object object, int field) {
            this.object = object;
            this.field = field;
        }

        public final Object object;
        public final int field;

        @Override
        public final int hashCode() {
            // The hash is the identity hash times 65535 plus the field, and int overflow simply
            // wraps; for example, identity hash 2 and field 3 give 131073.
            return System.identityHashCode(object) * ((1<<16) - 1) + field;
        }

        @Override
        public final boolean equals(Object obj) {
            if (!(obj instanceof ObjectIntKey)) {
                return false;
            }
            ObjectIntKey other = (ObjectIntKey)obj;
            return (object == other.object && field == other.field);
        }
    }

    public volatile static ExtensionRegistry extensionInstance = null;
    public volatile static ExtensionRegistry instance = null;

    public final Map<ObjectIntKey, GeneratedMessageLite.GeneratedExtension<?, ?>>
        extensionsByKey;

    public ExtensionRegistry() {
        extensionsByKey = new HashMap<>();
    }

    public static ExtensionRegistry getInstance() {
        ExtensionRegistry registry = instance;
        if(registry == null) {
            synchronized (ExtensionRegistry.class) {
                // The value is read again under the lock, so a thread that lost the race returns
                // the registry the winner published instead of writing its own.
                registry = instance;
                if (registry == null) {
                    registry = EMPTY;
                    instance = registry;
                }
            }
        }
        return registry;
    }

    public ExtensionRegistry(boolean empty) {
        // The boolean is ignored. The map is Collections.emptyMap(), so any put on a registry
        // built this way throws UnsupportedOperationException.
        extensionsByKey = Collections.emptyMap();
    }
}
