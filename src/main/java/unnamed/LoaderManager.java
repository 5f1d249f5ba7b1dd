package unnamed;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * Manages loaders bound to a lifecycle owner and its view model store.
 */
public abstract class LoaderManager {
  /**
   * Declares no methods here.
   */
  public interface LoaderCallbacks<D> {
  }

  /**
   * Perform a dump of the internal state of the active loaders.
   */
  @Deprecated
  public abstract void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);

  /**
   * Returns a new {@link LoaderManager} associated with the given owner.
   */
  public static <T extends ServiceSocketProvider & ViewModelStoreOwner> LoaderManager getInstance(T lifecycleOwner) {
    // Each call creates a new manager; the owner supplies both its own role and its
    // ViewModelStore.
    return new LoaderManagerImpl(lifecycleOwner, lifecycleOwner.getViewModelStore());
  }
}
