/*
 * Adds or removes a favorite on the server for a coaching video, a playlist or a section, and
 * reports the outcome to a listener. startRequest picks the endpoint and builds a deferred call,
 * createObserver maps results to listener callbacks, and subscribe runs the call on the io
 * scheduler and delivers results on the main thread. Both builders must run before subscribe,
 * which uses the observable and observer they set.
 */
package unnamed

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable
import io.reactivex.Observer
import io.reactivex.Observable
import com.jalrilia.api.helper.JalriliaApi
import java.util.concurrent.Callable
import org.json.JSONObject

class FavoriteUpdateTask(updateFavoritesListener: UpdateFavoritesListener, itemId: Int, favorite: Boolean, itemType: String) : ApiRequest() {
    private val listener = updateFavoritesListener
    private val itemId = itemId
    private val favorite = favorite
    private val itemType = itemType

    override fun subscribe() {
        this.observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun start(): ApiRequest {
        return startRequest()
    }

    fun observe(): ApiRequest {
        return createObserver()
    }

    fun startRequest(): FavoriteUpdateTask {
        // An unknown type, such as "video", calls onError at once and leaves the url empty.
        this.url = when (this.itemType) {
            "coaching" -> "/me/favorites/videos/coaching/" + this.itemId
            "playlist_fav" -> "/me/favorites/playlists/" + this.itemId
            "section" -> "/me/favorites/videos/" + this.itemId
            else -> {
                this.listener.onError()
                ""
            }
        }
        // With an empty url no observable is assigned.
        if (this.url.isNotEmpty()) {
            this.observable = Observable.fromCallable(Callable {
                // When favorite is true, a POST adds the favorite; when false, a DELETE removes
                // it. fromCallable defers the request until subscription.
                this.api.requestWithMethod(this.url, null, null, if (this.favorite) JalriliaApi.HttpMethod.POST else JalriliaApi.HttpMethod.DELETE) as JSONObject
            })
        }
        return this
    }

    override fun createObserver(): FavoriteUpdateTask {
        // Any emitted result counts as success, and any thrown error, including a failed
        // JSONObject cast, goes to the listener's onError.
        this.observer = object : Observer<Any> {
            override fun onError(e: Throwable) {
                listener.onError()
            }

            override fun onNext(t: Any) {
                listener.onSuccess()
            }

            override fun onSubscribe(disposable: Disposable) {}

            override fun onComplete() {}
        }
        return this
    }
}
