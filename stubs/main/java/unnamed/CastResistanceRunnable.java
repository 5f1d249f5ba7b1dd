package unnamed;

/** Stand-in: shows the resistance on the cast display (which never exists here). */
public class CastResistanceRunnable implements Runnable {
    public CastResistanceRunnable(CastController controller, String value) {
    }

    @Override
    public void run() {
    }
}
