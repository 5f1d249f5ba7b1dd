/*
 * Captures the arguments for one service call and makes the call only when call() runs, adding the
 * owner context's package name, the request's API version and config.title. The owner's service
 * and context are read at call time, not at construction.
 */
package unnamed;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class ServiceCallable implements Callable {

    public final ServiceHolder owner;
    public final int code;
    public final ApiRequest request;
    public final String tag;
    public final FormRecord config;
    public final Bundle extras;

    public ServiceCallable(ServiceHolder owner, int code, ApiRequest request, String tag, FormRecord config, Bundle extras){

        this.owner = owner;
        this.code = code;
        this.request = request;
        this.tag = tag;
        this.config = config;
        this.extras = extras;
    }

    @Override
    public final Object call() {
        ServiceHolder self = owner;
        return self.service.callService(code, self.context.getPackageName(), request.getApiVersion(), tag, config.title, extras);
    }
}
