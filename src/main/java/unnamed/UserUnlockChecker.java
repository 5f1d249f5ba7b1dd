/*
 * Reports whether the device user is still locked, caching the UserManager and the unlocked answer
 * in static volatile fields shared across threads.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.UserManager;

public class UserUnlockChecker {
  public static volatile UserManager userManager;
  /**
   * Below API 24 (N), the user counts as unlocked from the start.
   */
  public static volatile boolean unlocked = Build.VERSION.SDK_INT < Build.VERSION_CODES.N;

  public static boolean isUserLocked(Context context) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || unlocked) {
      return false;
    } else {
      UserManager manager = userManager;
      if (manager == null) {
        // Double-checked lookup, so only one thread fetches the service. A missing service is
        // treated as unlocked for good, and later calls return false at once.
        synchronized (UserUnlockChecker.class) {
          manager = userManager;
          if (manager == null) {
            manager = context.getSystemService(UserManager.class);
            userManager = manager;
            if (manager == null) {
              unlocked = true;
              return false;
            }
          }
        }
      }
      boolean isUnlocked = manager.isUserUnlocked();
      unlocked = isUnlocked;
      if (isUnlocked) {
        // the manager is no longer needed once the user is unlocked
        userManager = null;
      }
      return !isUnlocked;
    }
  }
}
