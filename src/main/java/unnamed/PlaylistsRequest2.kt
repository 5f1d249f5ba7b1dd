/*
 * Loads a page of playlists for one of several listing kinds and delivers them as PlaylistObject
 * lists through a PlaylistsCallback on the main thread. prepareRequest picks the endpoint from
 * playlistType and wraps a GET in a deferred observable. prepareObserver builds the observer that
 * parses the reply, and subscribe joins the two on the io scheduler, so both prepare calls must
 * come first. The endpoint is fixed when prepareRequest runs, but the query values are read only
 * when the observable executes. Changing page, limit, term, sports or apiVersion before subscribe
 * therefore still changes what is sent.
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
import org.apache.http.NameValuePair
import org.apache.http.message.BasicNameValuePair
import org.json.JSONArray
import org.json.JSONObject

class PlaylistsRequest2(
    val playlistType: PlaylistType,
    sportsTypes: String?,
    page: Int,
    term: String?,
    val playlistsCallback: PlaylistsCallback
) : ApiRequest() {

    /**
     * Used only in the PLAYLIST_USER endpoint and read during prepareRequest. Left at 0, the
     * request goes to users/0/playlists.
     */
    var userId: Int? = 0
    /**
     * Defaults to 0, not null, so the kinds that send a limit send limit=0 unless it is set to
     * null.
     */
    var limit: Int? = 0
    var page: Int? = page
    var searchTerm: String? = term
    var sports: String? = sportsTypes
    /**
     * Sent only for ALL_PLAYLISTS.
     */
    var apiVersion: String = "1.1"


    enum class PlaylistType {
        PLAYLIST_ME,
        PLAYLIST_USER,
        ALL_PLAYLISTS,
        PLAYLISTS_RECOMMENDED,
        PLAYLIST_VIDEOS,
        PLAYLIST_FAVORITE,
        PLAYLIST_SEARCH,
        PLAYLISTS_COACHING
    }

    override fun subscribe() {
        observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    override fun prepareRequest(): ApiRequest {
        // PLAYLISTS_COACHING uses the same path as ALL_PLAYLISTS and is told apart only by the
        // type=coaching parameter added below.
        endpoint = when (playlistType) {
            PlaylistType.PLAYLIST_ME -> "me/playlists"
            PlaylistType.PLAYLIST_USER -> "users/" + userId + "/playlists"
            PlaylistType.ALL_PLAYLISTS -> "playlists"
            PlaylistType.PLAYLISTS_RECOMMENDED -> "playlists/featured"
            PlaylistType.PLAYLIST_VIDEOS -> "playlists/0" + "/videos"
            PlaylistType.PLAYLIST_FAVORITE -> "me/favorites/playlists"
            PlaylistType.PLAYLIST_SEARCH -> "playlists/search/elastic"
            PlaylistType.PLAYLISTS_COACHING -> "playlists"
        }
        observable = Observable.fromCallable {
            // Each kind adds its own parameters, and a null page, limit, term or sports is left
            // out rather than sent. For example, PLAYLIST_SEARCH with page 2, a null term and null
            // sports sends only page=2.
            val postParams = ArrayList<NameValuePair>()
            when (playlistType) {
                PlaylistType.PLAYLIST_ME, PlaylistType.PLAYLIST_USER, PlaylistType.PLAYLISTS_RECOMMENDED, PlaylistType.PLAYLIST_VIDEOS, PlaylistType.PLAYLIST_FAVORITE -> {
                    limit?.let { postParams.add(BasicNameValuePair("limit", it.toString())) }
                    page?.let { postParams.add(BasicNameValuePair("page", it.toString())) }
                }
                PlaylistType.ALL_PLAYLISTS -> {
                    page?.let { postParams.add(BasicNameValuePair("page", it.toString())) }
                    sports?.let { postParams.add(BasicNameValuePair("sports", it)) }
                    postParams.add(BasicNameValuePair("api_version", apiVersion))
                }
                PlaylistType.PLAYLIST_SEARCH -> {
                    page?.let { postParams.add(BasicNameValuePair("page", it.toString())) }
                    searchTerm?.let { postParams.add(BasicNameValuePair("term", it)) }
                    sports?.let { postParams.add(BasicNameValuePair("sports", it)) }
                }
                PlaylistType.PLAYLISTS_COACHING -> {
                    page?.let { postParams.add(BasicNameValuePair("page", it.toString())) }
                    postParams.add(BasicNameValuePair("type", "coaching"))
                }
            }
            // A reply that is not a JSONObject fails this cast, and the failure reaches onError.
            api.requestWithMethod(endpoint,postParams, null, JalriliaApi.HttpMethod.GET) as JSONObject
        }
        return this
    }


    override fun prepareObserver(): ApiRequest {
        observer = object : Observer<Any> {
            override fun onComplete() {}

            override fun onError(t: Throwable) {
                Log.d("PLAYLISTS", t.message)
                // The callback gets no error detail; the message is only logged.
                playlistsCallback.onError()
            }

            override fun onNext(o: Any) {
                val response = o as JSONObject
                val playlists = ArrayList<PlaylistObject>()
                // Entries from "unlocked" go in first, flagged as purchased, and entries from
                // "all" follow, flagged as not purchased, all in one list. Nothing is
                // deduplicated, so a playlist found in both arrays is added twice.
                if (hasField(response, "unlocked")) {
                    val unlocked = response.getJSONArray("unlocked")
                    parsePlaylists(playlists, unlocked, true)
                }
                if (hasField(response, "all")) {
                    val all = response.getJSONArray("all")
                    parsePlaylists(playlists, all, false)
                }
                playlistsCallback.onSuccess(playlists)
            }

            override fun onSubscribe(d: Disposable) {}
        }
        return this
    }

    companion object {

        /**
         * Appends one PlaylistObject per array element to the caller's list and copies isPurchased
         * onto each one. Every element must be a JSON object, or the cast throws.
         */
        fun parsePlaylists(playlists: MutableList<PlaylistObject>, array: JSONArray, isPurchased: Boolean) {
            for (i in 0 until array.length()) {
                Log.d("PLAYLISTS",array.toString())
                val json = array.get(i) as JSONObject
                val playlist = PlaylistObject()
                if (JalriliaApi.hasNonNullField(json, "id")) playlist.id = json.getInt("id")
                if (JalriliaApi.hasNonNullField(json, "name")) playlist.name = json.getString("name")
                if (JalriliaApi.hasNonNullField(json, "description")) playlist.description = json.getString("description")
                if (JalriliaApi.hasNonNullField(json, "videos_count")) playlist.videosCount = json.getInt("videos_count")

                // images, both image sizes, completion_percent, status, type, and the author's id
                // and username are read without checks. A missing key throws JSONException and
                // stops the loop, and items already appended stay in the caller's list.
                val images = json.getJSONObject("images")
                playlist.squareImageUrl = images.getString("512x512")
                playlist.bannerImageUrl = images.getString("1024x256")
                playlist.completionPercent = json.getInt("completion_percent")

                // isNull is true for a missing key and for a JSON null alike, so either case
                // leaves the field at its default.
                if (!json.isNull("primary_color")) playlist.primaryColor = json.getString("primary_color")
                if (!json.isNull("secondary_color")) playlist.secondaryColor = json.getString("secondary_color")
                if (!json.isNull("url")) playlist.url = json.getString("url")
                playlist.status = json.getString("status")
                playlist.type = json.getString("type")
                playlist.isPurchased = isPurchased

                val user = UserObject()
                val author = json.getJSONObject("author")
                user.id = author.getInt("id")
                user.username = author.getString("username")
                if (JalriliaApi.hasNonNullField(author, "gender")) user.gender = author.getString("gender")
                if (JalriliaApi.hasNonNullField(author, "avatar_url")) user.avatarUrl = author.getString("avatar_url")
                if (JalriliaApi.hasNonNullField(author, "is_followed")) user.isFollowed = author.getBoolean("is_followed")
                if (JalriliaApi.hasNonNullField(author, "is_contributor")) user.isContributor = author.getBoolean("is_contributor")
                playlist.author = user

                // A Country is always attached to the author. Without a non-null "country" object
                // it keeps its default values.
                val country = Country()
                if (JalriliaApi.hasNonNullField(author, "country")) {
                    val countryJson = author.getJSONObject("country")
                    country.id = countryJson.getInt("id")
                    country.name = countryJson.getString("name")
                    country.code = countryJson.getString("code")
                }
                user.country = country
                if (!json.isNull("distance")) playlist.distance = json.getInt("distance")
                if (!json.isNull("duration")) playlist.duration = json.getInt("duration")
                if (!json.isNull("likes_count")) playlist.likesCount = json.getInt("likes_count")
                if (!json.isNull("comments_count")) playlist.commentsCount = json.getInt("comments_count")
                if (!json.isNull("has_liked")) playlist.hasLiked = json.getBoolean("has_liked")
                if (!json.isNull("has_commented")) playlist.hasCommented = json.getBoolean("has_commented")
                if (!json.isNull("is_favorite")) playlist.isFavorite = json.getBoolean("is_favorite")
                playlists.add(playlist)

            }
        }
    }
}
