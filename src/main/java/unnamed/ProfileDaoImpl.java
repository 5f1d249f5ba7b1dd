/*
 * Stores, reads, counts and deletes Profile rows through one RoomDatabase. The constructor
 * prepares four statement holders whose bind methods copy Profile fields into numbered
 * placeholders. The write methods run those holders inside a transaction; the read methods run
 * queries and copy columns back into new Profile objects. Every read and write first calls
 * assertNotSuspendingTransaction. Each statement, query or cursor this class acquires directly is
 * released in a finally block, so an exception does not leak it.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps Profile to rows of table JalriliaProfile through positional statements for insert, delete,
 * update and delete-all, and reads rows back by column name.
 */
public final class ProfileDaoImpl implements ProfileDao {
    /**
     * Holds the single-row delete by id, built once in the constructor.
     */
    public final EntityDeletionOrUpdateAdapter<Profile> __deletionAdapterOfProfile;
    /**
     * The database that every statement and query here runs against; it also supplies the begin,
     * mark-successful and end transaction calls.
     */
    public final RoomDatabase __db;
    /**
     * Insert holder used by insert; its bind fills 16 placeholders in column order.
     */
    public final EntityInsertionAdapter<Profile> __insertionAdapterOfProfile;
    /**
     * Update holder used by update; it binds 16 column values, then the id a second time for the
     * WHERE clause.
     */
    public final EntityDeletionOrUpdateAdapter<Profile> __updateAdapterOfProfile;
    /**
     * One reusable DELETE-all statement; deleteAll acquires it and must release it after use.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Creates all four holders eagerly, each tied to the same database, so later calls only bind
     * values and run.
     */
    public ProfileDaoImpl(RoomDatabase appDatabase) {
        this.__db = appDatabase;
        this.__insertionAdapterOfProfile = new EntityInsertionAdapter(appDatabase) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint conflict fail this statement with an error, rather
                // than replacing or skipping the row.
                return "INSERT OR ABORT INTO `JalriliaProfile` (`id`,`name`,`dateUsed`,`bikeTypeId`,`wheelCircumference`,`bikeWeight`,`manufacturerId`,`manufacturerName`,`isManufacturerIdFixed`,`modelId`,`modelName`,`modelFilter`,`sensorTypeOrdinal`,`isSimulationEngineEnabled`,`strideEffortCoefficient`,`difficultyRate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
                Profile profile = (Profile) obj;
                Long id = profile.id;
                if (id == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    long longValue = id.longValue();
                    supportSQLiteStatement.bindLong(1, longValue);
                }
                String name = profile.name;
                if (name == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, name);
                }
                long dateUsed = profile.dateUsed;
                supportSQLiteStatement.bindLong(3, dateUsed);
                // int fields are widened to long because the statement's only integer binder is
                // bindLong.
                int bikeTypeId = profile.bikeTypeId;
                supportSQLiteStatement.bindLong(4, bikeTypeId);
                double wheelCircumference = profile.wheelCircumference;
                supportSQLiteStatement.bindDouble(5, wheelCircumference);
                int bikeWeight = profile.bikeWeight;
                supportSQLiteStatement.bindLong(6, bikeWeight);
                int manufacturerId = profile.manufacturerId;
                supportSQLiteStatement.bindLong(7, manufacturerId);
                String manufacturerName = profile.manufacturerName;
                if (manufacturerName == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, manufacturerName);
                }
                // Booleans are stored as 1 or 0; the read methods turn any nonzero value back into
                // true.
                long manufacturerIdFixed = profile.isManufacturerIdFixed ? 1L : 0L;
                supportSQLiteStatement.bindLong(9, manufacturerIdFixed);
                int modelId = profile.modelId;
                supportSQLiteStatement.bindLong(10, modelId);
                String modelName = profile.modelName;
                if (modelName == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, modelName);
                }
                String modelFilter = profile.modelFilter;
                if (modelFilter == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindString(12, modelFilter);
                }
                int sensorTypeOrdinal = profile.sensorTypeOrdinal;
                supportSQLiteStatement.bindLong(13, sensorTypeOrdinal);
                long simulationEngineEnabled = profile.isSimulationEngineEnabled ? 1L : 0L;
                supportSQLiteStatement.bindLong(14, simulationEngineEnabled);
                int strideEffortCoefficient = profile.strideEffortCoefficient;
                supportSQLiteStatement.bindLong(15, strideEffortCoefficient);
                double difficultyRate = profile.difficultyRate;
                supportSQLiteStatement.bindDouble(16, difficultyRate);
            }
        };
        this.__deletionAdapterOfProfile = new EntityDeletionOrUpdateAdapter(appDatabase) {
            @Override
            public String createQuery() {
                // A null id binds NULL, and id = NULL is never true in SQL, so nothing is deleted.
                return "DELETE FROM `JalriliaProfile` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
                Long id = ((Profile) obj).id;
                if (id == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    long longValue = id.longValue();
                    supportSQLiteStatement.bindLong(1, longValue);
                }
            }
        };
        this.__updateAdapterOfProfile = new EntityDeletionOrUpdateAdapter(appDatabase) {
            @Override
            public String createQuery() {
                // Seventeen placeholders: the first 16 follow the insert's column order, and the
                // 17th is the WHERE id.
                return "UPDATE OR ABORT `JalriliaProfile` SET `id` = ?,`name` = ?,`dateUsed` = ?,`bikeTypeId` = ?,`wheelCircumference` = ?,`bikeWeight` = ?,`manufacturerId` = ?,`manufacturerName` = ?,`isManufacturerIdFixed` = ?,`modelId` = ?,`modelName` = ?,`modelFilter` = ?,`sensorTypeOrdinal` = ?,`isSimulationEngineEnabled` = ?,`strideEffortCoefficient` = ?,`difficultyRate` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
                Profile profile = (Profile) obj;
                Long id = profile.id;
                if (id == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    long longValue = id.longValue();
                    supportSQLiteStatement.bindLong(1, longValue);
                }
                String name = profile.name;
                if (name == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, name);
                }
                long dateUsed = profile.dateUsed;
                supportSQLiteStatement.bindLong(3, dateUsed);
                int bikeTypeId = profile.bikeTypeId;
                supportSQLiteStatement.bindLong(4, bikeTypeId);
                double wheelCircumference = profile.wheelCircumference;
                supportSQLiteStatement.bindDouble(5, wheelCircumference);
                int bikeWeight = profile.bikeWeight;
                supportSQLiteStatement.bindLong(6, bikeWeight);
                int manufacturerId = profile.manufacturerId;
                supportSQLiteStatement.bindLong(7, manufacturerId);
                String manufacturerName = profile.manufacturerName;
                if (manufacturerName == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, manufacturerName);
                }
                long manufacturerIdFixed = profile.isManufacturerIdFixed ? 1L : 0L;
                supportSQLiteStatement.bindLong(9, manufacturerIdFixed);
                int modelId = profile.modelId;
                supportSQLiteStatement.bindLong(10, modelId);
                String modelName = profile.modelName;
                if (modelName == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, modelName);
                }
                String modelFilter = profile.modelFilter;
                if (modelFilter == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindString(12, modelFilter);
                }
                int sensorTypeOrdinal = profile.sensorTypeOrdinal;
                supportSQLiteStatement.bindLong(13, sensorTypeOrdinal);
                long simulationEngineEnabled = profile.isSimulationEngineEnabled ? 1L : 0L;
                supportSQLiteStatement.bindLong(14, simulationEngineEnabled);
                int strideEffortCoefficient = profile.strideEffortCoefficient;
                supportSQLiteStatement.bindLong(15, strideEffortCoefficient);
                double difficultyRate = profile.difficultyRate;
                supportSQLiteStatement.bindDouble(16, difficultyRate);
                // Read from the same field as placeholder 1, so the row keeps its id. A null id
                // here matches no row, so the update changes nothing.
                Long whereId = profile.id;
                if (whereId == null) {
                    supportSQLiteStatement.bindNull(17);
                } else {
                    long longValue2 = whereId.longValue();
                    supportSQLiteStatement.bindLong(17, longValue2);
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(appDatabase) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every row in the table is removed.
                return "DELETE FROM JalriliaProfile";
            }
        };
    }

    /**
     * Runs the shared statement inside a transaction. If executeUpdateDelete throws,
     * setTransactionSuccessful is skipped and endTransaction rolls the delete back. The statement
     * is released in finally, after the transaction ends, so it is returned even on failure.
     */
    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(acquire);
        }
    }

    /**
     * Returns the first row whose id matches, or null when there is none. A null argument binds
     * NULL, which matches no row, so it also returns null.
     */
    public Profile getById(Long id) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM JalriliaProfile WHERE id = ?", 1);
        if (id == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindLong(1, id.longValue());
        }
        this.__db.assertNotSuspendingTransaction();
        Profile profile = null;
        Cursor cursor = DBUtil.query(this.__db, acquire, false, null);
        try {
            // Column positions are looked up by name once, before any row is read. A missing
            // column throws here, and finally still closes the cursor and releases the query.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int dateUsedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dateUsed");
            int bikeTypeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bikeTypeId");
            int wheelCircumferenceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wheelCircumference");
            int bikeWeightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bikeWeight");
            int manufacturerIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "manufacturerId");
            int manufacturerNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "manufacturerName");
            int isManufacturerIdFixedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isManufacturerIdFixed");
            int modelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modelId");
            int modelNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modelName");
            int modelFilterIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modelFilter");
            int sensorTypeOrdinalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sensorTypeOrdinal");
            int isSimulationEngineEnabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSimulationEngineEnabled");
            int strideEffortCoefficientIndex = CursorUtil.getColumnIndexOrThrow(cursor, "strideEffortCoefficient");
            int difficultyRateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "difficultyRate");
            // Only the first row is read; any further rows are ignored.
            if (cursor.moveToFirst()) {
                Profile entity = new Profile();
                // id is checked for NULL first so that a NULL column becomes a null Long rather
                // than a number.
                if (cursor.isNull(idIndex)) {
                    entity.id = null;
                } else {
                    entity.id = Long.valueOf(cursor.getLong(idIndex));
                }
                entity.name = cursor.getString(nameIndex);
                entity.dateUsed = cursor.getLong(dateUsedIndex);
                entity.bikeTypeId = cursor.getInt(bikeTypeIdIndex);
                entity.wheelCircumference = cursor.getFloat(wheelCircumferenceIndex);
                entity.bikeWeight = cursor.getInt(bikeWeightIndex);
                entity.manufacturerId = cursor.getInt(manufacturerIdIndex);
                entity.manufacturerName = cursor.getString(manufacturerNameIndex);
                // Any nonzero integer reads as true, so the 1 written by the binders comes back as
                // true and 0 as false.
                entity.isManufacturerIdFixed = cursor.getInt(isManufacturerIdFixedIndex) != 0;
                entity.modelId = cursor.getInt(modelIdIndex);
                entity.modelName = cursor.getString(modelNameIndex);
                entity.modelFilter = cursor.getString(modelFilterIndex);
                entity.sensorTypeOrdinal = cursor.getInt(sensorTypeOrdinalIndex);
                entity.isSimulationEngineEnabled = cursor.getInt(isSimulationEngineEnabledIndex) != 0;
                entity.strideEffortCoefficient = cursor.getInt(strideEffortCoefficientIndex);
                entity.difficultyRate = cursor.getFloat(difficultyRateIndex);
                profile = entity;
            }
            // Returned from inside try; finally still closes the cursor and releases the query
            // before the caller gets the value.
            return profile;
        } finally {
            cursor.close();
            acquire.release();
        }
    }

    /**
     * Returns every row in cursor order as a new list, which is empty when the table is empty.
     * Columns are mapped the same way as in getById.
     */
    public List<Profile> getAll() {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM JalriliaProfile", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, acquire, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int dateUsedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dateUsed");
            int bikeTypeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bikeTypeId");
            int wheelCircumferenceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wheelCircumference");
            int bikeWeightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bikeWeight");
            int manufacturerIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "manufacturerId");
            int manufacturerNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "manufacturerName");
            int isManufacturerIdFixedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isManufacturerIdFixed");
            int modelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modelId");
            int modelNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modelName");
            int modelFilterIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modelFilter");
            int sensorTypeOrdinalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sensorTypeOrdinal");
            int isSimulationEngineEnabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSimulationEngineEnabled");
            int strideEffortCoefficientIndex = CursorUtil.getColumnIndexOrThrow(cursor, "strideEffortCoefficient");
            int difficultyRateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "difficultyRate");
            // Presized to the row count, so the list does not grow while rows are added.
            ArrayList<Profile> arrayList = new ArrayList<>(cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row once,
            // beginning with the first.
            while (cursor.moveToNext()) {
                Profile profile = new Profile();
                if (cursor.isNull(idIndex)) {
                    profile.id = null;
                } else {
                    profile.id = Long.valueOf(cursor.getLong(idIndex));
                }
                profile.name = cursor.getString(nameIndex);
                profile.dateUsed = cursor.getLong(dateUsedIndex);
                profile.bikeTypeId = cursor.getInt(bikeTypeIdIndex);
                profile.wheelCircumference = cursor.getFloat(wheelCircumferenceIndex);
                profile.bikeWeight = cursor.getInt(bikeWeightIndex);
                profile.manufacturerId = cursor.getInt(manufacturerIdIndex);
                profile.manufacturerName = cursor.getString(manufacturerNameIndex);
                // Starts true and is cleared below when the stored value is 0. This gives the same
                // result as the != 0 test used for the other flag.
                boolean simulationEngineEnabled = true;
                profile.isManufacturerIdFixed = cursor.getInt(isManufacturerIdFixedIndex) != 0;
                profile.modelId = cursor.getInt(modelIdIndex);
                profile.modelName = cursor.getString(modelNameIndex);
                profile.modelFilter = cursor.getString(modelFilterIndex);
                profile.sensorTypeOrdinal = cursor.getInt(sensorTypeOrdinalIndex);
                if (cursor.getInt(isSimulationEngineEnabledIndex) == 0) {
                    simulationEngineEnabled = false;
                }
                profile.isSimulationEngineEnabled = simulationEngineEnabled;
                profile.strideEffortCoefficient = cursor.getInt(strideEffortCoefficientIndex);
                profile.difficultyRate = cursor.getFloat(difficultyRateIndex);
                arrayList.add(profile);
            }
            return arrayList;
        } finally {
            cursor.close();
            acquire.release();
        }
    }

    /**
     * COUNT(*) yields one row, so the 0 fallback is reached only if the cursor has no row.
     */
    public int count() {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM JalriliaProfile", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, acquire, false, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            acquire.release();
        }
    }

    /**
     * Returns the row ID from insertAndReturnId for the new row. A failing insert throws, which
     * skips setTransactionSuccessful, so endTransaction rolls it back.
     */
    public long insert(Profile profile) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            long insertedId = this.__insertionAdapterOfProfile.insertAndReturnId(profile);
            this.__db.setTransactionSuccessful();
            return insertedId;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * handle binds the profile into the update statement and runs it; the changed-row count it
     * returns is dropped. A thrown error leaves the transaction unmarked, so endTransaction rolls
     * it back.
     */
    public void update(Profile profile) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfProfile.handle(profile);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
