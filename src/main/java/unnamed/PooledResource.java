package unnamed;

public final class PooledResource extends qz0 {

    public final jz0 pool;

    public PooledResource(jz0 exoDecoder) {
        pool = exoDecoder;
    }

    // Hands this buffer back to the owner's array of available buffers.
    @Override public final void release() {
        zs0 owner = this.pool;
        synchronized (owner.lock) {
            clear();
            // h counts the available entries; this writes slot h and then grows the count.
            owner.f[owner.h++] = this;
            owner.g();
        }
    }
}
