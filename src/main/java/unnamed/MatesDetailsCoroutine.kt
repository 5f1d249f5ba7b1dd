package unnamed

import android.util.Log
import com.jalrilia.trainingapps.helper.activity.play.TrainingFragment

/**
 * Fetches the mates' details for the range "start|end" derived from the fragment's
 * refresh counters and stores them in the fragment's mate list.
 *
 * @param trainingApsFragment The training fragment with the mates data string and refresh counters
 * @return the result of the debug log call
 */
suspend fun getMatesDetailsApi(trainingApsFragment: TrainingFragment): Int {
    // Example: nextMatesRefreshSec 70, interval 30 and matesWindowEnd 100 give start 39, end 70,
    // sent as "39|70".
    val start = trainingApsFragment.nextMatesRefreshSec - trainingApsFragment.matesRefreshInterval - 1
    val end = trainingApsFragment.matesWindowEnd - trainingApsFragment.matesRefreshInterval

    val apiResponse = ApiHolder.apiV3Client
        .getMatesDetails(trainingApsFragment.mateIds ?: "", "$start|$end")

    // A response without data throws NullPointerException here, leaving mateList unchanged.
    trainingApsFragment.mateList = apiResponse.data!!

    return Log.d("SAMDEBUG", "start : $start" + "   end: " + " $end")

}
