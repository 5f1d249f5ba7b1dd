package unnamed

/**
 * Told by FavoriteUpdateTask whether marking or unmarking a favorite went through.
 */
interface UpdateFavoritesListener {
    fun onSuccess()

    fun onError()
}
