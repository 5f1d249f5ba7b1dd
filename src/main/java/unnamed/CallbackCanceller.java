/*
 * release() calls owner.f(), removes pendingCallback from owner.c when set, and passes false to
 * owner.j().w.a when w82.v0 checks true.
 */
package unnamed;

public final class CallbackCanceller {
    public ii2 pendingCallback;
    public final di2 owner;

    public CallbackCanceller(di2 owner) {
        this.owner = owner;
    }

    public final void release() {
        this.owner.f();
        if (this.pendingCallback != null) {
            this.owner.c.removeCallbacks(this.pendingCallback);
        }
        if (this.owner.a.g.m(w82.v0) == true) {
            this.owner.j().w.a(false);
        }
    }
}
