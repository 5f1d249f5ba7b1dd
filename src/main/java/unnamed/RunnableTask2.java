package unnamed;

public final class RunnableTask2 implements Runnable {
    public final EventSink owner;

    public RunnableTask2(EventSink owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Dispatches a session event with a null payload on each run.
        this.owner.dispatch(EventType.SESSION_EVENT, null);
    }
}
