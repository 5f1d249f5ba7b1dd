package unnamed;

/**
 * Receives the task once it has finished, whatever its outcome.
 */
public interface ResultCallback6<TResult> {
    void onComplete(Task<TResult> awaitResultTask);
}
