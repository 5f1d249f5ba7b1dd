package unnamed;

/** The signed-in user as the older player asks about it (UserSession holds the user). */
public class UserAccount {
    public enum ImageSize {
        TYPE_SMALL
    }

    static UserAccount instance;
    public int userId;

    public static UserAccount getInstance() {
        if (instance == null) {
            instance = new UserAccount();
        }
        instance.userId = UserSession.getInstance().userId;
        return instance;
    }

    public boolean isLoggedIn() {
        return UserSession.getInstance().isLoggedIn();
    }

    /** Whether the user's earlier rides of a video can be fetched: only with an account. */
    public boolean isEnabled() {
        return isLoggedIn();
    }

    public String getAvatarUrl(ImageSize size) {
        return UserSession.getInstance().avatarThumbnailUrls.values().stream().findFirst().orElse(null);
    }
}
