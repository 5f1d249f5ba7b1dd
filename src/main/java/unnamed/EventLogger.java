package unnamed;

import android.os.Bundle;

/** Interface for logging events. */
public interface EventLogger {

  /** Logs an event. */
  void logEvent(
      String eventName, String eventPath, Bundle params, long timeInSeconds);
}
