package unnamed

/**
 * The answer of a follow or unfollow (UpdateFollowsTask), with the position the caller gave.
 */
interface UpdateFollowsCallback {
    fun onFollowSuccess(position: Int)

    fun onFollowError(position: Int)
}
