/*
 * A NullPointerException subtype that can carry an optional message.
 */
package unnamed;

public class NullFieldException extends NullPointerException {
    public NullFieldException() {
    }
    public NullFieldException(String reason) {
        super(reason);
    }
}
