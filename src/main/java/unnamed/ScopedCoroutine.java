package unnamed;

/**
 * Runs a suspending block as a coroutine. The constructor builds the continuation from block, with
 * this as both arguments to jr4.y. T resumes the jr4.b0 form of that continuation with uu4.a
 * through CoroutineResumer.
 */
public final class ScopedCoroutine extends y15 {
    public final mv4<uu4> continuation;

    public ScopedCoroutine(ov4 coroutineContext, xw4<? super m05, ? super mv4<? super uu4>, ? extends Object> block) {
        super(coroutineContext, false);
        this.continuation = jr4.y(block, this, this);
    }

    @Override
    public void T() {
        try {
            mv4<uu4> intercepted = jr4.b0(this.continuation);
            CoroutineResumer.resumeWith(intercepted, uu4.a);
        } catch (Throwable th) {
            // Any throwable, from jr4.b0 or from the resume, is wrapped by jr4.z and passed to d
            // instead of propagating.
            d(jr4.z(th));
        }
    }
}
