/*
 * Fetches the coaching video language list with a GET on the io scheduler and delivers it on the
 * main thread, where each JSON entry becomes a LanguageObject with its native name and group id.
 * The finished list, or any error, goes to the LanguageCallback given at construction. subscribe
 * reads the observable and observer fields, so createObservable and prepareObserver must both run
 * before it.
 */
package unnamed

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable
import io.reactivex.Observer
import io.reactivex.Observable
import android.util.Log
import com.jalrilia.api.helper.JalriliaApi
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList
import java.util.concurrent.Callable

class LanguagesLoader(@JvmField val getLanguageInterface: LanguageCallback) : ApiRequest() {
    fun createObservable(): ApiRequest {
        endpoint = "videos/coaching/lang"
        // The response is cast to JSONArray inside the callable, so a non-array response fails
        // there and reaches onError.
        observable = Observable.fromCallable(Callable { api.requestWithMethod(endpoint, null, null, JalriliaApi.HttpMethod.GET) as JSONArray })
        return this
    }

    override fun subscribe() {
        this.observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this.observer)
    }

    public override fun prepareObserver(): ApiRequest {
        @Suppress("UNCHECKED_CAST")
        observer = object : Observer<JSONArray> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(response: JSONArray) {
                var language: LanguageObject
                val languages = ArrayList<LanguageObject>()

                // An empty array still produces a callback, with an empty list.
                for (i in 0 until response.length()) {
                    val jsonObject = response[i] as JSONObject
                    language = LanguageObject()
                    language.nativeName = jsonObject.getString("native_name")
                    language.groupId = jsonObject.getInt("group_id")
                    languages.add(language)
                }

                this@LanguagesLoader.getLanguageInterface.onLanguagesLoaded(languages)

            }

            // Errors are logged under a fixed tag and then forwarded unchanged to the callback.
            override fun onError(e: Throwable) {
                Log.e("GETLANGUAGES", e.message)
                getLanguageInterface.onError(e)
            }

            override fun onComplete() {

            }
        } as Observer<Any>
        return this
    }


}
