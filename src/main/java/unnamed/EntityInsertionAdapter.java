/*
 * Inserts one entity through a shared prepared statement and returns the new row ID; subclasses
 * supply bind to fill the statement's parameters.
 */
package unnamed;

public abstract class EntityInsertionAdapter<T> extends SharedSQLiteStatement {
    public EntityInsertionAdapter(AppDatabase database) {
        super(database);
    }

    public abstract void bind(SqlStatement sqlStatement, T t);

    public final long insertAndGetId(T entity) {
        long rowId;
        SqlStatement statement = acquire();
        try {
            bind(statement, entity);
            rowId = statement.delegate.executeInsert();
        } catch (Throwable e) {
            release(statement);
            throw e;
        }
        // After a successful insert, the shared statement's lock flag is cleared so the next
        // acquire can reuse it.
        if (statement == mStmt) {
            mLock.set(false);
        }
        return rowId;
    }
}
