/*
 * Holds the UserSession from getInstance, captured once at construction.
 */
package unnamed;

public class StateHolder {
    public UserSession state;

    public StateHolder() {
        this.state = UserSession.getInstance();
    }
}
