package unnamed;

public final class ResultForwarder implements EventCallback {
    public final ContextCallback target;

    @Override
    public final void onEvent(ResponseResult it) {
        Intrinsics.f(it, "it");
        target.deliver(it);
    }

    public ResultForwarder(ContextCallback contextCallback) {
        this.target = contextCallback;
    }
}
