/*
 * Process-wide runtime, created once through initialize and fetched through getInstance from the
 * component it stores. Each runtime keeps two settings holders, a service and a data source, and
 * starts store setup when built. newEvent turns a destination into a StoreFactoryImpl carrying the
 * destination's encodings, an item built from its name and extras, and this runtime.
 */
package unnamed;

import android.content.Context;

import java.util.Collections;
import java.util.Set;

public class TransportRuntime implements InternalTransport {

    /**
     * volatile so a component published inside the lock is seen fully built by threads that read
     * it without locking.
     */
    public static volatile RuntimeComponent component;

    public final SettingsHolder firstSettings;

    public final SettingsHolder secondSettings;

    public final RuntimeService service;

    public final DataSource dataSource;

    public TransportRuntime(SettingsHolder firstSettings, SettingsHolder secondSettings, RuntimeService service, DataSource dataSource, ItemStore itemStore) {
        this.firstSettings = firstSettings;
        this.secondSettings = secondSettings;
        this.service = service;
        this.dataSource = dataSource;
        // Store setup is handed to the store's own executor instead of running inline in the
        // constructor.
        itemStore.executor.execute(new StoreInitRunnable(itemStore));
    }

    public static TransportRuntime getInstance() {
        RuntimeComponent runtimeComponent = component;
        if (runtimeComponent != null) {
            // Needs a prior initialize; the runtime comes from the component's provider.
            return ((RuntimeComponentImpl) runtimeComponent).runtimeProvider.get();
        }
        throw new IllegalStateException("Not initialized!");
    }

    public static void initialize(Context context) {
        // Double-checked locking: the unlocked check skips the lock once set, and the locked
        // re-check keeps two racing callers from building two components.
        if (component == null) {
            synchronized (TransportRuntime.class) {
                if (component == null) {
                    if (context == null) {
                        throw null;
                    }
                    if (context == null) {
                        throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
                    }
                    component = new RuntimeComponentImpl(context, null);
                }
            }
        }
    }

    public StoreFactory newEvent(EventDestination destination) {
        Set<Encoding> set;
        if (destination instanceof EventDestination) {
            // Encodings are wrapped read-only; the fallback set holds only a proto encoding.
            set = Collections.unmodifiableSet(destination.getEncodings());
        } else {
            set = Collections.singleton(new Encoding("proto"));
        }
        Item.Builder builder = Item.builder();
        builder.setName(destination.getName());
        byte[] extras = destination.getExtras();
        // Relies on Item.builder returning an ItemImpl.Builder, whose extras field is set
        // directly.
        ItemImpl.Builder implBuilder = (ItemImpl.Builder) builder;
        implBuilder.extras = extras;
        return new StoreFactoryImpl(set, implBuilder.build(), this);
    }
}
