/*
 * Stores a dispatcher and a collection so that a later run() passes both to the dispatcher's
 * registry dispatch method.
 */
package unnamed;

import java.util.Collection;

public class DispatchRunnable implements Runnable {
    public final ListenerRegistry2.ChangeDispatcher task;
    public final Collection items;

    public DispatchRunnable(ListenerRegistry2.ChangeDispatcher task, Collection itemSet) {
        this.task = task;
        this.items = itemSet;
    }

    public void run() {
        this.task.registry.dispatch(task, items);
    }
}
