/*
 * Sends a like or an unlike for one timeline item and reports the new like count to a listener,
 * keyed by the item's list position. A constructor stores the id that fits the event type.
 * prepareRequest turns the type and id into a relative URL and a deferred call. prepareObserver
 * connects the result to the listener. Both prepare methods must run before subscribe, because
 * they set the observable and observer that subscribe uses.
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

class LikeRequest : ApiRequest {
   val type: TimelineEventType
   val like: Boolean
   val itemPosition: Int
   val updateLikesInterface: LikeListener

    /**
     * An id that the chosen constructor does not set stays 0.
     */
    var videoId = 0
    var playlistId = 0
    var activityId = 0
    var sessionId = 0

    constructor(type: TimelineEventType, like: Boolean, itemPosition: Int, updateLikesInterface: LikeListener, id: Int) {
        this.type = type
        this.like = like
        this.itemPosition = itemPosition
        this.updateLikesInterface = updateLikesInterface
        // Any other event type leaves all ids at 0.
        if ((type == TimelineEventType.VIDEO_ADDED) || (type == TimelineEventType.VIDEO_COACHING_ADDED)) {
            this.videoId = id
        } else if (type == TimelineEventType.PLAYLIST_UNLOCKED) {
            this.playlistId = id
        }
    }

    constructor(
        type: TimelineEventType,
        like: Boolean,
        itemPosition: Int,
        updateLikesInterface: LikeListener,
        activityId: Int,
        sessionId: Int
    ) {
        this.type = type
        this.like = like
        this.itemPosition = itemPosition
        this.updateLikesInterface = updateLikesInterface
        this.activityId = activityId
        this.sessionId = sessionId
    }

    override fun subscribe() {
        this.observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this.observer)
    }

    override fun prepareRequest(): ApiRequest {
        val urlBuilder = StringBuilder()
        // Example: VIDEO_COACHING_ADDED with videoId 42 gives "videos/coaching/42/likes". Types
        // without a branch leave the URL empty.
        when (type) {
            TimelineEventType.ACTIVITY_COMPLETED -> {
                urlBuilder.append("activities/"); urlBuilder.append(activityId)
                urlBuilder.append("/sessions/"); urlBuilder.append(sessionId)
                urlBuilder.append("/likes")
            }
            TimelineEventType.VIDEO_ADDED -> { urlBuilder.append("videos/"); urlBuilder.append(videoId); urlBuilder.append("/likes") }
            TimelineEventType.VIDEO_COACHING_ADDED -> { urlBuilder.append("videos/coaching/"); urlBuilder.append(videoId); urlBuilder.append("/likes") }
            TimelineEventType.PLAYLIST_UNLOCKED -> { urlBuilder.append("playlists/"); urlBuilder.append(playlistId); urlBuilder.append("/likes") }
            else -> { }
        }

        url = urlBuilder.toString()
        // fromCallable waits until subscription to make the call. A like is sent as POST and an
        // unlike as DELETE, to the same URL.
        observable = Observable.fromCallable {
            Log.d("LIKES", like.toString())
            api.requestWithMethod(url, null, null,
                if (like) JalriliaApi.HttpMethod.POST else JalriliaApi.HttpMethod.DELETE) as JSONObject
        }
        return this
    }

    override fun prepareObserver(): ApiRequest {
        observer = object : Observer<Any> {
            override fun onSubscribe(d: Disposable) {}

            override fun onNext(data: Any) {
                val response = data as JSONObject
                // A response without "likes_count" counts as a failure, the same as an error from
                // the call.
                if (response.has("likes_count")) {
                    updateLikesInterface.onLikeUpdated(itemPosition, response.getInt("likes_count"))
                } else {
                    updateLikesInterface.onLikeFailed(itemPosition)
                }
            }

            override fun onError(throwable: Throwable) {
                updateLikesInterface.onLikeFailed(itemPosition)
            }

            override fun onComplete() {}
        }
        return this
    }
}
