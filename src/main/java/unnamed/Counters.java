/*
 * Plain holder of three int fields, each starting at zero.
 */
package unnamed;

public final class Counters {
    public int first;
    public int second;
    public int third = 0;
}
