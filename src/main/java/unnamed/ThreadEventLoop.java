/*
 * Forwards a delayed task onto the shared DefaultLoop's time-ordered queue and wakes that loop's
 * thread when the task becomes the earliest one. The queue is created lazily by compare-and-set;
 * the task lock is taken before the queue lock, and the completion state is checked under both.
 * The outcome code 0, 1 or 2 picks the next step: wake, retry through DefaultLoop, or drop.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.util.concurrent.locks.LockSupport;

public abstract class ThreadEventLoop extends TaskLoop {
    public final void scheduleDelayedTask(long j, DelayedEventLoop.Task task) {
        boolean z = DebugFlags.ASSERTIONS_ENABLED;
        // Forwarding from DefaultLoop to itself would recurse through the retry path, so debug
        // builds reject it.
        if (z && this == DefaultLoop.INSTANCE) {
            throw new AssertionError();
        }
        DefaultLoop defaultLoop = DefaultLoop.INSTANCE;
        int i;
        if (defaultLoop._isCompleted == 0) {
            DelayedEventLoop.TaskQueue queue = (DelayedEventLoop.TaskQueue) defaultLoop._delayed;
            if (queue == null) {
                // Only one concurrent creator wins the compare-and-set; the field is read again so
                // every caller uses the winning queue.
                DelayedEventLoop.DELAYED_UPDATER.compareAndSet(defaultLoop, null, new DelayedEventLoop.TaskQueue(j));
                Object obj = defaultLoop._delayed;
                if (obj != null) {
                    queue = (DelayedEventLoop.TaskQueue) obj;
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
            synchronized (task) {
                // A task already disposed is dropped (code 2) without touching the queue.
                if (task.heap == ClosedMarker.DISPOSED) {
                    i = 2;
                } else {
                    synchronized (queue) {
                        DelayedEventLoop.Task first = queue.peek();
                        // Completion is checked again under the queue lock, since it may have been
                        // set after the first check.
                        if (defaultLoop._isCompleted != 0) {
                            i = 1;
                        } else {
                            if (first == null) {
                                queue.timeNow = j;
                            } else {
                                long minTime = first.nanoTime;
                                // Compared by subtraction so nanosecond values stay ordered across
                                // overflow. Example: timeNow 100, head due at 150, j of 120 gives
                                // minTime 120, so timeNow moves to 120.
                                if (minTime - j >= 0) {
                                    minTime = j;
                                }
                                // timeNow only moves forward.
                                if (minTime - queue.timeNow > 0) {
                                    queue.timeNow = minTime;
                                }
                            }
                            // A task due before timeNow is moved up to it: due at 110 with timeNow
                            // 120 becomes 120.
                            if (task.nanoTime - queue.timeNow < 0) {
                                task.nanoTime = queue.timeNow;
                            }
                            queue.add(task);
                            i = 0;
                        }
                    }
                }
            }
        } else {
            i = 1;
        }
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    throw new IllegalStateException("unexpected result".toString());
                }
                return;
            }
            // Code 1: the loop completed before the task could be queued, so the task goes to
            // DefaultLoop's own scheduleDelayedTask.
            defaultLoop.scheduleDelayedTask(j, task);
            return;
        }
        DelayedEventLoop.TaskQueue queue2 = (DelayedEventLoop.TaskQueue) defaultLoop._delayed;
        DelayedEventLoop.Task first2;
        if (queue2 != null) {
            synchronized (queue2) {
                first2 = queue2.peek();
            }
        } else {
            first2 = null;
        }
        // Only a new head changes when the loop must wake; a later task needs no wake-up.
        if (first2 == task) {
            Thread thread = defaultLoop.getThread();
            if (Thread.currentThread() != thread) {
                // The loop's own thread is not parked while it runs this, so unpark is skipped
                // there.
                LockSupport.unpark(thread);
            }
        }
    }

    public abstract Thread getThread();
}
