package unnamed;

/**
 * Callbacks of an FTMS trainer; ProfileManager hands one to the trainer it builds in connect(),
 * DeviceTypeDetector holds it as its listener.
 */
public interface FtmsCallback {

    void AdafruitReady();

    void FTMSReady();
}
