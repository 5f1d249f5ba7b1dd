/*
 * Counts occurrences of ints in a map and reports every value that shares the highest count.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class FrequencyCounter {
    public final Map<Integer, Integer> frequencyMap = new HashMap();

    public void increment(int value) {
        Integer count = this.frequencyMap.get(value);
        Integer newCount = Integer.valueOf((count == null ? 0 : count.intValue()) + 1);
        this.frequencyMap.put(value, newCount);
    }

    public int[] mostFrequent() {
        // Counts are at least 1, so the first entry always replaces the -1 start. An empty counter
        // yields an empty array, and tied values come out in HashMap iteration order.
        int max = -1;
        ArrayList result = new ArrayList();
        for (Map.Entry<Integer, Integer> entry : this.frequencyMap.entrySet()) {
            if (entry.getValue().intValue() > max) {
                max = entry.getValue().intValue();
                result.clear();
                result.add(entry.getKey());
            } else if (entry.getValue().intValue() == max) {
                result.add(entry.getKey());
            }
        }
        return CollectionsKt.toIntArray(result);
    }
}
