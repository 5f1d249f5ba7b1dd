/*
 * Keeps two separate maps from qy keys to b00 values, one for shared and one for non-shared
 * entries, and chooses between them with a boolean.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class SubscriptionRegistry
{
    public final Map<qy, b00<?>> nonSharedMap;
    public final Map<qy, b00<?>> sharedMap;
    
    /**
     * true returns sharedMap and false returns nonSharedMap; the live map is returned, so callers
     * change the registry itself.
     */
    public final Map<qy, b00<?>> selectMap(final boolean b) {
        Map<qy, b00<?>> map;
        if (b) {
            map = this.sharedMap;
        }
        else {
            map = this.nonSharedMap;
        }
        return map;
    }
    
    public SubscriptionRegistry() {
        this.nonSharedMap = new HashMap<qy, b00<?>>();
        this.sharedMap = new HashMap<qy, b00<?>>();
    }
}
