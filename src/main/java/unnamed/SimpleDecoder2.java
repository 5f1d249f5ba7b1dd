/*
 * Runs decoding on its own thread, using fixed pools of input and output buffers shared with the
 * calling thread, and guards all shared state with one lock. The caller takes a free input with
 * dequeueInputBuffer, fills it and hands it back with queueInputBuffer. The decode thread pairs
 * each queued input with a free output, decodes outside the lock, queues the result and returns
 * the input to its pool, and the caller collects results with dequeueOutputBuffer. A decode error
 * is stored and rethrown by later caller calls. flush discards pending work, and release stops the
 * thread and waits for it to exit.
 */
package unnamed;

import java.util.ArrayDeque;

/**
 * Base class for {@link Decoder2}s that use their own decoding thread.
 */
public abstract class SimpleDecoder2<
        I extends Element,
        O extends DecoderOutputBuffer,
        E extends Exception>
        implements Decoder2 {

    /**
     * Used as a stack: slots 0 up to availableInputBufferCount hold free buffers, which are popped
     * by decrementing the count and pushed back at the count.
     */
    public final I[] availableInputBuffers;
    public final O[] availableOutputBuffers;

    public int availableInputBufferCount;
    public int availableOutputBufferCount;

    /**
     * Filled inputs waiting for the decode thread, in first-in, first-out order.
     */
    public final ArrayDeque<I> queuedInputBuffers;
    /**
     * Decoded outputs ready for the caller, kept in decode order.
     */
    public final ArrayDeque<O> queuedOutputBuffers;

    /**
     * The single buffer handed out by dequeueInputBuffer and not yet queued; at most one can be
     * out at a time.
     */
    public I inputBuffer;
    /**
     * Written by the decode thread and rethrown by every caller method through
     * maybeThrowException. Nothing in this class clears it.
     */
    public E exception;

    /**
     * Set by flush and consumed by the decode thread, which passes reset=true to the next decode
     * and drops an output that was mid-decode during the flush.
     */
    public boolean flushed;
    public boolean released;
    /**
     * Counts decode-only outputs dropped since the last delivered output. Two dropped outputs
     * followed by a normal one give that normal output a count of 2, then the count resets to 0.
     */
    public int skippedOutputBufferCount;

    /**
     * @param inputBuffers Array that is filled with newly created input buffers.
     * @param outputBuffers Array that is filled with newly created output buffers.
     */
    public SimpleDecoder2(I[] inputBuffers, O[] outputBuffers) {
        queuedInputBuffers = new ArrayDeque<>();
        queuedOutputBuffers = new ArrayDeque<>();
        this.availableInputBuffers = inputBuffers;
        // The passed arrays are filled completely, so every buffer starts out free.
        availableInputBufferCount = inputBuffers.length;
        for (int i = 0; i < availableInputBufferCount; i++) {
            availableInputBuffers[i] = (I) new InputBufferImpl();
        }
        this.availableOutputBuffers = outputBuffers;
        availableOutputBufferCount = outputBuffers.length;
        for (int i = 0; i < availableOutputBufferCount; i++) {
            availableOutputBuffers[i] = (O) new PooledResource((SimpleDecoderImpl) this);
        }

        // lock is a field initializer, so it already exists when the thread starts here, even
        // though it is declared below the constructor.
        decodeThread =
                new Thread() {
                    @Override
                    public void run() {
                        SimpleDecoder2.this.run();
                    }
                };
        decodeThread.start();
    }

    public final Object lock = new Object();

    public final Thread decodeThread;

    @Override
    public Object dequeueInputBuffer() throws E {
        synchronized (lock) {
            maybeThrowException();
            // A buffer already handed out must be queued before another is dequeued; otherwise the
            // state check fails.
            Preconditions.checkState(inputBuffer == null);
            // Returns null when every input is queued or being decoded.
            if (availableInputBufferCount == 0) {
                return null;
            }
            inputBuffer = availableInputBuffers[--availableInputBufferCount];
            return inputBuffer;
        }
    }

    @Override
    public void queueInputBuffer(Object input) throws E {
        I inputBuffer = (I) input;
        synchronized (lock) {
            maybeThrowException();
            // Only the buffer last returned by dequeueInputBuffer may be queued.
            Preconditions.checkArgument(inputBuffer == this.inputBuffer);
            queuedInputBuffers.addLast(inputBuffer);
            // This wakes the decode thread only when an output buffer is also free.
            maybeNotifyDecodeLoop();
            this.inputBuffer = null;
        }
    }

    @Override
    public Object dequeueOutputBuffer() throws E {
        synchronized (lock) {
            maybeThrowException();
            // Does not block: returns null when nothing has been decoded yet.
            return queuedOutputBuffers.isEmpty() ? null : queuedOutputBuffers.removeFirst();
        }
    }

    @Override
    public void release() {
        synchronized (lock) {
            // released is set and notified under the lock, so a waiting decode thread wakes, sees
            // the flag and returns false. join then waits for it to exit, and an interrupt during
            // the wait is re-asserted on the current thread.
            released = true;
            lock.notify();
        }
        try {
            decodeThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // Decoding thread.

    /**
     * Decodes the given input buffer into the given output buffer.
     *
     * @param inputBuffer The buffer to decode.
     * @param outputBuffer The buffer into which the decoded data is written.
     * @param reset Whether the decoder was flushed since the previous decode.
     * @return The decode error, or {@code null} if decoding was successful.
     */
    public abstract E decode(I inputBuffer, O outputBuffer, boolean reset);

    @SuppressWarnings("InfiniteLoopStatement")
    private void run() {
        try {
            // Ends when decodeLoop returns false, which happens on release or after a decode
            // error.
            while (decodeLoop()) {}
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    public final boolean decodeLoop() throws InterruptedException {
        I inputBuffer;
        O outputBuffer;
        boolean resetDecoder;
        synchronized (lock) {
            // Waiting in a loop copes with spurious wakeups; the thread sleeps until release or
            // until a queued input and a free output both exist.
            while (!released && !canDecodeBuffer()) {
                lock.wait();
            }
            if (released) {
                return false;
            }
            inputBuffer = queuedInputBuffers.removeFirst();
            outputBuffer = availableOutputBuffers[--availableOutputBufferCount];
            // flushed is read and cleared while still holding the lock, so reset is passed to only
            // one decode after each flush.
            resetDecoder = flushed;
            flushed = false;
        }

        if (inputBuffer.isEndOfStream()) {
            // End-of-stream flag.
            outputBuffer.addFlag(4);
        } else {
            if (inputBuffer.isDecodeOnly()) {
                // Decode-only flag.
                outputBuffer.addFlag(Integer.MIN_VALUE);
            }
            // decode runs outside the lock so the caller can keep queueing and dequeueing.
            // RuntimeException and OutOfMemoryError are wrapped in DecodeException and stored like
            // a returned error.
            try {
                exception = decode(inputBuffer, outputBuffer, resetDecoder);
            } catch (RuntimeException e) {
                exception = (E) new DecodeException("Unexpected decode error", e);
            } catch (OutOfMemoryError e) {
                exception = (E) new DecodeException("Unexpected decode error", e);
            }
            if (exception != null) {
                // Memory barrier to ensure that the decoder exception is visible from the playback thread.
                synchronized (lock) {}
                // Returning false ends the decode thread; the caller sees the error on its next
                // call.
                return false;
            }
        }

        synchronized (lock) {
            // A flush during decode makes this output stale, so it is released rather than
            // delivered.
            if (flushed) {
                outputBuffer.release();
            } else if (outputBuffer.isDecodeOnly()) {
                skippedOutputBufferCount++;
                outputBuffer.release();
            } else {
                outputBuffer.skippedOutputBufferCount = skippedOutputBufferCount;
                skippedOutputBufferCount = 0;
                queuedOutputBuffers.addLast(outputBuffer);
            }
            // The input goes back to the pool in every branch once decoding has finished.
            releaseInputBuffer(inputBuffer);
        }
        return true;
    }

    private boolean canDecodeBuffer() {
        // Decoding needs both a queued input and a free output.
        return !queuedInputBuffers.isEmpty() && availableOutputBufferCount > 0;
    }

    /**
     * Notify that the decoding loop that there is work to do.
     */
    public final void maybeNotifyDecodeLoop() {
        // A plain notify is enough because only the decode thread waits on lock.
        if (canDecodeBuffer()) {
            lock.notify();
        }
    }

    /**
     * Throws the pending decode error, if any.
     */
    public final void maybeThrowException() throws E {
        if (exception != null) {
            throw exception;
        }
    }

    public final void releaseInputBuffer(I inputBuffer) {
        // Callers must hold lock, and every caller here does. Clearing the buffer first means a
        // reused buffer starts empty.
        inputBuffer.clear();
        availableInputBuffers[availableInputBufferCount++] = inputBuffer;
    }

    /**
     * Flushes the decoder.
     */
    @Override
    public final void flush() {
        synchronized (lock) {
            // An output being decoded at this moment is not touched here; decodeLoop sees flushed
            // afterwards and releases it.
            flushed = true;
            skippedOutputBufferCount = 0;
            if (inputBuffer != null) {
                releaseInputBuffer(inputBuffer);
                inputBuffer = null;
            }
            while (!queuedInputBuffers.isEmpty()) {
                I inputBuffer = queuedInputBuffers.removeFirst();
                releaseInputBuffer(inputBuffer);
            }
            while (!queuedOutputBuffers.isEmpty()) {
                O outputBuffer = queuedOutputBuffers.removeFirst();
                outputBuffer.release();
            }
        }
    }
}
