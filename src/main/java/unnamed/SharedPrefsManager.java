/*
 * Keeps SharedPrefsManager instances in a static map guarded by the class lock, and serves values
 * from a snapshot of all preferences that is loaded lazily. getValue loads prefs.getAll() once
 * under lock, temporarily allowing disk reads under StrictMode. Later calls read the cached map
 * without locking.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.StrictMode;

import java.util.Map;

public final class SharedPrefsManager implements ValueSource {
  public static final Map<String, SharedPrefsManager> INSTANCES = new CompactMap<>();

  public SharedPreferences prefs;
  public SharedPreferences.OnSharedPreferenceChangeListener listener;
  // A volatile Map object which is initialized lazily and can be shared across threads after initialization.
  public volatile Map<String, ?> allPrefs;
  // Lock guarding the lazy initialization of allPrefs.
  public Object lock;

  public static SharedPrefsManager getInstance(Context context){
    if (Environment.isRestricted()) {
      throw null;
    }
    String keyName = null;
    SharedPrefsManager prefsManager;
    synchronized (SharedPrefsManager.class){
      prefsManager = (SharedPrefsManager)INSTANCES.get(keyName);
      if(prefsManager == null){
        StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
        try {
          throw null;
        }finally {
          StrictMode.setThreadPolicy(policy);
        }
      }
    }
    return prefsManager;
  }

  /**
   * Unregisters listener in all instances in this class.
   */
  public static void clearAll() {
    synchronized (SharedPrefsManager.class) {
      for (SharedPrefsManager value : INSTANCES.values()) {
        // Each manager's listener is unregistered before the map is emptied, so managers removed
        // here no longer receive change callbacks.
        value.prefs.unregisterOnSharedPreferenceChangeListener(value.listener);
      }

      INSTANCES.clear();
    }
  }

  @Override
  public Object getValue(String key) {
    Map<String, ?> all = allPrefs;
    if (all == null) {
      synchronized (lock) {
        all = allPrefs;
        if (all == null) {
          // allowThreadDiskReads returns the previous policy, and the finally block restores it
          // even if getAll throws.
          StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
          try {
            all = allPrefs = prefs.getAll();
          } finally {
            StrictMode.setThreadPolicy(policy);
          }
        }
      }
    }
    // A key that is absent from the snapshot yields null.
    return (all != null) ? all.get(key) : null;
  }

}
