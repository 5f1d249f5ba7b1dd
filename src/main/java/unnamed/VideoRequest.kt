/*
 * Fetches videos from the REST API through JalriliaApi and turns the JSON into Video2 models
 * handed to a VideoListCallback. The ListType chosen at construction decides the endpoint path,
 * which query parameters go out, and whether the body is read as one JSONObject or as a JSONArray
 * of typed entries. Callers must run prepareRequest and prepareObserver before subscribe.
 * prepareRequest builds a deferred Observable whose callable makes the blocking GET, and
 * prepareObserver builds the observers that parse the result. subscribe then runs the call on the
 * io scheduler and delivers to the observer on the Android main thread. parseSection and
 * parseCoaching guard each top-level field read with a presence check, so absent keys leave the
 * model's defaults.
 */
package unnamed

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable
import io.reactivex.Observer
import io.reactivex.Observable
import android.util.Log
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.jalrilia.api.helper.Country
import com.jalrilia.api.helper.JalriliaApi
import com.jalrilia.api.helper.Section
import com.jalrilia.api.helper.model.UserObject
import com.jalrilia.api.helper.model.VideoCoaching
import com.jalrilia.api.helper.model.VideoSection
import org.apache.http.NameValuePair
import org.apache.http.message.BasicNameValuePair
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds one request's settings, which one of four constructors fills. videoId, playlistId and
 * userId are read when prepareRequest builds the URL string. limit, page and the filters are read
 * only inside the callable, so they take the values they hold when the request actually runs on
 * subscription.
 */
class VideoRequest : ApiRequest {
    /**
     * Path segment for VIDEO_SELECT and VIDEO_SELECT_COACHING: videoId 42 gives "videos/42" or
     * "videos/coaching/42". No constructor sets it, so it must be assigned before prepareRequest.
     */
    var videoId = 0
    /**
     * Path segment for VIDEOS_PLAYLIST, e.g. 7 gives "playlists/7/videos". Like videoId, it is
     * assigned only from outside.
     */
    var playlistId = 0
    /**
     * Sent as "limit" when non-null, but only for VIDEO_ME, VIDEOS_USER, VIDEOS_RECOMMENDED,
     * ALL_VIDEOS and VIDEOS_SEARCH. A null value omits the parameter.
     */
    var limit: Int? = null
    /**
     * Sent as "page" for every list type whenever it is non-null. It is a val, so fetching another
     * page needs a new VideoRequest.
     */
    private val page: Int?
    private val type: ListType
    /**
     * Receives onVideosLoaded, onVideoLoaded or onError, always on the main thread because
     * subscribe observes there.
     */
    private val callback: VideoListCallback
    /**
     * Sent as "term" for ALL_VIDEOS, VIDEOS_SEARCH and VIDEOS_COACHING_SEARCH.
     */
    private var searchTerm: String? = ""
    /**
     * sortType, sports, qualities and difficulties are non-null strings, so ALL_VIDEOS and
     * VIDEOS_SEARCH always send them. When no constructor set them, they go out as empty values.
     */
    private var sortType: String = ""
    private var sports: String = ""
    private var qualities: String = ""
    /**
     * The Int? filters default to 0 rather than null, so unless a constructor replaced them with
     * null they are sent as "0". The all-videos constructor can pass null only for the max values
     * and for radius, which then drops those parameters.
     */
    private var excludeComplete: Int? = 0
    private var minDuration: Int? = 0
    private var maxDuration: Int? = 0
    private var minLength: Int? = 0
    private var maxLength: Int? = 0
    private var minAvgSpeed: Int? = 0
    private var maxAvgSpeed: Int? = 0
    private var minAvgPower: Int? = 0
    private var maxAvgPower: Int? = 0
    private var minPositiveSlope: Int? = 0
    private var maxPositiveSlope: Int? = 0
    private var difficulties: String = ""
    /**
     * Sent as "machineType" for VIDEOS_COACHING and VIDEOS_COACHING_SEARCH. Only the coaching
     * constructor sets it.
     */
    private var machineType: String? = ""
    /**
     * Sent as "langGroup" for the two coaching list types. It defaults to 0, so "langGroup=0" goes
     * out unless the constructor passed null.
     */
    private var langGroup: Int? = 0
    /**
     * Path segment for VIDEOS_USER, e.g. 15 gives "users/15/videos". It is assigned from outside,
     * like videoId.
     */
    var userId = 0
    /**
     * locationType, location and radius form the location filter sent with ALL_VIDEOS and
     * VIDEOS_SEARCH. Only the all-videos constructor sets them.
     */
    private var locationType: String? = ""
    private var location: String? = ""
    private var radius: Int? = 0

    // The single-video request and its observer (the list request's stand in ApiRequest)
    private lateinit var objectObservable: Observable<Any>
    /**
     * Both are lateinit. For the single-video types, calling subscribe before prepareRequest and
     * prepareObserver throws UninitializedPropertyAccessException.
     */
    private lateinit var objectObserver: Observer<Any>

