/*
 * A checked exception made from a message, a cause, or both, with a public payload field that no
 * constructor sets.
 */
package unnamed;

public class DeviceException extends Exception {

  public Object payload;

  public DeviceException(String message) {
    super(message);
  }

  public DeviceException(Throwable cause) {
    super(cause);
  }

  public DeviceException(String message, Throwable cause) { super(message, cause); }
}
