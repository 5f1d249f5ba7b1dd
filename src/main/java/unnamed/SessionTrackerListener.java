package unnamed;

/**
 * What PartnerAccountManager reports: the app token of the partner login, or a failure.
 */
public interface SessionTrackerListener {
    void onTokenReceived(String token);

    void onLoginFailed();
}
