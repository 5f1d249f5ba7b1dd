package unnamed;

/**
 * onComplete ignores the task it receives and just calls a() on the stored callback.
 */
public final class CompletionCallbackAdapter implements nk2 {
    public final w13.a callback;

    @Override
    public final void onComplete(tk2 task) {
        this.callback.a();
    }

    public CompletionCallbackAdapter(w13.a callback) {
        this.callback = callback;
    }
}
