/*
 * Fetches one page of timeline events from the API and turns the returned JSON array into a list
 * of TimelineObject values for a TimelineCallback. prepareRequest picks the endpoint from personal
 * and wraps a blocking GET in a deferred Observable, and prepareObserver builds the observer that
 * parses each array element according to its type field. subscribe then runs the request on the IO
 * scheduler and delivers the result on the Android main thread. Both prepare methods must run
 * before subscribe, because they assign the inherited observable and observer that subscribe uses.
 * A failed request reaches the callback's onError, while items that fail to parse are dropped one
 * at a time and the rest still reach onSuccess.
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
import com.jalrilia.api.helper.model.VideoCoaching
import com.jalrilia.api.helper.model.VideoSection
import org.apache.http.NameValuePair
import org.apache.http.message.BasicNameValuePair
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * page and personal are only read when prepareRequest builds the request. For each subscription,
 * getTimelineInterface receives either onSuccess with the parsed list or onError.
 */
class TimelineRequest(
        val page: Int,
        val personal: Boolean,
        val getTimelineInterface: TimelineCallback
) : ApiRequest() {
    /**
     * subscribeOn runs the callable, including the network call, on an IO thread. observeOn moves
     * onNext and onError to the main thread, so the callback can update views directly. observable
     * and observer are assigned only by the two prepare methods below, so those must be called
     * first.
     */
    override fun subscribe() {
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    override fun prepareRequest(): ApiRequest {
        // personal only switches the path; both endpoints get the same query parameters below.
        endpoint = if (personal) "me/timeline/personal" else "me/timeline"

        // fromCallable defers the request, so nothing is sent until subscribe runs. An exception
        // thrown inside the lambda, including a failed cast to JSONArray, goes to the observer's
        // onError instead of escaping to the caller.
        observable = Observable.fromCallable {
            val params = ArrayList<NameValuePair>()
            // includeFreeRide is always sent as the string true, and page is sent as its decimal
            // text, so page 3 becomes page=3.
            params.add(BasicNameValuePair("includeFreeRide", true.toString()))
            params.add(BasicNameValuePair("page", page.toString()))
            // The cast expects the endpoint to answer with a top-level array; any other result
            // type throws a ClassCastException inside the callable.
            api.requestWithMethod(endpoint, params, null, JalriliaApi.HttpMethod.GET) as JSONArray
        }

        // Returning the same instance lets callers chain prepareRequest().prepareObserver() before
        // subscribe.
        return this
    }

    override fun prepareObserver(): ApiRequest {
        // The observer is typed for JSONArray but stored as Observer<Any>; the unchecked cast
        // works only because the observable above emits JSONArray values.
        @Suppress("UNCHECKED_CAST")
        observer = object : Observer<JSONArray> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onError(e: Throwable) {
                // Logs the message, falling back to toString when the throwable has none, then
                // notifies the callback without passing the throwable on, so callers only learn
                // that the request failed.
                Log.e("TIMELINE", e.message ?: e.toString())
                getTimelineInterface.onError()
            }

            // Nothing is needed here because the single onNext has already delivered the whole
            // page.
            override fun onComplete() {
            }

            // The whole page arrives as one array. A fresh list is built on each call and handed
            // to onSuccess even when it ends up empty, for example for an empty array or when
            // every item fails to parse.
            override fun onNext(response: JSONArray) {
                val timelineObjects = ArrayList<TimelineObject>()


                //parse json
                for (i in 0 until response.length()) {
                    // Iterate through the response and populate timeline list
                    try {
                        // The try covers one element, so a JSONException from any required field
                        // drops only that item and the loop moves on to the next index.
                        val itemObject = response.get(i) as JSONObject

                        val timelineObject = TimelineObject()
                        Log.d("TIMELINEJSON", itemObject.toString())

                        // These top-level fields use throwing getters, so an item that lacks any
                        // of them, or holds the wrong type, is skipped. They are set before the
                        // type switch because the VIDEO_COACHING_ADDED branch copies them.
                        timelineObject.id = itemObject.getInt("id")
                        timelineObject.createdAt = itemObject.getLong("created_at")
                        timelineObject.updatedAt = itemObject.getLong("updated_at")
                        timelineObject.likeable = itemObject.getBoolean("likeable")
                        timelineObject.commentable = itemObject.getBoolean("commentable")
                        timelineObject.likes = itemObject.getInt("likes")
                        timelineObject.comments = itemObject.getInt("comments")
                        timelineObject.hasLiked = itemObject.getBoolean("has_liked")
                        timelineObject.hasCommented = itemObject.getBoolean("has_commented")

                        //user object
                        val userObject = UserObject()
                        // A Country built here is attached even when the user has no country, so
                        // userObject.country is always set by this code, possibly with nothing
                        // filled in.
                        val countryObject = Country()

                        // user and subject are required for every item, whatever its type;
                        // getJSONObject throws on a missing key or a JSON null, which drops the
                        // item.
                        val jsonObjectUser = itemObject.getJSONObject("user")
                        val jsonObjectSubject: JSONObject = itemObject.getJSONObject("subject")
                        var countryJson: JSONObject? = null
                        // country is optional. A missing key and an explicit null both leave
                        // countryJson null, and the Country object then keeps its constructed
                        // state.
                        if (jsonObjectUser.has("country") && !jsonObjectUser.isNull("country")) {
                            countryJson = jsonObjectUser.getJSONObject("country")
                        }

                        // Each user field is copied only when it is present and non-null, so a
                        // partial user never drops the item; absent fields keep the UserObject
                        // defaults.
                        if (jsonObjectUser.has("id") && !jsonObjectUser.isNull("id"))
                            userObject.id = jsonObjectUser.getInt("id")
                        if (jsonObjectUser.has("username") && !jsonObjectUser.isNull("username"))
                            userObject.username = jsonObjectUser.getString("username")
                        if (jsonObjectUser.has("gender") && !jsonObjectUser.isNull("gender"))
                            userObject.gender = jsonObjectUser.getString("gender")
                        if (jsonObjectUser.has("avatar_url") && !jsonObjectUser.isNull("avatar_url"))
                            userObject.avatarUrl = jsonObjectUser.getString("avatar_url")
                        if (jsonObjectUser.has("is_followed") && !jsonObjectUser.isNull("is_followed"))
                            userObject.isFollowed = jsonObjectUser.getBoolean("is_followed")
                        if (jsonObjectUser.has("is_contributor") && !jsonObjectUser.isNull("is_contributor"))
                            userObject.isContributor = jsonObjectUser.getBoolean("is_contributor")

                        if (countryJson != null) {
                            // The same rule applies to country fields: a country holding only code
                            // leaves id and name as constructed.
                            if (countryJson.has("id") && !countryJson.isNull("id"))
                                countryObject.id = countryJson.getInt("id")
                            if (countryJson.has("name") && !countryJson.isNull("name"))
                                countryObject.name = countryJson.getString("name")
                            if (countryJson.has("code") && !countryJson.isNull("code"))
                                countryObject.code = countryJson.getString("code")
                        }

                        userObject.country = countryObject

                        timelineObject.user = userObject

                        // filter here from type
                        when (itemObject.getString("type")) {
                            TimelineEventType.BADGE_UNLOCKED.value -> {
                                timelineObject.type = TimelineEventType.BADGE_UNLOCKED
                                Log.d("TIMELINEJSON", "item type badge")
                                val badgeItem = BadgeItem()

                                // id, name, description, action and category are required for a
                                // badge, while unlocked_date below is optional.
                                badgeItem.subjectId = jsonObjectSubject.getInt("id")
                                badgeItem.subjectName = jsonObjectSubject.getString("name")
                                badgeItem.subjectDescription = jsonObjectSubject.getString("description")
                                badgeItem.subjectAction = jsonObjectSubject.getString("action")
                                badgeItem.subjectCategory = jsonObjectSubject.getString("category")

                                if (jsonObjectSubject.has("unlocked_date") && !jsonObjectSubject.isNull("unlocked_date"))
                                    badgeItem.subjectUnlockedDate = jsonObjectSubject.getLong("unlocked_date")

                                // images_url must be an object that holds both the unlocked and
                                // locked strings.
                                val jsonSubjectBadgeImage = jsonObjectSubject.getJSONObject("images_url")
                                badgeItem.subjectImageUnlocked = jsonSubjectBadgeImage.getString("unlocked")
                                badgeItem.subjectImageLocked = jsonSubjectBadgeImage.getString("locked")

                                timelineObject.badgeUnlocked = badgeItem
                            }
                            TimelineEventType.USER_FOLLOWED.value -> {
                                timelineObject.type = TimelineEventType.USER_FOLLOWED
                                Log.d("TIMELINEJSON", "item type user followed")

                                val userFollowed = UserFollowed()

                                // Unlike the outer user, every field of the followed user is
                                // required here, and its two flags are written into
                                // userFollowed.user rather than into fields of their own.
                                userFollowed.subjectId = jsonObjectSubject.getInt("id")
                                userFollowed.subjectUsername = jsonObjectSubject.getString("username")
                                userFollowed.gender = jsonObjectSubject.getString("gender")
                                userFollowed.avatarUrl = jsonObjectSubject.getString("avatar_url")
                                userFollowed.user.isContributor = jsonObjectSubject.getBoolean("is_contributor")
                                userFollowed.user.isFollowed = jsonObjectSubject.getBoolean("is_followed")

                                // country is optional, but once it is present, its id, name and
                                // code are all required.
                                if (jsonObjectSubject.has("country") && !jsonObjectSubject.isNull("country")) {
                                    val jsonObjectCountryFollowing = jsonObjectSubject.getJSONObject("country")
                                    userFollowed.countryId = jsonObjectCountryFollowing.getInt("id")
                                    userFollowed.countryName = jsonObjectCountryFollowing.getString("name")
                                    userFollowed.countryCode = jsonObjectCountryFollowing.getString("code")
                                }

                                timelineObject.userFollowed = userFollowed
                            }
                            TimelineEventType.PLAYLIST_UNLOCKED.value -> {
                                timelineObject.type = TimelineEventType.PLAYLIST_UNLOCKED
                                Log.d("TIMELINEJSON", "item type completed")

                                val playlistObject = PlaylistObject()

                                // All of these playlist fields are required, including the images
                                // object with its 512x512 and 1024x256 keys.
                                playlistObject.id = jsonObjectSubject.getInt("id")
                                playlistObject.name = jsonObjectSubject.getString("name")
                                playlistObject.description = jsonObjectSubject.getString("description")
                                playlistObject.videosCount = jsonObjectSubject.getInt("videos_count")

                                val jsonObjectImages = jsonObjectSubject.getJSONObject("images")
                                playlistObject.squareImageUrl = jsonObjectImages.getString("512x512")
                                playlistObject.bannerImageUrl = jsonObjectImages.getString("1024x256")

                                // author is an empty UserObject, not the timeline item's user, so
                                // its fields keep their defaults.
                                playlistObject.author = UserObject()

                                timelineObject.playlistObject = playlistObject
                            }
                            TimelineEventType.VIDEO_COACHING_ADDED.value -> {
                                timelineObject.type = TimelineEventType.VIDEO_COACHING_ADDED

                                val videoCoaching = VideoCoaching()

                                videoCoaching.id = jsonObjectSubject.getInt("id")
                                videoCoaching.hashId = jsonObjectSubject.getString("hash_id")
                                videoCoaching.name = jsonObjectSubject.getString("name")
                                videoCoaching.description = jsonObjectSubject.getString("description")
                                // ratio and duration go through getInt, which truncates a
                                // fractional number before it is widened, so a ratio of 1.78
                                // becomes 1.0f.
                                videoCoaching.ratio = jsonObjectSubject.getInt("ratio").toFloat()
                                videoCoaching.duration = jsonObjectSubject.getInt("duration").toLong()
                                videoCoaching.soundAvailable = jsonObjectSubject.getBoolean("sound_available")
                                videoCoaching.hardware = jsonObjectSubject.getString("hardware")
                                videoCoaching.equipmentType = jsonObjectSubject.getString("equipment_type")
                                videoCoaching.sport = jsonObjectSubject.getString("sport")

                                // lang and thumbnails are optional for coaching videos, and each
                                // is guarded by hasNonNullField; once an object is present, all of
                                // its keys are required.
                                if (hasNonNullField(jsonObjectSubject, "lang")) {
                                    val jsonObjectLang = jsonObjectSubject.getJSONObject("lang")
                                    videoCoaching.langId = jsonObjectLang.getInt("id")
                                    videoCoaching.langCode = jsonObjectLang.getString("code")
                                    videoCoaching.langName = jsonObjectLang.getString("name")
                                    videoCoaching.langNativeName = jsonObjectLang.getString("native_name")
                                }


                                if (hasNonNullField(jsonObjectSubject, "thumbnails")) {
                                    val jsonObjectThumbnail = jsonObjectSubject.getJSONObject("thumbnails")
                                    videoCoaching.thumbnailSmall = jsonObjectThumbnail.getString("small")
                                    videoCoaching.thumbnailMedium = jsonObjectThumbnail.getString("medium")
                                    videoCoaching.thumbnailLarge = jsonObjectThumbnail.getString("large")
                                }

                                // completion_percent is required even though lang and thumbnails
                                // are not.
                                videoCoaching.completionPercent = jsonObjectSubject.getInt("completion_percent")

                                // Creation time and the social counts come from the timeline item,
                                // not the subject, which is why the top-level fields are parsed
                                // before the switch.
                                videoCoaching.createdAt = timelineObject.createdAt
                                
                                videoCoaching.likesCount = timelineObject.likes
                                videoCoaching.commentsCount = timelineObject.comments
                                videoCoaching.hasLiked = timelineObject.hasLiked
                                videoCoaching.hasCommented = timelineObject.hasCommented
                                // The same userObject instance becomes both timelineObject.user
                                // and the video's user, so a later change through one is seen
                                // through the other.
                                videoCoaching.user = userObject

                                timelineObject.videoObject = videoCoaching
                            }
                            TimelineEventType.VIDEO_ADDED.value -> {
                                timelineObject.type = TimelineEventType.VIDEO_ADDED
                                Log.d("TIMELINEJSON", "item type video_added")

                                val videoAdded = VideoSection()

                                // For an added video, country_start and thumbnails are required,
                                // unlike in the coaching branch; only difficulty_level and
                                // climb_category are optional.
                                videoAdded.id = jsonObjectSubject.getInt("id")
                                Log.d("TIMELINEJSON", "ROBIN timeline id ${videoAdded.id} ")

                                videoAdded.hashId = jsonObjectSubject.getString("hash_id")
                                videoAdded.name = jsonObjectSubject.getString("name")
                                videoAdded.description = jsonObjectSubject.getString("description")
                                videoAdded.ratio = jsonObjectSubject.getInt("ratio").toFloat()
                                videoAdded.duration = jsonObjectSubject.getInt("duration").toLong()
                                // getInt truncates a fractional JSON number, so a distance of
                                // 1523.8 is stored as 1523. The elevation ascent below is read as
                                // a Double and kept in whole metres, as the video's field holds it.
                                videoAdded.distance = jsonObjectSubject.getInt("distance")
                                videoAdded.elevationAscent = jsonObjectSubject.getDouble("elevation_ascent").toInt()

                                // When these optional numbers are absent, the fields keep the
                                // values the VideoSection was built with.
                                if (hasNonNullField(jsonObjectSubject, "difficulty_level")) {
                                    videoAdded.difficultyLevel = jsonObjectSubject.getInt("difficulty_level")
                                }
                                if (hasNonNullField(jsonObjectSubject, "climb_category")) {
                                    videoAdded.climbCategory = jsonObjectSubject.getInt("climb_category")
                                }

                                videoAdded.viewsCount = jsonObjectSubject.getInt("views_count")
                                videoAdded.sport = jsonObjectSubject.getString("sport")

                                // The start country is written into the startCountry object that
                                // videoAdded already holds, rather than into a new object.
                                val country = jsonObjectSubject.getJSONObject("country_start")
                                videoAdded.startCountry.id = country.getInt("id")
                                videoAdded.startCountry.name = country.getString("name")
                                videoAdded.startCountry.code = country.getString("code")

                                // avg_speed keeps its fraction as a Double, while avg_power goes
                                // through getInt and drops any fraction.
                                videoAdded.avgSpeed = jsonObjectSubject.getDouble("avg_speed")
                                videoAdded.avgPower = jsonObjectSubject.getInt("avg_power")

                                val jsonObjectThumbnail = jsonObjectSubject.getJSONObject("thumbnails")
                                videoAdded.thumbnailSmall = jsonObjectThumbnail.getString("small")
                                videoAdded.thumbnailMedium = jsonObjectThumbnail.getString("medium")
                                videoAdded.thumbnailLarge = jsonObjectThumbnail.getString("large")

                                videoAdded.quality = jsonObjectSubject.getString("quality")
                                videoAdded.polylineImageUrl = jsonObjectSubject.getString("polyline_image_url")
                                videoAdded.completionPercent = jsonObjectSubject.getInt("completion_percent")

                                videoAdded.user = userObject
                                timelineObject.videoObject = videoAdded
                            }
                            TimelineEventType.ACTIVITY_COMPLETED.value -> {
                                timelineObject.type = TimelineEventType.ACTIVITY_COMPLETED
                                Log.d("TIMELINEJSON", "item type completed")
                                val activityCompleted = ActivityCompleted()

                                // id, activity_id, mode, name, equipment_type, polyline_image_url
                                // and thumbnails are required for a completed activity; the other
                                // fields are optional.
                                activityCompleted.id = jsonObjectSubject.getInt("id")
                                activityCompleted.activityId = jsonObjectSubject.getInt("activity_id")

                                if (hasNonNullField(jsonObjectSubject, "video_id"))
                                    activityCompleted.videoId = jsonObjectSubject.getInt("video_id")

                                activityCompleted.mode = jsonObjectSubject.getString("mode")
                                activityCompleted.name = jsonObjectSubject.getString("name")

                                if (jsonObjectSubject.has("is_multiplayer") && !jsonObjectSubject.isNull("is_multiplayer"))
                                    activityCompleted.isMultiplayer = jsonObjectSubject.getBoolean("is_multiplayer")


                                // distance and duration are read with getInt when present, so a
                                // fractional 12.9 is stored as 12.
                                if (jsonObjectSubject.has("distance") && !jsonObjectSubject.isNull("distance"))
                                    activityCompleted.distance = jsonObjectSubject.getInt("distance")

                                if (jsonObjectSubject.has("duration") && !jsonObjectSubject.isNull("duration"))
                                    activityCompleted.duration = jsonObjectSubject.getInt("duration")

                                activityCompleted.equipmentType = jsonObjectSubject.getString("equipment_type")
                                activityCompleted.polylineImageUrl = jsonObjectSubject.getString("polyline_image_url")

                                // power is optional, but a power object must hold avg, max and
                                // min, or the whole item is dropped.
                                if (jsonObjectSubject.has("power") && !jsonObjectSubject.isNull("power")) {
                                    val powerObject = jsonObjectSubject.getJSONObject("power")
                                    activityCompleted.powerAvg = powerObject.getInt("avg")
                                    activityCompleted.powerMax = powerObject.getInt("max")
                                    activityCompleted.powerMin = powerObject.getInt("min")
                                }

                                if (hasNonNullField(jsonObjectSubject, "status"))
                                    activityCompleted.status = jsonObjectSubject.getString("status")

                                // Each speed value is optional on its own and is narrowed from
                                // Double to Float.
                                if (hasNonNullField(jsonObjectSubject, "speed")) {
                                    val speedObject = jsonObjectSubject.getJSONObject("speed")

                                    if (hasNonNullField(speedObject, "avg")) {
                                        activityCompleted.speedAvg = speedObject.getDouble("avg").toFloat()
                                    }
                                    if (hasNonNullField(speedObject, "max")) {
                                        activityCompleted.speedMax = speedObject.getDouble("max").toFloat()
                                    }
                                    if (hasNonNullField(speedObject, "min")) {
                                        activityCompleted.speedMin = speedObject.getDouble("min").toFloat()
                                    }
                                }


                                if (jsonObjectSubject.has("sport") && !jsonObjectSubject.isNull("sport"))
                                    activityCompleted.sport = jsonObjectSubject.getString("sport")

                                // The thumbnails object must exist for every activity, including
                                // free rides; only its strings are skipped below.
                                val jsonObjectThumbnail = jsonObjectSubject.getJSONObject("thumbnails")

                                // For free_ride activities the thumbnail fields keep their
                                // defaults, so a free ride's thumbnails object may lack small,
                                // medium and large.
                                if (activityCompleted.mode != "free_ride") {
                                    activityCompleted.thumbnailSmall = jsonObjectThumbnail.getString("small")
                                    activityCompleted.thumbnailMedium = jsonObjectThumbnail.getString("medium")
                                    activityCompleted.thumbnailLarge = jsonObjectThumbnail.getString("large")
                                }

                                timelineObject.activityCompleted = activityCompleted
                            }
                            else -> {
                                // unknown types are not added to the list
                                continue
                            }
                        }

                        // This is reached only when a known type branch finished without throwing;
                        // the continue in the else branch skips it.
                        timelineObjects.add(timelineObject)
                    } catch (e: JSONException) {
                        // The stack trace is printed and the item is left out; no error reaches
                        // the callback for a single bad item.
                        e.printStackTrace()
                    }

                }

                Log.d("JORDANFREERIDE", timelineObjects.toString())
                // Called once per response, on the main thread because of observeOn, with items in
                // the server's order minus any that were skipped.
                getTimelineInterface.onSuccess(timelineObjects)
            }
        } as Observer<Any>

        // Returning this lets the prepared request be subscribed in the same chain.
        return this
    }
}
