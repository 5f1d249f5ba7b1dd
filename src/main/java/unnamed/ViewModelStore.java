/*
 * Holds view-model stores by key and tears them all down in a single pass.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ViewModelStore {
    public final HashMap<String, CloseableStore> viewModels = new HashMap<>();


    public final void clearAll() {
        // Each store is flagged cleared before its tags are closed and onCleared runs.
        for (CloseableStore viewModel : viewModels.values()) {
            viewModel.cleared = true;
            Map<String, Object> tags = viewModel.tags;
            if (tags != null) {
                // Tags close while the tags map's lock is held; an IOException from any close is
                // rethrown unchecked, stopping the loop so later stores are not cleared and the
                // map is not emptied.
                synchronized (tags) {
                    for (Object tag : viewModel.tags.values()) {
                        if (tag instanceof Closeable) {
                            try {
                                ((Closeable) tag).close();
                            } catch (IOException e) {
                                throw new RuntimeException(e);
                            }
                        }
                    }
                }
            }
            viewModel.onCleared();
        }
        // Entries are removed only after every store has finished clearing.
        viewModels.clear();
    }
}