    /*User Section List*/
    internal constructor(type: ListType, limit: Int?, page: Int?, getVideosInterface: VideoListCallback) {
        // Every other field keeps its default, so if this form is used for ALL_VIDEOS the zero
        // filters and empty strings are still sent.
        this.limit = limit
        this.page = page
        this.type = type
        this.callback = getVideosInterface
    }

    /*User COACHING List*/
    internal constructor(type: ListType, page: Int, machineType: String?, langGroup: Int?, searchTerm: String?, getVideosInterface: VideoListCallback) {
        // page is a non-null Int here, so the coaching list always sends "page". limit stays null,
        // and the coaching types never forward it anyway.
        this.page = page
        this.type = type
        this.callback = getVideosInterface
        this.machineType = machineType
        this.langGroup = langGroup
        this.searchTerm = searchTerm
    }

    /**
     * Sets only type, callback and page. The ids that the path-based types need are assigned
     * afterwards through the public vars.
     */
    internal constructor(type: ListType, getVideosInterface: VideoListCallback, page: Int?) {
        this.page = page
        this.type = type
        this.callback = getVideosInterface
    }

    /*All VIDEOS List*/
    internal constructor(type: ListType, page: Int, limit: Int?, searchTerm: String?, orderBy: String, sport: String, quality: String, hideFinishedVideos: Int, durationMin: Int, durationMax: Int?, distanceMin: Int, distanceMax: Int?, avgSpeedMin: Int, avgSpeedMax: Int?, avgPowerMin: Int, avgPowerMax: Int?, slopeMin: Int, slopeMax: Int?, difficulty: String, callback: VideoListCallback, locationType: String?, location: String?, radius: Int?) {
        // Maps the argument names onto query fields. orderBy becomes sortType, distanceMin/Max
        // become minLength/maxLength, slopeMin/Max become min/maxPositiveSlope and
        // hideFinishedVideos becomes excludeComplete.
        this.limit = limit
        this.type = type
        this.callback = callback
        this.page = page
        this.searchTerm = searchTerm
        this.sortType = orderBy
        this.sports = sport
        this.qualities = quality
        this.excludeComplete = hideFinishedVideos
        this.minDuration = durationMin
        this.maxDuration = durationMax
        this.minLength = distanceMin
        this.maxLength = distanceMax
        this.minAvgSpeed = avgSpeedMin
        this.maxAvgSpeed = avgSpeedMax
        this.minAvgPower = avgPowerMin
        this.maxAvgPower = avgPowerMax
        this.minPositiveSlope = slopeMin
        this.maxPositiveSlope = slopeMax
        this.difficulties = difficulty
        this.locationType = locationType
        this.location = location
        this.radius = radius
    }

    /**
     * Uses the same type test as prepareRequest, so it always picks the pair that was actually
     * built. The observers ignore the Disposable in onSubscribe, so nothing in this class cancels
     * a running request.
     */
    override fun subscribe() {
        if (type === ListType.VIDEO_SELECT || type === ListType.VIDEO_SELECT_COACHING) {
            // fromCallable runs the blocking GET on an io thread. The result or any thrown
            // exception then reaches the observer on the main thread.
            objectObservable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(objectObserver)
        } else {
            arrayObservable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(arrayObserver)
        }


    }

