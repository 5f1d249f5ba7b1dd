/*
 * Fetches a page of playlists and hands them to a PlaylistsCallback as PlaylistObject models. The
 * PlaylistType picks both the endpoint path and the query parameters that are sent. prepareRequest
 * builds a deferred GET that yields a JSONArray, prepareObserver builds the observer that maps
 * each element to a PlaylistObject with its author, and subscribe connects the two. The request
 * runs on the RxJava io scheduler, and results are delivered on the Android main thread.
 */
package unnamed

import android.util.Log
import com.jalrilia.api.helper.Country
import com.jalrilia.api.helper.JalriliaApi
import com.jalrilia.api.helper.model.PlaylistObject
import com.jalrilia.api.helper.model.UserObject
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.apache.http.NameValuePair
import org.apache.http.message.BasicNameValuePair
import org.json.JSONArray
import org.json.JSONObject

class PlaylistsRequest(private val type: PlaylistType, val callback: PlaylistsCallback): ApiRequest() {
    /**
     * Defaults are non-null, so a value is sent unless it is set to null. For example, PLAYLIST_ME
     * built with the primary constructor sends limit=0 and page=0. userId is read when
     * prepareRequest builds the URL; the other four are read only when the callable runs at
     * subscription.
     */
    var userId: Int? = 0
    var page: Int? = 0
    var limit: Int? = 0
    var sports: String? = ""
    var term: String? = ""

