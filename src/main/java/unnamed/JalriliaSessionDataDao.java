/*
 * Wraps a Room database with hand-written statements for the JalriliaSessionData table. The
 * insertion adapter binds all twenty columns in the order of its column list. The session delete
 * acquires a shared statement, binds the id, runs it inside a transaction, and releases the
 * statement on both the success and the failure path. The read runs a parameterised query through
 * a cursor and builds a new object per row, filling only some of the columns.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Database access for JalriliaSessionData (the V1 session data): one insert statement, two shared
 * delete statements and the query of one session's rows.
 */
public final class JalriliaSessionDataDao {
    public final RoomDatabase database;
    /**
     * Produces the insert statement from createQuery; bind fills placeholders 1 to 20 for one
     * entity.
     */
    public final EntityInsertionAdapter<JalriliaSessionData> insertAdapter;
    public final SharedSQLiteStatement deleteAllAdapter;
    public final SharedSQLiteStatement deleteBySessionAdapter;

    public JalriliaSessionDataDao(RoomDatabase appDatabase) {
        this.database = appDatabase;
        this.insertAdapter = new EntityInsertionAdapter<JalriliaSessionData>(appDatabase) {
            @Override
            public void bind(SupportSQLiteStatement sqlStatement, JalriliaSessionData jalriliaSessionData) {
                // A null boxed id binds SQL NULL, because unboxing it for bindLong would throw a
                // NullPointerException.
                if (jalriliaSessionData.id == null) {
                    sqlStatement.bindNull(1);
                } else {
                    sqlStatement.bindLong(1, jalriliaSessionData.id);
                }
                if (jalriliaSessionData.sessionId == null) {
                    sqlStatement.bindNull(2);
                } else {
                    sqlStatement.bindLong(2, jalriliaSessionData.sessionId);
                }
                // A null hash id also becomes SQL NULL instead of being passed to bindString.
                if (jalriliaSessionData.sessionHashId == null) {
                    sqlStatement.bindNull(3);
                } else {
                    sqlStatement.bindString(3, jalriliaSessionData.sessionHashId);
                }
                // The remaining fields are primitives and bind directly. speed is widened to a
                // double; the others bind as longs.
                sqlStatement.bindLong(4, jalriliaSessionData.distance);
                sqlStatement.bindDouble(5, jalriliaSessionData.speed);
                sqlStatement.bindLong(6, jalriliaSessionData.elapsedTime);
                sqlStatement.bindLong(7, jalriliaSessionData.cadence);
                sqlStatement.bindLong(8, jalriliaSessionData.heartRate);
                sqlStatement.bindLong(9, jalriliaSessionData.power);
                sqlStatement.bindLong(10, jalriliaSessionData.workoutLoad);
                sqlStatement.bindLong(11, jalriliaSessionData.workoutLoadBonus);
                sqlStatement.bindLong(12, jalriliaSessionData.accumulatedJoule);
                sqlStatement.bindLong(13, jalriliaSessionData.accumulatedKCalories);
                sqlStatement.bindLong(14, jalriliaSessionData.avgPower);
                sqlStatement.bindLong(15, (long) jalriliaSessionData.step);
                sqlStatement.bindLong(16, (long) jalriliaSessionData.equipmentDifficulty);
                // SQLite has no boolean type, so isSent and isSending are stored as 1 for true and
                // 0 for false.
                long l = jalriliaSessionData.isSent ? 1L : 0L;
                sqlStatement.bindLong(17, l);
                l = jalriliaSessionData.isSending ? 1L : 0L;
                sqlStatement.bindLong(18, l);
                sqlStatement.bindLong(19, (long) jalriliaSessionData.tries);
                sqlStatement.bindLong(20, jalriliaSessionData.slipstream);
            }

            @Override
            public String createQuery() {
                // OR ABORT makes a row that breaks a table constraint fail this statement with an
                // exception, instead of replacing or skipping the existing row.
                return "INSERT OR ABORT INTO `JalriliaSessionData` (`id`,`sessionId`,`sessionHashId`,`distance`,`speed`,`elapsedTime`,`cadence`,`heartRate`,`power`,`workoutLoad`,`workoutLoadBonus`,`accumulatedJoule`,`accumulatedKCalories`,`avgPower`,`step`,`equipmentDifficulty`,`isSent`,`isSending`,`tries`,`slipstream`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        // Takes no arguments and removes every row of the table, across all sessions.
        this.deleteAllAdapter = new SharedSQLiteStatement(appDatabase) {

            @Override
            public String createQuery() {
                return "DELETE FROM JalriliaSessionData";
            }
        };
        // Its single placeholder is bound by deleteBySessionId before each run.
        this.deleteBySessionAdapter = new SharedSQLiteStatement(appDatabase) {

            @Override
            public String createQuery() {
                return "DELETE FROM JalriliaSessionData WHERE sessionId = ?";
            }
        };
        new AtomicBoolean(false);
    }

    /**
     * Deletes every row of one session in its own transaction; the count returned by
     * executeUpdateDelete is discarded.
     */
    public void deleteBySessionId(Long sessionId) {
        // Room throws here on the main thread unless the database allows main-thread queries, so
        // callers should run this in the background.
        this.database.assertNotMainThread();
        // The acquired statement is shared and must be handed back through release on both paths
        // below.
        SupportSQLiteStatement sqlStatement = this.deleteBySessionAdapter.acquire();
        // A null id binds NULL, and sessionId = NULL matches no row in SQL, so nothing is deleted.
        if (sessionId == null) {
            sqlStatement.bindNull(1);
        } else {
            sqlStatement.bindLong(1, sessionId);
        }
        this.database.beginTransaction();
        try {
            sqlStatement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        }
        catch (Throwable throwable) {
            // Ending the transaction without setTransactionSuccessful rolls the delete back before
            // the error is rethrown.
            this.database.endTransaction();
            this.deleteBySessionAdapter.release(sqlStatement);
            throw throwable;
        }
        this.database.endTransaction();
        // After commit, the shared statement goes back to the adapter.
        this.deleteBySessionAdapter.release(sqlStatement);
    }

    /** The rows of one session, in insertion order; a null id matches none. */
    public List<JalriliaSessionData> findBySessionId(Long sessionId) {
        // The id is passed as a bind argument, not spliced into the SQL text.
        SimpleSQLiteQuery query = new SimpleSQLiteQuery("SELECT * FROM JalriliaSessionData WHERE sessionId = ? ORDER BY id", new Object[]{sessionId});
        List<JalriliaSessionData> result = new ArrayList<>();
        // try-with-resources closes the cursor even if getColumnIndexOrThrow throws for a missing
        // column.
        try (Cursor cursor = this.database.query(query)) {
            while (cursor.moveToNext()) {
                // Columns not read here (sessionHashId, workoutLoadBonus, step, isSent, isSending,
                // tries) keep whatever the no-argument constructor sets.
                JalriliaSessionData data = new JalriliaSessionData();
                data.id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                // sessionId comes from the argument, not the cursor; the WHERE clause makes the
                // two equal for every returned row.
                data.sessionId = sessionId;
                data.distance = cursor.getInt(cursor.getColumnIndexOrThrow("distance"));
                data.speed = cursor.getFloat(cursor.getColumnIndexOrThrow("speed"));
                data.elapsedTime = cursor.getLong(cursor.getColumnIndexOrThrow("elapsedTime"));
                data.cadence = cursor.getInt(cursor.getColumnIndexOrThrow("cadence"));
                data.heartRate = cursor.getInt(cursor.getColumnIndexOrThrow("heartRate"));
                data.power = cursor.getInt(cursor.getColumnIndexOrThrow("power"));
                data.workoutLoad = cursor.getInt(cursor.getColumnIndexOrThrow("workoutLoad"));
                data.accumulatedJoule = cursor.getLong(cursor.getColumnIndexOrThrow("accumulatedJoule"));
                data.accumulatedKCalories = cursor.getInt(cursor.getColumnIndexOrThrow("accumulatedKCalories"));
                data.avgPower = cursor.getLong(cursor.getColumnIndexOrThrow("avgPower"));
                data.equipmentDifficulty = cursor.getInt(cursor.getColumnIndexOrThrow("equipmentDifficulty"));
                data.slipstream = cursor.getInt(cursor.getColumnIndexOrThrow("slipstream"));
                result.add(data);
            }
        }
        return result;
    }
}
