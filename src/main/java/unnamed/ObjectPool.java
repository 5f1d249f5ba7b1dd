package unnamed;

import java.util.Queue;

/**
 * Reuses objects of a b10 subtype. acquire takes one from the queue, or calls create when the
 * queue is empty. release returns an object to the queue unless 20 are already held.
 */
public abstract class ObjectPool<T extends b10> {
    public final Queue<T> pool = c70.d(20);

    public abstract T create();

    public void release(T t) {
        if (this.pool.size() < 20) {
            this.pool.offer(t);
        }
    }

    public T acquire() {
        T poll = this.pool.poll();
        return poll == null ? create() : poll;
    }
}
