/*
 * Serializable File holder; its constructor ignores the name and description arguments.
 */
package unnamed;

import java.io.File;
import java.io.Serializable;

public class StoredFile implements Serializable {
    public File file;

    public StoredFile(String name, String description, File file) {
        this.file = file;
    }
}
