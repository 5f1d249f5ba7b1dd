/*
 * Loads one page of notifications for a chosen feed from the remote API and passes the parsed
 * notifications to a callback. Callers must call fetch, which builds a deferred request from the
 * feed's path and the page number, and sync, which builds the observer, before subscribe starts
 * the request. The observable, observer and path are state held in ApiRequest and shared across
 * these steps. The observer turns each JSON entry into a NotificationsObject, copying only fields
 * that are present and non-null, then reports the whole list with one callback call.
 */
package unnamed

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable
import io.reactivex.Observer
import io.reactivex.Observable
import com.jalrilia.api.helper.JalriliaApi
import com.jalrilia.api.helper.model.UserObject
import org.apache.http.NameValuePair
import org.apache.http.message.BasicNameValuePair
import org.json.JSONArray
import org.json.JSONObject

/**
 * The page is sent as the "page" request parameter, and type chooses which endpoint is queried.
 */
class NotificationsLoader(val page: Int, val type: NotificationFeed, val callback: NotificationsCallback) : ApiRequest() {

    public override fun subscribe() {
        // Both fetch and sync must run first, or observable or observer is
        // still null. The request runs on the IO scheduler and results arrive on the main thread.
        observable!!.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer!!)
    }

    public override fun fetch(): ApiRequest {
        prepareRequest()
        return this
    }

    public override fun sync(): ApiRequest {
        buildSubscriber()
        return this
    }

    override fun prepareRequest(): NotificationsLoader {
        // Both enum values are covered, so path is set before the callable reads path!!; for
        // example, NOTIFICATION_NEWS_URL with page 2 becomes a GET of me/notifications/official
        // with page=2.
        when (type) {
            NotificationFeed.NOTIFICATION_ME_URL -> path = "me/notifications"
            NotificationFeed.NOTIFICATION_NEWS_URL -> path = "me/notifications/official"
        }
        // fromCallable defers the HTTP call until subscription. An exception thrown here,
        // including a ClassCastException when the response is not a JSONArray, reaches onError
        // instead of onNext.
        observable = Observable.fromCallable({
            val params: MutableList<NameValuePair> = ArrayList()
            params.add(BasicNameValuePair("page", page.toString()))
            jalriliaApi.requestWithMethod(path!!, params, null, JalriliaApi.HttpMethod.GET) as JSONArray
        })
        return this
    }

    fun buildSubscriber(): NotificationsLoader {
        observer = object : Observer<Any> {
            public override fun onSubscribe(d: Disposable) {}

            public override fun onNext(o: Any) {
                val jsonArray = o as JSONArray
                val notificationsObjects: MutableList<NotificationsObject> = ArrayList<NotificationsObject>()
                val length = jsonArray.length()

                // Each array element must be a JSONObject, or the cast below throws.
                for (i in 0..<length) {
                    val jsonNotification = jsonArray.get(i) as JSONObject
                    val notificationsObject = NotificationsObject()
                    val creator = UserObject()
                    // Keys that are missing or null are skipped, so those fields keep
                    // NotificationsObject's defaults.
                    if (hasNonNullField(jsonNotification, "id")) {
                        notificationsObject.id = jsonNotification.getInt("id")
                    }
                    if (hasNonNullField(jsonNotification, "type")) {
                        notificationsObject.type = jsonNotification.getString("type")
                    }
                    if (hasNonNullField(jsonNotification, "title")) {
                        notificationsObject.title = jsonNotification.getString("title")
                    }
                    if (hasNonNullField(jsonNotification, "message")) {
                        notificationsObject.message = jsonNotification.getString("message")
                    }
                    if (hasNonNullField(jsonNotification, "link_android")) {
                        notificationsObject.linkAndroid = jsonNotification.getString("link_android")
                    }
                    // The string is compared against each LinkType's value, and anything unmatched
                    // becomes NONE. If the key is absent, linkTypeAndroid is left at its default.
                    if (hasNonNullField(jsonNotification, "link_type_android")) {
                        val linkTypeAndroid = jsonNotification.getString("link_type_android")
                        var linkType = NotificationsObject.LinkType.NONE
                        if (linkTypeAndroid == NotificationsObject.LinkType.EXTERNAL.value) {
                            linkType = NotificationsObject.LinkType.EXTERNAL
                        } else if (linkTypeAndroid == NotificationsObject.LinkType.URL_SCHEME.value) {
                            linkType = NotificationsObject.LinkType.URL_SCHEME
                        }
                        notificationsObject.linkTypeAndroid = linkType
                    }
                    // the actuator's JSON is not read; an empty user is set instead
                    if (hasNonNullField(jsonNotification, "actuator")) {
                        notificationsObject.actuator = creator
                    }
                    // Both timestamps are read as longs.
                    if (hasNonNullField(jsonNotification, "readed_at")) {
                        notificationsObject.readAt = jsonNotification.getLong("readed_at")
                    }
                    if (hasNonNullField(jsonNotification, "sended_at")) {
                        notificationsObject.sentAt = jsonNotification.getLong("sended_at")
                    }
                    notificationsObjects.add(notificationsObject)
                }
                // Called once per page, with an empty list when the array has no entries.
                callback.onNotificationsLoaded(notificationsObjects)
            }

            // The callback gets no error details, and the stack trace goes only to the log.
            public override fun onError(e: Throwable) {
                e.printStackTrace()
                callback.onLoadFailed()
            }

            public override fun onComplete() {}
        }
        return this
    }

    enum class NotificationFeed(id: Int) {
        NOTIFICATION_ME_URL(0),
        NOTIFICATION_NEWS_URL(1)
    }
}
