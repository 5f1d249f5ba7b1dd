/*
 * Returns the shared immutable empty map; the data source is ignored.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class MapUtils {

    public static Map emptyMap(DataSource2 dataSource) {
        return Collections.emptyMap();
    }
}
