/*
 * Declares how media is pulled from a BufferedInputReader into an ExtractorOutput: sniff, read
 * with a seek holder, seek, release.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

public interface Extractor {

  void init(ExtractorOutput output);

  boolean sniff(BufferedInputReader input) throws EOFException;

  int read(BufferedInputReader input, PositionHolder seekPosition) throws IOException;

  void seek(long position, long timeUs);

  void release();
}
