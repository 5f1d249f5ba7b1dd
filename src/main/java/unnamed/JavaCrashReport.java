/*
 * Wraps one crash report file with its custom parameters, exposing the file, its name and an
 * identifier taken from the name, and deleting the file on remove().
 */
package unnamed;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class JavaCrashReport implements CrashReport {
  public final Map<String, String> customParams;
  public final File file;
  public final File[] files;

  public JavaCrashReport(File file, Map<String, String> customParams) {
    this.file = file;
    this.files = new File[]{file};
    // The map is copied, so later changes to the caller's map don't reach the report;
    // getCustomParams hands out a read-only view of this copy.
    this.customParams = new HashMap<>(customParams);
  }

  @Override
  public String getIdentifier() {
    String name = this.getFileName();
    // The file name must contain character code 46; otherwise lastIndexOf returns -1 and substring
    // throws StringIndexOutOfBoundsException.
    return name.substring(0, name.lastIndexOf(46));
  }

  @Override
  public Map<String, String> getCustomParams() {
    return Collections.unmodifiableMap(this.customParams);
  }

  @Override
  public File[] getFiles() {
    return this.files;
  }

  @Override
  public File getFile() {
    return this.file;
  }

  @Override
  public ReportType getType() {
    return ReportType.JAVA;
  }

  @Override
  public String getFileName() {
    return this.file.getName();
  }

  @Override
  public void remove() {
    StringBuilder message = StringHelpers.newBuilderOf("Removing report at ");
    message.append(this.file.getPath());
    Logger5.instance.log(message.toString());
    this.file.delete();
  }
}
