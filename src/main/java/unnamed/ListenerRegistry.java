/*
 * Keeps lifecycle targets in a weakly keyed set and forwards each onStart, onStop and onDestroy to
 * every target still in it. Each dispatch loops over the ArrayList returned by
 * BitmapUtils.snapshot for the set, not over the set itself.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

public final class ListenerRegistry implements LifecycleHooks {
    /**
     * Backed by a WeakHashMap, so an entry goes away once nothing else holds the target. The set
     * has no locking of its own.
     */
    public final Set<LifecycleTarget<?>> listeners = Collections.newSetFromMap(new WeakHashMap());

    @Override
    public final void onDestroy() {
        Iterator it = ((ArrayList) BitmapUtils.snapshot(this.listeners)).iterator();
        while (it.hasNext()) {
            ((LifecycleTarget) it.next()).onDestroy();
        }
    }

    @Override
    public final void onStart() {
        Iterator it = ((ArrayList) BitmapUtils.snapshot(this.listeners)).iterator();
        while (it.hasNext()) {
            ((LifecycleTarget) it.next()).onStart();
        }
    }

    @Override
    public final void onStop() {
        Iterator it = ((ArrayList) BitmapUtils.snapshot(this.listeners)).iterator();
        while (it.hasNext()) {
            ((LifecycleTarget) it.next()).onStop();
        }
    }
}
