package unnamed

/** The remote display's local broadcasts go through AndroidX's LocalBroadcastManager. */
typealias BroadcastManager = androidx.localbroadcastmanager.content.LocalBroadcastManager
