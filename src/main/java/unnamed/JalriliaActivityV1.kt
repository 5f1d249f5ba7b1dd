package unnamed

import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery

/**
 * An activity of the first database version (table JalriliaActivity), kept on the device until
 * the main screen sends it to the API v3 (ActivitiesRepository.sendIntervalActivity). The fields
 * V1 rows have no column for (difficulty, notes, slipstream) keep their defaults.
 */
class JalriliaActivityV1 {
    var id: Long = 0
    var jalriliaPrimaryEquipment: String? = null
    /** column trainingModeOrdinal */
    var trainingType: Int = 0
    /** column bikeType */
    var activityType: String? = null
    /** column accumulatedKCalories */
    var burnedKcal: Int = 0
    var difficulty: Float = 0f
    var notes: String? = null
    var slipstream: Long = 0
}

/** Reads and deletes the V1 activities. */
class JalriliaActivityV1Dao(private val database: RoomDatabase) {

    /** The interval trainings: the V1 activities that name one (intervalTrainingId above 0). */
    fun getIntervalActivities(): List<JalriliaActivityV1> {
        val query = SimpleSQLiteQuery("SELECT * FROM JalriliaActivity WHERE intervalTrainingId > ?", arrayOf<Any>(0))
        val result = ArrayList<JalriliaActivityV1>()
        database.query(query).use { cursor ->
            while (cursor.moveToNext()) {
                result.add(JalriliaActivityV1().apply {
                    id = cursor.getLong(cursor.getColumnIndexOrThrow("id"))
                    jalriliaPrimaryEquipment = cursor.getString(cursor.getColumnIndexOrThrow("jalriliaPrimaryEquipment"))
                    trainingType = cursor.getInt(cursor.getColumnIndexOrThrow("trainingModeOrdinal"))
                    activityType = cursor.getString(cursor.getColumnIndexOrThrow("bikeType"))
                    burnedKcal = cursor.getInt(cursor.getColumnIndexOrThrow("accumulatedKCalories"))
                })
            }
        }
        return result
    }

    fun deleteById(id: Long) {
        database.openHelper.writableDatabase.delete("JalriliaActivity", "id = ?", arrayOf<Any>(id))
    }
}
