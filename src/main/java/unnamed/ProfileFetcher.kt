/*
 * Fetches a user profile from the API on an IO thread and maps the returned JSON into a
 * UserObject, which reaches the callback on the main thread. prepareRequest picks the path from
 * the profile type and builds an observable around a GET call. prepareObserver builds the observer
 * that parses the result, and subscribe wires the two together, so both prepare methods must run
 * before subscribe. For PROFILE_USER, userId must be set before prepareRequest, because the path
 * is fixed there.
 */
package unnamed

import android.util.Log
import com.jalrilia.api.helper.Country
import com.jalrilia.api.helper.JalriliaApi
import com.jalrilia.api.helper.model.UserObject
import org.json.JSONException
import org.json.JSONObject
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

internal class ProfileFetcher(
    private val type: ProfileType,
    private val callback: ProfileFetchCallback
) : ApiRequest() {
    /**
     * Only read for PROFILE_USER; left at 0 it requests "users/0".
     */
    var userId = 0

    enum class ProfileType {
        PROFILE_ME, PROFILE_USER
    }

    override fun subscribe() {
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    override fun prepareRequest(): ApiRequest {
        path = when (type) {
            ProfileType.PROFILE_ME -> "me"
            // For example, userId 42 gives the path "users/42".
            ProfileType.PROFILE_USER ->"users/$userId"
        }

        observable = Observable.fromCallable {
            // The call runs when the observable is subscribed, on the io scheduler; a result that
            // is not a JSONObject fails the cast and reaches onError.
            jalriliaApi.requestWithMethod(path!!,null,null, JalriliaApi.HttpMethod.GET) as JSONObject
        }
        return this
    }

    override fun prepareObserver(): ApiRequest {
        observer = object : Observer<Any> {
            override fun onSubscribe(d: Disposable) {}
            // Any failure of the request or the cast ends here and only tells the callback that it
            // failed, without passing on the cause.
            override fun onError(e: Throwable) {
                Log.d("ALEX2", e.message.toString())
                callback.onError()
            }
            override fun onNext(o: Any) {
                val result = o as JSONObject
                val user = UserObject()
                var userObj: JSONObject? = null
                Log.d("PROFILEalex", result.toString())
                // Keys read with a bare getter are required: a missing or wrongly typed one throws
                // JSONException, and the catch below turns that into onError, so onSuccess is
                // never called with a half-filled user.
                try {
                    user.id = result.getInt("id")
                    user.setUsername(result.getString("username"))
                    user.setGender(result.getString("gender"))
                    user.setAvatarUrl(result.getString("avatar_url"))
                    user.isFollowed = result.getBoolean("is_followed")
                    user.isContributor = result.getBoolean("is_contributor")
                    // Optional keys are read only when present and not null; otherwise that field
                    // is left unset here.
                    if (!result.isNull("description")) {
                        user.description = result.getString("description")
                    }
                    user.followingsCount = result.getInt("followings_count")
                    user.followersCount = result.getInt("followers_count")
                    user.badgesCount = result.getInt("badges_count")
                    user.playlistsCount = result.getInt("playlists_count")
                    user.videosCount = result.getInt("videos_count")
                    user.videosCoachingCount =  result.getInt("videos_coaching_count")
                    if (hasNonNullField(result,"activity_sessions_count")) {
                        user.activitySessionsCount = result.getInt("activity_sessions_count")
                    }
                    if (result.has("training_distance") && !result.isNull("training_distance")) {
                        user.trainingDistance = result.getInt("training_distance")
                    }
                    if (result.has("training_duration") && !result.isNull("training_duration")) {
                        user.trainingDuration = result.getInt("training_duration")
                    }
                    user.uploadedVideoDistance = result.getInt("uploaded_video_distance")
                    user.uploadedVideoDuration = result.getInt("uploaded_video_duration")
                    // check null pointer
                    if (result.has("favorite_videos_count") && ! result.isNull("favorite_videos_count")) {
                        user.favoriteVideosCount = result.getInt("favorite_videos_count")
                    }
                    if (result.has("favorite_playlists_count") && ! result.isNull("favorite_playlists_count")) {
                        user.favoritePlaylistsCount = result.getInt("favorite_playlists_count")
                    }
                    // The country is attached only when a non-null country object is present; its
                    // id, name and code are then required.
                    val country = Country()
                    if (result.has("country") && !result.isNull("country")) {
                        userObj = result.getJSONObject("country")
                        country.id= userObj.getInt("id")
                        country.name = userObj.getString("name")
                        country.code = userObj.getString("code")
                        user.setCountry(country)
                    }
                    callback.onSuccess(user)
                } catch (e: JSONException) {
                    e.printStackTrace()
                    callback.onError()
                }
            }

            override fun onComplete() {}
        }
        return this
    }
}
