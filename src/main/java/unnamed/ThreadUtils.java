package unnamed;

import android.os.Looper;

public final class ThreadUtils {

  /**
   * @return true when called on the main thread, otherwise false
   */
  public static boolean isMainThread() {
    // A thread without a Looper gets null here, so it reports false.
    return Looper.myLooper() == Looper.getMainLooper();
  }

}
