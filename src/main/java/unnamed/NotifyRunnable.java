/*
 * Delivers a Result to the holder's listener while holding holder.lock, so the null check and the
 * call happen under one lock; a null listener drops the result.
 */
package unnamed;

public final class NotifyRunnable implements Runnable {
  public final ResultDispatcher.ResultHolder holder;
  public final Result result;

  public NotifyRunnable(ResultDispatcher.ResultHolder resultHolder, Result result) {
    holder = resultHolder;
    this.result = result;
  }

  @Override
  public final void run() {
    synchronized (holder.lock) {
      if (holder.listener != null) {
        holder.listener.onResult(result);
      }

    }
  }

}
