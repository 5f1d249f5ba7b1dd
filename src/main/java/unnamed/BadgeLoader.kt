/*
 * Fetches badge JSON from the API and turns it into badge objects for a listener. prepareRequest
 * picks the path from the type and stores a deferred observable. observe stores the observer that
 * parses the result. subscribe runs the observable on the IO scheduler and delivers to that
 * observer on the Android main thread, so both setup calls must come before subscribe. The type
 * decides the request path, the query pairs and which listener method receives the parsed list.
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
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.Callable

/**
 * Loads badges for one of three request types: category lists go to onBadgeCategoriesLoaded and
 * flat lists go to onBadgesLoaded.
 */
class BadgeLoader(val type: BadgeType,
                        var userId: Int,
                        val getBadgesInterface: BadgesListener) : ApiRequest() {

    /**
     * BADGES_ALL_FOR_USER is the only type whose response is parsed as categories and the only one
     * that sends a userId query pair.
     */
    enum class BadgeType {
        BADGES_ME, BADGES_USER, BADGES_ALL_FOR_USER
    }

    /**
     * For types that need no user id; userId becomes 0, which only matters for BADGES_USER and
     * BADGES_ALL_FOR_USER.
     */
    constructor(
            type: BadgeType,
            getBadgesInterface: BadgesListener
    ) : this(type, 0, getBadgesInterface)

    /**
     * Reads the observable and observer that prepareRequest and observe assign, so both must have
     * run first.
     */
    override fun subscribe() {
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    override fun prepareRequest(): ApiRequest {
        // Example: BADGES_USER with userId 42 gives users/42/badges, while BADGES_ME ignores
        // userId.
        path = when (type) {
            BadgeType.BADGES_ME -> "me/badges"
            BadgeType.BADGES_USER -> "users" + "/" + userId + "/badges"
            BadgeType.BADGES_ALL_FOR_USER -> "/badges"
        }

        // fromCallable defers the call until subscription, so the request runs on the IO thread
        // chosen in subscribe. The result is cast to JSONArray, so a non-array response fails the
        // cast and reaches onError.
        observable = Observable.fromCallable(Callable {
            val pairs = mutableListOf<NameValuePair>()
            // For this type the user goes in a userId parameter rather than in the path.
            if (type == BadgeType.BADGES_ALL_FOR_USER) {
                pairs.add(BasicNameValuePair("userId", userId.toString()))
            }
            jalriliaApi.requestWithMethod(path!!, pairs, null, JalriliaApi.HttpMethod.GET) as JSONArray
        })
        return this
    }

    fun observe(): ApiRequest {
        observer = object : Observer<Any> {

            override fun onError(e: Throwable) {
                Log.d("BADGELIST", e.message.toString())
                getBadgesInterface.onStart()
            }

            // Runs on the main thread. Both lists are created, but the type decides which one is
            // filled and which listener method receives it.
            override fun onNext(any: Any) {
                val res = any as JSONArray
                val myList = mutableListOf<BadgeObject>()
                val categories = mutableListOf<BadgeCategory>()
                for (i in 0 until res.length()) {
                    if (type == BadgeType.BADGES_ALL_FOR_USER) {
                        // Each item is a category holding a name and its badges
                        val categoryName = res.getJSONObject(i).getString("name")
                        val badges = mutableListOf<BadgeObject>()
                        // getJSONArray throws a JSONException if a category has no badges key.
                        val badgesJson = res.getJSONObject(i).getJSONArray("badges")
                        for (n in 0 until badgesJson.length()) {
                            badges.add(parseBadge(this@BadgeLoader, badgesJson.getJSONObject(n)))
                        }
                        val category = BadgeCategory(categoryName, badges)
                        categories.add(category)
                    } else {
                        myList.add(parseBadge(this@BadgeLoader, res.getJSONObject(i)))
                    }
                }
                if (type == BadgeType.BADGES_ALL_FOR_USER) {
                    getBadgesInterface.onBadgeCategoriesLoaded(categories)
                } else {
                    getBadgesInterface.onBadgesLoaded(myList)
                }
            }

            override fun onSubscribe(d: Disposable) {
            }

            override fun onComplete() {
            }
        }
        return this
    }

    companion object {

        /**
         * Sets only fields that hasNonNullField reports as present and non-null, and absent ones
         * keep BadgeObject's defaults. Example: {"id":3,"name":null} sets id to 3 and leaves name
         * untouched.
         */
        fun parseBadge(loader: BadgeLoader, jsonObject: JSONObject): BadgeObject {
            val badge = BadgeObject()

            if (loader.hasNonNullField(jsonObject, "id")) {
                badge.id = jsonObject.getInt("id")
            }
            if (loader.hasNonNullField(jsonObject, "name")) badge.name = jsonObject.getString("name")


            if (loader.hasNonNullField(jsonObject, "description")) {
                badge.description = jsonObject.getString("description")
            }
            if (loader.hasNonNullField(jsonObject, "action")) {
                badge.action = jsonObject.getString("action")
            }
            if (loader.hasNonNullField(jsonObject, "category")) {
                badge.category = jsonObject.getString("category")
            }
            if (loader.hasNonNullField(jsonObject, "unlocked_date")) {
                badge.unlockedDate = jsonObject.getLong("unlocked_date")
            }

            // Image URLs sit in a nested object whose two keys are checked separately, so one URL
            // can be set without the other.
            if (loader.hasNonNullField(jsonObject, "images_url")) {
                val jsonImage = jsonObject.getJSONObject("images_url")
                if (loader.hasNonNullField(jsonImage, "unlocked")) {
                    badge.imageUrlUnlocked = jsonImage.getString("unlocked")
                }
                if (loader.hasNonNullField(jsonImage, "locked")) {
                    badge.imageUrlLocked = jsonImage.getString("locked")
                }
            }
            return badge
        }
    }

}
