/*
 * Uploads locally recorded workout sessions to a remote API and removes their local rows once the
 * upload is accepted. syncSession starts a background coroutine that calls postActivity.
 * postActivity reads the session, its data rows and its coordinates from the local database and
 * sends them with createActivity. markSessionPosted then deletes the local rows only when the
 * response carries an activity id. Results reach the caller through PostActivityInterface, with
 * failures turned into numeric codes by syncSession's exception handler; sendIntervalActivity does
 * a similar upload for the V1 tables.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.util.Log
import com.google.gson.annotations.SerializedName
import com.jalrilia.api.helper.db.JalriliaDatabase
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import retrofit2.HttpException

class ActivitiesRepository {

    /**
     * Callback for syncSession: onSuccess gets the server's activity id, and onError gets an HTTP
     * status, 800 for other failures, or 802 when the response has no id.
     */
    interface PostActivityInterface {
        fun onSuccess(id: Int)
        fun onError(code: Int)
    }

    /**
     * activityId is nullable, and markSessionPosted counts a null id as a failed upload.
     */
    data class PostActivityResponse(
        @SerializedName("id") var activityId: Int?
    )

    /**
     * Thrown by postActivity when a session has no data rows; syncSession's handler reports it
     * with the default code 800.
     */
    inner class PostActivityException(message: String) : Exception(message)

    fun syncSession(
        context: Context?,
        session: ActivitySession,
        postActivityInterface: PostActivityInterface
    ) {
        if (context == null) return

        /**
         * Maps any failure in the coroutine below to an error code: HTTP errors keep their status,
         * so a 500 response gives onError(500), while everything else, including
         * PostActivityException, gives 800.
         */
        val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
            var errorCode = 800
            if (throwable is PostActivityException) {
                // keeps the generic error code
            } else if (throwable is HttpException) {
                errorCode = throwable.code()
            }

            // A 404 also starts a separate resync of the session as a new activity, and onError is
            // still reported afterwards.
            if (throwable is HttpException) {
                if (throwable.code() == 404) {
                    launchPostActivity(context, session)
                }
            }

            postActivityInterface.onError(errorCode)
            Log.e("ACMEACTIVITY", "POST ACTIVITY ERROR $errorCode ${throwable.message}")
        }

        GlobalScope.launch(Dispatchers.IO + coroutineExceptionHandler) {
            Log.d("ACMEACTIVITY", "post activity... ACTIVITY ID ${session.activityId}")
            // Runs on the IO dispatcher because postActivity does database reads and a network
            // call.
            val body = ActivitiesRepository().postActivity(context, session.id)
            val jalriliaDatabase = JalriliaDatabase.getInstance(context)

            // The not-null assertions hold because markSessionPosted returns true only after
            // finding a non-null activityId; a response without one leaves the local rows in place
            // and yields code 802.
            if (markSessionPosted(jalriliaDatabase, session, body))
                postActivityInterface.onSuccess(body.data!!.activityId!!)
            else
                postActivityInterface.onError(802)
        }
    }

    /**
     * Failures of the resync are swallowed by the empty exception handler, so no caller hears
     * about them.
     */
    fun launchPostActivity(context: Context?, session: ActivitySession) {
        if (context == null) return
        GlobalScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, _ -> }) {
            resyncSessionAsNewActivity(context, session)
        }
    }

    suspend fun postActivity(
        context: Context,
        sessionId: Long
    ): ApiResponse<PostActivityResponse> {
        Log.d("JANEFREERIDE", "post activity")
        val jalriliaDatabase = JalriliaDatabase.getInstance(context)
        val session = jalriliaDatabase.getSessionDao().getSessionById(sessionId)
        // When there are no data rows, isSessionDataEmpty deletes the session row before this
        // exception is thrown.
        if (isSessionDataEmpty(
                jalriliaDatabase,
                session
            )
        ) throw PostActivityException("POST ACTIVITY ERROR data is empty")

        // A positive activityId appends this session to an existing activity, so id 42 gives
        // activities/42/sessions; zero or a negative id creates a new activity.
        val path = if (session.activityId > 0)
            "activities/%s/sessions".format(session.activityId.toString())
        else
            "activities"

        val sessionDataJson = ArrayList<JSONObject>()
        val sessionDataList = jalriliaDatabase.getSessionDataDao().findBySessionId(session.id)
        // For a negative activityId the first data row is stored with elapsedTime 1000. Because
        // apply changes the object inside the list, the JSON built next carries that value too.
        // Indexing [0] relies on the empty check above.
        if (session.activityId < 0L) {
            jalriliaDatabase.getSessionDataDao().update(sessionDataList[0].apply { elapsedTime = 1000L })
        }
        sessionDataList.forEach { sessionData -> sessionDataJson.add(sessionData.dataToJsonV2()) }

        val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName

        // Coordinates are sent as a JSON array string, and a session without any sends an empty
        // string.
        val coordinatesJson = if (jalriliaDatabase.getCoordinateDao().findBySessionId(session.id).size != 0) {
            val coordinateJson = ArrayList<JSONObject>()
            val coordinates = jalriliaDatabase.getCoordinateDao().findBySessionId(session.id)
            // As with the data rows, a negative activityId resets the first coordinate's
            // elapsedTime, here to 0, before serialising.
            if (session.activityId < 0L) {
                jalriliaDatabase.getCoordinateDao().update(coordinates[0].apply { elapsedTime = 0L })
            }
            // rows that fail to convert are left out
            coordinates.forEach { coordinate -> coordinate.toJson()?.let { coordinateJson.add(it) } }
            coordinateJson.toString()
        } else ""

        // Arguments are positional, so their order must match createActivity's parameters.
        // Duration is end minus start, so 1000 and 1600 give 600. Fields that use -1 for unset are
        // sent as null, while 0 is kept.
        return ApiHolder.apiV3Client.createActivity(
            path,
            session.startTimeSeconds,
            session.endTimeSeconds,
            session.endTimeSeconds - session.startTimeSeconds,
            session.trainingMode,
            session.primaryEquipmentProtocol,
            Build.VERSION.RELEASE,
            Build.MODEL,
            session.equipmentId,
            session.equipmentMode,
            sessionDataJson.toString(),
            versionName,
            session.difficulty.let { if (it > -1) it else null },
            session.heartRate.let { if (it > -1) it else null },
            session.power.let { if (it > -1) it else null },
            session.distance.let { if (it > -1) it else null },
            session.bikeType,
            session.coordinateCount.let { if (it > -1) it else null },
            session.title,
            session.notes,
            session.mainConditions,
            session.temperature,
            session.burnedKcal,
            session.slipstream,
            session.equipmentName,
            coordinatesJson
        )
    }

    /**
     * Posts an unsent session and deletes its local rows once the server gives it an id.
     */
    suspend fun uploadSession(context: Context, session: ActivitySession) {
        // The Boolean from markSessionPosted is dropped, and exceptions from postActivity
        // propagate to the caller.
        markSessionPosted(JalriliaDatabase.getInstance(context), session, postActivity(context, session.id))
    }

    /**
     * Besides answering, this deletes the session row when it has no data rows, so a true result
     * means the session is gone.
     */
    fun isSessionDataEmpty(
        jalriliaDatabase: JalriliaDatabase,
        session: ActivitySession
    ): Boolean {
        val sessionDataList = jalriliaDatabase.getSessionDataDao().findBySessionId(session.id)
        if (sessionDataList.isEmpty()) {
            jalriliaDatabase.getSessionDao().delete(session)
            return true
        }

        return false
    }

    internal fun markSessionPosted(
        jalriliaDatabase: JalriliaDatabase,
        session: ActivitySession,
        response: ApiResponse<PostActivityResponse>
    ): Boolean {
        // Returns false without touching the database when the response has no data or no
        // activityId; otherwise the session, its data rows and its coordinates are all deleted.
        response.data?.activityId ?: return false
        jalriliaDatabase.getSessionDao().delete(session)
        jalriliaDatabase.getSessionDataDao().deleteBySessionId(session.id)
        jalriliaDatabase.getCoordinateDao().deleteBySessionId(session.id)
        return true
    }

    fun sendIntervalActivity(
        context: Context?,
        activity: JalriliaActivityV1,
        session: JalriliaSessionV1
    ) {
        if (context == null) return
        GlobalScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, _ -> }) {
            val apiV3Client = ApiHolder.apiV3Client

            val primaryEquipment = activity.jalriliaPrimaryEquipment
            val deviceOS = Build.VERSION.RELEASE
            val deviceModel = Build.MODEL
            val equipmentTypeId = session.equipmentTypeId

            // Only training type 3 maps to target_power; 2 and every other value send resistance.
            val trainingMode = when (activity.trainingType) {
                2 -> "resistance"
                3 -> "target_power"
                else -> "resistance"
            }

            val path = "activities"

            val sessionDataJson = ArrayList<JSONObject>()
            val jalriliaDB = JalriliaDatabase.getInstance(context)
            val sessionDataList = jalriliaDB.getSessionDataV1Dao().findBySessionId(session.id)
            sessionDataList.forEach { sessionData -> sessionDataJson.add(sessionData.dataToJsonV2()) }

            // Unlike postActivity, this always posts to activities with training mode interval and
            // an empty coordinates string, and heart rate, power and distance are sent as null.
            apiV3Client.createActivity(
                path,
                session.startTime,
                session.endTime,
                session.duration,
                "interval",
                primaryEquipment,
                deviceOS,
                deviceModel,
                equipmentTypeId,
                trainingMode,
                sessionDataJson.toString(),
                context.packageManager.getPackageInfo(context.packageName, 0).versionName,
                activity.difficulty.toInt(),
                null,
                null,
                null,
                when (activity.activityType) {
                    "triathlonBike" -> "triathlon_bike"
                    "roadBikeInDrops" -> "road_bike_in_drops"
                    "roadBike" -> "road_bike"
                    "mountainBike" -> "mountain_bike"
                    else -> null
                },
                session.coordinateCount.toInt().let { if (it > -1) it else null },
                null,
                activity.notes,
                null,
                null,
                activity.burnedKcal,
                activity.slipstream.toInt(),
                null,
                ""
            )

            // The V1 rows are deleted only after createActivity returns; if it throws, the empty
            // handler swallows the error and the rows stay.
            jalriliaDB.getActivityV1Dao().deleteById(activity.id)
            jalriliaDB.getSessionV1Dao().delete(session)
            jalriliaDB.getSessionDataV1Dao().deleteBySessionId(session.id)
        }
    }
}
