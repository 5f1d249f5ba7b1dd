/*
 * Sends the user's profile and notification settings as a POST to "me/settings". The constructor
 * copies values from the default shared preferences into form parameters. prepareRequest wraps the
 * API call in a deferred observable, and prepareObserver installs a handler that turns the outcome
 * into callback calls. Both must run before subscribe, which runs the call on the io scheduler and
 * delivers the result on the main thread.
 */
package unnamed

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable
import io.reactivex.Observer
import io.reactivex.Observable
import android.content.Context
import android.preference.PreferenceManager
import android.util.Log
import com.jalrilia.api.helper.JalriliaApi
import java.util.concurrent.Callable
import org.apache.http.NameValuePair
import org.apache.http.message.BasicNameValuePair
import org.json.JSONObject

class SetUserSettingsRequest(val callback: SetUserSettingsCallback?, context: Context) : ApiRequest() {

    /**
     * Filled once in the constructor. It is sent as-is by createObservable and is printed by
     * toString.
     */
    var params: MutableList<NameValuePair>

    init {
        params = ArrayList()
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // If any read throws, for example getFloat on a key that was stored as another type, the
        // remaining parameters are not added.
        try {
            val defValue = "1991.01.01"
            var birthdate: String = prefs.getString("birthdate", defValue)!!
            // Stored dates use dots. For example, "1985.07.03" becomes "1985-07-03", which passes
            // the check below.
            birthdate.replace('.', '-').also { birthdate = it }
            val pattern =
                Regex("\\d{4}-\\d{2}-\\d{2}") // corresponds to 0000-00-00
            // A date with unpadded parts, such as "1985-7-3", fails the pattern and is replaced by
            // the default "1991-01-01".
            if (!pattern.matches(birthdate)) {
                defValue.replace('.', '-').also { birthdate = it }
            }
            params.add(BasicNameValuePair("weight", prefs.getFloat("weight", 70f).toString()))
            params.add(BasicNameValuePair("height", prefs.getFloat("height", 180f).toString()))
            params.add(BasicNameValuePair("birthdate", birthdate.replace('.', '-')))
            params.add(BasicNameValuePair("sex", prefs.getString("sex", "male")))
            params.add(BasicNameValuePair("unit", prefs.getString("unit", "metric")))
            params.add(
                BasicNameValuePair(
                    "activity_main",
                    prefs.getString("activity_main", "cycling")
                )
            )
            params.add(
                BasicNameValuePair(
                    "activity_level",
                    prefs.getString("activity_level", "beginner")
                )
            )
            // The boolean is sent as "1" or "0".
            params.add(
                BasicNameValuePair(
                    "notifications_enabled",
                    if (prefs.getBoolean("notifications_enabled", true)) "1" else "0"
                )
            )
            // Subscription types are joined into one value, so ["a","b"] is sent as "a|b".
            params.add(
                BasicNameValuePair(
                    "notifications_settings",
                    UserSession.getInstance().getSubscriptionTypes().joinToString("|")
                )
            )
        } catch (e: Exception) {
            // The error is only logged. The endpoint is still set, so the request can go out with
            // partial parameters.
            Log.e("SETSETTINGS", "error " + e.message)
        }
        endpoint = "me/settings"
    }

    fun createObservable(): SetUserSettingsRequest {
        // The call runs only on subscription. If the response is not a JSONObject, the cast
        // throws, and the error reaches onError.
        observable = Observable.fromCallable(Callable {
            jalriliaApi!!.requestWithMethod(
                endpoint,
                params,
                null,
                JalriliaApi.HttpMethod.POST
            ) as JSONObject
        })
        return this
    }

    override fun createObserver(): SetUserSettingsRequest {
        observer = object : Observer<Any> {

            // The response body is not inspected; any emitted value counts as success.
            override fun onNext(obj: Any) {
                val jsonObject = obj as JSONObject
                callback?.onSuccess()
            }

            override fun onComplete() {}
            // Every failure, whether network, cast or API error, is reported as ERROR_UNKNOWN.
            override fun onError(e: Throwable) {
                callback?.onError(ErrorCode.ERROR_UNKNOWN)
            }

            override fun onSubscribe(d: Disposable) {}
        }
        return this
    }

    /**
     * This needs prepareRequest and prepareObserver first, because observable is used unguarded
     * and observer is asserted non-null.
     */
    override fun subscribe() {
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer!!)
    }

    override fun toString(): String {
        return ("UserSetSettings{"
                + "userAccessToken='" + UserSession.getInstance().userAccessToken + '\''
                + ", value=" + params.toString()
                + '}')
    }

    override fun prepareRequest(): ApiRequest? {
        createObservable()
        return this
    }

    override fun prepareObserver(): ApiRequest? {
        createObserver()
        return this
    }

    /**
     * Only ERROR_UNKNOWN is produced in this class.
     */
    enum class ErrorCode {
        ERROR_INVALID_JSON, ERROR_USER_NOT_FOUND, ERROR_UNKNOWN
    }
}
