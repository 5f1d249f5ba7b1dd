package unnamed;

import java.util.Date;

/**
 * Listener that answers each ping event by sending a "pong" event back through the owning session.
 */
public class PongReporter implements SocketEmitter.ArgsListener {
    public final PingSession owner;
    public PongReporter(PingSession pingSession) {
        this.owner = pingSession;
    }

    // Reports the time since the last ping, or 0 when no ping was recorded
    @Override
    public void reportPong(Object... objArr) {
        // Elapsed milliseconds since lastPingTime; the value is sent as a long in both branches.
        this.owner.sendEvent("pong", this.owner.lastPingTime != null ? new Date().getTime() - this.owner.lastPingTime.getTime() : 0L);
    }
}
