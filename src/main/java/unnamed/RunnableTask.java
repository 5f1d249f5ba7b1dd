/*
 * Adapts a PendingTask to Runnable, so execute runs on whichever thread calls run.
 */
package unnamed;

public class RunnableTask implements Runnable {
    public final PendingTask target;

    public RunnableTask(PendingTask target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.execute();
    }
}