    /**
     * Sets url immediately but only wraps the HTTP call in an Observable. Nothing goes over the
     * network until subscribe.
     */
    override fun prepareRequest(): ApiRequest {

        // This when is an expression over ListType and must be exhaustive, so a new enum constant
        // will not compile until it is given a path here.
        url = when (type) {
            ListType.VIDEO_ME -> {
                "me/videos"
            }
            ListType.VIDEOS_USER -> {
                "users/" + userId + "/videos"
            }
            ListType.ALL_VIDEOS -> {
                "videos"
            }
            ListType.VIDEOS_COACHING -> {
                "videos/coaching"
            }
            ListType.VIDEO_SELECT -> {
                "videos/$videoId"
            }
            ListType.VIDEOS_RECOMMENDED -> {
                "me/recommended/videos"
            }
            ListType.VIDEOS_PLAYLIST -> {
                "playlists/$playlistId/videos"
            }
            ListType.VIDEOS_FAVORITE -> {
                "me/favorites/videos"
            }
            ListType.VIDEO_SELECT_COACHING -> {
                "videos/coaching/" + videoId
            }
            ListType.VIDEOS_SEARCH -> {
                "videos/search/elastic"
            }
            ListType.VIDEOS_COACHING_SEARCH -> {
                "videos/coaching/search/elastic"
            }
        }


        // The single-video types send no query parameters and expect a JSONObject body. Any other
        // body fails the cast inside the callable and surfaces as objectObserver.onError.
        if (type === ListType.VIDEO_SELECT || type === ListType.VIDEO_SELECT_COACHING) {
            objectObservable = Observable.fromCallable<Any> { api.requestWithMethod(url, null, null, JalriliaApi.HttpMethod.GET) as JSONObject }
        } else {
            // The parameter list is rebuilt on each subscription, on the io thread, from the
            // fields as they are at that moment.
            arrayObservable = Observable.fromCallable<Any> {
                val params = ArrayList<NameValuePair>()
                Log.d("DEVAPI", "page $page")
                when (type) {
                    // VIDEO_SELECT and VIDEO_SELECT_COACHING never reach this branch, because they
                    // take the object path above.
                    ListType.VIDEO_ME, ListType.VIDEOS_USER, ListType.VIDEO_SELECT, ListType.VIDEOS_RECOMMENDED, ListType.VIDEO_SELECT_COACHING -> {
                        if (limit != null)
                            params.add(BasicNameValuePair("limit", limit.toString()))
                        if (page != null)
                            params.add(BasicNameValuePair("page", page.toString()))
                    }
                    // Playlist and favorites lists take only a page, so a limit set on them is
                    // ignored.
                    ListType.VIDEOS_PLAYLIST, ListType.VIDEOS_FAVORITE -> {
                        if (page != null)
                            params.add(BasicNameValuePair("page", page.toString()))
                    }
                    // Each field is skipped only when it is null, so 0 and empty strings are sent
                    // as real values. For example, minDuration 0 sends "minDuration=0", while a
                    // null maxDuration leaves "maxDuration" out.
                    ListType.ALL_VIDEOS, ListType.VIDEOS_SEARCH -> {
                        if (page != null)
                            params.add(BasicNameValuePair("page", page.toString()))
                        if (searchTerm != null)
                            params.add(BasicNameValuePair("term", searchTerm.toString()))
                        if (limit != null)
                            params.add(BasicNameValuePair("limit", limit.toString()))
                        if (sortType != null)
                            params.add(BasicNameValuePair("sortType", sortType))
                        if (sports != null)
                            params.add(BasicNameValuePair("sports", sports))
                        if (qualities != null)
                            params.add(BasicNameValuePair("qualities", qualities))
                        if (excludeComplete != null)
                            params.add(BasicNameValuePair("excludeComplete", excludeComplete.toString()))
                        if (minDuration != null)
                            params.add(BasicNameValuePair("minDuration", minDuration.toString()))
                        if (maxDuration != null)
                            params.add(BasicNameValuePair("maxDuration", maxDuration.toString()))
                        if (minLength != null)
                            params.add(BasicNameValuePair("minLength", minLength.toString()))
                        if (maxLength != null)
                            params.add(BasicNameValuePair("maxLength", maxLength.toString()))
                        if (minAvgSpeed != null)
                            params.add(BasicNameValuePair("minAvgSpeed", minAvgSpeed.toString()))
                        if (maxAvgSpeed != null)
                            params.add(BasicNameValuePair("maxAvgSpeed", maxAvgSpeed.toString()))
                        if (minAvgPower != null)
                            params.add(BasicNameValuePair("minAvgPower", minAvgPower.toString()))
                        if (maxAvgPower != null)
                            params.add(BasicNameValuePair("maxAvgPower", maxAvgPower.toString()))
                        if (minPositiveSlope != null)
                            params.add(BasicNameValuePair("minPositiveSlope", minPositiveSlope.toString()))
                        if (maxPositiveSlope != null)
                            params.add(BasicNameValuePair("maxPositiveSlope", maxPositiveSlope.toString()))
                        if (difficulties != null)
                            params.add(BasicNameValuePair("difficulties", difficulties.toString()))
                        if (locationType != null)
                            params.add(BasicNameValuePair("locationType", locationType.toString()))
                        if (location != null)
                            params.add(BasicNameValuePair("location", location.toString()))
                        if (radius != null)
                            params.add(BasicNameValuePair("radius", radius.toString()))
                    }
                    // The plain coaching list sends no term, so a search term has an effect only
                    // with VIDEOS_COACHING_SEARCH.
                    ListType.VIDEOS_COACHING -> {
                        if (page != null)
                            params.add(BasicNameValuePair("page", page.toString()))
                        if (machineType != null)
                            params.add(BasicNameValuePair("machineType", machineType))
                        if (langGroup != null)
                            params.add(BasicNameValuePair("langGroup", langGroup.toString()))
                    }
                    ListType.VIDEOS_COACHING_SEARCH -> {
                        if (machineType != null)
                            params.add(BasicNameValuePair("machineType", machineType))
                        if (sortType != null)
                            params.add(BasicNameValuePair("sortType", sortType))
                        if (page != null)
                            params.add(BasicNameValuePair("page", page.toString()))
                        if (langGroup != null)
                            params.add(BasicNameValuePair("langGroup", langGroup.toString()))
                        params.add(BasicNameValuePair("term", searchTerm))
                    }
                }
                // The list endpoints must return a JSONArray. Any other shape fails this cast and
                // reaches arrayObserver.onError.
                api.requestWithMethod(url, params, null, JalriliaApi.HttpMethod.GET) as JSONArray
            }
        }
        // Returns this so the calls chain: prepareRequest().prepareObserver().subscribe().
        return this
    }

