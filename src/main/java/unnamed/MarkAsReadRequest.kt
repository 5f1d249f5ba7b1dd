package unnamed

import com.jalrilia.api.helper.JalriliaApi
import org.json.JSONObject
import java.util.concurrent.Callable

class MarkAsReadRequest : ApiRequest() {
  override fun execute() {
    // Requires prepareRequest and prepareObserver to have run first, since they assign request and
    // observer.
    request.e(kr4.a).b(xp4.a()).c(observer)
  }

  override fun prepareRequest(): ApiRequest {
    url = "me/notifications/mark-as-read"
    request = up4.a(Callable {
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
  class MarkAsReadObserver : vp4<JSONObject> {
    override fun b(d: aq4) {}
    override fun onComplete() {}
    override fun c(e: Throwable) {}

    override fun d(t: JSONObject) {
    }
  }
}
