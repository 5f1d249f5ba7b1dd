package unnamed

import android.util.Log

suspend fun HeartZonesCoroutine(viewModel: HeartRateViewModel) {
    // The fetch is awaited before the settings are read, so the zone values below come from its
    // result.
    jr4.e1(v05.b) {  HeartRateFetchSuspend(viewModel)  }
    if (viewModel.settings.d()!!.heartrateZones != null) {

        // Requires settings.d() to be non-null and data to hold at least six entries: indices 0 to
        // 4 carry the zone percents, index 5 the max bpm.
        viewModel.maxBpm.i(viewModel.settings.d()!!.heartrateZones!!.data[5].max.toString())
        viewModel.zone1Percent.i(viewModel.settings.d()!!.heartrateZones!!.data[0].percent.toString())
        viewModel.zone2Percent.i(viewModel.settings.d()!!.heartrateZones!!.data[1].percent.toString())
        viewModel.zone3Percent.i(viewModel.settings.d()!!.heartrateZones!!.data[2].percent.toString())
        viewModel.zone4Percent.i(viewModel.settings.d()!!.heartrateZones!!.data[3].percent.toString())
        viewModel.zone5Percent.i(viewModel.settings.d()!!.heartrateZones!!.data[4].percent.toString())
        // isSaving and the rest heart rate are only set when the zone type is "FC".
        if (viewModel.settings.d()!!.heartrateZones!!.type == "FC" ){
            viewModel.isSaving.i(true)
            viewModel.restBpm.i(viewModel.settings.d()!!.heartrateZones!!.restHeartrate.toString())
        }

    }
    else {
        Log.d("DEBUGSAM", "No heart zones")
    }

}
