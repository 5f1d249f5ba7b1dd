/*
 * Reads a configuration setting for the app's id into the shared reference, which is also the lock
 * a waiting caller holds. Because notify sits in a finally block, the waiter is woken even if the
 * lookup throws; in that case the reference keeps its old value and the exception propagates.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class SyncResultTask implements Runnable {
  public final MeasurementHelper owner;
  public final AtomicReference reference;
  
  public SyncResultTask(MeasurementHelper paramOwner, AtomicReference paramAtomicReference) {
    this.owner = paramOwner;
    this.reference = paramAtomicReference;
  }
  
  @Override
  public final void run() {
    synchronized (this.reference) {
      try {
        MeasurementConfig config = this.owner.runtime.config;
        AppIdentity identity = this.owner.getIdentity();
        // Called before appId is read, so the id passed to getSetting comes from an initialized
        // identity.
        identity.ensureInitialized();
        this.reference.set(config.getSetting(identity.appId, FeatureFlags2.SYNC_SETTING));
        return;
      } finally {
        this.reference.notify();
      } 
    } 
  }
}
