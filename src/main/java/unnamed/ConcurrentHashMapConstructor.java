/*
 * Gson object constructor whose construct() returns a new, empty ConcurrentHashMap on each call,
 * for Gson to fill while deserializing a map.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public class ConcurrentHashMapConstructor implements com.google.gson.internal.ObjectConstructor {
    public ConcurrentHashMapConstructor(com.google.gson.internal.ConstructorConstructor instanceFactory) {

    }

    @Override
    public Object construct() {
        return new ConcurrentHashMap<>();
    }
}
