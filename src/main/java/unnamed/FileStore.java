/*
 * Looks up a File for each Glide Key and writes a key through a Callback.
 */
package unnamed;
import com.bumptech.glide.load.Key;

import java.io.File;

public interface FileStore {

    File fileFor(Key key);

    void write(
            Key key, Callback callback) ;

    public interface Listener {
    }

    public interface Callback {
    }
}
