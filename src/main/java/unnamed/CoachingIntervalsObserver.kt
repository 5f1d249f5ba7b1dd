package unnamed

import com.google.gson.Gson
import com.jalrilia.api.helper.model.CoachingInterval
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import org.json.JSONArray

/** Reads the intervals of the task's reply into the task, in array order, and hands them to its callback. */
class CoachingIntervalsObserver(private val task: CoachingIntervalsTask) : Observer<Any> {
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(o: Any) {
        val items = o as JSONArray
        val gson = Gson()
        task.intervals = ArrayList((0 until items.length()).map {
            gson.fromJson(items.getJSONObject(it).toString(), CoachingInterval::class.java)
        })
        task.callback.onCoachingIntervals(task.intervals)
    }

    override fun onError(t: Throwable) {
        t.printStackTrace()
        task.callback.onError()
    }

    override fun onComplete() {}
}
