package unnamed

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable
import io.reactivex.Observer
import io.reactivex.Observable
import org.apache.http.NameValuePair
import org.apache.http.message.BasicNameValuePair
import org.json.JSONObject
import com.jalrilia.api.helper.JalriliaApi

class IssueReportTask(val listener: FeedbackCallback?) : ApiRequest() {

    var userName: String? = null
    var userAccessToken: String? = null
    var userMail: String? = null
    var title: String? = null
    var platform: String? = null
    var feature: String? = null
    var version: String? = null
    var deviceId: String? = null
    var deviceModel: String? = null
    var primaryEquipment: String? = null
    var additionalSensors: String? = null
    var userComment: String? = null

    init {
        endpoint = "report/issue"
    }

    override fun subscribe() {
        // The request runs on the io scheduler; listener callbacks arrive on
        // AndroidSchedulers.mainThread().
        observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer!!)
    }

    override fun prepareRequest(): ApiRequest {
        buildRequest()
        return this
    }

    override fun prepareObserver(): ApiRequest {
        buildObserver()
        return this
    }

    fun buildRequest(): IssueReportTask {
        // fromCallable defers the request, so fields are read at subscription in subscribe, not when
        // buildRequest runs.
        observable = Observable.fromCallable {
            val values = ArrayList<BasicNameValuePair>()
            if (userAccessToken != null) values.add(BasicNameValuePair("userAccessToken", userAccessToken))
            if (userName != null) values.add(BasicNameValuePair("userName", userName))
            if (userMail != null) values.add(BasicNameValuePair("userMail", userMail))
            if (title != null) values.add(BasicNameValuePair("title", title))

            // These fields are always added, even when null; the optional ones around them are
            // sent only when set.
            values.add(BasicNameValuePair("platform", platform))
            values.add(BasicNameValuePair("feature", feature))
            values.add(BasicNameValuePair("version", version))
            values.add(BasicNameValuePair("deviceId", deviceId))
            values.add(BasicNameValuePair("deviceModel", deviceModel))
            if (primaryEquipment != null) values.add(BasicNameValuePair("primaryEquipment", primaryEquipment))
            if (additionalSensors != null) values.add(BasicNameValuePair("additionalSensors", additionalSensors))
            values.add(BasicNameValuePair("userComment", userComment))

            // A non-JSONObject response throws ClassCastException, which fromCallable passes to
            // onError.
            jalriliaApi.requestWithMethod(endpoint, ArrayList<NameValuePair>(values), null, JalriliaApi.HttpMethod.POST) as JSONObject
        }
        return this
    }

    fun buildObserver(): IssueReportTask {
        observer = object : Observer<Any> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(responseJson: Any) {
                listener?.onSuccess()
            }

            // The Throwable is dropped; the listener learns only that the report failed.
            override fun onError(e: Throwable) {
                listener?.onFailure()
            }

            override fun onComplete() {}
        }
        return this
    }

}
