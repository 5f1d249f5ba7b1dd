/*
 * Room data access for the JalriliaDisclaimer table. The constructor builds an insert adapter, an
 * update adapter and a shared delete-all statement, all on the given database; findDisclaimer runs
 * a plain select and maps the first row, if any, into a DisclaimerEntity. Both adapters bind id,
 * disclaimerText, customFieldName and customFieldName2 in that order, which must match the
 * placeholder order in their SQL.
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

import java.util.concurrent.atomic.AtomicBoolean;

public final class DisclaimerDaoImpl implements DisclaimerDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<DisclaimerEntity> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<DisclaimerEntity> updateAdapter;
    public final SharedSQLiteStatement deleteAllStatement;

    public DisclaimerDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        // Placeholders are numbered from 1, so the entity's id goes to 1 and customFieldName2 to
        // 4.
        this.insertionAdapter = new EntityInsertionAdapter<DisclaimerEntity>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, DisclaimerEntity value) {
                DisclaimerEntity disclaimerEntity = value;
                Long id = disclaimerEntity.id;
                // A null Long would fail when unboxed for bindLong, so it is bound as SQL NULL;
                // the string columns follow the same null-to-NULL pattern.
                if (id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, id);
                }

                String disclaimerText = disclaimerEntity.disclaimerText;
                if (disclaimerText == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, disclaimerText);
                }

                String customFieldName = disclaimerEntity.customFieldName;
                if (customFieldName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, customFieldName);
                }

                String customFieldName2 = disclaimerEntity.customFieldName2;
                if (customFieldName2 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, customFieldName2);
                }

            }

            @Override
            public String createQuery() {
                // OR ABORT makes a constraint conflict fail this statement and leaves existing
                // rows unchanged.
                return "INSERT OR ABORT INTO `JalriliaDisclaimer` (`id`,`disclaimerText`,`customFieldName`,`customFieldName2`) VALUES (?,?,?,?)";
            }
        };
        new AtomicBoolean(false);
        // Update binds five parameters: the four SET columns, then the id again for the WHERE
        // clause.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<DisclaimerEntity>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, DisclaimerEntity value) {
                DisclaimerEntity disclaimerEntity = value;
                Long id = disclaimerEntity.id;
                if (id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, id);
                }

                String disclaimerText = disclaimerEntity.disclaimerText;
                if (disclaimerText == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, disclaimerText);
                }

                String customFieldName = disclaimerEntity.customFieldName;
                if (customFieldName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, customFieldName);
                }

                String customFieldName2 = disclaimerEntity.customFieldName2;
                if (customFieldName2 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, customFieldName2);
                }

                // The WHERE id comes from the same field as the SET id, so the matched row keeps
                // its key; a null id gives WHERE id = NULL, which SQL never treats as true, so no
                // row changes.
                Long whereId = disclaimerEntity.id;
                if (whereId == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, whereId);
                }

            }

            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `JalriliaDisclaimer` SET `id` = ?,`disclaimerText` = ?,`customFieldName` = ?,`customFieldName2` = ? WHERE `id` = ?";
            }
        };
        // Shared statement reused across calls; it removes every row of the table.
        this.deleteAllStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM JalriliaDisclaimer";
            }
        };
    }

    public DisclaimerEntity findDisclaimer() {
        // Zero bind arguments because the query has no placeholders; the object comes from Room's
        // pool and goes back on release.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM JalriliaDisclaimer", 0);
        // Room rejects this blocking call when it is made inside a suspending transaction.
        this.database.assertNotSuspendingTransaction();
        DisclaimerEntity disclaimerEntity = null;
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // Throws if a column is missing from the result rather than reading a wrong index.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int disclaimerTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "disclaimerText");
            int customFieldNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "customFieldName");
            int customFieldName2Index = CursorUtil.getColumnIndexOrThrow(cursor, "customFieldName2");
            // Only the first row is read; an empty table leaves the result null.
            if (cursor.moveToFirst()) {
                DisclaimerEntity disclaimerEntity2 = new DisclaimerEntity();
                // Checked first so a NULL id maps to null rather than to a numeric value.
                if (cursor.isNull(idIndex)) {
                    disclaimerEntity2.id = null;
                } else {
                    disclaimerEntity2.id = Long.valueOf(cursor.getLong(idIndex));
                }

                disclaimerEntity2.disclaimerText = cursor.getString(disclaimerTextIndex);
                disclaimerEntity2.customFieldName = cursor.getString(customFieldNameIndex);
                disclaimerEntity2.customFieldName2 = cursor.getString(customFieldName2Index);
                disclaimerEntity = disclaimerEntity2;
            }

            return disclaimerEntity;
        } finally {
            // Closing the cursor and releasing the query run even when mapping throws.
            cursor.close();
            query.release();
        }
    }

}
