package unnamed;

/**
 * Receives what the serial console reports: the level it applied (LevelChangeHandler), besides
 * the start and stop of the link.
 */
public interface ReceivedDataListener extends StartStopListener {
    void onLevelChanged(int level);
}
