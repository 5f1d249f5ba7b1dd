/*
 * Adapts a Runnable to Callable: call runs the Runnable and returns null. The registry argument is
 * not kept.
 */
package unnamed;

import java.util.concurrent.Callable;

public class RunnableCallable implements Callable {

  public final Runnable task;

  public RunnableCallable(EventRegistry registry, Runnable runnable) {
    task = runnable;
  }

  @Override
  public Object call() {
    task.run();
    return null;
  }

}
