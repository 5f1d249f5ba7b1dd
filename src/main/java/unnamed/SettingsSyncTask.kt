/*
 * Loads the user's settings from the me/settings endpoint and copies them into default
 * SharedPreferences, the run pace formatter and the user session. fetch() builds the deferred
 * request, sync() builds the observer, and subscribe() joins them, so both must run before
 * subscribe() or a lateinit field is read uninitialised. The request runs on the IO scheduler and
 * results reach the observer on the main thread, where each field gets a fallback when missing or
 * empty before the listener is told.
 */
package unnamed

import kotlin.Unit
import android.content.Context
import android.preference.PreferenceManager
import android.util.Log
import com.jalrilia.api.helper.JalriliaApi
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONException
import org.json.JSONObject

class SettingsSyncTask(listener: ProfileCallback?, context: Context) : ApiRequest() {
    private val listener: ProfileCallback? = listener
    private val context: Context = context
    private var settingsPath: String
    private lateinit var settingsRequest: Observable<JSONObject>
    private lateinit var settingsCallback: Observer<JSONObject>

    init {
        settingsPath = "me/settings"
    }

    override fun subscribe() {
        settingsRequest
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(settingsCallback)
    }

    override fun fetch(): ApiRequest {
        createRequest()
        return this
    }

    override fun sync(): ApiRequest {
        createCallback()
        return this
    }

    fun createRequest(): SettingsSyncTask {
        // fromCallable defers the GET until subscription; an exception from the call or from the
        // JSONObject cast reaches onError instead of being thrown here.
        settingsRequest = Observable.fromCallable {
            jalriliaApi.requestWithMethod(
                settingsPath,
                null,
                null,
                JalriliaApi.HttpMethod.GET
            ) as JSONObject
        }
        return this
    }

    fun createCallback(): SettingsSyncTask {
        settingsCallback = object : Observer<JSONObject> {
            override fun onError(t: Throwable) {
                // Without a listener an error is dropped silently.
                if (listener != null)
                    listener!!.onError()
            }

            override fun onComplete() = Unit

            override fun onSubscribe(d: Disposable) = Unit

            override fun onNext(json: JSONObject) {
                // With no listener nothing is written, so the preferences stay as they were.
                if (listener != null) {
                    try {
                        val pref = PreferenceManager.getDefaultSharedPreferences(context)
                        val editor = pref.edit()

                        // When unit is absent or empty, metric is stored, yet the formatter takes
                        // the unit read from the old preferences, falling back to
                        // RunPaceFormatter.distanceUnit.label, because the editor has not been
                        // applied yet.
                        if (JalriliaApi.hasNonNullField(json, "unit") && json.getString("unit") != "") {
                            editor.putString("unit", json.getString("unit"))
                            RunPaceFormatter.getInstance().setDistanceUnit(json.getString("unit"))
                        } else {
                            editor.putString("unit", "metric")
                            RunPaceFormatter.getInstance().setDistanceUnit(
                                pref.getString("unit", RunPaceFormatter.distanceUnit.label)
                            )
                        }

                        if (JalriliaApi.hasNonNullField(json, "birthdate") && json.getString("birthdate") != "") {
                            val birthdate: String = json.getString("birthdate")

                            // Dashes become dots, so 1990-05-20 is stored as 1990.05.20.
                            editor.putString("birthdate", birthdate.replace("-", "."))
                        } else {
                            editor.putString("birthdate", "1991.01.01")
                        }

                        // getString also accepts a JSON number, so 72.5 becomes the text 72.5 and
                        // is stored as 72.5f.
                        if (JalriliaApi.hasNonNullField(json, "weight") && json.getString("weight") != "")
                            // A non-numeric value stores the fallback value.
                            editor.putFloat("weight", json.getString("weight").toFloatOrNull() ?: 70.0f)
                        else
                            editor.putFloat("weight", 70.0f)

                        if (JalriliaApi.hasNonNullField(json, "sex") && json.getString("sex") != "")
                            editor.putString("sex", json.getString("sex"))
                        else
                            editor.putString("sex", "male")

                        if (JalriliaApi.hasNonNullField(json, "height") && json.getString("height") != "")
                            editor.putFloat("height", json.getString("height").toFloatOrNull() ?: 180.0f)
                        else
                            editor.putFloat("height", 180.0f)

                        // A missing main activity or activity level is stored as an empty string
                        // rather than left untouched.
                        if (JalriliaApi.hasNonNullField(json, "activity_main") && json.getString("activity_main") != "")
                            editor.putString("activity_main", json.getString("activity_main"))
                        else
                            editor.putString("activity_main", "")

                        if (JalriliaApi.hasNonNullField(json, "activity_level") && json.getString("activity_level") != "")
                            editor.putString("activity_level", json.getString("activity_level"))
                        else
                            editor.putString("activity_level", "")

                        // Unlike the fields above, a missing flag keeps whatever was stored
                        // before; a value that is neither a boolean nor the text true or false
                        // throws JSONException.
                        if (JalriliaApi.hasNonNullField(json, "notifications_enabled")) {
                            val notificationsEnabled = json.getBoolean("notifications_enabled")

                            editor.putBoolean("notifications_enabled", notificationsEnabled)
                        }

                        // A non-array value throws JSONException; as with every throw in this
                        // block, the pending edits are never applied and the listener is not
                        // called.
                        if (JalriliaApi.hasNonNullField(json, "notifications_settings")) {
                            val subscriptionsJson = json.getJSONArray("notifications_settings")
                            val subscriptions = ArrayList<String>()

                            for (i in 0..<subscriptionsJson.length())
                                subscriptions.add(subscriptionsJson.getString(i))

                            UserSession.getInstance().subscriptionTypes = subscriptions
                        }

                        // apply queues an asynchronous write and commit then writes synchronously,
                        // so the data is persisted before onSuccess.
                        editor.apply()
                        editor.commit()

                        listener!!.onSuccess()
                    } catch (e: JSONException) {
                        Log.e("Error", e.message.toString())
                    }
                }
            }
        }
        return this
    }
}
