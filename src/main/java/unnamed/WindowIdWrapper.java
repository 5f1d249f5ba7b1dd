/*
 * Wraps a view's WindowId so that two wrappers are equal, and hash alike, exactly when their
 * WindowId objects are equal.
 */
package unnamed;

import android.view.View;
import android.view.WindowId;

public class WindowIdWrapper implements WindowId2 {
    public final WindowId windowId;

    public WindowIdWrapper(View view) {
        windowId = view.getWindowId();
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof WindowIdWrapper) {
            return ((WindowIdWrapper) o).windowId.equals(windowId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return windowId.hashCode();
    }
}
