/*
 * Runs Runnables on an Android Handler for a TaskScheduler. Direct schedule calls post a delayed
 * DelayedRunnable, while a worker sends Messages whose obj is the worker itself, so disposing the
 * worker withdraws all of its pending tasks at once. Every task is wrapped in DelayedRunnable,
 * which routes exceptions to CollectionUtils.onError and also serves as the disposable that
 * removes its own callback.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

public final class HandlerScheduler extends TaskScheduler {
    
    public final Handler handler;
    
    /**
     * When true, worker messages are marked asynchronous so the Looper does not hold them behind
     * synchronization barriers.
     */
    public final boolean async;

    public HandlerScheduler(Handler handler, boolean async) {
        this.handler = handler;
        this.async = async;
    }

    @Override
    public TaskScheduler.Worker createWorker() {
        return new HandlerWorker(this.handler, this.async);
    }

    @Override
    public RxDisposable schedule(Runnable runnable, long delay, TimeUnit timeUnit) {
        if (runnable == null) {
            throw new NullPointerException("run == null");
        }
        if (timeUnit == null) {
            throw new NullPointerException("unit == null");
        }
        ObjectChecks.requireNonNull(runnable, "run is null");
        DelayedRunnable delayedRunnable = new DelayedRunnable(this.handler, runnable);
        // The delay is converted to milliseconds, e.g. 2 seconds becomes 2000.
        this.handler.postDelayed(delayedRunnable, timeUnit.toMillis(delay));
        return delayedRunnable;
    }

    public static final class DelayedRunnable implements Runnable, RxDisposable {

        public final Handler handler;

        public final Runnable runnable;

        public DelayedRunnable(Handler handler, Runnable runnable) {
            this.handler = handler;
            this.runnable = runnable;
        }

        @Override
        public void dispose() {
            // Removes this wrapper from the handler's queue; once it has already run this has no
            // effect.
            this.handler.removeCallbacks(this);
        }

        @Override
        public void run() {
            try {
                this.runnable.run();
            } catch (Throwable th) {
                CollectionUtils.onError(th);
            }
        }
    }

    public static final class HandlerWorker extends TaskScheduler.Worker {

        public final Handler handler;

        public final boolean async;

        /**
         * Volatile so a dispose on one thread is seen by schedule running on another.
         */
        public volatile boolean disposed;

        public HandlerWorker(Handler handler, boolean async) {
            this.handler = handler;
            this.async = async;
        }

        @Override
        public void dispose() {
            this.disposed = true;
            // Removes every callback and message whose obj is this worker, which is why schedule
            // sets messageObtain.obj to this.
            this.handler.removeCallbacksAndMessages(this);
        }

        @SuppressLint({"NewApi"})
        @Override
        public RxDisposable schedule(Runnable runnable, long delay, TimeUnit timeUnit) {
            EmptyQueue emptyQueue = EmptyQueue.INSTANCE;
            if (runnable == null) {
                throw new NullPointerException("run == null");
            }
            if (timeUnit == null) {
                throw new NullPointerException("unit == null");
            }
            // A disposed worker queues nothing and returns the shared EmptyQueue disposable.
            if (this.disposed) {
                return emptyQueue;
            }
            ObjectChecks.requireNonNull(runnable, "run is null");
            DelayedRunnable delayedRunnable = new DelayedRunnable(this.handler, runnable);
            // Message.obtain with a Runnable makes the handler run delayedRunnable as the
            // message's callback.
            Message messageObtain = Message.obtain(this.handler, delayedRunnable);
            messageObtain.obj = this;
            if (this.async) {
                messageObtain.setAsynchronous(true);
            }
            this.handler.sendMessageDelayed(messageObtain, timeUnit.toMillis(delay));
            // Checks again after sending to cover a dispose that ran between the first check and
            // the send, withdrawing the task just queued.
            if (this.disposed) {
                this.handler.removeCallbacks(delayedRunnable);
                return emptyQueue;
            }
            return delayedRunnable;
        }
    }
}
