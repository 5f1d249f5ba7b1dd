/*
 * Records a view of one ad by POSTing to its addView path on an IO thread, then delivers the
 * result to the main thread and ignores it. The two prepare methods set the observable and
 * observer that subscribe uses, so both must run before subscribe.
 */
package unnamed

import com.jalrilia.api.helper.JalriliaApi
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class AdsViewRequest internal constructor(private val adId: Int) : ApiRequest() {
    override fun subscribe() {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer)
    }

    override fun prepareRequest(): ApiRequest {
        path = "ads/" + adId + "/addView"
        // fromCallable holds off the request until subscription, and a result that is not a
        // JSONObject fails the cast inside the callable and reaches onError.
        observable = Observable.fromCallable {
            jalriliaApi.requestWithMethod(path, null, null, JalriliaApi.HttpMethod.POST) as JSONObject
        }
        return this
    }

    override fun prepareObserver(): ApiRequest {
        @Suppress("UNCHECKED_CAST")
        observer = AddViewObserver() as Observer<Any>
        return this
    }

    class AddViewObserver : Observer<JSONObject> {
        override fun onSubscribe(d: Disposable) {}
        override fun onNext(t: JSONObject) {}
        override fun onError(e: Throwable) {}
        override fun onComplete() {}
    }
}
