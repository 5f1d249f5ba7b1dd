/*
 * An abstract Closeable BaseEntity whose static initializer, run once at class load, requires
 * BaseEntity.KEY and SafeCastFunction.INSTANCE to be non-null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.io.Closeable;

public abstract class CloseableBaseKey extends BaseEntity implements Closeable {

    static {
        AbstractKey key = BaseEntity.KEY;
        SafeCastFunction safeCast = SafeCastFunction.INSTANCE;
        // Either check throws NullPointerException if its value is null, so a missing key fails
        // class loading.
        Intrinsics.checkNotNullParameter(key, "baseKey");
        Intrinsics.checkNotNullParameter(safeCast, "safeCast");
        if (key instanceof AbstractKey) {
            ExecutionContext.Key topKey = key.baseKey;
        }
    }
}
