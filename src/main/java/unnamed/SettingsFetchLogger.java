/*
 * Task continuation that logs a failed settings fetch with its exception at priority 6, Android's
 * ERROR level, when the logger allows it, and returns null either way.
 */
package unnamed;

import android.util.Log;

public class SettingsFetchLogger implements Continuation<Void, Object> {
    public SettingsFetchLogger(TaskRunner2 taskRunner2) {

    }

    @Override
    public Object then(Task<Void> task) {
        if (!task.isSuccessful()) {
            Logger5 logger5 = Logger5.instance;
            Exception exception = task.getException();
            if (logger5.isLoggable(6))
                Log.e(logger5.tag, "Error fetching settings.", exception);
        }
        return null;
    }

}
