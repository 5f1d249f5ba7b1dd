/*
 * Unchecked exception carrying a message and its cause.
 */
package unnamed;

final public class ConfigurationException extends RuntimeException {

    public ConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }

}
