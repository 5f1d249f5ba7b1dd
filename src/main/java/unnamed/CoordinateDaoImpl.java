package unnamed;

import androidx.room.RoomDatabase;

/**
 * Room-style implementation of CoordinateDao over table JalriliaCoordinateV3. The code declares no query on this table
 * yet, so it only keeps the database.
 */
public final class CoordinateDaoImpl implements CoordinateDao {
    public final RoomDatabase __db;

    public CoordinateDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }
}
