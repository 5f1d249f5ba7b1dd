package unnamed;

/**
 * The two steps of a foot pod's calibration: the shoe put down, then lifted.
 */
public enum FootpodCommand {
    SHOE_DOWN,
    SHOE_UP
}
