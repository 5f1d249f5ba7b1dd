package unnamed;

/** Who rides the session, and its live connection (a multiplayer room) while it has one. */
public class PlaySession {
    public static final class Rider {
        public String userId;
    }

    public static final class Connection {
        public PlayController.SessionListener listener;
    }

    public final Rider profile = new Rider();
    public Connection connection;
}
