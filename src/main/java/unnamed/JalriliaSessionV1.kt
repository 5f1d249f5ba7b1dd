/*
 * Reads V1 sessions from table JalriliaSession into JalriliaSessionV1 objects and deletes them one
 * at a time. getSessionsByActivityId runs one parameterised query through the RoomDatabase and
 * copies six columns of each row; delete removes a single row by id through the writable SQLite
 * database.
 */
package unnamed

import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery

/**
 * A session of a V1 activity (table JalriliaSession). coordinateCount has no V1 column: -1, so
 * none is sent.
 */
class JalriliaSessionV1 {
    var id: Long = 0
    var activityId: Long = 0
    /** column jalriliaEquipmentId */
    var equipmentTypeId: Int = 0
    /** column startTimestamp */
    var startTime: Long = 0
    /** column endTimestamp */
    var endTime: Long = 0
    /** column realActivityTime */
    var duration: Long = 0
    var coordinateCount: Long = -1
}

/** Reads and deletes the sessions of the V1 activities. */
class JalriliaSessionV1Dao(private val database: RoomDatabase) {

    fun getSessionsByActivityId(activityId: Long): List<JalriliaSessionV1> {
        // The activity id is bound as a query argument, not spliced into the SQL; an id with no
        // sessions yields an empty list, never null.
        val query = SimpleSQLiteQuery("SELECT * FROM JalriliaSession WHERE activityId = ?", arrayOf<Any>(activityId))
        val result = ArrayList<JalriliaSessionV1>()
        // use closes the cursor even when a lookup throws; getColumnIndexOrThrow throws
        // IllegalArgumentException if a named column is absent.
        database.query(query).use { cursor ->
            while (cursor.moveToNext()) {
                result.add(JalriliaSessionV1().apply {
                    id = cursor.getLong(cursor.getColumnIndexOrThrow("id"))
                    this.activityId = cursor.getLong(cursor.getColumnIndexOrThrow("activityId"))
                    equipmentTypeId = cursor.getInt(cursor.getColumnIndexOrThrow("jalriliaEquipmentId"))
                    startTime = cursor.getLong(cursor.getColumnIndexOrThrow("startTimestamp"))
                    endTime = cursor.getLong(cursor.getColumnIndexOrThrow("endTimestamp"))
                    duration = cursor.getLong(cursor.getColumnIndexOrThrow("realActivityTime"))
                })
            }
        }
        return result
    }

    /**
     * Only session.id is used; an id with no row deletes nothing.
     */
    fun delete(session: JalriliaSessionV1) {
        database.openHelper.writableDatabase.delete("JalriliaSession", "id = ?", arrayOf<Any>(session.id))
    }
}
