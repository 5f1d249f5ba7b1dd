/*
 * Creates a ServiceClientImpl from the context, looper, config and both connection listeners. obj
 * must be null or a SyncFlags or the cast throws, and it is not passed on.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class ClientFactory extends ServiceApi.ClientBuilder {
    @Override
    public final ServiceApi.Client createClient(Context context, Looper looper, ClientConfig config, Object obj, ApiConnection.ConnectedListener connectedListener, ApiConnection.FailedListener failedListener) {
        SyncFlags syncFlags = (SyncFlags) obj;
        return new ServiceClientImpl(context, looper, config, connectedListener, failedListener);
    }
}
