/*
 * Service API client for ServiceApis.api, built from a context with null as the third argument and
 * a fresh ExceptionHandler.
 */
package unnamed;

import android.content.Context;

public final class ContextApiClient extends ServiceApi<Object> implements ServiceClient {
    public ContextApiClient(Context context) {
        super(context, ServiceApis.api, null, new ExceptionHandler());
    }
}
