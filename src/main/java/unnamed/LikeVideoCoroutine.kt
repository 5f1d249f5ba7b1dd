/*
 * Suspends until LikeVideoApiCoroutine's likeVideoApi finishes for the given fragment, running it
 * on the IO dispatcher.
 */
package unnamed

import com.jalrilia.trainingapps.helper.activity.play.PlayDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun likeVideo(trainingApsFragment: PlayDialogFragment) {
    withContext(Dispatchers.IO) {
        LikeVideoApiCoroutine(trainingApsFragment).likeVideoApi()
    }
}
