package unnamed;

/**
 * What the training activity shows: not yet known, the classic player, or the remote controller of
 * a training that runs on a remote display.
 */
public enum ActivityState {
    UNKNOWN,
    CLASSIC,
    REMOTE
}
