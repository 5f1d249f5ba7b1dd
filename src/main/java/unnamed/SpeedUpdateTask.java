package unnamed;

/** Publishes the bike's data and re-applies the slope when an adjustment is pending. */
public class SpeedUpdateTask implements Runnable {
    public SpeedUpdateTask(KettlerBleBike ble) {
        this.owner = ble;
    }

    @Override
    public void run() {
        KettlerBleBike.refresh(owner);
        // The flag is cleared before the slope is applied again, so each pending adjustment is
        // applied only once.
        if (owner.adjusting) {
            owner.adjusting = false;
            owner.applySlope(true);
        }
    }

    public final KettlerBleBike owner;
}
