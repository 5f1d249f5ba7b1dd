/*
 * Sends a POST to the me/notifications/mark-as-read path in two steps: fetch defines the deferred
 * call and sync assigns the observer, after which subscribe runs the call on the IO scheduler and
 * delivers results to the main thread.
 */
package unnamed

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable
import io.reactivex.Observer
import io.reactivex.Observable
import com.jalrilia.api.helper.JalriliaApi
import org.json.JSONObject
import java.util.concurrent.Callable

class MarkAsReadRequest : ApiRequest() {
  override fun subscribe() {
    // Requires fetch and sync to have run first, since they assign observable and observer.
    observable!!.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer!!)
  }

  override fun fetch(): ApiRequest {
    path = "me/notifications/mark-as-read"
    // fromCallable defers the request until subscription; the response is cast to JSONObject, so
    // any other type fails inside the stream.
    observable = Observable.fromCallable(Callable<Any> {
      jalriliaApi.requestWithMethod(path!!, null, null, JalriliaApi.HttpMethod.POST) as JSONObject
    })
    return this
  }

  override fun sync(): ApiRequest {
    observer = MarkAsReadObserver()
    return this
  }

  /**
   * Every callback is empty, so the response and any error are dropped.
   */
  class MarkAsReadObserver : Observer<Any> {
    override fun onSubscribe(d: Disposable) {}
    override fun onComplete() {}
    override fun onError(e: Throwable) {}

    override fun onNext(t: Any) {
    }
  }
}
