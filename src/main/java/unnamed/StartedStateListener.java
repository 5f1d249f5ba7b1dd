/*
 * Deferred lifecycle action that calls the helper delegate's onStart when run; getState reports
 * the fixed state value 4.
 */
package unnamed;

public final class StartedStateListener implements DeferredLifecycle.StateAction {
   public final DeferredLifecycle helper;

   public StartedStateListener(DeferredLifecycle helper) {
      this.helper = helper;
   }

   @Override
   public final void run(LifecycleTarget target) {
      this.helper.delegate.onStart();
   }

   @Override
   public final int getState() {
      return 4;
   }
}
