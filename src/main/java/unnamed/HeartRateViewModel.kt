/*
 * Holds heart-rate settings as string LiveData and derives five zone BPM values from the resting
 * BPM, the maximum BPM and each zone's percentage. The defaults are set as the fields are
 * initialized, and init runs after them, so computeAllZones fills the zone BPM fields at
 * construction. Nothing here observes the inputs, so computeAllZones has to be called again after
 * any of them changes. Saving launches on a main-thread scope tied to this view model's own Job
 * and moves the API call onto Dispatchers.IO.
 */
package unnamed

import kotlinx.coroutines.withContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.AndroidViewModel
import android.app.Application
import com.jalrilia.api.helper.model.me.SettingsModel
import kotlinx.coroutines.CoroutineExceptionHandler

class HeartRateViewModel(application: Application) : AndroidViewModel(application) {
    val job = Job()
    /**
     * The scope runs on the main thread with job as parent; its context also carries a
     * HeartRateErrorHandler built from CoroutineExceptionHandler.Key and this view model.
     */
    val scope = CoroutineScope(Dispatchers.Main.plus(job).plus(HeartRateErrorHandler(CoroutineExceptionHandler.Key, this)))
    val errorMessage = MutableLiveData<String>()
    val isLoading = MutableLiveData<Boolean>()
    val settings = MutableLiveData<SettingsModel>()


    val isSaving = MutableLiveData<Boolean>().apply { setValue(false) }
    val bpmRest = MutableLiveData<String>().apply { setValue(0.toString()) }
    val bpmMax = MutableLiveData<String>().apply { setValue(190.toString()) }
    val zone1Percent = MutableLiveData<String>().apply { setValue(50.toString()) }
    val zone2Percent = MutableLiveData<String>().apply { setValue(60.toString()) }
    val zone3Percent = MutableLiveData<String>().apply { setValue(70.toString()) }
    val zone4Percent = MutableLiveData<String>().apply { setValue(80.toString()) }
    val zone5Percent = MutableLiveData<String>().apply { setValue(90.toString()) }

    val zone1Bpm = MutableLiveData<String>()
    val zone2Bpm = MutableLiveData<String>()
    val zone3Bpm = MutableLiveData<String>()
    val zone4Bpm = MutableLiveData<String>()
    val zone5Bpm = MutableLiveData<String>()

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
    fun computeZone(percent: MutableLiveData<String>?, zoneBpm: MutableLiveData<String>) {
        // Leaves zoneBpm unchanged when the maximum is null or empty, or when the percent or the
        // rest value is empty; text that is not a whole number makes toInt throw
        // NumberFormatException.
        if (bpmMax.value.isNullOrEmpty() || percent == null || percent.value == "" || bpmMax.value == "" || bpmRest.value == ""){
            return
        }
        val bpmSpread = bpmMax.value!!.toInt() - bpmRest.value!!.toInt()
        // Integer math truncates: with max 190, rest 0 and 50 percent, the spread is 190 and the
        // increase is 190*50/100 = 95, so the zone is 95; at 60 percent it is 114.
        val bpmIncrease = bpmSpread * percent.value!!.toInt() / 100
        val finalZoneBpm: Int = (bpmRest.value!!.toInt() + bpmIncrease)
        zoneBpm.setValue(finalZoneBpm.toString())
    }

    fun saveHeartZones(heartRateZones: String) {
        scope.launch {
            // withContext suspends the launched coroutine until saveHeartZonesAPI returns on an IO
            // thread.
            withContext(Dispatchers.IO) { saveHeartZonesAPI(heartRateZones) }
        }
    }
}
