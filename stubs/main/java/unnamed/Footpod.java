package unnamed;

/**
 * Stand-in for a foot pod's calibration link (a device the tree holds no driver for): it takes
 * the calibration commands the older discovery screen sends (DiscoveryPresenter) and keeps the last
 * one; a pod with an address answers.
 */
public class Footpod {
    public String address;
    public FootpodCommand lastCommand;

    /** Whether the pod answered. */
    public boolean connect(String address) {
        this.address = address;
        return address != null;
    }

    public void sendCommand(FootpodCommand command) {
        lastCommand = command;
    }

    public void stop() {
        address = null;
    }
}
