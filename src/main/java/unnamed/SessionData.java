package unnamed;

/**
 * A measure of a logged session (a row of the JalriliaSessionData table), and where it has been
 * sent.
 */
public class SessionData {
    public Long id;
    public Long sessionId;
    public boolean synced;
    public boolean uploaded;
    public boolean exported;

    @Override
    public String toString() {
        return "SessionData{id=" + id + ", sessionId=" + sessionId + ", synced=" + synced + "}";
    }
}
