package unnamed

/**
 * The remote display's Socket.IO events. [value] is the event name on the socket; it is also the
 * [action] of the intent that starts ServiceSocket for the event and of the local broadcast that
 * carries what came back for it.
 */
enum class SocketAction(val value: String) {
    CHECK_PAIR("check_pair"),
    HANDSHAKE("handshake"),
    DISCONNECT("disconnect_device"),
    DISSOCIATE("dissociate"),
    MOBILE_DISCONNECT("mobile_disconnect"),
    VIDEO_LOAD("video_load"),
    VIDEO_LOADED("video_loaded"),
    VIDEO_PLAY("video_play"),
    VIDEO_PAUSE("video_pause"),
    VIDEO_STOP("video_stop"),
    VIDEO_SPEED("video_speed"),
    VIDEO_TIME("video_time"),
    VIDEO_END("video_end"),
    VIDEO_RESUME("video_resume"),
    WEB_DISCONNECT("web_disconnect"),
    INTERNAL_DISCONNECT("internal_disconnect"),
    BROADCASTER_DATA("broadcaster_data"),
    SEND_COMMAND("send_command");

    val action: String
        get() = value

    companion object {
        @JvmStatic
        fun fromAction(action: String): SocketAction? = values().firstOrNull { it.action == action }
    }
}
