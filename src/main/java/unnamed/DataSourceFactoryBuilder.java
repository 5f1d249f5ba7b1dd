/*
 * Builds data sources by wrapping a user-agent HTTP factory's source in a DefaultDataSource bound
 * to the application context. Each createDataSource call builds a new pair. The only constructor
 * leaves the transfer listener null, so none is attached.
 */
package unnamed;

import android.content.Context;

public final class DataSourceFactoryBuilder implements DataSource2.DataSourceFactory {
    public final Context appContext;
    public final DataSource2.DataSourceFactory dataSourceFactory;
    public final TransferListener transferListener;

    public DataSourceFactoryBuilder(Context context, String userAgent) {
        // Keeping the application context means the factory does not hold the caller's activity or
        // other short-lived context.
        this.appContext = context.getApplicationContext();
        this.dataSourceFactory = new UserAgentHttpFactory(userAgent, null);
        this.transferListener = null;
    }

    @Override
    public DataSource2 createDataSource() {
        DefaultDataSource dataSource = new DefaultDataSource(appContext, dataSourceFactory.createDataSource());
        if (transferListener != null) {
            dataSource.addTransferListener(transferListener);
        }
        return dataSource;
    }
}
