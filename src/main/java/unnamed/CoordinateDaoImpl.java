/*
 * Reads, updates and deletes rows of JalriliaSessionSectionsV3 through the given RoomDatabase with
 * hand-written SQL. findBySessionId maps each row to a FreeRideSections, update writes one row
 * back by its id, and deleteBySessionId removes a session's rows.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-style implementation of CoordinateDao. The code declares no query on table
 * JalriliaCoordinateV3 yet; a session's route points are read, updated and deleted in table
 * JalriliaSessionSectionsV3.
 */
public final class CoordinateDaoImpl implements CoordinateDao {
    public final RoomDatabase __db;

    public CoordinateDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }

    @Override
    public List<FreeRideSections> findBySessionId(Long sessionId) {
        List<FreeRideSections> sections = new ArrayList<>();
        // try-with-resources closes the cursor even when getColumnIndexOrThrow throws because a
        // column is missing.
        try (Cursor cursor = __db.query(new SimpleSQLiteQuery(
                "SELECT * FROM JalriliaSessionSectionsV3 WHERE sessionId = ? ORDER BY elapsedTime", new Object[]{sessionId}))) {
            while (cursor.moveToNext()) {
                FreeRideSections section = new FreeRideSections();
                section.id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                section.sessionId = cursor.getLong(cursor.getColumnIndexOrThrow("sessionId"));
                section.elapsedTime = cursor.getLong(cursor.getColumnIndexOrThrow("elapsedTime"));
                // distance and slope are read as ints and altitude as a float, matching the types
                // update writes.
                section.distance = cursor.getInt(cursor.getColumnIndexOrThrow("distance"));
                section.altitude = cursor.getFloat(cursor.getColumnIndexOrThrow("altitude"));
                section.slope = cursor.getInt(cursor.getColumnIndexOrThrow("slope"));
                sections.add(section);
            }
        }
        return sections;
    }

    @Override
    public void update(FreeRideSections section) {
        ContentValues values = new ContentValues();
        // id is left out of the values, so it only selects the row and is never rewritten.
        values.put("sessionId", section.sessionId);
        values.put("elapsedTime", section.elapsedTime);
        values.put("distance", section.distance);
        values.put("altitude", section.altitude);
        values.put("slope", section.slope);
        // When no row has that id nothing changes and no error is raised; CONFLICT_ABORT applies
        // only if a constraint is broken.
        __db.getOpenHelper().getWritableDatabase().update("JalriliaSessionSectionsV3", SQLiteDatabase.CONFLICT_ABORT,
                values, "id = ?", new Object[]{section.id});
    }

    @Override
    public void deleteBySessionId(Long sessionId) {
        // One statement removes every section of the session; a session with no rows is a no-op.
        __db.getOpenHelper().getWritableDatabase().delete("JalriliaSessionSectionsV3", "sessionId = ?", new Object[]{sessionId});
    }
}
