package unnamed;

/**
 * Helper to raise a failure event if there is a registered failure listener for the task.
 */
public final class FailureDispatcher implements Runnable {
  public final ResultHolder listenerHolder;
  public final Task result;

  public FailureDispatcher(ResultHolder listenerHolder, Task result) {
    this.listenerHolder = listenerHolder;
    this.result = result;
  }

  @Override
  public final void run() {
    // Holding the lock keeps the listener from being cleared between the null check and the
    // onFailure call.
    synchronized (listenerHolder.lock) {
      if (listenerHolder.listener == null) {
        return;
      }
      listenerHolder.listener.onFailure(result.getException());
    }
  }
}
