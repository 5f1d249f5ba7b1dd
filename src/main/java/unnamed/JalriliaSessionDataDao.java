package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Database access for JalriliaSessionData: one insert statement and two shared delete statements.
 */
public final class JalriliaSessionDataDao implements SessionDataDao {
    public final AppDatabase database;
    public final EntityInsertionAdapter<JalriliaSessionData> insertAdapter;
    public final SharedSQLiteStatement deleteAllAdapter;
    public final SharedSQLiteStatement deleteBySessionAdapter;

    public JalriliaSessionDataDao(AppDatabase appDatabase) {
        this.database = appDatabase;
        this.insertAdapter = new EntityInsertionAdapter<JalriliaSessionData>(appDatabase) {
            @Override
            public void d(SqlStatement sqlStatement, JalriliaSessionData jalriliaSessionData) {
                if (jalriliaSessionData.id == null) {
                    sqlStatement.delegate.bindNull(1);
                } else {
                    sqlStatement.delegate.bindLong(1, jalriliaSessionData.id);
                }
                if (jalriliaSessionData.sessionId == null) {
                    sqlStatement.delegate.bindNull(2);
                } else {
                    sqlStatement.delegate.bindLong(2, jalriliaSessionData.sessionId);
                }
                if (jalriliaSessionData.sessionHashId == null) {
                    sqlStatement.delegate.bindNull(3);
                } else {
                    sqlStatement.delegate.bindString(3, jalriliaSessionData.sessionHashId);
                }
                sqlStatement.delegate.bindLong(4, jalriliaSessionData.distance);
                sqlStatement.delegate.bindDouble(5, jalriliaSessionData.speed);
                sqlStatement.delegate.bindLong(6, jalriliaSessionData.elapsedTime);
                sqlStatement.delegate.bindLong(7, jalriliaSessionData.cadence);
                sqlStatement.delegate.bindLong(8, jalriliaSessionData.heartRate);
                sqlStatement.delegate.bindLong(9, jalriliaSessionData.power);
                sqlStatement.delegate.bindLong(10, jalriliaSessionData.workoutLoad);
                sqlStatement.delegate.bindLong(11, jalriliaSessionData.workoutLoadBonus);
                sqlStatement.delegate.bindLong(12, jalriliaSessionData.accumulatedJoule);
                sqlStatement.delegate.bindLong(13, jalriliaSessionData.accumulatedKCalories);
                sqlStatement.delegate.bindLong(14, jalriliaSessionData.avgPower);
                sqlStatement.delegate.bindLong(15, (long) jalriliaSessionData.step);
                sqlStatement.delegate.bindLong(16, (long) jalriliaSessionData.equipmentDifficulty);
                // Booleans are stored as 1 or 0.
                long l = jalriliaSessionData.isSent ? 1L : 0L;
                sqlStatement.delegate.bindLong(17, l);
                l = jalriliaSessionData.isSending ? 1L : 0L;
                sqlStatement.delegate.bindLong(18, l);
                sqlStatement.delegate.bindLong(19, (long) jalriliaSessionData.tries);
                sqlStatement.delegate.bindLong(20, jalriliaSessionData.slipstream);
            }

            @Override
            public String b() {
                // OR ABORT makes a constraint conflict fail the insert with an exception. The 20
                // placeholders must stay in step with the 20 binds above.
                return "INSERT OR ABORT INTO `JalriliaSessionData` (`id`,`sessionId`,`sessionHashId`,`distance`,`speed`,`elapsedTime`,`cadence`,`heartRate`,`power`,`workoutLoad`,`workoutLoadBonus`,`accumulatedJoule`,`accumulatedKCalories`,`avgPower`,`step`,`equipmentDifficulty`,`isSent`,`isSending`,`tries`,`slipstream`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        this.deleteAllAdapter = new SharedSQLiteStatement(appDatabase) {

            @Override
            public String b() {
                return "DELETE FROM JalriliaSessionData";
            }
        };
        this.deleteBySessionAdapter = new SharedSQLiteStatement(appDatabase) {

            @Override
            public String b() {
                return "DELETE FROM JalriliaSessionData WHERE sessionId = ?";
            }
        };
        new AtomicBoolean(false);
    }

    /**
     * Must not run on the main thread. A null id binds NULL, and "sessionId = NULL" matches no
     * row, so nothing is deleted in that case.
     */
    public void deleteBySessionId(Long l) {
        this.database.assertNotMainThread();
        SqlStatement sqlStatement = this.deleteBySessionAdapter.a();
        if (l == null) {
            sqlStatement.delegate.bindNull(1);
        } else {
            sqlStatement.delegate.bindLong(1, l);
        }
        this.database.beginTransaction();
        try {
            sqlStatement.execute();
            // Marking the transaction successful before ending it is what commits the delete.
            this.database.setTransactionSuccessful();
        }
        catch (Throwable throwable) {
            // The transaction is ended without being marked successful, so the delete is rolled
            // back. The statement is then passed back to the adapter before rethrowing.
            this.database.endTransaction();
            this.deleteBySessionAdapter.c(sqlStatement);
            throw throwable;
        }
        this.database.endTransaction();
        // After commit, the adapter's state is reset only when the statement used is the adapter's
        // own shared one.
        if (sqlStatement == this.deleteBySessionAdapter.c) {
            this.deleteBySessionAdapter.a.set(false);
        }
    }
}
