package unnamed

/** What a player fragment tells its host about its own view. */
interface PlayerCallback {
    fun onPlayerViewCreated()
}
