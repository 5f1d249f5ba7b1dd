/*
 * Supplies one flag's string value from a flag map that a ContentFlagLoader loads and caches for
 * every supplier sharing that loader.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class PhenotypeFlagSupplier implements ValueSupplier {
    public final ContentFlagLoader cache;
    public final PhenotypeFlag flag;

    public PhenotypeFlagSupplier(PhenotypeFlag flag, ContentFlagLoader cache) {
        this.flag = flag;
        this.cache = cache;
    }

    @Override
    public final Object get() {
        PhenotypeFlag flag = this.flag;
        ContentFlagLoader cache = this.cache;
        Map<String, String> flags;
        // With caching disabled for debugging, the flags are reloaded on every read
        if (PhenotypeFlag.isEnabled("gms:phenotype:phenotype_flag:debug_disable_caching")) {
            flags = cache.loadFlags();
        } else {
            flags = cache.cachedFlags;
        }
        // The map is checked again under the loader's lock, so concurrent first reads load it
        // once. A null load is not cached and is retried on the next call.
        if (flags == null) {
            synchronized (cache.lock) {
                flags = cache.cachedFlags;
                if (flags == null) {
                    flags = cache.loadFlags();
                    cache.cachedFlags = flags;
                }
            }
        }
        // A missing map or a missing key yields null.
        return (String) (flags == null ? Collections.emptyMap() : flags).get(flag.key);
    }
}
