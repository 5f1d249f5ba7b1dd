package unnamed;

/**
 * The Kettler Bluetooth LE bikes under the name PlayFragment gives them when it picks the KETTLER
 * resistance mode; KettlerBleBike implements it.
 */
public interface KettlerSpinBike {
}
