/*
 * Holds a fixed integer id with a saved Bundle and an rl target, both of which start out null.
 */
package unnamed;

import android.os.Bundle;

public final class ItemState {
    public final int id;
    public Bundle savedState;
    public rl target;

    public ItemState(int id) {
        this.id = id;
        this.target = null;
        this.savedState = null;
    }
}
