package unnamed

/**
 * Hears how a like (LikeRequest) ended: the new like count, or the error code.
 */
interface LikeListener {
    fun onLikeError(error: Int)

    fun onLikeSuccess(reqId: Int, likeCount: Int)
}
