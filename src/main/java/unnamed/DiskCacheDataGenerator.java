package unnamed;

import java.io.File;
import java.util.List;

public class DiskCacheDataGenerator implements
        Cancellable,
        Request2.Callback<Object> {

    public final DecodeHelper<?> helper;
    public final Cancellable.Callback cb;

    /**
     * The cache file found for the current key.
     */
    public File cacheFile;

    /**
     * The index of the current keys to try.
     */
    public int sourceIndex = -1;

    /**
     * The keys to try.
     */
    public final List<Key> cacheKeys;

    /**
     * The key whose cache file is being loaded.
     */
    public Key currentEntry;

    /**
     * The loaders to load the current cache file with, or null before a cache file is found.
     */
    public List<ModelLoader<File, ?>> modelLoaders;

    /**
     * The index of the current model loader.
     */
    public int modelLoaderIndex;

    public volatile ModelLoader.LoadData<?> currentLoadData;

    public DiskCacheDataGenerator(DecodeHelper<?> helper, Cancellable.Callback continuation) {
        this(helper.getCacheKeys(), helper, continuation);
    }

    public DiskCacheDataGenerator(List<Key> cacheKeys, DecodeHelper<?> helper, Cancellable.Callback cb) {
        this.cacheKeys = cacheKeys;
        this.helper = helper;
        this.cb = cb;
    }

    /**
     * Starts a fetch for the next usable cache file and returns true, or returns false once every
     * key has been tried. sourceIndex and modelLoaderIndex persist, so a later call resumes with
     * the next loader or the next key.
     */
    @Override
    public boolean isCancelled() {
        // Keep trying keys and loaders until a load is started.
        while (true) {
            // Returns after trying this file's remaining loaders, whether or not one started. The
            // next key is reached only when the loader list is already used up on entry.
            if (modelLoaders != null && modelLoaderIndex < modelLoaders.size()) {
                // Cleared so that cancel() never reaches the fetcher of a load that was given up.
                currentLoadData = null;
                boolean started = false;
                while (!started && modelLoaderIndex < modelLoaders.size()) {
                    ModelLoader<File, ?> loader = modelLoaders.get(modelLoaderIndex++);
                    currentLoadData =
                            loader.buildLoadData(cacheFile, helper.width, helper.height,
                                    helper.options);
                    // Skips a loader that returns null, and any fetcher whose data class has no
                    // load path.
                    if (currentLoadData != null
                            && helper.hasLoadPath(currentLoadData.fetcher.getDataClass())) {
                        currentLoadData.fetcher.loadData(helper.priority, this);
                        started = true;
                    }
                }

                return started;
            }

            // Advance
            // we didn't find any loaders for the current key.
            sourceIndex++;
            // sourceIndex starts at -1, so the first increment selects key 0.
            if (sourceIndex >= cacheKeys.size()) {
                return false;
            }

            Key sourceId = cacheKeys.get(sourceIndex);
            DataCacheKey originalKey = new DataCacheKey(sourceId, helper.signature);
            cacheFile = helper.getDiskCache().get(originalKey);
            // With no cache file, the old loader list stays exhausted, so the loop moves on to the
            // next key.
            if (cacheFile != null) {
                this.currentEntry = sourceId;
                modelLoaders = helper.context.registry.getModelLoaders(cacheFile);
                modelLoaderIndex = 0;
            }
        }
    }

    @Override
    public void onError(Exception e) {
        // Reports the fetcher of the load that was started last.
        cb.onFailure(currentEntry, e, currentLoadData.fetcher, DataSource.DATA_DISK_CACHE);

    }

    @Override
    public void cancel() {
        // Reads the volatile field once, so the null check and the cancel act on the same load.
        ModelLoader.LoadData<?> local = currentLoadData;
        if (local != null) {
            local.fetcher.cancel();
        }
    }

    @Override
    public void onDataReady(Object data) {
        cb.onSuccess(currentEntry, data, currentLoadData.fetcher, DataSource.DATA_DISK_CACHE,
                currentEntry);
    }
}
