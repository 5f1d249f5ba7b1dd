/*
 * Lets a receiver turn an incoming intent action back into a constant through fromAction. Each
 * constant reuses its socket event's action string.
 */
package unnamed

/**
 * The local broadcasts RemoteDisplayManager.Receiver handles, each under the intent action of the
 * socket event it reports.
 */
enum class BroadcastAction(val action: String) {
    CHECK_PAIR(SocketAction.CHECK_PAIR.action),
    HANDSHAKE(SocketAction.HANDSHAKE.action),
    DISCONNECT(SocketAction.DISCONNECT.action),
    DISSOCIATE(SocketAction.DISSOCIATE.action),
    /**
     * A constant's name may differ from its socket event's name. ASSOCIATE, for example, carries
     * the video-loaded action.
     */
    ASSOCIATE(SocketAction.VIDEO_LOADED.action),
    RESUME(SocketAction.VIDEO_RESUME.action),
    PAUSE(SocketAction.VIDEO_PAUSE.action),
    FINISH(SocketAction.VIDEO_END.action),
    SPEED(SocketAction.VIDEO_SPEED.action),
    PLAY(SocketAction.VIDEO_PLAY.action),
    LOAD(SocketAction.VIDEO_LOAD.action),
    STOP(SocketAction.VIDEO_STOP.action),
    BROADCASTER_DATA(SocketAction.BROADCASTER_DATA.action),
    /**
     * The suffix keeps this action distinct from BROADCASTER_DATA while still following its value.
     */
    BROADCASTER_DATA_POST(SocketAction.BROADCASTER_DATA.action + "_post"),
    TIME(SocketAction.VIDEO_TIME.action),
    CONNECTION_ERROR(SocketAction.WEB_DISCONNECT.action),
    DISCONNECTED(SocketAction.INTERNAL_DISCONNECT.action),
    SEND_COMMAND(SocketAction.SEND_COMMAND.action);

    companion object {
        /**
         * Scans the constants in declaration order and returns the first match, or null when the
         * action is unknown.
         */
        @JvmStatic
        fun fromAction(action: String): BroadcastAction? = values().firstOrNull { it.action == action }
    }
}
