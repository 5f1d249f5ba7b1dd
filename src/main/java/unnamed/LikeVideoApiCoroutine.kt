/*
 * Likes the video of the program loaded in a play dialog, using the shared v3 API client.
 */
package unnamed

import com.jalrilia.trainingapps.helper.activity.play.PlayDialogFragment
import retrofit2.Response as HttpResponse

    class LikeVideoApiCoroutine(private val fragment: PlayDialogFragment) {

        suspend fun likeVideoApi(): HttpResponse<ApiResponse<Any>> {
            val apiClient = ApiHolder.apiV3Client
            // Throws if the fragment has no play manager or no loaded program.
            val program = fragment.playManager!!.program!!
            return apiClient.likeVideo(program.videoId)
        }
    }
