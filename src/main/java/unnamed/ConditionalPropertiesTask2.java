/*
 * Runs as a Runnable that asks the host's bound measurement binder for conditional properties of
 * one package and origin, converts them to bundles, and passes them to a listener through the
 * host's helper. The host's binder is read once at the start of the run.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzn;

import java.util.ArrayList;

/**
 * Fetches conditional properties from the bound service and always hands the result to the listener.
 */
public final class ConditionalPropertiesTask2 implements Runnable {
    public final MeasurementService host;
    public final String packageName;
    public final String origin;
    public final zzn request;
    public final BundleListener listener;

    public ConditionalPropertiesTask2(MeasurementService host, String packageName,
                                      String origin, zzn request, BundleListener listener) {
        this.host = host;
        this.packageName = packageName;
        this.origin = origin;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Starts as an empty list, so the finally block delivers an empty list when the service is
        // unbound or the remote call throws.
        ArrayList<Bundle> list = new ArrayList<>();
        try {
            MeasurementBinder binder = this.host.binder;
            if (binder == null) {
                this.host.logger().error.log("Failed to get conditional properties; not connected to service", this.packageName, this.origin);
                // Returning inside try still runs the finally block, so the listener receives the
                // empty list here too.
                return;
            }
            list = ConditionalPropertyUtils.toBundles(binder.getConditionalProperties(this.packageName, this.origin, this.request));
            // Reached only when the remote call and the conversion both succeed.
            this.host.onRemoteCallDone();
        } catch (RemoteException e) {
            this.host.logger().error.logWithCause("Failed to get conditional properties; remote exception", this.packageName, this.origin, e);
        } finally {
            this.host.helper().sendBundles(this.listener, list);
        }
    }
}
