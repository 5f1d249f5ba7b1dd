package unnamed;

/** What the user's subscription opens: without one, only free videos (and the user's own). */
public class AppConfig {
    static AppConfig instance;

    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public boolean hasFullAccess() {
        return Boolean.TRUE.equals(UserSession.getInstance().subscriptionActive);
    }
}
