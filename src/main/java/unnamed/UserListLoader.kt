/*
 * Loads a page of user records from one of several REST endpoints, chosen by a UserListType, and
 * hands them to a RecommendedUsersListener. prepareRequest fixes the path from the id fields and
 * wraps a deferred GET in an observable. prepareObserver builds the observer that parses the
 * returned JSON array. subscribe joins the two, running the request on the IO scheduler and
 * delivering results on the Android main thread. Callers set the id fields before prepareRequest,
 * and call both prepare methods before subscribe, since subscribe dereferences observable with !!.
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
import com.jalrilia.api.helper.model.UserObject

import org.apache.http.NameValuePair
import org.apache.http.message.BasicNameValuePair
import org.json.JSONArray
import org.json.JSONObject

class UserListLoader(
        private val type: UserListType,
        private val usersCallback: RecommendedUsersListener

) : ApiRequest() {
    /**
     * Id fields feed only the path, and unset ones stay 0, so for instance USERS_FOLLOWERS without
     * a userId requests users/0/followers.
     */
    var activityId: Int = 0
    var sessionId: Int = 0
    var page: Int = 0
    var userId: Int? = 0
    var videoId: Int = 0
    var playlistId: Int = 0
    /**
     * limit is sent only for USERS_RECOMMENDED and USER_GET_SCHEDULE_FOLLOWERS; every other type
     * sends page instead, and USERS_SEARCH also sends searchTerm as term.
     */
    var limit = 15
    var searchTerm: String = ""

    /**
     * Sets a custom page size; e.g. limit 30 with USERS_RECOMMENDED sends limit=30 instead of the
     * default 15, while page and the ids keep their defaults.
     */
    constructor(type: UserListType, limit: Int, usersCallback: RecommendedUsersListener) : this(type, usersCallback) {

        this.limit = limit
    }

    /**
     * playlistUnlocked or videoAdded, videoCoachingAdded, userFollowers or userFollowings
     *
     * @param type
     * @param page
     * @param id
     */
    internal constructor(type: UserListType, page: Int, id: Int, usersCallback: RecommendedUsersListener) : this(type, usersCallback) {
        // The single id lands in the field that this type's path reads; e.g. VIDEO_COACHING_ADDED,
        // page 2, id 40 gives videos/coaching/40/likes with page=2. ACTIVITY_COMPLETED and the
        // other types fall to the else branch and discard id, so activityId and sessionId must be
        // assigned directly.
        this.page = page
        when (type) {
            UserListType.PLAYLIST_UNLOCKED -> {
                this.playlistId = id
            }
            UserListType.VIDEO_ADDED, UserListType.VIDEO_COACHING_ADDED -> {
                this.videoId = id
            }
            UserListType.USERS_FOLLOWERS, UserListType.USERS_FOLLOWINGS -> {
                this.userId = id
            }
            else -> {
            }
        }
    }

    /**
     * Selects both the endpoint path and which query parameters are sent; USERS_FOLLOWERS_ME and
     * USER_GET_SCHEDULE_FOLLOWERS share the me/followers path but differ in sending page versus
     * limit.
     */
    enum class UserListType {
        ACTIVITY_COMPLETED,
        PLAYLIST_UNLOCKED,
        VIDEO_ADDED,
        VIDEO_COACHING_ADDED,
        USERS_RECOMMENDED,
        USERS_FOLLOWERS_ME,
        USER_GET_SCHEDULE_FOLLOWERS,
        USERS_FOLLOWINGS_ME,
        USERS_FOLLOWERS,
        USERS_FOLLOWINGS,
        USERS_SEARCH
    }


    override fun subscribe() {
        // Requires prepareRequest and prepareObserver to have run first. The callable executes on
        // an IO thread, and onNext and onError run on the main thread, so the listener is always
        // called there.
        observable!!.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }


    override fun prepareRequest(): ApiRequest {
        // The ids are baked into path at this call, so set them before preparing. For example,
        // activityId 12 and sessionId 3 give "activities/12/sessions/3/likes".
        when (type) {

            UserListLoader.UserListType.ACTIVITY_COMPLETED -> {
                path = "activities/$activityId/sessions/$sessionId/likes"
            }
            UserListLoader.UserListType.PLAYLIST_UNLOCKED -> {
                path = "playlists/$playlistId/likes"
            }
            UserListLoader.UserListType.VIDEO_ADDED -> {
                path = "videos/$videoId/likes"
            }
            UserListLoader.UserListType.VIDEO_COACHING_ADDED -> {
                path = "videos/coaching/$videoId/likes"
            }
            UserListLoader.UserListType.USERS_RECOMMENDED -> {
                path = "me/recommended/follows"
            }
            UserListLoader.UserListType.USERS_FOLLOWERS_ME -> {
                path = "me/followers"
            }

            UserListLoader.UserListType.USERS_FOLLOWERS -> {
                path = "users/$userId/followers"
            }
            UserListLoader.UserListType.USER_GET_SCHEDULE_FOLLOWERS -> {
                path = "me/followers"
            }
            UserListLoader.UserListType.USERS_FOLLOWINGS -> {
                path = "users/$userId/followings"
            }
            UserListLoader.UserListType.USERS_FOLLOWINGS_ME -> {
                path = "me/followings"
            }

            UserListLoader.UserListType.USERS_SEARCH -> {
                path = "users/search/elastic"
            }
        }

        // fromCallable defers the network call until subscription. The query parameters are built
        // at that point, so page, limit and searchTerm are read then, while path was fixed above.
        observable = Observable.fromCallable {
            val urlParams = ArrayList<NameValuePair>()

            when (type) {
                // Example: USERS_SEARCH with page 1 and searchTerm run sends page=1 and term=run;
                // an empty searchTerm is still added as a parameter.
                UserListType.USERS_RECOMMENDED, UserListType.USER_GET_SCHEDULE_FOLLOWERS -> urlParams.add(BasicNameValuePair("limit", limit.toString()))
                UserListType.USERS_SEARCH -> {
                    urlParams.add(BasicNameValuePair("page", page.toString()))
                    urlParams.add(BasicNameValuePair("term", searchTerm))
                }
                else -> urlParams.add(BasicNameValuePair("page", page.toString()))

            }
            // The response is cast to JSONArray, so a non-array response fails the cast inside the
            // callable and reaches onError rather than onNext.
            jalriliaApi.requestWithMethod(path!!, urlParams, null, JalriliaApi.HttpMethod.GET) as JSONArray
        }
        return this
    }

    override fun prepareObserver(): ApiRequest {
        observer = object : Observer<Any> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(o: Any) {
                // Each array element becomes one UserObject, in response order; an empty array
                // still calls onSuccess with an empty list.
                val array = o as JSONArray
                Log.d("USERS", "OKKKK")
                val users = mutableListOf<UserObject>()
                for (i in 0 until array.length()) {
                    val jsonObject = array.get(i) as JSONObject
                    val user = UserObject()
                    Log.d("USERS", jsonObject.toString())
                    // Every top-level field is copied only when present and not null, so absent
                    // fields leave the UserObject's own defaults in place.
                    if (JalriliaApi.hasNonNullField(jsonObject, "id"))
                        user.id = jsonObject.getInt("id")
                    if (JalriliaApi.hasNonNullField(jsonObject, "username"))
                        user.username = jsonObject.getString("username")
                    if (JalriliaApi.hasNonNullField(jsonObject, "fullname"))
                        user.name = jsonObject.getString("fullname")
                    if (JalriliaApi.hasNonNullField(jsonObject, "description"))
                        user.description = jsonObject.getString("description")
                    if (JalriliaApi.hasNonNullField(jsonObject, "gender"))
                        user.gender = jsonObject.getString("gender")
                    if (JalriliaApi.hasNonNullField(jsonObject, "avatar_url"))
                        user.avatarUrl = jsonObject.getString("avatar_url")
                    if (JalriliaApi.hasNonNullField(jsonObject, "is_followed"))
                        user.isFollowed = jsonObject.getBoolean("is_followed")
                    if (JalriliaApi.hasNonNullField(jsonObject, "is_contributor"))
                        user.isContributor = jsonObject.getBoolean("is_contributor")
                    if (JalriliaApi.hasNonNullField(jsonObject, "country")) {
                        // Inside country, id, name and code are read without checks, so a country
                        // object missing any of them throws JSONException here.
                        val countryData = jsonObject.getJSONObject("country")
                        val country = Country()
                        country.id = countryData.getInt("id")
                        country.name = countryData.getString("name")
                        country.code = countryData.getString("code")
                        user.country = country
                    }
                    if (JalriliaApi.hasNonNullField(jsonObject, "activities_count"))
                        user.activitiesCount = jsonObject.getInt("activities_count")
                    if (JalriliaApi.hasNonNullField(jsonObject, "followings_count"))
                        user.followingsCount = jsonObject.getInt("followings_count")
                    if (JalriliaApi.hasNonNullField(jsonObject, "followers_count"))
                        user.followersCount = jsonObject.getInt("followers_count")
                    if (JalriliaApi.hasNonNullField(jsonObject, "badges_count"))
                        user.badgesCount = jsonObject.getInt("badges_count")
                    if (JalriliaApi.hasNonNullField(jsonObject, "playlists_count"))
                        user.playlistsCount = jsonObject.getInt("playlists_count")
                    if (JalriliaApi.hasNonNullField(jsonObject, "videos_count"))
                        user.videosCount = jsonObject.getInt("videos_count")
                    if (JalriliaApi.hasNonNullField(jsonObject, "videos_coaching_count"))
                        user.videosCoachingCount = jsonObject.getInt("videos_coaching_count")
                    if (JalriliaApi.hasNonNullField(jsonObject, "activity_sessions_count"))
                        user.activitySessionsCount = jsonObject.getInt("activity_sessions_count")
                    if (JalriliaApi.hasNonNullField(jsonObject, "training_distance"))
                        user.trainingDistance = jsonObject.getInt("training_distance")
                    if (JalriliaApi.hasNonNullField(jsonObject, "training_duration"))
                        user.trainingDuration = jsonObject.getInt("training_duration")
                    if (JalriliaApi.hasNonNullField(jsonObject, "uploaded_video_distance"))
                        user.uploadedVideoDistance = jsonObject.getInt("uploaded_video_distance")
                    if (JalriliaApi.hasNonNullField(jsonObject, "uploaded_video_duration"))
                        user.uploadedVideoDuration = jsonObject.getInt("uploaded_video_duration")
                    users.add(user)
                }

                // Called once per response with the whole parsed list.
                usersCallback.onSuccess(users)
            }

            override fun onError(e: Throwable) {
                // Failures from the callable, including the cast, land here; the message is logged
                // only when non-null, and the listener receives no error details.
                e.message?.let { Log.d("USERS", it) }
                usersCallback.onError()
            }

            override fun onComplete() {

            }
        }

        return this
    }

}
