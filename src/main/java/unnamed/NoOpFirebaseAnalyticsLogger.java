/*
 * Analytics listener that sends nothing to analytics: each logEvent call only writes a fixed skip
 * message.
 */
package unnamed;

import android.os.Bundle;

public class NoOpFirebaseAnalyticsLogger implements AnalyticsListener {

  @Override
  public void logEvent(String name, Bundle params) {
    Logger.DEFAULT.log("Skipping logging Crashlytics event to Firebase, no Firebase Analytics");
  }
}
