/*
 * Declares a ResultException subclass that adds no members of its own.
 */
package unnamed;

public class SimpleWrapper extends ResultException {
}
