/*
 * Names a file inside a FileDirectory and creates it empty on demand, logging instead of throwing
 * on I/O failure.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

public class MarkerFile {
   public final FileDirectory directory;
   public final String fileName;

   public MarkerFile(String fileName, FileDirectory directory) {
      this.fileName = fileName;
      this.directory = directory;
   }

   public boolean create() {
      try {
         // Returns false if the file already exists.
         return this.getFile().createNewFile();
      } catch (IOException e) {
         Logger5.instance.e(StringHelpers.newBuilderOf("Error creating marker: ").append(this.fileName).toString(), e);
         return false;
      }
   }

   public final File getFile() {
      // The path is resolved again on each call from the directory's current location.
      return new File(this.directory.getDirectory(), this.fileName);
   }
}
