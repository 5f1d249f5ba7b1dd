/*
 * Fetches a list of training sessions with a GET call and turns the JSON array reply into
 * ActivityCompleted items for a TrainingsCallback. The ActivityType picks both the path and the
 * query arguments, and it also decides whether the extra resumable-session fields are parsed.
 * prepareRequest sets url and a deferred observable, and prepareObserver sets the observer that
 * parses the reply. Both must run before subscribe, which makes the call on the io scheduler and
 * delivers the result or error on the Android main thread. On failure the error is logged at debug
 * level and callback.onError is called with no details.
 */
package unnamed

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable
import io.reactivex.Observer
import io.reactivex.Observable
import android.util.Log
import com.jalrilia.api.helper.JalriliaApi
import com.jalrilia.api.helper.model.UserObject
import org.apache.http.NameValuePair
import org.apache.http.message.BasicNameValuePair
import org.json.JSONArray
import org.json.JSONObject

class TrainingsRequest : ApiRequest {

    /**
     * Each value maps to one path and one set of query arguments in prepareRequest. Only the two
     * RESUMABLE values also unlock the cadence, heart-rate and progress fields in onNext.
     */
    enum class ActivityType {
        ACTIVITY_ME,
        ACTIVITY_USER,
        ACTIVITY_USER_MONTH,
        ACTIVITY_USER_YEAR,
        ACTIVITIES_ALL_ME,
        ACTIVITIES_ALL_USER,
        ACTIVITIES_RESUMABLE_ALL,
        ACTIVITIES_RESUMABLE_VIDEO
    }

    /**
     * limit is sent only for ACTIVITY_ME and ACTIVITY_USER, and page only for the month, year and
     * ALL types. Kotlin's toString on a null Int? yields the text "null", so that text is what
     * gets sent when these are unset.
     */
    val limit: Int?
    val page: Int?
    val type: ActivityType
    /**
     * No constructor sets videoId or trainingMode, so the caller must assign them before subscribe
     * for ACTIVITIES_RESUMABLE_VIDEO. The query arguments are built when the request runs, not
     * when prepareRequest is called.
     */
    var videoId: Int? = null
    var trainingMode: String? = null
    /**
     * userId is concatenated into the path for the USER types when prepareRequest runs. A null
     * userId gives a path such as "users/null/activities/sessions".
     */
    var userId: Int? = null
    /**
     * month is passed through as the caller's string. year and sportType go with it for
     * ACTIVITY_USER_MONTH, while ACTIVITY_USER_YEAR sends only year and sportType.
     */
    var month: String? = null
    var year: Int? = null
    var sportType: String? = null

    /**
     * Receives exactly one of onActivitiesLoaded or onError per subscription, always on the main
     * thread.
     */
    val callback: TrainingsCallback

    /**
     * Base constructor that leaves userId null, so it suits the "me" types, where the path needs
     * no user.
     */
    constructor(type:ActivityType, limit:Int?, page:Int?, getTrainingsInterface:TrainingsCallback) {
        this.type = type
        this.limit = limit
        this.page = page
        callback = getTrainingsInterface
    }

    /**
     * The arguments are swapped on delegation: pageNumber becomes page and size becomes limit. For
     * example, (type, 2, 20, 7, cb) yields page 2, limit 20 and userId 7.
     */
    constructor(type:ActivityType, pageNumber:Int?, size:Int?, id:Int, getTrainingsInterface:TrainingsCallback) : this(type, size, pageNumber, getTrainingsInterface) {
        userId = id
    }

    /**
     * Used for per-period listings. limit stays null, and month may be null when only year is
     * meant, as for ACTIVITY_USER_YEAR.
     */
    constructor(type:ActivityType, id:Int, month:String?, year:Int?, sport:String, page:Int, getTrainingsInterface:TrainingsCallback) : this(type, null, page, getTrainingsInterface) {
        userId = id
        this.month = month
        this.year = year
        this.sportType = sport
    }

