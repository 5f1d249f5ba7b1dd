/*
 * A parameter map that starts out holding class "Chart" and method "redraw0".
 */
package unnamed;

import java.util.HashMap;

public class ChartRequestParams extends HashMap<String, Object> {
    public ChartRequestParams() {
        put("class", "Chart");
        put("method", "redraw0");
    }
}
