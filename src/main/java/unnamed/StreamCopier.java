package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class StreamCopier implements StreamOpener.ReadCallback {

  public final byte[] buffer;
  public final int[] position;

  public StreamCopier(StreamOwner owner, byte[] buffer, int[] position) {
    this.buffer = buffer;
    this.position = position;
  }

  @Override
  public void readInto(InputStream input, int size) throws IOException {
    // The input is closed even if read throws. position is a one-element array, so the caller sees
    // the advance by the bytes read.
    try {
      int total = 0;
      while (total < size) {
        int n = input.read(buffer, position[0] + total, size - total);
        if (n < 0) {
          break;
        }
        total += n;
      }
      position[0] += total;
    } finally {
      input.close();
    }
  }

}
