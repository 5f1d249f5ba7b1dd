/*
 * Runnable that saves PrefsBuffer's entries to its SharedPreferences under its key as one string,
 * with each entry followed by the separator; for example, entries a and b with separator ";" give
 * "a;b;", and an empty list gives "".
 */
package unnamed;

import android.content.SharedPreferences;

public final class SharedPrefsWriter implements Runnable {
    public final PrefsBuffer owner;

    @Override
    public final void run() {
        Object list = owner.entries;
        // Locking the entries list keeps other code that synchronizes on it from changing it while
        // it is joined; commit also runs synchronously inside the lock.
        synchronized (list) {
            SharedPreferences.Editor editor = owner.prefs.edit();
            String key = owner.key;
            StringBuilder builder = new StringBuilder();
            for (String next : owner.entries) {
                builder.append(next);
                builder.append(owner.separator);
            }
            editor.putString(key, builder.toString()).commit();
        }
    }

    public SharedPrefsWriter(PrefsBuffer prefsBuffer) {
        this.owner = prefsBuffer;
    }
}
