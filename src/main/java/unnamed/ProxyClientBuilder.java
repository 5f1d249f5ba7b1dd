/*
 * Builds an AuthServiceClient for the proxy API, passing the context, looper, settings and both
 * listeners straight through.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class ProxyClientBuilder extends ServiceApi.ClientBuilder {
    @Override
    public final ServiceApi.ApiClient buildClient(Context context, Looper looper, ClientSettings clientSettings, Object obj, Callback.ConnectedListener connectedListener, Callback.FailedListener failedListener) {
        // The untyped options object is cast to AuthProxyOptions. Any other type throws
        // ClassCastException, while null passes the cast.
        return new AuthServiceClient(context, looper, clientSettings, (AuthProxyOptions) obj, connectedListener, failedListener);
    }
}
