/*
 * Lifecycle component tied to a host whose onInitialize always returns false.
 */
package unnamed;

public final class DisabledFeatureTask extends LifecycleComponent {
   public DisabledFeatureTask(ComponentHost host) {
      super(host);
   }

   @Override
   public final boolean onInitialize() {
      return false;
   }
}
