/*
 * When run, resumes the stored call with a failure built from the stored exception, on whichever
 * thread executes this runnable.
 */
package unnamed;

public final class ExceptionSetter implements Runnable {
  public final SuspendedCall task;
  public final Exception exception;
  
  @Override
  public final void run() {
    CollectionUtils.resolve(task).resume(CollectionUtils.createFailure(exception));
  }

  public ExceptionSetter(SuspendedCall paramTask, Exception paramException) {
    this.task = paramTask;
    this.exception = paramException;
  }
}
