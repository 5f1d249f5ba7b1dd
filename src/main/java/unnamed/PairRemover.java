/*
 * Continuation that, when a task completes, removes its key from the owner's pairs map while
 * holding the owner's lock. It returns the same task so the chain continues with it.
 */
package unnamed;

import android.util.Pair;

public final class PairRemover implements Continuation {
    public final PairStore owner;
    public final Pair key;

    @Override
    public final Object then(Task task) {
        PairStore owner = this.owner;
        Pair key = this.key;
        // Locking on the owner keeps this removal consistent with other code that synchronizes on
        // the same owner.
        synchronized (owner) {
            owner.pairs.remove(key);
            return task;
        }
    }

    public PairRemover(PairStore owner, Pair key) {
        this.owner = owner;
        this.key = key;
    }
}
