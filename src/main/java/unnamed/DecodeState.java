/*
 * Mutable decoding scratch state: four int counters and a growing result text.
 */
package unnamed;

public final class DecodeState {

    public final int[] counters = new int[4];
    public final StringBuilder result = new StringBuilder();

}
