/*
 * A ByteArrayOutputStream that takes its buffers from a Volley ByteArrayPool and returns them when
 * a buffer is replaced or the stream is closed. Each write first calls ensureCapacity, which swaps
 * in a pooled buffer twice the size needed.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PooledByteArrayStream extends ByteArrayOutputStream {

  public final com.android.volley.toolbox.ByteArrayPool bufferPool;

  public PooledByteArrayStream(com.android.volley.toolbox.ByteArrayPool bufferPool, int initialSize) {
    this.bufferPool = bufferPool;
    // At least 256 bytes are requested, even for smaller initial sizes.
    buf = bufferPool.getBuf(Math.max(initialSize, 256));
  }

  public final void ensureCapacity(int sizeOfWrite) {
    if (count + sizeOfWrite <= buf.length) {
      return;
    }
    byte[] oldBuf = buf;
    // For example, count 100 and a 200-byte write against a 256-byte buffer request 600 bytes from
    // the pool.
    byte[] newBuf = bufferPool.getBuf((count + sizeOfWrite) * 2);
    System.arraycopy(oldBuf, 0, newBuf, 0, count);
    bufferPool.returnBuf(oldBuf);
    buf = newBuf;
  }

  @Override
  public void close() throws IOException {
    bufferPool.returnBuf(buf);
    buf = null;
    super.close();
  }

  @Override
  public void finalize() {
    bufferPool.returnBuf(buf);
  }

  @Override
  public synchronized void write(byte[] bytes, int offset, int length) {
    ensureCapacity(length);
    super.write(bytes, offset, length);
  }

  @Override
  public synchronized void write(int oneByte) {
    ensureCapacity(1);
    super.write(oneByte);
  }

}