    /**
     * Builds both observers whatever the type, and subscribe chooses which one is used. Either one
     * logs the failure message under the "VIDEOS" tag and then calls callback.onError() with no
     * details.
     */
    override fun prepareObserver(): ApiRequest {
        arrayObserver = object : Observer<Any> {
            override fun onSubscribe(disposable: Disposable) {

            }

            override fun onNext(response: Any) {
                // Each element is an envelope {"type": ..., "data": {...}}. The parsers read only
                // the inner data object.
                val jsonArray = response as JSONArray
                val videos = ArrayList<Video2>()

                for (i in 0 until jsonArray.length()) {
                    var videoObject: Video2
                    val obj = jsonArray.get(i) as JSONObject
                    val jsonObj = obj.getJSONObject("data")
                    // An entry of an unknown type triggers onError and still adds an empty Video2.
                    // The callback can therefore get several onError calls, followed by
                    // onVideosLoaded with one item per response element.
                    when (obj.getString("type")) {
                        "section" -> {
                            videoObject = parseSection(jsonObj)
                        }
                        "coaching" -> {
                            videoObject = parseCoaching(jsonObj)
                        }
                        else -> {
                            callback.onError()
                            videoObject = Video2()
                        }
                    }
                    videos.add(videoObject)
                }
                // Called once per response. An empty array yields an empty list rather than an
                // error.
                callback.onVideosLoaded(videos)
            }

            override fun onError(e: Throwable) {
                Log.d("VIDEOS", e.message ?: e.toString());
                callback.onError()
            }

            override fun onComplete() {

            }
        }

        objectObserver = object : Observer<Any> {
            override fun onSubscribe(disposable: Disposable) {}

            override fun onNext(response: Any) {
                val jsonObj = response as JSONObject
                // The single-video endpoints return the video object itself, without the type/data
                // envelope, so it is parsed directly.
                val video = when (type) {
                    ListType.VIDEO_SELECT -> {
                        parseSection(jsonObj)
                    }
                    ListType.VIDEO_SELECT_COACHING -> {
                        parseCoaching(jsonObj)
                    }
                    else -> {
                        parseSection(jsonObj.getJSONObject("data"))
                    }
                }
                // video is a VideoSection or a VideoCoaching, handed over as the common Video2
                // type.
                callback.onVideoLoaded(video)
            }

            override fun onError(e: Throwable) {
                Log.d("VIDEOS", e.message ?: e.toString());
                callback.onError()
            }

            override fun onComplete() {

            }
        }
        return this
    }

    /**
     * value is a plain constructor parameter, not a property, so it cannot be read back. Code
     * compares the constants themselves.
     */
    enum class ListType(value: Int) {
        VIDEO_ME(0),
        VIDEOS_USER(1),
        ALL_VIDEOS(2),
        VIDEOS_COACHING(3),
        VIDEO_SELECT(4),
        VIDEOS_RECOMMENDED(5),
        VIDEOS_PLAYLIST(6),
        VIDEOS_FAVORITE(7),
        VIDEO_SELECT_COACHING(8),
        VIDEOS_SEARCH(9),
        VIDEOS_COACHING_SEARCH(10),
    }

