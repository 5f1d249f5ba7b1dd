/*
 * Builds and runs one REST call that posts or deletes a comment on a video, a coaching video, an
 * activity session or a playlist. A caller sets the target ids first. It then calls prepareRequest
 * to work out the URL and wrap the HTTP call in an Observable, and createObserver to send the
 * single result to the update callback. Last, subscribe runs the call on the IO scheduler and
 * delivers the result on the main thread.
 */
package unnamed

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable
import io.reactivex.Observer
import io.reactivex.Observable
import android.util.Log
import com.jalrilia.api.helper.JalriliaApi
import org.apache.http.NameValuePair
import org.apache.http.message.BasicNameValuePair
import org.json.JSONObject

/**
 * Call request for posting comments or removing comments on videos, activities, sessions or playlists
 */
class CommentRequest : ApiRequest {
    /**
     * The target ids are read only when prepareRequest builds the URL, so they must be set before
     * it runs. Which ones matter depends on type: activityId and sessionId are used together, and
     * only for ACTIVITY_COMPLETED.
     */
    var activityId = 0
    var sessionId = 0
    var playlistId = 0
    var videoId = 0
    /**
     * Appended to the URL only for DELETE; a POST ignores it.
     */
    var commentId: Int? = null

    private val type : CommentType
    private val message : String?
    private var restMethod : JalriliaApi.HttpMethod
    private val updateCommentInterface : PlayManager.UpdateCommentInterface

    /**
     * Available types of message by those different screens
     */
    enum class CommentType {
        VIDEO_ADDED,
        VIDEO_COACHING_ADDED,
        PLAYLIST_UNLOCKED,
        ACTIVITY_COMPLETED,
    }

    /**
     * Always uses POST. itemId goes to videoId for both video types and to playlistId for
     * PLAYLIST_UNLOCKED. For ACTIVITY_COMPLETED it is not stored, so activityId and sessionId must
     * be set on the object afterwards.
     */
    constructor(type: CommentType, itemId : Int, message: String?,
                updateCommentInterface: PlayManager.UpdateCommentInterface) : this(type, message, JalriliaApi.HttpMethod.POST, updateCommentInterface) {
        when (type) {
            CommentType.VIDEO_ADDED -> {
                this.videoId = itemId
            }
            CommentType.VIDEO_COACHING_ADDED -> {
                this.videoId = itemId
            }
            CommentType.PLAYLIST_UNLOCKED -> {
                this.playlistId = itemId
            }
            else -> {
            }
        }
    }

    /**
     * Main constructor with additional parameter to switch the rest mode
     */
    constructor(type: CommentType, message: String?, restMethod : JalriliaApi.HttpMethod,
                updateCommentInterface : PlayManager.UpdateCommentInterface){
        this.type = type
        this.message = message
        this.restMethod = restMethod
        this.updateCommentInterface = updateCommentInterface
    }

    override fun subscribe() {
        // In this class, observable and observer are assigned only by prepareRequest and
        // createObserver, so both must run before this.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer)
    }

    override fun prepareRequest(): ApiRequest {
        val url: String = when(type){
            // Example: videoId 42 gives videos/42/comments, and with DELETE and commentId 7 the
            // url becomes videos/42/comments/7.
            CommentType.VIDEO_ADDED -> "videos/${videoId}/comments"
            CommentType.VIDEO_COACHING_ADDED -> "videos/coaching/${videoId}/comments"
            CommentType.ACTIVITY_COMPLETED -> "activities/${activityId}/sessions/${sessionId}/comments"
            CommentType.PLAYLIST_UNLOCKED -> "playlists/${playlistId}/comments"
        }

        this.url = url

        if (restMethod == JalriliaApi.HttpMethod.DELETE)
            this.url = "$url/$commentId"

        // The callable runs only on subscription, on the IO thread, and a null message sends an
        // empty parameter list. A thrown exception, or a result that is not a JSONObject (null
        // included), fails here and reaches onError.
        observable = Observable.fromCallable {
            val data: MutableList<NameValuePair> = mutableListOf()

            if(message != null)
                data.add(BasicNameValuePair("body", message))

            Log.d("ALEXCOM",
                "rest type $restMethod comment id $commentId message $message " +
                        "callurl ${this@CommentRequest.url} data size ${data.size}")

            api.requestHttp(
                this@CommentRequest.url, data, null, message, restMethod
            ) as JSONObject
        }

        return this
    }

    override fun createObserver(): ApiRequest {
        // fromCallable emits either one item or one error, so each request triggers exactly one of
        // the two callbacks.
        observer = object : Observer<Any> {
            override fun onSubscribe(d: Disposable) {}

            override fun onNext(t: Any) {
                updateCommentInterface.onCommentUpdateSuccess()
            }

            override fun onError(e: Throwable) {
                updateCommentInterface.onCommentUpdateFailed()
            }

            override fun onComplete() {}
        }
        return this
    }
}
