/*
 * Fetches the ad list with a GET on the "ads" endpoint and turns it into one AD timeline entry for
 * adListener. prepareRequest and prepareObserver each fill a field of the ApiRequest base and
 * return this, so they chain, and both must run before subscribe, which reads observable and
 * observer. The request runs on the IO scheduler, while parsing and the listener callbacks run on
 * the Android main thread. A request or parse error reaches adListener.onAdError instead of
 * onAdLoaded.
 */
package unnamed

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable
import io.reactivex.Observer
import io.reactivex.Observable
import android.util.Log
import com.jalrilia.api.helper.JalriliaApi
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Loads the ad list from the "ads" endpoint and reports the result through adListener.
 */
class AdsLoader(val adListener: AdInterface) : ApiRequest() {

    override fun prepareRequest(): ApiRequest {
        super.endpoint = "ads"
        // The callable runs only on subscription; a response that is not a JSONArray fails this
        // cast there, and RxJava hands that exception to onError.
        observable = Observable.fromCallable<Any> { api.requestWithMethod(
                    endpoint, null, null,
                    JalriliaApi.HttpMethod.GET
                ) as JSONArray
            }

        return this
    }

    override fun prepareObserver(): ApiRequest {
        @Suppress("UNCHECKED_CAST")
        this.observer = object : Observer<JSONArray> {
            override fun onComplete() {}

            override fun onSubscribe(d: Disposable) {
            }

            // Each element must be an object with id, name, description, image_url and link_url,
            // or the JSONException is passed to onError.
            override fun onNext(jsonArray: JSONArray) {
                // Every ad of the response goes into this single TimelineObject; an empty array
                // still reaches onAdLoaded, with no ads and type never set here.
                val data: TimelineObject = TimelineObject()
                try {
                for (i in 0 until jsonArray.length()) {
                    val jsonObject: JSONObject =  (jsonArray.get(i) as JSONObject)
                    val ad: AdObject = AdObject()
                    Log.d("ADS", jsonObject.toString());

                    ad.id = jsonObject.getInt("id")
                    ad.name = jsonObject.getString("name")
                    ad.description = jsonObject.getString("description")
                    ad.imageUrl = jsonObject.getString("image_url")
                    ad.linkUrl = jsonObject.getString("link_url")

                    // link_type is optional: when absent or null, linkType keeps AdObject's
                    // default, and a string matching neither EXTERNAL's nor URL_SCHEME's value
                    // becomes NONE.
                    if (hasNonNullField(jsonObject, "link_type")) {
                        val linkTypeString: String = jsonObject.getString("link_type")
                        var linkType: AdObject.LinkType

                        val embedded: AdObject.LinkType = AdObject.LinkType.URL_SCHEME
                        val external: AdObject.LinkType = AdObject.LinkType.EXTERNAL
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

                    data.type = TimelineEventType.AD
                }
                } catch (e: JSONException) {
                    onError(e)
                    // Returning right after onError keeps a half-filled list from also reaching
                    // onAdLoaded.
                    return
                }

                adListener.onAdLoaded(data)
            }

            override fun onError(throwable: Throwable) {
                Log.d("ADPARSING", throwable.message ?: "")
                adListener.onAdError()
            }
        } as Observer<Any>
        return this
    }

    override fun subscribe() {
        // Fetch on the IO scheduler and deliver onNext and onError on the main thread, so
        // adListener is always called on the UI thread.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer)
    }
}
