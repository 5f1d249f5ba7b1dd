/*
 * Holds float arrays grouped first by an object key, then by a string name.
 */
package unnamed;

import java.util.HashMap;

public class FloatArrayCache {

    public HashMap<Object, HashMap<String, float[]>> arraysByKey;

    public FloatArrayCache() {
        this.arraysByKey = new HashMap<>();
    }

}
