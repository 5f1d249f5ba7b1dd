/*
 * Resumes a continuation with a result. A continuation that is not an r05 is resumed directly with
 * d. For an r05, the state is stored with g = 1 and handed to k.g when k.m is true for its
 * context, or queued on the thread's event loop with r when I() is true. Otherwise the
 * continuation runs in place between x(true) and p(true), and the loop then drains.
 */
package unnamed;

public final class CoroutineResumer {
    public static final x25 UNDEFINED = new x25("UNDEFINED");
    public static final x25 REUSABLE_CLAIMED = new x25("REUSABLE_CLAIMED");

    public static final <T> void resumeWith(mv4<? super T> continuation, Object result) {
        if (!(continuation instanceof r05)) {
            continuation.d(result);
            return;
        }
        r05 dispatched = (r05) continuation;
        // jr4.b1 converts the result into the form stored in h, and h is used only on the two
        // deferred paths. The in-place path passes the raw result to l.d.
        Object state = jr4.b1(result);
        if (dispatched.k.m(dispatched.getContext())) {
            dispatched.h = state;
            dispatched.g = 1;
            dispatched.k.g(dispatched.getContext(), dispatched);
            return;
        }
        b25 loopHolder = b25.b;
        y05 eventLoop = b25.a();
        if (eventLoop.I()) {
            dispatched.h = state;
            dispatched.g = 1;
            eventLoop.r(dispatched);
            return;
        }
        // x(true) is paired with p(true) on both exits: after the drain loop, or just before
        // rethrowing when f itself throws.
        eventLoop.x(true);
        try {
            l15 job = dispatched.getContext().get(l15.d);
            boolean cancelled;
            // A job in the context that is no longer active makes the continuation resume with a
            // failure built from job.k(), and the result is dropped.
            if (job != null && !job.isActive()) {
                dispatched.d(jr4.z(job.k()));
                cancelled = true;
            } else {
                cancelled = false;
            }
            if (!cancelled) {
                ov4 context = dispatched.getContext();
                // The value u1.c returns is handed back to u1.a in the finally, so it is restored
                // even if l.d throws.
                Object oldValue = u1.c(context, dispatched.j);
                try {
                    dispatched.l.d(result);
                } finally {
                    u1.a(context, oldValue);
                }
            }
            // Keeps calling V() until it returns false.
            do {
            } while (eventLoop.V());
        } catch (Throwable th) {
            try {
                dispatched.f(th, null);
            } catch (Throwable th2) {
                eventLoop.p(true);
                throw th2;
            }
        }
        eventLoop.p(true);
    }
}
