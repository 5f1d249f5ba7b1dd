/*
 * Wraps a stream and, once mark(n) is called, lets at most n further bytes be read or skipped
 * until reset() lifts the cap. The limit field counts down: clampToLimit trims each request, and
 * consume subtracts what the wrapped stream actually delivered. Without a mark, every call passes
 * straight through.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class LimitedInputStream extends FilterInputStream {
    // -2147483648 means that no limit is set
    public int limit;

    public LimitedInputStream(InputStream stream) {
        super(stream);
        this.limit = -2147483648;
    }

    /**
     * With a limit of 10 and 64 requested, this gives 10; a used-up limit of 0 gives -1, which the
     * callers treat as end of stream.
     */
    public final long clampToLimit(long requested) {
        int current = this.limit;
        if (current == 0) {
            return -1;
        }

        if (current == -2147483648) {
            return requested;
        }

        if (requested <= current) {
            return requested;
        }

        return current;
    }

    @Override
    public int available() throws IOException {
        int available;
        int current = this.limit;
        if (current == -2147483648) {
            available = super.available();
        } else {
            available = Math.min(current, super.available());
        }

        return available;
    }

    public final void consume(long count) {
        int current = this.limit;
        // A count of -1, the wrapped stream's end-of-stream result, leaves the limit unchanged.
        if (current != -2147483648 && count != -1) {
            this.limit = (int) (((long) current) - count);
        }
    }

    @Override
    public synchronized void mark(int readLimit) {
        super.mark(readLimit);
        this.limit = readLimit;
    }

    @Override
    public int read() throws IOException {
        long allowed = this.clampToLimit(1);
        if (allowed == -1) {
            return -1;
        }

        int value = super.read();
        this.consume(1);
        return value;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        long allowed = this.clampToLimit(((long) length));
        if (allowed == -1) {
            return -1;
        }

        offset = super.read(buffer, offset, ((int) allowed));
        this.consume(((long) offset));
        return offset;
    }

    @Override
    public synchronized void reset() throws IOException {
        super.reset();
        this.limit = -2147483648;
    }

    @Override
    public long skip(long count) throws IOException {
        long allowed = this.clampToLimit(count);
        if (allowed == -1) {
            // skip reports a byte count, so a used-up limit yields 0 rather than -1.
            return 0;
        }

        allowed = super.skip(allowed);
        this.consume(allowed);
        return allowed;
    }
}
