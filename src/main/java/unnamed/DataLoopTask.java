package unnamed;

import java.util.TimerTask;

/** The once-a-second tick of an equipment's data loop, for a Timer or a scheduled executor. */
public class DataLoopTask extends TimerTask {
    public final Equipment equipment;

    public DataLoopTask(Equipment equipment) {
        this.equipment = equipment;
    }

    @Override
    public void run() {
        equipment.onDataLoop();
    }
}
