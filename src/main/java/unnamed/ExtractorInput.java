package unnamed;

import java.io.EOFException;
import java.util.Arrays;

/** Provides buffered reading from a {@link DataSource2}. */
public final class ExtractorInput {

    /**
     * Compaction reallocates when free space would exceed this. Growth never leaves more than this
     * much beyond the required length.
     */
    private static final int PEEK_MAX_FREE_SPACE = 524288;
    /**
     * Initial capacity, and the free space kept after a shrink.
     */
    private static final int PEEK_MIN_FREE_SPACE_AFTER_RESIZE = 65536;
    /**
     * Scratch size, so skipFully reads from the source at most 4096 bytes per call.
     */
    private static final int PEEK_READ_LENGTH = 4096;

    public final DataSource2 dataSource;
    public final long streamLength;

    /**
     * Stream offset of peekBuffer[0]. Bytes before peekBufferPosition have been peeked past; bytes
     * from there up to peekBufferLength are buffered.
     */
    public long streamPosition;
    public byte[] peekBuffer;
    public int peekBufferLength;
    public int peekBufferPosition;
    public final byte[] scratchSpace;

    /**
     * @param dataSource The wrapped {@link DataSource2}.
     * @param position The initial position in the stream.
     * @param length The length of the stream.
     */
    public ExtractorInput(DataSource2 dataSource, long position, long length) {
        this.dataSource = dataSource;
        streamPosition = position;
        streamLength = length;
        peekBuffer = new byte[PEEK_MIN_FREE_SPACE_AFTER_RESIZE];
        scratchSpace = new byte[PEEK_READ_LENGTH];
    }

    /**
     * Returns the current offset in bytes.
     *
     * @return The current position in the stream (bytes).
     */
    public long getPosition() {
        return streamPosition + peekBufferPosition;
    }

    /**
     * Reads up to {@code length} bytes, taking them from the peek buffer first and from the
     * {@link #dataSource} only if the peek buffer is empty.
     *
     * @param target A target array into which data should be written.
     * @param offset The offset into the target array at which to write.
     * @param length The maximum number of bytes to read.
     * @return The number of bytes actually read, or -1 if the input has ended.
     */
    public int read(byte[] target, int offset, int length) {
        int bytesRead = 0;
        // When buffered bytes exist, only they are returned. The source is read only when the peek
        // buffer gave nothing, so one call never mixes both.
        if (peekBufferLength != 0) {
            bytesRead = Math.min(peekBufferLength, length);
            System.arraycopy(peekBuffer, 0, target, offset, bytesRead);
            compactPeekBuffer(bytesRead);
        }
        if (bytesRead == 0) {
            bytesRead = readFromSource(target, offset, length, 0, true);
        }
        commitBytesRead(bytesRead);
        return bytesRead;
    }

