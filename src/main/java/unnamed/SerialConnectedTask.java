package unnamed;

/** Run on the UI thread once TftManager's serial port is open: the console counts as connected. */
public class SerialConnectedTask implements Runnable {
    public final TftLevelController controller;

    public SerialConnectedTask(TftLevelController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.notifyConnected();
    }
}
