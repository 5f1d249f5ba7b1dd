/*
 * Wraps a stream and counts every byte read. Each read path funnels through countBytes, which
 * throws when the stream ends before expectedLength bytes have arrived.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An input stream that throws when the stream ends before the expected number of bytes was read.
 */
public final class ExpectedLengthInputStream extends FilterInputStream {
    public int bytesRead;
    public final long expectedLength;

    public ExpectedLengthInputStream(InputStream in, long expectedLength) {
        super(in);

        this.expectedLength = expectedLength;
    }

    /**
     * Verifies bytes read and returns read.
     *
     * @param read -1 if nothing was read, 0 or larger for read bytes.
     */
    public final int countBytes(int read) throws IOException {
        // Zero counts are added too and change nothing; only -1 triggers the length check. With
        // expectedLength 100 and 60 bytes read, end of stream leaves 40 outstanding and throws; at
        // 100 or more bytes read it just returns -1.
        if (read >= 0) {
            bytesRead += read;
        } else {
            long bytesLeft = expectedLength - bytesRead;
            if (bytesLeft > 0) {

                    StringBuilder sb = new StringBuilder();
                    sb.append("Failed to read all expected data")
                            .append(", expected: ")
                            .append(expectedLength)
                            .append(", but read: ")
                            .append(bytesRead);
                    throw new IOException(sb.toString());

            }
        }
        return read;
    }

    @Override
    public synchronized int available() throws IOException {
        return (int) Math.max(expectedLength - bytesRead, in.available());
    }

    @Override
    public synchronized int read() throws IOException {
        int read = super.read();
        // A successful single-byte read counts as 1, and end of stream passes -1 so the length
        // check still runs.
        countBytes(read >= 0 ? 1 : -1);
        return read;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        // Delegates to the three-argument read so the bytes are counted there exactly once.
        return read(buffer, 0, buffer.length);
    }

    @Override
    public synchronized int read(byte[] buffer, int offset, int byteCount) throws IOException {
        return countBytes(super.read(buffer, offset, byteCount));
    }
}
