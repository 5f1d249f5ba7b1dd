/*
 * Holds a string key and value with a timestamp, a compressed flag and maxAge. The three-argument
 * constructor sets compressed to false and maxAge to 0, and dirty, which starts false, is the only
 * field that can change.
 */
package unnamed;

public final class CacheEntry {
    public final String key;
    public final String value;
    public final long timestamp;
    public final long maxAge;
    public final boolean compressed;
    public boolean dirty;

    public CacheEntry(String key, String value, long timestamp) {
        this(key, value, timestamp, false, 0L);
    }

    public CacheEntry(String key, String value, long timestamp, boolean compressed, long maxAge) {
        this.key = key;
        this.value = value;
        this.timestamp = timestamp;
        this.dirty = false;
        this.compressed = compressed;
        this.maxAge = maxAge;
    }
}