    /**
     * Attaches the observer from prepareObserver to the observable from prepareRequest. The
     * network call runs on the io scheduler, while onNext and onError run on the main thread.
     */
    override fun subscribe() {
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * Constructor for the list endpoints. Passing null for limit or page leaves that parameter out
     * of the query, and userId only feeds the PLAYLIST_USER path.
     */
    constructor(type: PlaylistType, limit: Int?, page: Int?, userId: Int?, callback: PlaylistsCallback) : this(type, callback) {
        this.limit = limit
        this.page = page
        this.userId = userId
    }

    /**
     * Constructor for search. page is non-null, so it is always sent, and sports and term are sent
     * whenever they are not null, even as empty strings. limit keeps 0, but search never sends it.
     */
    constructor(type: PlaylistType, sports: String?, page: Int, term: String?, callback: PlaylistsCallback) : this(type, callback){
        this.sports = sports
        this.page = page
        this.term = term
    }

    override fun prepareRequest(): ApiRequest {
        // Endpoint path chosen by type. For PLAYLIST_USER with userId 42 this gives
        // "users/42/playlists".
        url = when(type) {
            PlaylistType.PLAYLIST_ME -> "me/playlists"
            PlaylistType.PLAYLIST_USER -> StringBuilder("users/").append(userId).append("/playlists").toString()
            PlaylistType.PLAYLIST_SEARCH -> "playlists/search/elastic"
            PlaylistType.PLAYLIST_VIDEOS -> {"playlists/0/videos"}
            PlaylistType.PLAYLIST_FAVORITE -> {"me/favorites/playlists"}
            PlaylistType.PLAYLISTS_RECOMMENDED -> "playlists/featured"
            PlaylistType.PLAYLISTS_COACHING -> {"playlists"}
        }

        // fromCallable defers query building and the blocking GET until subscription, so both run
        // on the io scheduler. Anything thrown inside, including a response that is not a
        // JSONArray, reaches onError.
        observable = Observable.fromCallable {
            val list = ArrayList<NameValuePair>()
            when(type) {
                // These endpoints send limit, then page. PLAYLIST_USER also gets them, with its
                // user carried in the path.
                PlaylistType.PLAYLIST_ME,
                PlaylistType.PLAYLIST_USER,
                PlaylistType.PLAYLIST_VIDEOS,
                PlaylistType.PLAYLIST_FAVORITE,
                PlaylistType.PLAYLISTS_RECOMMENDED -> {
                    limit?.let { list.add(BasicNameValuePair("limit", "$it")) }
                    page?.let { list.add(BasicNameValuePair("page", "$it")) }
                }
                PlaylistType.PLAYLIST_SEARCH -> {
                    page?.let { list.add(BasicNameValuePair("page", "$it")) }
                    term?.let { list.add(BasicNameValuePair("term", it)) }
                    sports?.let { list.add(BasicNameValuePair("sports", it)) }
                }
                // Coaching uses the plain "playlists" path and always adds type=coaching; limit is
                // not sent.
                PlaylistType.PLAYLISTS_COACHING -> {
                    page?.let { list.add(BasicNameValuePair("page", "$it")) }
                    list.add(BasicNameValuePair("type", "coaching"))
                }
            }

            list.forEach{
                Log.i("ALEXDEV", "key : ${it.name} | value : ${it.value}")
            }

            api.requestWithMethod(url, list, null, JalriliaApi.HttpMethod.GET) as JSONArray
        }

        return this
    }

    override fun prepareObserver(): ApiRequest {
        // onSubscribe and onComplete do nothing, so the Disposable is not kept.
        observer = object : Observer<Any> {

            override fun onError(e: Throwable) {
                Log.d("PLAYLISTS", e.message)
                // Every failure ends as the same argument-less onError, with only the exception
                // message logged.
                callback.onError()
            }

            // Builds one PlaylistObject per array element, in array order, and calls onSuccess
            // once with the whole list. An empty array gives an empty list.
            override fun onNext(obj: Any) {
                val jsonArray = obj as JSONArray
                val list: MutableList<PlaylistObject> = ArrayList()
                jsonArray.let { json ->
                    for (i in 0 until json.length()) {
                        Log.d("PLAYLISTS", json.toString())
                        json[i].also { jsonPlaylist ->
                            jsonPlaylist as JSONObject
                            PlaylistObject().also { playlist ->
                                if (JalriliaApi.hasNonNullField(jsonPlaylist, "id")) {
                                    playlist.id = jsonPlaylist.getInt("id")
                                }
                                if (JalriliaApi.hasNonNullField(jsonPlaylist, "name")) {
                                    playlist.name = jsonPlaylist.getString("name")
                                }
                                if (JalriliaApi.hasNonNullField(jsonPlaylist, "description")) {
                                    playlist.description = jsonPlaylist.getString("description")
                                }
                                if (JalriliaApi.hasNonNullField(jsonPlaylist, "videos_count")) {
                                    playlist.videosCount = jsonPlaylist.getInt("videos_count")
                                }
                                // The following are read unguarded: images with its 512x512 and
                                // 1024x256 entries, completion_percent, status, type, and the
                                // author's id and username. If any is missing, the getter throws
                                // JSONException, and because onSuccess only runs after the loop,
                                // no list is delivered.
                                jsonPlaylist.getJSONObject("images").also { jsonObjImages ->
                                    playlist.squareImageUrl = jsonObjImages.getString("512x512")
                                    playlist.bannerImageUrl = jsonObjImages.getString("1024x256")
                                }
                                playlist.completionPercent = jsonPlaylist.getInt("completion_percent")
                                if (!jsonPlaylist.isNull("primary_color")) {
                                    playlist.primaryColor = jsonPlaylist.getString("primary_color")
                                }
                                if (!jsonPlaylist.isNull("secondary_color")) {
                                    playlist.secondaryColor = jsonPlaylist.getString("secondary_color")
                                }
                                if (!jsonPlaylist.isNull("url")) {
                                    playlist.url = jsonPlaylist.getString("url")
                                }
                                playlist.status = jsonPlaylist.getString("status")

                                playlist.type = jsonPlaylist.getString("type")

                                // The author is attached to the playlist before its country is
                                // set; the country still shows on playlist.author because it is
                                // the same object.
                                UserObject().also { userObject ->
                                    val jsonAuthor = jsonPlaylist.getJSONObject("author")
                                    userObject.id = jsonAuthor.getInt("id")
                                    userObject.username = jsonAuthor.getString("username")
                                    if (JalriliaApi.hasNonNullField(jsonAuthor, "gender")) {
                                        userObject.gender = jsonAuthor.getString("gender")
                                    }
                                    if (JalriliaApi.hasNonNullField(jsonAuthor, "avatar_url")) {
                                        userObject.avatarUrl = jsonAuthor.getString("avatar_url")
                                    }
                                    if (JalriliaApi.hasNonNullField(jsonAuthor, "is_followed")) {
                                        userObject.isFollowed = jsonAuthor.getBoolean("is_followed")
                                    }
                                    if (JalriliaApi.hasNonNullField(jsonAuthor, "is_contributor")) {
                                        userObject.isContributor = jsonAuthor.getBoolean("is_contributor")
                                    }
                                    playlist.author = userObject

                                    // A Country is always attached. When the author has no
                                    // non-null country, it stays a default-constructed Country.
                                    val country = Country()
                                    if (JalriliaApi.hasNonNullField(jsonAuthor, "country")) {
                                        jsonAuthor.getJSONObject("country").also { jsonCountry ->
                                            country.id = jsonCountry.getInt("id")
                                            country.name = jsonCountry.getString("name")
                                            country.code = jsonCountry.getString("code")
                                        }
                                    }
                                    userObject.country = country
                                }
                                if (!jsonPlaylist.isNull("distance")) {
                                    playlist.distance = jsonPlaylist.getInt("distance")
                                }
                                if (!jsonPlaylist.isNull("duration")) {
                                    playlist.duration = jsonPlaylist.getInt("duration")
                                }
                                if (!jsonPlaylist.isNull("likes_count")) {
                                    playlist.likesCount = jsonPlaylist.getInt("likes_count")
                                }
                                if (!jsonPlaylist.isNull("comments_count")) {
                                    playlist.commentsCount = jsonPlaylist.getInt("comments_count")
                                }
                                if (!jsonPlaylist.isNull("has_liked")) {
                                    playlist.hasLiked = jsonPlaylist.getBoolean("has_liked")
                                }
                                if (!jsonPlaylist.isNull("has_commented")) {
                                    playlist.hasCommented = jsonPlaylist.getBoolean("has_commented")
                                }
                                if (!jsonPlaylist.isNull("is_favorite")) {
                                    playlist.isFavorite = jsonPlaylist.getBoolean("is_favorite")
                                }

                                // Added only after every field has been read, so a partly filled
                                // playlist never enters the list.
                                list.add(playlist)
                            }
                        }
                    }
                }

                callback.onSuccess(list)
            }

            override fun onSubscribe(d: Disposable) {}

            override fun onComplete() {}

        }

        return this
    }

    /**
     * Each value is handled by both when expressions: the one choosing the path in prepareRequest
     * and the one choosing query parameters in the callable.
     */
    enum class PlaylistType {
        PLAYLIST_ME,
        PLAYLIST_USER,
        PLAYLIST_SEARCH,
        PLAYLIST_VIDEOS,
        PLAYLIST_FAVORITE,
        PLAYLISTS_RECOMMENDED,
        PLAYLISTS_COACHING
    }
}
