package unnamed;

import androidx.room.RoomDatabase;

/**
 * Room-style implementation of SectionDao over table JalriliaSectionV3. The code declares no query on this table
 * yet, so it only keeps the database.
 */
public final class SectionDaoImpl implements SectionDao {
    public final RoomDatabase __db;

    public SectionDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }
}
