/*
 * When run, it passes the task to owner.y and then to jf2.B, together with the stored priority,
 * delay and forced flag.
 */
package unnamed;

public final class DeferredTaskRunnable implements Runnable {
    public final k82 task;
    public final jf2 owner;
    public final int priority;
    public final long delayMillis;
    public final boolean isForced;

    public DeferredTaskRunnable(jf2 owner, k82 task, int priority, long delayMillis, boolean forced) {
        this.owner = owner;
        this.task = task;
        this.priority = priority;
        this.delayMillis = delayMillis;
        this.isForced = forced;
    }

    @Override
    public final void run() {
        this.owner.y(this.task);
        // The fifth argument is the literal false, while isForced is passed through unchanged.
        jf2.B(this.owner, this.task, this.priority, this.delayMillis, false, this.isForced);
    }
}
