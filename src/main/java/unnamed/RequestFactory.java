/*
 * Creates a new FrameworkDatabaseHelper for each configuration, from its context, database name
 * and callback.
 */
package unnamed;

public final class RequestFactory implements DatabaseHelper.Factory {
    @Override
    public DatabaseHelper create(DatabaseHelper.Configuration configuration) {
        return new FrameworkDatabaseHelper(configuration.context, configuration.name, configuration.callback);
    }
}
