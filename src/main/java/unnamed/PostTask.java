/*
 * When run, posts a PostTaskRunnable wrapping this task to the scheduler reached through
 * owner.owner, carrying its startMillis and endMillis along.
 */
package unnamed;

public final class PostTask implements Runnable {
    public final CallbackCanceller owner;
    public long startMillis;
    public long endMillis;

    public PostTask(CallbackCanceller owner, long startMillis, long endMillis) {
        super();
        this.owner = owner;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }

    @Override
    public final void run() {
        this.owner.owner.getScheduler().post(new PostTaskRunnable(this));
    }
}
