/*
 * Unchecked exception for I/O failures, built from a message or by wrapping an IOException as its
 * cause.
 */
package unnamed;

import java.io.IOException;

public class IoRuntimeException extends RuntimeException {
    public static final long serialVersionUID = 970213851171816735L;

    public IoRuntimeException(String message) {
        super(message);
    }

    public IoRuntimeException(IOException cause) {
        super(cause);
    }
}
