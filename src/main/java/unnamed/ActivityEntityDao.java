/*
 * Reads and deletes JalriliaSession rows with raw SQL on a RoomDatabase. Both read queries go
 * through the private query helper, which maps each row to an ActivityEntity holding only id and
 * activityId. The deletes run directly on the writable database.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * The sessions of the logged trainings (table JalriliaSession).
 */
public class ActivityEntityDao {
    private final RoomDatabase database;

    public ActivityEntityDao(RoomDatabase database) {
        this.database = database;
    }

    public List<ActivityEntity> getAll() {
        return query(new SimpleSQLiteQuery("SELECT * FROM JalriliaSession ORDER BY id"));
    }

    public List<ActivityEntity> getByActivity(Long activityId) {
        return query(new SimpleSQLiteQuery("SELECT * FROM JalriliaSession WHERE activityId = ? ORDER BY id",
                new Object[]{activityId}));
    }

    /** The sessions not sent yet. */
    public int countUnsent() {
        // Counts rows with isSent 0 and isFinished 1, which are the finished sessions not yet
        // sent. Try-with-resources closes the cursor even if reading it throws.
        try (Cursor cursor = database.query(new SimpleSQLiteQuery(
                "SELECT COUNT(*) FROM JalriliaSession WHERE isSent = ? AND isFinished = ?", new Object[]{0, 1}))) {
            // An empty cursor yields 0 instead of throwing.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    /** Drops the sessions whose training is gone. */
    public void cleanUp() {
        // Removes each row whose activityId matches no id in JalriliaActivity.
        database.getOpenHelper().getWritableDatabase().execSQL(
                "DELETE FROM JalriliaSession WHERE activityId NOT IN (SELECT id FROM JalriliaActivity)");
    }

    public void deleteAll() {
        database.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM JalriliaSession");
    }

    private List<ActivityEntity> query(SimpleSQLiteQuery query) {
        List<ActivityEntity> result = new ArrayList<>();
        try (Cursor cursor = database.query(query)) {
            // The cursor is closed by try-with-resources, and no rows give an empty list.
            while (cursor.moveToNext()) {
                ActivityEntity session = new ActivityEntity();
                // getColumnIndexOrThrow throws if the column is missing from the result. A NULL
                // value in SQLite reads as 0 through getLong.
                session.id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                session.activityId = cursor.getLong(cursor.getColumnIndexOrThrow("activityId"));
                result.add(session);
            }
        }
        return result;
    }
}
