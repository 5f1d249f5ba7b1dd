package unnamed;

import android.os.Build;
import android.view.ViewGroup;

import java.lang.reflect.Method;

/**
 * Sets whether or not a view group's layout is suppressed, giving up quietly
 * where suppressLayout is not available.
 */
public class LayoutSuppressor {

    public static Method suppressLayoutMethod;
    public static boolean methodLookupDone;
    public static boolean suppressLayoutAvailable = true;

    public static void setLayoutSuppressed(ViewGroup viewGroup, boolean suppress) {
        // From Q the method is public and is called directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            viewGroup.suppressLayout(suppress);
        } else if (!suppressLayoutAvailable) {
            return;
        } else {
            // Below Q the call may fail with NoSuchMethodError. The first failure turns off
            // further tries for the life of the process.
            try {
                viewGroup.suppressLayout(suppress);
            }
            catch (NoSuchMethodError ignored) {
                suppressLayoutAvailable = false;
            }
        }
    }
}
