/*
 * Follows or unfollows a user through the user's followers resource, using POST when follow is
 * true and DELETE otherwise. prepareRequest and buildCallback must run before subscribe. subscribe
 * sends the request on the io scheduler and reports the outcome on the Android main thread,
 * passing the row position given at construction.
 */
package unnamed

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable
import io.reactivex.Observer
import io.reactivex.Observable
import android.util.Log
import com.jalrilia.api.helper.JalriliaApi
import org.json.JSONObject

class UpdateFollowsTask(
    private val userId: Int,
    private val follow: Boolean,
    private val position: Int,
    private val callback: UpdateFollowsCallback
) : ApiRequest() {

    override fun subscribe() {
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    override fun prepareRequest(): ApiRequest {
        path = StringHelpers
            .appendIntString(StringHelpers.newBuilderOf("users/"), userId, "/followers")

        // The reply is only cast to JSONObject and otherwise ignored; a non-object reply fails the
        // cast and arrives as onError.
        observable = Observable.fromCallable {
            jalriliaApi
                .requestWithMethod(
                    path!!,
                    null,
                    null,
                    if (follow) JalriliaApi.HttpMethod.POST else JalriliaApi.HttpMethod.DELETE
                ) as JSONObject
        }

        return this
    }

    override fun buildCallback(): ApiRequest {
        observer = object : Observer<Any> {
            override fun onError(e: Throwable) {

                Log.e("FOLLOW", e.message.toString())
                // The error is logged, and the callback receives only the position, not the cause.
                callback.onFollowError(position)
            }

            override fun onNext(obj: Any) {
                obj as JSONObject
                callback.onFollowSuccess(position)
            }

            override fun onComplete() {

            }

            override fun onSubscribe(d: Disposable) {

            }
        }

        return this
    }
}
