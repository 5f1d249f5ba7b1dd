/*
 * Fetches the app instance id from the bound measurement service and caches it in both the
 * in-memory state and storage. The shared AtomicReference is the result slot and also the lock
 * that a waiting caller holds. The notify in the finally block wakes that caller on every exit
 * path: consent denied, no service, remote failure or success. A caller must enter the reference's
 * monitor before this task can finish, or it can miss the notify.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzn;

import java.util.concurrent.atomic.AtomicReference;

public final class AppInstanceIdTask implements Runnable {
  public final MeasurementService owner;
  public final AtomicReference reference;
  public final zzn request;
  
  public AppInstanceIdTask(MeasurementService paramOwner, AtomicReference paramAtomicReference, zzn paramRequest) {
    this.owner = paramOwner;
    this.reference = paramAtomicReference;
    this.request = paramRequest;
  }
  
  @Override
  public final void run() {
    // The monitor must be held here because notify in the finally block requires it.
    synchronized (this.reference) {
      try {
        // With consent denied, the cached id is cleared in state, storage and the reference, so
        // the waiting caller reads null rather than an old id.
        if (ConfigFlags2.isFlagEnabled() && this.owner.runtime.config.isEnabled(FeatureFlags2.CONSENT_CHECK) && !this.owner.storage().consent().isAnalyticsStorageGranted()) {
          this.owner.logger().info.log("Analytics storage consent denied; will not get app instance id");
          this.owner.state().cachedAppInstanceId.set(null);
          this.owner.storage().appInstanceId.store(null);
          this.reference.set(null);
          return;
        } 
        MeasurementBinder service = this.owner.service;
        // The reference keeps whatever value it already had, and the waiter is still woken by the
        // finally block.
        if (service == null) {
          this.owner.logger().error.log("Failed to get app instance id");
          return;
        } 
        this.reference.set(service.getAppInstanceId(this.request));
        String str = (String)this.reference.get();
        // A null id from the service leaves the previously cached state and stored id as they
        // were.
        if (str != null) {
          this.owner.state().cachedAppInstanceId.set(str);
          this.owner.storage().appInstanceId.store(str);
        } 
        // Reached only after a successful remote call, whether or not the id was null.
        this.owner.onServiceCallCompleted();
        return;
      } catch (RemoteException remoteException) {
        this.owner.logger().error.logWithValue("Failed to get app instance id", remoteException);
        return;
      } finally {
        this.reference.notify();
      } 
    } 
  }
}
