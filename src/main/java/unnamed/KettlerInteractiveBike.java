package unnamed;

/**
 * The Kettler serial cross trainer under the name RemoteControllerFragment gives it when it picks
 * the KETTLER resistance mode; KettlerCrossTrainer implements it.
 */
public interface KettlerInteractiveBike {
}
