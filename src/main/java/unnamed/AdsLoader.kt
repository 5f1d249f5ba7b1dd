package unnamed

import android.util.Log
import com.jalrilia.api.helper.JalriliaApi
import org.json.JSONArray
import org.json.JSONObject

/**
 * Loads the ad list from the "ads" endpoint and reports the result through getAdInterface.
 */
class AdsLoader(val getAdInterface: AdInterface) : ApiRequest() {

    override fun prepareRequest(): ApiRequest {
        super.endpoint = "ads"
        observable = up4.a<JSONArray> { api.requestWithMethod(
                    endpoint, null, null,
                    JalriliaApi.HttpMethod.GET
                ) as JSONArray
            }

        return this
    }

    override fun createObserver(): ApiRequest {
        this.observer = object : vp4<JSONArray> {
            override fun onComplete() {}

            override fun b(d: aq4) {
            }

            // Each element must be an object with id, name, description, image_url and link_url,
            // or JSONException is thrown.
            override fun d(jsonArray: JSONArray) {
                val data: TimelineObject = TimelineObject()
                for (i in 0 until jsonArray.length()) {
                    val jsonObject: JSONObject =  (jsonArray.get(i) as JSONObject)
                    val ad: AdObject = AdObject()
                    Log.d("ADS", jsonObject.toString());

                    ad.id = jsonObject.getInt("id")
                    ad.name = jsonObject.getString("name")
                    ad.description = jsonObject.getString("description")
                    ad.imageUrl = jsonObject.getString("image_url")
                    ad.linkUrl = jsonObject.getString("link_url")

                    // When hasNonNullField is false, ad.linkType keeps its default.
                    if (hasNonNullField(jsonObject, "link_type")) {
                        val linkTypeString: String = jsonObject.getString("link_type")
                        var linkType: AdObject.LinkType

                        val embedded: AdObject.LinkType = AdObject.LinkType.URL_SCHEME
                        val external: AdObject.LinkType = AdObject.LinkType.EXTERNAL
                        // Unrecognised link_type strings map to NONE instead of failing.
                        linkType = if (linkTypeString == external.value) {
                            external
                        } else if (linkTypeString == embedded.value) {
                            embedded
                        } else {
                            AdObject.LinkType.NONE
                        }
                        ad.linkType = linkType

                    }

                    data.adList.add(ad)

                    // The type is set inside the loop, so an empty array leaves it unset but still
                    // calls onAdsLoaded.
                    data.type = TimelineEventType.AD
                }

                getAdInterface.onAdsLoaded(data)
            }

            // Any error ends in onAdsFailed, and its message is only logged.
            override fun c(throwable: Throwable) {
                Log.d("ADPARSING", throwable.message ?: "")
                getAdInterface.onAdsFailed()
            }
        }
        return this
    }

    override fun subscribe() {
        observable.e(kr4.a_5).b(xp4.a()).c(observer)
    }
}
