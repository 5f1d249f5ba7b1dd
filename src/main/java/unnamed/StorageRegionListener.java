/*
 * Receives StorageRegionTask's result on the main thread; the region is null on failure.
 */
package unnamed;

public interface StorageRegionListener {
    void onStorageRegionGetSuccess(String region);
}
