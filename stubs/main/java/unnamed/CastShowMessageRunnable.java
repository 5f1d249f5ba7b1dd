package unnamed;

/** Stand-in: shows a message on the cast display (which never exists here). */
public class CastShowMessageRunnable implements Runnable {
    public CastShowMessageRunnable(CastController controller, String message, boolean autohide) {
    }

    @Override
    public void run() {
    }
}
