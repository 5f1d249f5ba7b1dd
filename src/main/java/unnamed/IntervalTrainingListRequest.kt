package unnamed

import com.jalrilia.api.helper.JalriliaApi
import io.reactivex.Observable
import io.reactivex.Observer
import org.apache.http.NameValuePair
import org.apache.http.message.BasicNameValuePair
import org.json.JSONArray

/**
 * One page of the interval-training programs (GET interval-trainings); ItemListObserver reads the
 * reply and hands the programs to callback.
 */
class IntervalTrainingListRequest(val page: Int, val callback: Callback) : ApiRequest() {

    /** Set once a reply was read. */
    var isLoaded = false

    interface Callback {
        fun onListLoaded(intervalTrainings: List<IntervalTraining>)

        fun onError()
    }

    override fun prepareRequest(): ApiRequest {
        endpoint = "interval-trainings"
        observable = Observable.fromCallable {
            val params = ArrayList<NameValuePair>()
            params.add(BasicNameValuePair("page", page.toString()))
            api.requestWithMethod(endpoint, params, null, JalriliaApi.HttpMethod.GET) as JSONArray
        }
        return this
    }

    override fun prepareObserver(): ApiRequest {
        @Suppress("UNCHECKED_CAST")
        observer = ItemListObserver(this) as Observer<Any>
        return this
    }
}
