/*
 * Turns a JSON array of interval trainings into IntervalTraining objects and hands the list to the
 * host request's callback. Stream errors go to that callback's onError, while subscription and
 * completion are ignored.
 */
package unnamed

import io.reactivex.disposables.Disposable
import io.reactivex.Observer
import android.util.Log
import com.jalrilia.api.helper.JalriliaApi
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ItemListObserver(val host:  IntervalTrainingListRequest) : Observer<JSONArray> {
    override fun onError(e: Throwable) {
        e.printStackTrace()
        Log.e("ALEXINTERVAL", "get list error " + e.message)
        host.callback.onError()
    }

    override fun onComplete() {

    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(jsonArray: JSONArray) {
        val intervalTrainings: MutableList<IntervalTraining> = ArrayList()
        val jsonArraySize = jsonArray.length()
        var i = 0

        while (i < jsonArraySize) {
            try {
                val intervalTrainingJson = jsonArray[i] as JSONObject
                // Absent or null fields fall back to 0, an empty string or false, so a sparse
                // object still yields an item.
                val id = if (JalriliaApi.hasNonNullField(intervalTrainingJson, "id")) intervalTrainingJson.getLong("id") else 0L
                val name = if (JalriliaApi.hasNonNullField(intervalTrainingJson, "name")) intervalTrainingJson.getString("name") else ""
                val isFree = if (JalriliaApi.hasNonNullField(intervalTrainingJson, "is_free")) intervalTrainingJson.getBoolean("is_free") else false
                val imageUrl = if (JalriliaApi.hasNonNullField(intervalTrainingJson, "image")) intervalTrainingJson.getString("image") else ""
                intervalTrainings.add(IntervalTraining(id, name, isFree, imageUrl))
            } catch (e: JSONException) {
                // A bad element reports onError but the loop goes on: with three elements where
                // the second throws, onError fires once and onListLoaded still receives two items.
                host.callback.onError()
            }
            ++i
        }

        // isLoaded is set before the callback, so the host already reads as loaded inside
        // onListLoaded.
        host.isLoaded = true
        host.callback.onListLoaded(intervalTrainings)
    }
}
