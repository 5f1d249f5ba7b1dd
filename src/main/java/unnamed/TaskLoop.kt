package unnamed

/**
 * Event loop that counts its uses and keeps a queue of undispatched tasks.
 * A loop that has seen a use which is not undispatched is shut down
 * as soon as its use count drops back to zero.
 */
public abstract class TaskLoop : BaseEntity() {

    /*
     * The low 32 bits count the uses that are not undispatched,
     * the bits from 32 upwards count the undispatched ones.
     */
    var useCount = 0L

    /**
     * Set once a use that is not undispatched was counted;
     * the loop is then shut down when its last use is released.
     */
    var shutdown = false

    /**
     * True only while an undispatched use is counted: count(true) is 2^32, so even 5 plain uses
     * (useCount 5) stay below it.
     */
    val isUnconfinedActive get() = useCount >= count(true)
    var taskQueue: ArrayDeque2<DispatchedTask<*>>? = null

    fun processNextTask(): Boolean {
        val task = taskQueue?.removeFirstOrNull() ?: return false
        task.run()
        return true
    }

    fun enqueue(task: DispatchedTask<*>) {
        val q = taskQueue
                ?: ArrayDeque2<DispatchedTask<*>>().also { taskQueue = it }
        q.addLast(task)
    }

    public fun release(undispatched: Boolean) {
        useCount -= count(undispatched)
        // Any remaining use of either kind keeps the loop running.
        if (useCount > 0) return
        assert { useCount == 0L }
        if (shutdown) {
            (this as ThreadLoop).shutdownInternal()
        }
    }

    public fun acquire(undispatched: Boolean) {
        useCount += count(undispatched)
        if (!undispatched) shutdown = true
    }

    /**
     * Undispatched uses go in the high half so both kinds fit in one Long: two plain uses and one
     * undispatched give 2^32 + 2.
     */
    fun count(undispatched: Boolean): Long = if (undispatched) (1L shl 32) else 1L
}
