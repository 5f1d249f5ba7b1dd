package unnamed;

import java.io.File;

public interface FileStore {

    /**
     * Gives the file that holds the data for this key.
     */
    File fileFor(DataKey key);

    void write(
            DataKey key, Callback callback) ;

    public interface Listener {
    }

    public interface Callback {
    }
}
