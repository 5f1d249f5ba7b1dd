package unnamed

import android.os.Handler
import android.os.Looper

/**
 * The live readings of the equipment details screen (MyEquipmentDetails). connectionManager polls,
 * once a second from start, what the profile's equipment leave in ProfileStatistics and hands it to
 * the screen as text: the equipment's state, speed, cadence, power and heart rate, and the values of
 * the extra sensors the profile holds (a reset for a sensor it lacks). -1 is a value not measured.
 * As a CleanupContext its session is the readings last shown: a CleanupTask shows them anew when
 * they changed since.
 */
class EquipmentDataPresenter(val display: EquipmentDisplayListener) : CleanupContext() {

    enum class ConnectionState { CONNECTED, CONNECTING }

    val connectionManager = ReadingsPoller()

    init {
        var shown = ""
        var current = ""
        session = object : CleanupContext.Session {
            override fun begin() {
                current = ProfileStatistics.getInstance().toString()
            }

            override fun hasChanges() = current != shown

            override fun commit() {
                shown = current
            }

            override fun end() {
            }
        }
        listener = CleanupContext.ChangeListener { showReadings() }
    }

    inner class ReadingsPoller : Runnable {
        private val handler = Handler(Looper.getMainLooper())

        fun start() {
            handler.removeCallbacks(this)
            run()
        }

        fun stop() {
            handler.removeCallbacks(this)
        }

        override fun run() {
            showReadings()
            handler.postDelayed(this, 1000)
        }
    }

    private fun measured(value: Number): String? = if (value.toFloat() < 0) null else value.toString()

    fun showReadings() {
        val profileManager = ProfileManager.getInstance()
        val primary = profileManager.primaryEquipment
        display.onConnectionStateChanged(
            if (primary != null && primary.connected) ConnectionState.CONNECTED else ConnectionState.CONNECTING
        )
        if (primary?.deviceType == Equipment.DeviceType2.TYPE_ROWING_MACHINE) {
            display.onCadenceUnitSet()
        }
        val readings = ProfileStatistics.getInstance()
        display.onSpeedUpdated(if (primary == null) null else measured(readings.speed))
        display.onCadenceUpdated(if (primary == null) null else measured(readings.rpm))
        display.onPowerUpdated(if (primary == null) null else measured(readings.watt))
        display.onHeartRateUpdated(if (primary == null) null else measured(readings.pulse))
        if (profileManager.hasSecondaryEquipment()) display.onAsHeartRateUpdated(measured(readings.pulse)) else display.onAsHeartRateReset()
        if (profileManager.hasTertiaryEquipment()) display.onAsCadenceUpdated(measured(readings.rpm)) else display.onAsCadenceReset()
        if (profileManager.hasPowerEquipment()) display.onAsPowerUpdated(measured(readings.watt)) else display.onAsPowerReset()
    }
}