    /**
     * Requires prepareRequest and prepareObserver to have run first, because it uses the
     * observable and observer they assign. Each call subscribes again, and fromCallable then
     * repeats the HTTP request.
     */
    override fun subscribe() {
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    override fun prepareRequest(): ApiRequest {
        // The path is fixed here from the current userId, so a later change to userId does not
        // alter it. The month and year types share the user path and differ only in their query
        // arguments.
        url = when(type) {
            TrainingsRequest.ActivityType.ACTIVITY_ME -> "me/activities/sessions"
            TrainingsRequest.ActivityType.ACTIVITY_USER -> "users/" + userId + "/activities/sessions"
            TrainingsRequest.ActivityType.ACTIVITY_USER_MONTH -> "users/" + userId + "/activities/sessions"
            TrainingsRequest.ActivityType.ACTIVITY_USER_YEAR -> "users/" + userId + "/activities/sessions"
            TrainingsRequest.ActivityType.ACTIVITIES_ALL_ME -> "me/activities/sessions"
            TrainingsRequest.ActivityType.ACTIVITIES_ALL_USER -> "users/" + userId + "/activities/sessions"
            TrainingsRequest.ActivityType.ACTIVITIES_RESUMABLE_ALL -> "me/activities/resumable"
            TrainingsRequest.ActivityType.ACTIVITIES_RESUMABLE_VIDEO -> "me/activities/resumable"
        }

        // fromCallable defers the work until subscription, so the body runs on the io thread. Any
        // exception it throws, including a failed cast of the reply, reaches onError instead of
        // the caller.
        observable = Observable.fromCallable body@{

            // The arguments are rebuilt on every run from the field values at that moment. Each
            // branch below always appends includeFreeRide=true as its last pair.
            val args: MutableList<NameValuePair> = arrayListOf()
            when(type) {
                // Only this branch and ACTIVITY_USER send limit, without page.
                TrainingsRequest.ActivityType.ACTIVITY_ME -> {
                    args.add(BasicNameValuePair("limit", limit.toString()))
                    args.add(BasicNameValuePair("includeFreeRide", true.toString()))
                };
                TrainingsRequest.ActivityType.ACTIVITY_USER -> {
                    args.add(BasicNameValuePair("limit", limit.toString()))
                    args.add(BasicNameValuePair("includeFreeRide", true.toString()))
                };
                // Example: month "03", year 2020, sport "bike", page 1 sends page=1,
                // sportType=bike, month=03, year=2020 and includeFreeRide=true.
                TrainingsRequest.ActivityType.ACTIVITY_USER_MONTH -> {
                    args.add(BasicNameValuePair("page", page.toString()))
                    args.add(BasicNameValuePair("sportType", sportType))
                    args.add(BasicNameValuePair("month", month))
                    args.add(BasicNameValuePair("year", year.toString()))
                    args.add(BasicNameValuePair("includeFreeRide", true.toString()))
                };
                // This is the same as the month branch but without month, so results cover the
                // whole year for the sport.
                TrainingsRequest.ActivityType.ACTIVITY_USER_YEAR -> {
                    args.add(BasicNameValuePair("page", page.toString()))
                    args.add(BasicNameValuePair("sportType", sportType))
                    args.add(BasicNameValuePair("year", year.toString()))
                    args.add(BasicNameValuePair("includeFreeRide", true.toString()))
                };
                TrainingsRequest.ActivityType.ACTIVITIES_ALL_ME -> {
                    args.add(BasicNameValuePair("page", page.toString()))
                    args.add(BasicNameValuePair("includeFreeRide", true.toString()))
                };
                TrainingsRequest.ActivityType.ACTIVITIES_ALL_USER -> {
                    args.add(BasicNameValuePair("page", page.toString()))
                    args.add(BasicNameValuePair("includeFreeRide", true.toString()))
                };
                // Asks for resumable sessions of every video type, with no video filter.
                TrainingsRequest.ActivityType.ACTIVITIES_RESUMABLE_ALL -> {
                    args.add(BasicNameValuePair("video_type", "all"))
                    args.add(BasicNameValuePair("includeFreeRide", true.toString()))
                }
                // trainingMode.toString() turns a null mode into the text "null". video_type is
                // added only in coaching mode, so any other mode sends no video_type at all.
                TrainingsRequest.ActivityType.ACTIVITIES_RESUMABLE_VIDEO ->{
                    args.add(BasicNameValuePair("videoId", videoId.toString()))
                    args.add(BasicNameValuePair("trainingMode", trainingMode.toString()))
                    if(trainingMode == "coaching")
                        args.add(BasicNameValuePair("video_type", "coaching"))
                    args.add(BasicNameValuePair("includeFreeRide", true.toString()))
                }

            }


            // The reply must be a JSONArray. Anything else fails the cast and is routed to
            // onError.
            api.requestWithMethod(url, args, null, JalriliaApi.HttpMethod.GET) as JSONArray
        }
        return this
    }

    override fun prepareObserver(): ApiRequest {

        // Runs on the main thread because of observeOn in subscribe. onSubscribe and onComplete do
        // nothing, so completion produces no extra callback.
        observer = object : Observer<Any> {
            override fun onComplete() {
            }

            override fun onSubscribe(d: Disposable) {
            }

            // The message falls back to toString when the throwable has none. The callback gets no
            // details about the failure.
            override fun onError(e: Throwable) {
                Log.d("TRAININGS",e.message ?: e.toString())
                callback.onError()
            }

            // fromCallable emits a single value, so this runs at most once per subscription. It
            // builds one ActivityCompleted per array element, in array order.
            override fun onNext(data: Any) {

                val jSONArray = data as JSONArray
                val activities:MutableList<ActivityCompleted> = arrayListOf()
                val allCount = jSONArray.length()
                var index: Int = 0

                while (index < allCount) {

                    // Every element is cast to JSONObject. A non-object element throws here,
                    // inside onNext.
                    val jSONObject = jSONArray!!.get(index) as JSONObject
                    val item = ActivityCompleted()

                    // Each field is set only when the key exists and its value is not JSON null.
                    // Otherwise the item keeps the default from ActivityCompleted.
                    if (jSONObject!!.has("id") && !jSONObject!!.isNull("id"))
                        item.id = jSONObject!!.getInt("id")

                    if (jSONObject!!.has("user_id") && !jSONObject!!.isNull("user_id"))
                        item.userId = jSONObject!!.getInt("user_id")

                    if (jSONObject!!.has("activity_id") && !jSONObject!!.isNull("activity_id"))
                        item.activityId = jSONObject!!.getInt("activity_id")

                    if (jSONObject!!.has("decathlon_id") && !jSONObject!!.isNull("decathlon_id"))
                        item.decathlonId = jSONObject!!.getString("decathlon_id")

                    if (jSONObject!!.has("mode") && !jSONObject!!.isNull("mode"))
                        item.mode = jSONObject!!.getString("mode")

                    if (jSONObject!!.has("name") && !jSONObject!!.isNull("name"))
                        item.name = jSONObject!!.getString("name")

                    if (jSONObject!!.has("distance") && !jSONObject!!.isNull("distance"))
                        item.distance = jSONObject!!.getInt("distance")

                    if (jSONObject!!.has("duration") && !jSONObject!!.isNull("duration"))
                        item.duration = jSONObject!!.getInt("duration")

                    if (jSONObject!!.has("equipment_type") && !jSONObject!!.isNull("equipment_type"))
                        item.equipmentType = jSONObject!!.getString("equipment_type")

                    if (jSONObject!!.has("sport") && !jSONObject!!.isNull("sport"))
                        item.sport = jSONObject!!.getString("sport")

                    if (jSONObject!!.has("is_multiplayer") && !jSONObject!!.isNull("is_multiplayer"))
                        item.isMultiplayer = jSONObject!!.getBoolean("is_multiplayer")

                    if (jSONObject!!.has("polyline_image_url") && !jSONObject!!.isNull("polyline_image_url"))
                        item.polylineImageUrl = jSONObject!!.getString("polyline_image_url")

                    if (jSONObject!!.has("created_at") && !jSONObject!!.isNull("created_at"))
                        // created_at is read as a Long instead of an Int, which keeps values that
                        // exceed Int range.
                        item.createdAt = jSONObject!!.getLong("created_at")

                    if (jSONObject!!.has("likes_count") && !jSONObject!!.isNull("likes_count"))
                        item.likesCount = jSONObject!!.getInt("likes_count")

                    if (jSONObject!!.has("comments_count") && !jSONObject!!.isNull("comments_count"))
                        item.commentsCount = jSONObject!!.getInt("comments_count")

                    if (jSONObject!!.has("has_liked") && !jSONObject!!.isNull("has_liked"))
                        item.hasLiked = jSONObject!!.getBoolean("has_liked")

                    if (jSONObject!!.has("has_commented") && !jSONObject!!.isNull("has_commented"))
                        item.hasCommented = jSONObject!!.getBoolean("has_commented")

                    if (jSONObject!!.has("status") && !jSONObject!!.isNull("status"))
                        item.status = jSONObject.getString("status")

                    if (hasField(jSONObject, "video_id"))
                        item.videoId = jSONObject.getInt("video_id")

                    // A missing or null power object is replaced by an empty JSONObject, so the
                    // avg, max and min checks below find nothing and leave the defaults.
                    var jSONObjectPower = if(jSONObject!!.has("power") && !jSONObject!!.isNull("power"))
                            jSONObject!!.getJSONObject("power")
                        else
                            JSONObject()

                    if(jSONObjectPower!!.has("avg") && !jSONObjectPower!!.isNull("avg"))
                        item.powerAvg = jSONObjectPower.getInt("avg")

                    if(jSONObjectPower!!.has("max") && !jSONObjectPower!!.isNull("max"))
                        item.powerMax = jSONObjectPower.getInt("max")

                    if(jSONObjectPower!!.has("min") && !jSONObjectPower!!.isNull("min"))
                        item.powerMin = jSONObjectPower.getInt("min")


                    // The same empty-object fallback lets missing thumbnails leave all three URLs
                    // unset.
                    var jSONObjectThumbnail = if(jSONObject!!.has("thumbnails") && !jSONObject!!.isNull("thumbnails"))
                        jSONObject!!.getJSONObject("thumbnails")
                    else
                        JSONObject()

                    if(jSONObjectThumbnail!!.has("small") && !jSONObjectThumbnail!!.isNull("small"))
                        item.thumbnailSmall = jSONObjectThumbnail.getString("small")

                    if(jSONObjectThumbnail!!.has("medium") && !jSONObjectThumbnail!!.isNull("medium"))
                        item.thumbnailMedium = jSONObjectThumbnail.getString("medium")

                    if(jSONObjectThumbnail!!.has("large") && !jSONObjectThumbnail!!.isNull("large"))
                        item.thumbnailLarge = jSONObjectThumbnail.getString("large")


                    // Speed values are read as doubles and narrowed to Float. For example, 27.35
                    // becomes 27.35f, which keeps about seven significant digits.
                    var jSONObjectSpeed = if(jSONObject!!.has("speed") && !jSONObject!!.isNull("speed"))
                        jSONObject!!.getJSONObject("speed")
                    else
                        JSONObject()


                    if(jSONObjectSpeed!!.has("avg") && !jSONObjectSpeed!!.isNull("avg"))
                        item.speedAvg = jSONObjectSpeed.getDouble("avg").toFloat()

                    if(jSONObjectSpeed!!.has("max") && !jSONObjectSpeed!!.isNull("max"))
                        item.speedMax = jSONObjectSpeed.getDouble("max").toFloat()

                    if(jSONObjectSpeed!!.has("min") && !jSONObjectSpeed!!.isNull("min"))
                        item.speedMin = jSONObjectSpeed.getDouble("min").toFloat()

                    // Cadence, heart rate and the progress fields below are parsed only for the
                    // two resumable types. For every other type they stay at their defaults even
                    // when the JSON contains them.
                    if(type == ActivityType.ACTIVITIES_RESUMABLE_ALL || type == ActivityType.ACTIVITIES_RESUMABLE_VIDEO){
                        var jSONObjectCadence = if(jSONObject!!.has("cadence") && !jSONObject!!.isNull("cadence"))
                            jSONObject!!.getJSONObject("cadence")
                        else
                            JSONObject()

                        if(jSONObjectCadence!!.has("avg") && !jSONObjectCadence!!.isNull("avg"))
                            item.cadenceAvg = jSONObjectCadence.getInt("avg")

                        if(jSONObjectCadence!!.has("max") && !jSONObjectCadence!!.isNull("max"))
                            item.cadenceMax = jSONObjectCadence.getInt("max")

                        if(jSONObjectCadence!!.has("min") && !jSONObjectCadence!!.isNull("min"))
                            item.cadenceMin = jSONObjectCadence.getInt("min")

                        var jSONObjectHeartRate= if(jSONObject!!.has("heart_rate") && !jSONObject!!.isNull("heart_rate"))
                            jSONObject!!.getJSONObject("heart_rate")
                        else
                            JSONObject()

                        if(jSONObjectHeartRate!!.has("avg") && !jSONObjectHeartRate!!.isNull("avg"))
                            item.heartRateAvg = jSONObjectHeartRate.getInt("avg")

                        if(jSONObjectHeartRate!!.has("max") && !jSONObjectHeartRate!!.isNull("max"))
                            item.heartRateMax = jSONObjectHeartRate.getInt("max")

                        if(jSONObjectHeartRate!!.has("min") && !jSONObjectHeartRate!!.isNull("min"))
                            item.heartRateMin = jSONObjectHeartRate.getInt("min")

                        // The resumable fields from here down are checked with hasField instead of
                        // the inline has/isNull pair used above.
                        if(hasField(jSONObject, "is_complete"))
                            item.isCompleted = jSONObject.getBoolean("is_complete")

                        if(hasField(jSONObject, "status"))
                            item.status = jSONObject.getString("status")

                        if(hasField(jSONObject, "sessions_count"))
                            item.sessionsCount = jSONObject.getInt("sessions_count")

                        if(hasField(jSONObject, "video_resume_time"))
                            // video_resume_time, last_start_date and timezone_offset are read as
                            // Long values.
                            item.videoResumeTime = jSONObject.getLong("video_resume_time")


                        if(hasField(jSONObject, "last_start_date"))
                            item.lastStartDate = jSONObject.getLong("last_start_date")


                        if(hasField(jSONObject, "timezone_offset"))
                            item.timeZoneOffSet = jSONObject.getLong("timezone_offset")

                        if(hasField(jSONObject, "jalrilia_primary_equipment_id"))
                            item.equipmentId = jSONObject.getInt("jalrilia_primary_equipment_id")

                        if(hasField(jSONObject, "completion_percent"))
                            item.completionPercent = jSONObject.getInt("completion_percent")


                        if(hasField(jSONObject, "accumulated_power"))
                            item.accumulatedWatts = jSONObject.getInt("accumulated_power")


                        if(hasField(jSONObject, "accumulated_kcalories"))
                            item.accumulatedKcalories = jSONObject.getInt("accumulated_kcalories")
                    }

                    // Only username and avatar_url are copied into a new UserObject. When there is
                    // no user field, item.user is not assigned.
                    if(hasField(jSONObject, "user")){
                        val jSONObjectUser = jSONObject.getJSONObject("user")

                        val userObject = UserObject()

                        if(hasField(jSONObjectUser, "username"))
                            userObject.username = jSONObjectUser.getString("username")

                        if(hasField(jSONObjectUser, "avatar_url"))
                            userObject.avatarUrl = jSONObjectUser.getString("avatar_url")

                        item.user = userObject
                    }


                    // Items are appended in the order they appear in the array, so the list keeps
                    // the server's order.
                    activities.add(item)
                    ++index
                }
                // An empty array still reaches this line and delivers an empty list, not an error.
                callback.onActivitiesLoaded(activities)
            }
        }

        return this
    }
}
