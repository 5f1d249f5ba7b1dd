/*
 * Deferred store query: call makes sure the owner's service is running, then queries that
 * service's store with a value from data plus scope and name, and returns what the store gives
 * back.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzn;

import java.util.concurrent.Callable;

public final class MeasurementCallable implements Callable {
    public final ServiceOwner owner;
    public final zzn data;
    public final String scope;
    public final String name;

    public MeasurementCallable(ServiceOwner serviceOwner, zzn data, String scope, String name) {
        this.owner = serviceOwner;
        this.data = data;
        this.scope = scope;
        this.name = name;
    }

    @Override
    public final Object call() {
        this.owner.service.ensureRunning();
        return this.owner.service.getStore().query(this.data.e, this.scope, this.name);
    }
}
