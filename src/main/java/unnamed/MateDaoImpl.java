package unnamed;

import androidx.room.RoomDatabase;

/**
 * Room-style implementation of MateDao over table JalriliaMateV3. The code declares no query on this table
 * yet, so it only keeps the database.
 */
public final class MateDaoImpl implements MateDao {
    public final RoomDatabase __db;

    public MateDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }
}
