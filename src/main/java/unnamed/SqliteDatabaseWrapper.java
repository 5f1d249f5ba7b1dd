/*
 * Adapts an SQLiteDatabase to the SupportDatabase interface, running Query objects through a
 * cursor factory that binds their arguments.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

public class SqliteDatabaseWrapper implements SupportDatabase {

    public static final String[] EMPTY_ARGS = new String[]{};

    public final SQLiteDatabase database;

    public SqliteDatabaseWrapper(SQLiteDatabase database) {
        this.database = database;
    }

    public String getPath() {
        return database.getPath();
    }

    public Cursor rawQuery(final Query query) {
        // Arguments are bound inside the cursor factory by query.bindTo, on the SQLiteQuery
        // wrapped in a QueryWrapper. EMPTY_ARGS is passed as the selection args, so only the
        // Query's own bindings apply.
        return database.rawQueryWithFactory(
                new SQLiteDatabase.CursorFactory() {
                    @Override
                    public Cursor newCursor(final SQLiteDatabase database, final SQLiteCursorDriver driver,
                                            final String editTable, final SQLiteQuery sqliteQuery) {
                        query.bindTo(new QueryWrapper(sqliteQuery));
                        return new SQLiteCursor(driver, editTable, sqliteQuery);
                    }
                }, query.getSql(), EMPTY_ARGS, null);
    }

    @Override
    public void close() {
        database.close();
    }

    public Cursor rawQueryString(String sql) {
        // A plain SQL string is wrapped in SqlQuery2 and run through the same path.
        return rawQuery(new SqlQuery2(sql));
    }
}
