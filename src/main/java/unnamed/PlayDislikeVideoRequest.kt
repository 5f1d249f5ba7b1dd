/*
 * Sends a dislike for the current program's video, throwing NullPointerException if playManager or
 * its program is null.
 */
package unnamed

import com.jalrilia.trainingapps.helper.activity.play.PlayDialogFragment
import retrofit2.Response as HttpResponse

suspend fun PlayDialogFragment.playDislikeVideoRequest(): HttpResponse<ApiResponse<Any>> {
        val videoId = playManager!!.program!!.videoId
        return ApiHolder.apiV3Client.dislikeVideo(videoId)
}
