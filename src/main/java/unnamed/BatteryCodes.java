package unnamed;

/**
 * Battery status codes shared outside the wire tables. INVALID is no ANT+ wire code (the battery
 * status field is 3 bits, 0..7), so it never collides with one in a code lookup.
 */
public final class BatteryCodes {

    public static final int INVALID = 0xFF;

    private BatteryCodes() {}
}
