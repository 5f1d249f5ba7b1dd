/*
 * Keeps only the enabled flag; the count and byte arguments are discarded.
 */
package unnamed;

public final class Availability3 {

    public Availability3(boolean enabled, int count, int bytes1, int bytes2) {
        this.available = enabled;
    }

    public final boolean available;

}
