package unnamed;
import com.bumptech.glide.load.Key;

import java.io.File;

/**
 * A {@link FileStore} implementation that doesn't cache anything.
 */
public class NullCacheListener implements FileStore { 

  /**
   * Always returns null, so every lookup is a miss.
   */
  @Override
  public File fileFor(Key key) {
    return null;
  }

  /**
   * The callback is never invoked.
   */
  @Override
  public void write(Key key, FileStore.Callback callback) {
    // Do nothing.
  }

}
