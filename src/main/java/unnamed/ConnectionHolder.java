/*
 * Pairs a Context with an UpdatesReceiver made at construction from this holder, the given config
 * and a null third argument.
 */
package unnamed;

import android.content.Context;

public final class ConnectionHolder {
    public final Context context;
    public final UpdatesReceiver connectionManager;

    public ConnectionHolder(Context context, ConnectionConfig config) {
        this.context = context;
        this.connectionManager = new UpdatesReceiver(this, config, null);
    }
}
