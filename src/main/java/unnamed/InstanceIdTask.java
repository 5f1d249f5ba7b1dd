/*
 * Runs an asynchronous chain as a Callable: once task.gate.waitForReady() completes,
 * ChainedTaskStep runs on the given executor, followed by TaskContinuation, which receives the
 * app's API key. call returns null as soon as the chain is scheduled, without waiting for it. When
 * notifyOnSuccess is set, it also submits a SuccessNotifier to the notifier's worker straight
 * away.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

public class InstanceIdTask implements Callable {

  public final TaskRunner2 task;
  public final ExecutorService executorService;
  public final TaskSource taskSource;
  public final boolean notifyOnSuccess;
  public final TaskNotifier sender;

  public InstanceIdTask(TaskRunner2 taskRunner, ExecutorService executor, TaskSource taskSource, boolean notifyOnSuccess, TaskNotifier taskNotifier) {
    this.task = taskRunner;
    this.executorService = executor;
    this.taskSource = taskSource;
    this.notifyOnSuccess = notifyOnSuccess;
    this.sender = taskNotifier;
  }

  @Override
  public Object call() {
    TaskRunner2 task = this.task;
    ExecutorService executor = this.executorService;
    TaskSource taskSource = this.taskSource;
    task.app.checkState();
    String apiKey = task.app.options.apiKey;
    task.gate.waitForReady().then(executor, new ChainedTaskStep(task, taskSource))
              .then(executor, new TaskContinuation(task, apiKey, taskSource, executor));
    if (notifyOnSuccess) {
      TaskNotifier notifier = this.sender;
      TaskSource source = this.taskSource;
      TaskUtils.submit(notifier.worker, new SuccessNotifier(notifier, source));
    }

    return null;
  }

}
