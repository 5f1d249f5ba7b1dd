package unnamed;

/**
 * Registers a callback on a task and keeps the task, the callback and the config together.
 */
public final class ListenerRegistration {
    
    /** The listener. */
    public RegistrationCallback listener;
    
    /** The task. */
    public PendingTask task;
    
    /** The config. */
    public AnalyticsBridge.ListenerCallback config;
    
    /**
     * Instantiates a new listener registration.
     *
     * @param task the task
     * @param config the config
     */
    public ListenerRegistration(final PendingTask task, final AnalyticsBridge.ListenerCallback config) {
        super();
        this.config = config;
        this.task = task;
        this.listener = new RegistrationCallback(this);
        task.addListener(this.listener);
    }
}
