/*
 * Supplies a SyncGuard result by loading the request Item through the data source's store each
 * time call runs.
 */
package unnamed;

public final class ProviderCall implements SyncGuard.ResultProvider {
    public final DataSource dataSource;
    public final Item request;

    public ProviderCall(DataSource mDataSource, Item request) {
        this.dataSource = mDataSource;
        this.request = request;
    }

    @Override
    public Object call() {    
        return this.dataSource.store.load(request);
    }
}
