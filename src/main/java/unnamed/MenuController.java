/*
 * Toggles the visibility of the menu's manageProfile item on the UI thread; release detaches the
 * menu and activity, after which every call does nothing.
 */
package unnamed;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;

/** The player's menu: its equipment item is on show while the equipment is away. */
public class MenuController {
    Activity activity;
    Menu menu;

    public MenuController(Activity activity, Menu menu) {
        this.activity = activity;
        this.menu = menu;
    }

    public void showWarning() {
        setWarning(true);
    }

    public void hideWarning() {
        setWarning(false);
    }

    /**
     * Does nothing without a menu, or when the menu lacks the item.
     */
    void setWarning(boolean visible) {
        if (menu == null) {
            return;
        }
        MenuItem item = menu.findItem(R.id.manageProfile);
        if (item != null) {
            // Posted through runOnUiThread, so setWarning can be called from a background thread.
            activity.runOnUiThread(() -> item.setVisible(visible));
        }
    }

    public void release() {
        menu = null;
        activity = null;
    }
}
