/*
 * Reads and writes JalriliaSessionData rows through the Room database's raw SQLite access, with no
 * generated queries. Both readers build a SimpleSQLiteQuery and share query(), which turns each
 * row into a SessionData. update writes back only the two sent flags, while cleanUp and deleteAll
 * delete rows directly.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * The measures of the logged sessions (table JalriliaSessionData) and where they have been sent.
 */
public class SessionDataEntityDao {
    private final RoomDatabase database;

    public SessionDataEntityDao(RoomDatabase database) {
        this.database = database;
    }

    /**
     * Rows come back in ascending id order, and an empty table gives an empty list.
     */
    public List<SessionData> getAll() {
        return query(new SimpleSQLiteQuery("SELECT * FROM JalriliaSessionData ORDER BY id"));
    }

    /**
     * The id is bound as an argument, not joined into the SQL; a null id compares as NULL, matches
     * no row and gives an empty list.
     */
    public List<SessionData> getBySession(Long sessionId) {
        return query(new SimpleSQLiteQuery("SELECT * FROM JalriliaSessionData WHERE sessionId = ? ORDER BY id",
                new Object[]{sessionId}));
    }

    /**
     * Only isSent and isSending change, set to 1 or 0 from synced and uploaded; sessionId stays as
     * stored, and an id that matches no row changes nothing.
     */
    public void update(SessionData data) {
        database.getOpenHelper().getWritableDatabase().execSQL(
                "UPDATE JalriliaSessionData SET isSent = ?, isSending = ? WHERE id = ?",
                new Object[]{data.synced ? 1 : 0, data.uploaded ? 1 : 0, data.id});
    }

    /** Drops the measures whose session is gone. */
    public void cleanUp() {
        // A row stays only if its sessionId appears among JalriliaSession's ids at the moment this
        // runs.
        database.getOpenHelper().getWritableDatabase().execSQL(
                "DELETE FROM JalriliaSessionData WHERE sessionId NOT IN (SELECT id FROM JalriliaSession)");
    }

    public void deleteAll() {
        database.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM JalriliaSessionData");
    }

    private List<SessionData> query(SimpleSQLiteQuery query) {
        List<SessionData> result = new ArrayList<>();
        // The try-with-resources block closes the cursor even when getColumnIndexOrThrow throws
        // because a column is missing.
        try (Cursor cursor = database.query(query)) {
            while (cursor.moveToNext()) {
                SessionData data = new SessionData();
                data.id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                data.sessionId = cursor.getLong(cursor.getColumnIndexOrThrow("sessionId"));
                // Any non-zero integer reads as true, which matches the 1 or 0 that update writes.
                data.synced = cursor.getInt(cursor.getColumnIndexOrThrow("isSent")) != 0;
                data.uploaded = cursor.getInt(cursor.getColumnIndexOrThrow("isSending")) != 0;
                result.add(data);
            }
        }
        return result;
    }
}
