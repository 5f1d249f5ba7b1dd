/*
 * Reports whether a connection is up and what state it is in.
 */
package unnamed;

public interface ConnectionStatus {

    boolean isConnected();

    ConnectionState getState();
}
