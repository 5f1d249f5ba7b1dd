/*
 * Each success, failure or cancellation increments its count under one lock and then checks
 * whether the three counts together reach taskCount. Only then is the shared TaskOutcome
 * completed. A failure outranks a cancellation, and only the most recent exception is kept as the
 * cause.
 */
package unnamed;

import java.util.concurrent.ExecutionException;

import javax.annotation.concurrent.GuardedBy;

/**
 * Counts the outcomes of several underlying tasks and completes the overall task
 * once all of them have finished.
 */
public final class TaskCountingListener implements SignInListener {

  public final int taskCount;
  public final Object lock = new Object();

  public final TaskOutcome<Void> taskCompletionSource;

  @GuardedBy("mLock")
  public int failureCount;

  @GuardedBy("mLock")
  public int successCount;

  @GuardedBy("mLock")
  public int cancelCount;

  @GuardedBy("mLock")
  public Exception exception;

  @GuardedBy("mLock")
  public boolean cancelled;

  public TaskCountingListener(
      int taskCount, TaskOutcome<Void> taskCompletionSource) {
    this.taskCount = taskCount;
    this.taskCompletionSource = taskCompletionSource;
  }

  @GuardedBy("mLock")
  public final void checkCompletion() {
    // The test is exact equality. With taskCount 3, two successes and one cancel complete the task
    // with setCanceled. A fourth callback makes the sum 4, which matches nothing, so the task is
    // not completed twice.
    if (successCount + failureCount + cancelCount == taskCount) {
      if (exception != null) {
        // The message counts failures only, for example "1 out of 3 underlying tasks failed".
        taskCompletionSource.setException(
            new ExecutionException(
                failureCount + " out of " + taskCount + " underlying tasks failed", exception));
      } else if (cancelled) {
        taskCompletionSource.setCanceled();
      } else {
        taskCompletionSource.setResult(null);
      }
    }
  }

  @Override
  public final void onCanceled() {
    synchronized (lock) {
      cancelCount++;
      cancelled = true;
      checkCompletion();
    }
  }

  @Override
  public final void onFailure(Exception e) {
    synchronized (lock) {
      failureCount++;
      exception = e;
      checkCompletion();
    }
  }

  @Override
  public final void onSuccess(Object result) {
    synchronized (lock) {
      successCount++;
      checkCompletion();
    }
  }
}
