package unnamed;

/** Stand-in: hides the cast display's message (which never exists here). */
public class CastHideMessageRunnable implements Runnable {
    public CastHideMessageRunnable(CastController controller) {
    }

    @Override
    public void run() {
    }
}
