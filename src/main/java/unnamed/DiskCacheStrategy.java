/*
 * Four fixed disk-cache policies, each saying whether original data and transformed resources are
 * cached. storesData and storesResource tell whether a policy keeps each kind at all.
 * isDataCacheable and isResourceCacheable decide for one load from its DataSource, and for
 * resources also its EncodeStrategy and alternate-key flag, so content read from a matching cache
 * is not written back.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.EncodeStrategy;

/**
 * Decides, per data source and encoding, which data and resources get cached.
 */
public abstract class DiskCacheStrategy {
    /**
     * Caches original data from every source except the data disk cache and memory cache, and
     * never caches resources.
     */
    public static final DiskCacheStrategy DATA =
            new DiskCacheStrategy() {
                @Override
                public boolean storesData() {
                    return true;
                }

                @Override
                public boolean storesResource() {
                    return false;
                }

                @Override
                public boolean isDataCacheable(DataSource dataSource) {
                    return dataSource != DataSource.DATA_DISK_CACHE
                            && dataSource != DataSource.MEMORY_CACHE;
                }

                @Override
                public boolean isResourceCacheable(
                        boolean isFromAlternateCacheKey, DataSource dataSource, EncodeStrategy encodeStrategy) {
                    return false;
                }
            };

    /**
     * Stores both kinds, but data only for REMOTE loads and resources only under narrower
     * conditions.
     */
    public static final DiskCacheStrategy ALL =
            new DiskCacheStrategy() {
                @Override
                public boolean storesData() {
                    return true;
                }

                @Override
                public boolean storesResource() {
                    return true;
                }

                @Override
                public boolean isDataCacheable(DataSource dataSource) {
                    return dataSource == DataSource.REMOTE;
                }

                @Override
                public boolean isResourceCacheable(
                        boolean isFromAlternateCacheKey, DataSource dataSource, EncodeStrategy encodeStrategy) {
                    // Example: a LOCAL load with TRANSFORMED encoding is cached; a REMOTE load is
                    // not, and DATA_DISK_CACHE counts only when it came from an alternate cache
                    // key.
                    return ((isFromAlternateCacheKey && dataSource == DataSource.DATA_DISK_CACHE)
                            || dataSource == DataSource.LOCAL)
                            && encodeStrategy == EncodeStrategy.TRANSFORMED;
                }
            };

    /**
     * Caches nothing, whatever the source.
     */
    public static final DiskCacheStrategy NONE =
            new DiskCacheStrategy() {
                @Override
                public boolean storesData() {
                    return false;
                }

                @Override
                public boolean storesResource() {
                    return false;
                }

                @Override
                public boolean isDataCacheable(DataSource dataSource) {
                    return false;
                }

                @Override
                public boolean isResourceCacheable(
                        boolean isFromAlternateCacheKey, DataSource dataSource, EncodeStrategy encodeStrategy) {
                    return false;
                }
            };


    /**
     * Caches resources from every source except the resource disk cache and memory cache, for any
     * EncodeStrategy, and never caches data.
     */
    public static final DiskCacheStrategy RESOURCE =
            new DiskCacheStrategy() {
                @Override
                public boolean storesData() {
                    return false;
                }

                @Override
                public boolean storesResource() {
                    return true;
                }

                @Override
                public boolean isDataCacheable(DataSource dataSource) {
                    return false;
                }

                @Override
                public boolean isResourceCacheable(
                        boolean isFromAlternateCacheKey, DataSource dataSource, EncodeStrategy encodeStrategy) {
                    return dataSource != DataSource.RESOURCE_DISK_CACHE
                            && dataSource != DataSource.MEMORY_CACHE;
                }
            };


    /**
     * Decides, for one load, whether its original data is written to the disk cache.
     */
    public abstract boolean isDataCacheable(DataSource dataSource);

    /**
     * Decides whether a decoded resource is written; only ALL reads isFromAlternateCacheKey and
     * encodeStrategy.
     */
    public abstract boolean isResourceCacheable(
            boolean isFromAlternateCacheKey, DataSource dataSource, EncodeStrategy encodeStrategy);

    /**
     * Whether this policy ever keeps original data.
     */
    public abstract boolean storesData();

    /**
     * Whether this policy ever keeps transformed resources.
     */
    public abstract boolean storesResource();
}
