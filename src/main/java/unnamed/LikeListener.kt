package unnamed

/**
 * Hears how a like or unlike (LikeRequest) of the item at itemPosition ended: its new like count,
 * or a failure.
 */
interface LikeListener {
    fun onLikeUpdated(itemPosition: Int, likesCount: Int)

    fun onLikeFailed(itemPosition: Int)
}
