/*
 * Holds shared default constants for request settings, callbacks and listeners, so other code
 * refers to one place for each default.
 */
package unnamed;

public final class DefaultConfig {

    public static final NetworkType DEFAULT_SCOPE = NetworkType.ALL;

    public static final NetworkType DEFAULT_GLOBAL_SCOPE = NetworkType.GLOBAL_OFF;

    public static final EnqueueAction  DEFAULT_UPDATE_POLICY = EnqueueAction.UPDATE_ACCORDINGLY;

    /**
     * Created once when the class loads and shared by every user of the default.
     */
    public static final CallbackHandler DEFAULT_CALLBACK = new CallbackHandlerImpl(null, 0L, 3);

    public static final Status2 DEFAULT_STATE = Status2.NONE;

    public static final Priority DEFAULT_PRIORITY = Priority.NORMAL;

    public static final PairListener<?,?> DEFAULT_LISTENER = new PairListenerImpl(null, null, 3);

    public static final Error DEFAULT_ERROR = Error.NONE;

    /**
     * Returns Priority.NORMAL directly rather than reading DEFAULT_PRIORITY, so changing that
     * field alone does not change this result.
     */
    public static final Priority getDefaultPriority() {
        return Priority.NORMAL;
    }
}