    /**
     * Builds a VideoCoaching from one coaching data object. hasNonNullField guards each key, so
     * missing or null keys keep the model's defaults. A value of the wrong JSON type, such as a
     * non-numeric string for id, still makes the getter throw JSONException.
     */
    fun parseCoaching(jsonObject: JSONObject): VideoCoaching {
        val videoObject = VideoCoaching();
        if (JalriliaApi.hasNonNullField(jsonObject, "id")) {
            videoObject.id = jsonObject.getInt("id")
        }
        if (JalriliaApi.hasNonNullField(jsonObject, "status")) {
            videoObject.status = jsonObject.getString("status")
        }
        if (JalriliaApi.hasNonNullField(jsonObject, "hash_id")) {
            videoObject.hashId = jsonObject.getString("hash_id")
        }
        if (JalriliaApi.hasNonNullField(jsonObject, "name")) {
            videoObject.name = jsonObject.getString("name")
        }

        if (JalriliaApi.hasNonNullField(jsonObject, "description")) {
            videoObject.description = jsonObject.getString("description")
        }
        if (JalriliaApi.hasNonNullField(jsonObject, "sound_available")) {
            videoObject.isSoundAvailable = jsonObject.getBoolean("sound_available")
        }
        if (JalriliaApi.hasNonNullField(jsonObject, "ratio")) {
            // The ratio arrives as a double and is narrowed to Float.
            videoObject.ratio = jsonObject.getDouble("ratio").toFloat()
        }
        if (JalriliaApi.hasNonNullField(jsonObject, "activities_completed")) {
            videoObject.activitiesCompleted = jsonObject.getInt("activities_completed")
        }
        if (JalriliaApi.hasNonNullField(jsonObject, "duration")) {
            // The duration is read as an Int and widened to Long for the model.
            videoObject.duration = jsonObject.getInt("duration").toLong()
        }
        if (JalriliaApi.hasNonNullField(jsonObject, "difficulty_level")) {
            videoObject.difficultyLevel = jsonObject.getInt("difficulty_level")
        }
        if (JalriliaApi.hasNonNullField(jsonObject, "sport")) {
            videoObject.sport = jsonObject.getString("sport")
        }

        if (JalriliaApi.hasNonNullField(jsonObject, "completion_percent")) {
            videoObject.completionPercent = jsonObject.getInt("completion_percent")
        }
        // Strings that match neither FREE nor SUBSCRIPTION fall back to SUBSCRIPTION, so only an
        // exact match on FREE's value marks a video free.
        if (JalriliaApi.hasNonNullField(jsonObject, "access_type")) {
            val accessString = jsonObject.getString("access_type")
            videoObject.accessType =
                    when (accessString) {
                        Video2.AccessType.FREE.value -> {
                            Video2.AccessType.FREE
                        }
                        Video2.AccessType.SUBSCRIPTION.value -> {
                            Video2.AccessType.SUBSCRIPTION
                        }
                        else -> {
                            Video2.AccessType.SUBSCRIPTION
                        }
                    }
        }

        // Each thumbnail size is optional on its own, so a thumbnails object with only "small"
        // sets just thumbnailSmall.
        if (JalriliaApi.hasNonNullField(jsonObject, "thumbnails")) {
            val thumbnailsObject = jsonObject.getJSONObject("thumbnails")
            if (JalriliaApi.hasNonNullField(thumbnailsObject, "small")) {
                videoObject.thumbnailSmall = thumbnailsObject.getString("small")
            }
            if (JalriliaApi.hasNonNullField(thumbnailsObject, "medium")) {
                videoObject.thumbnailMedium = thumbnailsObject.getString("medium")
            }
            if (JalriliaApi.hasNonNullField(thumbnailsObject, "large")) {
                videoObject.thumbnailLarge = thumbnailsObject.getString("large")
            }
        }
        // Fills the quality-keyed URL map that parseSection also fills.
        readUrls(jsonObject, videoObject)
        if (JalriliaApi.hasNonNullField(jsonObject, "recommended_audio")) {
            val recommendedAudioString = jsonObject.getString("recommended_audio")
            // The match is exact and case-sensitive, so "Keep" or any other string maps to NONE.
            // An absent key leaves the model's default untouched.
            videoObject.recommendedAudio =
                    when (recommendedAudioString) {
                        "remove" -> Video2.RecommendedAudio.REMOVE
                        "keep" -> Video2.RecommendedAudio.KEEP
                        "force" -> Video2.RecommendedAudio.FORCE
                        else -> Video2.RecommendedAudio.NONE
                    }
        }
        if (JalriliaApi.hasNonNullField(jsonObject, "recommended_mode")) {
            val recommendedModeString = jsonObject.getString("recommended_mode")
            // Only "discovery" and "challenge" are recognised, and anything else becomes NONE.
            videoObject.recommendedMode =
                    when (recommendedModeString) {
                        "discovery" -> Video2.RecommendedMode.DISCOVERY
                        "challenge" -> Video2.RecommendedMode.CHALLENGE
                        else -> Video2.RecommendedMode.NONE
                    }
        }


        // A UserObject is attached only when author is present. Its country is always assigned, as
        // an empty Country when the author has no country object.
        if (JalriliaApi.hasNonNullField(jsonObject, "author")) {
            val user = UserObject()
            val authorObject = jsonObject.getJSONObject("author")
            if (JalriliaApi.hasNonNullField(authorObject, "id")) {
                user.id = authorObject.getInt("id")
            }
            if (JalriliaApi.hasNonNullField(authorObject, "username")) {
                user.username = authorObject.getString("username")
            }
            if (JalriliaApi.hasNonNullField(authorObject, "gender")) {
                user.gender = authorObject.getString("gender")
            }
            if (JalriliaApi.hasNonNullField(authorObject, "avatar_url")) {
                user.avatarUrl = authorObject.getString("avatar_url")
            }
            if (JalriliaApi.hasNonNullField(authorObject, "is_followed")) {
                user.isFollowed = authorObject.getBoolean("is_followed")
            }
            if (JalriliaApi.hasNonNullField(authorObject, "is_contributor")) {
                user.isContributor = authorObject.getBoolean("is_contributor")
            }

            val country = Country()
            if (JalriliaApi.hasNonNullField(authorObject, "country")) {
                val countryJsonObj = authorObject.getJSONObject("country")
                if (JalriliaApi.hasNonNullField(countryJsonObj, "id")) {
                    country.id = countryJsonObj.getInt("id")
                }
                if (JalriliaApi.hasNonNullField(countryJsonObj, "name")) {
                    country.name = countryJsonObj.getString("name")
                }
                if (JalriliaApi.hasNonNullField(countryJsonObj, "code")) {
                    country.code = countryJsonObj.getString("code")
                }
            }
            user.country = country
            videoObject.user = user
        }
        if (JalriliaApi.hasNonNullField(jsonObject, "hardware")) {
            videoObject.hardware = jsonObject.getString("hardware")
        }
        if (JalriliaApi.hasNonNullField(jsonObject, "equipment_type")) {
            videoObject.equipmentType = jsonObject.getString("equipment_type")
        }
        // The language fields sit in a nested "lang" object and are copied flat onto the model as
        // langId, langCode, langName and langNativeName.
        if (JalriliaApi.hasNonNullField(jsonObject, "lang")) {
            val videoCoachingLanguageObject = jsonObject.getJSONObject("lang")
            if (JalriliaApi.hasNonNullField(videoCoachingLanguageObject, "id")) {
                videoObject.langId = videoCoachingLanguageObject.getInt("id")
            }
            if (JalriliaApi.hasNonNullField(videoCoachingLanguageObject, "code")) {
                videoObject.langCode = videoCoachingLanguageObject.getString("code")
            }
            if (JalriliaApi.hasNonNullField(videoCoachingLanguageObject, "name")) {
                videoObject.langName = videoCoachingLanguageObject.getString("name")
            }
            if (JalriliaApi.hasNonNullField(videoCoachingLanguageObject, "native_name")) {
                videoObject.langNativeName = videoCoachingLanguageObject.getString("native_name")
            }
        }

        // The counts and the has_liked, has_commented and is_favorite flags are read the same way
        // in parseSection.
        if (JalriliaApi.hasNonNullField(jsonObject, "comments_count")) {
            videoObject.commentsCount = jsonObject.getInt("comments_count")
        }
        if (JalriliaApi.hasNonNullField(jsonObject, "likes_count")) {
            videoObject.likesCount = jsonObject.getInt("likes_count")
        }
        if (JalriliaApi.hasNonNullField(jsonObject, "has_liked")) {
            videoObject.isHasLiked = jsonObject.getBoolean("has_liked")
        }
        if (JalriliaApi.hasNonNullField(jsonObject, "has_commented")) {
            videoObject.isHasCommented = jsonObject.getBoolean("has_commented")
        }
        if (JalriliaApi.hasNonNullField(jsonObject, "is_favorite")) {
            videoObject.isFavorite = jsonObject.getBoolean("is_favorite")
        }

        return videoObject
    }

