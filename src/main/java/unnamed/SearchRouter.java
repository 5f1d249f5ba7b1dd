package unnamed;

/**
 * The pages a link into the app opens ("...?page=playlists", "?video=12" ...): the parameter
 * names the action, its value the page.
 */
public final class SearchRouter {

    private SearchRouter() {
    }

    public enum Action {
        PLAYLIST("playlist="), VIDEO("video="), USER("user="), PAGE("page="), SUBSCRIPTION("subscription=");

        public final String prefix;

        Action(String prefix) {
            this.prefix = prefix;
        }
    }

    public enum Page {
        PLAYLISTS, SERIES, VIDEOS, MAP, HELP, REPORT_ISSUE, SETTINGS, PROFILES, ADD_PROFILE, MY_VIDEOS,
        MY_PLAYLISTS, TRAINING_LOG, NOTIFICATIONS, LOCAL_VIDEOS, PROFILE_TRAINING, CONNECTIONS, USERS
    }

    public enum Subscription {
        DASHBOARD, STORE
    }

    public static final class Route {
        public final Action action;
        public final String value;

        public Route(Action action, String value) {
            this.action = action;
            this.value = value;
        }
    }
}
