package unnamed;

/**
 * The older discovery screen's name for what a discovery reports to its host (DeviceListener).
 */
public interface DeviceFoundListener extends DeviceListener {
}
