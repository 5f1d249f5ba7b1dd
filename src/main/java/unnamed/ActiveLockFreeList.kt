/*
 * Acts as a list head that always reports itself active. In debug mode it prints its job nodes as
 * List{state}[a, b] instead of the default text.
 */
package unnamed

class ActiveLockFreeList : LockFreeLinkedListHead(), Incomplete {
    override val isActive: Boolean
        get() = true

    override fun asActiveNode(): ActiveLockFreeList = this

    fun describeList(state: String): String {
        val sb = StringBuilder().append("List{").append(state).append("}[")
        var first = true
        // forEach visits only JobNodeBase entries. The first flag puts a separator before every
        // item except the first.
        this.forEach<JobNodeBase> {
            if (first) {
                first = false
            } else {
                sb.append(", ")
            }
            sb.append(it)
        }
        sb.append("]")
        return sb.toString()
    }

    override fun toString(): String = if (DebugFlags.DEBUG) describeList("Active") else super.toString()
}
