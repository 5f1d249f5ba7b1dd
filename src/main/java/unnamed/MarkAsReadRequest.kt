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
  override fun execute() {
    // Requires prepareRequest and prepareObserver to have run first, since they assign request and
    // observer.
    request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer)
  }

  override fun prepareRequest(): ApiRequest {
    url = "me/notifications/mark-as-read"
    request = Observable.fromCallable(Callable {
      // The POST sends no parameters, and the reply is cast to JSONObject.
      api.requestWithMethod(url, null, null, JalriliaApi.HttpMethod.POST) as JSONObject
    })
    return this
  }

  override fun prepareObserver(): ApiRequest {
    observer = MarkAsReadObserver()
    return this
  }

  /**
   * Every outcome is ignored, so a failed mark-as-read goes unreported.
   */
  class MarkAsReadObserver : Observer<JSONObject> {
    override fun onSubscribe(d: Disposable) {}
    override fun onComplete() {}
    override fun onError(e: Throwable) {}

    override fun onNext(t: JSONObject) {
    }
  }
}
