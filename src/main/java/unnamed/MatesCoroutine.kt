/*
 * Requests mates for the fragment's video and stores, on the fragment, a usernames search string
 * built from the returned data.
 */
package unnamed

import com.jalrilia.trainingapps.helper.fragment.VideoDetails2Fragment

class MatesCoroutine(private val fragment: VideoDetails2Fragment, private val originValue: String) {

    suspend fun invokeSuspend() {
        val apiClient = ApiHolder.apiV3Client
        val videoId = fragment.video.id
        val typeVideo = fragment.typeVideo
        val language = ProfileManager.getInstance().jalriliaProfile.language

        // The request passes the video id and type, the profile language and originValue. The !!
        // throws if the response has no data, leaving usernamesSearchString unchanged.
        fragment.usernamesSearchString = fragment.createUsernamesSearchString(
                apiClient.getMates(videoId, 10,
                        "TRAINING_BEST|MY_BEST|SIMILAR_BEST|FOLLOW_BEST", typeVideo,
                        language, originValue).data!!
        ).toString()

    }
}
