package unnamed;

import android.os.AsyncTask;

/**
 * Stand-in for the upload of a training to the partner (Geonaute) account, a service that can't
 * be had here: the upload always fails (listener.onSyncFailed).
 */
public class TrainingLoader extends AsyncTask<Void, Void, Void> {
    private final SessionSyncListener listener;
    private final TrainingSession session;

    public TrainingLoader(SessionSyncListener listener, TrainingSession session, String userId, String authToken,
            String language) {
        this.listener = listener;
        this.session = session;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        listener.onSyncFailed(session);
    }
}
