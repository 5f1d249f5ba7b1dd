/*
 * Keeps the caller's own id set, not a copy, along with the DrawerLayout; the listener and marker
 * arguments are not stored.
 */
package unnamed;

import androidx.drawerlayout.widget.DrawerLayout;

import java.util.Set;

public final class DrawerState {
    public final Set<Integer> visibleIds;
    public final DrawerLayout drawerLayout;

    public DrawerState(Set<Integer> ids, DrawerLayout drawerLayout, DrawerStateListener root, DrawerStateMarker callback) {
        this.visibleIds = ids;
        this.drawerLayout = drawerLayout;
    }

    public interface DrawerStateListener {
    }
}
