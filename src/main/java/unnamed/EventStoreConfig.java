/*
 * Immutable holder for five event-store limits: storage size, load batch size, critical-section
 * timeout, clean-up age and blob size per row. It provides value equality, a matching hash and a
 * readable string form.
 */
package unnamed;

public final class EventStoreConfig extends CacheConfig {
    public final long maxStorageSizeInBytes;
    public final int loadBatchSize;
    public final int criticalSectionEnterTimeoutMs;
    public final long eventCleanUpAge;
    public final int maxBlobByteSizePerRow;

    public EventStoreConfig(long maxStorageSizeInBytes, int loadBatchSize, int criticalSectionEnterTimeoutMs, long eventCleanUpAge, int maxBlobByteSizePerRow) {
        this.maxStorageSizeInBytes = maxStorageSizeInBytes;
        this.loadBatchSize = loadBatchSize;
        this.criticalSectionEnterTimeoutMs = criticalSectionEnterTimeoutMs;
        this.eventCleanUpAge = eventCleanUpAge;
        this.maxBlobByteSizePerRow = maxBlobByteSizePerRow;
    }

    @Override
    public boolean equals(Object other) {
        // Two configs are equal when all five fields match by value. The same instance
        // short-circuits to true.
        return other == this ? true : (other instanceof CacheConfig ? this.maxStorageSizeInBytes == ((EventStoreConfig)other).maxStorageSizeInBytes && this.loadBatchSize == ((EventStoreConfig)other).loadBatchSize && this.criticalSectionEnterTimeoutMs == ((EventStoreConfig)other).criticalSectionEnterTimeoutMs && this.eventCleanUpAge == ((EventStoreConfig)other).eventCleanUpAge && this.maxBlobByteSizePerRow == ((EventStoreConfig)other).maxBlobByteSizePerRow : false);
    }

    @Override
    public int hashCode() {
        // The hash multiplies by 1000003 (0xF4243) and XORs in each field in declaration order, so
        // equal configs hash alike. Each long field first folds its upper 32 bits into its lower
        // ones; e.g. (1L << 32) + 5 folds to 1 ^ 5 = 4.
        long maxStorage = this.maxStorageSizeInBytes;
        int hash = ((((int) (maxStorage ^ maxStorage >>> 0x20) ^ 0xF4243) * 0xF4243 ^ this.loadBatchSize) * 0xF4243 ^ this.criticalSectionEnterTimeoutMs) * 0xF4243;
        long cleanUpAge = this.eventCleanUpAge;
        return this.maxBlobByteSizePerRow ^ (hash ^ (int) (cleanUpAge >>> 0x20 ^ cleanUpAge)) * 0xF4243;
    }

    @Override
    public String toString() {
        // The output has the form EventStoreConfig{maxStorageSizeInBytes=…, loadBatchSize=…, …,
        // maxBlobByteSizePerRow=…}, with the fields in declaration order and the helper closing it
        // with "}".
        StringBuilder builder = StringHelpers.newBuilderOf("EventStoreConfig{maxStorageSizeInBytes=");
        builder.append(this.maxStorageSizeInBytes);
        builder.append(", loadBatchSize=");
        builder.append(this.loadBatchSize);
        builder.append(", criticalSectionEnterTimeoutMs=");
        builder.append(this.criticalSectionEnterTimeoutMs);
        builder.append(", eventCleanUpAge=");
        builder.append(this.eventCleanUpAge);
        builder.append(", maxBlobByteSizePerRow=");
        return StringHelpers.appendIntString(builder, this.maxBlobByteSizePerRow, "}");
    }
}
