/*
 * Runs one data delivery under a temporary thread name. The host's data observer receives the
 * buffer, and a true result resets the stream with CANCEL. The task id is then removed from the
 * host's pending set if the observer returned true or closeOnFinish is set.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.io.IOException;

public final class ThreadNamedTask implements Runnable {

    @Override
    public final void run() {
        String newName = this.threadName;
        Thread currentThread = Thread.currentThread();
        Intrinsics.checkNotNull(currentThread, "currentThread");
        String name = currentThread.getName();
        currentThread.setName(newName);
        try {
            boolean onData = this.host.dataObserver.onData(this.taskId, this.source, this.offset, this.closeOnFinish);
            if (onData) {
                this.host.writer.resetStream(this.taskId, ErrorCode.CANCEL);
            }
            if (onData || this.closeOnFinish) {
                // The removal holds the host's monitor while pendingTasks is changed.
                synchronized (this.host) {
                    this.host.pendingTasks.remove(this.taskId);
                }
            }
        } catch (IOException ignored) {
        } catch (Throwable error) {
            currentThread.setName(name);
            throw error;
        }
        currentThread.setName(name);
    }

    public ThreadNamedTask(String threadName, TransferHost transferHost, int taskId, DataBuffer buffer, int offset, boolean closeOnFinish) {
        this.threadName = threadName;
        this.host = transferHost;
        this.taskId = taskId;
        this.source = buffer;
        this.offset = offset;
        this.closeOnFinish = closeOnFinish;
    }

    public final String threadName;
    public final TransferHost host;
    public final int taskId;
    public final DataBuffer source;
    public final int offset;
    public final boolean closeOnFinish;
}
