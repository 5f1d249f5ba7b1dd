/*
 * A job node that, when run, takes itself out of its job's state. If the whole state is this node,
 * it resets the job; if the state holds a node list, it unlinks itself from that list.
 */
package unnamed

abstract class JobNodeBase<out T : Job>(@JvmField val job: T) : ThrowableHandler(), Callback4, Incomplete {
    override val list: ActiveLockFreeList?
        get() = null

    override val isActive: Boolean
        get() = true

    override fun run() {
        val jobSupport = job as JobSupport
        while (true) {
            val state = jobSupport.state
            // A different single node in the state means this one is already gone; a failed swap
            // rereads the state and tries again.
            if (state is JobNodeBase<*>) {
                if (state !== this) return
                // only this node is installed: reset the job to the empty active state
                if (JobSupport.stateUpdater.compareAndSet(jobSupport, state, EmptyActive)) return
            } else {
                if (state is Incomplete && state.list != null) remove()
                return
            }
        }
    }

    private fun remove() {
        var node: LockFreeNode
        var removed: RemovedNode?
        do {
            // Marks the successor by swapping this node's next pointer to the successor's
            // RemovedNode wrapper. A lost race retries with the fresh successor, and finishRemove
            // completes the unlink once the swap succeeds.
            val next = nextNode()
            if (next is RemovedNode) return // already removed
            if (next === this) return // was never added
            node = next as LockFreeNode
            removed = node._removedRef as RemovedNode?
            if (removed == null) {
                // lazy init of removed ref
                removed = RemovedNode(node)
                LockFreeNode.removedRefUpdater.lazySet(node, removed)
            }
        } while (!LockFreeNode.nextUpdater.compareAndSet(this, next, removed))
        node.finishRemove(null)
    }
}
