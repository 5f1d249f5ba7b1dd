/*
 * Chart object with an optional main string. toMap always writes the wrapper id and adds main only
 * when it is set, and setMain notifies observers on every change.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class WrapperModel2 extends ChartObject {
    public String main;

    @Override
    public Map toMap() {
        Map hashMap = new HashMap();
        hashMap.put("_wrapperID", this.wrapperId);
        if (this.main != null) {
            hashMap.put("main", this.main);
        }
        return hashMap;
    }

    public void setMain(String main) {
        this.main = main;
        setChanged();
        notifyObservers();
    }
}
