package unnamed;

import java.io.Closeable;

public abstract class CloseableBaseKey extends BaseEntity implements Closeable {

    static {
        AbstractKey key = BaseEntity.KEY;
        SafeCastFunction safeCast = SafeCastFunction.INSTANCE;
        // A null key or cast function fails class initialization.
        KotlinChecks.checkArgumentNotNull(key, "baseKey");
        KotlinChecks.checkArgumentNotNull(safeCast, "safeCast");
        if (key instanceof AbstractKey) {
            ExecutionContext.Key topKey = key.baseKey;
        }
    }
}