    /** The video's file URLs by quality ("urls": {"sd": ..., "hd_alt": ...}), which playing and downloading read. */
    private fun readUrls(jsonObject: JSONObject, videoObject: Video2) {
        // A missing or null "urls" object leaves videoObject.urls unchanged.
        if (!JalriliaApi.hasNonNullField(jsonObject, "urls")) return
        val urls = jsonObject.getJSONObject("urls")
        // Loops over the UrlType constants and looks up each one's key, so a new constant is read
        // with no further change. A key absent from the response adds no map entry rather than an
        // empty string.
        for (type in Video2.UrlType.values()) {
            if (JalriliaApi.hasNonNullField(urls, type.key)) videoObject.urls[type] = urls.getString(type.key)
        }
    }

    /**
     * Builds a VideoSection from one section data object but declares Video2, so callers must cast
     * to reach section-only fields such as distance, sections or startLatLng. The shared fields
     * are handled as in parseCoaching, and route, location and statistics fields are added.
     */
    fun parseSection(jsonObject: JSONObject): Video2 {
        val videoObject = VideoSection();
        if (JalriliaApi.hasNonNullField(jsonObject, "id")) {
            videoObject.id = jsonObject.getInt("id")
        }
        if (JalriliaApi.hasNonNullField(jsonObject, "status")) {
            videoObject.status = jsonObject.getString("status")
        }
        if (JalriliaApi.hasNonNullField(jsonObject, "hash_id")) {
            videoObject.hashId = jsonObject.getString("hash_id")
        }
        if (JalriliaApi.hasNonNullField(jsonObject, "name")) {
            videoObject.name = jsonObject.getString("name")
        }
        if (JalriliaApi.hasNonNullField(jsonObject, "description")) {
            videoObject.description = jsonObject.getString("description")
        }
        if (JalriliaApi.hasNonNullField(jsonObject, "sound_available")) {
            videoObject.isSoundAvailable = jsonObject.getBoolean("sound_available")
        }
        if (JalriliaApi.hasNonNullField(jsonObject, "ratio")) {
            videoObject.ratio = jsonObject.getDouble("ratio").toFloat()
        }
        if (JalriliaApi.hasNonNullField(jsonObject, "duration")) {
            videoObject.duration = jsonObject.getInt("duration").toLong()
        }
        if (JalriliaApi.hasNonNullField(jsonObject, "activities_completed")) {
            videoObject.activitiesCompleted = jsonObject.getInt("activities_completed")
        }
        if (JalriliaApi.hasNonNullField(jsonObject, "difficulty_level")) {
            videoObject.difficultyLevel = jsonObject.getInt("difficulty_level")
        }
        if (JalriliaApi.hasNonNullField(jsonObject, "sport")) {
            videoObject.sport = jsonObject.getString("sport")
        }
        // This check is ApiRequest.hasField rather than hasNonNullField. lat and lon are read
        // unguarded, so a location_start object without either key throws JSONException.
        if (ApiRequest.hasField(jsonObject, "location_start")) {
            val locationStartObject = jsonObject.getJSONObject("location_start")
            val lat = locationStartObject.getDouble("lat")
            val lon = locationStartObject.getDouble("lon")
            val latLng = LatLng(lat, lon)
            videoObject.startLatLng = latLng
        }
        if (JalriliaApi.hasNonNullField(jsonObject, "completion_percent")) {
            videoObject.completionPercent = jsonObject.getInt("completion_percent")
        }
        if (JalriliaApi.hasNonNullField(jsonObject, "access_type")) {
            val accessString = jsonObject.getString("access_type")
            videoObject.accessType =
                    when (accessString) {
                        Video2.AccessType.FREE.value -> {
                            Video2.AccessType.FREE
                        }
                        Video2.AccessType.SUBSCRIPTION.value -> {
                            Video2.AccessType.SUBSCRIPTION
                        }
                        else -> {
                            Video2.AccessType.SUBSCRIPTION
                        }
                    }
        }

        if (JalriliaApi.hasNonNullField(jsonObject, "thumbnails")) {
            val thumbnailsObject = jsonObject.getJSONObject("thumbnails")
            if (JalriliaApi.hasNonNullField(thumbnailsObject, "small")) {
                videoObject.thumbnailSmall = thumbnailsObject.getString("small")
            }
            if (JalriliaApi.hasNonNullField(thumbnailsObject, "medium")) {
                videoObject.thumbnailMedium = thumbnailsObject.getString("medium")
            }
            if (JalriliaApi.hasNonNullField(thumbnailsObject, "large")) {
                videoObject.thumbnailLarge = thumbnailsObject.getString("large")
            }
        }
        readUrls(jsonObject, videoObject)
        if (JalriliaApi.hasNonNullField(jsonObject, "recommended_audio")) {
            val recommendedAudioString = jsonObject.getString("recommended_audio")
            videoObject.recommendedAudio =
                    when (recommendedAudioString) {
                        "remove" -> Video2.RecommendedAudio.REMOVE
                        "keep" -> Video2.RecommendedAudio.KEEP
                        "force" -> Video2.RecommendedAudio.FORCE
                        else -> Video2.RecommendedAudio.NONE
                    }
        }
        if (JalriliaApi.hasNonNullField(jsonObject, "recommended_mode")) {
            val recommendedModeString = jsonObject.getString("recommended_mode")
            videoObject.recommendedMode =
                    when (recommendedModeString) {
                        "discovery" -> Video2.RecommendedMode.DISCOVERY
                        "challenge" -> Video2.RecommendedMode.CHALLENGE
                        else -> Video2.RecommendedMode.NONE
                    }
        }


        if (JalriliaApi.hasNonNullField(jsonObject, "author")) {
            val user = UserObject()
            val authorObject = jsonObject.getJSONObject("author")
            if (JalriliaApi.hasNonNullField(authorObject, "id")) {
                user.id = authorObject.getInt("id")
            }
            if (JalriliaApi.hasNonNullField(authorObject, "username")) {
                user.username = authorObject.getString("username")
            }
            if (JalriliaApi.hasNonNullField(authorObject, "gender")) {
                user.gender = authorObject.getString("gender")
            }
            if (JalriliaApi.hasNonNullField(authorObject, "avatar_url")) {
                user.avatarUrl = authorObject.getString("avatar_url")
            }
            if (JalriliaApi.hasNonNullField(authorObject, "is_followed")) {
                user.isFollowed = authorObject.getBoolean("is_followed")
            }
            if (JalriliaApi.hasNonNullField(authorObject, "is_contributor")) {
                user.isContributor = authorObject.getBoolean("is_contributor")
            }

            val country = Country()
            if (JalriliaApi.hasNonNullField(authorObject, "country")) {
                val countryJsonObj = authorObject.getJSONObject("country")
                if (JalriliaApi.hasNonNullField(countryJsonObj, "id")) {
                    country.id = countryJsonObj.getInt("id")
                }
                if (JalriliaApi.hasNonNullField(countryJsonObj, "name")) {
                    country.name = countryJsonObj.getString("name")
                }
                if (JalriliaApi.hasNonNullField(countryJsonObj, "code")) {
                    country.code = countryJsonObj.getString("code")
                }
            }
            user.country = country
            videoObject.user = user
        }

        if (JalriliaApi.hasNonNullField(jsonObject, "distance")) {
            videoObject.distance = jsonObject.getInt("distance")
        }
        if (JalriliaApi.hasNonNullField(jsonObject, "elevation_ascent")) {
            // The ascent arrives as a double and is truncated toward zero, e.g. 123.9 becomes 123.
            videoObject.elevationAscent = jsonObject.getDouble("elevation_ascent").toInt()
        }
        if (JalriliaApi.hasNonNullField(jsonObject, "climb_category")) {
            videoObject.climbCategory = jsonObject.getInt("climb_category")
        }
        if (JalriliaApi.hasNonNullField(jsonObject, "views_count")) {
            videoObject.viewsCount = jsonObject.getInt("views_count")
        }
        // Writes into the startCountry object the model already holds rather than replacing it,
        // and each of id, name and code is optional.
        if (JalriliaApi.hasNonNullField(jsonObject, "country_start")) {
            val jsonObj = jsonObject.getJSONObject("country_start")
            if (JalriliaApi.hasNonNullField(jsonObj, "id")) {
                videoObject.startCountry.id = jsonObj.getInt("id")
            }
            if (JalriliaApi.hasNonNullField(jsonObj, "name")) {
                videoObject.startCountry.name = jsonObj.getString("name")
            }
            if (JalriliaApi.hasNonNullField(jsonObj, "code")) {
                videoObject.startCountry.code = jsonObj.getString("code")
            }
        }

        if (JalriliaApi.hasNonNullField(jsonObject, "avg_speed")) {
            // avg_speed is kept as a Double, while avg_power below is read as an Int.
            videoObject.avgSpeed = jsonObject.getDouble("avg_speed")
        }
        if (JalriliaApi.hasNonNullField(jsonObject, "avg_power")) {
            videoObject.avgPower = jsonObject.getInt("avg_power")
        }
        if (JalriliaApi.hasNonNullField(jsonObject, "quality")) {
            videoObject.quality = jsonObject.getString("quality")
        }
        if (JalriliaApi.hasNonNullField(jsonObject, "polyline_image_url")) {
            videoObject.polylineImageUrl = jsonObject.getString("polyline_image_url")
        }
        if (JalriliaApi.hasNonNullField(jsonObject, "polyline")) {
            videoObject.polyline = jsonObject.getString("polyline")
        }
        if (JalriliaApi.hasNonNullField(jsonObject, "sections")) {
            // The sections value is passed to Gson as JSON text and mapped onto Section objects.
            // Wrapping the result in an ArrayList makes the list mutable.
            videoObject.sections = ArrayList(Gson().fromJson(jsonObject.getString("sections"), Array<Section>::class.java).asList())
        }
        if (JalriliaApi.hasNonNullField(jsonObject, "has_liked")) {
            videoObject.isHasLiked = jsonObject.getBoolean("has_liked")
        }
        if (JalriliaApi.hasNonNullField(jsonObject, "has_commented")) {
            videoObject.isHasCommented = jsonObject.getBoolean("has_commented")
        }
        if (JalriliaApi.hasNonNullField(jsonObject, "is_favorite")) {
            videoObject.isFavorite = jsonObject.getBoolean("is_favorite")
        }

        if (JalriliaApi.hasNonNullField(jsonObject, "comments_count")) {
            videoObject.commentsCount = jsonObject.getInt("comments_count")
        }
        if (JalriliaApi.hasNonNullField(jsonObject, "likes_count")) {
            videoObject.likesCount = jsonObject.getInt("likes_count")
        }

        // Guarded by hasField, not hasNonNullField. Each tag must carry both id and name, or
        // getInt or getString throws. Tags are appended to the model's existing list, which is
        // fresh because a new VideoSection is created on every call.
        if (hasField(jsonObject, "tags")) {
            val jsonArray = jsonObject.getJSONArray("tags")
            for (i in 0 until jsonArray.length()) {
                val jsonObj = jsonArray.getJSONObject(i)
                videoObject.tags.add(Video2.VideoTag(jsonObj.getInt("id"), jsonObj.getString("name")))
            }
        }


        // The same instance is returned, so the caller owns the whole parsed graph, including
        // user, startCountry, tags and sections.
        return videoObject;
    }


}
