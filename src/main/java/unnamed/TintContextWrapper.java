/*
 * wrap() returns the given context unchanged on every path; the type checks only decide whether
 * VectorTintResources.shouldBeUsed() is called first.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

public class TintContextWrapper extends ContextWrapper {

    public static final Object LOCK = new Object();

    public static Context wrap(final Context context) {
        // context must be non-null, because getResources() is called on it whenever it is not
        // already a TintContextWrapper.
        if (context instanceof TintContextWrapper
                || context.getResources() instanceof TintedResources
                || context.getResources() instanceof VectorTintResources) {
            return context;
        }

        VectorTintResources.shouldBeUsed();
        return context;
    }

    protected TintContextWrapper() {
        super(null);
    }

}
