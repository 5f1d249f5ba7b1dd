package unnamed;

/** Run each second after a lobby: starts the session once the user moves. */
public class StartCheckTask implements Runnable {
    final PlayController session;

    public StartCheckTask(PlayController session) {
        this.session = session;
    }

    @Override
    public void run() {
        if (session.status == PlayController.Status.STARTED && session.statusFuture != null) {
            session.statusFuture.cancel(false);
            return;
        }
        new android.os.Handler(android.os.Looper.getMainLooper()).post(session::checkStart);
    }
}
