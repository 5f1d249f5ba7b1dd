/*
 * Reads key and value string pairs from a content provider at one URI into a map. Each loader
 * keeps a volatile cache field with its own lock, a listener list with a separate lock, and a
 * ContentObserverHandler built over itself. A static map holds loaders keyed by URI.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ContentFlagLoader {
    /**
     * The column order matters, because loadFlags reads index 0 as the key and index 1 as the
     * value.
     */
    public static final String[] PROJECTION = new String[]{"key", "value"};
    public volatile Map<String, String> cachedFlags;
    public final Object cacheLock = new Object();
    public final ContentObserver observer;
    public final Object listenersLock = new Object();
    public final List<Listener> listeners = new ArrayList<>();
    public final ContentResolver resolver;
    public final Uri uri;
    public static final ConcurrentHashMap<Uri, ContentFlagLoader> instances = new ConcurrentHashMap<>();

    public ContentFlagLoader(ContentResolver resolver, Uri uri) {
        super();
        this.resolver = resolver;
        this.uri = uri;
        this.observer = new ContentObserverHandler(this);
    }

    public final Map<String, String> loadFlags() {
        try {
            Map<String, String> flags = new HashMap<>();
            Cursor cursor = resolver.query(uri, PROJECTION, null, null, null);
            // A null cursor yields an empty map rather than null.
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        // If the provider returns the same key twice, the later row overwrites the
                        // earlier one.
                        flags.put(cursor.getString(0), cursor.getString(1));
                    }
                    return flags;
                } finally {
                    // The cursor is closed even when reading a row throws.
                    cursor.close();
                }
            } else {
                return flags;
            }
        } catch (SecurityException | SQLiteException e) {
            Log.e(
                    "ConfigurationContentLoader", "PhenotypeFlag unable to load ContentProvider, using default values");
            return null;
        }
    }
}
