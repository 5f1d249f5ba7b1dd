/*
 * Room data access for the JalriliaVideo table that holds the database and one shared statement
 * deleting every row.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.atomic.AtomicBoolean;

public final class VideoDaoImpl implements VideoDao2 {
    public final RoomDatabase database;
    public final SharedSQLiteStatement deleteAllStatement;

    public VideoDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        // Shared statement, so repeated delete-all calls can reuse one compiled statement.
        this.deleteAllStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM JalriliaVideo";
            }
        };
    }
}
