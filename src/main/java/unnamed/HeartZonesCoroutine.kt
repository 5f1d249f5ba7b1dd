/*
 * Loads heart-rate data off the main thread, then copies the configured zones from the view
 * model's settings into its string fields. withContext resumes on the caller's dispatcher, so the
 * field updates run back where the caller started, and only after the fetch has returned.
 */
package unnamed

import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import android.util.Log

suspend fun HeartZonesCoroutine(viewModel: HeartRateViewModel) {
    withContext(Dispatchers.IO) {  getHeartRateAPI(viewModel)  }
    if (viewModel.settings.value!!.heartrateZones != null) {

        // Requires settings.value to be non-null and data to hold at least six entries: indices 0 to
        // 4 carry the zone percents, index 5 the max bpm.
        viewModel.bpmMax.setValue(viewModel.settings.value!!.heartrateZones!!.data[5].bpm.toString())
        viewModel.zone1Percent.setValue(viewModel.settings.value!!.heartrateZones!!.data[0].percent.toString())
        viewModel.zone2Percent.setValue(viewModel.settings.value!!.heartrateZones!!.data[1].percent.toString())
        viewModel.zone3Percent.setValue(viewModel.settings.value!!.heartrateZones!!.data[2].percent.toString())
        viewModel.zone4Percent.setValue(viewModel.settings.value!!.heartrateZones!!.data[3].percent.toString())
        viewModel.zone5Percent.setValue(viewModel.settings.value!!.heartrateZones!!.data[4].percent.toString())
        // Only the "FC" zone type sets isSaving and copies the rest heart rate; any other type
        // leaves both fields unchanged.
        if (viewModel.settings.value!!.heartrateZones!!.type == "FC" ){
            viewModel.isSaving.setValue(true)
            viewModel.bpmRest.setValue(viewModel.settings.value!!.heartrateZones!!.restHeartrate.toString())
        }

    }
    else {
        Log.d("DEBUGSAM", "No heart zones")
    }

}
