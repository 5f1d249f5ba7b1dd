package unnamed;

/**
 * The Kettler serial ergometer under the name RemoteControllerFragment gives it when it picks the
 * KETTLER resistance mode; KettlerErgometer implements it.
 */
public interface KettlerClassicBike {
}
