package unnamed

/**
 * What ProfileManager reports about the user's equipment: the primary equipment's state changes and
 * readings, and those of the additional sensors (entry names the sensor). Each has a no-op default,
 * so a listener overrides only what it follows.
 */
interface ProfileListener {
    fun onPaused() {}
    fun onStarted() {}
    fun onStopped() {}
    fun onRetry() {}
    fun onConnected() {}
    fun onDisconnected() {}
    fun onFailed() {}
    fun onReset() {}
    fun onStatusChanged() {}
    fun onDataUpdated() {}
    fun onMessage(title: String?, message: String?) {}
    fun onFeatureUpdated(feature: Equipment.Feature2, value: Float) {}
    fun onAdditionalPaused(entry: JalriliaEquipment) {}
    fun onAdditionalStarted(entry: JalriliaEquipment) {}
    fun onAdditionalStopped(entry: JalriliaEquipment) {}
    fun onAdditionalRetry(entry: JalriliaEquipment) {}
    fun onAdditionalConnected(entry: JalriliaEquipment) {}
    fun onAdditionalDisconnected(entry: JalriliaEquipment) {}
    fun onAdditionalFailed(entry: JalriliaEquipment) {}
}
