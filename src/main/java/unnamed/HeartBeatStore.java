package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class HeartBeatStore {
    public static HeartBeatStore instance;
    public final SharedPreferences prefs;

    public HeartBeatStore(Context context) {
        this.prefs = context.getSharedPreferences("FirebaseAppHeartBeat", Context.MODE_PRIVATE);
    }

    // Records the time and returns true when at least a day has passed since the last record for the key.
    public synchronized boolean tryRecordHeartBeat(String key, long timestamp) {
        if (this.prefs.contains(key)) {
            // 86400000 ms is 24 h. A timestamp earlier than the stored one gives a negative
            // difference, so the method returns false and keeps the old value.
            if (timestamp - this.prefs.getLong(key, -1) >= 86400000) {
                this.prefs.edit().putLong(key, timestamp).apply();
                return true;
            }
            return false;
        }
        // The first record for a key always succeeds.
        this.prefs.edit().putLong(key, timestamp).apply();
        return true;
    }
}
