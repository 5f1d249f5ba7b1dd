/*
 * Runs xb1.h on the given client while holding the client's lock m, and always unlocks even if h
 * throws.
 */
package unnamed;

public final class ClientLockedTask implements Runnable {
    public final xb1 client;

    public ClientLockedTask(xb1 client) {
        this.client = client;
    }

    @Override
    public final void run() {
        this.client.m.lock();
        try {
            xb1.h(this.client);
        } finally {
            this.client.m.unlock();
        }
    }
}
