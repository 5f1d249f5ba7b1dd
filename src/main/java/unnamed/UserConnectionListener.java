/*
 * Receives the outcome of connecting a user; UserLoginThread calls onUserConnected or
 * onConnectionFailed.
 */
package unnamed;

public interface UserConnectionListener {
    void onConnectionError(String message);

    void onConnectionCancelled();

    void onConnectionFailed();

    void onUserConnected(boolean newUser);
}
