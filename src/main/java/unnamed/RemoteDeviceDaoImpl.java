/*
 * Stores remote display devices in SQLite through Room. Two prepared adapters, built once in the
 * constructor, handle insert and delete, and both reads share one cursor-mapping helper. Each
 * write runs inside its own transaction on the shared database, and each read maps every column of
 * the table by name into a new entity.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps JalriliaRemoteDevice to rows of table JalriliaRemoteDevice. The entity's remoteId is the
 * row's id column.
 */
public final class RemoteDeviceDaoImpl implements RemoteDeviceDao {
    public final RoomDatabase __db;
    /**
     * Its bind order follows the column list of its query, so a column added to one must be added
     * to the other at the same position.
     */
    public final EntityInsertionAdapter<JalriliaRemoteDevice> __insertionAdapterOfJalriliaRemoteDevice;
    public final EntityDeletionOrUpdateAdapter<JalriliaRemoteDevice> __deletionAdapterOfJalriliaRemoteDevice;

    public RemoteDeviceDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfJalriliaRemoteDevice = new EntityInsertionAdapter<JalriliaRemoteDevice>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes the insert of a row whose id already exists fail instead of
                // replacing that row.
                return "INSERT OR ABORT INTO `JalriliaRemoteDevice` (`id`,`browserId`,`deviceOs`,`displayName`,`browser`,`browserVersion`,`device`,`ip`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, JalriliaRemoteDevice value) {
                if (value.remoteId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.remoteId);
                }
                // Positions 2 to 8 match the query's column order: browserId, deviceOs,
                // displayName, browser, browserVersion, device, ip.
                EquipmentDaoImpl.bindText(stmt, 2, value.browserId);
                EquipmentDaoImpl.bindText(stmt, 3, value.deviceOs);
                EquipmentDaoImpl.bindText(stmt, 4, value.displayName);
                EquipmentDaoImpl.bindText(stmt, 5, value.browser);
                EquipmentDaoImpl.bindText(stmt, 6, value.browserVersion);
                EquipmentDaoImpl.bindText(stmt, 7, value.device);
                EquipmentDaoImpl.bindText(stmt, 8, value.ip);
            }
        };
        this.__deletionAdapterOfJalriliaRemoteDevice = new EntityDeletionOrUpdateAdapter<JalriliaRemoteDevice>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `JalriliaRemoteDevice` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, JalriliaRemoteDevice value) {
                // With a null remoteId the query becomes id = NULL, which in SQL matches no row,
                // so nothing is deleted.
                if (value.remoteId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.remoteId);
                }
            }
        };
    }

    public long insert(JalriliaRemoteDevice device) {
        // Room rejects this blocking call from within a coroutine's suspending transaction.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // If the insert throws, endTransaction runs without setTransactionSuccessful, so the
            // transaction is rolled back and no partial write stays.
            long _result = this.__insertionAdapterOfJalriliaRemoteDevice.insertAndReturnId(device);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    public void delete(JalriliaRemoteDevice device) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The number of deleted rows is ignored, so deleting a device that is not in the table
            // is not an error.
            this.__deletionAdapterOfJalriliaRemoteDevice.handle(device);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    public List<JalriliaRemoteDevice> getAll() {
        return query(RoomSQLiteQuery.acquire("SELECT * FROM JalriliaRemoteDevice", 0));
    }

    public JalriliaRemoteDevice getDeviceByBrowserId(String browserId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM JalriliaRemoteDevice WHERE browserId = ?", 1);
        // A null browserId binds NULL, and browserId = NULL matches nothing in SQL, so the result
        // is then null.
        if (browserId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, browserId);
        }
        List<JalriliaRemoteDevice> rows = query(_statement);
        // With several rows of the same browserId, the first row the cursor returns is taken; with
        // none, null.
        return rows.isEmpty() ? null : rows.get(0);
    }

    private List<JalriliaRemoteDevice> query(RoomSQLiteQuery _statement) {
        this.__db.assertNotSuspendingTransaction();
        // The cursor is not copied and no cancellation signal is given.
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Indexes are looked up once by name, and a missing column throws before any row is
            // read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfBrowserId = CursorUtil.getColumnIndexOrThrow(_cursor, "browserId");
            final int _cursorIndexOfDeviceOs = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceOs");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
            final int _cursorIndexOfBrowser = CursorUtil.getColumnIndexOrThrow(_cursor, "browser");
            final int _cursorIndexOfBrowserVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "browserVersion");
            final int _cursorIndexOfDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "device");
            final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
            final List<JalriliaRemoteDevice> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final JalriliaRemoteDevice _item = new JalriliaRemoteDevice();
                // Checked first because getLong on a NULL column gives 0, which would turn an
                // unset id into a real one.
                _item.remoteId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId);
                _item.browserId = _cursor.getString(_cursorIndexOfBrowserId);
                _item.deviceOs = _cursor.getString(_cursorIndexOfDeviceOs);
                _item.displayName = _cursor.getString(_cursorIndexOfDisplayName);
                _item.browser = _cursor.getString(_cursorIndexOfBrowser);
                _item.browserVersion = _cursor.getString(_cursorIndexOfBrowserVersion);
                _item.device = _cursor.getString(_cursorIndexOfDevice);
                _item.ip = _cursor.getString(_cursorIndexOfIp);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs on success and on error: the cursor is closed and the statement is released
            // back to Room's pool, so it must not be used afterwards.
            _cursor.close();
            _statement.release();
        }
    }
}
