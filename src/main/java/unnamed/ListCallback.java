/*
 * Callback that receives one group of Cue items as a list.
 */
package unnamed;

import java.util.List;

public interface ListCallback {

    void onItemsReceived(List<Cue> cuesGroup);
}
