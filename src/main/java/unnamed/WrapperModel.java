/*
 * Chart object whose map form holds the wrapper id and, only when set, the main name. setMainName
 * marks the object changed and then notifies its observers.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class WrapperModel extends ChartObject {

    public String mainName;

    @Override
    public Map toMap() {
        HashMap hashMap = new HashMap<String, Object>();
        hashMap.put("_wrapperID", wrapperId);
        if (mainName != null) {
            hashMap.put("main", mainName);
        }
        return hashMap;
    }

    public void setMainName(String mainName) {
        this.mainName = mainName;
        setChanged();
        notifyObservers();
    }
}
