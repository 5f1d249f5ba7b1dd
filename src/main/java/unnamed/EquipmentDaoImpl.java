/*
 * Stores and loads equipment rows through Room. Insert and update both fill their statements
 * through bindRow, which writes eleven columns by position. The three reads share one query
 * helper: it binds the profile id, and the equipment id when one is given, then rebuilds each
 * entity column by column. Delete removes a row by primary key. Each write runs in its own
 * transaction, opened after assertNotSuspendingTransaction. Reads close their cursor and release
 * the pooled statement even when mapping throws.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps JalriliaEquipment to rows of table JalriliaEquipment. The insert binds the eleven columns in
 * the order of its column list; the reads look the columns up by name.
 */
public final class EquipmentDaoImpl implements EquipmentDao {
    /**
     * Every statement runs against this database, and assertNotSuspendingTransaction is checked on
     * it before each read or write.
     */
    public final RoomDatabase __db;
    /**
     * Built once here and reused by every insert: it compiles the SQL from createQuery and fills
     * it through bind.
     */
    public final EntityInsertionAdapter<JalriliaEquipment> __insertionAdapterOfJalriliaEquipment;

    public EquipmentDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfJalriliaEquipment = new EntityInsertionAdapter<JalriliaEquipment>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a row whose key already exists fail the statement instead of
                // replacing the stored row. The eleven placeholders must stay in the same order as
                // bindRow's indices 1 to 11.
                return "INSERT OR ABORT INTO `JalriliaEquipment` (`id`,`name`,`connectionString`,`jalriliaEquipmentId`,`uniqueId`,`profileId`,`isPrimaryForAProfile`,`activityType`,`isRegistered`,`isRegisteredV3`,`equipmentType`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, JalriliaEquipment value) {
                // Delegating to bindRow keeps insert and update binding identical. A new column
                // must be added to both SQL lists and to bindRow.
                bindRow(stmt, value);
            }
        };
    }

    /** Binds the eleven columns in the order of the insert's (and the update's) column list. */
    static void bindRow(SupportSQLiteStatement stmt, JalriliaEquipment value) {
        // A null id binds SQL NULL, because unboxing a null Long into bindLong would throw
        // NullPointerException.
        if (value.id == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindLong(1, value.id);
        }
        bindText(stmt, 2, value.name);
        bindText(stmt, 3, value.connectionString);
        stmt.bindLong(4, value.jalriliaEquipmentId);
        bindText(stmt, 5, value.uniqueId);
        if (value.profileId == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindLong(6, value.profileId);
        }
        // Booleans are stored as 1 or 0, and query reads them back with != 0, so any nonzero
        // stored value comes back as true.
        stmt.bindLong(7, value.isPrimaryForAProfile ? 1L : 0L);
        stmt.bindLong(8, value.activityType);
        stmt.bindLong(9, value.isRegistered ? 1L : 0L);
        stmt.bindLong(10, value.isRegisteredV3 ? 1L : 0L);
        bindText(stmt, 11, value.equipmentType);
    }

    /**
     * Null-safe string binding shared by the three text columns and the equipment type: null
     * becomes SQL NULL, anything else is bound as text.
     */
    static void bindText(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    public long insert(JalriliaEquipment equipment) {
        // Room asserts here so that a blocking call is not made from inside a suspending
        // transaction.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Returns the id SQLite gives the new row; a constraint conflict raises an exception
            // instead, because of OR ABORT.
            long _result = this.__insertionAdapterOfJalriliaEquipment.insertAndReturnId(equipment);
            // Without this mark, endTransaction in the finally block rolls the insert back.
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns the first equipment stored for the profile, or null when it has none.
     */
    public JalriliaEquipment getById(Long profileId) {
        // Runs the same query as getForProfile and keeps the first row. There is no ORDER BY, so
        // which row comes first is up to SQLite.
        List<JalriliaEquipment> rows = query("SELECT * FROM JalriliaEquipment WHERE profileId = ?", profileId, null);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public List<JalriliaEquipment> getForProfile(Long profileId) {
        return query("SELECT * FROM JalriliaEquipment WHERE profileId = ?", profileId, null);
    }

    /** The profile's entry of one kind of equipment (its equipment id, as the sensor screen names it). */
    public JalriliaEquipment getByProfileAndType(Long profileId, int equipmentId) {
        // Example: profile 7 and equipment id 3 bind 7 to the first placeholder and 3 to the
        // second; no match returns null.
        List<JalriliaEquipment> rows = query("SELECT * FROM JalriliaEquipment WHERE profileId = ? AND jalriliaEquipmentId = ?", profileId, equipmentId);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Runs a query whose first parameter is the profile id and whose optional second one is the
     * equipment id. A null profile id binds NULL, which matches no row.
     */
    private List<JalriliaEquipment> query(String sql, Long profileId, Integer equipmentId) {
        // The argument count must equal the placeholder count. getById and getForProfile pass a
        // null equipment id and get 1; getByProfileAndType passes one and gets 2.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, equipmentId == null ? 1 : 2);
        if (profileId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindLong(1, profileId);
        }
        if (equipmentId != null) {
            _statement.bindLong(2, equipmentId);
        }
        this.__db.assertNotSuspendingTransaction();
        // false asks for the cursor as-is without copying it, and null passes no cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Indices are resolved by name once, before the loop, so the column order of SELECT *
            // does not matter. A missing column throws IllegalArgumentException.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfConnectionString = CursorUtil.getColumnIndexOrThrow(_cursor, "connectionString");
            final int _cursorIndexOfJalriliaEquipmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "jalriliaEquipmentId");
            final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
            final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profileId");
            final int _cursorIndexOfIsPrimaryForAProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrimaryForAProfile");
            final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activityType");
            final int _cursorIndexOfIsRegistered = CursorUtil.getColumnIndexOrThrow(_cursor, "isRegistered");
            final int _cursorIndexOfIsRegisteredV3 = CursorUtil.getColumnIndexOrThrow(_cursor, "isRegisteredV3");
            final int _cursorIndexOfEquipmentType = CursorUtil.getColumnIndexOrThrow(_cursor, "equipmentType");
            // The list is sized from the row count up front, so filling it does not regrow it.
            final List<JalriliaEquipment> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final JalriliaEquipment _item = new JalriliaEquipment();
                // Boxed columns check isNull first, since getLong cannot return null.
                _item.id = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId);
                _item.name = _cursor.getString(_cursorIndexOfName);
                _item.connectionString = _cursor.getString(_cursorIndexOfConnectionString);
                _item.jalriliaEquipmentId = _cursor.getInt(_cursorIndexOfJalriliaEquipmentId);
                _item.uniqueId = _cursor.getString(_cursorIndexOfUniqueId);
                _item.profileId = _cursor.isNull(_cursorIndexOfProfileId) ? null : _cursor.getLong(_cursorIndexOfProfileId);
                _item.isPrimaryForAProfile = _cursor.getInt(_cursorIndexOfIsPrimaryForAProfile) != 0;
                _item.activityType = _cursor.getInt(_cursorIndexOfActivityType);
                _item.isRegistered = _cursor.getInt(_cursorIndexOfIsRegistered) != 0;
                _item.isRegisteredV3 = _cursor.getInt(_cursorIndexOfIsRegisteredV3) != 0;
                _item.equipmentType = _cursor.getString(_cursorIndexOfEquipmentType);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closes the cursor, then hands the statement back to Room's pool; the statement must
            // not be touched after release.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void delete(JalriliaEquipment equipment) {
        __db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = __db.compileStatement("DELETE FROM `JalriliaEquipment` WHERE `id` = ?");
        // Precondition: equipment.id must be non-null. Unboxing a null id throws
        // NullPointerException here, before any transaction opens.
        stmt.bindLong(1, equipment.id);
        __db.beginTransaction();
        try {
            // A missing row is not an error. The count of deleted rows is returned by
            // executeUpdateDelete and then discarded.
            stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /** Writes every column of the equipment's row (DeviceTypeDetector stores the kind it found). */
    public void update(JalriliaEquipment equipment) {
        __db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = __db.compileStatement("UPDATE OR ABORT `JalriliaEquipment` SET `id` = ?,`name` = ?,`connectionString` = ?,`jalriliaEquipmentId` = ?,`uniqueId` = ?,`profileId` = ?,`isPrimaryForAProfile` = ?,`activityType` = ?,`isRegistered` = ?,`isRegisteredV3` = ?,`equipmentType` = ? WHERE `id` = ?");
        // bindRow fills indices 1 to 11, including the id in the SET list, so the row keeps
        // whatever id the object carries.
        bindRow(stmt, equipment);
        // Index 12 is the WHERE id. The same non-null precondition as in delete applies here.
        stmt.bindLong(12, equipment.id);
        __db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
