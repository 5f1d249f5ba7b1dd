/*
 * Runs the dialog's dislike request on the IO dispatcher and suspends the caller until it returns.
 */
package unnamed

import com.jalrilia.trainingapps.helper.activity.play.PlayDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun dislikeVideo(
    trainingInputFragment: PlayDialogFragment) {
    withContext(Dispatchers.IO) { trainingInputFragment.playDislikeVideoRequest() }
}
