/*
 * Declares two boolean status queries that every implementation must answer.
 */
package unnamed;

public interface Availability2 {

    boolean isAvailable();

    boolean isConnected();
}
