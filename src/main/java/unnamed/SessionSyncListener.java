package unnamed;

/**
 * What TrainingLoader reports about a training sent to the partner account.
 */
public interface SessionSyncListener {
    void onSynced(TrainingSession session);

    void onAuthError();

    void onSyncFailed(TrainingSession session);

    void onSyncRejected(TrainingSession session);
}
