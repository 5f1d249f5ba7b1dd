/*
 * Reads and writes logged trainings in the JalriliaActivity table through raw SQL on a Room
 * database. The private query helper maps each row into a TrainingSession. getAll lists every row
 * with the newest start first, findPendingSync picks one finished row whose export status is below
 * 2, and updateSyncStatus writes a session's syncStatus back by its id.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged trainings (table JalriliaActivity) as the drawer main screen's training log reads
 * them.
 */
public class TrainingSessionDao {
    private final RoomDatabase database;

    public TrainingSessionDao(RoomDatabase database) {
        this.database = database;
    }

    public List<TrainingSession> getAll() {
        return query(new SimpleSQLiteQuery("SELECT * FROM JalriliaActivity ORDER BY startTimestamp DESC"));
    }

    /** A finished training of the partner user that is not sent yet (state below 2, sending). */
    public TrainingSession findPendingSync(String userId) {
        // The three arguments fill the ? marks in order. With LIMIT 1 and no ORDER BY, the choice
        // among several pending rows is whichever row the database returns first.
        List<TrainingSession> found = query(new SimpleSQLiteQuery(
                "SELECT * FROM JalriliaActivity WHERE userId = ? AND isComplete = ? AND geonauteExportStatus < ? LIMIT 1",
                new Object[]{userId, 1, 2}));
        return found.isEmpty() ? null : found.get(0);
    }

    public void updateSyncStatus(TrainingSession session) {
        // Only the export status column changes. A session whose id is null matches no row,
        // because id = NULL is never true in SQL.
        database.getOpenHelper().getWritableDatabase().execSQL(
                "UPDATE JalriliaActivity SET geonauteExportStatus = ? WHERE id = ?", new Object[]{session.syncStatus, session.id});
    }

    public void deleteAll() {
        database.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM JalriliaActivity");
    }

    private List<TrainingSession> query(SimpleSQLiteQuery query) {
        List<TrainingSession> result = new ArrayList<>();
        // Try-with-resources closes the cursor even when getColumnIndexOrThrow throws for a
        // missing column.
        try (Cursor cursor = database.query(query)) {
            while (cursor.moveToNext()) {
                // Fields with no column read here, such as elevation, maxSpeed and profileId, keep
                // their defaults.
                TrainingSession session = new TrainingSession();
                session.id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                session.sessionId = cursor.getString(cursor.getColumnIndexOrThrow("hashId"));
                session.videoId = cursor.getString(cursor.getColumnIndexOrThrow("videoId"));
                session.startTime = cursor.getLong(cursor.getColumnIndexOrThrow("startTimestamp"));
                session.duration = cursor.getLong(cursor.getColumnIndexOrThrow("duration"));
                session.distance = cursor.getFloat(cursor.getColumnIndexOrThrow("distance"));
                session.finished = cursor.getInt(cursor.getColumnIndexOrThrow("isComplete")) != 0;
                session.sport = cursor.getString(cursor.getColumnIndexOrThrow("bikeType"));
                session.averageSpeed = cursor.getFloat(cursor.getColumnIndexOrThrow("avgSpeed"));
                session.averagePower = cursor.getInt(cursor.getColumnIndexOrThrow("avgPower"));
                session.syncStatus = cursor.getInt(cursor.getColumnIndexOrThrow("geonauteExportStatus"));
                session.title = session.videoId;
                if (session.videoId != null) {
                    session.videoInfo = new TrainingSession.VideoInfo();
                    // A videoId made only of digits, such as "42", gives id 42. Any other videoId,
                    // such as "abc", gives 0.
                    session.videoInfo.id = session.videoId.matches("\\d+") ? Long.parseLong(session.videoId) : 0;
                    session.videoInfo.title = session.videoId;
                }
                result.add(session);
            }
        }
        return result;
    }
}