    /**
     * Makes {@code length} bytes available in the peek buffer and copies them into the target.
     *
     * @return Whether the bytes were available.
     */
    public boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput) {
        boolean readFully = ensureAvailable(length, allowEndOfInput);
        if (!readFully) {
            return false;
        }
        // ensureAvailable has already moved peekBufferPosition past these bytes, so they start
        // length before it. streamPosition is left alone, but getPosition still advances.
        System.arraycopy(peekBuffer, peekBufferPosition - length, target, offset, length);
        return true;
    }

    /**
     * Reads {@code length} bytes from the peek buffer into a target byte[] at a specified offset.
     * If fewer than {@code length} bytes are available in the peek buffer, the remaining number of
     * bytes are read from the {@link #dataSource} to the target array.
     *
     * @param target A target array into which data should be written.
     * @param offset The offset into the target array at which to write.
     * @param length The number of bytes to read.
     * @param allowEndOfInput True if encountering the end of the input having read no data is
     *     allowed, and should result in {@code false} being returned. False if the end of the
     *     input should be treated as an error.
     * @return Whether the read was successful.
     */
    public boolean readFullyOptional(byte[] target, int offset, int length, boolean allowEndOfInput) {
        int bytesRead = 0;
        if (peekBufferLength != 0) {
            bytesRead = Math.min(peekBufferLength, length);
            System.arraycopy(peekBuffer, 0, target, offset, bytesRead);
            compactPeekBuffer(bytesRead);
        }
        // Once any byte has been taken, an end of input throws EOFException even when
        // allowEndOfInput is true. False comes back only when nothing at all was read.
        while (bytesRead < length && bytesRead != -1) {
            bytesRead = readFromSource(target, offset, length, bytesRead, allowEndOfInput);
        }
        commitBytesRead(bytesRead);
        return bytesRead != -1;
    }

    /**
     * Skips {@code length} bytes, taking them from the peek buffer first and reading the rest
     * from the {@link #dataSource} into the scratch buffer.
     */
    public void skipFully(int length) {
        int bytesSkipped = Math.min(peekBufferLength, length);
        compactPeekBuffer(bytesSkipped);
        while (bytesSkipped < length && bytesSkipped != -1) {
            // Caps each request so that length minus bytesSkipped never exceeds the scratch size.
            // Skipping 10000 bytes with nothing buffered asks for at most 4096, 4096, then 1808.
            int readLength = Math.min(length, scratchSpace.length + bytesSkipped);
            // the negative offset makes each read land at the start of the scratch buffer
            bytesSkipped = readFromSource(scratchSpace, -bytesSkipped, readLength, bytesSkipped, false);
        }
        commitBytesRead(bytesSkipped);
    }

    /**
     * Ensures that {@code length} bytes are available in the peek buffer from the current peek
     * position, growing the buffer and reading from the {@link #dataSource} if necessary, and
     * advances the peek position by {@code length}.
     *
     * @param length The total number of bytes to make available.
     * @param allowEndOfInput True if encountering the end of the input having read no data is
     *     allowed, and should result in {@code false} being returned. False if the end of the
     *     input should be treated as an error.
     * @return Whether the bytes are available.
     */
    public boolean ensureAvailable(int length, boolean allowEndOfInput) {
        int requiredLength = peekBufferPosition + length;
        if (requiredLength > peekBuffer.length) {
            // Example: with the initial 65536-byte buffer, peekBufferPosition 60000 and length
            // 10000, requiredLength is 70000. Doubling gives 131072, weighed against the bounds
            // 135536 and 594288.
            int newPeekCapacity = Utils.constrainValue(
                    peekBuffer.length * 2,
                    PEEK_MIN_FREE_SPACE_AFTER_RESIZE + requiredLength,
                    requiredLength + PEEK_MAX_FREE_SPACE);
            peekBuffer = Arrays.copyOf(peekBuffer, newPeekCapacity);
        }
        int remainingBytes = length;
        // Bytes already buffered past the peek position count toward length, so only the shortfall
        // is read.
        int bytesPeeked = peekBufferLength - peekBufferPosition;
        while (bytesPeeked < remainingBytes) {
            bytesPeeked = readFromSource(peekBuffer, peekBufferPosition, remainingBytes, bytesPeeked,
                    allowEndOfInput);
            // -1 only comes back when no byte was buffered past the position, and the peek
            // position is then left where it was.
            if (bytesPeeked == -1) {
                return false;
            }
            // Updated after each partial read, so bytes already fetched stay buffered if a later
            // read throws.
            peekBufferLength = peekBufferPosition + bytesPeeked;
        }
        peekBufferPosition += length;
        return true;
    }

    /**
     * Reads from the {@link #dataSource} into {@code target}, continuing after
     * {@code bytesAlreadyRead} bytes.
     *
     * @return The total number of bytes read so far, or -1 if the input ended before any byte
     *     was read and {@code allowEndOfInput} is true.
     */
    public final int readFromSource(
            byte[] target, int offset, int length, int bytesAlreadyRead, boolean allowEndOfInput) {
        try {
            // Checks for interruption before each source read. Thread.interrupted() clears the
            // flag, so the exception is the only signal left.
            if (Thread.interrupted()) {
                throw new InterruptedException();
            }
            int bytesRead =
                    dataSource.read(target, offset + bytesAlreadyRead, length - bytesAlreadyRead);
            if (bytesRead == -1) {
                if (bytesAlreadyRead == 0 && allowEndOfInput) {
                    return -1;
                }
                throw new EOFException();
            }

            return bytesAlreadyRead + bytesRead;
        } catch (Throwable e) {
            // Rethrows checked exceptions such as EOFException and InterruptedException unchanged,
            // without wrapping or declaring them.
            throw sneakyThrow(e);
        }
    }

    /**
     * Updates {@link #streamPosition} to reflect a number of bytes that were just read.
     */
    public final void commitBytesRead(int bytesRead) {
        // -1 marks end of input and leaves the position unchanged.
        if (bytesRead != -1) {
            streamPosition += bytesRead;
        }
    }

    /**
     * Removes {@code length} bytes from the beginning of the peek buffer, shifting remaining data
     * (if any) to the left, and reducing {@link #peekBufferLength} appropriately.
     */
    public final void compactPeekBuffer(int length) {
        peekBufferLength -= length;
        peekBufferPosition = 0;
        // Shrinks only when the remainder is more than 512 KiB below capacity. A 600000-byte
        // buffer keeping 50000 bytes is replaced by one of 115536.
        byte[] newPeekBuffer =
                peekBufferLength < peekBuffer.length - PEEK_MAX_FREE_SPACE
                        ? new byte[peekBufferLength + PEEK_MIN_FREE_SPACE_AFTER_RESIZE]
                        : peekBuffer;
        // Copy in any remaining data.
        System.arraycopy(peekBuffer, length, newPeekBuffer, 0, peekBufferLength);
        peekBuffer = newPeekBuffer;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
