package unnamed

/**
 * The equipment details screen (MyEquipmentDetails) as EquipmentDataPresenter feeds it: the
 * connection state and the readings as text, null for a value that is not measured.
 */
interface EquipmentDisplayListener {
    fun onConnectionStateChanged(connectionState: EquipmentDataPresenter.ConnectionState?)
    fun onSpeedUpdated(value: String?)
    fun onCadenceUpdated(value: String?)
    fun onPowerUpdated(value: String?)
    fun onHeartRateUpdated(value: String?)
    fun onAsHeartRateUpdated(value: String?)
    fun onAsHeartRateReset()
    fun onAsCadenceUpdated(value: String?)
    fun onAsCadenceReset()
    fun onAsPowerUpdated(value: String?)
    fun onAsPowerReset()
    fun onCadenceUnitSet()
    fun onProfileNameChanged(value: String?)
    fun showBitGymPreview()
}
