/*
 * Submenu that forwards item-change notices to its parent menu after handling them itself, so the
 * parent also reacts when the submenu's items change.
 */
package unnamed;

import android.content.Context;

public class DelegatingHandler extends SubMenuBase {

    public DelegatingHandler(Context context, ParentMenu campRequest, MenuItemEntry connectionCallback) {
        super(context, campRequest, connectionCallback);
    }

    @Override
    public void onItemsChanged(boolean changed) {
        super.onItemsChanged(changed);
        parentMenu.onItemsChanged(changed);
    }
}
