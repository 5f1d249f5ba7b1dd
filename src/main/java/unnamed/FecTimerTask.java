package unnamed;

import java.util.TimerTask;

/** Sends the current slope to an FE-C trainer once it has had time to report its capabilities. */
public class FecTimerTask extends TimerTask {

    public final FecEquipment owner;

    public FecTimerTask(FecEquipment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.applySlope();
    }
}
