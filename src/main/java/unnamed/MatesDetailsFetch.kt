/*
 * Reads the fragment's training id, fetches mates' details through the V3 client with a fixed
 * "0|120" argument, and stores the response data on the fragment.
 */
package unnamed

import com.jalrilia.trainingapps.helper.fragment.VideoDetails2Fragment

class MatesDetailsFetch internal constructor(private val latestAdapter: VideoDetails2Fragment) {

    suspend fun fetch() {

        val trainingId = latestAdapter.trainingId!!
        val responses: MateDetail = ApiHolder2.apiV3Client
            .getMatesDetails(trainingId,"0|120")
        latestAdapter.matesDetails = responses.data!! as List<*>


    }
}
