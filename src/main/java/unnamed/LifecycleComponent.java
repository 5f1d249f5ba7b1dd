/*
 * A component base class that registers with a ComponentHost when it is constructed and can be
 * initialized only once. Counters on the host track how many components were created and how many
 * finished initialization.
 */
package unnamed;

public abstract class LifecycleComponent extends BaseHandle implements Lifecycle {
   public final ComponentHost host;
   public boolean initialized;

   public LifecycleComponent(ComponentHost host) {
      super(host.context);
      this.initialized = false;
      Preconditions.checkNotNull(host);
      this.host = host;
      host.initCount++;
   }

   public BitSetCodec getHelper() {
      return this.host.getBitSetCodec();
   }

   public final void checkInitialized() {
      if(!this.initialized) {
         throw new IllegalStateException("Not initialized");
      }
   }

   /**
    * initialized and host.initializedCount change only after onInitialize returns, so if
    * onInitialize throws, a later call may try again.
    */
   public final void initialize() {
      if(this.initialized) {
         throw new IllegalStateException("Can\'t initialize twice");
      } else {
         this.onInitialize();
         this.host.initializedCount++;
         this.initialized = true;
      }
   }

   public abstract boolean onInitialize();

   public ConfigHandle getConfig() {
      return this.host.getConfig();
   }

   public StorageHandle getStorage() {
      return this.host.getStorage();
   }
}
