package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public class ConcurrentHashMapConstructor implements ObjectConstructor {
    public ConcurrentHashMapConstructor(InstanceFactory instanceFactory) {

    }

    /**
     * Each call returns a new, empty map. Results never share state.
     */
    @Override
    public Object construct() {
        return new ConcurrentHashMap<>();
    }
}
