/*
 * Fetches the coordinate list for one video and hands it to a CoordinatesListener on the main
 * thread. prepareRequest sets the endpoint and a deferred observable, and createObserver builds
 * the observer. run then subscribes the observer to the observable, so both prepare steps must
 * come before run. The HTTP call runs on the io scheduler, and the JSON array is parsed into
 * Coordinate objects in onNext after observeOn has moved to the main thread.
 */
package unnamed

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable
import io.reactivex.Observer
import io.reactivex.Observable
import com.jalrilia.api.helper.Coordinate
import com.jalrilia.api.helper.JalriliaApi
import org.json.JSONArray

class CoordinatesRequest(val listener: CoordinatesListener, val videoId: Int) : ApiRequest() {

    override fun run() {
        arrayObservable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(arrayObserver)
    }

    override fun prepareRequest(): ApiRequest {
        endpoint = "videos/" + videoId + "/coordinates"
        // fromCallable defers the request until subscription. A response that is not a JSONArray
        // fails the cast inside the callable and is delivered to onError.
        arrayObservable = Observable.fromCallable {
            api.requestWithMethod(endpoint,null,null, JalriliaApi.HttpMethod.GET) as JSONArray
        }
        return this
    }

    override fun createObserver(): ApiRequest {
        arrayObserver = object : Observer<Any> {
            override fun onComplete() {}
            override fun onError(t: Throwable) {
                t.printStackTrace()
                // The listener only learns that the call failed; the Throwable is printed but not
                // passed on.
                listener.onError()
            }

            override fun onNext(o: Any) {
                val points = (o as JSONArray)
                val coordinates = ArrayList<Coordinate>()
                for (i in 0 until points.length()) {
                    val point = points.getJSONObject(i)
                    // The array index i is the first argument. Any field that is missing or null
                    // falls back to 0, so a point without "speed" gets speed 0.
                    coordinates.add(Coordinate(i,
                        if (JalriliaApi.hasNonNullField(point, "distance")) point.getInt("distance") else 0,
                        if (JalriliaApi.hasNonNullField(point, "elevation")) point.getDouble("elevation").toFloat() else 0f,
                        if (JalriliaApi.hasNonNullField(point, "latitude")) point.getDouble("latitude").toFloat() else 0f,
                        if (JalriliaApi.hasNonNullField(point, "longitude")) point.getDouble("longitude").toFloat() else 0f,
                        if (JalriliaApi.hasNonNullField(point, "position")) point.getDouble("position").toFloat() else 0f,
                        if (JalriliaApi.hasNonNullField(point, "speed")) point.getInt("speed") else 0)
                    )
                }

                // Keys are each Coordinate's position truncated to Int. Positions 12.3 and 12.8
                // both map to 12, and the later one replaces the earlier, while the list still
                // holds both.
                val coordinatesMap = HashMap<Int, Coordinate>()
                coordinates.forEach { coordinate ->
                    coordinatesMap[coordinate.position.toInt()] = coordinate
                }
                listener.onCoordinates(coordinates, coordinatesMap)
            }

            override fun onSubscribe(d: Disposable) {}
        }
        return this
    }
}
