/*
 * A checked exception whose only constructor takes an integer code.
 */
package unnamed;

public final class CodedException extends Exception {
    public CodedException(int code) {
    }
}
