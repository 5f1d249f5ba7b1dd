/*
 * Runs MatesDetailsCoroutine on the IO dispatcher, then converts each entry of listMatesDetails
 * into a Workout using the fragment's context and merges the result through GhostListManager.
 */
package unnamed

import android.util.Log
import com.jalrilia.trainingapps.helper.activity.play.TrainingFragment
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun TrainingFragment.fetchMatesDetailsRequest() = try {
    withContext(Dispatchers.IO, MatesDetailsCoroutine(this@fetchMatesDetailsRequest, null))
    val toGhostList = mutableListOf<Workout>()
    for (mate in listMatesDetails) {
        toGhostList.add(mate.toWorkout(requireContext()))
    }
    Log.d("DEVDEBUG", "list mate : $toGhostList")
    GhostListManager.mergeMateExtras(toGhostList)

} catch (e: IOException) {
    Log.d("DEVDEBUG", "error get mates details remote activity $e")
}
