package unnamed

import android.app.Application
import com.jalrilia.api.helper.model.me.SettingsModel
import kotlinx.coroutines.CoroutineExceptionHandler

class HeartRateViewModel(application: Application) : ih(application) {
    val job = CollectionUtils.b(null, 1, null)
    /**
     * Exceptions thrown in coroutines launched on scope go to ErrorHandler, which posts their
     * message.
     */
    val scope = CollectionUtils.a(v05.a().plus(job).plus(HeartRateErrorHandler(CoroutineExceptionHandler.Key, this)))
    val errorMessage = zh<String>()
    val isLoading = zh<Boolean>()
    val settings = zh<SettingsModel>()


    val isSaving = zh<Boolean>().apply { i(false) }
    /**
     * The defaults (rest 0, max 190) give zone BPMs of 95, 114, 133, 152 and 171 at construction.
     */
    val bpmRest = zh<String>().apply { i(0.toString()) }
    val bpmMax = zh<String>().apply { i(190.toString()) }
    val zone1Percent = zh<String>().apply { i(50.toString()) }
    val zone2Percent = zh<String>().apply { i(60.toString()) }
    val zone3Percent = zh<String>().apply { i(70.toString()) }
    val zone4Percent = zh<String>().apply { i(80.toString()) }
    val zone5Percent = zh<String>().apply { i(90.toString()) }

    val zone1Bpm = zh<String>()
    val zone2Bpm = zh<String>()
    val zone3Bpm = zh<String>()
    val zone4Bpm = zh<String>()
    val zone5Bpm = zh<String>()

    /**
     * This must follow the property declarations so that the percent and BPM values already hold
     * their defaults.
     */
    init {
        computeAllZones()
    }

    fun computeAllZones() {
        computeZone(zone1Percent, zone1Bpm)
        computeZone(zone2Percent, zone2Bpm)
        computeZone(zone3Percent, zone3Bpm)
        computeZone(zone4Percent, zone4Bpm)
        computeZone(zone5Percent, zone5Bpm)
    }
    /**
     * Returns without change when any input is empty, but non-numeric text still throws
     * NumberFormatException in toInt.
     */
    fun computeZone(percent: zh<String>?, zoneBpm: zh<String>) {
        if (bpmMax.d().isNullOrEmpty() || percent == null || percent.d() == "" || bpmMax.d() == "" || bpmRest.d() == ""){
            return
        }
        val bpmSpread = bpmMax.d()!!.toInt() - bpmRest.d()!!.toInt()
        // Integer division truncates. For example, max 190, rest 60 and 55% give 130 * 55 / 100 =
        // 71, so the zone is 131.
        val bpmIncrease = bpmSpread * percent.d()!!.toInt() / 100
        val finalZoneBpm: Int = (bpmRest.d()!!.toInt() + bpmIncrease)
        zoneBpm.i(finalZoneBpm.toString())
    }

    fun saveHeartZones(heartRateZones: String) {
        CollectionUtils.o0(scope, null, null, {
            CollectionUtils.e1(v05.b, SaveHeartZonesCoroutine(this@HeartRateViewModel, heartRateZones, null))
        }, 3, null)
    }
}
