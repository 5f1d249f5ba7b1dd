/*
 * Supplies a registry instance: getDefaultRegistry reflectively calls getEmptyRegistry on
 * RegistryHolder.registryClass when that class is set, and otherwise, or on any exception, returns
 * the shared EMPTY instance built at class load.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;

public final class ExtensionRegistry2 {
    public static final ExtensionRegistry2 EMPTY;

    static {
        // A missing class is ignored, so loading this class never fails on it.
        try {
            Class.forName("com.google.protobuf.Extension");
        } catch (ClassNotFoundException e) {
            // the extension class is optional
        }
        EMPTY = new ExtensionRegistry2(true);
    }

    public static ExtensionRegistry2 getDefaultRegistry() {
        Class registryClass = RegistryHolder.registryClass;
        if (registryClass != null) {
            try {
                return (ExtensionRegistry2) registryClass.getDeclaredMethod("getEmptyRegistry", new Class[0]).invoke(null, new Object[0]);
            } catch (Exception e) {
                // fall back to the empty registry
            }
        }
        return EMPTY;
    }

    public ExtensionRegistry2() {
        new HashMap();
    }

    public ExtensionRegistry2(boolean empty) {
        Collections.emptyMap();
    }
}
