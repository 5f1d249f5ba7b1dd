/*
 * Single-method interface for anything that can supply a ViewModelStore.
 */
package unnamed;

import androidx.lifecycle.ViewModelStore;

public interface ViewModelStoreProvider {
    ViewModelStore getViewModelStore();
}
