/*
 * Continuation that ignores the value given to then and returns whatever PendingTask the stored
 * TaskSource yields on that call.
 */
package unnamed;

public class ChainedTaskStep implements Continuation2 {

    public final TaskSource source;

    public ChainedTaskStep(TaskRunner2 taskRunner, TaskSource source) {
        this.source = source;
    }

    @Override
    public PendingTask then(Object o) {
        return source.getTask();
    }

}
