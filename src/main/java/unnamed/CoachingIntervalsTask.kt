/*
 * Requests the coaching intervals of one video as a JSON array. buildRequest sets the url and the
 * deferred request through startFetch, and buildCallback sets a CoachingIntervalsObserver as the
 * receiver. Both must run before subscribe, which sends the request on the io scheduler and
 * delivers the array on the Android main thread.
 */
package unnamed

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import com.jalrilia.api.helper.JalriliaApi
import com.jalrilia.api.helper.model.CoachingInterval
import org.apache.http.NameValuePair
import org.apache.http.message.BasicNameValuePair
import org.json.JSONArray

class CoachingIntervalsTask(
    val callback: TrainingGetDataCallback, private val videoId: String) : ApiRequest() {
    /**
     * Starts empty; the observer is given this task, so it can reach this list.
     */
    var intervals = ArrayList<CoachingInterval>()

    override fun subscribe() {
        arrayObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(arrayObserver)
    }

    override fun buildRequest(): ApiRequest {
        startFetch()
        return this
    }

    override fun buildCallback(): ApiRequest {
        arrayObserver =  CoachingIntervalsObserver(this)
        return this
    }

    fun startFetch(): CoachingIntervalsTask {
        url = StringHelpers.appendTwoStrings(
                StringHelpers
                        .newBuilderOf("videos/coaching/")
                , videoId
                , "/intervals")
        val params = ArrayList<NameValuePair>()
        params.add(BasicNameValuePair("api_version", "1.1"))

        // fromCallable defers the call until subscribe; a reply that is not a JSONArray fails the
        // cast and reaches the observer as an error.
        arrayObservable = Observable.fromCallable {
            api
                    .requestWithMethod(
                            url,
                            params,
                            null,
                            JalriliaApi.HttpMethod.GET
                    ) as JSONArray
        }
        return this
    }
}
