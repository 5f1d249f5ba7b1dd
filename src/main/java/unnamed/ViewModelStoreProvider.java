package unnamed;

/**
 * Implemented by owners that can hand out their ViewModelStore.
 */
public interface ViewModelStoreProvider {
    ViewModelStore getViewModelStore();
}
