/*
 * A Callable that prepares the service's manager and then returns the result of a store query for
 * appInfo.e, appId and origin.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzn;

import java.util.concurrent.Callable;

public final class ServiceCallable2 implements Callable {

    public final ServiceOwner service;
    public final zzn appInfo;
    public final String appId;
    public final String origin;

    public ServiceCallable2(ServiceOwner owner, zzn appInfo, String appId, String origin) {
        this.service = owner;
        this.appInfo = appInfo;
        this.appId = appId;
        this.origin = origin;
    }

    @Override
    public final Object call() {
        // prepare runs on every call, before getStore is read.
        this.service.manager.prepare();
        return this.service.manager.getStore().query(appInfo.e, appId, origin);
    }
}
