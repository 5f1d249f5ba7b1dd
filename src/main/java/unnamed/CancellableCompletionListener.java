/*
 * Forwards a finished task to a CancelNotifier on the given executor, unless cancel() has cleared
 * the listener first. The listener reference is read and cleared only under lock.
 */
package unnamed;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

public final class CancellableCompletionListener<TResult> implements CompleteListener<TResult> {

   public final Executor executor;
   @GuardedBy("mLock")
   public CancelListener listener;
   public final Object lock = new Object();

   public CancellableCompletionListener(Executor executor, CancelListener listener) {
      this.executor = executor;
      this.listener = listener;
   }

   @Override
   public final void cancel() {
      synchronized (this.lock) {
         this.listener = null;
      }
   }

   @Override
   public final void onComplete(tk2 task) {
      // Only tasks whose d flag is set are forwarded; the lock is released before execute, so the
      // notifier runs on the executor outside the lock.
      if (((tl2) task).d) {
         synchronized (this.lock) {
            if (this.listener == null) {
               return;
            }
         }
         this.executor.execute(new CancelNotifier(this));
      }
   }
}
