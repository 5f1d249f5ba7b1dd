package unnamed

/**
 * Gets one page of notifications from NotificationsLoader, or hears that the page failed.
 */
interface NotificationsCallback {
    fun onNotificationsLoaded(notifications: List<NotificationsObject>)

    fun onLoadFailed()
}
