/*
 * Supplies the client for a remote API. buildClient creates a RemoteApiClient from the context,
 * looper, settings and both connection listeners.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class RemoteClientFactory extends ApiDescriptor.ClientBuilder {

    @Override
    public final ApiDescriptor.Client buildClient(
        Context context,
        Looper looper,
        ClientConfig clientSettings,
        Object options,
        ApiConnection.ConnectionListener connectionCallbacks,
        ApiConnection.FailureListener connectionFailedListener
    ) {
        // The options argument is not passed on, so every client is built the same way whatever
        // options are given.
        return new RemoteApiClient(
            context,
            looper,
            clientSettings,
            connectionCallbacks,
            connectionFailedListener
        );
    }
}
