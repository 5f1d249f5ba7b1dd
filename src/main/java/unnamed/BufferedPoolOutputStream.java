/*
 * Buffers writes to a wrapped stream in a 65536-byte array borrowed from a ValueStore and hands
 * the array back on close. Small writes gather in the buffer, which is written out as soon as it
 * is full, so count stays below its length between calls. A write of at least a full buffer made
 * while the buffer is empty goes straight to the wrapped stream. After close the buffer is null,
 * so the stream must not be written again.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public final class BufferedPoolOutputStream extends OutputStream {
    public final OutputStream out;
    public byte[] buffer;
    public int count;
    public ValueStore pool;

    // 풀에서 빌린 버퍼로 출력 스트림을 감쌉니다.
    public BufferedPoolOutputStream(OutputStream out, ValueStore pool) {
        this.out = out;
        this.pool = pool;
        this.buffer = pool.getValueOrNull(65536, byte[].class);
    }

    @Override
    public void close() throws IOException {
        try {
            flush();
        } finally {
            out.close();
        }
        if (buffer != null) {
            pool.setValue(buffer);
            buffer = null;
        }
    }

    @Override
    public void flush() throws IOException {
        if (count > 0) {
            out.write(buffer, 0, count);
            count = 0;
        }
        out.flush();
    }

    @Override
    public void write(int oneByte) throws IOException {
        byte[] buf = buffer;
        int currentCount = count;
        // count is advanced before the store; the full-buffer check below writes the block out and
        // resets count to zero.
        count = currentCount + 1;
        buf[currentCount] = (byte) oneByte;

        if (count == buffer.length && count > 0) {
            out.write(buf, 0, count);
            count = 0;
        }
    }

    @Override
    public void write(byte[] buf) throws IOException {
        write(buf, 0, buf.length);
    }

    @Override
    public void write(byte[] buf, int off, int len) throws IOException {
        int written = 0;
        do {
            int remaining = len - written;
            int offset = off + written;
            // 버퍼가 비어 있고 남은 길이가 버퍼 길이 이상이면 버퍼를 거치지 않고 바로 씁니다.
            if (count == 0 && remaining >= buffer.length) {
                out.write(buf, offset, remaining);
                return;
            }
            int localBufferLength = buffer.length;
            // Example: buffer 65536, count 60000, len 10000: 5536 bytes fill the buffer, it is
            // written out, then the remaining 4464 are copied on the next pass.
            int copylen = Math.min(remaining, localBufferLength - count);
            System.arraycopy(buf, offset, this.buffer, this.count, copylen);
            int totalCount = count + copylen;
            count = totalCount;
            written += copylen;
            if (totalCount == buffer.length && totalCount > 0) {
                out.write(buffer, 0, totalCount);
                count = 0;
            }
        } while (written < len);
    }
}
