package unnamed

/** The multiplayer session the user is in: the video its room plays. */
object MultiplayerSession {
    @JvmField
    var videoId = 0
}
