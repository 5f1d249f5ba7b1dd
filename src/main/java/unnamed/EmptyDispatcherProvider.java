package unnamed;

final public class EmptyDispatcherProvider implements CoroutineScope {

    public static final EmptyDispatcherProvider instance;

    static{
        instance = new EmptyDispatcherProvider();
    }

    /**
     * Always returns the same SchedulerHolder.INSTANCE context.
     */
    @Override
    public CoroutineContext getCoroutineContext(){
        return SchedulerHolder.INSTANCE;
    }
}
