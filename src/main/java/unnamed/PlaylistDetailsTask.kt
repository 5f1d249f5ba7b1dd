/*
 * Loads one playlist by id and hands it to a PlaylistDetailsCallback. buildRequest stores a
 * deferred GET and buildObserver stores the receiver, and both must run before subscribe.
 * subscribe sends the request on the io scheduler and parses the JSON reply on the Android main
 * thread into a PlaylistObject with its author and that author's country. A request error, a
 * non-object reply or a missing required field ends in onLoadFailed, and a full parse ends in
 * onPlaylistLoaded.
 */
package unnamed

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable
import io.reactivex.Observer
import io.reactivex.Observable
import android.util.Log
import com.jalrilia.api.helper.Country
import com.jalrilia.api.helper.JalriliaApi
import com.jalrilia.api.helper.model.PlaylistObject
import com.jalrilia.api.helper.model.UserObject
import org.json.JSONException
import org.json.JSONObject

class PlaylistDetailsTask(private val playlistId: Int, private val callback: PlaylistDetailsCallback) :
    ApiRequest() {

    override fun subscribe() {
        observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    override fun buildRequest(): ApiRequest {
        // The id is appended after the "playlists/" prefix; for example, id 42 gives
        // "playlists/42".
        url = StringHelpers.newBuilderOf("playlists/").append(playlistId).toString()

        // Sends no query parameters and no body; a reply that is not a JSONObject fails the cast
        // inside the callable and arrives as onError.
        observable = Observable.fromCallable {
            api
                .requestWithMethod(
                    url,
                    null,
                    null,
                    JalriliaApi.HttpMethod.GET
                ) as JSONObject
        }
        return this
    }

    override fun buildObserver(): ApiRequest {
        observer = object : Observer<Any> {
            override fun onError(e: Throwable) {
                Log.d("PLAYLISTDETAILS", e.message)
                callback.onLoadFailed()
            }

            override fun onNext(obj: Any) {
                obj as JSONObject
                Log.d("PLAYLISTDETAILSDATA", obj.toString())
                try {

                    val playlist = PlaylistObject()

                    // getInt, getString, getJSONObject and getBoolean throw JSONException when a
                    // key is missing or has the wrong type. Every field read this way is therefore
                    // required, and a single gap sends the catch below to onLoadFailed.
                    playlist.id = obj.getInt("id")

                    playlist.name = (obj.getString("name"))
                    playlist.description = (obj.getString("description"))
                    playlist.videosCount = (obj.getInt("videos_count"))
                    playlist.squareImageUrl = (obj.getJSONObject("images").getString("512x512"))
                    playlist.bannerImageUrl =
                        (obj.getJSONObject("images").getString("1024x256"))
                    playlist.completionPercent = (obj.getInt("completion_percent"))
                    playlist.primaryColor = (obj.getString("primary_color"))
                    playlist.secondaryColor =
                        (obj.getString("secondary_color"))

                    // isNull is true for a missing key as well as for a JSON null, so an absent
                    // url leaves the PlaylistObject's default.
                    if (!obj.isNull("url")) playlist.url = (obj.getString("url"))
                    playlist.status = (obj.getString("status"))
                    playlist.type = (obj.getString("type"))

                    val user = UserObject()


                    user.id = (obj.getJSONObject("author").getInt("id"))
                    user.username =
                        (obj.getJSONObject("author").getString("username"))
                    user.gender =
                        (obj.getJSONObject("author").getString("gender"))
                    user.avatarUrl =
                        (obj.getJSONObject("author").getString("avatar_url"))
                    user.isFollowed =
                        (obj.getJSONObject("author").getBoolean("is_followed"))
                    user.isContributor =
                        (obj.getJSONObject("author").getBoolean("is_contributor"))
                    // user is attached by reference, so the country set on it further down still
                    // shows on playlist.author.
                    playlist.author = (user)

                    val country = Country()

                    // Without a non-null "country", the author still gets a Country, but none of
                    // these fields are set on it.
                    if (JalriliaApi.hasNonNullField(
                            obj.getJSONObject("author"),
                            "country"
                        )
                    ) {
                        val countryJSONObject = obj.getJSONObject("author").getJSONObject("country")
                        country.id = countryJSONObject.getInt("id")
                        country.name = countryJSONObject.getString("name")
                        country.code = countryJSONObject.getString("code")

                    }
                    user.country = country

                    // The optional numbers and flags use the same isNull guard as url.
                    if (!obj.isNull("distance")) playlist.distance =
                        (obj.getInt("distance"))
                    if (!obj.isNull("duration")) playlist.duration =
                        (obj.getInt("duration"))
                    if (!obj.isNull("likes_count")) playlist.likesCount =
                        (obj.getInt("likes_count"))
                    if (!obj.isNull("comments_count")) playlist.commentsCount =
                        (obj.getInt("comments_count"))
                    if (!obj.isNull("has_liked")) playlist.hasLiked =
                        (obj.getBoolean("has_liked"))
                    if (!obj.isNull("has_commented")) playlist.hasCommented =
                        (obj.getBoolean("has_commented"))
                    if (!obj.isNull("is_favorite")) playlist.isFavorite =
                        (obj.getBoolean("is_favorite"))


                    callback.onPlaylistLoaded(playlist)
                } catch (e: JSONException) {
                    e.printStackTrace()
                    callback.onLoadFailed()
                }

            }

            override fun onSubscribe(d: Disposable) {}

            override fun onComplete() {

            }
        }
        return this
    }
}
